/*
 * Tests for the planar geometry types. They cover intersections among segments, rays, lines and
 * polylines, perpendicular feet and closest points, affine moves, polyline and polygon predicates,
 * and bounded and unbounded polygons cut by halfplanes. Small static helpers build figures from
 * flat x,y arrays and check points with XPoint.equals(x, y), so every expected value is written as
 * a coordinate pair. Points at the far bound of infinite figures are written in terms of
 * XBaseline.INFINITE_BOUND. SkEdge.constructBisector is checked here as well.
 */
package valvadex.x;

import static org.junit.Assert.*;

import org.junit.Test;

import valvadex.lang.SimpleList;
import valvadex.x.voronoi.SkEdge;

public class GeometryTest {
	/**
	 * This is the bound at which infinite lines, rays and halfplanes are cut off. Their expected
	 * ends are written as multiples of it.
	 */
	static final double INF = XBaseline.INFINITE_BOUND;

	/**
	 * The failure message names the expected pair, both when the point is missing and when its
	 * coordinates differ.
	 */
	static void pt(XPoint p, double x, double y) {
		assertNotNull("no point, expected (" + x + "," + y + ")", p);
		assertTrue(p + " is not (" + x + "," + y + ")", p.equals(x, y));
	}

	/**
	 * Checks the count of hits first and then each hit by index. The pairs in xy must therefore
	 * follow the order in which the Intersection holds them.
	 */
	static void pts(Intersection inter, double... xy) {
		assertEquals(xy.length / 2, inter.length());
		for (int i = 0; i < inter.length(); i++)
			pt(inter.xpoint(i), xy[2 * i], xy[2 * i + 1]);
	}

	static void pts(XPolyline pol, double... xy) {
		assertEquals(pol.toString(), xy.length / 2, pol.length());
		for (int i = 0; i < pol.length(); i++)
			pt(pol.point(i), xy[2 * i], xy[2 * i + 1]);
	}

	/**
	 * Pairs consecutive numbers into points: {0,0, 2,2} gives the polyline (0,0)-(2,2). A trailing
	 * odd number is dropped by the integer division.
	 */
	static XPolyline polyline(double... xy) {
		XPoint[] p = new XPoint[xy.length / 2];
		for (int i = 0; i < p.length; i++)
			p[i] = new XPoint(xy[2 * i], xy[2 * i + 1]);
		return new XPolyline(p);
	}

	/**
	 * Hands the polyline's point array to XPolygon. The edge from the last point back to the first
	 * is not listed, because the polygon closes it.
	 */
	static XPolygon polygon(double... xy) {
		return new XPolygon(polyline(xy)._points);
	}

	/** the angle at (0,0) from the in ray along -x to the out ray along +y: the quadrant x<0, y>0 */
	static XUPolygon angle() {
		SimpleList L = new SimpleList();
		L.push(new XRay(new XPoint(0, 0), new XPoint(-1, 0)));
		L.push(new XRay(new XPoint(0, 0), new XPoint(0, 1)));
		return new XUPolygon(L);
	}

