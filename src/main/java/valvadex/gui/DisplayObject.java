package valvadex.gui;

import java.awt.Rectangle;

/**
* A painter that shows a target object through a Shape calculated against the layer's transformation.
*/
public abstract class DisplayObject extends Painter
{
public DisplayObject()
{
 super();
}
public abstract Shape calculateShape(ScreenTransformation transform);
public Rectangle calculateBounds()
{
 throw new UnsupportedOperationException();
}
public Shape getShape()
{
 throw new UnsupportedOperationException();
}
public GraphicPrimitive getOuterShape()
{
 throw new UnsupportedOperationException();
}
public boolean hit(int x,int y)
{
 throw new UnsupportedOperationException();
}
public String getDOString()
{
 throw new UnsupportedOperationException();
}
}
