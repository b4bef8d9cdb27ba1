/*
 * Renders geometric objects through DisplayManager and ScrollDisplayManager in a real window and
 * checks the result by reading screen pixels through Screen, which retries each expected color for
 * up to 3 s. Each rendering test builds layers of display objects and shows the display; some then
 * change objects, transformations or the scroll position on the event thread and expect the new
 * pixels. The last six tests call Polygon_Primitive, Rectangle_Primitive and Shape directly,
 * without a window.
 */
package valvadex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

import valvadex.gui.displayobject.DisplayXCircle;
import valvadex.gui.displayobject.DisplayXLine;
import valvadex.gui.displayobject.DisplayXList;
import valvadex.gui.displayobject.DisplayXParabola;
import valvadex.lang.SimpleList;
import valvadex.x.XCircle;
import valvadex.x.XLine;
import valvadex.x.XParabola;
import valvadex.x.XPoint;
import valvadex.x.XPolygon;
import valvadex.x.XRay;
import valvadex.x.XSegment;
import valvadex.x.XUPolygon;

/** Displays of 400x300 pixels at 1:1: the X point (x,y) is the pixel (x,300-y). */
public class DisplayTest {
  /**
   * FILL is the polygon fill and GRAY the disc fill that the pixel checks expect; Screen compares
   * colors without alpha.
   */
  private static final Color FILL = new Color(0, 166, 166), GRAY = Color.lightGray;
  /**
   * Set by each window test and disposed after it, so a failed expectation still closes its frame.
   */
  private Screen s;

  @After
  public void close() {
    if (s != null) s.close();
  }

  /**
   * Wraps a single object in a SimpleList so it can be drawn through DisplayXList.
   */
  private static DisplayXList list(Object o) {
    SimpleList l = new SimpleList();
    l.add(o);
    return new DisplayXList(l);
  }

  /**
   * Square with lower-left corner (x,y) and side a, listed counterclockwise in X coordinates. For
   * example, square(20,20,100) covers pixels x 20..120 and y 180..280.
   */
  private static XPolygon square(double x, double y, double a) {
    return new XPolygon(new XPoint[] {new XPoint(x, y), new XPoint(x + a, y), new XPoint(x + a, y + a), new XPoint(x, y + a)});
  }

  @Test
  public void drawsTheLayersWithYUp() throws Exception {
    DisplayManager d = new DisplayManager(2);
    DisplayXList poly = list(square(20, 20, 100));
    // With endpoints on, the vertex checks below expect yellow at the square's corners.
    poly.display_endpoints = true;
    d.layers().getLayer(0).add(poly);
    SimpleList chain = new SimpleList();
    // The chain runs from a ray pointing left from (250,250), through the vertex (300,200), to a
    // ray pointing right from (350,250). The checks expect fill above it, reaching the top
    // corners, and white just below the vertex.
    chain.add(new XRay(new XPoint(250, 250), new XPoint(240, 250)));
    chain.add(new XPoint(300, 200));
    chain.add(new XRay(new XPoint(350, 250), new XPoint(360, 250)));
    d.layers().getLayer(0).add(list(new XUPolygon(chain)));
    // The line through (0,160) and (1,160) is expected across the whole window at pixel y
    // 300-160=140, far past its two defining points.
    d.layers().getLayer(1).add(new DisplayXLine(new XLine(new XPoint(0, 160), new XPoint(1, 160))));
    d.layers().getLayer(1).add(new DisplayXCircle(new XCircle(250, 100, 30)));
    // The expected vertex y of 40 lies midway between the point's 60 and the segment's 20, giving
    // pixel (330,260). The ends at y 60 lie on pixel row 240.
    XParabola p = new XParabola(new XSegment(new XPoint(0, 20), new XPoint(1, 20)), new XPoint(330, 60));
    p.setSource(new XPoint(290, 60));
    p.setTarget(new XPoint(370, 60));
    d.layers().getLayer(1).add(new DisplayXParabola(p));
    s = Screen.show(d, 400, 300);

    // Pixel (70,230) is X (70,70), inside the square.
    s.expect(d, 70, 230, 0, FILL); // polygon inside
    s.expect(d, 20, 230, 0, Color.black); // its left edge
    s.expect(d, 20, 280, 0, Color.yellow); // vertex (20,20) low
    s.expect(d, 120, 180, 0, Color.yellow); // vertex (120,120) high
    s.expect(d, 0, 0, 0, FILL); // the unbounded polygon reaches the corners
    s.expect(d, 399, 0, 0, FILL);
    s.expect(d, 300, 95, 0, FILL); // just above its vertex (300,200)
    s.expect(d, 300, 110, 0, Color.white); // just below
    s.expect(d, 0, 140, 0, Color.black); // the line across the window
    s.expect(d, 399, 140, 0, Color.black);
    // The disc centre (250,100) is pixel (250,200); its outline at x 250-30=220 is checked with
    // one pixel of slack at 221.
    s.expect(d, 262, 200, 0, GRAY); // disc
    s.expect(d, 221, 200, 1, Color.black); // outline
    s.expect(d, 250, 200, 0, Color.yellow); // centre
    s.expect(d, 330, 260, 1, Color.black); // parabola vertex (330,40)
    s.expect(d, 290, 240, 3, Color.green); // its ends at y=60, higher
    s.expect(d, 370, 240, 3, Color.green);
  }

