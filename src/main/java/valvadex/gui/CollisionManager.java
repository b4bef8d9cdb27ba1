/*
 * Keeps a list of registered display objects and answers hit and overlap questions about them. hit
 * picks the first visible registered object that contains a point. The collision methods reduce
 * objects to their outer shapes, reject by bounding boxes where they can, and compare shape pairs;
 * only a polygon against a circle is tested, and every other pairing reports no collision.
 * isTouching builds on this by nudging one shape a pixel in each direction.
 */
package valvadex.gui;

import valvadex.lang.ListItem;
import valvadex.lang.SimpleList;
import valvadex.x.ScreenXTransformation;
import valvadex.x.XPoint;
import valvadex.x.XPolygon;

import java.awt.Rectangle;

public class CollisionManager {

 private SimpleList _items=new SimpleList();

 /**
  * Converts shape coordinates for the polygon test; the constructor ties it to the display's
  * virtual screen.
  */
 private ScreenXTransformation _transform=new ScreenXTransformation();
 

 public boolean collision(DisplayObject d,GraphicPrimitive g) { // with all objects .. 
                 // ! without d
    
        boolean colli=false;
        
          if(g==null) return false;

        // Stops at the first registered object that collides; d itself and objects without an
        // outer shape are skipped.
        for(ListItem i=_items.first();i!=null&&!colli;i=i.next()) {
           DisplayObject d2=(DisplayObject)i.value();
           GraphicPrimitive g2;
           if(d==d2 || d2==null) continue;
           g2=d2.getOuterShape();
           if(g2==null) continue;
           colli=collision(g,g2);
           }

        return colli;
 }

 public boolean collision(DisplayObject d1,DisplayObject d2) {
  
   if(d1==null||d2==null) return false;
 
   GraphicPrimitive g1=d1.getOuterShape();
   GraphicPrimitive g2=d2.getOuterShape();

   if(g1==null||g2==null) return false;

   // Bounding boxes that do not meet cannot hold colliding shapes, so the costlier shape test is
   // skipped.
   if(!g1.getBounds().intersects(g2.getBounds())) return false;

   return collision(g1,g2);


 }

 public boolean collision(GraphicPrimitive g1,GraphicPrimitive g2) {

   // Argument order does not matter; both mixed orders reach the same polygon-circle test.
   if(g1 instanceof Polygon_Primitive && g2 instanceof Circle_Primitive)
     return collision_impl((Polygon_Primitive)g1,(Circle_Primitive)g2);

   if(g1 instanceof Circle_Primitive && g2 instanceof Polygon_Primitive)
     return collision_impl((Polygon_Primitive)g2,(Circle_Primitive)g1);

   return false; // not yet implemented
 }

 private boolean collision_impl(Polygon_Primitive pol,Circle_Primitive circle) {
   
   XPolygon poly=_transform.transformXPolygon(pol);

   // The circle collides when its center lies in the polygon, or else when the polygon's closest
   // point is within radius of the center.
   if(poly.in(_transform.transformXPoint(circle.x, circle.y))) return true;

   XPoint p=_transform.transformXPoint(circle.getCenter());


   XPoint q=poly.closestPoint(p);

   if(q.distance(p)<= circle.radius) return true;

   return false;
  }
     public CollisionManager(DisplayManager display) {
     _transform.setVirtualScreen(display.getVirtualScreen());
   }
 

    public DisplayObject hit(int x,int y)
    {
        ListItem i= _items.first();
        DisplayObject dob=null;

        // List order decides between overlapping objects; invisible objects are never returned.
        for(;i!=null && dob==null;i=i.next()) {
          if( ((DisplayObject)i.value()).visible())
            if( ((DisplayObject)i.value()).hit(x,y))
              dob=(DisplayObject)i.value();
         
        }

        return dob; // null, wenn nicht gefunden
    }

    public void unregister(DisplayObject d)
        {
            _items.remove(d);
        }

    public void register(DisplayObject d)
           {
            _items.add(d);
           }

  /**
   * teste, ob d1 und d2 sich beruehren, aber nicht ueberschneiden
   */

  public boolean isTouching(DisplayObject d1,DisplayObject d2) {
    if(d1==null||d2==null) return false;
 
    GraphicPrimitive g1=d1.getOuterShape();
    GraphicPrimitive g2=d2.getOuterShape();

    if(g1==null||g2==null) return false;

    Rectangle r1=g1.getBounds();
    Rectangle r2=g2.getBounds();
  
    // Fall 1: DisplayObjekte kollidieren
    // ----------------------------------

    if(r1.intersects(r2))
      if(collision(g1,g2)) return false;// ueberschneidung

     // fall 2: DisplayObjekte beruehren sich, aber kollidieren nicht
     //-------------------------------------------------------------

    // g1 nacheinander um ein pixel auf alle 8 nachbarpositionen verschieben

    r1.x--; r1.y--; r1.width+=2; r1.height+=2;
    // Growing r1 by one pixel on each side shows whether a one-pixel move could reach r2 at all.
    if(!r1.intersects(r2)) return false;
  //  nicht nahe genug, um sich zu beruehren


    d1.makeDirty(); // da nur geometrie of gespielt wird,
                    // muss das D.O. neu gezeichnet werden
     
    g1.translate(0,-1);
    // The cumulative moves visit (0,-1), (1,-1), (1,0), (1,1), (0,1), (-1,1), (-1,0), (-1,-1). g1
    // is not moved back, so it keeps the offset where the search stopped, which is (-1,-1) if none
    // of them collide.
    if(collision(g1,g2)) return true;

    g1.translate(+1,0);
    if(collision(g1,g2)) return true;


    g1.translate(0,+1);
    if(collision(g1,g2)) return true;

    g1.translate(0,+1);
    if(collision(g1,g2)) return true;

   
    g1.translate(-1,0);
    if(collision(g1,g2)) return true;

  
    g1.translate(-1,0);
    if(collision(g1,g2)) return true;

 
    g1.translate(0,-1);
    if(collision(g1,g2)) return true;

     
    g1.translate(0,-1);
    if(collision(g1,g2)) return true;
       
    return false;

  }


  /**
   * Tests d's outer shape against every other registered object.
   */
  public boolean collision(DisplayObject d) {
    if(d==null) return false;
    else return collision(d,d.getOuterShape());
  }


}