	@Test
	public void intersections() {
		pt(new XSegment(0, 0, 4, 4).intersection(new XSegment(0, 4, 4, 0)).xpoint(), 2, 2);
		// These are collinear segments, and the second one is given reversed. The result is the
		// shared piece (2,0)-(4,0) rather than a point, so xpoint() is null.
		Intersection overlap = new XSegment(0, 0, 4, 0).intersection(new XSegment(6, 0, 2, 0));
		assertEquals(new XSegment(2, 0, 4, 0), overlap.object());
		assertNull(overlap.xpoint());
		assertTrue(new XSegment(0, 0, 4, 0).intersection(new XSegment(0, 1, 4, 1)).empty());

		XLine y2 = new XLine(new XPoint(0, 2), new XPoint(1, 2));
		pt(new XRay(0, 0, 1, 1).intersection(y2).xpoint(), 2, 2);
		// This ray heads towards negative y from the origin and never reaches y=2, although its
		// carrying line does.
		assertTrue(new XRay(0, 0, -1, -1).intersection(y2).empty());
		pt(new XRay(0, 0, 1, 0).intersection(new XRay(2, -2, 2, -1)).xpoint(), 2, 0);
		// The vertical ray starts at (2,2) and goes up. It stays above the line y=0 of the first
		// ray, so the two rays miss.
		assertTrue(new XRay(0, 0, 1, 0).intersection(new XRay(2, 2, 2, 3)).empty());
		pt(new XLine(0, 0, 1, 1).intersection(new XLine(0, 2, 1, 1)).xpoint(), 1, 1);
		// a segment hands the line the call: the crossing is the same
		pt(y2.intersection(new XSegment(1, 0, 1, 5)).xpoint(), 1, 2);

		// the line y=2 touches the zigzag at the vertices (2,2) and (6,2), each hit twice
		XPolyline zig = polyline(0, 0, 2, 2, 4, 0, 6, 2, 8, 0);
		// The hits object is a SimpleList of only 2 entries. Each vertex meets two segments of the
		// zigzag, but it appears once.
		Intersection hits = zig.intersection(new XSegment(-1, 2, 9, 2));
		assertEquals(2, ((SimpleList) hits.object()).length());
		pts(hits, 2, 2, 6, 2);
		// hits are ordered along each segment of the receiver
		XPolyline a = polyline(0, 0, 10, 0), b = polyline(8, -1, 6, 1, 4, -1, 2, 1);
		// a runs from left to right and meets the three segments of b at x=3, 5 and 7. Swapping
		// receiver and argument reverses that order.
		pts(a.intersection(b), 3, 0, 5, 0, 7, 0);
		pts(b.intersection(a), 7, 0, 5, 0, 3, 0);
		// an overlap is kept as a segment among the hits
		pts(polyline(0, 0, 2, 0, 2, 2).intersection(new XSegment(1, 0, 3, 0)), 1, 0, 2, 0);

		try {
			// A circle is not among the types a segment intersects with. The call must throw
			// IntersectionException rather than answer empty.
			new XSegment(0, 0, 1, 1).intersection(new XCircle(new XPoint(0, 0), 1));
			fail("a circle is not intersectable");
		} catch (IntersectionException e) {
		}
	}

	@Test
	public void distancesAndConstructions() {
		// The foot from (1,3) onto y=0 is (1,0). For the segment, the foot of (6,3) would lie
		// beyond the end at x=4, so plumb gives null, while closestPoint gives the end (4,0).
		pt(new XLine(0, 0, 4, 0).plumb(new XPoint(1, 3)), 1, 0);
		assertNull(new XSegment(0, 0, 4, 0).plumb(new XPoint(6, 3)));
		pt(new XSegment(0, 0, 4, 0).closestPoint(new XPoint(6, 3)), 4, 0);
		pt(new XSegment(0, 0, 4, 0).closestPoint(new XPoint(1, 3)), 1, 0);

		// The orthogonal through (1,1) is expected to run from (1,1) to (1,-1), which is the point
		// mirrored across the segment's line y=0.
		XLine o = new XSegment(0, 0, 2, 0).orthogonal(new XPoint(1, 1));
		pt(o.source(), 1, 1);
		pt(o.target(), 1, -1);

		// The line through (0,0) and (1,2) has slope 2. Where y reaches ±INF, x is ±INF/2, so the
		// cut falls on the bound in y.
		XSegment inf = new XLine(0, 0, 1, 2).getInfiniteSegment();
		pt(inf.source(), -INF / 2, -INF);
		pt(inf.target(), INF / 2, INF);
		XRay r = new XRay(0, 0, 1, 0);
		// With true the far end lies INF along +x. With false the source (0,0) comes back.
		pt(r.getInfiniteEndPoint(true), INF, 0);
		pt(r.getInfiniteEndPoint(false), 0, 0);

		// The segment has length 5, and its unit direction is (0.6,0.8). A distance of 2 gives
		// (1.2,1.6). A distance of -1 counts back from the target, which is 4 along, (2.4,3.2). A
		// distance of 6 is past the end and gives null. On the ray, -1 would lie behind the source
		// and also gives null.
		XSegment s = new XSegment(0, 0, 3, 4);
		pt(s.calculatePointOn(2), 1.2, 1.6);
		pt(s.calculatePointOn(-1), 2.4, 3.2);
		assertNull(s.calculatePointOn(6));
		pt(new XRay(1, 1, 1, 2).calculatePointOn(3), 1, 4);
		assertNull(new XRay(1, 1, 1, 2).calculatePointOn(-1));
	}

