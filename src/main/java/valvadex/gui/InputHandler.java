package valvadex.gui;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
* A painter that takes input events from the display's input stack while it is enabled.
*/
public abstract class InputHandler extends Painter
{
public static boolean oneButton(MouseEvent e,int mask)
{
 throw new UnsupportedOperationException();
}
public void enable()
{
 throw new UnsupportedOperationException();
}
public void disable()
{
 throw new UnsupportedOperationException();
}
public void onDisable()
{
}
public void update(Graphics g)
{
}
public Rectangle calculateBounds()
{
 throw new UnsupportedOperationException();
}
}
