package valvadex.gui;

import valvadex.lang.ListItem;
import valvadex.lang.SimpleList;
import valvadex.x.ScreenXTransformation;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
* A layer of display objects with its own transformation.
* Its objects register at its PainterRegister when they get dirty, and at its CollisionManager,
* which answers hit with the first object added that is hit. As in a Shape, the first object is on
* top: the objects are painted from the last added to the first.
*/
public class Layer
{
private SimpleList _objects=new SimpleList();
private PainterRegister _register=new PainterRegister();
private CollisionManager _collision=null;
private DisplayManager _display;
private ScreenTransformation _transform=new ScreenXTransformation();

Layer(DisplayManager display)
{
 _display=display;
}
/** The display makes its virtual screen after its layers, so they join it on first use. */
private void init()
{
 if (_collision!=null)return;
 _transform.setVirtualScreen(_display.getVirtualScreen());
 _collision=new CollisionManager(_display);
}
public VirtualScreen getVirtualScreen()
{
 return _display.getVirtualScreen();
}
public ScreenTransformation getTransformation()
{
 init();
 return _transform;
}
/** Puts the object on this layer, under the objects already there; it shows with the next repaint. */
public void add(DisplayObject object)
{
 init();
 object.setLayer(this);
 object.setRegister(_register);
 _objects.add(object);
 _collision.register(object);
}
/** Takes the object off this layer; the next repaint clears the place where it was. */
public void remove(DisplayObject object)
{
 if (getItem(object)==null)return;
 init();
 object.makeDirty();
 object.unRegister();
 object.setLayer(null);
 _objects.remove(getItem(object));
 _collision.unregister(object);
}
public ListItem getFirstItem()
{
 return _objects.first();
}
public ListItem getLastItem()
{
 return _objects.last();
}
/** the item that holds the object, null when it is not on this layer */
public ListItem getItem(DisplayObject object)
{
 for (ListItem i=_objects.first();i!=null;i=i.next())
  if (i.value()==object)return i;
 return null;
}
/** the topmost visible object whose shape holds the pixel, or null */
public DisplayObject hit(int x,int y)
{
 init();
 return _collision.hit(x,y);
}
/** the union of the screen positions of the visible objects with a fixed border, null when there is none */
public Rectangle getObjectArea()
{
 Rectangle r=null;
 for (ListItem i=_objects.first();i!=null;i=i.next())
  r=((DisplayObject)i.value()).enlargeRectangleByPainter(r);
 return r;
}
void clearRegister()
{
 _register.clearRegister();
}
/** recalculates every object against the transformation and paints it */
void paint(Graphics g,Rectangle r)
{
 for (ListItem i=_objects.last();i!=null;i=i.prev())
 {
  DisplayObject d=(DisplayObject)i.value();
  d.makeDirty();
  d.getBounds();
  d.paint(g,r);
 }
 _register.clearRegister();
}
Rectangle getBounds()
{
 return _register.getBounds();
}
void repaint(Graphics g,Rectangle clip)
{
 for (ListItem i=_objects.last();i!=null;i=i.prev())
  ((DisplayObject)i.value()).paint(g,clip);
}
}