	@Test
	public void affineTransforms() {
		XSegment s = new XSegment(1, 0, 3, 0);
		s.translate(1, 2);
		pt(s.source(), 2, 2);
		pt(s.target(), 4, 2);
		// The scale is centred at (2,2), by 2 in x and 3 in y. The target (4,2) goes to (2+2·2,
		// 2+3·0) = (6,2), and the source at the centre stays where it is.
		s.scale(new XPoint(2, 2), 2, 3);
		pt(s.target(), 6, 2);
		// A quarter turn about (2,2) takes (6,2), which is 4 along +x, to 4 along +y, which is
		// (2,6).
		s.rotate(new XPoint(2, 2), Math.PI / 2);
		pt(s.source(), 2, 2);
		pt(s.target(), 2, 6);

		XPolyline pol = polyline(0, 0, 1, 1);
		// About (1,1), (0,0) goes to (1-2·1, 1-3·1) = (-1,-2), and (1,1) stays where it is.
		pol.scale(new XPoint(1, 1), 2, 3);
		pts(pol, -1, -2, 1, 1);
		pol.translate(1, 2);
		pts(pol, 0, 0, 2, 3);
		pol = polyline(2, 0, 3, 0);
		// The three points describe a quarter turn about (1,0), taking the direction towards (2,0)
		// into the direction towards (1,1). So (2,0) goes to (1,1) and (3,0) goes to (1,2).
		pol.rotate(new XPoint(1, 0), new XPoint(2, 0), new XPoint(1, 1));
		pts(pol, 1, 1, 1, 2);
	}

	@Test
	public void polylineRules() {
		// The staircase never crosses itself. In the second polyline, (0,0)-(2,2) and (2,0)-(0,2)
		// cross at (1,1).
		assertTrue(polyline(0, 0, 1, 0, 1, 1, 2, 1, 2, 2).simple());
		assertFalse(polyline(0, 0, 2, 2, 2, 0, 0, 2).simple());
		assertTrue(polyline(0, 0, 2, 0, 2, 2).convex());
		// This polyline turns left at (2,0) and then right at (2,2), so it is not convex.
		assertFalse(polyline(0, 0, 2, 0, 2, 2, 3, 3).convex());

		// the last segment (2,-1)-(1,-1) crosses nothing, the one before crosses the first at (2,0)
		XPolyline p = polyline(0, 0, 4, 0, 4, 2, 2, 2, 2, -1, 1, -1);
		// With six points, indices 5 and 4 pick the last segment and the one before it, which end
		// at (1,-1) and (2,-1). The point form is given (2,-1) and reports the crossing too.
		assertTrue(p.checkSimplicity(5));
		assertFalse(p.checkSimplicity(4));
		assertFalse(p.checkSimplicity(new XPoint(2, -1)));

		XPolyline sq = polyline(0, 0, 2, 0, 2, 2, 0, 2);
		// At (2,0) the square turns left. There kind 1 holds and kind 2 does not, and index -1 is
		// also accepted. The straight run through (1,0) answers true for kind 3.
		assertTrue(sq.kinkPoint(1, (byte) 1));
		assertFalse(sq.kinkPoint(1, (byte) 2));
		assertTrue(sq.kinkPoint(-1, (byte) 1));
		assertTrue(polyline(0, 0, 1, 0, 2, 0).kinkPoint(1, (byte) 3));

		// The result is 1 for a point inside an edge, 0 at a vertex, and -1 off the polyline.
		assertEquals(1, sq.liesOn(new XPoint(2, 1)));
		assertEquals(0, sq.liesOn(new XPoint(2, 0)));
		assertEquals(-1, sq.liesOn(new XPoint(1, 1)));

		// The piece between two points on the polyline is copied, and those points become its new
		// ends: (1,0) on the first edge and (3,2) on the last.
		pts(polyline(0, 0, 2, 0, 2, 2, 4, 2).copy(new XPoint(1, 0), new XPoint(3, 2)), 1, 0, 2, 0, 2, 2, 3, 2);
		// on a polygon an end before the start on the same edge walks all the way round
		pts(polygon(0, 0, 4, 0, 4, 4, 0, 4).copy(new XPoint(3, 0), new XPoint(1, 0)),
				3, 0, 4, 0, 4, 4, 0, 4, 0, 0, 1, 0);
	}

