/*
 * Zoom and pan buttons that apply one view change to each layer in a shared array.
 * processActionEvent matches the button's action command against the label fields. It then runs
 * the matching zoom, or switches zoom or translate drag mode on or off. Each zoom walks the array
 * up to its first null slot, changes each layer's transformation and then asks the DisplayManager
 * for a full repaint. The same array reference is passed to the optional ZoomHandler and
 * TranslateHandler whenever the array or a handler changes, and the two drag modes exclude each
 * other.
 */
package valvadex.awt;

import valvadex.gui.DisplayManager;
import valvadex.gui.Layer;
import valvadex.gui.inputhandler.Selector;
import valvadex.gui.inputhandler.TranslateHandler;
import valvadex.gui.inputhandler.ZoomHandler;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

/**
 * Symbol bar whose buttons zoom, reset or pan every registered layer together. Layers sit packed
 * at the front of _layers, and the first null slot ends the list.
 */
public class ZoomBar extends  Symbolbar{ 

  /**
   * The labels double as dispatch keys: processActionEvent and getRect compare them with ==, so a
   * match needs the very String object held in these fields, not just equal text.
   */
  public String in_label="Zoom in";
  public String out_label="Zoom out";
  public String orginal_label="Zoom 1:1";
  public String objects_label="Zoom Objects";
  public String selected_label="Zoom Selected";
  public String zoom_label="Zoom";
  public String translate_label="Translate";


     /**
      * Margin in pixels that zoomObjects adds on every side of the object area; with 16 the area
      * grows by 32 in both width and height.
      */
     public byte objectspace=16; 

      private Layer[] _layers=null;

      private DisplayManager _display;

      private TranslateHandler _translate=null;
      private ZoomHandler _zoom=null;

      private Selector _selector=null;

      private SymbolImageButton _zoombutton;
      private SymbolImageButton _translatebutton;

    /**
     * Hands the current array reference to whichever handlers exist, so they act on the same
     * layers as the buttons; it runs after setLayers, after either handler is set and after
     * setButtons.
     */
    private void ensureHandlerSettings() {
      if(_translate!=null) {
        _translate.setLayers(_layers);
      }
      if(_zoom!=null) {
        _zoom.setLayers(_layers);
      }
    }

      public void translateModeOff() {
       if(_translate!=null)
        _translate.disable();
      }

      /**
       * A negative maxlayer leaves _layers null, so setLayers must supply an array before any zoom
       * or add.
       */
      public ZoomBar(String nam,DisplayManager display,int maxlayer)
      { 
        super(nam,8);
        _display=display;

        if(maxlayer>=0) _layers=new Layer[maxlayer];

         setButtons(true,true,true,true,true,true,true);
      }

      public ZoomBar(String nam,DisplayManager display,int maxlayer,boolean in,
          boolean out,
          boolean orginal,
          boolean objects,
          boolean selected,
          boolean zoom,
          boolean translations) {


        this(nam,display,maxlayer);

         // setButtons runs a second time here, after the constructor above has already added all
         // seven buttons; it begins with clearAll.
         setButtons(in,out,orginal,objects,selected,zoom,translations);
      }


       public void add(Layer l) {
        int i;
        // freien platz suchen
        for(i=0;i<_layers.length && _layers[i]!=null;i++);
        // When the array is full the layer is dropped without notice; otherwise it fills the first
        // null slot, which keeps the layers packed at the front.
        if(i>=_layers.length) return;// kein platz frei
        _layers[i]=l;
       }





  public void setZoomHandler(ZoomHandler zoom) {
    _zoom=zoom;
    // A new handler starts disabled; zoomModeOn enables it.
    if(_zoom!=null) _zoom.disable();

    ensureHandlerSettings();
  }