  @Test
  public void partialRedrawMovesAnObject() throws Exception {
    DisplayManager d = new DisplayManager(1);
    XCircle c = new XCircle(100, 100, 20);
    DisplayXCircle dc = new DisplayXCircle(c);
    d.layers().getLayer(0).add(dc);
    s = Screen.show(d, 400, 300);
    // Pixel (110,200) lies 10 inside the disc, whose centre is at pixel (100,200).
    s.expect(d, 110, 200, 0, GRAY);
    // Only the model circle changes here. makeDirty followed by a REPAINT_DISPLAYOBJECTS repaint
    // has to draw the disc at pixel (300,200) and also clear its old pixels, including the former
    // yellow centre.
    Screen.edt(() -> {
      c.set(300, 100, 20);
      dc.makeDirty();
      d.repaint(DisplayManager.REPAINT_DISPLAYOBJECTS);
    });
    s.expect(d, 310, 200, 0, GRAY);
    s.expect(d, 110, 200, 0, Color.white);
    s.expect(d, 100, 200, 0, Color.white);
  }

  @Test
  public void theTransformationChangesTheView() throws Exception {
    DisplayManager d = new DisplayManager(1);
    d.layers().getLayer(0).add(new DisplayXCircle(new XCircle(100, 100, 10)));
    // A line spanning ±1e9 in x, at pixel y 150 while the view is 1:1.
    d.layers().getLayer(0).add(new DisplayXLine(new XLine(new XPoint(-1e9, 150), new XPoint(1e9, 150))));
    s = Screen.show(d, 400, 300);
    ScreenTransformation t = d.layers().getLayer(0).getTransformation();
    s.expect(d, 100, 200, 0, Color.yellow);
    s.expect(d, 0, 150, 0, Color.black);
    s.expect(d, 399, 150, 0, Color.black);
    view(d, () -> t.translate(50, -20)); // pixels: right and up
    // The centre (100,200) moved by (50,-20) is (150,180).
    s.expect(d, 150, 180, 0, Color.yellow);
    s.expect(d, 100, 200, 0, Color.white);
    view(d, () -> t.scale(new Point(150, 180), 2, 2)); // radius 20, (150,180) stays
    s.expect(d, 150, 180, 0, Color.yellow);
    // 15 pixels from the centre is inside the scaled radius of 20.
    s.expect(d, 165, 180, 0, GRAY);
    s.expect(d, 0, 80, 0, Color.black); // the line: 130 scaled about 180
    s.expect(d, 399, 80, 0, Color.black);
    // Saves the scale-2 view so setStatus can restore it after the zoom below.
    Object status = t.getStatus();
    // the 20x20 pixels about (150,180) fill the view: factor 15, centre to (200,150)
    view(d, () -> t.zoomTo(new Rectangle(0, 0, 400, 300), new Rectangle(140, 170, 20, 20), true));
    s.expect(d, 200, 150, 0, Color.yellow);
    // After the zoom the radius is 20*15=300 pixels about (200,150). Pixel (5,5) is about 243
    // pixels away, so it falls inside the disc.
    s.expect(d, 5, 5, 0, GRAY);
    view(d, () -> t.setStatus(status));
    // Restored view: (165,180) is again inside the radius-20 disc, and (5,5) is far outside it.
    s.expect(d, 165, 180, 0, GRAY);
    s.expect(d, 5, 5, 0, Color.white);
    // Back at 1:1, the centre is pixel (100,200) and (150,180) is empty.
    view(d, () -> t.resetTransform());
    s.expect(d, 100, 200, 0, Color.yellow);
    s.expect(d, 150, 180, 0, Color.white);
  }

