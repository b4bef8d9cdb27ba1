package valvadex.gui.displayobject;

import valvadex.gui.DisplayObject;
import valvadex.gui.Polygon_Primitive;
import valvadex.gui.ScreenTransformation;
import valvadex.gui.Shape;
import valvadex.x.XParabola;
import valvadex.x.XPoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** 
  *
  * DisplayObject for an XParabola Object.
  *
  *
  * <br>
  * @see java.awt.Graphics
  * @see java.awt.Color
  * @see valvadex.gui.DisplayObject
  * @see DisplayXPoint
  * @see DisplayXLine
  * @see DisplayXSegment
  * @see DisplayXRay
  * @see DisplayXEllipse
  * @see DisplayXCircle
  * @see DisplayXParabola
  * @see DisplayXHiperbola
  * @see DisplayXUSegment
  * @see DisplayXPolygon
  * @see DisplayXUPolygon
  * @see DisplayXPolyline
  * @see DisplayXTree
  * @see DisplayXGraph
  * @see DisplayXGroup
  * @see DisplayXMatrix
  * @see DisplayXIndexedMatrix
  **/

public class DisplayXParabola extends DisplayObject {
   
   // Target XParabola
   private XParabola _target;
   
   
   // DisplayObject options ////////////////
   
   /** Radius of points representation */
   public byte radius = 5;



   /**
    * Marker shape codes passed to DisplayXPoint for the end markers; the default is SQUARE.
    */
   public static final byte ROUND = 1;
   public static final byte SQUARE = 2;
   public static final byte TRIANGLE = 3;

   /** Shape used for representation 
     * @see #ROUND,#SQUARE,#TRIANGLE
     */
   public byte shape = SQUARE;

   /** Point color */
   public Color color = Color.green;

   /** Point based border color */
   public Color bordercolor = Color.black;
   
   /** Curve paint color */
   public Color linecolor = Color.black;
  
   /* Line width */
   public byte width = 1;

   /** Paint/process extremes of parabola*/
   public boolean displaypoints = true;

   //********Interface implementation

  public Class getTargetClass(){
    Class C = null;
      try {
      C = Class.forName("valvadex.x.XParabola");
      }
      catch (ClassNotFoundException e) {}
    return C;
  }

  public Object getTarget(){
    return _target;
  }

public boolean setTarget(Object O){

    if (O == null || O instanceof XParabola) {
      _target = (XParabola) O;
      makeDirty();
      return true;
      }
    return false;
  }


public String toString(){
   return super.getClass().getName()+"["+
         this.getDOString()+",radius="+radius+",shape="+shape+",color="+color+
           ",bordercolor="+bordercolor+
          ",linecolor="+linecolor+",XSegment="+_target+"]";
  }


 /**
  * 
  * Creates DisplayXParabola associated with XParabola.
  * @param P  <TT>XParabola</TT> Object associated  with new display object.
  * @see XParabola
  */

   public DisplayXParabola(XParabola P) {
   super();
   setTarget(P);
   }
   
  /**
   * Rotates (x2,y2) about (x1,y1) by alpha and truncates the offset. E.g. rotate(0,0,10,0,pi/2)
   * gives (0,10).
   */
  private static Point rotate(int x1, int y1,int x2, int y2,double alpha) {
     double sina = Math.sin(alpha);
     double cosa = Math.cos(alpha);
     return new Point(
                           (int)(cosa*(x2-x1)-sina*(y2-y1))+x1,
                           (int)(cosa*(y2-y1)+sina*(x2-x1))+y1
                           );
   } 
  
