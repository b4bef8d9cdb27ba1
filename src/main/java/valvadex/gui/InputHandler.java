package valvadex.gui;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
* A painter that takes input events from the display's input stack while it is enabled.
* A new handler is enabled; it draws nothing unless a subclass says so.
*/
public abstract class InputHandler extends Painter
{
boolean _enabled=true;
/** the input stack that holds this handler, null when it is on none */
InputManager _inputs=null;

/**
	True when exactly the button of mask (BUTTON1_MASK, BUTTON2_MASK or BUTTON3_MASK) is down.
	For a press, release or click the event's own button counts as down.
*/
public static boolean oneButton(MouseEvent e,int mask)
{
 int down=e.getModifiersEx()&(InputEvent.BUTTON1_DOWN_MASK|InputEvent.BUTTON2_DOWN_MASK|InputEvent.BUTTON3_DOWN_MASK);
 int id=e.getID();
 if (id==MouseEvent.MOUSE_PRESSED || id==MouseEvent.MOUSE_RELEASED || id==MouseEvent.MOUSE_CLICKED)
 {
  if (e.getButton()==MouseEvent.BUTTON1)down|=InputEvent.BUTTON1_DOWN_MASK;
  if (e.getButton()==MouseEvent.BUTTON2)down|=InputEvent.BUTTON2_DOWN_MASK;
  if (e.getButton()==MouseEvent.BUTTON3)down|=InputEvent.BUTTON3_DOWN_MASK;
 }
 int want=0;
 if ((mask&InputEvent.BUTTON1_MASK)!=0)want|=InputEvent.BUTTON1_DOWN_MASK;
 if ((mask&InputEvent.BUTTON2_MASK)!=0)want|=InputEvent.BUTTON2_DOWN_MASK;
 if ((mask&InputEvent.BUTTON3_MASK)!=0)want|=InputEvent.BUTTON3_DOWN_MASK;
 return down==want;
}
public void enable()
{
 _enabled=true;
}
/** A disabled handler gets no events; onDisable is called when it was enabled. */
public void disable()
{
 if (!_enabled)return;
 _enabled=false;
 onDisable();
}
public void onDisable()
{
}
public void update(Graphics g)
{
}
/** A handler draws nothing by default, so it has no bounds. */
public Rectangle calculateBounds()
{
 return null;
}
/** the display whose input stack holds this handler, or null */
protected DisplayManager getDisplay()
{
 return (_inputs==null)?null:_inputs.getDisplay();
}
}
