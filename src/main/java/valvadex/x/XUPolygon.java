/*
 * Unbounded polygon bounded by a chain of n vertices plus two rays, one leaving the first vertex
 * and one leaving the last, each kept only as a slope and a direction. The orientation value says
 * on which side of the border, walked from the in ray through the vertices to the out ray, the
 * area lies; locate, intersection_area and getInfiniteXPolygon all depend on it. Border pieces are
 * numbered 0 for the in ray, 1 to n-1 for the segments and n for the out ray. Area intersection
 * with a halfplane turns both figures into closed polygons through the rays' infinite segments and
 * cuts them as convex polygons.
 */
package valvadex.x;

import valvadex.lang.SimpleList;

/**
 * Unclosed polygon.
 */
public class XUPolygon extends XPolyline implements AreaIntersectable {
    /**
     * Values of _orientation; toString also names a third value, 3, as a line.
     */
    public final static byte ORIENTATION_LEFT = 1;
    public final static byte ORIENTATION_RIGHT = 2;
    // slopes and directions of the infinite rays, 1st and the last
    private double _slope_in = 0;
    private double _slope_out = 0;
    private byte _dir_in = XBaseline.DIRECTION_RIGHT;
    private byte _dir_out = XBaseline.DIRECTION_LEFT;
    /**
     * Compared directly with the side codes that orientation(point) returns, as in locate.
     */
    private byte _orientation = ORIENTATION_LEFT;

    public void setOrientation(byte orientation) {
        _orientation = orientation;
    }

    /**
     * Clips this figure to the halfplane l. It walks the border from the in ray through each
     * segment to the out ray and tracks on which side of l's border line the walk is. Pieces
     * walked inside are kept, and each crossing adds a piece of l's border so the kept pieces stay
     * one chain; the list then becomes a new XUPolygon. At least one vertex is needed, since inRay
     * is used at once.
     */
    private Area intersection_area(XHalfplane l) {
        SimpleList L = new SimpleList();
        // side and inside use the same codes as orientation, so they can be compared directly.
        byte inside = l.orientation();
        XBaseline seg = inRay();
        XPoint lastcut = null;
        Intersection inter = l.intersection(seg);
        // The walk starts at the far end of the in ray, so side starts as the side of that end:
        // the source's side when the ray does not cross, and inside when the ray runs along the
        // border.
        byte side;
        // calculate the initial side
        if (inter.empty())
            side = l.orientation(seg.source());
        else if (inter.xpoint() == null)
            side = inside;
        else
            // the in ray crosses the border, so its far end
            // lies on the side opposite to its source
            side = XPoint.opposite(l.orientation(seg.source()));
        // i = -1 stands for the in ray, 0 to n-2 for segment(i) and n-1 for the out ray, so seg is
        // reassigned only from i = 0 on.
        for (int i = -1; i < _points.length; i++) {
            if ((i >= 0) && (i < _points.length - 1))
                seg = segment(i);
            if (i >= _points.length - 1)
                seg = outRay();

            inter = l.intersection(seg);
            // A crossing at the previous cut point, such as one on a vertex shared by two pieces,
            // is not counted a second time.
            if ((inter.xpoint() != null) &&
                    ((lastcut == null) || !lastcut.equals(inter.xpoint()))) {
                // Leaving the halfplane: the part walked up to the cut is kept. For the in ray
                // that part is unbounded, so it becomes a ray from the cut in the in ray's
                // direction.
                if (side == inside) {
                    if (seg instanceof XRay) {
                        if (i < 0) // inRay
                            L.push(new XRay(inter.xpoint(), seg.slope(),
                                    ((XRay) seg).direction()));
                        else
                            L.push(new XSegment(seg.source(),
                                    inter.xpoint()));
                    }
                    if ((seg instanceof XSegment))
                        L.push(new XSegment(seg.source(), inter.xpoint()));
                } else {
                    // Entering the halfplane: on the first cut, the border before it is an
                    // unbounded ray along l from the cut point; on later cuts it is the piece of l
                    // between the two cuts.
                    if (lastcut == null) {
                        // append border for non-exiting seg (simple ray)
                        XPoint p = l.source();
                        // p must differ from the cut point so that XRay(cut, p) has a direction
                        // along l's border.
                        if (inter.xpoint().equals(p))
                            p = l.target();
                        XRay r = new XRay(inter.xpoint(), p);
                        // The ray keeps or reverses its direction depending on whether p's side of
                        // the current piece matches the orientation; for the in ray the side is
                        // reversed, because the walk runs against that ray's direction.
                        if (i >= 0) // a bordering segment
                            if (seg.orientation(p) == _orientation)
                                L.push(r);
                            else
                                L.push(new XRay(inter.xpoint(), r.slope(),
                                        XBaseline.oppositeDirection(r.direction())));
                        else // in ray
                        if (XPoint.opposite(seg.orientation(p)) == _orientation)
                            L.push(r);
                        else
                            L.push(new XRay(inter.xpoint(), r.slope(),
                                    XBaseline.oppositeDirection(r.direction())));
                    } else
                        // append border for exiting seg (lastcut -> inter)
                        L.push(new XSegment(lastcut, inter.xpoint()));
                    // append regular part of seg
                    if (seg instanceof XSegment)
                        L.push(new XSegment(inter.xpoint(), seg.target()));
                    // The remaining inside part: for the in ray it runs from the cut back to the
                    // vertex, and for the out ray it is a ray from the cut.
                    if (seg instanceof XRay)
                        if (i < 0) // inRay
                            L.push(new XSegment(inter.xpoint(), seg.source()));
                        else
                            L.push(new XRay(inter.xpoint(), seg.slope(),
                                    ((XRay) seg).direction()));
                }
                lastcut = inter.xpoint();
                // Each cut flips the side.
                side = XPoint.opposite(side);
            } else if (side == inside) {
                // Without a new cut, a whole piece is kept only while the walk is inside.
                L.push(seg);
            }
        }
        // A walk that ends outside still needs an unbounded border ray from the last cut. Its
        // direction follows p's side of the last kept piece, reversed when that piece is a lone
        // ray.
        if ((side != inside) && (lastcut != null)) {
            seg = (XBaseline) L.lastValue();
            XPoint p = l.source();
            if (lastcut.equals(p))
                p = l.target();
            XRay r = new XRay(lastcut, p);
            byte or = seg.orientation(p);
            if ((seg instanceof XRay) && (L.length() == 1))
                or = XPoint.opposite(or);
            if (or == _orientation)
                L.push(r);
            else {
                L.push(new XRay(lastcut, r.slope(),
                        XBaseline.oppositeDirection(r.direction())));
            }
        }
        if (L.empty())
            return new Area();
        // The new figure takes its vertices and ray directions from the list through
        // set(SimpleList); its orientation is the default ORIENTATION_LEFT.
        return new Area(new XUPolygon(L));
    }

