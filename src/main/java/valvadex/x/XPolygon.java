package valvadex.x;

/**
* The closed polyline: its last point is joined to its first. Segment length()-1 is that closing
* edge and point indices wrap around.
*/

public class XPolygon extends XPolyline {
	/**
	* Null entries are dropped, as by XPolyline.set.
	*/
	public XPolygon(XPoint[] points) {
		super(points);
	}

	public XSegment segment(int index) {
		if (index == _points.length - 1 && _points.length > 1)
			return new XSegment(_points[index], _points[0]);
		return super.segment(index);
	}

	public XSegment borderSegment(int index) {
		if (index < 0 || index >= countBorderSegments())
			return null;
		return segment(index);
	}

	/**
	* As many edges as points; a single point has none.
	*/
	public int countBorderSegments() {
		return (_points.length < 2) ? 0 : _points.length;
	}

	/**
	* The two edges at the vertex are compared with every edge that is not their neighbour,
	* wrapping round, as the closing edge is a border too.
	*/
	public boolean checkSimplicity(int pindex) {
		if (pindex < 0 || pindex >= _points.length)
			return false;
		int len = countBorderSegments();
		for (int e = pindex + len - 1; e <= pindex + len; e++)
			for (int d = 2; d < len - 1; d++)
				if (!segment(e % len).intersection(segment((e + d) % len)).empty())
					return false;
		return true;
	}

	/**
	* The polyline's length and the closing edge.
	*/
	public double circumference() {
		return super.circumference() + ((_points.length > 1) ? point(-1).distance(_points[0]) : 0);
	}

	/**
	* Twice the signed area: positive when the points run counterclockwise.
	*/
	private static double doubleArea(XPoint[] p) {
		double a = 0;
		for (int i = 0; i < p.length; i++)
			a += p[i].x * p[(i + 1) % p.length].y - p[(i + 1) % p.length].x * p[i].y;
		return a;
	}

	/**
	* Puts the inside on the left (1, counterclockwise) or on the right (2, clockwise) by
	* reversing the points of this polygon when they run the other way.
	*/
	public void setOrientation(byte orientation) {
		double a = doubleArea(_points);
		if ((orientation == XUPolygon.ORIENTATION_LEFT && a < 0) ||
				(orientation == XUPolygon.ORIENTATION_RIGHT && a > 0))
			reverse();
	}

	/**
	* Whether p lies strictly inside: points on the border are not inside. Counts the edges that
	* a ray from p towards +x crosses.
	*/
	public boolean in(XPoint p) {
		if (liesOn(p) >= 0)
			return false;
		boolean in = false;
		for (int i = 0, j = _points.length - 1; i < _points.length; j = i++) {
			XPoint a = _points[i], b = _points[j];
			if ((a.y > p.y) != (b.y > p.y) &&
					p.x < a.x + (p.y - a.y) * (b.x - a.x) / (b.y - a.y))
				in = !in;
		}
		return in;
	}

	/**
	* The intersection of two convex polygons, as a polygon running like this one; it is empty
	* when they do not overlap or pol has no edge. This polygon is clipped by the line of each edge
	* of pol in turn.
	*/
	public XPolygon convexPolygonIntersection(XPolygon pol) {
		XPoint[] p = (pol.countBorderSegments() > 0) ? _points : new XPoint[0];
		byte inside = (doubleArea(pol._points) < 0) ?
				XUPolygon.ORIENTATION_RIGHT : XUPolygon.ORIENTATION_LEFT;
		for (int e = 0; e < pol.countBorderSegments() && p.length > 0; e++) {
			XPoint s = pol.point(e), t = pol.point(e + 1);
			XPoint[] q = new XPoint[2 * p.length];
			int n = 0;
			for (int i = 0; i < p.length; i++) {
				XPoint a = p[i], b = p[(i + 1) % p.length];
				boolean ain = XPoint.orientation(s, t, a) != XPoint.opposite(inside);
				boolean bin = XPoint.orientation(s, t, b) != XPoint.opposite(inside);
				if (ain)
					n = append(q, n, a);
				if (ain != bin) {
					// a and b lie on opposite sides of the line s->t, so the crossing is between them
					double da = (t.x - s.x) * (a.y - s.y) - (t.y - s.y) * (a.x - s.x);
					double db = (t.x - s.x) * (b.y - s.y) - (t.y - s.y) * (b.x - s.x);
					double f = da / (da - db);
					n = append(q, n, new XPoint(a.x + f * (b.x - a.x), a.y + f * (b.y - a.y)));
				}
			}
			if (n > 1 && q[0].equals(q[n - 1]))
				n--;
			p = new XPoint[n];
			System.arraycopy(q, 0, p, 0, n);
		}
		XPoint[] r = new XPoint[p.length];
		for (int i = 0; i < p.length; i++)
			r[i] = new XPoint(p[i]);
		return new XPolygon(r);
	}

	private static int append(XPoint[] q, int n, XPoint p) {
		if (n == 0 || !q[n - 1].equals(p))
			q[n++] = p;
		return n;
	}
}
