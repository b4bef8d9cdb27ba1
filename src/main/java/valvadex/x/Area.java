package valvadex.x;

/**
* The figure that an area intersection gave, with its convex mode.
*/

public class Area {
	private Object _figure;
	private byte _convexmode = 0;

	/** the empty area */
	public Area() {
	}

	/** the area of figure, an XPolygon or XUPolygon */
	public Area(Object figure) {
		_figure = figure;
	}

	public void setConvexMode(byte mode) {
		_convexmode = mode;
	}

	/** the figure, or null for the empty area */
	public Object figure() {
		return _figure;
	}
}