      public void stripStdImages(Image zoomSymbols,Image zoomgSymbols) {

        String[] labels={in_label,out_label,
          orginal_label,
          objects_label,
          selected_label,
          zoom_label,
          translate_label};
        // Slot i of both symbol images is an 18x17 area at x=18*i, y=1, where i is the label's
        // position in the array above.
        Rectangle base=new Rectangle(0,1,18,17);

        // Elements that are not SymbolImageButtons, or whose label is none of the seven, keep
        // their images.
        for(int i=1;i<=7;i++) {
          if(element(i)!=null && element(i) instanceof SymbolImageButton) {
            SymbolImageButton b=(SymbolImageButton)element(i);
            Rectangle r=getRect(b,base,18,0,labels);
            if(r==null) continue;
            b.setEnabledImage(zoomSymbols,r);
            b.setDisabledImage(zoomgSymbols,r);
          }
        }

      }

      public void zoomModeOn() {
         // Turning zoom on releases the translate toggle and disables its handler, so only one
         // drag mode is ever active.
         if(_translatebutton!=null && _translatebutton.pressed()) {
           _translatebutton.setButton(false); // toggle
           translateModeOff();
         }

         if(_zoom!=null)
          _zoom.enable();
      }

       public void zoomOut() {
       
         Rectangle v=_display.getViewPort();

         // Scaling is centered on the middle of the viewport; an 800x600 viewport at the origin
         // gives the point (400,300).
         Point p=new Point(v.x+v.width/2,v.y+v.height/2);
         
          for(int i=0;i<_layers.length;i++) {
            if(_layers[i]==null) break;
            // The factor is 0.8 per click, so one zoom in (1.2) followed by one zoom out leaves a
            // net scale of 0.96.
            _layers[i].getTransformation().scale(p,.8,.8);
          }
          // REPAINT_ALL rebuilds both offscreen buffers.
          _display.repaint(DisplayManager.REPAINT_ALL); // redraw all
       }

  public void processActionEvent(ActionEvent e) {
   super.processActionEvent(e);
   String s=e.getActionCommand();
    if(s==in_label) zoomIn();
    if(s==out_label) zoomOut();
    if(s==orginal_label) zoomOrginal();
    if(s==objects_label) zoomObjects();
    if(s==selected_label) zoomSelected();
    if(s==zoom_label) {
      // For the toggle buttons the event ID gives the new state: SYMBOLBUTTON_ON turns the mode
      // on, and any other ID turns it off.
      if(e.getID()==SymbolButton.SYMBOLBUTTON_ON) {// toggle button pressed
        zoomModeOn();
       }
      else {
       zoomModeOff();
      }
    }
    if(s==translate_label) {
      if(e.getID()==SymbolButton.SYMBOLBUTTON_ON) {// toggle button pressed
        translateModeOn();
       }
      else {
       translateModeOff();
      }
    }
  }

  public void setSelector(Selector sel) {
   _selector=sel;
  }

  /**
   * Resets every transformation; unlike zoomObjects and zoomSelected, it adds nothing to the zoom
   * history.
   */
  public void zoomOrginal() {
    
          for(int i=0;i<_layers.length;i++) {
            if(_layers[i]==null) break;
            _layers[i].getTransformation().resetTransform();
         
          }
         _display.repaint(DisplayManager.REPAINT_ALL); // redraw all display objects
  }

  public void setTranslateHandler(TranslateHandler translate) {
    _translate=translate;
    if(_translate!=null) _translate.disable();
    ensureHandlerSettings();
  }

    public void zoomModeOff() {
      if(_zoom!=null)
        _zoom.disable();
    }

     public void setButtons(boolean in,
          boolean out,
          boolean orginal,
          boolean objects,
          boolean selected,
          boolean zoom,
          boolean translations) {

             // Buttons are added in the fixed order in, out, 1:1, objects, selected, zoom,
             // translate, skipping those whose flag is false; only the two toggle buttons are kept
             // in fields.
             clearAll();
            if(in) {
              add(new SymbolImageButton(in_label,false));
            }
            if(out) {
              add(new SymbolImageButton(out_label,false)); // no toggle
            }
            if(orginal) {
              add(new SymbolImageButton(orginal_label,false));
            }
            if(objects) {
              add(new SymbolImageButton(objects_label,false));
            }
            if(selected) {
              add(new SymbolImageButton(selected_label,false));
            }
            if(zoom) {
              add(_zoombutton=new SymbolImageButton(zoom_label,true));// toggle
            }
            if(translations) {
              add(_translatebutton=new SymbolImageButton(translate_label,true));// toggle
            }
            ensureHandlerSettings();
     }


