package valvadex.gui.displayobject;

import valvadex.gui.DisplayObject;
import valvadex.gui.InputHandler;
import valvadex.gui.ObjectEditorSupport;
import valvadex.gui.Polygon_Primitive;
import valvadex.gui.ScreenTransformation;
import valvadex.gui.Shape;
import valvadex.gui.inputhandler.EditorXLine;
import valvadex.x.XLine;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** 
  *
  * DisplayObject for an XLine Object.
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

public class DisplayXLine extends DisplayObject implements ObjectEditorSupport  {
   
   // Target XLine
   private XLine _target = null;
   
   // Editor to implements InputHandler 
   private InputHandler  _editor = null;
   // DisplayObject options ////////////////
   
   /** Line paint color */
   public Color linecolor = Color.black;
   
   
   /** Line width */
   public byte width = 1;

   /**
    * Stays null if the class cannot be loaded.
    */
   public Class getTargetClass(){
    Class C = null;
      try {
      C = Class.forName("valvadex.x.XLine");
      }
      catch (ClassNotFoundException e) {}
    return C;
  }

  public Object getTarget(){
    return _target;
  }

public boolean setTarget(Object O){

    // Null is accepted and clears the target. Other types return false and leave the target
    // unchanged.
    if (O == null || O instanceof XLine) {
      _target = (XLine) O;
      makeDirty();
      return true;
      }
    return false;
  }


public String toString(){
   return super.getClass().getName()+"["+
         this.getDOString()+",linecolor="+linecolor+",XLine="+_target+"]";
  }

 /**
  * 
  * Creates DisplayXLine associated with XLine.
  * @param P  <TT>XLine</TT> Object associated  with new display object.
  * @see XLine
  */

   public DisplayXLine(XLine P) {
   super();
   setTarget(P);
   _nofixedborder = true;
   }
   
  
   /**
    * Copies width and colour only; the target and editor are not shared.
    */
   public void copyStyle(DisplayXLine o) {
   width = o.width;
   linecolor = o.linecolor;
   }
   
   
   // Paint object
   public void update(Graphics g){
     // No target, or a transform that returned no points, gives nothing to draw.
     if(getShape() == null || getShape().getArea(0) == null) // Nothing to show
       return;
     g.setColor(linecolor);
     (getShape().getArea(0)).paint(g);
   }


  /** ObjectEditorSupport Interface Implementation  */
  public InputHandler getObjectEditor() { return _editor;};

  public void setObjectEditor(InputHandler editor) { 
     _editor = editor;
      
   };
  public InputHandler createObjectEditor()  { 
   // The new editor is also stored, so getObjectEditor returns it from now on.
   return _editor = new EditorXLine(this);
   };



/** Default XLine calculations */

public Shape calculateShape(ScreenTransformation transform) {
  if(_target == null)
   return null;
  // Creates new unboxed shape 
  Shape shape=new Shape(_target,1);
  // When non-null, the first two points are taken as the screen ends of the line.
  Point points[] = transform.transform(_target);
  if (points!=null)
  shape.setArea(0,Polygon_Primitive.getLinePolygon(points[0].x,points[0].y,
                                                   points[1].x, points[1].y,width));
  return shape;

  } // calculateShape()

}
