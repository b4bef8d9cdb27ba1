package valvadex.x;

import java.util.Comparator;

/**
* Orders points; mode 4 orders them by their distance from the reference point.
*/

public class PointComparitor implements Comparator {
	public PointComparitor(byte mode) {
		throw new UnsupportedOperationException();
	}

	public PointComparitor(byte mode, XPoint reference) {
		throw new UnsupportedOperationException();
	}

	public void setReferencePoint(XPoint reference) {
		throw new UnsupportedOperationException();
	}

	public int compare(Object a, Object b) {
		throw new UnsupportedOperationException();
	}
}
