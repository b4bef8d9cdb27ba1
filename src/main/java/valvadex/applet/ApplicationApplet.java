/*
 * Base class letting one applet run either under an outer applet context or standalone in windows
 * managed by an ApplicationContext. initApplication builds a standalone context and starts this
 * applet in a window; initApplet wraps the outer context so this applet can start further applets.
 * Mode setters forward to the registered applet's AppletControl and return at once when hosted,
 * where the getters yield -1. createNewAppletInstance opens a copy of the running class in a new
 * window.
 */
package valvadex.applet;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;

public class ApplicationApplet extends Applet {

/**
 * Copies of the AppletControl modes and AppletFrame menu flags, usable unqualified in subclasses.
 */
public static final byte  NOTHING = AppletControl.NOTHING;
public static final byte  HIDE_WINDOW = AppletControl.HIDE_WINDOW;
public static final byte  STOP_APPLET = AppletControl.STOP_APPLET;
public static final byte  DESTROY_APPLET = AppletControl.DESTROY_APPLET;
public static final byte  STOP_ALL_APPLETS = AppletControl.STOP_ALL_APPLETS;
public static final byte  DESTROY_ALL_APPLETS = AppletControl.DESTROY_ALL_APPLETS;

public static final byte  NO_MENU = AppletFrame.NO_MENU;
public static final byte  ADD_APPLET_EXIT = AppletFrame.ADD_APPLET_EXIT;
public static final byte  ADD_APPLET_CLOSE = AppletFrame.ADD_APPLET_CLOSE;
public static final byte  ADD_APPLET_NEW_APPLET = AppletFrame.ADD_APPLET_NEW_APPLET;

private ApplicationContext _context = null;

/**
 * Hosted only. _context is cleared while all applets stop, so a nested stop() on this applet
 * returns at once, and it is restored afterwards.
 */
public void stop() {
       if (!isApplet()) return;
       if (_context == null) return;
       ApplicationContext c = _context;
	_context = null;
       c.stopAllApplets();
      _context = c;
     }
public final void initApplication(String appletname, String windowtitle, int width, int height) {
   // Ignored once a context exists; the standalone context uses the working directory as code
   // base.
   if (_context != null) return;
   _context = new ApplicationContext();
   _context.startApplet(appletname, this, width, height, windowtitle);
}
public final void initApplet() {
    // Also skipped inside an ApplicationContext, which getApplicationContext then returns.
    if (_context != null) return;
    if (getAppletContext() instanceof ApplicationContext) return;
    _context = new ApplicationContext(this);
   }
public void setCloseMode(int closemode) {
  if (isApplet()) return;
  getApplicationContext().getAppletControl(this).setCloseMode((byte) closemode);
  }
public void setExitMode(int exitmode) {
  if (isApplet()) return;
  getApplicationContext().getAppletControl(this).setExitMode((byte) exitmode);
  }
public byte getExitMode() {
  if (isApplet()) return -1;
  return getApplicationContext().getAppletControl(this).getExitMode();
  }
public byte getCloseMode() {
  if (isApplet()) return -1;
  return getApplicationContext().getAppletControl(this).getCloseMode();
  }
public void startApplet(Applet applet, String name, String windowtitle, int width, int height) {
   ApplicationContext context = getApplicationContext();
   if (context == null) return;
   context.startApplet(name, applet, width, height, windowtitle);
   }
/**
 * Places the applet in container at place instead of a new window, registering, initializing and
 * starting it in that order.
 */
public void startApplet(Applet applet, String name, Container container, int place) {
   ApplicationContext context = getApplicationContext();
   if (context == null) return;
   context.registerApplet(applet, name);
   context.initApplet(applet, container, place);
   context.startApplet(applet);
   }
public void destroy() {
       if (!isApplet()) return;
       if (_context == null) return;
       ApplicationContext c = _context;
	_context = null;
       c.destroyAllApplets();
      _context = c;
     }
public void onCreateNewAppletInstance(Applet appletcreated) { }
public final boolean isApplet() {
       return !(getAppletContext() instanceof ApplicationContext);
     }

public AppletFrame getAppletFrame() {
  if (getParent() instanceof AppletFrame) {
      return (AppletFrame)getParent();
  }
  return null;
}
/**
 * The copy comes from the runtime class's no-argument constructor, so subclasses copy their own
 * type.
 */
public Applet createNewAppletInstance(String windowtitle, int width, int height) {
   Applet applet = null;
   try {
     applet =this.getClass().newInstance();
   } catch(Exception e) { }

   ApplicationContext context = getApplicationContext();
   Frame frame = null;
   if (getParent() instanceof Frame) {
     frame = (Frame) getParent();
   }

   // The copy inherits this applet's exit and close modes. Its new frame takes the menu settings of
   // this frame before init. The hook runs after registration and before init.
   context.registerApplet(applet, "");
   AppletControl ctrl = context.getAppletControl(applet);
   ctrl.setExitMode(getExitMode());
   ctrl.setCloseMode(getCloseMode());

   ((ApplicationStub) ctrl)._settings = frame;

   onCreateNewAppletInstance(applet);
   context.initApplet(applet, windowtitle, width, height);
   context.startApplet(applet);

   return applet;

 }
/**
 * Reuses the frame title, empty outside a Frame, and the current size: a 400 by 300 applet in
 * frame Editor opens a 400 by 300 window titled Editor.
 */
public Applet createNewAppletInstance() {
  String name = "";
  if (getParent() instanceof Frame) {
    name = ((Frame) getParent()).getTitle();
  }
  Dimension d = getSize();
  return createNewAppletInstance(name, d.width, d.height);
  }
public final void setStopMode(byte closemode) {
   if (getApplicationContext() == null) return;
   getApplicationContext().setStopMode(this, closemode);
}
/**
 * Own context first, then an ApplicationContext applet context; null when hosted without
 * initApplet.
 */
public final ApplicationContext getApplicationContext() {
     if (_context != null) return _context;
     if (getAppletContext() instanceof ApplicationContext) {
       return ((ApplicationContext) getAppletContext());
     }
     return null;

}
}
