package valvadex.gui.displayobject;

import valvadex.gui.Circle_Primitive;
import valvadex.gui.GraphicPrimitive;
import valvadex.gui.Polygon_Primitive;
import valvadex.gui.Rectangle_Primitive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws point markers: ROUND 1 (circle), SQUARE 2, TRIANGLE 3.
 * A marker of radius r reaches r pixels from its centre to each side, and its area has the same
 * centre, so the marker of an area is painted at the area's getCenter().
 */
public class DisplayXPoint {
  public static void paintPoint(Graphics g, Point p, byte shape, byte radius, Color color, Color bordercolor) {
    int r = radius;
    if (shape == DisplayXCircle.TRIANGLE) {
      Polygon_Primitive t = triangle(p.x, p.y, r);
      g.setColor(color);
      g.fillPolygon(t);
      g.setColor(bordercolor);
      g.drawPolygon(t);
    } else if (shape == DisplayXCircle.SQUARE) {
      g.setColor(color);
      g.fillRect(p.x - r, p.y - r, 2 * r, 2 * r);
      g.setColor(bordercolor);
      g.drawRect(p.x - r, p.y - r, 2 * r, 2 * r);
    } else {
      g.setColor(color);
      g.fillOval(p.x - r, p.y - r, 2 * r, 2 * r);
      g.setColor(bordercolor);
      g.drawOval(p.x - r, p.y - r, 2 * r, 2 * r);
    }
  }

  private static Polygon_Primitive triangle(int x, int y, int r) {
    return new Polygon_Primitive(new int[] {x, x - r, x + r}, new int[] {y - r, y + r, y + r}, 3);
  }

  public static GraphicPrimitive getPointArea(int x, int y, byte shape, byte radius) {
    if (shape == DisplayXCircle.TRIANGLE) return triangle(x, y, radius);
    if (shape == DisplayXCircle.SQUARE) return new Rectangle_Primitive(x - radius, y - radius, 2 * radius, 2 * radius);
    return new Circle_Primitive(x, y, radius + 1);
  }

  public static GraphicPrimitive getPointArea(Point p, byte shape, byte radius) {
    return getPointArea(p.x, p.y, shape, radius);
  }
}
