package valvadex.gui.displayobject;

import valvadex.gui.Circle_Primitive;
import valvadex.gui.DisplayObject;
import valvadex.gui.ScreenTransformation;
import valvadex.gui.Shape;
import valvadex.x.XCircle;
import valvadex.x.XPoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/** 
  *
  * DisplayObject for an XCircle Object.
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

public class DisplayXCircle extends DisplayObject {
   
   // Target XCircle
   private XCircle _target = null;
   
   
   // DisplayObject options ////////////////
   
   /** Radius of points representation */
   public byte radius = 5;



   /**
    * Marker shape codes passed to DisplayXPoint for the centre point; the shape field holds one of
    * them.
    */
   public static final byte ROUND = 1;
   public static final byte SQUARE = 2;
   public static final byte TRIANGLE = 3;

   /** Shape used for representation 
     * @see #ROUND,#SQUARE,#TRIANGLE
     */
   public byte shape = ROUND;

   /** Point color */
   public Color color = Color.yellow;

   /** Border color */
  public Color bordercolor = Color.black;
   
   /** Line interior color */
   public Color linecolor = Color.black;
   /** Background color */
   public Color backcolor = Color.lightGray;

   /** Paint area insice circle */
   public boolean filled = true;

  //********Interface implementation

  public Class getTargetClass(){
    // Stays null if the class cannot be loaded, so callers get null rather than an exception.
    Class C = null;
      try {
      C = Class.forName("valvadex.x.XCircle");
      }
      catch (ClassNotFoundException e) {}
    return C;
  }

  public Object getTarget(){
    return _target;
  }

public boolean setTarget(Object O){

    // Null is accepted and clears the target. Any other type returns false and leaves the current
    // target as it was.
    if (O == null || O instanceof XCircle) {
      _target = (XCircle) O;
      // Marks the cached shape stale so it is recalculated against the new target.
      makeDirty();
      return true;
      }
    return false;
  }


public String toString(){
   return super.getClass().getName()+"["+
      this.getDOString()+",radius="+radius+",shape="+shape+",color="+color+
           ",bordercolor="+bordercolor+
           ",linecolor="+linecolor+", backcolor="+backcolor+
          ",XCircle="+_target+"]";
  }



   /**
     * 
     * Creates DisplayXCircle associated with XCircle.
     * @param C  <TT>XCircle</TT> Object associated  with new display object.
     * @see XCircle
     */
  public DisplayXCircle(XCircle C) {
   super();
   setTarget(C);
   // Unlike DisplayXLine and DisplayXList, this constructor makes the object visible at once.
   show();
   }
   
  
   /**
    * Copies only the centre-point style; linecolor, backcolor and filled stay as they were.
    */
   public void copyStyle(DisplayXCircle c) {
   radius = c.radius;
   shape = c.shape;
   color = c.color;
   bordercolor = c.bordercolor;
   }
   
   
   // Paint object
   public void update(Graphics g){
     if(getShape() == null || getShape().length() <= 0) // Nothing to show
       return;
     // The disc is painted before the outline and the centre point, so both stay visible on top of
     // it.
     if (filled) // display background
     {
     g.setColor(backcolor);
     (getShape().getArea(1)).paint(g);
     }
     g.setColor(linecolor);
     
     // Area 1 is the disc and area 0 the centre marker, as set in calculateShape.
     Rectangle r = getShape().getArea(1).getBounds();
     // AWT drawOval covers width+1 by height+1 pixels, so one is taken off to stay inside the
     // bounds.
     g.drawOval(r.x,r.y,r.width-1,r.height-1);
     DisplayXPoint.paintPoint(g, getShape().getArea(0).getCenter(), shape, radius, color, bordercolor);
   }


/** Default Circle calculations */

public Shape calculateShape(ScreenTransformation transform) {
  if(_target == null)
   return null;
  // Creates new boxed shape 
  Shape shape=new Shape(_target,2);
  
  Point p=transform.transformPoint(_target.center());
  // The radius goes through as a vector, so the translation is not applied but scaling and any
  // rotation are.
  Point r=transform.transformVector(new XPoint(0.0,_target.radius()));
  // This is the vector's length, truncated; e.g. (3,4) gives 5. Squaring in double avoids int
  // overflow.
  int ra=(int)Math.sqrt((double)r.x*r.x+(double)r.y*r.y);
  
  shape.setArea(0,DisplayXPoint.getPointArea(p.x,p.y,this.shape,radius));
  shape.setArea(1,  new Circle_Primitive(p.x,p.y,ra));
  return shape;   
   } // calculateShape()
   
}
