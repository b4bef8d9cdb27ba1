/*
 * Tests undocking a DockableApplet from its home frame into a separate frame and docking it back,
 * by synthetic clicks on its DockBar's buttons. Dock puts the bar on top inside a SymbolbarArea
 * and an orange canvas in the centre; the orange lets a test confirm by screen pixel that the
 * applet is painted. Each test sets exit mode NOTHING and tearDown disposes all windows.
 */
package valvadex.applet;

import static org.junit.Assert.*;
import static valvadex.awt.AwtTestKit.*;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import valvadex.awt.DockBar;
import valvadex.awt.SymbolbarArea;

public class DockableAppletTest {

  /** A dockable applet with its DockBar on top; public with a no-argument constructor for "new". */
  public static class Dock extends DockableApplet {
    public DockBar bar;
    public void init() {
      setLayout(new BorderLayout());
      // "Undocked" is the title the separate frame gets, as the tests assert.
      bar = new DockBar("dock", this, "Undocked", 300, 200, new BufferedImage(108, 18, BufferedImage.TYPE_INT_RGB));
      SymbolbarArea area = new SymbolbarArea();
      area.add(bar);
      add(area, "North");
      Canvas canvas = new Canvas();
      canvas.setBackground(Color.orange);
      add(canvas, "Center");
    }
  }

  @After
  public void tearDown() { disposeAll(); }

  static Component center(Frame frame) {
    // Shows whether the home frame's centre holds the applet or a placeholder.
    return ((BorderLayout) frame.getLayout()).getLayoutComponent("Center");
  }

  /** Presses the bar's button in slot i (slot 0 is the grasp). */
  static void press(DockBar bar, int i) {
    // Clicks the centre of the slot's rectangle so the press lands inside that button.
    Rectangle r = bar.getBounds(i);
    click(bar, r.x + r.width / 2, r.y + r.height / 2);
  }

  @Test
  public void undockRedockAndNewApplet() {
    Dock dock = new Dock();
    onEdt(() -> dock.initApplication("dock", "Docked", 400, 300));
    ApplicationContext context = dock.getApplicationContext();
    context.setSystemExitMode(ApplicationContext.NOTHING);
    Frame home = dock.getAppletFrame();
    assertTrue(waitFor(dock::isShowing, 5000));
    settle();

    // Slot 2 toggles docking; after undocking, the home centre holds an empty Panel in the
    // applet's place.
    press(dock.bar, 2);
    Frame undocked = dock.getAppletFrame();
    assertNotSame(home, undocked);
    assertEquals("Undocked", undocked.getTitle());
    assertTrue(waitFor(dock::isShowing, 5000));
    assertTrue(center(home) instanceof Panel);
    assertEquals(0, ((Panel) center(home)).getComponentCount());

    // The second press docks back: the applet returns to the home centre and the separate frame is
    // hidden.
    press(dock.bar, 2);
    assertSame(home, dock.getParent());
    assertSame(dock, center(home));
    assertFalse(undocked.isVisible());
    assertTrue(waitFor(dock::isShowing, 5000));

    press(dock.bar, 2);
    Frame again = dock.getAppletFrame();
    assertNotSame(home, again);
    // Closing the separate frame docks the applet back as well.
    onEdt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
    assertSame(home, dock.getParent());
    assertSame(dock, center(home));
    assertTrue(waitFor(dock::isShowing, 5000));

    // Slot 1 opens a new applet, which appears in its own frame titled "Undocked".
    press(dock.bar, 1);
    List<Object> applets = Collections.list(context.getApplets());
    assertEquals(2, applets.size());
    Dock second = (Dock) applets.get(1);
    assertTrue(waitFor(second::isShowing, 5000));
    assertNotSame(home, second.getAppletFrame());
    assertEquals("Undocked", second.getAppletFrame().getTitle());
  }

  @Test
  public void redockAfterTheHomeWindowWasResizedShowsTheApplet() {
    Dock dock = new Dock();
    onEdt(() -> dock.initApplication("dock", "Docked", 400, 300));
    dock.getApplicationContext().setSystemExitMode(ApplicationContext.NOTHING);
    Frame home = dock.getAppletFrame();
    assertTrue(waitFor(dock::isShowing, 5000));
    settle();
    press(dock.bar, 2);
    // Resizes the home frame while the applet is away, before docking back.
    onEdt(() -> home.setSize(420, 320));
    settle();
    press(dock.bar, 2);
    // One component means the applet replaced the placeholder rather than joining it, and the
    // orange pixel shows it was painted at the new size.
    assertEquals(1, home.getComponentCount());
    assertTrue(waitFor(() -> Color.orange.equals(pixel(home, 210, 200)), 3000));
  }
}
