/*
 * A horizontal strip of SymbolbarElement slots that paints, sizes and routes mouse events for the
 * elements it holds. Elements fill a fixed-size array from index 0, the first null slot ending the
 * list, and slot 0 receives a SymbolbarGrasp at construction. Painting, hit testing in lokalize
 * and getBounds(int) share one layout: elements start 2 pixels in from the top left, each
 * getSize() wide, with 1 pixel between them. Mouse and motion events go through processMouseEvent,
 * which tracks the active element across calls, and action events go to the listeners registered
 * with addActionListener.
 */
package valvadex.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class Symbolbar extends Component {
  public String name;
  public   static final byte ALIGN_LEFT = 1;
  public   static final byte ALIGN_RIGHT = 2;
  /**
   * Read by SymbolbarArea.doLayout, which places ALIGN_RIGHT bars from the right edge and bars
   * with any other value from the left.
   */
  public byte alignment = ALIGN_LEFT;
  private SymbolbarElement[] _symbol;
  /**
   * Index of the element that received the previous mouse event, or -1; a pressed element stays
   * active while the pointer is dragged off it.
   */
  private int _active = -1;
  /**
   * _loc is the enabled element under the pointer for the current event, _lastloc the one for the
   * event before.
   */
  private int _lastloc = -1, _loc = -1;
  /**
   * _exited records that the active element has already been sent mouseExited, so a drag off it
   * notifies it once.
   */
  private boolean _dragging = false, _exited = false;
  /**
   * Chain built by AWTEventMulticaster; null while no listener is registered.
   */
  transient ActionListener _actionListener;
  // Returns the index of the element under horizontal position x, or -1.
  public int lokalize(int x) {
    int i = -1;
    int xx;
    // Walks the same layout as paint: slot i starts at 2 plus the earlier sizes plus one gap each.
    // With the 8-wide grasp and a 40-wide element, the grasp covers x 2 to 9, the element 11 to
    // 50, and x = 10 falls in the gap and yields -1.
    for(i=0, xx = 2; i < _symbol.length && _symbol[i] != null;xx += _symbol[i].getSize() + 1, i++) if(x >= xx  && x < xx + _symbol[i].getSize()) break;
    // The loop ends at a match, at the first null slot or at the array end; only a match leaves a
    // non-null slot at i.
    if(i < _symbol.length && _symbol[i] != null) return i;
    return -1;
  }

  public synchronized void set(SymbolbarElement symb, int i) {
    // Out-of-range indices and null elements are ignored without notice; the parent link lets the
    // element reach this bar.
    if(symb == null || i < 0 || i >= _symbol.length) return;
    _symbol[i] = symb;
    _symbol[i].setParent(this);
  }

  public SymbolbarElement element(int i) {
    if(i >= 0 && i < _symbol.length) return _symbol[i];
    return null;
  }

  public SymbolbarElement element(String commandstring) {
    if(commandstring == null) return null;
    int i = 0;
    // Compares each element's command with equals up to the first null slot; with no match i lands
    // on a null slot or the array end, so null comes back.
    for(i=0;i < _symbol.length && _symbol[i] != null && !commandstring.equals(_symbol[i].getCommand());i++);
    if(i < _symbol.length) return _symbol[i];
    return null;
  }

  public void processEvent(AWTEvent e) {
    // ActionEvents reach this method because the constructor enables ACTION_EVENT_MASK.
    if (e instanceof ActionEvent) {
        processActionEvent((ActionEvent)e);
      } else super.processEvent(e);
  }


  public Symbolbar(String nam, int symbolcount){
    name = nam;
    _symbol = new SymbolbarElement[symbolcount];
    for(int i=0;i<_symbol.length;i++) _symbol[i] = null;
    // The grasp takes slot 0 before any element is added, so add starts filling at index 1.
    addSymbolbarGrasp();
    // Events are enabled on the component itself so the process methods run without any listener
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    enableEvents(AWTEvent.ACTION_EVENT_MASK);
    setBackground(Color.lightGray);
  }

  public synchronized void add(SymbolbarElement symb){
    if(symb == null) return;
    int i = 0;
    // Finds the first null slot; on a full array i equals the length and set ignores it, so the
    // element is dropped.
    for(i = 0;i < _symbol.length && _symbol[i] != null; i++);
    set(symb, i);
  }
  public void paint(Graphics g) {
    Rectangle r = getBounds();
    g.setColor(getBackground());
    g.fill3DRect(0,0,r.width,r.height,true);
    // Each element draws at its own origin with height r.height - 4, then the origin moves past it
    // and its 1-pixel gap.
    g.translate(2, 2);
    for(int i = 0; i < _symbol.length && _symbol[i] != null;i++) {
      g.setColor(getBackground());
      _symbol[i].update(g, r.height - 4);
      // Clears the flag that processMouseEvent checks when deciding to repaint.
      _symbol[i]._needs_repaint = false;
      g.translate(_symbol[i].getSize() + 1, 0);
    }
  }

  // Dispatches mouse events to the element under the cursor, keeping track of enter/exit while dragging.
  public void processMouseEvent(MouseEvent e) {
    Rectangle r = getBounds();
    _lastloc = _loc;
    // Only y from 2 to height - 3 counts as over an element; the border rows map to -1.
    if(e.getY() > 1 && e.getY() < r.height - 2) _loc = lokalize(e.getX()); else _loc = -1;
    // A disabled element is treated as empty space, so it gets no mouse calls.
    if(_loc >= 0 && !_symbol[_loc].enabled()) _loc = -1;
    int i = _loc;
    if(i != _active && _active >= 0) {
      switch(e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
        case MouseEvent.MOUSE_RELEASED:
        case MouseEvent.MOUSE_DRAGGED:
          // While dragging, the held element keeps receiving press, release and drag events, and
          // mouseExited reaches it only once.
          if(_dragging) i = _active;
        if(!_exited) {
          _symbol[_active].mouseExited(e);
            _exited = true;
          }
        break;
        case MouseEvent.MOUSE_MOVED:
        case MouseEvent.MOUSE_ENTERED:
          _symbol[_active].mouseExited(e);
        break;
        case MouseEvent.MOUSE_EXITED:
          if(!_dragging || !_exited) _symbol[_active].mouseExited(e);
          _exited = true;
          // Leaving the bar drops the active element unless a drag holds it.
          if(!_dragging) i = -1;
          else i = _active;
        break;
      }
      if(_active != i && _active >= 0 && _symbol[_active]._needs_repaint) repaint();
    }

    if(i >= 0) switch(e.getID()) {
      case MouseEvent.MOUSE_CLICKED:
        _symbol[i].mouseClicked(e);
        break;
      case MouseEvent.MOUSE_PRESSED:
        if(!_dragging) {
          _symbol[i].mousePressed(e);
          _exited = false;
          // The press fixes the element, as the first drag may be reported only beside it.
          _dragging = true;
        }
        break;
      case MouseEvent.MOUSE_RELEASED:
        _symbol[i].mouseReleased(e);
        if(_dragging && _loc == i && lokalize(e.getX()) != i)  _symbol[i].mouseExited(e);
        _dragging = false;
        break;
      case MouseEvent.MOUSE_MOVED:
      case MouseEvent.MOUSE_ENTERED:
        if(i != _active) _symbol[i].mouseEntered(e);
        else _symbol[i].mouseMoved(e);
        break;
      case MouseEvent.MOUSE_DRAGGED:
        _dragging = true;
        // A drag that comes back onto the held element re-enters it, undoing the earlier exit.
        if(_loc == i && _loc != _lastloc)  {
          _symbol[i].mouseEntered(e);
          _exited = false;
        }
        _symbol[i].mouseDragged(e);
        break;
    }
    if(i >= 0 && _symbol[i]._needs_repaint) repaint();
    // The element that got this event becomes the reference for the next one.
    _active = i;
 }

  public synchronized void insert(SymbolbarElement symb, int i) {
    if(i < 0 || i >= _symbol.length || symb == null) return;
    if(_symbol[i] == null) {set(symb, i); return;}
    try {
      // Shifts slots i to length-2 up by one, losing whatever was in the last slot: [grasp, A, B,
      // C] with X at 1 becomes [grasp, X, A, B].
      if(_symbol.length > 0) System.arraycopy(_symbol, i, _symbol, i + 1, _symbol.length -i - 1);
      set(symb, i);
    } catch(ArrayIndexOutOfBoundsException e) {
    } catch(ArrayStoreException e) {}
    return;
  }

  public synchronized void removeActionListener(ActionListener l) {_actionListener = AWTEventMulticaster.remove(_actionListener, l);}

  public void addSymbolbarGrasp() {
    // Only one grasp is kept at slot 0; otherwise one is inserted there and the elements move up.
    if(_symbol[0] != null && _symbol[0] instanceof SymbolbarGrasp) return;
    insert(new SymbolbarGrasp(), 0);
  }

  public int indexOf(SymbolbarElement element) {
    int i = 0;
    // Matches by identity, not equals.
    for(i=0;i < _symbol.length && _symbol[i] != null && _symbol[i] != element;i++);
    if(i < _symbol.length && _symbol[i] != null) return i;
    return -1;
  }

  public void stripEnabledImage(int start, int end, Image image, Rectangle area, int xincrement, int yincrement) {
    if(start < 0 || start > end || end >= _symbol.length) return;
    for(int i = start; i <= end; i++) {
      // Each image button in start..end gets the current area and the next gets a copy moved by
      // the increments: with area x 0 and xincrement 16 the second button uses x 16; other slots
      // do not advance the area.
      if(_symbol[i] != null && _symbol[i] instanceof SymbolImageButton) {
        SymbolImageButton button = (SymbolImageButton)_symbol[i];
        button.setEnabledImage(image, area);
        // A copy is moved, so the rectangle just handed to the button keeps its position.
        area = new Rectangle(area);
        area.x += xincrement;
        area.y += yincrement;
      }
    }
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void processMouseMotionEvent(MouseEvent e) {
    processMouseEvent(e);
  }

  public void processActionEvent(ActionEvent e) {
    if (_actionListener != null) {
      _actionListener.actionPerformed(e);
    }
  }

  public synchronized void clearAll() {
    // Slot 0, the grasp, is kept.
    for(int i = 1; i < _symbol.length;i++) _symbol[i] = null;
    // The element under or held by the pointer is gone with its slot.
    if(_active > 0) {_active = -1; _dragging = false;}
  }

  public void enableAll() {
    // The grasp is skipped, so the bar stays draggable.
    for(int i = 0;i < _symbol.length && _symbol[i] != null; i++) if(!(_symbol[i] instanceof SymbolbarGrasp)) _symbol[i].enable();
  }

  public void disableAll() {
    for(int i = 0;i < _symbol.length && _symbol[i] != null; i++) if(!(_symbol[i] instanceof SymbolbarGrasp)) _symbol[i].disable();
  }

  public void stripImages(int start, int end, Image image, Image gray_image, Rectangle area, int xincrement, int yincrement) {
    if(start < 0 || start > end || end >= _symbol.length) return;
    for(int i = start; i <= end; i++) {
      // Same walk as stripEnabledImage, giving each button one area in both images.
      if(_symbol[i] != null && _symbol[i] instanceof SymbolImageButton) {
        SymbolImageButton button = (SymbolImageButton)_symbol[i];
        button.setEnabledImage(image, area);
        button.setDisabledImage(gray_image, area);
        area = new Rectangle(area);
        area.x += xincrement;
        area.y += yincrement;
      }
    }
  }

  public void stripDisabledImage(int start, int end, Image image, Rectangle area, int xincrement, int yincrement) {
    if(start < 0 || start > end || end >= _symbol.length) return;
    for(int i = start; i <= end; i++) {
      if(_symbol[i] != null && _symbol[i] instanceof SymbolImageButton) {
        SymbolImageButton button = (SymbolImageButton)_symbol[i];
        button.setDisabledImage(image, area);
        area = new Rectangle(area);
        area.x += xincrement;
        area.y += yincrement;
      }
    }
  }

  public Dimension getPreferredSize() {
    int max = 0;
    int width = 0;
    for(int i = 0;i < _symbol.length && _symbol[i] != null;i++) {
      if(_symbol[i].getPreferredHeight() > max) max = _symbol[i].getPreferredHeight();
      // Width follows the paint layout: an 8-wide grasp and one 40-wide element give 9 + 41 + 3 =
      // 53; height is the tallest preferred height plus 4.
      width += _symbol[i].getSize() + 1;
    }
    return new Dimension(width + 3, max + 4);
  }

  public Dimension getMinimumSize() {
    return new Dimension(40, 40);
  }

  public synchronized void addActionListener(ActionListener l) {_actionListener = AWTEventMulticaster.add(_actionListener, l);}

  public Rectangle getBounds(int i) {
    if(i < 0 || i >= _symbol.length) return null;
    Rectangle size = getBounds();
    // The result is in this bar's own coordinates, as paint uses them: from (2,2), the bar's
    // height less 4, shifted past each earlier element and its gap.
    size.y = 2;
    size.x = 2;
    size.height -= 4;
    for(int j = 0; j < i && j < _symbol.length && _symbol[j] != null;j++) size.x += 1 + _symbol[j].getSize();
    size.width = _symbol[i].getSize();
    return size;
  }

}
