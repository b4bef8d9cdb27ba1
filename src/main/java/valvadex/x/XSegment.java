/*
 * Finite line segment from a source to a target point, built on XBaseline's supporting-line logic.
 * Intersection requests enter through intersection(Object). That method handles points itself and
 * sends lines, rays and segments to intersection_impl. For any other type it asks the other object
 * to intersect with this one. intersection_impl starts from the supporting-line result of
 * baseIntersection and cuts it back to the part that lies within both figures. Most bounds and
 * containment checks allow a tolerance of 1e-07, and steep segments are checked by y rather than
 * by x.
 */
package valvadex.x;

public class XSegment extends XBaseline implements Intersectable,Cloneable {
    /**
     * Returns an XPoint, an XSegment or null. A crossing point is kept only when it falls within
     * the extent of both figures; when the supporting lines coincide, the overlap is worked out
     * from the endpoints.
     */
    private Object intersection_impl(XBaseline l) {
        Object O = super.baseIntersection(l);
        if (O instanceof XPoint) {
            XPoint p = (XPoint) O;
            if (!inBounds(p.x, p.y))
                return null;
            if (!l.inBounds(p.x, p.y))
                return null;
            return O;
        } else if (O instanceof XBaseline) {
            // the supporting lines coincide:
            // find the intersection between segment and line/ray/segment
            if (l instanceof XLine)
                return new XSegment(this);
            else if (l instanceof XRay) {
                // The ray's source is off this segment: either the ray covers the whole segment,
                // which holds when it reaches this source, or the two do not overlap.
                if (!this.liesOn(l._source)) {
                    if (l.liesOn(this._source))
                        return new XSegment(this);
                    else
                        return null;
                } else {
                    // The ray's source is on the segment: the overlap runs between the ray's
                    // source and whichever endpoint of this segment lies on the ray.
                    if (l.liesOn(this._source))
                        return new XSegment(this._source, l._source);
                    else if (l.liesOn(this._target))
                        return new XSegment(l._source, this._target);
                    else
                        return null;
                }
            } else if (l instanceof XSegment) {
                XSegment s = (XSegment) l;
                // Vertical segments share one x, so the overlap is the span from the larger lower
                // y to the smaller upper y. For example, y ranges 0..4 and 2..6 give 2..4, and uy
                // > oy means the spans are disjoint.
                if (this.vertical()) {
                    double uy = Math.max(Math.min(_source.y, _target.y),
                            Math.min(s._source.y, s._target.y));
                    double oy = Math.min(Math.max(_source.y, _target.y),
                            Math.max(s._source.y, s._target.y));
                    if (uy > oy)
                        return null;
                    return new XSegment(_source.x, uy, _source.x, oy);
                }
                // find the lowest/highest "+x" point, then
                // there are either no intersection, or it's the segment
                // between those two points
                XPoint p1 = getStartPoint();
                XPoint p2 = getEndPoint();
                XPoint p3 = s.getStartPoint();
                XPoint p4 = s.getEndPoint();

                // Both segments have their endpoints ordered by x, so they are compared as
                // intervals p1..p2 and p3..p4: x ranges 0..5 and 3..8 fall into the third case and
                // give p3 to p2.
                if ((p3.x > p2.x) || (p4.x < p1.x))
                    return null;

                if ((p3.x <= p1.x) && (p4.x >= p2.x))
                    return new XSegment(p1, p2);
                if ((p3.x <= p1.x) && (p4.x < p2.x))
                    return new XSegment(p1, p4);
                if ((p3.x > p1.x) && (p4.x >= p2.x))
                    return new XSegment(p3, p2);
                if ((p3.x > p1.x) && (p4.x < p2.x))
                    return new XSegment(p3, p4);

            }
            return null;
        } else
            return null;
    }

    /**
     * Checks whether the coordinates lie within the extent of the segment
     */
    boolean inBounds(double x, double y) {
        // Assumes the point is already on the supporting line, so only one coordinate is checked:
        // y for steep segments, x otherwise.
        if (steep()) {
            return ((y >= Math.min(_source.y, _target.y) - 1e-07) &&
                    (y <= Math.max(_source.y, _target.y) + 1e-07));
        } else
            return ((x >= Math.min(_source.x, _target.x) - 1e-07) &&
                    (x <= Math.max(_source.x, _target.x) + 1e-07));
    }

    /**
     * Returns the endpoint with the smaller x, or the one with the smaller y when both x are
     * equal. getEndPoint picks the other one, so the pair does not depend on the segment's
     * direction. The stored point object itself is returned.
     */
    public XPoint getStartPoint() {
        if (_source.x < _target.x)
            return _source;
        else if (_source.x > _target.x)
            return _target;
        else if (_source.y <= _target.y)
            return _source;
        else
            return _target;
    }

    /**
     * Each enabled part gets a leading comma and the first comma is then stripped, so at least one
     * flag must be true; otherwise substring(1) fails on the empty string.
     */
    public String toString(boolean source, boolean target, boolean slope) {
        String s = "";
        if (source && target)
            s = s + "," + _source.toString(true) + "-" +
                    _target.toString(true);
        else {
            if (source)
                s = s + "," + _source.toString(true);
            if (target)
                s = s + "," + _target.toString(true);
        }
        if (slope)
            s = s + ",slope=" + slope();
        return s.substring(1);
    }

    public XSegment() {
        set(0, 0, 0, 0);
    }

