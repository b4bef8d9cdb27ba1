package valvadex.gui;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
* Owns the layers of a display; layer 0 is painted first.
*/
public class LayerManager
{
public LayerManager(DisplayManager display,int no_layers)
{
 throw new UnsupportedOperationException();
}
public void clearRegister()
{
 throw new UnsupportedOperationException();
}
public void paint(Graphics g,Rectangle r)
{
 throw new UnsupportedOperationException();
}
public Rectangle getBounds()
{
 throw new UnsupportedOperationException();
}
public void repaint(Graphics g,Rectangle clip)
{
 throw new UnsupportedOperationException();
}
}
