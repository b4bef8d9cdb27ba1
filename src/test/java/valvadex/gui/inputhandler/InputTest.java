/*
 * Drives the input handlers of a DisplayManager with synthetic mouse and key events dispatched on
 * the event thread. It then checks each layer's transformation through transformPoint and the
 * drawn result through Screen. ZoomHandler and TranslateHandler change the view of the layers
 * added to them. ObjectSelector selects and cycles through editable objects and reports edits as
 * ObjectEvents. ZoomBar's buttons drive zooming, panning and selection. The circle added before
 * each test puts a yellow centre at pixel (100,200) to look for.
 */
package valvadex.gui.inputhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import valvadex.awt.ZoomBar;
import valvadex.awt.event.ObjectEvent;
import valvadex.awt.event.ObjectListener;
import valvadex.gui.DisplayManager;
import valvadex.gui.InputHandler;
import valvadex.gui.Layer;
import valvadex.gui.Screen;
import valvadex.gui.displayobject.DisplayXCircle;
import valvadex.gui.displayobject.DisplayXLine;
import valvadex.gui.displayobject.DisplayXList;
import valvadex.lang.SimpleList;
import valvadex.x.XCircle;
import valvadex.x.XLine;
import valvadex.x.XPoint;
import valvadex.x.XPolygon;

/** A 400x300 display with two layers; at 1:1 the X point (x,y) is the pixel (x,300-y). */
public class InputTest {
  /**
   * Extended masks for buttons 1 and 3, passed as the modifiers of pressed and dragged events.
   */
  private static final int B1 = InputEvent.BUTTON1_DOWN_MASK, B3 = InputEvent.BUTTON3_DOWN_MASK;
  private final DisplayManager d = new DisplayManager(2);
  private final Layer l0 = d.layers().getLayer(0), l1 = d.layers().getLayer(1);
  /**
   * Model point at the circle's centre; the tests follow its pixel position through each layer's
   * transformation.
   */
  private final XPoint p = new XPoint(100, 100); // pixel (100,200) at 1:1
  private Screen s;

  @Before
  public void circle() {
    // Runs before each test, so the circle is the first object on l0.
    l0.add(new DisplayXCircle(new XCircle(100, 100, 10)));
  }

  @After
  public void close() {
    if (s != null) s.close();
  }

  /**
   * Sends the event straight to d through dispatchEvent inside invokeAndWait, so the handlers have
   * finished when this returns; no real mouse is involved.
   */
  private void mouse(int id, int x, int y, int mods, int button) throws Exception {
    Screen.edt(() -> d.dispatchEvent(new MouseEvent(d, id, System.currentTimeMillis(), mods, x, y, 1, false, button)));
  }

