package valvadex.x;

import valvadex.lang.SimpleList;

/**
* The points equidistant from a segment's line and a focus point.
* The curve is directed like the segment: with the vertex V, the unit direction u of the segment
* and its left normal n, the point of parameter t is V + t*u + k*t*t*n, where k = 1/(2d) and d is
* the signed distance of the focus from the line. A focus on the line gives the limit of that
* curve: the half-line from the focus along n, leaving the focus when it is the segment's source
* and reaching it otherwise; then V is the focus, u the direction of travel and k = 0. Its ends lie
* on the rectangle of infinite bounds until setSource/setTarget trim them.
*/

public class XParabola implements Intersectable {
	private static final double _EPSILON = 0.0000001d;
	private XPoint _vertex, _u, _n, _focus;
	private double _d, _k, _t0, _t1;
	private XPoint _source, _target;

	public XParabola(XSegment l, XPoint f) {
		_u = l.vector(true, false, true);
		_n = new XPoint(-_u.y, _u.x);
		_focus = new XPoint(f);
		_d = (f.x - l.source().x) * _n.x + (f.y - l.source().y) * _n.y;
		_vertex = new XPoint(f.x - _n.x * _d / 2, f.y - _n.y * _d / 2);
		if (Math.abs(_d) > 1e-9) {
			_k = 1 / (2 * _d);
			_t0 = bound(-1);
			_t1 = bound(1);
		} else {
			_d = _k = 0;
			_vertex = new XPoint(f);
			boolean out = f.equals(l.source());
			_u.set(out ? _n.x : -_n.x, out ? _n.y : -_n.y);
			_n.set(-_u.y, _u.x);
			_t0 = out ? 0 : bound(-1);
			_t1 = out ? bound(1) : 0;
		}
	}

	/**
	* The parameter nearest the vertex, on the side of sign, where the curve meets the
	* rectangle of infinite bounds.
	*/
	private double bound(int sign) {
		double t = Double.POSITIVE_INFINITY;
		double[][] c = {{_vertex.x, _u.x, _n.x * _k}, {_vertex.y, _u.y, _n.y * _k}};
		for (int i = 0; i < 2; i++)
			for (int b = -1; b <= 1; b += 2) {
				double[] r = roots(new double[] {c[i][0] - b * XBaseline.INFINITE_BOUND, c[i][1], c[i][2]},
					-4 * XBaseline.INFINITE_BOUND, 4 * XBaseline.INFINITE_BOUND, false);
				for (int k = 0; k < r.length; k++)
					if (r[k] * sign > 0)
						t = Math.min(t, r[k] * sign);
			}
		return t * sign;
	}

	/**
	* The point of parameter t.
	*/
	private XPoint point(double t) {
		double h = t * t * _k;
		return new XPoint(_vertex.x + t * _u.x + h * _n.x, _vertex.y + t * _u.y + h * _n.y);
	}

	/**
	* The parameter of the point nearest to p along the direction.
	*/
	private double parameter(XPoint p) {
		return (p.x - _vertex.x) * _u.x + (p.y - _vertex.y) * _u.y;
	}

	public XPoint focus() {
		return _focus;
	}

	public XPoint vertex() {
		return _vertex;
	}

	public XPoint source() {
		return (_source != null) ? _source : point(_t0);
	}

	public XPoint target() {
		return (_target != null) ? _target : point(_t1);
	}

	public void setSource(XPoint p) {
		_source = new XPoint(p);
		_t0 = parameter(p);
	}

	public void setTarget(XPoint p) {
		_target = new XPoint(p);
		_t1 = parameter(p);
	}

	/**
	* Reverses the direction; the curve and its ends stay.
	*/
	public void flip() {
		XPoint p = _source;
		double t = _t0;
		_source = _target;
		_target = p;
		_t0 = -_t1;
		_t1 = -t;
		_u.set(-_u.x, -_u.y);
		_n.set(-_n.x, -_n.y);
		_d = -_d;
		_k = -_k;
	}

	public boolean supportsIntersection(Object O) {
		return (O instanceof XPoint) || (O instanceof XBaseline) || (O instanceof XParabola);
	}

