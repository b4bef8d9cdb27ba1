/*
 * Entry ApplicationContext keeps per registered applet: applet as key, name as value, its stub,
 * whether init ran, and the close mode that triggers stopping or destroying all applets.
 */
package valvadex.applet;

import valvadex.lang.StdListItem;

import java.applet.Applet;

class AppletItem extends StdListItem {
ApplicationStub		stub;
boolean					init = false;
byte                       closemode = ApplicationContext.NOTHING;

Applet applet() {
  return (Applet) key();
}
public String toString() {
  String mode = "NOTHING";
  // Values other than 1 and 2 print NOTHING.
  switch (closemode) {
    case ApplicationContext.STOP_ALL : mode = "STOP_ALL"; break;
    case ApplicationContext.DESTROY_ALL: mode = "DESTROY_ALL"; break;
  }
  return getClass().getName()+"[stub="+stub+",init="+init+","+mode+"]";
}

AppletItem(Applet applet, String appletname, ApplicationStub stub) {
  super(applet, appletname);
  this.stub = stub;
}
String name() {
  return (String)value();
}
}
