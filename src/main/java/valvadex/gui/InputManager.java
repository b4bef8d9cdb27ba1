package valvadex.gui;

import valvadex.lang.ListItem;
import valvadex.lang.SimpleList;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
* The input stack of a display: it hands events to its input handlers and paints the visible ones.
* Handlers are painted in the order they were added, so the newest is on top, and they get
* events newest first.
*/
public class InputManager
{
private DisplayManager _display;
private SimpleList _handlers=new SimpleList();
private PainterRegister _register=new PainterRegister();

public InputManager(DisplayManager display)
{
 _display=display;
 // TAB and Shift+TAB reach the handlers instead of moving the focus
 display.setFocusTraversalKeysEnabled(false);
}
public void clearRegister()
{
 _register.clearRegister();
}
/** recalculates every handler and paints the visible ones */
public void paint(Graphics g,Rectangle r)
{
 for (ListItem i=_handlers.first();i!=null;i=i.next())
 {
  InputHandler h=(InputHandler)i.value();
  h.makeDirty();
  h.getBounds();
  h.paint(g,r);
 }
 _register.clearRegister();
}
/** the area that the dirty handlers cover now or covered before, or null */
public Rectangle getBounds()
{
 return _register.getBounds();
}
public void repaint(Graphics g,Rectangle clip)
{
 for (ListItem i=_handlers.first();i!=null;i=i.next())
  ((InputHandler)i.value()).paint(g,clip);
}
/**
	Hands mouse, mouse motion and key events to the enabled handlers that listen to them, newest
	first, until one consumes the event; then the handlers' changes are repainted.
*/
public void processEvent(AWTEvent e)
{
 if (!(e instanceof MouseEvent || e instanceof KeyEvent) || _handlers.empty())return;
 Object[] stack=new Object[_handlers.length()];
 int n=0;
 for (ListItem i=_handlers.last();i!=null;i=i.prev())stack[n++]=i.value();
 for (int j=0;j<n && !((java.awt.event.InputEvent)e).isConsumed();j++)
 {
  InputHandler h=(InputHandler)stack[j];
  if (h._inputs==this && h._enabled)deliver(h,e);
 }
 _display.repaint(DisplayManager.REPAINT_INPUTHANDLER);
}
private static void deliver(InputHandler h,AWTEvent e)
{
 if (h instanceof MouseListener && e instanceof MouseEvent)
 {
  MouseListener l=(MouseListener)h;
  MouseEvent m=(MouseEvent)e;
  switch (e.getID())
  {
   case MouseEvent.MOUSE_PRESSED: l.mousePressed(m); break;
   case MouseEvent.MOUSE_RELEASED: l.mouseReleased(m); break;
   case MouseEvent.MOUSE_CLICKED: l.mouseClicked(m); break;
   case MouseEvent.MOUSE_ENTERED: l.mouseEntered(m); break;
   case MouseEvent.MOUSE_EXITED: l.mouseExited(m); break;
  }
 }
 if (h instanceof MouseMotionListener && e instanceof MouseEvent)
 {
  if (e.getID()==MouseEvent.MOUSE_MOVED)((MouseMotionListener)h).mouseMoved((MouseEvent)e);
  if (e.getID()==MouseEvent.MOUSE_DRAGGED)((MouseMotionListener)h).mouseDragged((MouseEvent)e);
 }
 if (h instanceof KeyListener && e instanceof KeyEvent)
 {
  KeyListener l=(KeyListener)h;
  KeyEvent k=(KeyEvent)e;
  switch (e.getID())
  {
   case KeyEvent.KEY_PRESSED: l.keyPressed(k); break;
   case KeyEvent.KEY_RELEASED: l.keyReleased(k); break;
   case KeyEvent.KEY_TYPED: l.keyTyped(k); break;
  }
 }
}
/** Puts the handler on top of the stack; a visible one shows with the next repaint. */
public void add(InputHandler handler)
{
 if (handler==null || handler._inputs==this)return;
 handler._inputs=this;
 handler.setRegister(_register);
 _handlers.add(handler);
}
/** Takes the handler off the stack; the next repaint clears what it showed. */
public void remove(InputHandler handler)
{
 if (handler==null || handler._inputs!=this)return;
 handler.makeDirty();
 handler.unRegister();
 handler._inputs=null;
 _handlers.remove(handler); // a handler is its own target, so Painter.equals finds it alone
}
DisplayManager getDisplay()
{
 return _display;
}
}
