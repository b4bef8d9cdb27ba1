package valvadex.x;

/**
* The point of the XMath system. Coordinates are mathematical: y grows upward.
* Two points are equal when both coordinates differ by at most 1e-07.
*/

public class XPoint implements Cloneable {
	private static final double _EPSILON = 0.0000001d;
	public double x, y;

	public XPoint() {
	}

	public XPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public XPoint(XPoint p) {
		this(p.x, p.y);
	}

	/**
	* The midpoint between l and r.
	*/
	public XPoint(XPoint l, XPoint r) {
		this((l.x + r.x) / 2, (l.y + r.y) / 2);
	}

	public double x() {
		return x;
	}

	public double y() {
		return y;
	}

	public void set(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Object clone() {
		return new XPoint(this);
	}

	public boolean equals(Object O) {
		return (O instanceof XPoint) && equals(((XPoint) O).x, ((XPoint) O).y);
	}

	public boolean equals(double x, double y) {
		return Math.abs(this.x - x) <= _EPSILON && Math.abs(this.y - y) <= _EPSILON;
	}

	public int hashCode() {
		return 0; // equality allows a tolerance, so no coordinate may enter the hash
	}

	public double distance(XPoint p) {
		return Math.sqrt(squareDistance(p));
	}

	public double squareDistance(XPoint p) {
		return (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y);
	}

	/**
	* The direction of this->t from the positive x-axis, in [0, 2pi).
	*/
	public double angle(XPoint t) {
		return angle(0, 0, 1, 0, t.x - x, t.y - y);
	}

	/**
	* The angle from u to v as seen from this point.
	*/
	public double angle(XPoint u, XPoint v) {
		return angle(x, y, u.x, u.y, v.x, v.y);
	}

	/**
	* The counterclockwise angle from the vector (x1-x0, y1-y0) to the vector (x2-x0, y2-y0),
	* in [0, 2pi).
	*/
	public static double angle(double x0, double y0, double x1, double y1, double x2, double y2) {
		double a = Math.atan2(y2 - y0, x2 - x0) - Math.atan2(y1 - y0, x1 - x0);
		if (a < 0)
			a += 2 * Math.PI;
		return (a >= 2 * Math.PI) ? 0 : a;
	}

	/**
	* Moves this point by length in the direction angle.
	*/
	public void translatePolar(double angle, double length) {
		x += length * Math.cos(angle);
		y += length * Math.sin(angle);
	}

	/**
	* Scales this vector to length 1; the null vector stays.
	*/
	public void normalize() {
		double l = Math.sqrt(x * x + y * y);
		if (l > 0)
			set(x / l, y / l);
	}

	/**
	* The side of this point from the directed line s->t: 1 left, 2 right, 3 on the line.
	*/
	public byte orientation(XPoint s, XPoint t) {
		return orientation(s, t, this);
	}

	/**
	* The side of c from the directed line a->b: 1 left, 2 right, 3 on the line.
	*/
	public static byte orientation(XPoint a, XPoint b, XPoint c) {
		double l = a.distance(b);
		double cross = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
		if (l == 0 || Math.abs(cross) / l <= _EPSILON)
			return 3;
		return (byte) ((cross > 0) ? 1 : 2);
	}

	/**
	* Swaps left (1) and right (2); on the line (3) stays.
	*/
	public static byte opposite(byte orientation) {
		if (orientation == 1)
			return 2;
		if (orientation == 2)
			return 1;
		return orientation;
	}

	public String toString(boolean brief) {
		String s = "(" + x + "," + y + ")";
		return brief ? s : getClass().getName() + s;
	}

	public String toString() {
		return toString(false);
	}
}
