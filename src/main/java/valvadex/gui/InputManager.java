package valvadex.gui;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
* The input stack of a display: it hands events to its input handlers and paints the visible ones.
*/
public class InputManager
{
public InputManager(DisplayManager display)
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
public void processEvent(AWTEvent e)
{
 throw new UnsupportedOperationException();
}
public void add(InputHandler handler)
{
 throw new UnsupportedOperationException();
}
public void remove(InputHandler handler)
{
 throw new UnsupportedOperationException();
}
}
