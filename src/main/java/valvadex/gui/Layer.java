package valvadex.gui;

import valvadex.lang.ListItem;

import java.awt.Rectangle;

/**
* A layer of display objects with its own transformation.
*/
public class Layer
{
public VirtualScreen getVirtualScreen()
{
 throw new UnsupportedOperationException();
}
public ScreenTransformation getTransformation()
{
 throw new UnsupportedOperationException();
}
public ListItem getFirstItem()
{
 throw new UnsupportedOperationException();
}
public ListItem getLastItem()
{
 throw new UnsupportedOperationException();
}
public ListItem getItem(DisplayObject object)
{
 throw new UnsupportedOperationException();
}
public DisplayObject hit(int x,int y)
{
 throw new UnsupportedOperationException();
}
public Rectangle getObjectArea()
{
 throw new UnsupportedOperationException();
}
}
