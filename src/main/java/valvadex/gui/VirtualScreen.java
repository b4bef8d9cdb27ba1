package valvadex.gui;

import java.awt.Point;
import java.awt.Rectangle;

/**
	A part of a painter representation is the virtual screen he has.
	Similar to parent picture in the canvas language, each picture has now a rectangle, which
	specifies the part of the picture, where it can be possible painted.
*/
public class VirtualScreen
{

Rectangle _screen=null;

public int getX(int original_x)
{
 return original_x + _screen.x;
}
public int vectorX (int original_x)
{
 return original_x;
}
public int getY(int original_y)
{
 // The virtual y axis points upward from the bottom of the screen rectangle. Example: screen
 // (0,0,100,50) gives getY(10)=40.
 return _screen.y + _screen.height - original_y;
}
public int vectorY (int original_y)
{
 // Vectors are only negated in y, never offset.
 return - original_y;
}
/**
	Get the x coordinate of a position of the virtual screen in screen coordinates.
*/
public int getScreenX(int original_x)
{
 return original_x - _screen.x;
}
public int getScreenY(int original_y)
{
 // The flip is its own inverse, so this matches getY. getScreenX undoes getX.
 return _screen.height-original_y + _screen.y;
}

public Point getScreenCenterPoint()
{
 // The centre is relative to the screen's own origin and ignores its x and y.
 return new Point (_screen.width/2,_screen.height/2);
}

/**
	Move and resize the screen to a new rectangle.
	The position of the rectangle is transformed by getX and getY.
	In case the old screen is null, it will be constructed at position (0,0).
*/
public void resize(Rectangle newpos)
{
 if (newpos==null)return;
 // The first resize ignores the position of newpos and places the screen at (0,0).
 if (_screen==null)_screen = new Rectangle(0, 0, newpos.width, newpos.height);
 else{
  // Later positions are interpreted in the current virtual coordinates.
  _screen = new Rectangle(getX(newpos.x), getY(newpos.y),newpos.width,newpos.height);
 }
}
/**
	Resize the screen to a new size.
	The upper, left corner will be fixed.
	In case the old screen is null, it will be constructed.
*/
public void resize(int width, int height)
{
 if (_screen==null)_screen = new Rectangle(0, 0, width, height);
 else
 {
  // Changes the rectangle in place, which also changes any rectangle handed over through
  // setScreen().
  _screen.width=width;
  _screen.height=height;
 }
}
/**
	Get the bounds of the structure.
	The method returns a new Rectangle object.
*/
public Rectangle getBounds()
{
 return new Rectangle(_screen);
}
/**
	The virtual screen is changed to a new position.
*/
public void setScreen(Rectangle newpos)
{
// Stores the reference, so later resize(width,height) calls change the caller's rectangle.
_screen=newpos;
}
/**
 * Transform an array of points into screen representation. After that the points are STScreen Points
 * @see #transform
 */
public void transform2Screen(Point[] points)
{
 if (points==null)return;
 for (int i=0;i<points.length;i++)
 {
  if (points[i]!=null)
  {
   points[i].x=getScreenX(points[i].x);
   points[i].y=getScreenY(points[i].y);
  }
 }
}
public void transform2Screen(Point p)
{
  p.x=getScreenX(p.x);
  p.y=getScreenY(p.y);
}
public void transform2Screen(Rectangle r)
{
  // Only the corner is transformed. Width and height stay as they are.
  r.x=getScreenX(r.x);
  r.y=getScreenY(r.y);
}
public void transform2ScreenX(int[] xcoord)
{
  if (xcoord==null)return;
  for (int i=0;i<xcoord.length;i++)xcoord[i]=getScreenX(xcoord[i]);
}
public void transform2ScreenY(int[] ycoord)
{
  if (ycoord==null)return;
  for (int i=0;i<ycoord.length;i++)ycoord[i]=getScreenY(ycoord[i]);
}
public void transform(Point[] screen)
{
 if (screen==null)return;
 for (int i=0;i<screen.length;i++)
 {
  if (screen[i]!=null)
  {
   screen[i].x=getX(screen[i].x);
   screen[i].y=getY(screen[i].y);
  }
 }
}
/**
* Transform a screen point into the coordinates of the virtual screen.
 */
public void transform(Point p)
{
  p.x=getX(p.x);
  p.y=getY(p.y);
}
/**
 * Transform the position of a screen rectangle into the coordinates of the virtual screen.
 */
public void transform(Rectangle screen)
{
  screen.x=getX(screen.x);
  screen.y=getY(screen.y);
}
public Object getStatus()
{
 // The snapshot copies values, so in-place resizes do not alter it. restore() installs a new
 // rectangle.
 return new VirtualScreenStatus();
}
public void setStatus(Object status)
{
 // Objects that did not come from getStatus() are ignored.
 if (!(status instanceof VirtualScreenStatus))return;
 ((VirtualScreenStatus)status).restore();
}
private class VirtualScreenStatus {
 private int _x;
 private int _y;
 private int _width;
 private int _height;
 VirtualScreenStatus()
 {
  _x=_screen.x;
  _y=_screen.y;
  _width=_screen.width;
  _height=_screen.height;

 }
 void restore()
 {
  _screen = new Rectangle(_x,_y,_width,_height);
 }
}
}
