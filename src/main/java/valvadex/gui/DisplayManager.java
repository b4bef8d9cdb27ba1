/*
 * Draws layers and input handlers onto a canvas through two offscreen images. The first buffer
 * holds the background and layer drawings. The second copies the first and adds the input handler
 * drawings, and only the second is put on screen. repaint(mode) collects request bits until update
 * consumes them, rebuilding everything or only the changed areas, always layers first and then
 * handlers. While an event or an update is being handled, repaint requests are held back and
 * turned into one repaint afterwards.
 */
package valvadex.gui;

import valvadex.awt.ValvadexCanvas;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class DisplayManager extends ValvadexCanvas {

    /**
     * The modes are bit flags ORed together. PAINT only shows the existing second buffer, and
     * REPAINT_ALL overrides the partial flags; repaint(2) and repaint(4) before one update give 6
     * and run both partial steps.
     */
    public static final byte PAINT=0; // nur paint aufrufen mit bereits erzeugtem
                                      // offscreen
    public static final byte REPAINT_ALL=1;

    public static final byte REPAINT_DISPLAYOBJECTS=2;
    public static final byte REPAINT_INPUTHANDLER=4;



     private LayerManager _layers=null;
     private InputManager _inputs=null;

     /**
      * _offscreen is the layer buffer and _offscreen2 the one shown; a null _offscreen means both
      * must be rebuilt at the current size.
      */
     private Image _offscreen=null;
     private Image _offscreen2= null;

    private Rectangle _offsize=null;

    private Image _background=null;

    private Image _backgroundsource=null;

    private Rectangle _backgroundsourcesize=null;

     // repaint waehrend kostenintensiver zeichenvorgänge verhindern

     private boolean _repaint = false;
     /**
      * _blocked marks that repaints are being deferred; _repaint records that one was requested in
      * the meantime.
      */
     private boolean _blocked = false;

     private byte _repaint_mode=PAINT;

     private VirtualScreen _vscreen;

    
      private Graphics mem;

 /**
  * Redraws the whole handler layer on a full copy of the layer buffer, so updateAllDisplayObjects
  * must run first.
  */
 private void updateAllInputHandler() {

            _inputs.clearRegister();

            Graphics og=_offscreen2.getGraphics();

            // offscreen injizieren
            og.drawImage(_offscreen,0,0,null);


            _inputs.paint(og,new Rectangle(_offsize));
            og.dispose();

 } 

/**
 * Rebuilds the whole layer buffer, with the background drawn first so the layers paint over it.
 */
private void updateAllDisplayObjects() {

          _layers.clearRegister();
            Graphics og=_offscreen.getGraphics();

            paintBackground(og);

   // gesamten offscreen neu bauen
            _layers.paint(og, new Rectangle(_offsize));

            og.dispose();

} 

 private void blockRepaint() {
       _blocked = true;
  }

      private void unblockRepaint() {

         if(!_blocked) return;
         _blocked = false;
        // Issues at most one deferred repaint, however many were requested while blocked.
        if(_repaint) {
            _repaint = false;
            super.repaint();
        }
      }

   public void setBackground(Image backgr,Rectangle backgroundsize) {
      // background kleiner als groesse

      if(backgr==null||backgroundsize==null) return;

      _backgroundsource = backgr;
      _backgroundsourcesize=backgroundsize;
 
      // Null arguments are ignored; invalidate drops the layer buffer, so the next paint recreates
      // the buffers and tiles the new image.
      invalidate();
    }


    private void tileBackground() {

     if(_backgroundsource==null || // nur tile wenn sinnvolle werte
       _backgroundsourcesize==null ||
       _background==null)
      return;

    // Tiles start at the source rectangle's corner and step by its size while their start is still
    // inside the buffer; a 64x64 source on a 200x130 buffer lands at x 0, 64, 128, 192 and y 0,
    // 64, 128, twelve tiles.
    Graphics g= _background.getGraphics();

      // tile background
      for(int x=_backgroundsourcesize.x,y=_backgroundsourcesize.y  ;
          y<=_offsize.height;
          y+=_backgroundsourcesize.height) {
       for(x=_backgroundsourcesize.x;x<=_offsize.width;
           x+=_backgroundsourcesize.width) {
            g.drawImage(_backgroundsource,x,y,null);
       }
      }
      g.dispose();
    }

      public void debug_paint() {
      // mem muss vorher gefuellt worden sein
   paint(mem);
  }

   public void invalidate() {
        super.invalidate();
        // Dropping _offscreen also makes isValid false and forces the next paint or update to
        // rebuild everything.
        _offscreen=null;   // sofort ungueltig machen .. !!!!
    }


     public DisplayManager(int no_layers)
        {
          super();
 
          _layers = new LayerManager(this,no_layers);
          _inputs = new InputManager(this);

          // cursor events registrieren

            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            // Enabling these masks delivers the events to processEvent even when no listeners are
            // registered.
            enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
   
            enableEvents(AWTEvent.KEY_EVENT_MASK);
            enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
            enableEvents(AWTEvent.FOCUS_EVENT_MASK);

             _vscreen=new VirtualScreen();
   }

     public Rectangle getViewPort() {
        // These are the virtual screen bounds moved to the origin, which have the buffer's size
        // once initOffscreen has run.
        Rectangle r=_vscreen.getBounds();
        r.x=0;r.y=0;
        return r;
     }

    private void paintBackground(Graphics g)
        {
            if(_background == null) {
                g.setColor(getBackground());
                g.fillRect(0,0,_offsize.width,_offsize.height);
            }
            else {
                g.drawImage(_background,0,0,null);
            }
        }

     public void repaint(byte repaint_mode)
        {
         _repaint_mode |= repaint_mode; // zu paintmodus hinzufuegen
         repaint();
        }

      public void repaint()  {

          // While repaints are blocked, the request is only remembered and unblockRepaint issues
          // it later.
          if(_blocked) {
             _repaint=true;
          }
         else
             super.repaint();
      }

  /**
   paint nur neu erzeugen , bleibt statisch im puffer
   */

   public void paint(Graphics g) {

          mem=g;

       // Only the first paint, or the first after invalidate, builds the buffers; otherwise the
       // stored second buffer is shown unchanged.
       if(_offscreen==null)  // beim start noch alles neu
        update(g);

         g.drawImage(_offscreen2,0,0,null);
     }

   public boolean isValid() {
    return super.isValid() && _offscreen!=null;
    }
 

        protected void processEvent(AWTEvent e) {
        // accept all events

            boolean prevblocked = _blocked;
            // Only the outermost call blocks and unblocks, so repaints from nested handling still
            // collapse into one.
            if(!prevblocked)
                    blockRepaint();
            super.processEvent(e);
            _inputs.processEvent(e);

            if(!prevblocked)
                unblockRepaint();
        }
 
  private Rectangle updateInputHandler(Rectangle clip) {

            Rectangle clipi = _inputs.getBounds();

            // Either clip may be null; with both null nothing is redrawn, otherwise the union is
            // used, so handler drawings over the changed layer area are restored.
            if(clip==null) clip=clipi;
             if(clip==null) return null;

                if(clip!=null && clipi!=null)
                    clip = clip.union(clipi);

                        Graphics og=_offscreen2.getGraphics(); 
                        og.setClip(clip);
                        
                        // Copying the layer buffer into the clip area erases old handler drawings
                        // there before the handlers paint again.
                        og.drawImage(_offscreen,0,0,null);
                                // offscreen "injizieren"

                                _inputs.repaint(og,clip);

                                og.dispose();
                                
return clip; // geaendert
  }
 
  private Rectangle updateDisplayObjects() {

                Rectangle clip = _layers.getBounds();

                if(clip==null) return null;
                 // Bounds of (10,10,50,30) give a clip of (10,10,52,32).
                 clip.width+=2;clip.height+=2;// damit gerundete fehlerquellen ausgeschaltet werden
                             
             Graphics og=_offscreen.getGraphics();
             og.setClip(clip);
                        paintBackground(og);
                        _layers.repaint(og,clip);
                        og.dispose();

                        return clip;

                }
 
 public void update(Graphics g) {


            boolean prevblocked = _blocked;
            if(!prevblocked)
                blockRepaint();
            Rectangle clip =null;
            // A missing buffer forces a full rebuild, whatever mode was requested.
            if(_offscreen == null)
                {
                    initOffscreen();
                    //alles einmal painten
                    _repaint_mode = REPAINT_ALL;
                }

            if( (_repaint_mode & REPAINT_ALL) != 0) {

               updateAllDisplayObjects();
               updateAllInputHandler();
                g.drawImage(_offscreen2,0,0,null);
            }
            else {

            // forced, immer reihenfolge, displayobjects, inputhandler

            if( (_repaint_mode & (REPAINT_DISPLAYOBJECTS)) != 0) {
                  clip=updateDisplayObjects();
                    }

                // The layer clip is passed on so the handler pass also refreshes that area, even
                // when REPAINT_INPUTHANDLER was not requested.
                if(clip!=null  || ((_repaint_mode & (REPAINT_INPUTHANDLER)) != 0) ) {
                  clip=updateInputHandler(clip);

                   if(clip!=null) {
                         g.setClip(clip);
                         g.drawImage(_offscreen2,0,0,null);// "anzeigen"
                   }// clip != null
                }
            }

         _repaint_mode = PAINT;
         if(!prevblocked) unblockRepaint();
        }

     public Dimension getVirtualScreenSize() {
       Rectangle r=_vscreen.getBounds();
     return new Dimension(r.width,r.height);
     }

     public  InputManager inputs() {
     return _inputs;
     }

     public  LayerManager layers() {
     return _layers;
     }

    public VirtualScreen getVirtualScreen() {
      return _vscreen;
    }

    private void initOffscreen()
    {
        // The buffers match the component's current size, and the virtual screen is resized to the
        // same size, so getViewPort reports that area.
        _offsize = getBounds();
        _offsize.x=0;
        _offsize.y=0;
         
         _offscreen  = createImage(_offsize.width,
                                 _offsize.height);
         _offscreen2 = createImage(_offsize.width,
                                 _offsize.height);

          // _background exists only when a background source was set; without it, paintBackground
          // fills with the background color.
          if(_backgroundsource != null)   {
            _background = createImage(_offsize.width,
                                                _offsize.height);
            tileBackground();
          }

      // virtual screen bounds setzen

     _vscreen.resize(_offsize.width,_offsize.height);

     requestFocus();

    }

  }
