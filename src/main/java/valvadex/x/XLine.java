package valvadex.x;

/**
* The infinite line through two points, directed from the first to the second.
*/

public class XLine extends XBaseline {
	public XLine(XPoint s, XPoint t) {
		set(s, t);
	}

	/**
	* The line through p with the given slope; an infinite slope gives the vertical line.
	*/
	public XLine(XPoint p, double slope) {
		if (Double.isInfinite(slope))
			set(p.x, p.y, p.x, p.y + 1);
		else
			set(p.x, p.y, p.x + 1, p.y + slope);
	}

	public XLine(double x1, double y1, double x2, double y2) {
		set(x1, y1, x2, y2);
	}

	/**
	* The bisector of a and b: the points whose signed distances to the lines of a and b
	* (positive on the left) add up to 0. For crossing lines it runs through the crossing in the
	* direction unit(a) + unit(b); for parallel lines of one direction it is the middle line. For
	* lines of opposite directions, where that sum vanishes, it is the middle line in a's
	* direction.
	*/
	public XLine(XSegment a, XSegment b) {
		XPoint ua = a.vector(true, false, true);
		XPoint ub = b.vector(true, false, true);
		// left normals, so the signed distance of p to a is na.(p - a.source)
		double nx = -ua.y - ub.y, ny = ua.x + ub.x;
		double c = -ua.y * a._source.x + ua.x * a._source.y - ub.y * b._source.x + ub.x * b._source.y;
		if (nx * nx + ny * ny < 1e-14) {
			nx = -ua.y + ub.y;
			ny = ua.x - ub.x;
			c = -ua.y * a._source.x + ua.x * a._source.y + ub.y * b._source.x - ub.x * b._source.y;
		}
		double n2 = nx * nx + ny * ny;
		// the foot of a's source on the bisector, then one step along it
		double f = (c - nx * a._source.x - ny * a._source.y) / n2;
		double x = a._source.x + f * nx, y = a._source.y + f * ny;
		set(x, y, x + ny, y - nx);
	}

	public boolean supportsIntersection(Object O) {
		return (O instanceof XPoint) || (O instanceof XLine);
	}

	/**
	* Points and lines are handled here: a crossing point, this line when both coincide, or
	* nothing for parallel lines. Other objects are asked to intersect with this line.
	*/
	public Intersection intersection(Object O) {
		if (O instanceof XLine)
			return new Intersection(baseIntersection((XLine) O));
		return super.intersection(O);
	}
}