  /** a drag with one button from (x0,y0) over its middle to (x1,y1) */
  private void drag(int mask, int button, int x0, int y0, int x1, int y1) throws Exception {
    // The release carries no modifiers. The midpoint uses integer division, for example
    // (51+52)/2=51.
    mouse(MouseEvent.MOUSE_PRESSED, x0, y0, mask, button);
    mouse(MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, mask, 0);
    mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, mask, 0);
    mouse(MouseEvent.MOUSE_RELEASED, x1, y1, 0, button);
  }

  private void click(int mask, int button, int x, int y) throws Exception {
    mouse(MouseEvent.MOUSE_PRESSED, x, y, mask, button);
    mouse(MouseEvent.MOUSE_RELEASED, x, y, 0, button);
  }

  /**
   * A Tab press; with SHIFT_DOWN_MASK the tests expect it to step backwards through the selection.
   */
  private void key(int mods) throws Exception {
    Screen.edt(() -> d.dispatchEvent(new KeyEvent(d, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, KeyEvent.VK_TAB, '\t')));
  }

  /**
   * Pixel position of a model point under the layer's current transformation.
   */
  private Point at(Layer l, XPoint x) {
    return l.getTransformation().transformPoint(x);
  }

  /**
   * Allows 1.5 pixels for rounding of the transformed points.
   */
  private void near(Point expected, Point actual) {
    assertTrue(expected + " ~ " + actual, expected.distance(actual) <= 1.5);
  }

  @Test
  public void zoomHandlerZoomsToTheRubberBandAndBack() throws Exception {
    ZoomHandler zh = new ZoomHandler(d, 2);
    zh.add(l0);
    zh.add(l1);
    d.inputs().add(zh);
    s = Screen.show(d, 400, 300);
    s.expect(d, 100, 200, 0, Color.yellow);
    // A press and one drag, not yet released, so the band is drawn between (80,180) and (120,220).
    // The checks look at points on its left and right edges.
    mouse(MouseEvent.MOUSE_PRESSED, 80, 180, B1, MouseEvent.BUTTON1);
    mouse(MouseEvent.MOUSE_DRAGGED, 120, 220, B1, 0);
    s.expect(d, 80, 190, 0, Color.black); // the rubber band (80,180)-(120,220)
    s.expect(d, 120, 215, 0, Color.black);
    mouse(MouseEvent.MOUSE_RELEASED, 120, 220, 0, MouseEvent.BUTTON1);
    // its centre (100.5,200.5) goes to the middle, scaled by 300/41
    Point first = new Point(196, 146);
    // Pixel (100,200) is 0.5 left of and above the band's centre. Since -0.5*300/41 is about -3.7,
    // it lands near (196.3,146.3) around the middle (200,150).
    near(first, at(l0, p));
    near(first, at(l1, p));
    s.expect(d, 196, 146, 1, Color.yellow);
    // After release the band is gone from the screen.
    s.expect(d, 80, 190, 0, Color.white);
    click(B1, MouseEvent.BUTTON1, 50, 50); // no zoom from a click
    drag(B1, MouseEvent.BUTTON1, 51, 50, 52, 51); // nor from a drag under 3 pixels
    near(first, at(l0, p));
    // A 100-pixel drag zooms again and moves the point well away.
    drag(B1, MouseEvent.BUTTON1, 150, 100, 250, 200);
    assertFalse(first.distance(at(l0, p)) < 10);
    // Each button 3 click undoes one zoom; the first click returns both layers to the first zoom.
    click(B3, MouseEvent.BUTTON3, 10, 10);
    near(first, at(l0, p));
    near(first, at(l1, p));
    // The second click returns to 1:1.
    click(B3, MouseEvent.BUTTON3, 10, 10);
    near(new Point(100, 200), at(l0, p));
    s.expect(d, 100, 200, 0, Color.yellow);
    // A third click, with no zoom left to undo, keeps l1 at 1:1.
    click(B3, MouseEvent.BUTTON3, 10, 10);
    near(new Point(100, 200), at(l1, p));
  }

  @Test
  public void translateHandlerPansItsLayers() throws Exception {
    TranslateHandler th = new TranslateHandler(d, 2);
    th.add(l0);
    th.add(l1);
    d.inputs().add(th);
    s = Screen.show(d, 400, 300);
    // A drag of (+50,-20) pixels pans both layers by that amount, moving (100,200) to (150,180).
    drag(B1, MouseEvent.BUTTON1, 100, 100, 150, 80);
    near(new Point(150, 180), at(l0, p));
    near(new Point(150, 180), at(l1, p));
    s.expect(d, 150, 180, 0, Color.yellow);
    s.expect(d, 100, 200, 0, Color.white);
  }

  @Test
  public void aDisabledHandlerGetsNoEventsAndOneButtonMeansOnlyThatButton() throws Exception {
    TranslateHandler th = new TranslateHandler(d, 1);
    th.add(l0);
    d.inputs().add(th);
    s = Screen.show(d, 400, 300);
    // While the handler is disabled, the drag must leave the view unchanged.
    th.disable();
    drag(B1, MouseEvent.BUTTON1, 100, 100, 150, 80);
    near(new Point(100, 200), at(l0, p));
    th.enable();
    drag(B1 | B3, MouseEvent.BUTTON1, 100, 100, 150, 80); // button 3 is down too
    near(new Point(100, 200), at(l0, p));
    // An event with both buttons down; oneButton rejects it for either mask.
    MouseEvent two = new MouseEvent(d, MouseEvent.MOUSE_PRESSED, 0, B1 | B3, 1, 1, 1, false, MouseEvent.BUTTON1);
    assertFalse(InputHandler.oneButton(two, InputEvent.BUTTON1_MASK));
    assertFalse(InputHandler.oneButton(two, InputEvent.BUTTON3_MASK));
    // A plain button 1 drag now pans by (+50,-20).
    drag(B1, MouseEvent.BUTTON1, 100, 100, 150, 80);
    near(new Point(150, 180), at(l0, p));
  }

  /**
   * Adds an editable line to l1, the layer the selectors work on, and returns it.
   */
  private DisplayXLine line(double x0, double y0, double x1, double y1) {
    DisplayXLine dl = new DisplayXLine(new XLine(new XPoint(x0, y0), new XPoint(x1, y1)));
    l1.add(dl);
    return dl;
  }

  @Test
  public void objectSelectorMovesTheEditorAndEditorXLineMovesAPoint() throws Exception {
    DisplayXLine a = line(100, 150, 200, 150); // pixels (100,150)-(200,150)
    l1.add(new DisplayXCircle(new XCircle(300, 250, 10))); // not editable
    // Hidden, so selection and Tab skip it; if shown, it would be a vertical line at pixel x 50.
    line(50, 0, 50, 1).hide();
    DisplayXLine b = line(300, 100, 300, 50); // pixels (300,200)-(300,250)
    // Selects among l1's objects only.
    ObjectSelector os = new ObjectSelector(d.inputs(), l1);
    d.inputs().add(os);
    List<ObjectEvent> events = new ArrayList<>();
    // Records every ObjectEvent that d reports, in arrival order.
    d.addObjectListener(new ObjectListener() {
      public void doModification(ObjectEvent e) { events.add(e); }
      public void finishModification(ObjectEvent e) { events.add(e); }
      public void cancelModification(ObjectEvent e) { events.add(e); }
      public void actionPerformed(ObjectEvent e) { events.add(e); }
      public void startModification(ObjectEvent e) { events.add(e); }
    });
    s = Screen.show(d, 400, 300);
    // A click on the middle of a attaches an EditorXLine and draws red handles at both endpoints.
    click(B1, MouseEvent.BUTTON1, 150, 150);
    assertTrue(a.getObjectEditor() instanceof EditorXLine);
    s.expect(d, 100, 150, 2, Color.red); // its handles
    s.expect(d, 200, 150, 2, Color.red);
    // A click on empty space deselects. The single pixel (99,149) lies within the tolerance where
    // the handle was found.
    click(B1, MouseEvent.BUTTON1, 150, 280); // empty space
    s.expectNot(d, 99, 149, Color.red);
    click(B1, MouseEvent.BUTTON1, 150, 150);
    s.expect(d, 100, 150, 2, Color.red);
    key(0); // skips the circle and the hidden line
    s.expect(d, 300, 200, 2, Color.red);
    s.expectNot(d, 99, 149, Color.red);
    key(0); // round to a
    s.expect(d, 100, 150, 2, Color.red);
    key(InputEvent.SHIFT_DOWN_MASK); // back to b
    s.expect(d, 300, 250, 2, Color.red);
    // Back to a, so b's handle at (300,250) must disappear.
    key(InputEvent.SHIFT_DOWN_MASK);
    s.expectNot(d, 299, 249, Color.red);

    // Dragging from the handle at pixel (100,150) to (120,100) moves the source to X
    // (120,300-100)=(120,200) and leaves the target where it was.
    drag(B1, MouseEvent.BUTTON1, 100, 150, 120, 100); // a's source by its handle
    XLine xl = (XLine) a.getTarget();
    assertEquals(new XPoint(120, 200), xl.source());
    assertEquals(new XPoint(200, 150), xl.target());
    s.expect(d, 160, 125, 0, Color.black); // the line in its new place
    // Column 50 is where the hidden vertical line would be drawn, so no black may appear there.
    s.expectNot(d, 50, 150, Color.black);
    // The drag reports start first, then do, and finish last, all on the edited line with subtype
    // MODIFY_OBJECT.
    assertEquals(ObjectEvent.START_MODIFICATION, events.get(0).getID());
    assertEquals(ObjectEvent.DO_MODIFICATION, events.get(1).getID());
    assertEquals(ObjectEvent.FINISH_MODIFICATION, events.get(events.size() - 1).getID());
    for (ObjectEvent e : events) {
      assertSame(xl, e.getTarget());
      assertEquals(ObjectEvent.MODIFY_OBJECT, e.getSubType());
    }
  }

  @Test
  public void tabWithNothingSelectedStartsAtTheFirstOrLastEditable() throws Exception {
    ObjectSelector none = new ObjectSelector(d.inputs(), l0); // only the circle: nothing to select
    d.inputs().add(none);
    line(100, 150, 200, 150); // pixels (100,150)-(200,150)
    line(300, 100, 300, 50); // pixels (300,200)-(300,250)
    // Hidden and added last, so the Shift-Tab below has to skip it.
    line(50, 0, 50, 1).hide();
    // A second selector, covering l1, added after the first.
    d.inputs().add(new ObjectSelector(d.inputs(), l1));
    s = Screen.show(d, 400, 300);
    key(0); // the first line
    s.expect(d, 100, 150, 2, Color.red);
    key(0); // the second
    s.expect(d, 300, 200, 2, Color.red);
    s.expectNot(d, 99, 149, Color.red);
    // Deselects, so Shift-Tab starts again with nothing selected.
    click(B1, MouseEvent.BUTTON1, 150, 280); // empty space
    s.expectNot(d, 299, 199, Color.red);
    key(InputEvent.SHIFT_DOWN_MASK); // the last visible line
    s.expect(d, 300, 250, 2, Color.red);
    // The l0 selector never selected anything, so it has no bounds.
    assertNull(none.calculateBounds());
  }

  /** presses the bar's button with the label */
  private void press(ZoomBar bar, String label) throws Exception {
    // Buttons are laid out from x 2, each followed by a one-pixel gap. The loop adds each
    // element's width until it reaches the element whose command is the label.
    int x = 2, i = 0;
    for (; bar.element(i).getCommand() != label; i++) x += bar.element(i).getSize() + 1;
    int cx = x + bar.element(i).getSize() / 2, cy = bar.getSize().height / 2;
    // Entered, pressed and released events click at the button's centre; only the press carries
    // the button mask.
    for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
      Screen.edt(() -> bar.dispatchEvent(new MouseEvent(bar, id, System.currentTimeMillis(),
          id == MouseEvent.MOUSE_PRESSED ? B1 : 0, cx, cy, 1, false, MouseEvent.BUTTON1)));
  }

  @Test
  public void zoomBarButtonsChangeTheViewOfAllLayers() throws Exception {
    XPoint q = new XPoint(300, 200); // pixel (300,100)
    l1.add(new DisplayXCircle(new XCircle(300, 200, 10)));
    // A diagonal from pixel (0,300) to (400,0) through the centre (200,150), used later for
    // selecting.
    DisplayXLine sel = line(0, 0, 400, 300);
    ZoomBar bar = new ZoomBar("zoom", d, 2);
    bar.add(l0);
    bar.add(l1);
    ZoomHandler zh = new ZoomHandler(d, 2);
    TranslateHandler th = new TranslateHandler(d, 2);
    ObjectSelector os = new ObjectSelector(d.inputs(), l1);
    d.inputs().add(os);
    d.inputs().add(zh);
    d.inputs().add(th);
    bar.setZoomHandler(zh);
    bar.setTranslateHandler(th);
    bar.setSelector(os);
    Panel panel = new Panel(new BorderLayout());
    panel.add(bar, BorderLayout.NORTH);
    panel.add(d, BorderLayout.CENTER);
    d.setBackground(Color.white);
    d.setSize(400, 300);
    // The bar and the display share one panel, and Screen waits on d.
    s = new Screen(panel, d);
    // Zooms work about the viewport's centre c; p0 and q0 are the pixel positions at 1:1.
    Point c = new Point(d.getViewPort().width / 2, d.getViewPort().height / 2);
    Point p0 = at(l0, p), q0 = at(l1, q);
    // Zoom in scales distances from c by 1.2 on both layers.
    press(bar, bar.in_label);
    near(new Point((int) (c.x + 1.2 * (p0.x - c.x)), (int) (c.y + 1.2 * (p0.y - c.y))), at(l0, p));
    near(new Point((int) (c.x + 1.2 * (q0.x - c.x)), (int) (c.y + 1.2 * (q0.y - c.y))), at(l1, q));
    // Zoom out leaves a total of 0.96, which is 1.2 times 0.8.
    press(bar, bar.out_label);
    near(new Point((int) (c.x + .96 * (p0.x - c.x)), (int) (c.y + .96 * (p0.y - c.y))), at(l0, p));
    // Original returns both layers to 1:1.
    press(bar, bar.orginal_label);
    near(p0, at(l0, p));
    near(q0, at(l1, q));
    s.expect(d, p0.x, p0.y, 0, Color.yellow); // the areas are taken from what is shown

    Screen.edt(() -> l1.remove(sel)); // the view is changed on the event thread only
    press(bar, bar.objects_label); // the two circles fill the view
    Point p1 = at(l0, p), q1 = at(l1, q);
    // The two circles' centres straddle the view's centre.
    near(c, new Point((p1.x + q1.x) / 2, (p1.y + q1.y) / 2));
    // At 1:1 the discs span 220 by 120 pixels, far less than the view, so fitting them must
    // enlarge their distance; the check asks for more than 1.4 times.
    assertTrue(p1.distance(q1) > 1.4 * p0.distance(q0));
    s.expect(d, p1.x, p1.y, 0, Color.yellow);
    press(bar, bar.orginal_label);

    // The line goes back on l1 and is redrawn before it is selected.
    Screen.edt(() -> {
      l1.add(sel);
      d.repaint(DisplayManager.REPAINT_DISPLAYOBJECTS);
    });
    press(bar, bar.selected_label); // nothing selected yet
    near(p0, at(l0, p));
    s.expect(d, 200, 150, 0, Color.black);
    click(B1, MouseEvent.BUTTON1, 200, 150);
    // Selecting the line gives bounds, which are used to predict the zoom.
    Rectangle r = os.calculateBounds();
    assertNotNull(r);
    press(bar, bar.selected_label);
    // The factor that fits r into the 400x300 view. r's centre goes to (200,150), and p0 moves by
    // f times its offset from that centre.
    double f = Math.min(400.0 / r.width, 300.0 / r.height);
    near(new Point((int) Math.round(200 + f * (p0.x - r.getCenterX())), (int) Math.round(150 + f * (p0.y - r.getCenterY()))), at(l0, p));
    press(bar, bar.orginal_label);

    press(bar, bar.zoom_label); // zoom mode: a drag zooms
    drag(B1, MouseEvent.BUTTON1, 50, 150, 150, 250);
    assertFalse(p0.distance(at(l0, p)) < 10);
    press(bar, bar.orginal_label);
    press(bar, bar.translate_label); // releases zoom: a drag pans
    assertFalse(((valvadex.awt.SymbolButton) bar.element(bar.zoom_label)).pressed());
    // A 10-pixel pan to the right.
    drag(B1, MouseEvent.BUTTON1, 50, 150, 60, 150);
    near(new Point(p0.x + 10, p0.y), at(l0, p));
    press(bar, bar.zoom_label); // releases translate
    assertFalse(((valvadex.awt.SymbolButton) bar.element(bar.translate_label)).pressed());
    // Back in zoom mode, a drag moves the point far from where the pan left it.
    drag(B1, MouseEvent.BUTTON1, 50, 150, 150, 250);
    assertFalse(new Point(p0.x + 10, p0.y).distance(at(l0, p)) < 10);
  }

  @Test
  public void zoomObjectsBringsBackAPolygonZoomedWellPastTheView() throws Exception {
    ZoomBar bar = new ZoomBar("zoom", d, 2);
    bar.add(l0);
    // At 1:1 the vertex (250,400) is already 100 pixels above the view.
    XPoint[] v = {new XPoint(100, 100), new XPoint(400, 100), new XPoint(250, 400)};
    SimpleList shown = new SimpleList();
    shown.add(new XPolygon(v));
    l0.add(new DisplayXList(shown));
    s = Screen.show(d, 400, 300);
    // Five zoom-ins; with the 1.2 step seen above, that is about 2.5 in all.
    Screen.edt(() -> { for (int i = 0; i < 5; i++) bar.zoomIn(); });
    s.robot.waitForIdle(); // the areas are taken when the zoomed view is drawn
    Screen.edt(bar::zoomObjects);
    // Every vertex must map back inside the viewport.
    for (XPoint x : v) assertTrue(at(l0, x) + " in " + d.getViewPort(), d.getViewPort().contains(at(l0, x)));
  }

  @Test
  public void zoomObjectsGivesTheSameViewWithTheLineShownOrHidden() throws Exception {
    ZoomBar bar = new ZoomBar("zoom", d, 2);
    bar.add(l0);
    bar.add(l1);
    // A horizontal line at X y 200 on l1, hidden during the first zoom.
    DisplayXLine dl = line(0, 200, 1, 200);
    dl.hide();
    s = Screen.show(d, 400, 300);
    // A point on the circle's rim, 10 right of its centre, so the scale is checked as well as the
    // position.
    XPoint e = new XPoint(110, 100);
    Screen.edt(bar::zoomObjects);
    Point p1 = at(l0, p), e1 = at(l0, e);
    // Both changes run in one event-thread task.
    Screen.edt(() -> { bar.zoomOrginal(); dl.show(); });
    s.expect(d, 100, 200, 0, Color.yellow); // 1:1 again, the line drawn
    Screen.edt(bar::zoomObjects);
    // The view matches the one with the line hidden, so the shown line adds nothing to the zoomed
    // area.
    near(p1, at(l0, p));
    near(e1, at(l0, e));
    assertNull(l1.getObjectArea()); // a layer of lines only has no area
  }
}
