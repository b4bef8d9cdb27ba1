package valvadex.gui.inputhandler;

import valvadex.gui.InputHandler;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
* An input handler that follows a drag of the mouse from press to release.
*/
public abstract class DragHandler extends InputHandler {
    public abstract boolean picking(MouseEvent e);
    public abstract boolean becomeActive(MouseEvent e);
    public abstract void onPickup(MouseEvent e);
    public abstract void onDrag(int dx, int dy, MouseEvent e);
    public abstract void onDrop(int dx, int dy, MouseEvent e);
    public void onActivate(MouseEvent e) {}
    public void onDeactivate(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {
        throw new UnsupportedOperationException();
    }

    public void setSpecialCursor(Cursor cursor) {
        throw new UnsupportedOperationException();
    }

    public void showCursor() {
        throw new UnsupportedOperationException();
    }

    public void hideCursor() {
        throw new UnsupportedOperationException();
    }
}
