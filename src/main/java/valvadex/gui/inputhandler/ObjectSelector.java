package valvadex.gui.inputhandler;

import valvadex.gui.DisplayObject;
import valvadex.gui.InputHandler;
import valvadex.gui.InputManager;
import valvadex.gui.Layer;
import valvadex.gui.ObjectEditorSupport;
import valvadex.lang.ListItem;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/*
  Selects the object editor of a display object on the target layer, either by
  pressing the edit button on the object or by cycling through the objects with TAB
  (SHIFT+TAB cycles backwards).
  */
public class ObjectSelector extends InputHandler implements MouseListener, KeyListener, Selector {

    private InputManager _inputmanager=null;
    //add operated/edited mouse/key listeners to the input stack, if they are added, they
    //are managed automatically.

    private InputHandler _lasteditor=null;    //point to the last added object editor
    private DisplayObject _lastobject=null; //point to the last added object

    public final static byte CREATE_EDITORS=1;  //control creating editors 
    public final static byte ACTIVATE_EDITORS=2;  //control initiating editors
    public final static byte DELIVER_FIRST_EVENT=4; //if editor is activated, then deliver the triggering mouse event to it
    public final static byte CONSUME_EVENTS=8; //if events are explicitely delivered to editors, consume them
    /**
     * Bit flags, combined with |. By default editors are created and added to the input manager,
     * and the triggering press is passed on without being consumed.
     */
    private byte _mode=CREATE_EDITORS | DELIVER_FIRST_EVENT;

    public int editbutton=MouseEvent.BUTTON1_MASK;

    /**
     * Searches from the neighbour of dob towards the end (or towards the start when back is set),
     * wrapping round at the list ends. The loop stops on reaching dob's own item again, so dob
     * itself is never returned. The result is null when no other visible ObjectEditorSupport
     * object is on the layer. A null dob searches from the first item (the last when back is
     * set) round to that item again.
     */
    private DisplayObject search(DisplayObject dob, boolean back) {
        ListItem i=null;
        ListItem j=null;
        if (dob==null) 
            {
                if (back) i=getLayer().getLastItem(); else i=getLayer().getFirstItem();
            } else {
                j=getLayer().getItem(dob);
                if (back) i=j.prev(); else i=j.next();
                if (i==null) {
                    if (back) i=getLayer().getLastItem(); else i=getLayer().getFirstItem();
                }
            }

        while (i!=null && i!=j) {
            DisplayObject candidate=(DisplayObject) i.value();
            if (candidate instanceof valvadex.gui.ObjectEditorSupport && candidate.visible()) return candidate;
            if (j==null) j=i;

            //get to next item and test again
            if (back) {
                i=i.prev();
                if (i==null) i=getLayer().getLastItem();
            } else {
                i=i.next();
                if (i==null) i=getLayer().getFirstItem();
            } 
        }
        return null;
    }

    public void mouseClicked(MouseEvent e) { }
    public void mousePressed(MouseEvent e) {
        if (!InputHandler.oneButton(e,editbutton)) return;

        DisplayObject dob=getLayer().hit( e.getX(), e.getY());
        // A press on the object whose editor is already active leaves that editor in place, so the
        // editor handles the press itself.
        if (dob!=null &&
            _lasteditor!=null &&
            dob instanceof valvadex.gui.ObjectEditorSupport && 
            ((ObjectEditorSupport)dob).getObjectEditor()==_lasteditor) 
            return;


        // Any other press, including one on empty space, drops the current editor first.
        if (_lasteditor!=null) remove();
        if (dob!=null && dob instanceof valvadex.gui.ObjectEditorSupport) add(dob);
       
        // The new editor was not listening when this press arrived, so it is forwarded by hand.
        // mouseMoved goes first so the editor sees the pointer position before the press.
        if (testMode(DELIVER_FIRST_EVENT) && _lasteditor!=null) {
            if (_lasteditor instanceof MouseMotionListener) {
                ((MouseMotionListener)_lasteditor).mouseMoved(e);
            } 
            if (_lasteditor instanceof MouseListener) {
                ((MouseListener)_lasteditor).mousePressed(e);
            } 
            if (testMode(CONSUME_EVENTS)) e.consume();
        }
    }

    public ObjectSelector(InputManager inputs, Layer targetlayer) {
        _inputmanager=inputs;
        setLayer(targetlayer);
        hide(); //default to be hiding itself
    }
    public void mouseReleased(MouseEvent e) { }
    public void keyTyped(KeyEvent e) { }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()!=KeyEvent.VK_TAB) return;
        
        DisplayObject newobject=search(_lastobject,e.isShiftDown());
        // If the search finds nothing, or finds the current object again, the current editor is
        // kept.
        if (newobject!=_lastobject && newobject!=null) {
            remove();
            add(newobject);
        }
        // TAB is consumed in CONSUME_EVENTS mode even when the selection did not change.
        if (testMode(CONSUME_EVENTS)) e.consume();
    }

    /**
     * True if any bit of mask is set, e.g. testMode(CREATE_EDITORS|CONSUME_EVENTS) is true when
     * either flag is on.
     */
    public boolean testMode(int mask) {
        if ((_mode & mask)==0) return false;
        return true;
    }

    private void add(DisplayObject dob) {
        if (dob==null || !(dob instanceof valvadex.gui.ObjectEditorSupport)) return;
        // An existing editor is reused. A new one is created only in CREATE_EDITORS mode.
        _lasteditor=((valvadex.gui.ObjectEditorSupport)dob).getObjectEditor();
        if (testMode(CREATE_EDITORS)) {
            if (_lasteditor==null) _lasteditor=((valvadex.gui.ObjectEditorSupport)dob).createObjectEditor();
            if (_lasteditor!=null) {
                _lastobject=dob;
                _inputmanager.add(_lasteditor);
                _lasteditor.enable();
            }
        }
        // ACTIVATE_EDITORS only enables the editor. It does not register it with the input
        // manager.
        if (testMode(ACTIVATE_EDITORS) && _lasteditor!=null) {
            _lastobject=dob;
            _lasteditor.enable();
        }
    } 

    /**
     * The screen bounds of the object whose editor is active, null when there is none.
     */
    public Rectangle calculateBounds() {
        if (_lastobject==null || _lastobject.getPosition()==null) return null;
        return new Rectangle(_lastobject.getPosition());
    }

    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
    public void keyReleased(KeyEvent e) { }

    /**
     * Drops the editor so that it does not stay enabled after the selector is disabled.
     */
    public void onDisable() {
        remove();
    }

    private void remove() {
        if (_lasteditor==null) return;

        // This mirrors add: only CREATE_EDITORS mode takes the editor off the input stack.
        if (testMode(CREATE_EDITORS)) {
            _lasteditor.disable();
            _inputmanager.remove(_lasteditor);
        }
        if (testMode(ACTIVATE_EDITORS)) {
            _lasteditor.disable();
        }
        _lasteditor=null;
        _lastobject=null;
    }
}
