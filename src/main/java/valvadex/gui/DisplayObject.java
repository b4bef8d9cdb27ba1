package valvadex.gui;

import java.awt.Rectangle;

/**
* A painter that shows a target object through a Shape calculated against the layer's transformation.
*/
public abstract class DisplayObject extends Painter
{
private Shape _shape=null;

public DisplayObject()
{
 super();
}
public abstract Shape calculateShape(ScreenTransformation transform);
/**
	Recalculates the cached shape against the current transformation and returns its bounds,
	null without a layer or shape. The bounds are copied, because translating the shape moves the
	shape's own bounds too.
*/
public Rectangle calculateBounds()
{
 ScreenTransformation t=getTransformation();
 _shape=(t==null)?null:calculateShape(t);
 if (_shape==null || _shape.getBounds()==null)return null;
 return new Rectangle(_shape.getBounds());
}
/** the shape of the last calculateBounds, null before */
public Shape getShape()
{
 return _shape;
}
/**
	The primitive that carries the body of the object: the last area of the shape, which is painted
	first (the disc of a circle, the fill of a polygon, the line itself), or null.
*/
public GraphicPrimitive getOuterShape()
{
 if (_shape==null)return null;
 for (int i=_shape.length()-1;i>=0;i--)
  if (_shape.getArea(i)!=null)return _shape.getArea(i);
 return null;
}
/** whether the pixel (x,y) hits a primitive of the shape */
public boolean hit(int x,int y)
{
 return _shape!=null && _shape.in(x,y);
}
public String getDOString()
{
 return getPainterString();
}
}
