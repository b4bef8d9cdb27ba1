/*
 * Tests Symbolbar buttons: their actions reaching the bar's listeners, their generated menu items,
 * status buttons switching image, and dragging the bar by its grasp with synthetic and real mouse
 * events. It also covers clearAll under the pointer and how SymbolbarArea wraps left and right
 * bars. cells() draws a 64x16 strip of four coloured squares and cell(i) picks one, so a screen
 * pixel shows which image a button shows.
 */
package valvadex.awt;

import static org.junit.Assert.*;
import static valvadex.awt.AwtTestKit.*;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SymbolbarTest {

  /**
   * Order matters: cell 2 is blue and cell 3 yellow, the two status images.
   */
  static final Color[] CELLS = {Color.red, Color.green, Color.blue, Color.yellow};

  /** Four 16x16 cells of plain colour side by side. */
  static BufferedImage cells() {
    BufferedImage image = new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    for (int i = 0; i < CELLS.length; i++) {
      g.setColor(CELLS[i]);
      g.fillRect(16 * i, 0, 16, 16);
    }
    return image;
  }

  static Rectangle cell(int i) { return new Rectangle(16 * i, 0, 16, 16); }

  @After
  public void tearDown() { disposeAll(); }

  @Test
  public void buttonsSendTheirActionsToTheBarsListeners() {
    BufferedImage image = cells();
    Symbolbar bar = new Symbolbar("bar", 6);
    SymbolImageButton push = new SymbolImageButton("Push", "push", image, cell(0), image, cell(0), false);
    SymbolImageButton toggle = new SymbolImageButton("Toggle", "toggle", image, cell(1), image, cell(1), true);
    SymbolImageButton off = new SymbolImageButton("Off", "off", image, cell(1), image, cell(1), false);
    SymbolImageStatusButton status = new SymbolImageStatusButton("S", "status", image, image, 2, false);
    status.setStatus(0, "Blue", cell(2));
    status.setStatus(1, "Yellow", cell(3));
    bar.add(push);
    bar.add(toggle);
    bar.add(off);
    bar.add(status);
    // Disabled before showing: clicks on it send nothing and its menu item comes out disabled.
    off.disable();
    SymbolbarArea area = new SymbolbarArea();
    area.add(bar);
    show(area, 400, 100);
    List<String> got = Collections.synchronizedList(new ArrayList<String>());
    // Records the id with the command, so the checks cover both the kind of event and the sender.
    bar.addActionListener(e -> got.add(e.getID() + ":" + e.getActionCommand()));
    // Slots 1 to 4 are the buttons in the order they were added.
    Rectangle p = bar.getBounds(1), t = bar.getBounds(2), o = bar.getBounds(3), s = bar.getBounds(4);

    click(bar, p.x + 5, p.y + 5);
    click(bar, t.x + 5, t.y + 5);
    click(bar, t.x + 5, t.y + 5);
    assertEquals(List.of("2200:push", "2201:toggle", "2202:toggle"), got);

    got.clear();
    // Pressing on push and releasing after dragging off the bar sends no action, and neither does
    // the click on the disabled button.
    mouse(bar, MouseEvent.MOUSE_PRESSED, p.x + 5, p.y + 5);
    mouse(bar, MouseEvent.MOUSE_DRAGGED, p.x + 8, p.y + 5);
    mouse(bar, MouseEvent.MOUSE_DRAGGED, p.x + 8, p.y + 60);
    mouse(bar, MouseEvent.MOUSE_RELEASED, p.x + 8, p.y + 60);
    click(bar, o.x + 5, o.y + 5);
    assertEquals(List.of(), got);

    // Generated menu items report through the same bar listeners, and selecting the checkbox item
    // also sets the toggle pressed.
    MenuItem item = push.generateMenuItem();
    onEdt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "push")));
    CheckboxMenuItem check = (CheckboxMenuItem) toggle.generateMenuItem();
    onEdt(() -> {
      check.setState(true);
      check.dispatchEvent(new ItemEvent(check, ItemEvent.ITEM_STATE_CHANGED, check, ItemEvent.SELECTED));
    });
    assertEquals(List.of("2200:push", "2201:toggle"), got);
    assertTrue(toggle.pressed());
    assertFalse(off.generateMenuItem().isEnabled());

    int sx = s.x + s.width / 2, sy = s.y + s.height / 2;
    assertEquals("Blue", status.getLabel());
    assertTrue(waitFor(() -> Color.blue.equals(pixel(bar, sx, sy)), 3000));
    // setStatus switches both label and image; the repaint makes the yellow show.
    status.setStatus(1);
    bar.repaint();
    assertEquals("Yellow", status.getLabel());
    assertTrue(waitFor(() -> Color.yellow.equals(pixel(bar, sx, sy)), 3000));

    int x = bar.getX();
    // The pointer moves right in steps of 4; the bar follows it, so each drag is 4 past the grasp point.
    mouse(bar, MouseEvent.MOUSE_PRESSED, 5, 10);
    for (int i = 0; i < 10; i++) mouse(bar, MouseEvent.MOUSE_DRAGGED, 9, 10);
    mouse(bar, MouseEvent.MOUSE_RELEASED, 9, 10);
    // Ten drags of 4 pixels each move the bar 40 to the right.
    assertEquals(x + 40, bar.getX());
  }

  /** Drags the real mouse by dx from x in the bar. */
  static void drag(Symbolbar bar, int x, int dx) {
    Point p = bar.getLocationOnScreen();
    // y 6 lies inside the bar's height.
    robot().mouseMove(p.x + x, p.y + 6);
    robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot().mouseMove(p.x + x + dx, p.y + 6);
    robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    settle();
  }

  @Test
  public void theGraspDragsTheBarFromAnyPointInEitherDirection() {
    Symbolbar bar = new Symbolbar("bar", 2);
    SymbolbarArea area = new SymbolbarArea();
    area.add(bar);
    show(area, 400, 100);
    // Starting at 0, dragging from x 9 by 20 puts the bar at 20, and dragging from x 2 by -20
    // returns it to 0.
    drag(bar, 9, 20);
    assertEquals(20, bar.getX());
    drag(bar, 2, -20);
    assertEquals(0, bar.getX());
  }

  /** A bar of the given alignment with n buttons. */
  static Symbolbar bar(byte alignment, int n) {
    BufferedImage image = cells();
    Symbolbar bar = new Symbolbar("bar", n + 1);
    for (int i = 0; i < n; i++) bar.add(new SymbolImageButton("B", "b", image, cell(0), image, cell(0), false));
    // Set directly on the field after the buttons are added.
    bar.alignment = alignment;
    return bar;
  }

  @Test
  public void clearAllUnderThePointerLeavesNoStaleElement() {
    Symbolbar bar = bar(Symbolbar.ALIGN_LEFT, 1);
    SymbolbarArea area = new SymbolbarArea();
    area.add(bar);
    show(area, 400, 100);
    Rectangle p = bar.getBounds(1);
    // Puts the button under the pointer, so clearAll has a current element to drop.
    mouse(bar, MouseEvent.MOUSE_MOVED, p.x + 5, p.y + 5);
    onEdt(bar::clearAll);
    // The move and the exit must not reach the emptied slot (onEdt fails on any exception).
    mouse(bar, MouseEvent.MOUSE_MOVED, p.x + 6, p.y + 5);
    mouse(bar, MouseEvent.MOUSE_EXITED, p.x + 6, p.y + 60);
  }

  @Test
  public void rightBarsOnWrappedRowsUseTheWholeWidth() {
    SymbolbarArea area = new SymbolbarArea();
    // right and left share the first row, wrapped does not fit and starts a second row at x 0, and
    // wrappedRight goes to the right edge of that row.
    Symbolbar right = bar(Symbolbar.ALIGN_RIGHT, 4), left = bar(Symbolbar.ALIGN_LEFT, 6);
    Symbolbar wrapped = bar(Symbolbar.ALIGN_LEFT, 6), wrappedRight = bar(Symbolbar.ALIGN_RIGHT, 4);
    area.add(right);
    area.add(left);
    area.add(wrapped);
    area.add(wrappedRight);
    show(area, 400, 200);
    int w = area.getWidth();
    // Proves the three bars cannot share one row, so wrapping really happens.
    assertTrue(left.getWidth() + wrapped.getWidth() + right.getWidth() > w);
    // Rows start at y 1, and a right bar's x is the area width minus its own width.
    assertEquals(new Point(w - right.getWidth(), 1), right.getLocation());
    assertEquals(new Point(0, 1), left.getLocation());
    assertEquals(new Point(0, 1 + left.getHeight()), wrapped.getLocation());
    assertEquals(new Point(w - wrappedRight.getWidth(), wrapped.getY()), wrappedRight.getLocation());
  }
}