	@Test
	public void closedPolygon() {
		// The points are given clockwise, going up the left side first.
		XPolygon sq = polygon(0, 0, 0, 4, 4, 4, 4, 0); // clockwise
		assertTrue(sq.in(new XPoint(1, 1)));
		assertFalse(sq.in(new XPoint(5, 1)));
		// (4,2) on the right edge and (2,0) on the bottom both answer false, so a border point
		// does not count as in.
		assertFalse(sq.in(new XPoint(4, 2)));
		assertFalse(sq.in(new XPoint(2, 0))); // on the closing edge
		pt(sq.closestPoint(new XPoint(2, -3)), 2, 0);
		assertEquals(4, sq.countBorderSegments());

		// The clockwise square comes out reversed, starting at (4,0). The second call with 1
		// leaves it as it is.
		sq.setOrientation((byte) 1);
		pts(sq, 4, 0, 4, 4, 0, 4, 0, 0);
		// Index 3 is the closing edge from the last point back to the first. Point index 4 wraps
		// to point 0.
		assertEquals(new XSegment(0, 0, 4, 0), sq.segment(3));
		pt(sq.point(4), 4, 0);
		assertTrue(sq.kinkPoint(0, (byte) 1));
		sq.setOrientation((byte) 1);
		pt(sq.point(0), 4, 0);

		// The two squares overlap in the unit square from (1,1) to (2,2). The cut starts at (2,1)
		// and runs counterclockwise.
		XPolygon cut = polygon(0, 0, 2, 0, 2, 2, 0, 2).convexPolygonIntersection(polygon(1, 1, 3, 1, 3, 3, 1, 3));
		pts(cut, 2, 1, 2, 2, 1, 2, 1, 1);
		assertTrue(polygon(0, 0, 1, 0, 1, 1).convexPolygonIntersection(polygon(2, 2, 3, 2, 3, 3)).empty());
	}

	@Test
	public void unboundedPolygon() {
		XUPolygon a = angle();
		assertEquals(1, a.length());
		assertTrue(a.in(new XPoint(-1, 1)));
		assertFalse(a.in(new XPoint(1, 1)));
		assertFalse(a.in(new XPoint(-1, -1)));
		// A point outside, (1,-1) below the x-axis, gives 3, and (0,3) on the +y ray gives 2. In
		// the later tests 1 is given for points inside.
		assertEquals(3, a.locate(new XPoint(1, -1)));
		assertEquals(2, a.locate(new XPoint(0, 3)));
		// contains answers for the border: (-5,0) lies on the in ray. (-5,1) lies inside the area
		// and still gives false.
		assertTrue(a.contains(-5, 0));
		assertFalse(a.contains(-5, 1));

		// Cut at the bound, the quadrant becomes the square from (0,0) up to (0,INF), across to
		// (-INF,INF) and down to (-INF,0).
		pts(a.getInfiniteXPolygon(), 0, 0, 0, INF, -INF, INF, -INF, 0);

		// the halfplane below y=1 (inside on the right of the line running towards +x)
		XHalfplane h = new XHalfplane(new XPoint(0, 1), new XPoint(1, 1), (byte) 2);
		// The expected bounded form spans y from -INF up to 1 across the whole x range.
		pts(h.getInfiniteXPolygon(), -INF, 1, -INF, -INF, INF, -INF, INF, 1);
		assertTrue(a.supportsIntersection(h, true));
		// The quadrant x<0, y>0, cut below y=1, leaves the strip from (0,0) up to (0,1) that runs
		// out to x=-INF.
		XPolygon cut = (XPolygon) a.intersection(h, true).figure();
		pts(cut, 0, 0, 0, 1, -INF, 1, -INF, 0);
		assertTrue(cut.in(new XPoint(-3, 0.5)));
		// the halfplane below y=-1 misses the angle: the empty area
		assertNull(a.intersection(new XHalfplane(new XPoint(0, -1), new XPoint(1, -1), (byte) 2), true).figure());
	}

	/** the area left of the chain from the in ray (walked to its source) through xy to the out ray */
	static XUPolygon upolygon(XRay in, XRay out, double... xy) {
		SimpleList L = new SimpleList();
		L.push(in);
		for (int i = 0; i < xy.length; i += 2)
			L.push(new XPoint(xy[i], xy[i + 1]));
		L.push(out);
		return new XUPolygon(L);
	}

