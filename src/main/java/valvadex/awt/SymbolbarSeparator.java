/*
 * A 6-pixel sunken divider, disabled at construction so the bar sends it no mouse events.
 */
package valvadex.awt;

import java.awt.Graphics;

public class SymbolbarSeparator extends SymbolbarElement{
  public SymbolbarSeparator() {
    _width = 6;
    disable();
  }
  public void update(Graphics g, int height) {
    g.fill3DRect(2, 0, 2, height, false);
  }
}
