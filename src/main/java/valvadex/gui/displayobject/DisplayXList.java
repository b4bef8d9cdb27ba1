package valvadex.gui.displayobject;

import valvadex.gui.DisplayObject;
import valvadex.gui.Polygon_Primitive;
import valvadex.gui.ScreenTransformation;
import valvadex.gui.Shape;
import valvadex.lang.BasicList;
import valvadex.lang.List;
import valvadex.lang.ListItem;
import valvadex.lang.ListView;
import valvadex.x.XLine;
import valvadex.x.XParabola;
import valvadex.x.XPoint;
import valvadex.x.XPolygon;
import valvadex.x.XPolyline;
import valvadex.x.XRay;
import valvadex.x.XSegment;
import valvadex.x.XUPolygon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** 
  *
  * DisplayObject for an BasicList of XObjects.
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

public class DisplayXList extends DisplayObject {

   //Target list
   private ListView _target;

    // possible shape types

    public static final int UNKNOWN = 0;  
    /**
     * Tags stored beside each area of the shape; update switches on them to pick how an area is
     * painted.
     */
    public static final int POINT_SHAPE  =  1;  // point shapes
    public static final int LINE_SHAPE  =  2;  // line shapes
    public static final int POLY_SHAPE  =  3;  // polygon shapes
   
  
   // DisplayObject options ////////////////
   
   /** Radius of points representation */
   public byte radius = 5;



   public static final byte ROUND = 1;
   public static final byte SQUARE = 2;
   public static final byte TRIANGLE = 3;

   /** Shape used for representation 
     * @see #ROUND,#SQUARE,#TRIANGLE
     */
   public byte shape = ROUND;
  
   /** Point & text color*/
   public Color color = Color.yellow;

   /** Point border color */
   public Color bordercolor = Color.black;
   
   /** Line/text interior color */
   public Color linecolor = Color.black;
   
   /** Polygon background color*/
   public Color backcolor = new Color(0,166,166);
   
  
   /** Line & border width for polygons  */
   public byte width = 1;

   /** Display endpoints switch */
   public boolean display_endpoints = false;
   
   /** Fill-background polygons switch  */
   public boolean fill_polygons = true; 




  //********Interface implementation

  public Class getTargetClass(){
    Class C = null;
      try {
      C = Class.forName("valvadex.lang.ListView");
      }
      catch (ClassNotFoundException e) {}
    return C;
  }

  public Object getTarget(){
    return _target;
  }

public boolean setTarget(Object O) {

    // A ListView is kept as given. A BasicList is wrapped in its own view. Any other type returns
    // false and leaves the target unchanged.
    if (O==null || O instanceof ListView) {
      _target = (ListView) O;
      makeDirty();
      return true;
      } 
    else
     if (O instanceof BasicList) {  // create listview
        _target = ((BasicList) O).getListView();
        makeDirty();
        return true;
        }
    return false;
 }


public String toString(){
   return super.getClass().getName()+"["+
         this.getDOString()+",linecolor="+linecolor+",List="+_target+"]";
  }

 /**
  * 
  * Creates DisplayXList associated with a list.
  * @param value  <TT>BasicList</TT> The basic list object associated  with new display object.
  * @see BasicList
  */

   public DisplayXList(BasicList value) {
   super();
   setTarget(value);
   }
 /**
  * 
  * Creates DisplayXList associated with a list view.
  * @param value  <TT>ListView</TT> The List view object associated  with new display object.
  * @see ListView
  */

   public DisplayXList(ListView value) {
   super();
   setTarget(value);
   }