    /**
     * Getting an infinite or not rays or lines
     * representing sides of the angle
     */
    public XRay inRay() {
        // Null without vertices; otherwise a new ray from the first vertex with the stored slope
        // and direction.
        if (_points.length < 1)
            return null;
        return new XRay(_points[0], _slope_in, _dir_in);
    }

    /**
     * The supporting line of border piece i+1: i < 0 gives the in ray's line, i >= n-1 the out
     * ray's line, and otherwise the line through vertices i and i+1; for n = 3, line(1) passes
     * through vertices 1 and 2.
     */
    public XLine line(int i) {
        if (_points.length < 1)
            return null;
        if (i < 0)
            return new XLine(_points[0], _slope_in);
        else if (i >= _points.length - 1)
            return new XLine(_points[_points.length - 1], _slope_out);
        else
            return new XLine(_points[i], _points[i + 1]);
    }

    public void set(SimpleList L) {
        super.set(L);
        // Slope and direction are taken from the first and last list items only when these are
        // rays; otherwise the earlier values stay.
        if (L.firstValue() instanceof XRay) {
            XRay r = (XRay) L.firstValue();
            _slope_in = r.slope();
            _dir_in = r.direction();
        }
        if (L.lastValue() instanceof XRay) {
            XRay r = (XRay) L.lastValue();
            _slope_out = r.slope();
            _dir_out = r.direction();
        }
    }

    /**
     * One vertex with two opposite rays of equal slope forms a straight border, so the area is a
     * halfplane. The slopes must match exactly.
     */
    public boolean isHalfplane() {
        if (_points.length != 1)
            return false;
        return ((_dir_in == XBaseline.oppositeDirection(_dir_out)) &&
                (_slope_in == _slope_out));
    }

    public String toString(boolean len, boolean points, boolean inray,
                           boolean outray, boolean orientation) {
        // Each part is added with a leading comma, which the final substring(1) strips.
        String s = toString(len, points);
        if (!s.equals(""))
            s = "," + s;
        if (inray) {
            s = s + ",inray=[" + inRay().toString(false, true, true) + "]";
        }
        if (outray) {
            s = s + ",outray=[" + outRay().toString(false, true, true) + "]";
        }
        if (orientation) {
            switch (_orientation) {
                case ORIENTATION_LEFT:
                    s = s + ",orientation=left";
                    break;
                case ORIENTATION_RIGHT:
                    s = s + ",orientation=right";
                    break;
                case 3:
                    s = s + ",orientation=line";
                    break;
                default:
                    s = s + ",no orientation";
            }
        }
        return s.substring(1);
    }

