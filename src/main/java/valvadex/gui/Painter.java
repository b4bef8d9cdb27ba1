package valvadex.gui;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A Painter is the basic element of a display structure for a DisplayManager
 * Instanzes of Painter don't handle the repainting of elements on the screen, but they define
 * the area, which have to be repainted.
 * The repainting is organized by the DisplayManager.
 * 
 * A Painter contains a virtual screen right, expressed in Screen Coordinate Syntax, which defines
 * where in a parent rectangle the painted element should be appear on the screen.
 * This virtual screen right is defined by the virtual screen of the layer, where the Painter registers.
 * 
 * Each class, which derives from Painter, can contain Primitive Pictures, and also Pictures as Painter to define
 * the painted image. 
 * 
 * Sub classes have to implement methods to calculate it's own new coordinates of the rectangle, where the element is painted - calculateBounds()
 */

public abstract class Painter
{
// parameters 
private Rectangle _position;
private PainterRegister _register = null; /** Register, which has to be informed about changes of this picture */
private Painter _linkedPainter = null; /** Linked painter has to be informed about dirty changes of this painter, too */
protected Layer _layer = null;
protected boolean _nofixedborder = false; /* if _nofixedborder is true, enlargeRectangleByPainter leaves the given
			rectangle unchanged instead of adding the position of the painter.
			*/
private boolean _visible = false;
private Rectangle _dirtyArea;
private boolean _dirty = false;

/**
	Return the target object of the painter. The base class is its own target.
*/
public Object getTarget()
{
 return this;
}
/**
	Enlarge the given rectangle by the current position of the painter,
	if the painter is visible, has a position and _nofixedborder is false.
	A null rectangle is replaced by a copy of the position.
*/

protected Rectangle enlargeRectangleByPainter(Rectangle given_rectangle)
{
 if (_visible==false || _position==null || _nofixedborder) return given_rectangle;
 if (given_rectangle == null)return new Rectangle(_position);
 else return (given_rectangle.union(_position));
}
/** Let the painter repaint the area, which is defined by the clip rectangle of the graphics. */
public abstract void update(Graphics g);
/** Return the Class of the Target.*/
public Class getTargetClass()
 {
  return getClass();
 }
/**
	Enable the setting of a target object by the use of the method setTarget. This have to be done
	by Classes, which provides functionality for external painters.
	The base class accepts no target and returns false.
*/
public boolean setTarget(Object target)
{
 return false;
}
/**
	Calculate the bounds of the painter.
	getBounds calls this method for visible dirty painters and resets the dirty flag afterwards.
*/
public abstract Rectangle calculateBounds();

/** the layer define the transformation and the display management */
protected final void setLayer(Layer own_layer)
{
 _layer=own_layer;
}

/** append a painter to the end of the chain of linked painters, which are made dirty together with this painter */
public final void linkDirty(Painter linked_painter)
{
 if (_linkedPainter!=null)
 {
  // Walks to the tail, so linked painters are dirtied in the order they were linked.
  Painter temp=_linkedPainter;
  while (temp._linkedPainter!=null)temp=temp._linkedPainter;
  temp._linkedPainter=linked_painter;
 }
 else
 {
  _linkedPainter=linked_painter;
 }
}
/** remove dirty link (e.g. objectpainting) */
public final void removeLinkDirty(Painter remove_painter)
{
 if (remove_painter==null)return;
 Painter temp=this;
 // Finds the predecessor of remove_painter and splices its successors in. If remove_painter is not
 // in the chain, nothing changes.
 while (temp!=null && temp._linkedPainter!=remove_painter)
 {
  temp=temp._linkedPainter;
 }
 if (temp!=null)temp._linkedPainter=remove_painter._linkedPainter;
}
/** internal painter operation: set a new register element
	The method is protected to ensure, that register can be set only internal.
 */
protected final void setRegister(PainterRegister new_register)
{
 if (_register==new_register) return;
 _register=new_register;
 _dirty=false; //reset dirty, so that makeDirty registers the painter at the new register
 if (_visible && _register!=null)makeDirty();
}
/** remove a register element */
public final void unRegister()
{
 _register=null;
}
public final VirtualScreen getVirtualScreen()
{
 if (_layer!=null)return _layer.getVirtualScreen();
 else return null;
}
/** return the current Screen Position of the picture after dirty or Priority change is executed */
public final synchronized Rectangle getBounds()
{
 // The dirty area starts as the old position, so a painter that is not dirty, or is being hidden,
 // still reports the area it last covered.
 _dirtyArea=_position;
 if (_visible && _dirty)
 {
  // Bounds are only recalculated for visible dirty painters, which is why hide() and show() return
  // early when the state does not change.
  Rectangle newpos=calculateBounds();
  if (_position!=null)
  {
   if (newpos==null) _dirtyArea=_position;
   else _dirtyArea=newpos.union(_position);
  }
  else _dirtyArea=newpos;
  _position=newpos;
 }
 // A hidden painter forgets its position, so a later show() reports only the new area.
 if (_visible==false)_position=null;
 // Clearing the flag lets the next makeDirty() register this painter again.
 _dirty=false;
 return(_dirtyArea);
}

/**
	Get the position of the painter.
	Remark: to ensure correct position, you have to call getBounds first!
 */
public final Rectangle getPosition()
{
 return _position;
}
/** Mark painter as dirty, it will be repainted. */
public final synchronized void makeDirty()
{
 // Only the first makeDirty() per cycle registers, so the register holds each painter at most once
 // until getBounds() clears the flag.
 if (_dirty==false)
 {
  _dirty=true;
  if (_register!=null) _register.register(this);
 }
 // Linked painters are made dirty on every call, not only the first. The chain must not lead back
 // to this painter, because nothing stops the recursion.
 if (_linkedPainter!=null)_linkedPainter.makeDirty();
}
public final void hide()
{
 if (_visible==false)return; //no execution, prevents dirty from calls of calculate bounds
 _visible=false;
 makeDirty();
 onHide();
}
/**
	Paint the picture, if the paint clip area intersect with Position Rectangle.
	The Paint clip has to use the complete positionRectangle: 1 additional pixel on right side and 1 pixel on bottom side
 */
public final synchronized void paint(Graphics g,Rectangle clip)
{
 if (_visible && _dirtyArea!=null && _dirtyArea.intersects(clip))
 {
  _dirtyArea=_dirtyArea.intersection(clip);
  // The clip reaches one pixel past the dirty area to include the outline pixels drawn at
  // x+width. Example: dirty (10,10,5,5) gives clip (10,10,6,6).
  g.setClip(_dirtyArea.x,_dirtyArea.y,_dirtyArea.width+1,_dirtyArea.height+1);
  // Later paint calls before the next getBounds() clip against the current position only.
  _dirtyArea=_position; //reset _dirtyArea
  update(g);
 }
}
/** show a painter directly after painting*/
public final void show()
{
 if (_visible)return; //no execution, to prevent dirty from calling calculatBounds
 _visible=true;
 makeDirty();
 onShow();
}
/** return painter needs dirty calculate bounds */
public final boolean dirty()
{
 return _dirty;
}
public final ScreenTransformation getTransformation()
{
 if (_layer!=null)return _layer.getTransformation();
 else return null;
}
/** the layer define the transformation and the display management */
public final Layer getLayer()
{
 return _layer;
}
/** return if a painter is visible or not */
public boolean visible()
{
 return _visible;
}
/** Dummy Method, witch can be override by sub elements*/
public void onShow()
{}
/** Dummy Method, witch can be override by sub elements*/
public void onHide()
{}
/** return a description string of the painter */
public String toString()
{
 return (getClass().getName()+"["+getPainterString()+"]");
}
/** return the status of the picture as String */
public final String getPainterString()
{
 String result;
 if (_visible) result="visible";
 else result="unvisible";
 if (_dirty) result+=",dirty";
 else result+=",not dirty";
 if (_position!=null) result+=",lastPosition="+_position;
 return result;
}
/** help method to let a Painter also comparable with an external target object */
public boolean equals(Object other)
{
 // A painter compares equal to its target, so lookups by target object find the painter.
 return (other==this || getTarget()==other);
}
/** Empty Constructor */
public Painter()
{
 _dirtyArea=null;
 _position=null;
 // New painters start visible and dirty. Any onShow() override runs before subclass constructors
 // have set their fields.
 show();
}
}
