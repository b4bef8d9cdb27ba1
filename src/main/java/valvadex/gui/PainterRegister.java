package valvadex.gui;

import valvadex.lang.ListItem;
import valvadex.lang.SimpleList;

import java.awt.Rectangle;

/**
* This class realises a register, where elements can regstrated they have changed.
* The dirty area is the minimum
* rectangle, which conains all changed image bounds Rectangles.
* In an secod step this rectangle is painted dirty.
* To ensure, that no element flicker, only dirty elements are painted.
* With registration, it's possible to made a check, it this elements are really has to be painted.
*/
public class PainterRegister
{

/** List of painter, which have changed after grafic operation. */
private SimpleList _painter;
private int _minx,_maxx,_miny,_maxy; //Some values, which I only want to create once
private boolean _used=false; //_used is true, if at least one rectangle has a non null pointer.
/**
* Insert a picture into the dirty list.
 */
public void register(Painter new_painter)
{
 if (new_painter==null)return;
 _painter.add(new_painter);
}
/**
* Get the minimum Rectangle (Bounds) of the elements inserted into the dirty list.
* Remark: 1.: Elements, which have null bounds, are not considered,
* 2: after call of bounds, all elements in the dirty list will be removed from the list.
 */
public synchronized Rectangle getBounds()
{
 // An empty list returns null without touching the stored extremes.
 if (_painter.empty()) return null;
 ListItem item=_painter.first();
 Rectangle bounds;
 _used=false;
 Painter painter;
 while (item!=null)
 {
  painter=(Painter)item.value();
  //Status: image is registrized at a simple level, with a dirty list
  //1-phase: calculate new bounds
  bounds=painter.getBounds();
  //2-phase: if transformed bounds are not null, enlarge dirtyarea
  if (bounds!=null) {
   if (!_used){
	_minx=bounds.x;
	_miny=bounds.y;
	// The maxima hold the last covered pixel, inclusive. Example: (10,20,5,3) gives _maxx 14 and
	// _maxy 22, and the result widths add the 1 back.
	_maxx=bounds.x+bounds.width-1;
	_maxy=bounds.y+bounds.height-1;
	_used=true;
   }
   else {
	if (bounds.x<_minx)_minx=bounds.x;
	if (bounds.y<_miny)_miny=bounds.y;
	if (bounds.x+bounds.width-1>_maxx)_maxx=bounds.x+bounds.width-1;
	if (bounds.y+bounds.height-1>_maxy)_maxy=bounds.y+bounds.height-1;
   }
  }
  item=item.next();
 }
 // The list is emptied even when every painter returned null bounds.
 _painter.clear();
 if (_used==false)return null;
 return new Rectangle(_minx,_miny,_maxx-_minx+1,_maxy-_miny+1);
}
/**clear the registration list, to ensure, that no dirty painter is contained in the list */
public void clearRegister()
{
 _painter.clear();
}
/** construct the Register*/
public PainterRegister()
{
 _painter=new SimpleList();
}
}