       public void zoomIn() {
       
         Rectangle v=_display.getViewPort();

         Point p=new Point(v.x+v.width/2,v.y+v.height/2);

          for(int i=0;i<_layers.length;i++) {
            if(_layers[i]==null) break;
            _layers[i].getTransformation().scale(p,1.2,1.2);
          }
         _display.repaint(DisplayManager.REPAINT_ALL); // redraw all
       }
 

       public void zoomObjects() {
       
         Rectangle r=null;
         Rectangle rr;
          // Unions the object areas of all layers, skipping layers that report null; if every
          // layer does, nothing changes.
          for(int i=0;i<_layers.length;i++) {
            if(_layers[i]==null) break;
            rr=_layers[i].getObjectArea();
            if(r==null)
              r=rr;
            else {
              if(rr!=null) r=r.union(rr); // add object rect.
            }
          }

         rr=_display.getViewPort();

         if(r==null || rr==null) return;

        
        // Example: an area of (100,50,200,100) with objectspace 16 becomes (84,34,232,132).
        r.x-=1*objectspace;
        r.y-=1*objectspace;
        r.width+=2*objectspace;
        r.height+=2*objectspace;


         // The current view goes into the zoom history before it is changed.
         if(_zoom!=null)
            _zoom.addStatusToZoomHistory();

          for(int i=0;i<_layers.length;i++) {
            if(_layers[i]==null) break;
            // zoomTo receives the viewport and the padded area.
            _layers[i].getTransformation().zoomTo(rr,r,true);
          }
         _display.repaint(DisplayManager.REPAINT_ALL); // redraw all
       }


      public void translateModeOn() {
        if(_zoombutton!=null&& _zoombutton.pressed()) {
           _zoombutton.setButton(false); // toggle
           zoomModeOff();
         }

         if(_translate!=null)
          _translate.enable();
      }
 
      public void setLayers(Layer[] lay) {
       // The array is kept by reference, so add and remove later write into the caller's array.
       _layers=lay;
       ensureHandlerSettings();
      }

      public Layer[] getLayers() {
        return _layers;
      }

      public void zoomSelected() {
         // Without a selector, a selection bound or a viewport, nothing happens and no history
         // entry is made.
         if(_selector==null) return;
         
         Rectangle sel=_selector.calculateBounds();

          Rectangle viewp=_display.getViewPort();

          if(sel==null || viewp==null) return;

                 if(_zoom!=null)
                    _zoom.addStatusToZoomHistory();
        
          for(int i=0;i<_layers.length;i++) {
            if(_layers[i]==null) break;
            _layers[i].getTransformation().zoomTo(viewp,sel,true); 
          }
         _display.repaint(DisplayManager.REPAINT_ALL); // redraw all
      }

       public void remove(Layer l) {
        int i;
        // suche layer
        for(i=0;i<_layers.length && _layers[i]!=l;i++);
        // Layers are found by identity; a layer that is not present leaves the array untouched.
        if(i>=_layers.length) return;// layer nicht gefunden
        try {
          // Later entries shift left one place and the last slot is cleared, so the list stays
          // packed: removing index 1 of [A,B,C] gives [A,C,null].
          if(_layers.length>0 && i<(_layers.length-1))
           System.arraycopy(_layers,i+1,_layers,i,_layers.length-i-1);
            _layers[_layers.length-1]=null;
          } catch(ArrayIndexOutOfBoundsException e) {
             // do nothing
          } catch(ArrayStoreException e) {
            // do nothing
          }
       }

      private Rectangle getRect(SymbolButton b,Rectangle base,
                int xincr,int yincr,String[] labels) {
        int i;
          // Example: the label at index 2, with base (0,1,18,17) and xincr 18, yields
          // (36,1,18,17); an unknown label yields null.
          for(i=0;i<labels.length&&b.label!=labels[i];i++);
              if(i>=labels.length) return null;
           return new Rectangle(base.x+xincr*i,base.y+yincr*i,
                        base.width,base.height);
      }

}
