/*
 * Tests ApplicationApplet in two settings: standalone in its own AppletFrame with an Applet menu
 * and close and exit modes, and nested inside a host applet driven by a fake browser. Probe
 * records each life-cycle call in a log, and the assertions compare the whole log with the
 * expected sequence. Browser implements both AppletContext and AppletStub, so whatever the host's
 * context forwards lands in Browser's fields. Each in-process test sets the system exit mode to
 * NOTHING so that exit paths leave the test JVM running. The test that needs a real exit runs main
 * in a child JVM instead, and tearDown disposes every window after each test.
 */
package valvadex.applet;

import static org.junit.Assert.*;
import static valvadex.awt.AwtTestKit.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class ApplicationAppletTest {

  /** Logs its life cycle; public with a no-argument constructor for "New Window". */
  public static class Probe extends ApplicationApplet {
    /**
     * Written on the event thread and read by the test thread, which StringBuffer's synchronized
     * appends allow; each entry ends in a semicolon so a whole sequence compares as one string.
     */
    public final StringBuffer log = new StringBuffer();
    public void init() { log.append("init;"); }
    public void start() { log.append("start;"); }
    /**
     * stop and destroy still call the inherited versions after logging, so the applet's own
     * handling runs; init and start only log.
     */
    public void stop() { log.append("stop;"); super.stop(); }
    public void destroy() { log.append("destroy;"); super.destroy(); }
  }

  /** Stands in for the browser: the AppletContext and AppletStub of a host applet. */
  static class Browser implements AppletContext, AppletStub {
    final Vector<Applet> applets = new Vector<Applet>();
    final HashMap<String, InputStream> streams = new HashMap<String, InputStream>();
    final List<String> status = new ArrayList<String>();
    public Applet getApplet(String name) {
      // The first applet whose getName() matches wins, and an unknown name gives null.
      for (Applet a : applets) if (name.equals(a.getName())) return a;
      return null;
    }
    public Enumeration<Applet> getApplets() { return applets.elements(); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    /**
     * Kept so the test can check that the context passed showStatus on to the browser.
     */
    public void showStatus(String s) { status.add(s); }
    public void setStream(String key, InputStream stream) { streams.put(key, stream); }
    public InputStream getStream(String key) { return streams.get(key); }
    public Iterator<String> getStreamKeys() { return streams.keySet().iterator(); }
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public String getParameter(String name) { return null; }
    /**
     * The stub hands out itself as the context, so one object serves both roles.
     */
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }
  }

  @After
  public void tearDown() { disposeAll(); }

  static void closeButton(Frame frame) {
    // Dispatched synchronously on the event thread, so the close handling has finished when onEdt
    // returns.
    onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
  }

  static void choose(MenuItem item) {
    // Carries the item's own action command, as a real menu selection would.
    onEdt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
  }

  @Test
  public void appletRunsAsApplicationWithItsMenuAndCloseAndExitModes() throws Exception {
    Probe a = new Probe();
    onEdt(() -> a.initApplication("a", "Probe", 300, 200));
    ApplicationContext context = a.getApplicationContext();
    // Without this, Exit or stopping the last applet could end the test JVM.
    context.setSystemExitMode(ApplicationContext.NOTHING);
    AppletFrame frame = a.getAppletFrame();
    assertTrue(waitFor(a::isShowing, 5000));
    assertEquals("Probe", frame.getTitle());
    assertEquals("init;start;", a.log.toString());
    // The code base resolves relative names against the working directory.
    assertEquals(new File(System.getProperty("user.dir"), "pic.gif").toURI().getPath(),
        new URL(a.getCodeBase(), "pic.gif").getPath());

    // The three flags give one Applet menu whose items come in the order New Window, Close, Exit.
    frame.setMenus(ApplicationApplet.ADD_APPLET_NEW_APPLET | ApplicationApplet.ADD_APPLET_CLOSE
        | ApplicationApplet.ADD_APPLET_EXIT);
    Menu menu = frame.getMenuBar().getMenu(0);
    assertEquals("Applet", menu.getLabel());
    assertEquals(3, menu.getItemCount());
    MenuItem newWindow = menu.getItem(0), close = menu.getItem(1), exit = menu.getItem(2);
    assertEquals(List.of("New Window", "Close", "Exit"),
        List.of(newWindow.getLabel(), close.getLabel(), exit.getLabel()));

    // New Window builds a second Probe through its no-argument constructor and registers it in the
    // shared context after a, with its own frame and life cycle.
    choose(newWindow);
    List<Object> applets = Collections.list(context.getApplets());
    assertEquals(2, applets.size());
    Probe b = (Probe) applets.get(1);
    assertNotSame(a, b);
    assertTrue(waitFor(b::isShowing, 5000));
    assertNotSame(frame, b.getAppletFrame());
    assertEquals("init;start;", b.log.toString());

    // HIDE_WINDOW only hides the frame and leaves the applet active; NOTHING below leaves the
    // frame shown.
    a.setCloseMode(ApplicationApplet.HIDE_WINDOW);
    closeButton(frame);
    assertFalse(frame.isVisible());
    assertTrue(a.isActive());
    onEdt(() -> frame.setVisible(true));
    a.setCloseMode(ApplicationApplet.NOTHING);
    choose(close);
    assertTrue(frame.isVisible());

    // Closing b with STOP_ALL_APPLETS stops and hides both applets; startApplet then restarts and
    // shows each one again.
    b.setCloseMode(ApplicationApplet.STOP_ALL_APPLETS);
    closeButton(b.getAppletFrame());
    assertEquals("init;start;stop;", a.log.toString());
    assertEquals("init;start;stop;", b.log.toString());
    assertFalse(frame.isVisible() || b.getAppletFrame().isVisible());
    onEdt(() -> { context.startApplet(a); context.startApplet(b); });
    assertTrue(a.isActive() && b.isActive() && frame.isVisible());

    // STOP_APPLET stops only the applet whose window was closed.
    a.setCloseMode(ApplicationApplet.STOP_APPLET);
    choose(close);
    assertFalse(a.isActive());
    assertTrue(b.isActive());

    // Taken before closing, so the checks look at the frame b had.
    Frame bFrame = b.getAppletFrame();
    // DESTROY_APPLET runs stop and then destroy, removes b from its parent and hides the frame.
    b.setCloseMode(ApplicationApplet.DESTROY_APPLET);
    closeButton(bFrame);
    assertEquals("init;start;stop;start;stop;destroy;", b.log.toString());
    assertNull(b.getParent());
    assertFalse(bFrame.isVisible());

    a.setExitMode(ApplicationApplet.DESTROY_ALL_APPLETS);
    choose(exit);
    assertEquals("init;start;stop;start;stop;destroy;", a.log.toString());
  }

  /** The Applet menu of the frame as label:item=command,... */
  static String menu(Frame frame) {
    Menu menu = frame.getMenuBar().getMenu(0);
    String s = menu.getLabel() + ":";
    for (int i = 0; i < menu.getItemCount(); i++) s += menu.getItem(i).getLabel() + "=" + menu.getItem(i).getActionCommand() + ",";
    return s;
  }

  @Test
  public void newWindowsShowTheAppletMenuOfTheirWindow() {
    DockableAppletTest.Dock a = new DockableAppletTest.Dock();
    onEdt(() -> a.initApplication("a", "A", 300, 200));
    ApplicationContext context = a.getApplicationContext();
    context.setSystemExitMode(ApplicationContext.NOTHING);
    AppletFrame frame = a.getAppletFrame();
    // Non-default close strings, so the equality check below shows that new windows copy them.
    frame.setAppletCloseStrings("Zu", "zu");
    frame.setMenus(ApplicationApplet.ADD_APPLET_NEW_APPLET | ApplicationApplet.ADD_APPLET_CLOSE);
    choose(frame.getMenuBar().getMenu(0).getItem(0));
    // Slot 1 of the dock bar also opens a new applet, giving three applets in all.
    DockableAppletTest.press(a.bar, 1);
    List<Object> applets = Collections.list(context.getApplets());
    assertEquals(3, applets.size());
    for (Object b : applets.subList(1, 3)) {
      AppletFrame bFrame = ((ApplicationApplet) b).getAppletFrame();
      assertEquals(menu(frame), menu(bFrame));
      // Item 1 is Close, and choosing it hides that window.
      choose(bFrame.getMenuBar().getMenu(0).getItem(1));
      assertFalse(bFrame.isVisible());
    }
  }

  /** Child JVM: two applets with close mode STOP_APPLET; closing the second ends the program. */
  public static void main(String[] args) throws Exception {
    Probe a = new Probe(), b = new Probe();
    onEdt(() -> {
      a.initApplication("a", "A", 200, 100);
      a.startApplet(b, "b", "B", 200, 100);
      a.setCloseMode(ApplicationApplet.STOP_APPLET);
      b.setCloseMode(ApplicationApplet.STOP_APPLET);
    });
    closeButton(a.getAppletFrame());
    System.out.println("still running");
    // Flushed so the line reaches the parent even if the JVM ends soon after.
    System.out.flush();
    closeButton(b.getAppletFrame());
    // Reached only if closing b did not end the program; the exit status 3 then tells the parent
    // that test failed.
    sleep(10000);
    System.exit(3);
  }

  @Test
  public void stoppingTheLastAppletEndsTheProgram() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Same launcher and class path, with this class's main as entry point; stderr is merged so any
    // trace appears in the assertion messages.
    Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        ApplicationAppletTest.class.getName()).redirectErrorStream(true).start();
    // Bounded wait; a hung child is killed so the test fails instead of blocking.
    boolean ended = child.waitFor(30, TimeUnit.SECONDS);
    if (!ended) child.destroyForcibly();
    String out = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(out, ended);
    // Status 0 separates the program ending itself from the fallback exit 3.
    assertEquals(out, 0, child.exitValue());
    assertTrue(out, out.contains("still running"));
  }

  @Test
  public void appletRunsAnotherAppletInsideAContainer() {
    Browser browser = new Browser();
    Probe host = new Probe();
    host.setName("host");
    // With the Browser as stub, host counts as a real applet (isApplet true), while inner, started
    // by host, does not.
    host.setStub(browser);
    browser.applets.add(host);
    Panel place = new Panel();
    // place is the container inner will be put into.
    host.add(place);
    show(host, 300, 200);
    host.initApplet();
    ApplicationContext context = host.getApplicationContext();
    Probe inner = new Probe();
    onEdt(() -> host.startApplet(inner, "inner", place, 0));
    assertTrue(waitFor(inner::isShowing, 5000));
    assertSame(place, inner.getParent());
    assertEquals("init;start;", inner.log.toString());
    assertSame(context, inner.getAppletContext());
    assertTrue(host.isApplet());
    assertFalse(inner.isApplet());

    // The context lists the host first and then the inner applet, and looks up both by name.
    assertEquals(List.of(host, inner), Collections.list(context.getApplets()));
    assertSame(inner, context.getApplet("inner"));
    assertSame(host, context.getApplet("host"));
    assertNull(context.getApplet("none"));
    context.showStatus("busy");
    assertEquals(List.of("busy"), browser.status);

    // Stopping the host also stops and hides the applet it started.
    onEdt(host::stop);
    assertEquals("init;start;stop;", inner.log.toString());
    assertFalse(inner.isVisible());
  }
}