    public XSegment(double x1, double y1, double x2, double y2) {
        set(x1, y1, x2, y2);
    }

    public XSegment(XPoint s, XPoint t) {
        set(s.x(), s.y(), t.x(), t.y());
    }

    public XSegment(XSegment s) {
        copy(s);
    }

    public String toString() {
        return getClass().getName() + "[" +
                toString(true, true, true) + "]";
    }

    /** whether the segment runs more in y than in x */
    private boolean steep() {
        // A 45-degree segment, where both differences are equal, does not count as steep.
        return Math.abs(_target.x - _source.x) < Math.abs(_target.y - _source.y);
    }

    /**
     * For segments that are not steep the check goes through calculatePoint, which rejects x
     * outside the segment.
     */
    public boolean contains(double x, double y) {
        // Steep segments compare x with the line's x at y, as rounding makes their slope useless.
        if (steep()) {
            // Compares x with the line's x at the given y: for source (0,0) and target (1,10), the
            // point (0.5,5) gives 0.5 - 5*1/10 = 0 and is accepted.
            return ((Math.abs(x - _source.x - (y - _source.y) * (_target.x - _source.x) / (_target.y - _source.y)) <= 1e-07) &&
                    (y >= Math.min(_source.y, _target.y) - 1e-07) &&
                    (y <= Math.max(_source.y, _target.y) + 1e-07));
        } else {
            XPoint p = calculatePoint(x);
            if (p != null)
                return p.equals(x, y);
            else
                return false;
        }
    }

    /**
     * Only points, segments, rays and lines are handled here; intersection passes any other
     * Intersectable the job of intersecting with this segment.
     */
    public boolean supportsIntersection(Object O) {
        if (O == null)
            return false;
        if (O instanceof XPoint)
            return true;
        else if (O instanceof XSegment)
            return true;
        else if (O instanceof XRay)
            return true;
        else if (O instanceof XLine)
            return true;
        else
            return false;
    }

    /**
     * If two segments has common source or one segment's source
     * is other segment's target - they are "incident"
     */

    public boolean incident(XBaseline b) {
        // For a ray only its source is compared, while a segment also has its target checked; any
        // other baseline never counts as incident.
        if ((b instanceof XRay) || (b instanceof XSegment)) {
            if (_source.equals(b._source) || _target.equals(b._source))
                return true;
        }
        if (b instanceof XSegment) {
            if (_source.equals(b._target) || _target.equals(b._target))
                return true;
        }
        return false;
    }

    /**
     * Equality ignores direction, so (a,b) equals (b,a).
     */
    public boolean equals(Object O) {
        if (O == this)
            return true;
        else if (O instanceof XSegment) {
            XSegment s = (XSegment) O;
            if (s._source.equals(_source))
                if (s._target.equals(_target))
                    return true;
            // in case source/target are swapped
            if (s._target.equals(_source))
                if (s._source.equals(_target))
                    return true;
            return false;
        } else
            return false;
    }

    public void copy(XSegment s) {
        // A null argument leaves this segment unchanged.
        if (s == null)
            return;
        set(s._source.x, s._source.y, s._target.x, s._target.y);
    }

    public Intersection intersection(Object O) {
        if (supportsIntersection(O)) {
            // Points are tested before the XBaseline branch. A hit returns a clone of the point
            // and a miss returns an empty Intersection.
            if (O instanceof XPoint) {
                if (liesOn((XPoint) O))
                    return new Intersection(((XPoint) O).clone());
                else
                    return new Intersection();
            } else if (O instanceof XBaseline)
                return new Intersection(
                        intersection_impl((XBaseline) O));
            else
                throw new IntersectionException(this, this, O);
        } else if ((O instanceof Intersectable) &&
                ((Intersectable) O).supportsIntersection(this))
            return ((Intersectable) O).intersection(this);
        else
            throw new IntersectionException(this, this, O);
    }

    /**
     * A non-negative length is measured from the source and a negative one from the target. Any
     * resulting point that liesOn rejects gives null.
     */
    public XPoint calculatePointOn(double length) {
        XPoint p;
        if (length >= 0) {
            p = getPointInLineDirection(_source, length);
        } else {
            p = getPointInLineDirection(_target, length);
        }
        if (liesOn(p)) {
            return p;
        } else {
            return null;
        }
    }

    /**
     * Reverses the direction; equals, getStartPoint and getEndPoint give the same results
     * afterwards, since none of them depends on which end is the source.
     */
    public void swapPoints() {
        XPoint p = this._source;
        this._source = this._target;
        this._target = p;
    }

    public Object clone() {
        return new XSegment(this);
    }

    public XPoint calculatePoint(double x) {
        // A vertical segment has a point at x only when x matches its own x, and then a copy of
        // the source is returned.
        if (vertical()) {
            if (Math.abs(x - _source.x) <= 1e-07)
                return new XPoint(_source);
            else
                return null;
        } else if ((((x <= _source.x + 1e-07) &&
                (x >= _target.x - 1e-07)) ||
                ((x >= _source.x - 1e-07) &&
                        (x <= _target.x + 1e-07))))
            return super.calculatePoint(x);
        else
            return null;
    }

    public XPoint getEndPoint() {
        if (_source.x < _target.x)
            return _target;
        else if (_source.x > _target.x)
            return _source;
        else if (_source.y <= _target.y)
            return _target;
        else
            return _source;
    }

    public double length() {
        return _source.distance(_target);
    }

}
