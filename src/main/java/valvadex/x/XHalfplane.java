package valvadex.x;

/**
* A directed line together with the side (1 left, 2 right) that is inside.
*/

public class XHalfplane extends XLine implements AreaIntersectable {
	private byte _orientation;

	public XHalfplane(XPoint s, XPoint t, byte orientation) {
		super(s, t);
		_orientation = orientation;
	}

	public byte orientation() {
		return _orientation;
	}

	/**
	* The halfplane cut by the rectangle of infinite bounds, running counterclockwise: the line
	* between its infinite end points, closed by the corners on the inside.
	*/
	public XPolygon getInfiniteXPolygon() {
		XPoint p1 = getInfiniteEndPoint(false);
		XPoint p2 = getInfiniteEndPoint(true);
		XPoint[] points = new XPoint[6];
		if (_orientation == XUPolygon.ORIENTATION_RIGHT)
			copyInfiniteChain(p1, p2, points, 0);
		else
			copyInfiniteChain(p2, p1, points, 0);
		return new XPolygon(points);
	}
}
