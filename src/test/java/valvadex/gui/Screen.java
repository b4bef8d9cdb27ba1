package valvadex.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

/**
 * A component shown in a Frame under Xvfb, read back through the Robot. Every wait is bounded.
 */
public class Screen {
  public final Frame frame = new Frame("test");
  public final Robot robot;

  public Screen(Component shown, DisplayManager display) throws Exception {
    robot = new Robot();
    frame.add(shown);
    frame.pack();
    frame.setLocation(0, 0);
    frame.setVisible(true);
    for (int i = 0; i < 300 && !(display.isShowing() && display.isValid()); i++) Thread.sleep(10);
    robot.waitForIdle();
  }

  /** a display of the size w x h in a Frame */
  public static Screen show(DisplayManager display, int w, int h) throws Exception {
    display.setBackground(Color.white);
    display.setSize(w, h);
    return new Screen(display, display);
  }

  /** the pixels of the component's rectangle r */
  public BufferedImage capture(Component c, Rectangle r) {
    Point p = c.getLocationOnScreen();
    return robot.createScreenCapture(new Rectangle(p.x + r.x, p.y + r.y, r.width, r.height));
  }

  private boolean has(Component c, Rectangle r, Color color) {
    BufferedImage img = capture(c, r);
    for (int x = 0; x < r.width; x++)
      for (int y = 0; y < r.height; y++)
        if ((img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff)) return true;
    return false;
  }

  /** waits (at most 3 s) until a pixel of c within d of (x,y) has the color, or fails */
  public void expect(Component c, int x, int y, int d, Color color) throws Exception {
    Rectangle r = new Rectangle(x - d, y - d, 2 * d + 1, 2 * d + 1);
    for (int i = 0; i < 150 && !has(c, r, color); i++) Thread.sleep(20);
    assertTrue(color + " near (" + x + "," + y + ")", has(c, r, color));
  }

  /** waits (at most 3 s) until the pixel (x,y) of c is no longer the color, or fails */
  public void expectNot(Component c, int x, int y, Color color) throws Exception {
    Rectangle r = new Rectangle(x, y, 1, 1);
    for (int i = 0; i < 150 && has(c, r, color); i++) Thread.sleep(20);
    assertTrue("no " + color + " at (" + x + "," + y + ")", !has(c, r, color));
  }

  /** runs r on the event thread and waits for it */
  public static void edt(Runnable r) throws Exception {
    EventQueue.invokeAndWait(r);
  }

  public void close() {
    frame.dispose();
  }
}
