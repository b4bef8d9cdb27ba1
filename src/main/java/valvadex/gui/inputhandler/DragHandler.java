package valvadex.gui.inputhandler;

import valvadex.gui.DisplayManager;
import valvadex.gui.InputHandler;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
* An input handler that follows a drag of the mouse from press to release.
* A press for which picking and becomeActive hold starts the drag (onActivate, onPickup); each
* drag event calls onDrag with the step since the last event, and the release calls onDrop with
* the last step and then onDeactivate. The events of an active drag are consumed.
*/
public abstract class DragHandler extends InputHandler implements MouseListener, MouseMotionListener {
    private boolean _active = false;
    private int _x, _y;
    private Cursor _special = null;
    private Cursor _saved = null;

    public abstract boolean picking(MouseEvent e);
    public abstract boolean becomeActive(MouseEvent e);
    public abstract void onPickup(MouseEvent e);
    public abstract void onDrag(int dx, int dy, MouseEvent e);
    public abstract void onDrop(int dx, int dy, MouseEvent e);
    public void onActivate(MouseEvent e) {}
    public void onDeactivate(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {
        if (_active || !picking(e) || !becomeActive(e)) return;
        _active = true;
        _x = e.getX();
        _y = e.getY();
        onActivate(e);
        onPickup(e);
    }

    public void mouseDragged(MouseEvent e) {
        if (!_active) return;
        int dx = e.getX() - _x, dy = e.getY() - _y;
        _x = e.getX();
        _y = e.getY();
        onDrag(dx, dy, e);
        e.consume();
    }

    public void mouseReleased(MouseEvent e) {
        if (!_active) return;
        _active = false;
        onDrop(e.getX() - _x, e.getY() - _y, e);
        onDeactivate(e);
        e.consume();
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}

    /** the cursor that showCursor puts on the display */
    public void setSpecialCursor(Cursor cursor) {
        _special = cursor;
    }

    public void showCursor() {
        DisplayManager d = getDisplay();
        if (d == null || _special == null) return;
        if (_saved == null) _saved = d.getCursor();
        d.setCursor(_special);
    }

    /** puts back the cursor that the display had before showCursor */
    public void hideCursor() {
        DisplayManager d = getDisplay();
        if (d == null || _saved == null) return;
        d.setCursor(_saved);
        _saved = null;
    }
}
