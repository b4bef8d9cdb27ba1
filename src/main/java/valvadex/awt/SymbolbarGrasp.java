/*
 * An 8-pixel handle that drags its Symbolbar sideways within the bar's container. mousePressed
 * stores the pointer position and each drag moves the bar by the difference; while the pointer is
 * over it the cursor becomes a resize cursor, restored on exit unless a drag is under way.
 */
package valvadex.awt;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class SymbolbarGrasp extends SymbolbarElement{
  private int _x;
  private int _y;
  private boolean _moving = false;
  private Cursor _cursor;

  public void mousePressed(MouseEvent e) {
    _x = e.getX();
    _y = e.getY();
  }
  public void mouseDragged(MouseEvent e) {
    if(getParent() != null) {
      _moving = true;
      Rectangle r = getParent().getBounds();
      // Event coordinates are in the bar, which moves with the pointer: pressed at x 4 and dragged
      // to x 10, the bar shifts 6 right, leaving the pointer at 4 again.
      getParent().setLocation(r.x +  e.getX() - _x, r.y);
      // Clamps to the container: with a 300-wide container and a 100-wide bar, a target x of 210
      // becomes 200, and a negative x becomes 0.
      if(r.x +  e.getX() - _x + r.width > getParent().getParent().getBounds().width)
        getParent().setLocation(getParent().getParent().getBounds().width - r.width, r.y);
      if(r.x +  e.getX() - _x < 0) getParent().setLocation(0, r.y);
      if(getParent().getParent() instanceof SymbolbarArea) {
        // A move onto another child of a SymbolbarArea is undone by restoring the old location.
        if(((SymbolbarArea)getParent().getParent()).intersectsOtherComponents(getParent())) getParent().setLocation(r.x, r.y);
      }
    }
  }
  public SymbolbarGrasp() {_width = 8;}
  public void mouseReleased(MouseEvent e) {
    _moving = false;
  }
  public void update(Graphics g, int height) {
    g.fill3DRect(2, 0, 3, height, true);
    g.fill3DRect(5, 0, 3, height, true);
  }
  public void mouseEntered(MouseEvent e) {
    if(_cursor == null && !_moving) {
      _cursor = getParent().getCursor();
      getParent().setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
    }
  }

  public void mouseExited(MouseEvent e) {
    if(_cursor != null && !_moving) {
      getParent().setCursor(_cursor);
      _cursor = null;
    }
  }
}