    public XUPolygon() {
        clear();
    }

    public XUPolygon(XPoint[] points) {
        set(points);
    }

    public XUPolygon(SimpleList L) {
        set(L);
    }

    public XUPolygon(XUPolygon pol) {
        copy(pol);
    }

    public String toString() {
        return getClass().getName() + "[" +
                toString(true, true, true, true, true);
    }

    /**
     * Points on the border, code 2, do not count as in.
     */
    public boolean in(XPoint q) {
        if (locate(q) != 1) // inside
            return false;
        else
            return true;
    }

    /**
     * A point lies on this figure when it lies on one of its borders.
     */
    public boolean contains(double x, double y) {
        // liesOn gives the index of the border piece holding the point, negative when there is
        // none.
        if (liesOn(new XPoint(x, y)) < 0)
            return false;
        else
            return true;
    }

    public boolean supportsIntersection(AreaIntersectable O, boolean is_convex) {
        if (O == null)
            return false;
        boolean thisconvex = convex();
        // Only a halfplane is supported, and only while this figure is convex.
        if ((O instanceof XHalfplane) && thisconvex)
            return true;
        return false;
    }

    /**
     * Only the slope and direction are taken; the in ray always starts at the first vertex, so the
     * argument's source has no effect.
     */
    public void setInRay(XRay ray) {
        _slope_in = ray.slope();
        _dir_in = ray.direction();
    }

    public boolean supportsIntersection(Object O) {
        if (O == null)
            return false;
        if (O instanceof XPoint)
            return true;
        else if (O instanceof XLine)
            return true;
        else if (O instanceof XRay)
            return true;
        else if (O instanceof XSegment)
            return true;
        else if (O instanceof XPolygon)
            return true;
        else if (O instanceof XUPolygon)
            return true;
        else if (O instanceof XPolyline)
            return true;
        else
            return false;
    }

    /**
     * Locating the point:
     *
     * @return location code: 1 inside, 2 on the border, 3 outside
     */
    public byte locate(XPoint q) {
        // With no vertices every point is outside.
        if (_points.length < 1)
            return 3;
        // is it on the edge?
        if (liesOn(q) >= 0)
            return 2;
        // draw a ray to near vertex
        XRay r = new XRay(q, _points[0]);
        // Casts a ray from q toward the first vertex and collects each place where it meets the
        // border; the hit nearest q decides the side.
        SimpleList L = intersection_impl(r);
        byte or1, or2;
        // find the nearest intersection point
        PointComparitor pc = new PointComparitor((byte) 4, q);
        Object h = L.min(pc).value();
        // a ray along a border overlaps it: the hit is the overlap's end nearer to q
        XPoint p = (h instanceof XSegment) ? ((XSegment) h).closestPoint(q) : (XPoint) h;
        // liesOn gives the border, which ends at vertex i: a hit on it before that vertex lies on
        // the side that starts at vertex i-1
        int i = liesOn(p);
        if ((i >= _points.length) || !p.equals(_points[i]))
            i--;
        // or1 is q's side of the border piece holding the hit: segment(i), or the out ray past the
        // last segment.
        if (i < _points.length - 1)
            or1 = segment(i).orientation(q); // depending on orientation we
        else
            or1 = outRay().orientation(q); // decide either point is inside
        // or outside this polygon
        if (p.equals(_points[i])) {
            if (i > 0) // the hit is a vertex: also take the orientation
                or2 = segment(i - 1).orientation(q); // of the side before it
            else
                // first vertex: use the reversed in ray
                or2 = XPoint.opposite(inRay().orientation(q));
        } else
            or2 = or1;
        // At a vertex where the two neighbouring pieces see q on different sides, the turn of the
        // corner decides. or3 is the side of the previous piece on which the next piece's target
        // lies, and when it equals or1 the previous piece's side or2 is used.
        if (or1 != or2) {
            XBaseline b;
            if (i < _points.length - 1) // we need another side
                b = segment(i); // for regular already choosen!
            else
                b = outRay(); // and the same for infinite
            byte or3;
            if (i > 0) // orientation of the following side's target
                or3 = segment(i - 1).orientation(b.target()); // relative to the previous side
            else
                or3 = XPoint.opposite(inRay().orientation(b.target()));
            if (or1 == or3) // if it is correspondent to [or1]
                or1 = or2; // we invert it or1 to [or2]
        }
        // q is inside when it lies on the side that holds the area.
        if (or1 == _orientation)
            return 1; // inside, depending on saved polygon
        else // orientation
            return 3;
    }

    public boolean equals(Object O) {
        return super.equals(O);
    }

