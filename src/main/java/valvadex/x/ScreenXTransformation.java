package valvadex.x;

import valvadex.gui.Polygon_Primitive;
import valvadex.gui.ScreenTransformation;

/**
* The screen transformation of X objects, which also maps screen pixels back to X coordinates.
*/

public class ScreenXTransformation extends ScreenTransformation {
	public XPoint transformXPoint(int x, int y) {
		throw new UnsupportedOperationException();
	}

	public XPoint transformXPoint(java.awt.Point p) {
		throw new UnsupportedOperationException();
	}

	public XPolygon transformXPolygon(Polygon_Primitive p) {
		throw new UnsupportedOperationException();
	}
}
