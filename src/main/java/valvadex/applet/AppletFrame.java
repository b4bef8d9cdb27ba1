package valvadex.applet;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Frame that reports its close button and its optional 'Applet' menu items to one ActionListener
 * as action commands. Labels and commands are read only when the menu is built, so set them before
 * choosing a menu mode.
 */
public class AppletFrame extends Frame implements WindowListener {
public static final byte NO_MENU = 0;              // no menu is used
public static final byte ADD_APPLET_EXIT = 1;      /* adds 'Exit' to the applet menu, which sends
                                                      the exit command to the event handler
                                                      when clicked */
public static final byte ADD_APPLET_CLOSE = 2;     /* adds 'Close' to the applet menu, which sends
                                                    the close command to the event handler
                                                    when clicked */
public static final byte ADD_APPLET_NEW_APPLET = 4; /* adds 'New Window' to the applet menu, which
                                                       sends the new window command to the event
                                                       handler when clicked */


public String appletmenu_label = "Applet";          //  label of the used applet menu (default is Applet)
public String applet_exit_label = "Exit";           //  label of the exit item in menu 'Applet'
public String applet_exit_command = "exit" ;        //  string of the action command when clicked
public String applet_close_label = "Close";         //  label of the close item in menu 'Applet'
public String applet_close_command = "close" ;      //  string of the action command when clicked
public String applet_new_applet_label = "New Window"; /*  label of the item 'New Window' which creates
                                                      //   a new instance of this applet in a new window */
public String applet_new_applet_command = "new_window" ;

private Menu applet_menu_item = null;
private MenuItem applet_exit_item = null,
              applet_close_item = null,
              applet_new_applet_item = null;
private byte _menu_mode = NO_MENU;
private ActionListener _eventhandler;
// sets label and action command for the 'Exit' menu item in the 'Applet' menu
public void setAppletExitStrings(String label, String command) {
  applet_exit_label = label;
  applet_exit_command = command;
}
private void clearMenus() {
  remove(getMenuBar());
  if (applet_menu_item != null) {
    if (applet_exit_item != null) applet_menu_item.remove(applet_exit_item);
    if (applet_close_item != null) applet_menu_item.remove(applet_close_item);
    if (applet_new_applet_item != null) applet_menu_item.remove(applet_new_applet_item);
  }
  applet_menu_item = null;
  applet_new_applet_item = null;
  applet_close_item = null;
  applet_exit_item = null;
}
public void setMenuAppletLabel(String label) {
  appletmenu_label = label;
}
/** constructs a frame with an event handler. Set the handler to your applet */
public AppletFrame(String initialtitle, ActionListener handler) {
  super(initialtitle);
  _eventhandler = handler;
  addWindowListener(this);
  setMenus();
}
public void windowDeactivated(WindowEvent e) {}
/** same as above, but sets size */
public AppletFrame(String initialtitle, ActionListener handler,
                int width, int height) {
  super(initialtitle);
  _eventhandler = handler;
  addWindowListener(this);
  invalidate();
  // The frame starts one pixel narrower and the first setVisible(true) adds that pixel back. A 400
  // by 300 request is 399 wide here and 400 once shown, which forces a layout pass.
  setSize(width-1, height);
  setMenus();
}
public void windowClosing(WindowEvent e) {
  // The handler must be non-null. The close button is sent as applet_close_command with id 0, the
  // same command as the Close menu item, so one handler path serves both.
  _eventhandler.actionPerformed(new ActionEvent(this, 0, applet_close_command));
}
/** overrides Frame.setVisible; when first shown, the size is changed by one pixel to force a new layout */
public void setVisible(boolean visible) {
   // Validate before showing; the one-pixel widening afterwards makes the window lay out again.
   // Only the first show, which builds the window, widens it, so later shows keep its size.
   if (visible) {
    validate();
    boolean first = !isDisplayable();
    super.setVisible(true);
    Dimension dim = getSize();
    if (first) setSize(dim.width+1, dim.height);
  }
  else {
    super.setVisible(false);
    // Marks the layout stale so the next show validates again.
    invalidate();
  }
}
private void setMenus() {
  // _menu_mode starts as NO_MENU, so the constructor's call returns here and no menu bar exists
  // until setMenus(int) picks a mode.
  if (_menu_mode == NO_MENU) return;

  MenuBar menu_bar = new MenuBar();
  setMenuBar(menu_bar);

  applet_menu_item = new Menu(appletmenu_label);
  menu_bar.add(applet_menu_item);

  // Items are added in the order New Window, Close, Exit, whatever the flag values are.
  if ((_menu_mode & ADD_APPLET_NEW_APPLET) != 0) {
    applet_menu_item.add(applet_new_applet_item = new MenuItem(applet_new_applet_label));
    applet_new_applet_item.setActionCommand(applet_new_applet_command);
    applet_new_applet_item.addActionListener(_eventhandler);
  }
  if ((_menu_mode & ADD_APPLET_CLOSE) != 0) {
    applet_menu_item.add(applet_close_item = new MenuItem(applet_close_label));
    applet_close_item.setActionCommand(applet_close_command);
    applet_close_item.addActionListener(_eventhandler);
  }
  if ((_menu_mode & ADD_APPLET_EXIT) != 0) {
    applet_menu_item.add(applet_exit_item = new MenuItem(applet_exit_label));
    applet_exit_item.setActionCommand(applet_exit_command);
    applet_exit_item.addActionListener(_eventhandler);
  }
}
/** sets menu state. See the ADD_ constants for options */
public void setMenus(int menu_mode) {
  // An unchanged mode returns early, so label or command changes made since the last build stay
  // unseen until the mode changes.
  if (_menu_mode == (byte)menu_mode) return;
  _menu_mode = (byte)menu_mode;
  clearMenus();
  setMenus();
}
public void windowOpened(WindowEvent e) {}
public void windowClosed(WindowEvent e) {}
public void windowDeiconified(WindowEvent e) {}
public void windowActivated(WindowEvent e) {}
// sets label and action command for the 'New Window' menu item in the 'Applet' menu
public void setAppletNewWindowStrings(String label, String command) {
  applet_new_applet_label = label;
  applet_new_applet_command = command;
}
public void windowIconified(WindowEvent e) {}

/** sets the corresponding applet menu members and the menu mode from frame, which builds the menu */
public void applySettings(Frame frame) {
  if (!(frame instanceof AppletFrame)) return;
  AppletFrame appletframe = (AppletFrame) frame;
  appletmenu_label = appletframe.appletmenu_label;
  applet_exit_label = appletframe.applet_exit_label;
  applet_exit_command = appletframe.applet_exit_command;
  applet_close_label = appletframe.applet_close_label;
  applet_close_command = appletframe.applet_close_command;
  applet_new_applet_label = appletframe.applet_new_applet_label;
  applet_new_applet_command = appletframe.applet_new_applet_command;
  setMenus(appletframe._menu_mode);

}
// sets label and action command for the 'Close' menu item in the 'Applet' menu
public void setAppletCloseStrings(String label, String command) {
  applet_close_label = label;
  applet_close_command = command;
}
}
