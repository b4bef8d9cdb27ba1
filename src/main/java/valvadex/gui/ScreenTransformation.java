package valvadex.gui;

import valvadex.x.XPoint;

import java.awt.Point;
import java.awt.Rectangle;

/**
* Maps X coordinates to the pixels of a virtual screen.
*/
public class ScreenTransformation
{
public void setVirtualScreen(VirtualScreen screen)
{
 throw new UnsupportedOperationException();
}
public Point[] transform(Object O)
{
 throw new UnsupportedOperationException();
}
public Point transformPoint(XPoint p)
{
 throw new UnsupportedOperationException();
}
public Point transformVector(XPoint p)
{
 throw new UnsupportedOperationException();
}
public boolean drawable(XPoint p)
{
 throw new UnsupportedOperationException();
}
public void translate(int dx,int dy)
{
 throw new UnsupportedOperationException();
}
public void scale(Point p,double sx,double sy)
{
 throw new UnsupportedOperationException();
}
public void zoomTo(Rectangle view,Rectangle area,boolean keepaspect)
{
 throw new UnsupportedOperationException();
}
public void resetTransform()
{
 throw new UnsupportedOperationException();
}
public Object getStatus()
{
 throw new UnsupportedOperationException();
}
public void setStatus(Object status)
{
 throw new UnsupportedOperationException();
}
}
