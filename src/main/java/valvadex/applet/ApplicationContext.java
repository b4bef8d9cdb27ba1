/*
 * Keeps a list of registered applets, each paired with an ApplicationStub, and drives them through
 * register, init, start, stop and destroy, counting initialized applets in _initcount and running
 * ones in _runcount. Per-applet close modes let stopping or destroying one applet cascade to all,
 * and in a standalone context the system exit mode ends the process once the counts reach zero.
 * When built inside an applet, most AppletContext calls go to that host context; standalone, it
 * serves file URLs under a code base path, Toolkit images and an in-memory stream map.
 */
package valvadex.applet;

import valvadex.lang.ConcatEnumeration;
import valvadex.lang.List;
import valvadex.lang.ListItem;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
keeps a list of applets and runs them within applications
and applets */
public class ApplicationContext implements AppletContext {

/** 0 */
static public final byte NOTHING = 0;
/** 1, call stopAllApplets */
static public final byte STOP_ALL = 1;
/** 2, call destroyAllApplets */
static public final byte DESTROY_ALL = 2;
/** 1, same as STOP_ALL */
static public final byte ALL_STOPPED = 1;
/** 2, same as DESTROY_ALL */
static public final byte ALL_DESTROYED = 2;


/**
 * Default STOP_ALL; standalone, the process exits once _runcount reaches zero on a stop, or
 * _initcount on a destroy.
 */
private byte             _system_exit_mode = ApplicationContext.STOP_ALL;
private AppletContext  _appletcontext = null; // not null, when ApplicationContext resides in an applet
private List           _applets;
private URL             _codebase,
                             _documentbase;
private String         _codebase_path = null;
private HashMap<String, InputStream> _streams = new HashMap<String, InputStream>(); // standalone only
private int              _initcount = 0,
                           _runcount = 0;
/**
 * Stops each running initialized applet before destroying it, keeping both counts in step; items
 * never initialized are skipped. The exit check runs once after the loop.
 */
public void destroyAllApplets() {
         AppletItem j = (AppletItem) _applets.first();
         for (;j != null; j = (AppletItem)j.next()) {
            if (j.init) {
              if (j.stub.isActive()) {
                j.stub.stop();
                _runcount--;
              }
              j.stub.destroy();
              j.init = false;
              _initcount--;
            }
          }
        // Either exit mode ends a standalone process here, since no initialized applet is left
        // once _initcount is zero.
        if ((_system_exit_mode == ALL_STOPPED ||
             _system_exit_mode == ALL_DESTROYED) &&
             _initcount <= 0 && _appletcontext == null) System.exit(0);
       }
public void registerApplet(Applet applet, String appletname) {
     add(applet, appletname);
     }

/**
 * Ignored for unknown or already initialized applets, so a repeated call cannot count one applet
 * twice.
 */
public void initApplet(Applet applet, String windowtitle, int width, int height) {
       AppletItem i = find(applet);
       if (i == null || i.init) return;
       i.stub.init(windowtitle, width, height);
       i.init = true;
       _initcount++;
       }
public void initApplet(Applet applet, Container container, int place) {
       AppletItem i = find(applet);
       if (i == null || i.init) return;
       i.stub.init(container, place);
       i.init = true;
       _initcount++;
      }
/**
 * Registers and initializes in one step without checking init, so each call adds a new item and
 * counts it.
 */
public void initApplet(Applet applet, String appletname, String windowtitle, int width, int height) {
     AppletItem i = add(applet, appletname);
     i.stub.init(windowtitle, width, height);
     i.init = true;
     _initcount++;

   }
// same as destroy() but is conditional; no harm in recalling.
private void destroyApplet(AppletItem i) {
     // Order matters: the exit check precedes the close-mode cascade, so a process that exits here
     // never reaches it. With close mode 1 the other applets are only stopped; with 2 they are
     // destroyed too.
     if (!i.init) return;
     if (i.stub.isActive())  {
         i.stub.stop();
         _runcount--;
     }
     i.stub.destroy();
     i.init = false;
     _initcount--;
     if ((_system_exit_mode == ALL_STOPPED || _system_exit_mode == ALL_DESTROYED) && _initcount <= 0 && _appletcontext == null) System.exit(0);
     if (i.closemode == ALL_STOPPED) stopAllApplets();
     if (i.closemode == ALL_DESTROYED) destroyAllApplets();

  }

/**
 * Host applets are searched first, so a host applet shadows a local one of the same name.
 */
public Applet getApplet(java.lang.String name) {
  Applet applet = null;
  if (_appletcontext != null) applet = _appletcontext.getApplet(name);
  if (applet != null) return applet;
  ListItem i = _applets.findForValue(name);
  if (i == null) return null;
  return (Applet) i.key();
  }
/**
 * Standalone, documents are not shown at all.
 */
public void showDocument(URL url) {
   if (_appletcontext != null) _appletcontext.showDocument(url);
  }
public void showDocument(URL url, String target) {
   if (_appletcontext != null) _appletcontext.showDocument(url, target);
  }
/**
 * Standalone constructor: the code base is the working directory.
 */
ApplicationContext() {
  _appletcontext = null;
  _codebase = null;
  _applets = new List();
  _codebase_path = System.getProperty("user.dir");
  // Ensures a trailing separator, e.g. C:\app becomes C:\app\ (/app becomes /app/) and the document base
  // C:\app\default.html. A malformed URL leaves both bases null.
  if (_codebase_path.charAt(_codebase_path.length()-1) != File.separatorChar)
    _codebase_path += File.separatorChar;
  _codebase = null;
  _documentbase = null;

  try {
    _codebase = new URL("file", "", _codebase_path);
    _documentbase = new URL("file", "", _codebase_path + "default.html");
  }
  catch (Exception e) {
  }
}
/**
 * Hosted constructor: bases come from the parent applet and _codebase_path stays null, so
 * getCodeBasePath returns null.
 */
ApplicationContext(Applet parentapplet) {
  _applets = new List();
  _appletcontext = parentapplet.getAppletContext();
  _codebase = parentapplet.getCodeBase();
  _documentbase = parentapplet.getDocumentBase();  
}
/**
 * Gives the applet a fresh stub built with this context before listing it; it does not check for
 * an existing entry, and the new item starts uninitialized.
 */
private synchronized AppletItem add(Applet applet, String appletname) {
  ApplicationStub stub = new ApplicationStub(this, applet);
  applet.setStub(stub);
  AppletItem i = new AppletItem(applet, appletname, stub);
  _applets.add(i);
  i.init = false;
  return i;
  }

/**
starts a registered applet that has already been initialized */
public void startApplet(Applet applet) {
     AppletItem i = find(applet);
     // Only initialized applets can start; a start adds one to _runcount unless the applet already runs.
     if (i == null || !i.init) return;
     if (!i.stub.isActive()) _runcount++;
     i.stub.start();

   }
/**
 * Unlike the one-argument start, this registers, initializes and starts unconditionally, counting
 * the applet as both initialized and running.
 */
public void startApplet(String appletname, Applet applet, int width, int height, String windowtitle) {
  AppletItem i = add(applet, appletname);
  i.stub.init(windowtitle, width, height);
  i.init = true;
  _initcount++;
  i.stub.start();
  _runcount++;
 }
// same as stop() but is conditional; no harm in recalling.
public void stopApplet(Applet applet) {
     AppletItem i = find(applet);
     if (i == null || !i.init) return;
     if (i.stub.isActive()) {
         i.stub.stop();
         _runcount--;
     }

     // Close mode STOP_ALL cascades to the other applets; DESTROY_ALL does not act on a stop. The
     // exit check follows the cascade, so stopping the last running applet under STOP_ALL ends a
     // standalone process.
     if (i.closemode == STOP_ALL) stopAllApplets();
     if (_system_exit_mode == ALL_STOPPED && _runcount <= 0  && _appletcontext == null)  {
       System.exit(0);
     }
   }
public void destroyApplet(Applet applet)  {
     AppletItem i = find(applet);
     if ( i == null) return;
     destroyApplet(i);
  }
/**
 * Stops without destroying: _initcount and init stay untouched, so these applets can be started
 * again.
 */
public void stopAllApplets() {
         AppletItem j = (AppletItem) _applets.first();
         for (;j != null; j = (AppletItem) j.next()) {
            if (j.init) {
              if (j.stub.isActive()) {
                j.stub.stop();
                _runcount--;
              }
            }
          }
        if (_system_exit_mode == ALL_STOPPED && _runcount <= 0 && _appletcontext == null) {
           System.exit(0);
        }
       }
public void setSystemExitMode(byte system_exit_mode) {
       _system_exit_mode = system_exit_mode;
        }
public URL getCodeBase() {
      return _codebase;
      }
/**
 * The stub doubles as the applet's control object.
 */
public AppletControl getAppletControl(Applet applet) {
   AppletItem i = find(applet);
   if (i == null) return null;
   return i.stub;
   }

public URL getDocumentBase() {
      return _documentbase;
      }

public AudioClip getAudioClip(URL url) {
    if (_appletcontext != null) return  _appletcontext.getAudioClip(url);
    return null;
    }
/** has no effect when this context was created within an applet */
public void setCodeBasePath(java.lang.String path) {
   // The path must be non-empty; the same trailing separator rule as the constructor applies.
   if (_appletcontext != null) return;
   _codebase_path = path;
   if (_codebase_path.charAt(_codebase_path.length()-1) != File.separatorChar)
     _codebase_path += File.separatorChar;
   _codebase = null;
   _documentbase = null;
   try {
     _codebase = new URL("file", "", _codebase_path);
     _documentbase = new URL("file", "", _codebase_path + "default.html");
   }
   catch (Exception e) {
   }
  }
public String getCodeBasePath() {
    return _codebase_path;
    }
/**
 * Hosted, the host's applets come first, followed by the keys of the local list.
 */
public Enumeration getApplets() {
    if (_appletcontext != null)  {
      ConcatEnumeration enumeration = new ConcatEnumeration(_appletcontext.getApplets());
      enumeration.add(_applets.keys());
      return enumeration;
    }
    return _applets.keys();
    }
  public void showStatus(String status) {
    if (_appletcontext != null) _appletcontext.showStatus(status);
    }

