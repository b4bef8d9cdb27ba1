package valvadex.gui;

import valvadex.x.XBaseline;
import valvadex.x.XParabola;
import valvadex.x.XPoint;
import valvadex.x.XPolygon;
import valvadex.x.XPolyline;
import valvadex.x.XRay;
import valvadex.x.XSegment;
import valvadex.x.XUPolygon;

import java.awt.Point;
import java.awt.Rectangle;

/**
* Maps X coordinates to the pixels of a virtual screen.
* A point (x,y) goes to (x*sx+tx, y*sy+ty) in the coordinates of the virtual screen, whose y axis
* points upward, and from there through getScreenX/getScreenY to pixels.
* Lines, rays and XUPolygons are cut to the screen enlarged by MARGIN pixels, so their pixels stay
* small even when they reach far off the screen. Bounded objects keep their whole outline, cut only
* to the LIMIT that drawing handles, so the area they give is that of the whole object.
*/
public class ScreenTransformation
{
protected VirtualScreen _screen=null;
protected double _sx=1,_sy=1,_tx=0,_ty=0;
private static final int MARGIN=100;
/** the largest pixel coordinate that drawing handles (16 bit window coordinates) */
private static final double LIMIT=32767;
private static final double[] LIMITS={-LIMIT,LIMIT,-LIMIT,LIMIT};

public void setVirtualScreen(VirtualScreen screen)
{
 _screen=screen;
}
/** pixel x of an X coordinate */
private double px(double x)
{
 return x*_sx+_tx+_screen.getScreenX(0);
}
/** pixel y of an X coordinate; the flip of getScreenY makes a larger y higher */
private double py(double y)
{
 return _screen.getScreenY(0)-(y*_sy+_ty);
}
/** virtual screen x of a pixel x */
protected double vx(double px)
{
 return px-_screen.getScreenX(0);
}
/** virtual screen y of a pixel y */
protected double vy(double py)
{
 return _screen.getScreenY(0)-py;
}
private static int round(double v)
{
 return (int)Math.round(Math.max(-1e9,Math.min(1e9,v)));
}
/** the screen enlarged by MARGIN, as xmin,xmax,ymin,ymax in pixels */
private double[] box(int margin)
{
 Rectangle r=_screen.getBounds();
 return new double[]{-margin,r.width+margin,-margin,r.height+margin};
}
/**
	Returns the screen points of an object: one for a point, the visible ends for a line or ray
	(null when it misses the screen), the ends of a segment, sample points along a parabola between its ends,
	the vertices of a polyline, the outline of a polygon and, for an XUPolygon, its outline closed
	through the far ends of its rays. Other objects give null.
*/
public Point[] transform(Object O)
{
 if (O instanceof XPoint) return new Point[]{transformPoint((XPoint)O)};
 if (O instanceof XSegment) return clipLine(((XBaseline)O).source(),((XBaseline)O).target(),0,1,LIMITS);
 if (O instanceof XRay) return clipLine(((XBaseline)O).source(),((XBaseline)O).target(),0,Double.POSITIVE_INFINITY,box(MARGIN));
 if (O instanceof XBaseline) return clipLine(((XBaseline)O).source(),((XBaseline)O).target(),Double.NEGATIVE_INFINITY,Double.POSITIVE_INFINITY,box(MARGIN));
 if (O instanceof XParabola) return transformParabola((XParabola)O);
 if (O instanceof XUPolygon) return clipPolygon(((XUPolygon)O).getInfiniteXPolygon(),box(MARGIN));
 if (O instanceof XPolygon) return clipPolygon((XPolyline)O,LIMITS);
 if (O instanceof XPolyline)
 {
  XPolyline pol=(XPolyline)O;
  Point[] points=new Point[pol.length()];
  for (int i=0;i<points.length;i++)points[i]=transformPoint(pol.point(i));
  return points;
 }
 return null;
}
/** Liang-Barsky: the part of s+t*(e-s), t0<=t<=t1, inside the box b */
private Point[] clipLine(XPoint s,XPoint e,double t0,double t1,double[] b)
{
 double x0=px(s.x),y0=py(s.y),dx=px(e.x)-x0,dy=py(e.y)-y0;
 double[] p={-dx,dx,-dy,dy};
 double[] q={x0-b[0],b[1]-x0,y0-b[2],b[3]-y0};
 for (int i=0;i<4;i++)
 {
  if (p[i]==0) { if (q[i]<0) return null; }
  else if (p[i]<0) t0=Math.max(t0,q[i]/p[i]);
  else t1=Math.min(t1,q[i]/p[i]);
 }
 if (t0>t1 || Double.isInfinite(t0) || Double.isInfinite(t1)) return null;
 return new Point[]{new Point(round(x0+t0*dx),round(y0+t0*dy)),new Point(round(x0+t1*dx),round(y0+t1*dy))};
}
/** signed distance of a pixel to edge e of the box, not negative inside */
private static double inside(double[] b,int e,double x,double y)
{
 switch (e)
 {
  case 0: return x-b[0];
  case 1: return b[1]-x;
  case 2: return y-b[2];
  default: return b[3]-y;
 }
}
/** Sutherland-Hodgman: the closed outline cut to the box b, null when nothing is left */
private Point[] clipPolygon(XPolyline pol,double[] b)
{
 int m=0,n=pol.length();
 double[] x=new double[n],y=new double[n];
 for (int i=0;i<n;i++)
 {
  XPoint p=pol.point(i);
  if (p==null)continue;
  x[m]=px(p.x);y[m++]=py(p.y);
 }
 for (int e=0;e<4 && m>0;e++)
 {
  double[] nx=new double[2*m],ny=new double[2*m];
  int k=0;
  for (int i=0;i<m;i++)
  {
   int j=(i+m-1)%m;
   double di=inside(b,e,x[i],y[i]),dj=inside(b,e,x[j],y[j]);
   if ((di>=0)!=(dj>=0))
   {
    double f=dj/(dj-di);
    nx[k]=x[j]+f*(x[i]-x[j]);ny[k++]=y[j]+f*(y[i]-y[j]);
   }
   if (di>=0) {nx[k]=x[i];ny[k++]=y[i];}
  }
  x=nx;y=ny;m=k;
 }
 if (m==0)return null;
 Point[] points=new Point[m];
 for (int i=0;i<m;i++)points[i]=new Point(round(x[i]),round(y[i]));
 return points;
}
/**
	The arc of a parabola between its ends is a quadratic Bezier curve, also on the screen.
	It is halved until each piece is flat and short, or lies wholly outside the LIMIT of drawing.
*/
private Point[] transformParabola(XParabola par)
{
 XPoint s=par.source(),t=par.target(),f=par.focus(),v=par.vertex();
 if (s==null || t==null)return null;
 // the curve is v+x*u+x*x/(4p)*n with the axis n towards the focus and p the focal distance
 double p=f.distance(v);
 if (p<1e-12)return clipLine(s,t,0,1,LIMITS);
 double nx=(f.x-v.x)/p,ny=(f.y-v.y)/p,ux=ny,uy=-nx;
 double x0=(s.x-v.x)*ux+(s.y-v.y)*uy,x1=(t.x-v.x)*ux+(t.y-v.y)*uy;
 // control point: the tangents at both ends meet above the middle parameter
 double xc=(x0+x1)/2,yc=x0*x0/(4*p)+x0/(2*p)*(x1-x0)/2;
 double cx=v.x+xc*ux+yc*nx,cy=v.y+xc*uy+yc*ny;
 java.util.Vector points=new java.util.Vector();
 double[] p0={px(s.x),py(s.y)};
 points.addElement(new Point(round(p0[0]),round(p0[1])));
 flatten(p0,new double[]{px(cx),py(cy)},new double[]{px(t.x),py(t.y)},0,LIMITS,points);
 Point[] result=new Point[points.size()];
 points.copyInto(result);
 return result;
}
private void flatten(double[] p0,double[] c,double[] p1,int depth,double[] b,java.util.Vector points)
{
 boolean out=false;
 for (int e=0;e<4;e++)
  out|=inside(b,e,p0[0],p0[1])<0 && inside(b,e,c[0],c[1])<0 && inside(b,e,p1[0],p1[1])<0;
 double dx=(p0[0]+p1[0])/2-c[0],dy=(p0[1]+p1[1])/2-c[1];
 double lx=p1[0]-p0[0],ly=p1[1]-p0[1];
 if (!out && depth<48 && (dx*dx+dy*dy>0.25 || lx*lx+ly*ly>MARGIN*MARGIN))
 {
  double[] q0={(p0[0]+c[0])/2,(p0[1]+c[1])/2},q1={(c[0]+p1[0])/2,(c[1]+p1[1])/2};
  double[] m={(q0[0]+q1[0])/2,(q0[1]+q1[1])/2};
  flatten(p0,q0,m,depth+1,b,points);
  flatten(m,q1,p1,depth+1,b,points);
  return;
 }
 // a piece outside stays outside on the same side when its end is pulled in to the box
 points.addElement(new Point(round(Math.max(b[0],Math.min(b[1],p1[0]))),round(Math.max(b[2],Math.min(b[3],p1[1])))));
}
public Point transformPoint(XPoint p)
{
 return new Point(round(px(p.x)),round(py(p.y)));
}
/** A vector is scaled and flipped like a point, but not translated. */
public Point transformVector(XPoint p)
{
 return new Point(_screen.vectorX(round(p.x*_sx)),_screen.vectorY(round(p.y*_sy)));
}
/** whether the point maps to pixels that drawing can use */
public boolean drawable(XPoint p)
{
 double x=px(p.x),y=py(p.y);
 return Math.abs(x)<=LIMIT && Math.abs(y)<=LIMIT;
}
/** moves the view by (dx,dy) pixels */
public void translate(int dx,int dy)
{
 _tx+=_screen.vectorX(dx);
 _ty+=_screen.vectorY(dy);
}
/** scales by (sx,sy) about the pixel p, which keeps its place */
public void scale(Point p,double sx,double sy)
{
 double cx=vx(p.x),cy=vy(p.y);
 _sx*=sx;_tx=cx+sx*(_tx-cx);
 _sy*=sy;_ty=cy+sy*(_ty-cy);
}
/**
	Maps the pixel rectangle area onto the pixel rectangle view, centre onto centre.
	With keepaspect both axes take the smaller of the two scales, so all of area stays in view.
*/
public void zoomTo(Rectangle view,Rectangle area,boolean keepaspect)
{
 if (view==null || area==null || area.width<=0 || area.height<=0)return;
 double sx=view.width/(double)area.width,sy=view.height/(double)area.height;
 if (keepaspect)sx=sy=Math.min(sx,sy);
 double ax=vx(area.x+area.width/2.0),ay=vy(area.y+area.height/2.0);
 double cx=vx(view.x+view.width/2.0),cy=vy(view.y+view.height/2.0);
 _sx*=sx;_tx=cx+sx*(_tx-ax);
 _sy*=sy;_ty=cy+sy*(_ty-ay);
}
/** back to 1:1: an X unit is a pixel and the X origin is the virtual screen's origin */
public void resetTransform()
{
 _sx=_sy=1;
 _tx=_ty=0;
}
public Object getStatus()
{
 return new double[]{_sx,_sy,_tx,_ty};
}
/** Objects that did not come from getStatus() are ignored. */
public void setStatus(Object status)
{
 if (!(status instanceof double[]) || ((double[])status).length!=4)return;
 double[] s=(double[])status;
 _sx=s[0];_sy=s[1];_tx=s[2];_ty=s[3];
}
public String toString()
{
 return getClass().getName()+"[sx="+_sx+",sy="+_sy+",tx="+_tx+",ty="+_ty+"]";
}
}
