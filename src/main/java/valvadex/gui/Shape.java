package valvadex.gui;

import valvadex.lang.BasicList;
import valvadex.lang.ListItem;
import valvadex.lang.ListView;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
* This class defines a shape for tracking activities in a drawing.
* As an object, which is pointed in a drawing, when using the mouse, these object is seen as a set of graphic primitives.
* Each graphic primitives can map to more then one object.
* A Shape is a structure to handle an array of changed mappings of different shapes.
* An object-subobject connection realized in shape allow a hierachy of shapes, which have a common root as a graphic primitive.
* The connections are realised as integer indices in the shapes.
*
* Important: Sometimes, for exampe during a sub shape geometry detection, it's useful to despose a part of a Shape,
* so set one entry of the area array of the shape to null.
* Due to this fact, the shape can not be pre displayed by a controlling picture without synchronizing it with the
* parent shape or picture!
 */

public class Shape implements GraphicPrimitive
{

private Object _owner;
private GraphicPrimitive[] _area;
private Rectangle _bounds=null;
/**
 * Set wherever the primitives change. getBounds() recomputes only when it is set.
 */
private boolean needcalcbounds=false; //to save run time, calculate bounds only, if a primitive has changed
private int[] _ints=null;
private Object[] _objects=null;

public static int NO_HIT = -1;



/**
	Returns the owner of the Shape.
 */
public Object owner ()
{
 return _owner;
}

/** creates the int length of the int array, which contains the int attributes associated to the primitives.
  * A null value means, that no int attributes are defined for the shape,
  * because usually the calculation process sets these values, if necessary.
  */
public void setIntLength(int length)
{
 // Negative lengths are ignored. Any other length replaces the array, discarding earlier values.
 if (length<0)return;
 _ints=new int[length];
}
/**
	Returns true, if one of the primitives of the shape is hit by the given point (see hit).
*/
public boolean in(int x, int y)
{
 if (hit(x,y)==NO_HIT)return false;
 return true;
}

/**
* Translate all primitives and the bounds of a shape to a new position
*/
public void translate(int x,int y)
{
 if (_bounds!=null)
 {
  // The cached bounds are shifted along with the primitives instead of being recomputed.
  _bounds.translate(x,y);
 }
 if (_area==null || _area.length<1)return;
 for (int j=0;j<_area.length;j++)
 {
  if (_area[j]!=null)_area[j].translate(x,y);
 }
}
/** Paint a shape on a grafics environment. */
public void paint(java.awt.Graphics g)
{
 // Paints from the last index down, so index 0 ends on top, matching hit(), which returns the
 // lowest index.
 for (int i=_area.length-1;i>=0;i--)
 {
  if (_area[i]!=null)
  {
   _area[i].paint(g);
  }
 }
}
/**
	 * Constructor for an empty shape.
 */
public Shape(Object ownerobject,int length)
{
 _owner=ownerobject;
 _area=new GraphicPrimitive[length];
 _bounds=null;
}
/**
	This constructor allows the creation of a new shape with the GraphicPrimitives and int attributes from
	a BasicList.
	Keys, which are GraphicPrimitives, become the areas; Number values become their int attributes.*/
public Shape(Object ownerobject,BasicList newareaData)
{
 _owner=ownerobject;
 int j=0;
 ListView L=newareaData.getListView();
 // Sized for every list entry. Keys that are not primitives leave trailing null slots.
 _area= new GraphicPrimitive[L.length()];
 _ints=null; //create the first time a refference is necessary
 for (ListItem i=L.first(); i!=null; i=i.next())
 {
  if (i.key() instanceof GraphicPrimitive)
  {
   _area[j++]=(GraphicPrimitive) i.key();
   // A value that is the key itself carries no int attribute. Otherwise the value is stored at the
   // same index as its primitive.
   if (i.value()!=i.key() && i.value() instanceof java.lang.Number)
   {
    if (_ints==null) _ints=new int[L.length()];
    _ints[j-1]=((Number)i.value()).intValue();
   }
  }
 }
 _bounds=null;
 needcalcbounds=true;
}
/**
* Determines, if a picture is hit for a given point. 
* Point p: p represents the Point Position of a mouse event, 
* e.g. the coordinates of the position, where a mouse button was pressed.
* Result: the number of the vertex, which represents the object, which intersect the given hit point,
* or -1, if an object was not found.
 */
public int hit(int x, int y)
{

  int i=0;
  // for each object in shape ...

  if (getBounds()==null || !_bounds.contains(x,y))return NO_HIT;

  // test the bounding area of the shape before the primitives themselves
  while (i < _area.length && (_area[i]==null || !_area[i].in(x,y))) i++;

  if (i< _area.length)
  {
   return i;
  }
  else return NO_HIT;
}
/** Return a description string for the object*/
public String toString( )
{
 String res;
 res=this.getClass().getName()+"[owner="+_owner+",bounds="+_bounds+",length="+_area.length+",areas={";
 for (int j=0;j<_area.length;j++)
 {
  if (j<_area.length-1)res+=_area[j]+",";
  else res+=_area[j];
 }
 res+="}]";
 return res;
}
/** Evaluates the center of a graph primitive as an Point. */
public Point getCenter()
{
 Rectangle r=getBounds();
 // The half sizes round down, unlike the polygon and rectangle centres.
 return new Point(r.x+r.width/2,r.y+r.height/2);
}
/**
	Class method: creates the object array of lenght l,
	which is necessary for the access of attributes via the sub graphic primitives.
*/
public void setObjectLength(int length)
{
 if (length<0)return;
 _objects=new Object[length];
}
/**
	Return reference to the int array of the shape.
*/
public int[] getInts() {return _ints;}
/** Get the GraphicPrimitive on position i */
public GraphicPrimitive getArea(int i)
{
  if (i>=0 && i<_area.length) return _area[i];
  else return null;
}
/** Set the GraphicPrimitive on position i */
public void setArea(int i,GraphicPrimitive graphic_primitive)
{
  // Out-of-range indices are ignored and leave the bounds flag untouched.
  if (i>=0 && i<_area.length)_area[i]=graphic_primitive;
  else return;
  needcalcbounds=true; //the bounds have changed ...
}
/**
	Class method: returns the objects asociated to the GraphicPrimitives via the index of the shape,
	which points to the object array.
 */
public Object[] getObjects() {return _objects;}
/**
* Determine the bounding Box of the shape.
 */
public Rectangle getBounds()
{
 if (needcalcbounds)
 {
  _bounds=null;
  for (int j=0;j<_area.length;j++)
  {
   if (_area[j] !=null)
   {
    // The bounds start from the first non-null primitive. With no primitives they stay null.
    if (_bounds==null)_bounds=new Rectangle(_area[j].getBounds());
    else _bounds=_bounds.union(_area[j].getBounds());
   }
  }
  needcalcbounds=false;
 }
 return (_bounds);
}
/** The number of graphic primivites of a shape has a certain length. */
public int length()
{
 return (_area.length);
}
}
