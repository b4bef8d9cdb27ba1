package valvadex.awt;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

/**
 * SymbolButtons and derivated classes can be added to a Symbolbar or DialogBar and be generated 
 * as a specified MenuItems and added to given Menus or live.
 * Every possible setting can be changed from outside. Parent action must be implemented outside.
 * Controlling and rendering is done by Symbolbar or DialogBar.
 * So this is a baseclass for Buttons and toggle Buttons, NOT Checkboxes.
 * 
 * @see valvadex.awt.Symbolbar
 * @see valvadex.awt.DialogBar
 * @see valvadex.awt.SymbolbarElement
 * @see valvadex.awt.SymbolImageButton
 * @see valvadex.awt.SymbolImageStatusButton
 */
public class SymbolButton 
extends SymbolbarElement 
implements ActionListener, ItemListener {
	
/*
 * Implemented event ID. This events will be created returned by the control
 *
 */
 /**
 * Event created by this button if its mode is BUTTON.
 */
public final static int SYMBOLBUTTON_ACTION = 2200;
 /** Event created by a switch button, when it gets pressed */
public final static int SYMBOLBUTTON_ON = 2201;
/** Event created by a switch button, when it gets released */
public final static int SYMBOLBUTTON_OFF = 2202;


/** this is the generall color for buttons, which are pressed in the moment */
public Color pressedColor = new Color(222,222,222);

// button and switch buttons
/**
 * This mode turns the SymbolButton into a normal push button, which
 * always pops up again after an action.
 */
public final static byte BUTTON = 1; 
/**
 * This mode turns the SymbolButton into a toggle button, which stays
 * pressed until it is pressed again.
 */
public final static byte SWITCH_BUTTON = 2; 
/** this mode can be used if the backgrund is already drawn in the derivated class */
public final static byte DONT_PAINT_BACKGROUND = 4; // can be used from derivated classes


/** 
 * Generates a menu item for this button, which is a CheckboxMenuItem
 * if mode is SWITCH_BUTTON. The button listens to the item itself.
 */
public MenuItem generateMenuItem() {
	// Replaces any earlier menu item. Only the new item gets this button as listener, and
	// actionPerformed/itemStateChanged ignore every other source.
	if ( testMode(SWITCH_BUTTON)) {
		_menu_item = new CheckboxMenuItem(label, _pressed);
		((CheckboxMenuItem)_menu_item).addItemListener(this);
	}
	else {
			_menu_item = new MenuItem(label);
			_menu_item.addActionListener(this);
		}
	_menu_item.setActionCommand(command);
	_menu_item.setEnabled(enabled());
	return _menu_item;
}

/**
 * Changes the mode for this button immediately.
 */
public void setMode(byte newMode) {
	// Bits 1 and 2 (mask 3) hold the exclusive BUTTON/SWITCH_BUTTON kind, and other flags stay.
	// Example: _mode 18 (SWITCH_BUTTON|PAINT_LABEL), setMode(BUTTON): 18^(18&3)=16, then 16|1=17.
	// Other flags are just ORed in.
	if(newMode==BUTTON || newMode==SWITCH_BUTTON)
		_mode ^= (_mode&3);
	_mode |= newMode; 
}

/**
 * removes the mode by this button immediately.
 */
public void unsetMode(byte mode) {
	// XOR only when a bit of mode is already set, so unsetting an absent flag does not switch it
	// on.
	if ( (_mode & mode) !=0 )  _mode ^= mode;
}

/**
 * test the mode for this button.
 */
public boolean testMode(byte testmode){
	// True if any bit of testmode is set, not all of them.
	if((_mode&testmode)==0) return false;
	else					return true;
}

/**
 * This creates a Button with a given label and a given action commant.
 * Mode can be Button or SwitchButton
 */
public SymbolButton(String label, String command, boolean switchbutton) {
	this.label = label;
	this.command = command;
	if(switchbutton)setMode(SWITCH_BUTTON);
	else setMode(BUTTON);
}

/**
 * This creates a Button with given label. Action command is the same as label.
 * Mode can be Button or SwitchButton
 */
public SymbolButton(String label, boolean switchbutton) {
	this(label, label, switchbutton);
}

/**
 * This creates a push button, whose action command is the same as the label.
 */
public SymbolButton(String label) {
	this(label, label, false);
}

/**
 * This creates a push button with empty label and command.
 */
public SymbolButton() {
	this("", "", false);
}

/**
 * Sets the pressed state of the button. For a switch button the state
 * of its CheckboxMenuItem is changed as well.
 * @param state state of the button to be set
 */
public void setButton(boolean state) {
	// _pressed is the logical state and _button_down the drawn state. Both are set, so the next
	// paint matches.
	_pressed = state;
	_button_down = state;
	_needs_repaint = true;
	if ( testMode(SWITCH_BUTTON) && _menu_item != null ) {
		if ( _menu_item instanceof CheckboxMenuItem )
			((CheckboxMenuItem)_menu_item).setState(state);		
	}
}

/**
 * Paints the button depending on its state.
 * The symbol itself is painted by paintEnabled() and paintDisabled().
 *
 * @see valvadex.awt.SymbolImageButton
 */
public void update(Graphics g, int height) {
	// Three looks: sunk while drawn down, raised while active (mouse over), and a bare symbol
	// otherwise.
	if( _button_down ) {
		if( !testMode(DONT_PAINT_BACKGROUND) ) {
			// Inactive but down uses pressedColor; active and down fills with whatever color g
			// currently has.
			if(!active()) {
				Color c=g.getColor();
				g.setColor(pressedColor);
				g.fillRect(1, 1, _width-2, height-2);
				g.setColor(c);
				}
			else
				g.fillRect(1, 1, _width-2, height-2);
			}
		g.draw3DRect(0, 0, _width-1, height-1, false);
		paintEnabled(g, height);
	}
	else if( active() ) {
		if( !testMode(DONT_PAINT_BACKGROUND) )
			g.fillRect(1, 1, _width-2, height-2);
		g.draw3DRect(0, 0, _width-1, height-1, true);
		paintEnabled(g, height);
	}
	else {
		if(enabled())
			paintEnabled(g, height);
		else
			paintDisabled(g, height);
	}
}

/** 
 *  This one will be redefined by the derivated classes to paint itself 
 *  if still enabled
 */
public void paintEnabled(Graphics g, int height) { ; }
  
/** 
 *  This one will be redefined by the derivated classes to paint itself 
 *  disabled and not down
 */
public void paintDisabled(Graphics g, int height) { ; }

/**
 * @return the menu item of this button, or null if there is none.
 */
public MenuItem menuItem() { return _menu_item; }
  
/** 
 * Sets the action command, also at the menu item
 */
public void setCommand(String comm) {
	super.setCommand(comm);
	if (_menu_item != null) _menu_item.setActionCommand(comm);
}

/** 
 * Sets the label, also at the menu item
 */
public void setLabel(String label) {
	super.setLabel(label);
	if (_menu_item != null) _menu_item.setLabel(label);
}

/**
 * Enables the button and its menu item
 */
public void enable() { 
	super.enable();
	if (_menu_item != null) _menu_item.setEnabled(enabled());
}

/**
 * Disables the button and its menu item
 */
public void disable() { 
	super.disable();
	if (_menu_item != null) _menu_item.setEnabled(enabled());
}

/**
 * @return whether the button is pressed
 */
public boolean pressed() {
	return _pressed;
	}

/** 
 *  This routine gets called from other classes  
 */
public void setMenuItem(MenuItem item) {
	// A null item only detaches. Here only an ActionListener is added, even for a
	// CheckboxMenuItem.
	_menu_item = item;
	if (item == null) return;
	_menu_item.setActionCommand(command);
	_menu_item.addActionListener(this);
}

// interface methods

public void onActivate() { ; }

public void onDeactivate() { ; }

public void mouseClicked(MouseEvent e) { 
	;
}
public void mouseDragged(MouseEvent e) {
	setActive(true);
}

/**
 * While the mouse is held, re-entering restores the pending look: down for a push button, inverted
 * for a switch.
 */
public void mouseEntered(MouseEvent e) {
	if(_mousedown){
		if ( testMode(BUTTON)) _button_down = true;
		else  	_button_down = !_pressed;
	}
	if(!active())onActivate();
	setActive(true);
}

/**
 * Leaving while held reverts the look to _pressed, so dragging out cancels the click.
 */
public void mouseExited(MouseEvent e) {
	if(active())onDeactivate();
	if(_mousedown){
		if ( testMode(BUTTON)) 	_button_down = false;
		else 					_button_down = _pressed;
	}
	setActive(false);
}

public void mouseMoved(MouseEvent e) { ; }

public void mousePressed(MouseEvent e) {
	_mousedown = true;
	if ( testMode(BUTTON))  	_button_down = true;
	else   					_button_down = !_pressed;
	_needs_repaint = true;
} 

/**
 * Fires only if the drawn state differs from _pressed. A release after dragging out leaves them
 * equal, so no action happens.
 */
public void mouseReleased(MouseEvent e) {
	if(_mousedown) {
		_mousedown = false;
		if(_pressed != _button_down) {
			_needs_repaint = true;
			_pressed = _button_down;
			action();
			// A push button pops up again after its action, and action() sees _pressed true.
			if( testMode(BUTTON) ) _button_down = _pressed = false;
		}
	}
}

  // ActionListener actions

/**
 * Action done by the menu item. Looks if the item is from this button
 */
public void actionPerformed(ActionEvent e) {
	if (e.getSource() != _menu_item) return;
	menuItemAction();
}

/**
 * This action is called by the menuitem and does nearly all.
 *
 */
private void menuItemAction()  {
		if (_menu_item == null) return;
		if ( testMode(BUTTON)) {
			// a push button is pressed and released again
			_button_down = true;
			_pressed = true;
			action();
			_button_down = false;
			_pressed = false;
		}
		else if (_menu_item instanceof CheckboxMenuItem) {
			// take over the state of the checkbox item
			_button_down = ((CheckboxMenuItem)_menu_item).getState();
			_pressed = _button_down;
			action();
		}
		else {
			// a plain menu item toggles the state
			_pressed = !_pressed;
			_button_down = _pressed;
			action();
		}
		// Requires a parent. The repaint shows the state changed through the menu.
		getParent().repaint();
} 

public void itemStateChanged(ItemEvent e) {
	if (e.getSource() != _menu_item) return;
	menuItemAction();
}

// intrinsical actions

/**
 * Dispatches an ActionEvent to the parent in response to a mouse click or a Menu Action.
 * A push button sends SYMBOLBUTTON_ACTION, a switch button SYMBOLBUTTON_ON or SYMBOLBUTTON_OFF.
 */
public void action() {
	 // The fourth ActionEvent argument, the modifiers field, carries this button's index within
	 // its parent.
	 if(testMode(BUTTON) ) {
	 	getParent().dispatchEvent(new ActionEvent(this, 
	                                        SYMBOLBUTTON_ACTION, command,
	                                        getParent().indexOf(this) ));
	 	}
	else {
		// Keeps the checkbox item in step with _pressed when the state came from the mouse.
		if ( _menu_item instanceof CheckboxMenuItem  )
			((CheckboxMenuItem)_menu_item).setState(_pressed);
		if(_pressed) 
		 	getParent().dispatchEvent(new ActionEvent(this, 
		                                        	  SYMBOLBUTTON_ON, command,
		                                        	  getParent().indexOf(this) ));
		else
		 	getParent().dispatchEvent(new ActionEvent(this, 
		                                        	  SYMBOLBUTTON_OFF, command,
		                                        	  getParent().indexOf(this) ));
		}
}

// Button members of SymbolButton

private boolean _pressed = false, _mousedown = false, _button_down = false;
/**
 * Stays 0 until a constructor calls setMode.
 */
private byte _mode = 0;
private MenuItem _menu_item = null;

protected boolean buttonDown(){
	return _button_down;
	}



} // end of class SymbolButton