	@Test
	public void locateOnTheHitBorder() {
		XUPolygon strip = upolygon(new XRay(0, 0, 0, 1), new XRay(4, 0, 4, 1)); // 0<x<4, y>0
		// Outside points give 3 whichever side they lie on. (2,0) lies on the chord between the
		// rays' sources, (0,0)-(4,0), and gives 2.
		assertEquals(3, strip.locate(new XPoint(5, 1)));
		assertEquals(1, strip.locate(new XPoint(2, 1)));
		assertEquals(3, strip.locate(new XPoint(2, -1)));
		assertEquals(3, strip.locate(new XPoint(-1, 1)));
		assertEquals(2, strip.locate(new XPoint(2, 0)));
		// The V dips to (2,0). (3,-0.5) is below it, so both locate and in report it as outside.
		XUPolygon v = upolygon(new XRay(0, 2, 0, 3), new XRay(4, 2, 4, 3), 2, 0); // 0<x<4, y>|x-2|
		assertEquals(3, v.locate(new XPoint(5, 3)));
		assertEquals(3, v.locate(new XPoint(3, -0.5)));
		assertFalse(v.in(new XPoint(3, -0.5)));
		assertEquals(1, v.locate(new XPoint(2, 1)));
		assertEquals(1, v.locate(new XPoint(1, 3)));
	}

	@Test
	public void locateAlongABorder() {
		XUPolygon quadrant = upolygon(new XRay(0, 0, 0, 1), new XRay(0, 0, 1, 0)); // x>0, y>0
		// (0,-3) and (-3,0) lie on the rays' lines but behind their shared source, so they count
		// as outside rather than border. The same holds for (6,0) beyond (4,0) on the strip's base
		// line.
		assertEquals(3, quadrant.locate(new XPoint(0, -3)));
		assertEquals(3, quadrant.locate(new XPoint(-3, 0)));
		assertEquals(3, upolygon(new XRay(0, 0, 0, 1), new XRay(4, 0, 4, 1)).locate(new XPoint(6, 0)));
	}

	@Test
	public void closedPolygonBorders() {
		// Every edge of the square is free of crossings, and the perimeter is 4·4 = 16.
		XPolygon sq = polygon(0, 0, 4, 0, 4, 4, 0, 4);
		for (int i = 0; i < 4; i++)
			assertTrue(sq.checkSimplicity(i));
		assertEquals(16, sq.circumference(), 1e-9);
		XPolygon d = polygon(0, 0, 4, 0, 4, 4, 6, 2); // the closing edge crosses (4,0)-(4,4)
		assertFalse(d.simple());
		for (int i = 0; i < 4; i++)
			assertFalse(d.checkSimplicity(i));
	}

	@Test
	public void rectangleAndLine() {
		XRectangle r = new XRectangle(0, 0, 4, 2);
		XPoint p1 = new XPoint(), p2 = new XPoint();
		// The line y=(x+1)/2 enters through the left side at (0,0.5) and leaves through the top at
		// (3,2). The count is returned, and p1 and p2 are filled in the line's own direction.
		assertEquals(2, r.intersection(new XLine(-1, 0, 5, 3), p1, p2)); // y = (x + 1) / 2
		pt(p1, 0, 0.5);
		pt(p2, 3, 2);
		assertEquals(2, r.intersection(new XLine(5, 3, -1, 0), p1, p2)); // reversed: in its order
		pt(p1, 3, 2);
		pt(p2, 0, 0.5);
		assertEquals(1, r.intersection(new XLine(3, 3, 5, 1), p1, p2)); // touches the corner (4,2)
		pt(p1, 4, 2);
		assertEquals(0, r.intersection(new XLine(0, 3, 1, 3), p1, p2));
		// A point with an infinite slope gives a vertical line. x=1 crosses the bottom and the top
		// at (1,0) and (1,2), while x=5 misses the rectangle.
		assertEquals(2, r.intersection(new XLine(new XPoint(1, 5), Double.POSITIVE_INFINITY), p1, p2));
		pt(p1, 1, 0);
		pt(p2, 1, 2);
		assertEquals(0, r.intersection(new XLine(new XPoint(5, 5), Double.POSITIVE_INFINITY), p1, p2));
	}

