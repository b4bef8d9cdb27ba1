/*
 * A lightGray panel that double-buffers its painting and arranges its Symbolbar children in rows.
 * paint draws the background, a darker line along the top edge and the children into an offscreen
 * image, then copies it to the screen; invalidate discards that image so the next paint builds one
 * at the current size. SymbolbarGrasp uses intersectsOtherComponents to refuse drags that would
 * overlap another bar.
 */
package valvadex.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class SymbolbarArea extends Panel{
  private Image _offscreen;
  public void invalidate() {
    super.invalidate();
    _offscreen = null;
  }
  public SymbolbarArea() {
    setBackground(Color.lightGray);
  }
    public void paint(Graphics g) {
      if(_offscreen == null) {
        _offscreen = createImage(getSize().width, getSize().height);
      }
      Graphics og = _offscreen.getGraphics();
      og.setClip(0, 0, getSize().width, getSize().height);
      Dimension d = getSize();
      og.setColor(getBackground());
      og.fillRect(0, 0, d.width, d.height);
      og.setColor(getBackground().darker());
      og.drawLine(0, 0, d.width, 0);
      og.setColor(getBackground());
      // Children paint into the buffer, so they reach the screen only with the final copy.
      super.paint(og);
      g.drawImage(_offscreen, 0, 0, null);
      og.dispose();
    }

    public void update(Graphics g) {
      paint(g);
    }

    protected void testOverlap(Component comp) {
      int i;
      Component[] com = getComponents();
      Rectangle r = comp.getBounds();
      // Finds the first other child whose bounds intersect comp; with none, nothing moves.
      for(i = 0;i < com.length && (com[i] == comp || !com[i].getBounds().intersects(r));i++);
      if(i >= com.length) return;
      System.out.println(com[i]);
      Rectangle rr = com[i].getBounds();
      // If comp's left edge lies inside the left half of the other child, the two swap x
      // positions; otherwise comp is pushed beside it.
      if(r.x - rr.x > 0 && r.x - rr.x < rr.width / 2) {
        comp.setLocation(rr.x, r.y);
        com[i].setLocation(r.x, rr.y);
      } else if(r.x > rr.x) comp.setLocation(rr.x + rr.width, r.y);
      if(r.x < rr.x) comp.setLocation(rr.x - r.width, r.y);
    }

    public Dimension getPreferredSize() {
      Dimension d = super.getPreferredSize();
      d.width -= 10;
      d.height -= 9;
      return d;
    }

    public Dimension getMinimumSize() {
      return new Dimension(40, 40);
    }

  protected boolean intersectsOtherComponents(Component comp) {
      int i;
      Component[] com = getComponents();
      Rectangle r = comp.getBounds();
      for(i = 0;i < com.length && (com[i] == comp || !com[i].getBounds().intersects(r));i++);
      if(i >= com.length) return false;
      return true;
  }

    public void doLayout() {
      super.doLayout();
      Component comp[] = getComponents();
      Rectangle w = getBounds();
      // x runs from the left, xr from the right, y is the current row's top and lh its tallest
      // height.
      int x = 0, y = 1, lh = 0, xr = w.width;
      for(int i = 0;i < comp.length;i++) {
        Rectangle r = comp[i].getBounds();
        // A component wraps when it would pass xr, unless it starts the row: in a 200-wide area,
        // bars 120 and 100 wide go to (0,1) and then to the start of the next row.
        if(x > 0 && x + r.width > xr) {y +=lh;x = 0; xr = w.width; lh = r.height;}
        if(comp[i] instanceof Symbolbar) {
          // Right-aligned bars are placed leftward from the right edge, and xr shrinks by each
          // bar's width until the next row starts at the full width again.
          if(((Symbolbar)comp[i]).alignment == Symbolbar.ALIGN_RIGHT) comp[i].setLocation((xr -= r.width), y);
          else {comp[i].setLocation(x, y);x += r.width;}
        }
        // Components other than bars keep the layout manager's position but still count toward row
        // height.
        lh = Math.max(lh, r.height);
      }
    }
  }