   public void copyStyle(DisplayXList o) {
   width = o.width;
   shape = o.shape;
   radius = o.radius;
   color = o.color;
   bordercolor = o.bordercolor;
   linecolor = o.linecolor;
   backcolor = o.backcolor;
   }
   
/**
 * Appends area/tag pairs for one list element. With endpoints set it adds only point markers,
 * otherwise the line and fill areas.
 */
private  void appendShape(Object O,List L,boolean endpoints,ScreenTransformation transform){
   if (O == null)
        return;
     Point points[] = transform.transform(O);
     // Elements the transform gives no points for add nothing.
     if (points == null || points.length == 0) 
        return;
       
     // These are plain ifs, not else-ifs, so every test that matches adds its areas.
     if (O instanceof XPoint)
        L.add(DisplayXPoint.getPointArea(points[0].x,points[0].y,shape,radius),
                     new Integer(POINT_SHAPE));
     // XLine and non-endpoint XRay/XSegment use points[0] and points[1] as the two screen ends.
     if (O instanceof XLine)
       L.add(Polygon_Primitive.getLinePolygon(points[0].x,points[0].y,
                          points[1].x, points[1].y,width),new Integer(LINE_SHAPE));
                                      
     if (O instanceof XRay) {
      // For a ray only its start point, points[0], is marked.
      if (endpoints)
        L.add(DisplayXPoint.getPointArea(points[0].x,points[0].y,shape,radius),
                     new Integer(POINT_SHAPE));
      else
        L.add(Polygon_Primitive.getLinePolygon(points[0].x,points[0].y,
                          points[1].x, points[1].y,width),new Integer(LINE_SHAPE));
       } // Ray
                        
     if (O instanceof XSegment) {
       if (endpoints) {
        L.add(DisplayXPoint.getPointArea(points[0],shape,radius),
                     new Integer(POINT_SHAPE));
        L.add(DisplayXPoint.getPointArea(points[1],shape,radius),
                     new Integer(POINT_SHAPE));
        } // endpoints
      else
        L.add(Polygon_Primitive.getLinePolygon(points[0].x,points[0].y,
                          points[1].x, points[1].y,width),new Integer(LINE_SHAPE));
       } // segment
       
       
     if (O instanceof XParabola) {
      XParabola para = (XParabola) O;
      if (endpoints)
        {
        XPoint px = para.source();
        Point pr;
        // An end is marked only if its screen point equals the first or last point of the drawn
        // curve. A null end adds nothing.
        if( px != null) {
            pr = transform.transformPoint(px);
            if (pr.equals(points[0]) || pr.equals(points[points.length-1]))
              L.add(DisplayXPoint.getPointArea(pr.x,pr.y,shape,radius),
                     new Integer(POINT_SHAPE));
            }
        px = para.target();
        if( px != null) {
            pr = transform.transformPoint(px);
            if (pr.equals(points[0]) || pr.equals(points[points.length-1]))
              L.add(DisplayXPoint.getPointArea(pr.x,pr.y,shape,radius),
                     new Integer(POINT_SHAPE));
            }
         } // endpoints
      else
        L.add(DisplayXParabola.getCurvePolygon(points,width),new Integer(LINE_SHAPE));
      } // parabola


     if (O instanceof XPolyline) {
       XPolyline pol = (XPolyline)O; 
       int len = pol.length();
       // screen points of the whole object, used for the filled area
       Point outline[] = points;
       if (endpoints)
        {
        // Only vertices the transform can draw are marked.
        for(int i=0; i < len; i++)
           if(transform.drawable(pol.point(i))) 
         L.add(DisplayXPoint.getPointArea(transform.transformPoint(pol.point(i)),shape,radius),
                     new Integer(POINT_SHAPE));
        // In endpoints mode no edges or fill are added.
        return;
        } // endpoints

         
       // Edges 0 to len-2 only; the closing edge is added for XPolygon below. Edges with fewer
       // than two screen points are skipped.
       for(int i=0; i < len-1; i++)
          {
           points=transform.transform(pol.segment(i));
           if (points==null || points.length<2)
           continue;
           L.add(
                     Polygon_Primitive.getLinePolygon(points[0], points[1],width),
                   new Integer(LINE_SHAPE)
                );
          } 
       
       
       if  (O instanceof XPolygon) {
          points=transform.transform(pol.segment(len-1));
          if (points!=null && points.length>=2)
           L.add(
              Polygon_Primitive.getLinePolygon(points[0], points[1],width),
                  new Integer(LINE_SHAPE)
                );
          // The fill is added after the edges, so the reverse loop in update paints it first and
          // the edges on top.
          L.add(new Polygon_Primitive(outline),new Integer(POLY_SHAPE));
       } // closed poligon    
       
       if  (O instanceof XUPolygon) {
         // A XUPolygon gets both of its rays as edges in addition to the chain of segments.
         points=transform.transform(((XUPolygon)pol).outRay());
         if (points!=null && points.length>=2) 
         L.add(
              Polygon_Primitive.getLinePolygon(points[0], points[1],width),
                  new Integer(LINE_SHAPE)
                );
         points=transform.transform(((XUPolygon)pol).inRay());
         if (points!=null && points.length>=2)
          L.add(
              Polygon_Primitive.getLinePolygon(points[0], points[1],width),
                  new Integer(LINE_SHAPE)
                );
        L.add(new Polygon_Primitive(outline),new Integer(POLY_SHAPE));
       } // UPolygon 
      } // Polyline 


   }
   
   
   // Paint object
   public void update(Graphics g) {
     if(getShape() == null || getShape().length() <= 0) // Nothing to show
       return;
     Shape s= getShape(); 
     
     // The list is walked backwards, so areas added first are painted last. Endpoints come first
     // in calculateShape, which puts them on top.
     for (int i=s.length()-1;i>=0;i--){ // second priority to endpoints
          switch (s.getInts()[i]) {
              case POINT_SHAPE: DisplayXPoint.paintPoint(g,s.getArea(i).getCenter(),shape,radius,color,bordercolor);
                                break;
              case LINE_SHAPE:  g.setColor(linecolor); 
                                (s.getArea(i)).paint(g); 
                                break;
              // With fill_polygons off the area is still kept in the shape but not painted.
              case POLY_SHAPE:  if (fill_polygons) {// display background
                                         g.setColor(backcolor);
                                          (s.getArea(i)).paint(g);
                                        }
                                 break;
              }
        }
              
   }


/** Default calculations */

public Shape calculateShape(ScreenTransformation transform) {
  // Unlike the other display objects, a null transform also gives no shape here.
  if(_target == null || transform == null)
   return null;
   // Creates new unboxed shape 
  List dos = new List();
  // Now calculate endpoints on top

  if (display_endpoints) {
         for(ListItem i=_target.first();i != null; i=i.next())
                appendShape(i.key(),dos,true,transform);
  }
       
  // Every element also gets its lines and fills, whether or not endpoints were added.
  for(ListItem i=_target.first();i != null; i=i.next())
                appendShape(i.key(),dos,false,transform);
 
  return new Shape(_target,dos);
   } // calculateShape()
   
}
