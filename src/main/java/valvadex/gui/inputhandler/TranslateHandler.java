/*
 * Pans a set of registered layers together while the drag button is held. Each drag step and the
 * drop shift every layer's transformation by the offsets the drag handler base passes in, then the
 * display is repainted. Layers sit in a fixed-size array with the filled entries kept at the
 * front, and each loop stops at the first null slot.
 */
package valvadex.gui.inputhandler;

import valvadex.gui.DisplayManager;
import valvadex.gui.InputHandler;
import valvadex.gui.Layer;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

// register multiple layers into handler

public class TranslateHandler extends DragHandler {
	
	private Layer[] _layers=null;
    private DisplayManager _display;
    public boolean paintonmove=true;
    public int dragbutton=MouseEvent.BUTTON1_MASK;
    public  boolean picking(MouseEvent e) {return oneButton(e,dragbutton);}


    public TranslateHandler(DisplayManager display, int maxlayers) {
		super();
		setLayer(null);
        _display=display;
        if (maxlayers>=0) _layers=new Layer[maxlayers];
		for (int i=0; i<maxlayers; i++) _layers[i]=null;
        setSpecialCursor(new Cursor(Cursor.MOVE_CURSOR));
    }
	
	public void add(Layer layer) {
		int i;
		// Scans for the first free slot; when the array is full the layer is dropped without
		// notice.
		for (i=0; i<_layers.length && _layers[i]!=null; i++);
		if (i>=_layers.length) return;
		_layers[i]=layer;
	}

    public void onDeactivate(MouseEvent e) {}

    /**
     * Takes every drag start and consumes the press so no later handler sees it.
     */
    public boolean becomeActive(MouseEvent e) { 
        e.consume();
        return true;
    }

    public void onPickup(MouseEvent e) {
        showCursor();
    }

    public void onActivate(MouseEvent e) {}

    public void onDrag( int dx, int dy, MouseEvent e) {
        for (int i=0; i<_layers.length && _layers[i]!=null; i++)
			_layers[i].getTransformation().translate(dx,dy);
        // Repainting on each step can be turned off via paintonmove, but the drop always repaints.
        if (paintonmove) {
            _display.repaint(DisplayManager.REPAINT_ALL);
        }
    }

    public void onDrop( int dx, int dy, MouseEvent e) {
        for (int i=0; i<_layers.length && _layers[i]!=null; i++)
			_layers[i].getTransformation().translate(dx,dy);
        _display.repaint(DisplayManager.REPAINT_ALL); //repaint all
        hideCursor();
    }
	

    public void setLayers(Layer[] layers) { _layers=layers; }
	public Layer[] getLayers() { return _layers; }
	
	public void remove(Layer layer) {
		int i;
		for (i=0; i<_layers.length && _layers[i]!=layer; i++);
		if (i>=_layers.length) return;
		try { 
			// Shifts the later entries left by one and clears the last slot so the filled part
			// stays contiguous, e.g. [A,B,C] minus B becomes [A,C,null].
			if (_layers.length>0 && i<_layers.length-1)
				System.arraycopy(_layers,i+1,_layers,i,_layers.length-i-1);
			_layers[_layers.length-1]=null;
		} catch (ArrayIndexOutOfBoundsException excO) {
		} catch (ArrayStoreException excS) {
		}
	}

}