	/**
	* Every point where O crosses or touches this curve between its ends.
	*/
	public Intersection intersection(Object O) {
		if (!supportsIntersection(O))
			throw new IntersectionException(this, this, O);
		if (O instanceof XPoint)
			return contains(((XPoint) O).x, ((XPoint) O).y) ? new Intersection(((XPoint) O).clone()) : new Intersection();
		double[] c;
		double k = _k;
		if (O instanceof XBaseline || ((XParabola) O)._k == 0) {
			// The cross product of P(t) - source with the line's direction, a quadratic in t.
			XPoint w = (O instanceof XBaseline) ? ((XBaseline) O).vector(true, false, true) : ((XParabola) O)._u;
			XPoint a = (O instanceof XBaseline) ? ((XBaseline) O).source() : ((XParabola) O)._vertex;
			double ax = _vertex.x - a.x, ay = _vertex.y - a.y;
			c = new double[] {ax * w.y - ay * w.x, _u.x * w.y - _u.y * w.x, k * (_n.x * w.y - _n.y * w.x)};
		} else {
			// |P(t) - focus|^2 - (signed distance of P(t) from the other line)^2, a quartic in t.
			XParabola p = (XParabola) O;
			double dx = _vertex.x - p._focus.x, dy = _vertex.y - p._focus.y;
			double e0 = (_vertex.x - p._vertex.x) * p._n.x + (_vertex.y - p._vertex.y) * p._n.y + p._d / 2;
			double e1 = _u.x * p._n.x + _u.y * p._n.y;
			double e2 = k * (_n.x * p._n.x + _n.y * p._n.y);
			c = new double[] {dx * dx + dy * dy - e0 * e0, 2 * (dx * _u.x + dy * _u.y) - 2 * e0 * e1,
				1 + 2 * k * (dx * _n.x + dy * _n.y) - e1 * e1 - 2 * e0 * e2, -2 * e1 * e2, k * k - e2 * e2};
		}
		double[] r = roots(c, Math.min(_t0, _t1), Math.max(_t0, _t1), true);
		SimpleList hits = new SimpleList();
		for (int i = 0; i < r.length; i++) {
			XPoint q = point(r[i]);
			if (on(O, q) && hits.findForValue(q) == null)
				hits.add(q);
		}
		if (hits.empty())
			return new Intersection();
		if (hits.length() == 1)
			return new Intersection(hits.first().value());
		return new Intersection(hits);
	}

	/**
	* Whether q, a point of this curve, lies on O within its bounds.
	*/
	private static boolean on(Object O, XPoint q) {
		if (O instanceof XParabola)
			return ((XParabola) O).contains(q.x, q.y);
		XBaseline l = (XBaseline) O;
		XPoint w = l.vector(true, false, true);
		double h = (q.x - l.source().x) * w.y - (q.y - l.source().y) * w.x;
		return Math.abs(h) <= _EPSILON * (1 + Math.abs(q.x) + Math.abs(q.y)) && l.inBounds(q.x, q.y);
	}

	/**
	* Whether (x, y) lies on the curve between its ends.
	*/
	public boolean contains(double x, double y) {
		XPoint p = new XPoint(x, y);
		double t = parameter(p);
		if (t < Math.min(_t0, _t1) - _EPSILON || t > Math.max(_t0, _t1) + _EPSILON)
			return false;
		double h = (x - _vertex.x) * _n.x + (y - _vertex.y) * _n.y;
		return Math.abs(h - t * t * _k) <= _EPSILON * (1 + Math.abs(2 * t * _k));
	}

	/**
	* The real roots in [lo, hi] of the polynomial c[0] + c[1]*t + c[2]*t^2 + ..., found between
	* the roots of its derivative; with touch, these are candidates too, for a root where the
	* polynomial only touches 0.
	*/
	private static double[] roots(double[] c, double lo, double hi, boolean touch) {
		if (c.length < 2)
			return new double[0];
		double[] dc = new double[c.length - 1];
		for (int i = 1; i < c.length; i++)
			dc[i - 1] = i * c[i];
		double[] cr = roots(dc, lo, hi, false);
		double[] b = new double[cr.length + 2], r = new double[2 * cr.length + 1];
		b[0] = lo;
		b[b.length - 1] = hi;
		System.arraycopy(cr, 0, b, 1, cr.length);
		int n = 0;
		for (int i = 0; i < b.length - 1; i++) {
			double a = b[i], z = b[i + 1], fa = eval(c, a);
			if (i > 0 && touch)
				r[n++] = a;
			if (fa * eval(c, z) > 0 || (fa == 0 && i > 0))
				continue;
			for (int j = 0; j < 200 && a < z; j++) {
				double m = (a + z) / 2;
				if (m <= a || m >= z)
					break;
				if (fa * eval(c, m) <= 0)
					z = m;
				else {
					a = m;
					fa = eval(c, m);
				}
			}
			r[n++] = (fa == 0) ? a : z;
		}
		double[] res = new double[n];
		System.arraycopy(r, 0, res, 0, n);
		return res;
	}

	private static double eval(double[] c, double t) {
		double v = 0;
		for (int i = c.length - 1; i >= 0; i--)
			v = v * t + c[i];
		return v;
	}

	public String toString() {
		return getClass().getName() + "[focus=" + _focus.toString(true) + ",source=" + source().toString(true)
			+ ",target=" + target().toString(true) + "]";
	}
}
