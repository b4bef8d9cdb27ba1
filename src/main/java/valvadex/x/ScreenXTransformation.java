package valvadex.x;

import valvadex.gui.Polygon_Primitive;
import valvadex.gui.ScreenTransformation;

/**
* The screen transformation of X objects, which also maps screen pixels back to X coordinates.
*/

public class ScreenXTransformation extends ScreenTransformation {
	/**
	* The X point that the pixel (x,y) shows: the inverse of transformPoint, without its rounding.
	*/
	public XPoint transformXPoint(int x, int y) {
		return new XPoint((vx(x) - _tx) / _sx, (vy(y) - _ty) / _sy);
	}

	public XPoint transformXPoint(java.awt.Point p) {
		return transformXPoint(p.x, p.y);
	}

	public XPolygon transformXPolygon(Polygon_Primitive p) {
		XPoint[] points = new XPoint[p.npoints];
		for (int i = 0; i < points.length; i++)
			points[i] = transformXPoint(p.xpoints[i], p.ypoints[i]);
		return new XPolygon(points);
	}
}