  /**
   * Standalone images come from the default Toolkit.
   */
  public Image getImage(URL url) {
   if (_appletcontext != null) return _appletcontext.getImage(url);
   return Toolkit.getDefaultToolkit().getImage(url);
  }
/**
 * Destroys before removing, so with an exit mode set the last destroy may end the process before
 * the entry is removed.
 */
public synchronized void unregisterApplet(Applet applet) {
       AppletItem i = find(applet);
       if (i == null) return;
       destroyApplet(i);
       _applets.remove(i);
       }
private AppletItem find(Applet applet) {
   return (AppletItem) _applets.find(applet);
   }
/**
 * closemode takes ApplicationContext's NOTHING, STOP_ALL or DESTROY_ALL, read by stopApplet and
 * destroyApplet.
 */
public void setStopMode(Applet applet, byte closemode) {
   AppletItem i = find(applet);
   if (i == null) return;
   i.closemode = closemode;
   }
public String getAppletName(Applet applet) {
   AppletItem i = find(applet);
   if (i != null) return i.name();
   return null;
   }
/**
 * Standalone, a null stream removes the key instead of storing null.
 */
public void setStream(String key, InputStream stream) throws IOException {
   if (_appletcontext != null) _appletcontext.setStream(key, stream);
   else if (stream == null) _streams.remove(key);
   else _streams.put(key, stream);
   }
public InputStream getStream(String key) {
   if (_appletcontext != null) return _appletcontext.getStream(key);
   return _streams.get(key);
   }
public Iterator<String> getStreamKeys() {
   if (_appletcontext != null) return _appletcontext.getStreamKeys();
   return _streams.keySet().iterator();
   }
}
