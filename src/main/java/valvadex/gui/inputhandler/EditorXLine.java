package valvadex.gui.inputhandler;

import valvadex.gui.InputHandler;
import valvadex.gui.displayobject.DisplayXLine;

/**
* The object editor of a DisplayXLine: it moves the line's points by their handles.
*/
public class EditorXLine extends InputHandler {
    public EditorXLine(DisplayXLine line) {
        throw new UnsupportedOperationException();
    }
}
