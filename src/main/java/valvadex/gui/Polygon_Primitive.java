package valvadex.gui;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
* This class extends the class java.awt.polygon and is defined as a graphic primitive - a small graphic element which is the basic element of a drawing
*/
public class Polygon_Primitive extends Polygon implements GraphicPrimitive
{
/** Return a description string for the polygon */
public String toString()
{
 String s;
 s=getClass().getName()+"[length="+npoints+",{";
 if (xpoints.length>0)
 {
  // Prints every array slot, including capacity beyond npoints.
  for (int j=0;j<xpoints.length-1;j++) s+="("+xpoints[j]+","+ypoints[j]+"),";
  s+="("+xpoints[xpoints.length-1]+","+ypoints[ypoints.length-1]+")";
 }
 s+="}]";
 return s;
}
/**
* Calculate, if the point with defined position P(x,y) is inside the graphic primitive.
*/
public boolean in(int x, int y)
{
  // Use the Bounding Box Rectangle for a Hit Check
 if (!getBounds().contains(x,y))return false;

  // Use the Contains Method for More Rigorous Hit Check
 return ( contains(x,y) || onLine(x,y) );
}
/**
* Paint the graphic primitive with the graphic context g, defined by a picture.
*/
public void paint(java.awt.Graphics g)
{
 // Filling leaves out the right and bottom edge. Drawing the outline adds it, matching the
 // one-pixel enlargement in getBounds().
 g.fillPolygon(this);
 g.drawPolygon(this);
}
/** Helper method to ensure rotation of polygons */
static private Point rotate(int x,int y,int origin_x,int origin_y,double alpha)
{
 //rotate point (origin_x,origin_y) around point (x,y)

 double sina=Math.sin(alpha); //only evalute the sinus value once!
 double cosa=Math.cos(alpha); //only evalute the cosinus value once!

 //the rotated point is translated relative to (x,y) first
 return new Point( (int)(  cosa * (origin_x-x) - sina * (origin_y-y) ) + x,
		      (int)(  cosa * (origin_y-y) + sina * (origin_x-x) ) + y );
}
/** Construct empty polygon */
public Polygon_Primitive()
{}
/** Construct polygon, which is equal to a given polygon pol */
public Polygon_Primitive(Polygon pol)
{
 super(pol.xpoints,pol.ypoints,pol.npoints);
}
/** Constructs a new Polygon based on the given coordinate arrays. */
public Polygon_Primitive(int[] init_polyxpoints, int[] init_polyypoints, int init_length)
{ super(init_polyxpoints,init_polyypoints,init_length);
}
/** Constructs a new Polygon based on the given array of Points. */
public Polygon_Primitive(Point[] pointlist)
{
 int[] xp=new int[pointlist.length];
 int[] yp=new int[pointlist.length];
 // The point count is the array length. The coordinates are copied, so later changes to the Points
 // do not affect the polygon.
 for (int j=0;j<xp.length;j++) {xp[j]=pointlist[j].x;yp[j]=pointlist[j].y;}
 xpoints=xp;
 ypoints=yp;
 npoints=xpoints.length;
}
/** Constructs a new Polygon based on len Points of the given array, starting at pos. */
public Polygon_Primitive(Point[] pointlist,int pos,int len)
{
 int[] xp=new int[len];
 int[] yp=new int[len];
 // pos+len must not exceed pointlist.length.
 for (int j=0;j<xp.length;j++) {xp[j]=pointlist[pos+j].x;yp[j]=pointlist[pos+j].y;}
 xpoints=xp;
 ypoints=yp;
 npoints=xpoints.length;
}
/** Get the centrum of the polygon, looked at as graphics primitive */
public Point getCenter()
{
 Rectangle r=super.getBounds();
 // The half sizes round up. Example: width 5 gives an offset of 3.
 return new Point(r.x+(r.width+1)/2,r.y+(r.height+1)/2);
}
/** The bounding box of the polygon, enlarged by one pixel in width and height */
public Rectangle getBounds()
{
 // The width and height grow by one, because drawPolygon covers x through x+width inclusive.
 Rectangle r=new Rectangle(super.getBounds());
 r.width++;
 r.height++;
 return r;
}
/** Get all X-Coordinates in a points array */
private int[] xPoints(Point[] points)
{
 if (points==null)return null;
 int[] xpoly=new int[points.length];
 for (int i=0;i<xpoly.length;i++)xpoly[i]=points[i].x;
 return xpoly;
}
/** Get all Y-Coordinates in a points array */
private int[] yPoints(Point[] points)
{
 if (points==null)return null;
 int[] ypoly=new int[points.length];
 for (int i=0;i<ypoly.length;i++)ypoly[i]=points[i].y;
 return ypoly;
}
/** Get the angle of the line between the points a and b, used to orient the line polygon */
private static double angle(int a_x,int a_y,int b_x,int b_y)
{
 //l1 = (a_x,a_y)
 //l2 = (b_x,b_y)
 //vector l = a - b
 //cordinate system begins in upper left corner

 double x_=a_x-b_x; // vector_x
 // y is negated because screen y grows downward.
 double y_=b_y-a_y; // vector_y

 double fi; //angle
 double norm; //intermediate result of square
 double cosfi;

 cosfi = Math.abs(x_);
 norm = (x_*x_)+(y_*y_);
 // That is -|x_|/length, and 0 for a vertical line. Example: a=(0,0), b=(3,-4) gives x_=-3, y_=-4,
 // cosfi=-0.6, fi≈2.214, and since x_*y_>0 that is returned.
 cosfi = - ( cosfi / Math.sqrt(norm)  );

 // Rounding can push the value just outside [-1,1], where acos is undefined.
 if (cosfi>=1.0)return 0;
 else if (cosfi<=-1.0)return(Math.PI);

 fi = Math.acos(cosfi);

 if (x_*y_ >0) return fi;
 else return (2*Math.PI - fi);
}
/**
 * Create a polygon for a line
 */
public static Polygon_Primitive getLinePolygon(int x1,int y1,int x2,int y2,int width)
{
 int [] xpoly=new int[4]; //included points of polygon
 int [] ypoly=new int[4]; //included points of polygon

 if (width>1)
 {
  // Half the width is offset to each side of the line.
  width=width/2;

  //calculate the end points of the two lines, which are perpendicular to the polygon
  double alpha=angle(x1,y1,x2,y2);
  double pi2=Math.PI/2;

  Point p;
  // Corners 0 and 3 lie on one side and 1 and 2 on the other, so the order 0-1-2-3 goes around the
  // band without crossing itself.
  p=rotate(x1,y1,x1+width,y1,alpha-pi2);
  xpoly[0]=p.x;
  ypoly[0]=p.y;
  p=rotate(x1,y1,x1+width,y1,alpha+pi2);
  xpoly[1]=p.x;
  ypoly[1]=p.y;
  p=rotate(x2,y2,x2+width,y2,alpha-pi2);
  xpoly[3]=p.x;
  ypoly[3]=p.y;
  p=rotate(x2,y2,x2+width,y2,alpha+pi2);
  xpoly[2]=p.x;
  ypoly[2]=p.y;
 }
 else // width<=1, ensure, that the line also looks like a line!
 {
  // Two coincident points at each end keep four vertices, so drawPolygon still strokes the
  // segment.
  xpoly[1]=x1; xpoly[0]=x1; ypoly[1]=y1; ypoly[0]=y1;
  xpoly[3]=x2; xpoly[2]=x2; ypoly[3]=y2; ypoly[2]=y2;
 }
 return new Polygon_Primitive(xpoly,ypoly,4);
}
/**
	Create a polygon for a line between two points.
*/
public static Polygon_Primitive getLinePolygon(Point start_p,Point end_p,int width)
{
 return getLinePolygon(start_p.x,start_p.y,end_p.x,end_p.y,width);
}
/** Determine, if an point (x,y) lies on the boundary of the polygon
 * defined by its set of points
 */
public boolean onLine(int px,int py)
{
 boolean online=false;

 for (int i=1;i<npoints && !online;i++)
 {
  online=online || onLine(xpoints[i-1],ypoints[i-1],xpoints[i],ypoints[i],px,py);
 }
 // end point to start point test
 if (!online && npoints>0)
 {
  // The closing edge runs from the last point back to the first.
  online= online || onLine(xpoints[npoints-1],ypoints[npoints-1],xpoints[0],ypoints[0],px,py);
 }
 return online;
}
//-------------------------------------------------------------
// is p0 on line p1-p2 ?
//-------------------------------------------------------------
 private boolean onLine(int ax,int ay,int bx,int by,int px,int py)
{
  // check to see if pt is on line

  // first check indicates line is vertical
  if (ax == bx)
    return (( bx == px) && (py >= Math.min(ay,by)) && (py <= Math.max(ay,by)));

  // For non-vertical edges px must lie between the ends, and py is compared with the line's y at px,
  // truncated toward zero.
  double m = ((double) (ay-by))/((double) (ax-bx));
  double b = ay - m*ax;
  // point is on line if the calculated y value equals the y value of the point
  int y = (int) (m*px + b);
  if (py != y || px < Math.min(ax,bx) || px > Math.max(ax,bx))
    return false;
  else
    return true;
}
}
