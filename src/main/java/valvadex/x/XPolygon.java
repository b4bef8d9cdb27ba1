package valvadex.x;

/**
* The closed polyline: its last point is joined to its first.
*/

public class XPolygon extends XPolyline {
	public XPolygon(XPoint[] points) {
		throw new UnsupportedOperationException();
	}

	public void setOrientation(byte orientation) {
		throw new UnsupportedOperationException();
	}

	public boolean in(XPoint p) {
		throw new UnsupportedOperationException();
	}

	public XPolygon convexPolygonIntersection(XPolygon pol) {
		throw new UnsupportedOperationException();
	}
}
