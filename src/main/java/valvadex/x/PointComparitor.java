package valvadex.x;

import java.util.Comparator;

/**
* Orders points; mode 4 orders them by their distance from the reference point. A segment (an
* overlap among intersection hits) counts with its end nearer to the reference point.
*/

public class PointComparitor implements Comparator {
	private static final byte DISTANCE = 4;
	private XPoint _reference;

	public PointComparitor(byte mode) {
		this(mode, null);
	}

	public PointComparitor(byte mode, XPoint reference) {
		if (mode != DISTANCE)
			throw new IllegalArgumentException("no point order " + mode);
		_reference = reference;
	}

	public void setReferencePoint(XPoint reference) {
		_reference = reference;
	}

	private double distance(Object O) {
		if (O instanceof XSegment)
			return Math.min(distance(((XSegment) O).source()), distance(((XSegment) O).target()));
		return _reference.squareDistance((XPoint) O);
	}

	public int compare(Object a, Object b) {
		return Double.compare(distance(a), distance(b));
	}
}
