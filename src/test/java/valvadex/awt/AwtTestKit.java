package valvadex.awt;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

/** Small helpers for the AWT tests, which run under Xvfb. */
public class AwtTestKit {
  private static Robot robot;

  public static Robot robot() {
    try {
      if (robot == null) robot = new Robot();
    } catch (AWTException e) { throw new AssertionError(e); }
    return robot;
  }

  public static void onEdt(Runnable r) {
    try { EventQueue.invokeAndWait(r); }
    catch (Exception e) { throw new AssertionError(e); }
  }

  /** Polls the condition for at most ms milliseconds. */
  public static boolean waitFor(BooleanSupplier condition, long ms) {
    long end = System.currentTimeMillis() + ms;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) return false;
      sleep(20);
    }
    return true;
  }

  public static void sleep(long ms) {
    try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
  }

  /** Shows c alone in a visible frame and waits until it is on screen and painted. */
  public static Frame show(Component c, int width, int height) {
    Frame frame = new Frame();
    onEdt(() -> { frame.add(c); frame.setSize(width, height); frame.setVisible(true); });
    if (!waitFor(c::isShowing, 5000)) throw new AssertionError("not shown: " + c);
    settle();
    return frame;
  }

  /** Lets pending events and paints run. */
  public static void settle() {
    onEdt(() -> { });
    robot().waitForIdle();
    sleep(100);
  }

  public static void disposeAll() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** Sends a mouse event with the left button to c, as the event thread would. */
  public static void mouse(Component c, int id, int x, int y) {
    int mods = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
    onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false,
        MouseEvent.BUTTON1)));
  }

  public static void click(Component c, int x, int y) {
    mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
  }

  /** The screen colour at x,y inside c. */
  public static Color pixel(Component c, int x, int y) {
    Point p = c.getLocationOnScreen();
    return robot().getPixelColor(p.x + x, p.y + y);
  }

  /** Clicks the middle of c with the real (XTest) mouse. */
  public static void robotClick(Component c) {
    Point p = c.getLocationOnScreen();
    robot().mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
    robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
  }
}
