package valvadex.gui.displayobject;

import valvadex.gui.GraphicPrimitive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws point markers: ROUND 1 (circle), SQUARE 2, TRIANGLE 3.
 */
public class DisplayXPoint {
  public static void paintPoint(Graphics g, Point p, byte shape, byte radius, Color color, Color bordercolor) {
    throw new UnsupportedOperationException();
  }

  public static GraphicPrimitive getPointArea(int x, int y, byte shape, byte radius) {
    throw new UnsupportedOperationException();
  }

  public static GraphicPrimitive getPointArea(Point p, byte shape, byte radius) {
    throw new UnsupportedOperationException();
  }
}
