package valvadex.x;

/**
* The points equidistant from a segment's line and a focus point.
*/

public class XParabola implements Intersectable {
	public XParabola(XSegment l, XPoint f) {
		throw new UnsupportedOperationException();
	}

	public XPoint source() {
		throw new UnsupportedOperationException();
	}

	public XPoint target() {
		throw new UnsupportedOperationException();
	}

	public void setSource(XPoint p) {
		throw new UnsupportedOperationException();
	}

	public void setTarget(XPoint p) {
		throw new UnsupportedOperationException();
	}

	public void flip() {
		throw new UnsupportedOperationException();
	}

	public boolean supportsIntersection(Object O) {
		throw new UnsupportedOperationException();
	}

	public Intersection intersection(Object O) {
		throw new UnsupportedOperationException();
	}

	public boolean contains(double x, double y) {
		throw new UnsupportedOperationException();
	}
}
