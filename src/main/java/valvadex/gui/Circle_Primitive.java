/*
 * A circle given by center and radius that can be hit-tested, moved, painted and bounded.
 */
package valvadex.gui;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Circle_Primitive implements GraphicPrimitive
{

     public int x;
     public int y;
     public int radius;

     public String toString() {
       return getClass().getName()+"[point=("+x+","+y+"),radius="+radius+"]";
     }

    public boolean in(int px,int py) {
         // A point counts as inside only when its squared distance is below radius squared; with
         // center (0,0) and radius 5, the point (3,4) gives 25 and is outside.
         if( ((x-px)*(x-px)+(y-py)*(y-py))>=radius*radius) return false;
          // point on circle is outside
         
          return true;
    }

     public void translate(int xoffs,int yoffs) {
      x+=xoffs;
      y+=yoffs;
     }

      public void paint(Graphics g) { // first filled then frame
               // The box starts one pixel in and is 2*radius-1 wide, so x=10 and radius 5 cover 6
               // through 14, the same box getBounds returns.
               g.fillOval(x-radius+1,y-radius+1,
                    2*radius-1,2*radius-1);

               g.drawOval(x-radius+1,y-radius+1,
                    2*radius-1,2*radius-1);
              
      }

     public Circle_Primitive() {
     radius=0;
     x=y=0;
     }
     
     public Circle_Primitive(int x,int y,int r) {
       this.x=x;
       this.y=y;
       radius=r;
     }

     public Circle_Primitive(Circle_Primitive c) {
      if(c==null) return;
      x=c.x;
      y=c.y;
      radius=c.radius;
     }

      public Point getCenter() {return new Point(x,y);}
      public Rectangle getBounds() {

     return new Rectangle_Primitive(x-radius+1,y-radius+1,
                    2*radius-1,2*radius-1);

      }
 

}
