package valvadex.gui.inputhandler;

import java.awt.Rectangle;

/**
* Selects display objects; the selection's screen bounds are null when nothing is selected.
*/
public interface Selector {
    public Rectangle calculateBounds();
}
