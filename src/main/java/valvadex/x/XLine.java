package valvadex.x;

/**
* The infinite line through two points.
*/

public class XLine extends XBaseline {
	public XLine(XPoint s, XPoint t) {
		throw new UnsupportedOperationException();
	}

	public XLine(XPoint p, double slope) {
		throw new UnsupportedOperationException();
	}

	public XLine(double x1, double y1, double x2, double y2) {
		throw new UnsupportedOperationException();
	}

	public XLine(XSegment a, XSegment b) {
		throw new UnsupportedOperationException();
	}
}
