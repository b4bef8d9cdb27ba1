/*
 * Base for items on a Symbolbar: not components themselves, they receive the bar's mouse calls as
 * overridable no-ops and draw through update with the bar's translated Graphics. enable, disable
 * and setActive set _needs_repaint only on a real change, and the bar repaints on seeing it and
 * clears it in paint.
 */
package valvadex.awt;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SymbolbarElement implements MouseListener, MouseMotionListener {
  /**
   * Horizontal size in the bar's layout, also returned as the preferred height.
   */
  protected int _width = 40;
  private boolean _active = false;
  private boolean _enabled = true;
  /**
   * Matched with equals by Symbolbar.element(String).
   */
  public String command = "";
  public String label = "";
  protected boolean _needs_repaint = false;
  private Symbolbar _parent = null;
  public void mouseClicked(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {}
  public void mouseDragged(MouseEvent e) {}
  protected void setParent(Symbolbar symbolbar) {_parent = symbolbar;}
  public void mouseReleased(MouseEvent e) {}
  public void mouseMoved(MouseEvent e) {}
  public Symbolbar getParent() {return _parent;}
  public void update(Graphics g, int height) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void setCommand(String comm) {command = comm;}
  public String getCommand() {return command;}
  public boolean active() {return _active;}
  public void enable() {
    if(_enabled) return;
    _enabled = true;
    _needs_repaint = true;
  }
  public void disable() {
    if (!_enabled) return;
    _enabled = false;
    _needs_repaint = true;
  }
  public int getPreferredHeight() {return _width;}
  public void setSize(int newsiz) {_width = newsiz;}
  public int getSize() {return _width;}
  public boolean enabled() {return _enabled;}
  public void setLabel(String label) {this.label = label;}
  public String getLabel() {return label;}
  public void setActive(boolean act) {
    if(act != _active) _needs_repaint = true;
    _active = act;
  }
}