  /**
   * Runs the change and a full repaint together on the event thread and waits for both, so the
   * expectations that follow see the new transformation.
   */
  private static void view(DisplayManager d, Runnable change) throws Exception {
    Screen.edt(() -> {
      change.run();
      d.repaint(DisplayManager.REPAINT_ALL);
    });
  }

  @Test
  public void scrollPaneScrollsALargeDisplay() throws Exception {
    ScrollDisplayManager d = new ScrollDisplayManager(1);
    d.layers().getLayer(0).add(new DisplayXCircle(new XCircle(700, 100, 20))); // pixel (700,500)
    d.setBackground(Color.white);
    // The display is larger than the 300x200 pane, so the pane has to scroll.
    d.setSize(800, 600);
    ScrollPane pane = d.getScrollPane();
    pane.setPreferredSize(new Dimension(300, 200));
    s = new Screen(pane, d);
    // Before any scrolling, the viewport starts at the display's origin.
    assertEquals(new Point(0, 0), d.getViewPort().getLocation());
    Dimension v = pane.getViewportSize();
    // Scrolls to (500,400); waitForIdle lets the resulting events finish before the viewport is
    // read.
    Screen.edt(() -> pane.setScrollPosition(500, 400));
    s.robot.waitForIdle();
    // The viewport keeps the pane's viewport size and follows the scroll position.
    assertEquals(new Rectangle(500, 400, v.width, v.height), d.getViewPort());
    // In display coordinates the disc is still found 10 pixels right of its centre (700,500).
    s.expect(d, 710, 500, 0, GRAY);
    // Display pixel (710,500) minus the scroll offset (500,400) is (210,100) in the pane. This
    // checks what the pane really shows, with alpha masked off before comparing.
    BufferedImage shown = s.capture(pane, new Rectangle(210, 100, 1, 1));
    assertEquals(GRAY.getRGB() & 0xffffff, shown.getRGB(0, 0) & 0xffffff);
  }

  @Test
  public void backgroundImageIsTiledUnderTheObjects() throws Exception {
    DisplayManager d = new DisplayManager(1);
    BufferedImage tile = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
    // Columns 0..9 are red and 10..19 are blue.
    for (int x = 0; x < 20; x++)
      for (int y = 0; y < 20; y++) tile.setRGB(x, y, (x < 10 ? Color.red : Color.blue).getRGB());
    d.setBackground(tile, new Rectangle(0, 0, 20, 20));
    d.layers().getLayer(0).add(new DisplayXCircle(new XCircle(200, 150, 30)));
    s = Screen.show(d, 400, 300);
    s.expect(d, 5, 5, 0, Color.red);
    s.expect(d, 15, 5, 0, Color.blue);
    // 385 and 395 reduce modulo 20 to 5 and 15, so the tiling repeats with the same colors down to
    // the far corner.
    s.expect(d, 385, 285, 0, Color.red);
    s.expect(d, 395, 295, 0, Color.blue);
    // Inside the disc, which is drawn over the tiles.
    s.expect(d, 215, 150, 0, GRAY);
  }

  @Test
  public void hitAndCollision() throws Exception {
    DisplayManager d = new DisplayManager(1);
    Layer layer = d.layers().getLayer(0);
    DisplayXCircle top = new DisplayXCircle(new XCircle(150, 100, 20)); // pixels 130..170
    DisplayXCircle apart = new DisplayXCircle(new XCircle(300, 100, 20));
    DisplayXList poly = list(square(50, 50, 100)); // pixels x 50..150, y 150..250
    layer.add(top);
    layer.add(apart);
    layer.add(poly);
    s = Screen.show(d, 400, 300);
    s.expect(d, 135, 200, 0, GRAY); // the first object added is on top
    CollisionManager cm = new CollisionManager(d);
    Screen.edt(() -> {
      // hit takes pixel coordinates and returns the topmost object there; (135,200) lies in both
      // the disc and the square.
      assertSame(top, layer.hit(135, 200));
      assertSame(poly, layer.hit(100, 200));
      assertSame(apart, layer.hit(300, 200));
      // Pixel x 220 lies between the disc's right edge at 170 and the other disc's left edge at
      // 280.
      assertNull(layer.hit(220, 200));
      // Overlapping counts as a collision but not as touching.
      assertTrue(cm.collision(top, poly));
      assertFalse(cm.isTouching(top, poly));
      assertFalse(cm.collision(apart, poly));
      assertFalse(cm.isTouching(apart, poly));
      // hit passes over a hidden object, so the square below is found; show restores the disc for
      // the steps that follow.
      top.hide();
      assertSame(poly, layer.hit(135, 200));
      top.show();
    });
    // 21.2 pixels from the corner (150,150), the disc of radius 20 is one pixel step away
    Screen.edt(() -> top.setTarget(new XCircle(165, 165, 20)));
    Screen.edt(() -> d.repaint(DisplayManager.REPAINT_DISPLAYOBJECTS));
    // The new centre (165,165) is pixel (165,135), and (175,135) lies 10 inside it, so the move
    // has been drawn before the checks.
    s.expect(d, 175, 135, 0, GRAY);
    Screen.edt(() -> {
      // With a gap of about 1.2 between the disc and the corner, the pair is touching but not
      // colliding.
      assertFalse(cm.collision(top, poly));
      assertTrue(cm.isTouching(top, poly));
    });
  }