    public void copy(XUPolygon pol) {
        // XPolyline.copy handles the vertices, and the ray slopes, directions and orientation are
        // copied after it.
        super.copy(pol);
        _slope_in = pol._slope_in;
        _slope_out = pol._slope_out;
        _dir_in = pol._dir_in;
        _dir_out = pol._dir_out;
        _orientation = pol._orientation;
    }

    public int findBorderIndex(int pointindex, boolean start) {
        // Uses the numbering of borderSegment: vertex j ends piece j and starts piece j+1; a
        // vertex index outside 0..n-1 gives -1.
        if ((pointindex < 0) || (pointindex >= _points.length))
            return -1;
        if (start)
            return pointindex + 1;
        else
            return pointindex;
    }

    public int countBorderSegments() {
        // n vertices give n-1 segments plus the two rays, so there are n+1 pieces.
        return _points.length + 1; // for in/out segments
    }

    public Area intersection(AreaIntersectable O, boolean is_convex) {
        // Both figures become closed XPolygons through their infinite segments and are cut as
        // convex polygons; an empty cut gives an empty Area.
        if (O instanceof XHalfplane) {
            XPolygon pol = ((XHalfplane) O).getInfiniteXPolygon();
            XPolygon cut = getInfiniteXPolygon().convexPolygonIntersection(pol);
            Area area = cut.empty() ? new Area() : new Area(cut);
            area.setConvexMode((byte) 2);
            return area;
        } else
            throw new IntersectionException(this, O);
    }

    public XRay outRay() {
        if (_points.length < 1)
            return null;
        return new XRay(_points[_points.length - 1], _slope_out, _dir_out);
    }

    public void setOutRay(XRay ray) {
        _slope_out = ray.slope();
        _dir_out = ray.direction();
    }

    /**
     * Represents the unclosed polygon as a regular polygon,
     * closing it with the infinite segments of both rays
     */
    public XPolygon getInfiniteXPolygon() {
        // in and out run along the two rays, and their targets are where the closing chain starts
        // and ends.
        XSegment in = inRay().getInfiniteSegment();
        XSegment out = outRay().getInfiniteSegment();
        // the points plus room for the infinite chain
        XPoint[] points = new XPoint[_points.length + 6];
        // The orientation decides the order. For any value other than ORIENTATION_LEFT the
        // vertices are reversed and the chain runs from the in ray's end to the out ray's end;
        // otherwise the vertices keep their order and the chain runs the other way. In both cases
        // the chain is written after the n vertices.
        if (_orientation != ORIENTATION_LEFT) {
            XBaseline.copyInfiniteChain(in.target(), out.target(), points, _points.length);
            for (int i = 0; i < _points.length; i++)
                points[i] = _points[_points.length - i - 1];
        } else {
            XBaseline.copyInfiniteChain(out.target(), in.target(), points, _points.length);
            try {
                System.arraycopy(_points, 0, points, 0, _points.length);
            } catch (Exception e) {
            }
        }
        return new XPolygon(points);
    }

    /**
     * XUPolygon itself extends XPolyline, so such arguments take the polyline branch below.
     */
    public Intersection intersection(Object O) {
        if (supportsIntersection(O)) {
            if (O instanceof XPoint) {
                if (liesOn((XPoint) O) >= 0)
                    return new Intersection(((XPoint) O).clone());
                else
                    return new Intersection();
            } else if (O instanceof XBaseline)
                return new Intersection(
                        intersection_impl((XBaseline) O));
            else if (O instanceof XPolyline)
                return new Intersection(
                        intersection_impl((XPolyline) O));
            else
                throw new IntersectionException(this, this, O);
        } else if ((O instanceof Intersectable) &&
                ((Intersectable) O).supportsIntersection(this))
            return ((Intersectable) O).intersection(this);
        else
            throw new IntersectionException(this, this, O);
    }

    public Object clone() {
        XUPolygon pol = new XUPolygon(this);
        // Each vertex of the copy is then replaced by a clone of the matching vertex.
        for (int i = 0; i < _points.length; i++)
            pol._points[i] = (XPoint) _points[i].clone();
        return pol;
    }

    public XSegment borderSegment(int i) {
        // Piece 0 is the in ray's infinite segment, flipped so that it ends at the first vertex.
        // Pieces 1 to n-1 are the segments and piece n is the out ray's infinite segment; any
        // other index gives null.
        if ((i < 0) || (i > _points.length))
            return null;
        else if ((i > 0) && (i < _points.length))
            return segment(i - 1);
        else if (i == 0) {
            XSegment s = inRay().getInfiniteSegment();
            s.flip();
            return s;
        } else
            return outRay().getInfiniteSegment();
    }

    public boolean isAngle() {
        // True for exactly one vertex, whatever the rays; isHalfplane is the straight case of
        // this.
        if (_points.length != 1)
            return false;
        return true;
    }

    public byte orientation() {
        return _orientation;
    }
}
