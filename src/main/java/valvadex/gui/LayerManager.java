package valvadex.gui;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
* Owns the layers of a display; layer 0 is painted first.
*/
public class LayerManager
{
private Layer[] _layers;

public LayerManager(DisplayManager display,int no_layers)
{
 _layers=new Layer[no_layers];
 for (int i=0;i<no_layers;i++)_layers[i]=new Layer(display);
}
/** layer i, null when there is no such layer */
public Layer getLayer(int i)
{
 if (i<0 || i>=_layers.length)return null;
 return _layers[i];
}
public void clearRegister()
{
 for (int i=0;i<_layers.length;i++)_layers[i].clearRegister();
}
/** rebuilds all layers: every object is recalculated and painted */
public void paint(Graphics g,Rectangle r)
{
 for (int i=0;i<_layers.length;i++)_layers[i].paint(g,r);
}
/** the union of the areas that the dirty objects of all layers cover now or covered before, or null */
public Rectangle getBounds()
{
 Rectangle r=null;
 for (int i=0;i<_layers.length;i++)
 {
  Rectangle b=_layers[i].getBounds();
  if (b!=null)r=(r==null)?b:r.union(b);
 }
 return r;
}
/** paints the objects that meet the clip */
public void repaint(Graphics g,Rectangle clip)
{
 for (int i=0;i<_layers.length;i++)_layers[i].repaint(g,clip);
}
}
