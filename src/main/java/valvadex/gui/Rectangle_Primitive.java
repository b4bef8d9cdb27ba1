package valvadex.gui;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
* This class extends the class java.awt.Rectangle and is defined as a graphic primitive
*/
public class Rectangle_Primitive extends java.awt.Rectangle implements GraphicPrimitive
{
/** Return a description string for the object*/
public String toString()
{
 return this.getClass().getName()+"[point=("+x+","+y+"),width="+width+",height="+height+"]";
}
/** Get the center of a primitive point. */
public Point getCenter()
{
 // x rounds up and y rounds down. Example: (0,0,5,5) gives (3,2).
 return new Point(x+(width+1)/2,y+height/2);
}
/**
* Calculate, if the point with defined position P(x,y) is inside the graphic primitive.
*/
public boolean in(int x,int y)
{
 return contains(x,y);
}
/**
* Paint the graphic primitive with the graphic context g, defined by a picture.
*/
public void paint(java.awt.Graphics g)
{
 g.fillRect(x, y, width, height);
 // AWT drawRect covers width+1 by height+1 pixels, so one is taken off to stay inside the fill and
 // the bounds.
 g.drawRect(x, y, width-1, height-1);
}
/** Return a bounding rectangle of an primitive */
public Rectangle getBounds()
{
 // Returns this rectangle itself, so changing the result moves the primitive.
 return this;
}
public Rectangle_Primitive()
{
 super();
}
public Rectangle_Primitive(int width,int height)
{
 super(width,height);
}
public Rectangle_Primitive(int x,int y,int width,int height)
{
 super(x,y,width,height);
}
public Rectangle_Primitive(Rectangle r)
{
 super(r);
}
}
