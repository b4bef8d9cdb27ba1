package valvadex.gui;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
* A small graphic element in screen coordinates, the basic element of a drawing.
*/
public interface GraphicPrimitive
{
/** whether the pixel (x,y) lies in this primitive */
public boolean in(int x,int y);
/** moves the primitive by (dx,dy) pixels */
public void translate(int dx,int dy);
/** paints the primitive */
public void paint(Graphics g);
/** the bounding rectangle */
public Rectangle getBounds();
/** the centre */
public Point getCenter();
}
