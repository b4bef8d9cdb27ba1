package valvadex.gui.inputhandler;

import valvadex.awt.event.ObjectEvent;
import valvadex.gui.DisplayManager;
import valvadex.gui.InputHandler;
import valvadex.gui.ScreenTransformation;
import valvadex.gui.displayobject.DisplayXCircle;
import valvadex.gui.displayobject.DisplayXLine;
import valvadex.gui.displayobject.DisplayXPoint;
import valvadex.x.ScreenXTransformation;
import valvadex.x.XLine;
import valvadex.x.XPoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
* The object editor of a DisplayXLine: it moves the line's points by their handles.
* While enabled it shows square handles at the line's two points. Dragging a handle with button 1
* moves that point, redraws the line and sends START_MODIFICATION, DO_MODIFICATION and
* FINISH_MODIFICATION ObjectEvents (subtype MODIFY_OBJECT, target the XLine) to the display.
*/
public class EditorXLine extends InputHandler implements MouseListener, MouseMotionListener {
    private DisplayXLine _line;
    /** the handle being dragged: 0 the source, 1 the target, -1 none */
    private int _handle = -1;
    public byte radius = 4;
    public Color color = Color.red;
    public Color bordercolor = Color.black;

    public EditorXLine(DisplayXLine line) {
        _line = line;
        setLayer(line.getLayer());
        hide();
    }

    private XLine line() {
        return (XLine) _line.getTarget();
    }

    /** the handle's screen point, null without a line or layer */
    private Point handle(int i) {
        ScreenTransformation t = getTransformation();
        if (line() == null || t == null) return null;
        return t.transformPoint(i == 0 ? line().source() : line().target());
    }

    public void enable() {
        super.enable();
        setLayer(_line.getLayer());
        makeDirty();
        show();
    }

    public void onDisable() {
        _handle = -1;
        hide();
    }

    public Rectangle calculateBounds() {
        Rectangle r = null;
        for (int i = 0; i < 2; i++) {
            Point p = handle(i);
            if (p == null) continue;
            Rectangle h = new Rectangle(p.x - radius, p.y - radius, 2 * radius + 1, 2 * radius + 1);
            r = (r == null) ? h : r.union(h);
        }
        return r;
    }

    public void update(Graphics g) {
        for (int i = 0; i < 2; i++) {
            Point p = handle(i);
            if (p != null) DisplayXPoint.paintPoint(g, p, DisplayXCircle.SQUARE, radius, color, bordercolor);
        }
    }

    private void send(int id) {
        DisplayManager d = getDisplay();
        if (d != null) d.dispatchEvent(new ObjectEvent(d, id, ObjectEvent.MODIFY_OBJECT, line()));
    }

    public void mousePressed(MouseEvent e) {
        if (!oneButton(e, MouseEvent.BUTTON1_MASK)) return;
        for (int i = 0; i < 2 && _handle < 0; i++) {
            Point p = handle(i);
            if (p != null && Math.abs(p.x - e.getX()) <= radius && Math.abs(p.y - e.getY()) <= radius) _handle = i;
        }
        if (_handle < 0) return;
        e.consume();
        send(ObjectEvent.START_MODIFICATION);
    }

    /** moves the dragged point to the pixel under the mouse */
    private void move(MouseEvent e) {
        XPoint p = ((ScreenXTransformation) getTransformation()).transformXPoint(e.getX(), e.getY());
        if (_handle == 0) line().set(p, line().target());
        else line().set(line().source(), p);
        _line.makeDirty();
        makeDirty();
        getDisplay().repaint(DisplayManager.REPAINT_DISPLAYOBJECTS);
    }

    public void mouseDragged(MouseEvent e) {
        if (_handle < 0) return;
        move(e);
        e.consume();
        send(ObjectEvent.DO_MODIFICATION);
    }

    public void mouseReleased(MouseEvent e) {
        if (_handle < 0) return;
        move(e);
        _handle = -1;
        e.consume();
        send(ObjectEvent.FINISH_MODIFICATION);
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}
}