  @Test
  public void thickVerticalLineKeepsItsWidth() {
    Polygon_Primitive p = Polygon_Primitive.getLinePolygon(100, 100, 100, 140, 4); // x 98..102
    // Both halves of the width are checked, one pixel either side of the centre line at x 100.
    assertTrue(p.in(101, 120));
    assertTrue(p.in(99, 120));
  }

  @Test
  public void thickParabolaOutlineKeepsItsWidthOnAndAfterAVerticalPiece() {
    // A vertical piece followed by one slanting left. At y 160 the centre line is at x
    // 100-10*20/40=95, so 96 and 94 are one pixel either side of it.
    Point[] points = {new Point(100, 100), new Point(100, 140), new Point(90, 180)};
    Polygon_Primitive p = DisplayXParabola.getCurvePolygon(points, 4);
    assertTrue(p.in(101, 120));
    assertTrue(p.in(99, 120));
    assertTrue(p.in(96, 160)); // the sides do not cross after the turn
    assertTrue(p.in(94, 160));
  }

  @Test
  public void shapeHitsWithoutAnEarlierGetBounds() {
    // One area slot; hit returns the index of the area that contains the point.
    Shape shape = new Shape(null, 1);
    shape.setArea(0, new Rectangle_Primitive(10, 10, 20, 20));
    assertEquals(0, shape.hit(15, 15));
    // After the area is replaced, hit must find the new rectangle at (100,100).
    shape.setArea(0, new Rectangle_Primitive(100, 100, 20, 20));
    assertEquals(0, shape.hit(105, 105));
  }

  @Test
  public void shapeTranslateMovesItsOnlyRectangleOnce() {
    Shape shape = new Shape(null, 1);
    shape.setArea(0, new Rectangle_Primitive(10, 10, 20, 20));
    // Bounds are taken before translating. Translating by (5,5) must then move the rectangle from
    // (10,10) to (15,15) and not on to (20,20).
    shape.getBounds();
    shape.translate(5, 5);
    assertEquals(new Point(15, 15), shape.getArea(0).getBounds().getLocation());
  }

  @Test
  public void polygonHitIgnoresSpareSlotsAfterAddPoint() {
    Polygon_Primitive p = new Polygon_Primitive();
    // The triangle (10,40),(40,10),(40,40) lies on the side x+y>=50 of its first edge. (20,20) has
    // x+y=40, so it is outside, even though an edge from (40,40) to (0,0) would pass through it.
    p.addPoint(10, 40);
    p.addPoint(40, 10);
    p.addPoint(40, 40); // one spare (0,0) slot left
    assertFalse(p.in(20, 20)); // between (40,40) and the spare slot
  }

  @Test
  public void polygonHitLeavesOutTheLineOfAnEdgePastItsEnd() {
    // Vertices (10,10),(20,10),(40,40),(10,40). At y 10 the polygon spans only x 10..20, so
    // (30,10) lies on the first edge's line but outside the polygon. (25,40), on the bottom edge,
    // counts as inside.
    Polygon_Primitive p = new Polygon_Primitive(new int[] {10, 20, 40, 10}, new int[] {10, 10, 40, 40}, 4);
    assertFalse(p.in(30, 10)); // on the line of the edge (10,10)-(20,10)
    assertTrue(p.in(25, 40)); // on the bottom edge
  }
}