   public void copyStyle(DisplayXParabola o) {
   radius = o.radius;
   shape = o.shape;
   width = o.width;
   color = o.color;
   bordercolor = o.bordercolor;
   linecolor = o.linecolor;
   }
  
/**
 * Gives the segment direction used to offset the curve's sides, so each side stays on its side
 * along the whole curve. The result lies between 0 and 2pi; e.g. (0,0) to (10,0) gives cosfi = 1,
 * so 0, and (0,0) to (0,10) gives pi/2.
 */
private static double angle(int x1, int y1,int x2, int y2) {
    double dx = x1-x2;
    double dy = y2-y1;
    double cosfi;
    cosfi =  dx;
    cosfi /= (Math.sqrt(dx*dx+dy*dy));
    cosfi = -cosfi;
    // Catches rounding just past -1 or 1, which would make acos return NaN.
    if(cosfi >= 1.0)
     return 0.0;
    else
     if (cosfi <= -1.0)
      return Math.PI;
    double fi = Math.acos(cosfi);
    if (dy > 0  )
      return fi;
    return  2*Math.PI - fi;
   }

   
   // Paint object
   public void update(Graphics g){
     if(getShape() == null || getShape().length() <= 0) // Nothing to show
       return;
     // Three areas means end markers were computed: 0 and 1 are the ends, either of which may be
     // null, and 2 is the curve.
     if (getShape().length()==3) {
      if  (getShape().getArea(0) != null)
        DisplayXPoint.paintPoint(g,getShape().getArea(0).getCenter(),
                       shape,radius,color,bordercolor);
      if  (getShape().getArea(1) != null)
          DisplayXPoint.paintPoint(g,getShape().getArea(1).getCenter(),
                       shape,radius,color,bordercolor);
       g.setColor(linecolor);
       (getShape().getArea(2)).paint(g);
       return;
       }
     g.setColor(linecolor);
     (getShape().getArea(0)).paint(g);
   }


/** Default parabola calculations */

public Shape calculateShape(ScreenTransformation transform) {
  if(_target == null)
   return null;
  
  Point points[] = transform.transform(_target);
  if (points==null) 
   return null;
  // Fewer than two screen points gives no polygon and so no shape.
  Polygon_Primitive poly= getCurvePolygon(points,width);
  if (poly==null)
   return  null;
  Shape shape; 
  if  (displaypoints)  {
      shape=new Shape(_target,3);
      // Both end slots start null, and update skips null slots.
      shape.setArea(0,null);
      shape.setArea(1,null);
      XPoint px = _target.source();
        Point pr;
        if( px != null) {
            pr = transform.transformPoint(px);
            // An end is marked only if it coincides with the first or last drawn point.
            if (pr.equals(points[0]) || pr.equals(points[points.length-1]))
              shape.setArea(0,DisplayXPoint.getPointArea(pr.x,pr.y,this.shape,radius));
            }
        px = _target.target();
        if( px != null) {
            pr = transform.transformPoint(px);
            if (pr.equals(points[0]) || pr.equals(points[points.length-1]))
              shape.setArea(1,DisplayXPoint.getPointArea(pr.x,pr.y,this.shape,radius));
            }
       shape.setArea(2,poly);
       }
  else {
   // Creates new unboxed shape 
       shape=new Shape(_target,1);
       shape.setArea(0,poly);  
     }  
  return shape;   
   } // calculateShape()


   /**
    * Builds a closed outline: one side forwards in slots 0..len-1, the other side backwards in
    * slots 2*len-1..len. E.g. len=3 fills 0,1,2 then 5,4,3.
    */
   public static Polygon_Primitive getCurvePolygon( Point[] points,int width)
{
   int len = points.length;
   if ( len < 2)
    return null;
    
 //   Convert list of points to polygon
   int[] xp=new int[2*len], yp=new int[2*len];

   // At width 1 or less both sides are the curve itself, so the polygon traces it out and back.
   if (width <= 1){ 
     for(int i=0;i<len;i++){
          xp[i] = points[i].x; xp[2*len-i-1] = points[i].x;
          yp[i] = points[i].y; yp[2*len-i-1] = points[i].y;
          }
      }
   else
     {
     // First find perpendicular direction of segment to set line begin/end;
     width/=2;
     double pi2 = Math.PI/2; 
     // The first point takes the direction of the first segment; every later point takes the
     // segment ending at it.
     double alpha = angle(points[0].x,points[0].y,points[1].x,points[1].y);
     for(int i=0;i<len;i++) {
         if (i > 0) 
            alpha = angle(points[i-1].x,points[i-1].y,
                                      points[i].x,points[i].y); 
         // Each side is offset by half the width (halved just above), perpendicular to the
         // segment. E.g. width 4 on a horizontal segment gives (x,y+2) and (x,y-2).
         Point p =  rotate(points[i].x,points[i].y,
                                points[i].x+width, points[i].y,alpha-pi2);
         xp[i] = p.x; yp[i] = p.y;
         p = rotate(points[i].x,points[i].y,
                                points[i].x+width, points[i].y,alpha+pi2);
         xp[2*len-i-1]=p.x; yp[2*len-i-1]=p.y;
         }
      } // width > 1
      return new Polygon_Primitive(xp,yp,xp.length);
} 

}