	@Test
	public void verticalLines() {
		XLine v = new XLine(new XPoint(1, 0), Double.POSITIVE_INFINITY);
		assertTrue(v.vertical());
		pt(v.intersection(new XLine(0, 2, 3, 2)).xpoint(), 1, 2);
		pt(new XLine(0, 0, 1, 1).intersection(v).xpoint(), 1, 1);
		// The second segment runs downward, yet the overlap is expected as (1,2)-(1,4).
		XSegment ov = (XSegment) new XSegment(1, 0, 1, 4).intersection(new XSegment(1, 7, 1, 2)).object();
		assertEquals(new XSegment(1, 2, 1, 4), ov);
		assertTrue(new XSegment(1, 0, 1, 4).intersection(new XSegment(1, 5, 1, 7)).empty());
		assertTrue(new XRay(1, 0, 1, 1).intersection(new XLine(0, -1, 2, -1)).empty());
		// Vertical lines compare by position: x=1 differs from x=2 and equals the line through
		// (1,5) and (1,9).
		assertFalse(v.equals(new XLine(2, 0, 2, 1)));
		assertTrue(v.equals(new XLine(1, 5, 1, 9)));
	}

	@Test
	public void parallelLines() {
		XLine l = new XLine(0, 0, 1, 0);
		assertTrue(l.intersection(new XLine(0, 1, 1, 1)).empty());
		Intersection same = l.intersection(new XLine(5, 0, 3, 0));
		assertFalse(same.empty());
		assertNull(same.xpoint());
		// collinear rays: facing each other they share a segment, facing away nothing
		assertEquals(new XSegment(0, 0, 5, 0), new XRay(0, 0, 1, 0).intersection(new XRay(5, 0, 4, 0)).object());
		assertTrue(new XRay(0, 0, 1, 0).intersection(new XRay(-5, 0, -6, 0)).empty());

		// bisector of the flipped bottom and the top edge of the rectangle (0,0),(4,0),(4,2),(0,2)
		XSegment b = SkEdge.constructBisector(new XSegment(0, 0, 4, 0), new XSegment(4, 2, 0, 2));
		pt(b.source(), 4, 1);
		pt(b.target(), 0, 1);
		// crossing lines: through the crossing in the direction unit(a) + unit(b)
		XLine c = new XLine(new XSegment(0, 0, 4, 0), new XSegment(0, 0, 0, 4));
		assertEquals(3, c.orientation(new XPoint(5, 5)));
		assertEquals(XBaseline.DIRECTION_RIGHT, c.direction());
		// opposite directions: the middle line in a's direction
		XLine m = new XLine(new XSegment(0, 0, 4, 0), new XSegment(4, 2, 0, 2));
		assertTrue(m.liesOn(new XPoint(7, 1)));
		assertEquals(XBaseline.DIRECTION_RIGHT, m.direction());
	}

	@Test
	public void raysOfOneSourceBothWays() {
		// one source and one slope, but the rays cover the two halves of the line
		assertFalse(new XRay(0, 0, 1, 1).equals(new XRay(0, 0, -1, -1)));
		assertTrue(new XRay(0, 0, 1, 1).equals(new XRay(0, 0, 2, 2)));
	}

	@Test
	public void halfplaneOfOneVertex() {
		// the rays from (0,0) along -x and +x bound the halfplane y>0
		assertTrue(upolygon(new XRay(0, 0, -1, 0), new XRay(0, 0, 1, 0)).isHalfplane());
		assertFalse(angle().isHalfplane());
	}

	@Test
	public void emptyPolyline() {
		// The empty polyline answers each query with null, false, -1 or an empty intersection. The
		// empty XUPolygon reports (0,0) as outside (3), and the empty XPolygon contains nothing
		// and cuts nothing.
		XPolyline e = new XPolyline(new SimpleList());
		assertTrue(e.empty());
		assertNull(e.closestPoint(new XPoint(1, 1)));
		assertNull(e.point(0));
		assertEquals(-1, e.liesOn(new XPoint(0, 0)));
		assertFalse(e.kinkPoint(0, (byte) 1));
		assertNull(e.copy(new XPoint(0, 0), new XPoint(1, 1)));
		assertTrue(e.intersection(new XSegment(0, 0, 1, 1)).empty());
		assertEquals(3, new XUPolygon().locate(new XPoint(0, 0)));
		XPolygon ep = new XPolygon(new XPoint[0]);
		assertFalse(ep.in(new XPoint(0, 0)));
		assertTrue(polygon(0, 0, 1, 0, 1, 1).convexPolygonIntersection(ep).empty());
	}
}
