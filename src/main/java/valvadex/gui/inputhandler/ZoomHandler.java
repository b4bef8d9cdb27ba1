/*
 * Zooms a set of registered layers to a rectangle dragged out with the drag button, and undoes
 * zooms one at a time with the back button. Pickup fixes one corner, each drag step moves the
 * other and marks the outline for redrawing, and the drop maps the rectangle onto the display's
 * viewport for every layer. Before each zoom the virtual screen status and each layer's
 * transformation status are pushed onto a history list, and releasing the back button pops and
 * restores the newest entry.
 */
package valvadex.gui.inputhandler;

import valvadex.gui.DisplayManager;
import valvadex.gui.InputHandler;
import valvadex.gui.Layer;
import valvadex.lang.List;
import valvadex.lang.ListItem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

// Zoom handling:
// Draw rectangle
// Scale to rectangle
// Back button restores the previous zoom

public class ZoomHandler extends DragHandler {

	private Layer[] _layers=null;
    private DisplayManager _display;
    public Color color=Color.black;
    private int _x1,_y1,_x2,_y2;
    /**
     * Each entry keys the virtual screen status to an array of layer transformation statuses
     * indexed like _layers.
     */
    private List _history; // List of (Status-VirtualScreen Pair, status[] )
    public int dragbutton=MouseEvent.BUTTON1_MASK;
    public int backbutton=MouseEvent.BUTTON3_MASK;

    /**
     * Puts the corners in order and counts both end pixels, e.g. _x1=10 and _x2=4 give x=4 and
     * width 7.
     */
    public Rectangle calculateBounds() {
        return new Rectangle(Math.min(_x1,_x2),
                             Math.min(_y1,_y2),
                             Math.abs(_x1-_x2)+1,
                             Math.abs(_y1-_y2)+1);
    }


    public  boolean picking(MouseEvent e) {return oneButton(e,dragbutton);}

    public ZoomHandler(DisplayManager display, int maxlayers) {
		super(); //create a drag handler
		setLayer(null);
        _display=display;
        if (maxlayers>=0) _layers=new Layer[maxlayers];
		for (int i=0; i<maxlayers; i++) _layers[i]=null;
        _history=new List();
        setSpecialCursor(new Cursor(Cursor.SE_RESIZE_CURSOR)); 
        hide();
    }
	
	public void add(Layer layer) {
		int i;
		for (i=0; i<_layers.length && _layers[i]!=null; i++);
		if (i>=_layers.length) return;
		_layers[i]=layer;
	}

    public void mouseReleased(MouseEvent e) {
        if (e==null) return;
        // With history to undo, the release restores the last zoom and is not passed to the drag
        // handler base; otherwise the base handles it.
        if (oneButton(e,backbutton) && !_history.empty()) {

                //get last zoom status and display and repaint & erase
                ListItem i=_history.last();
                _display.getVirtualScreen().setStatus(i.key());
                Object[] status=(Object[]) i.value();
                _history.remove(i);
                for (int j=0; j<status.length; j++) {
                    if (_layers[j]!=null)
                        _layers[j].getTransformation().setStatus(status[j]);
                }
                _display.repaint(DisplayManager.REPAINT_ALL);
        }
        else super.mouseReleased(e); //don't delegate, if last zoom was restored

        // A back button release is consumed whether or not anything was restored.
        if (oneButton(e,backbutton)) e.consume();
    }

    public boolean becomeActive(MouseEvent e) { 
        e.consume();
        return true; //always works to start with
    }


    public void onPickup(MouseEvent e) {
        _x1=_x2=e.getX(); _y1=_y2=e.getY();
        showCursor();
        show();
    }

    public void update(Graphics g) {
        g.setColor(color);
        Rectangle r=getPosition();
        // drawRect covers width+1 pixels, so subtracting one keeps the outline inside the bounds.
        g.drawRect(r.x,r.y,r.width-1,r.height-1); 
    }

    public void onDrag( int dx, int dy, MouseEvent e) {
        _x2=e.getX(); _y2=e.getY();
        makeDirty();
    }

    public void onDrop( int dx, int dy, MouseEvent e) {
        _x2=e.getX(); _y2=e.getY();
        Rectangle r=calculateBounds(); 
        Rectangle view=_display.getViewPort();
        // Boxes 2 pixels or less wide or high, such as a plain click, add no history entry and
        // zoom nothing, though the outline is still hidden and the display repainted.
        if (r!=null && view!=null && r.width>2 && r.height>2) {
            addStatusToZoomHistory();
            for (int i=0; i<_layers.length && _layers[i]!=null; i++) 
                _layers[i].getTransformation().zoomTo(view,r,true);
        }
        hideCursor();
        hide();
        _display.repaint(DisplayManager.REPAINT_ALL); //repaint all
    }

    public void setLayers(Layer[] layers) { _layers=layers; }
	public Layer[] getLayers() { return _layers; }

    public void addStatusToZoomHistory() {
        Object vstatus=_display.getVirtualScreen().getStatus();
        // Sized to the full capacity, so slots past the last registered layer stay null.
        Object[] status=new Object[_layers.length];
        for (int i=0; i<_layers.length && _layers[i]!=null; i++) 
            status[i]=_layers[i].getTransformation().getStatus();
        _history.add(vstatus,status);
    } 

	
	public void remove(Layer layer) {
		int i;
		for (i=0; i<_layers.length && _layers[i]!=layer; i++);
		if (i>=_layers.length) return;
		try { 
			if (_layers.length>0 && i<_layers.length-1)
				System.arraycopy(_layers,i+1,_layers,i,_layers.length-i-1);
			_layers[_layers.length-1]=null;
		} catch (ArrayIndexOutOfBoundsException excO) {
		} catch (ArrayStoreException excS) {
		}
	}

}
