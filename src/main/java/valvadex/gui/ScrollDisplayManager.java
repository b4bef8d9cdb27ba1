package valvadex.gui;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;

/**
	It's often necessary to look at a part oder a display, which occupies a much larger display area.
	Instances of class ScrollDisplayManager provide functionality to control the display of this display,
	by the use of an extended canvas.
*/
public class ScrollDisplayManager extends DisplayManager
{

private ScrollPane _scroller=null;
/**
 * The unit increment of the horizontal and vertical scrolling.
 */
public int gridSize = 10;


/**
	Construct a new Scroll Canvas
*/
public ScrollDisplayManager(int no_layers)
{
 super(no_layers);
 // This display manager is the pane's only child, and the scroll bars appear only when it exceeds
 // the viewport.
 _scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
 _scroller.add(this);
 // Set scrolling parameters
 Adjustable vadjust=_scroller.getVAdjustable();
 Adjustable hadjust=_scroller.getHAdjustable();
 // gridSize is read only here and in newScrollPane(), so a later change takes effect only with a
 // new pane.
 hadjust.setUnitIncrement (gridSize);
 vadjust.setUnitIncrement (gridSize);
}
/**
	Get the currently visible part of the image in the coordinates of the
	virtual screen.
 */
public Rectangle getViewPort()
{
 Dimension vsiz=_scroller.getViewportSize();
 Point p=_scroller.getScrollPosition();
 // The scroll position is the top-left of the visible part in this component's coordinates.
 return new Rectangle(p.x,p.y,vsiz.width,vsiz.height);
}
/**
	Get the associated scroll pane
*/
public ScrollPane getScrollPane()
{
return _scroller;
}
/**
	If a new ScrollPane is created, the old one will be removed.
*/
public ScrollPane newScrollPane()
{

  // Detaches this component so the old pane no longer shows it.
  if (_scroller!=null) _scroller.remove(this);
  _scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
  _scroller.add(this);
 // Set scrolling parameters
 Adjustable vadjust=_scroller.getVAdjustable();
 Adjustable hadjust=_scroller.getHAdjustable();
 hadjust.setUnitIncrement (gridSize);
 vadjust.setUnitIncrement (gridSize);
 return _scroller;
}

}
