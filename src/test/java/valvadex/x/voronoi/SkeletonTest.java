/*
 * Tests the medial axis that Skeleton builds from closed polygons, running each shape with its
 * points as given and reversed. skeleton() runs execute and requires a single chain. It then
 * checks that every piece, at its middle and at both ends, lies in the polygon and is equally near
 * at least two boundary elements. The tests go on to look for expected pieces by their end points,
 * for skeleton vertices in getPoints, and for the centre and radius given by MIC. Other tests
 * cover a debug listener called from another thread, the NO_ENDCUT failure, and invalid polygons.
 */
package valvadex.x.voronoi;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import valvadex.lang.DebugListener;
import valvadex.lang.ListItem;
import valvadex.lang.SimpleList;
import valvadex.x.XLine;
import valvadex.x.XParabola;
import valvadex.x.XPoint;
import valvadex.x.XPolygon;
import valvadex.x.XSegment;

/**
 * The medial axis of polygons, each given counterclockwise and clockwise.
 */
public class SkeletonTest {
	/**
	 * C = 4-2·sqrt2, about 1.17. (C,C) is where the L's two arcs around the reflex vertex (2,2)
	 * meet, and C is the radius of the largest circle there.
	 */
	static final double C = 4 - 2 * Math.sqrt(2);
	/**
	 * These are flat x,y lists, counterclockwise as written: a 4x2 rectangle, a 2x2 square, a
	 * right triangle with legs 4 and 3, and an L of width 2 whose reflex vertex is (2,2).
	 */
	static final double[] RECT = {0, 0, 4, 0, 4, 2, 0, 2}, SQUARE = {0, 0, 2, 0, 2, 2, 0, 2},
		TRIANGLE = {0, 0, 4, 0, 0, 3}, L = {0, 0, 4, 0, 4, 2, 2, 2, 2, 4, 0, 4};

	static XPolygon polygon(double[] xy, boolean reversed) {
		XPoint[] p = new XPoint[xy.length / 2];
		for (int i = 0; i < p.length; i++) {
			// When reversed, j = n-1-i reads the points from the end, so the same shape is given
			// clockwise.
			int j = reversed ? p.length - 1 - i : i;
			p[i] = new XPoint(xy[2 * j], xy[2 * j + 1]);
		}
		return new XPolygon(p);
	}

	static XPoint[] ends(Object piece) {
		if (piece instanceof XSegment)
			return new XPoint[] {((XSegment) piece).source(), ((XSegment) piece).target()};
		// Any piece that is not a segment is cast to a parabola arc.
		return new XPoint[] {((XParabola) piece).source(), ((XParabola) piece).target()};
	}

	/** a point of the piece between its ends: the middle of a segment, for an arc the crossing
	 *  with its chord's perpendicular bisector */
	static XPoint middle(Object piece) {
		XPoint[] e = ends(piece);
		XPoint m = new XPoint(e[0], e[1]);
		if (piece instanceof XSegment)
			return m;
		// The second point steps from the chord's midpoint m by the chord (dx,dy) turned a
		// quarter, (-dy,dx). The line is therefore the chord's perpendicular bisector, and it must
		// cross the arc exactly once.
		XLine bisector = new XLine(m, new XPoint(m.x - e[1].y + e[0].y, m.y + e[1].x - e[0].x));
		assertEquals(1, ((XParabola) piece).intersection(bisector).length());
		return ((XParabola) piece).intersection(bisector).xpoint(0);
	}

	/** at least two boundary elements (segments reached by a perpendicular, reflex vertices) are
	 *  nearest to p, a point of the skeleton */
	static void equidistant(XPolygon pol, XPoint p) {
		double min = Double.MAX_VALUE;
		ArrayList<Double> d = new ArrayList<Double>();
		for (int i = 0; i < pol.length(); i++) {
			XSegment s = pol.segment(i);
			// min is the distance to the nearest edge, clamped to the edge's ends. d gathers only
			// perpendicular feet and the vertices picked below. A point passes when two of these
			// candidates reach min within 1e-6.
			min = Math.min(min, s.closestPoint(p).distance(p));
			if (s.plumb(p) != null)
				d.add(s.plumb(p).distance(p));
			// Vertex i+1 is added as a candidate when orientation gives 2 for the turn through it.
			// The indices i+1 and i+2 run past the last point and wrap, as point(4) does on a
			// square.
			if (XPoint.orientation(pol.point(i), pol.point(i + 1), pol.point(i + 2)) == 2)
				d.add(pol.point(i + 1).distance(p));
		}
		int n = 0;
		for (double x : d)
			if (Math.abs(x - min) < 1e-6)
				n++;
		assertTrue(p + " is nearest to " + n + " boundary elements", n >= 2);
	}

	/** runs the skeleton and checks that each piece lies inside the polygon and that it and its
	 *  ends are nearest to two boundary elements; returns the pieces */
	static SimpleList skeleton(Skeleton sk, XPolygon pol) {
		sk.execute();
		// Each polygon must end as one merged chain. getLines(true) may hold more pieces than
		// getLines(false), such as the concave edges checked in lShapeWithParabolas.
		assertEquals(1, sk.chainCount());
		SimpleList lines = sk.getLines(true);
		assertTrue(lines.length() >= sk.getLines(false).length());
		for (ListItem i = lines.first(); i != null; i = i.next()) {
			XPoint m = middle(i.value());
			assertTrue(i.value() + " leaves the polygon", pol.in(m));
			equidistant(pol, m);
			for (XPoint p : ends(i.value())) {
				// An end may lie on the border, where in() answers false, so a distance to the
				// border under 1e-9 also passes.
				assertTrue(p + " outside", pol.in(p) || pol.closestPoint(p).distance(p) < 1e-9);
				equidistant(pol, p);
			}
		}
		return lines;
	}

	static boolean hasPiece(SimpleList lines, double... xy) {
		for (ListItem i = lines.first(); i != null; i = i.next()) {
			XPoint[] e = ends(i.value());
			// Pieces match in either direction, because each shape is run in both point orders.
			if ((e[0].equals(xy[0], xy[1]) && e[1].equals(xy[2], xy[3])) || (e[1].equals(xy[0], xy[1]) && e[0].equals(xy[2], xy[3])))
				return true;
		}
		return false;
	}

	static void mic(Skeleton sk, double r, double... centres) {
		// m[0] must equal one of the candidate centres, and the at least two other points must
		// each lie r from it.
		XPoint[] m = sk.MIC();
		boolean found = false;
		for (int i = 0; i < centres.length; i += 2)
			found |= m[0].equals(centres[i], centres[i + 1]);
		assertTrue(m[0].toString(), found);
		assertTrue(m.length >= 3);
		for (int i = 1; i < m.length; i++)
			assertEquals(r, m[0].distance(m[i]), 1e-6);
	}

	@Test
	public void rectangleSquareAndTriangle() {
		for (boolean rev : new boolean[] {false, true}) {
			XPolygon pol = polygon(RECT, rev);
			Skeleton sk = new Skeleton(pol);
			SimpleList lines = skeleton(sk, pol);
			// The rectangle gives the middle segment (1,1)-(3,1) and one bisector from each
			// corner, 5 pieces in all. Its two inner ends are the skeleton points, and either one
			// can be the centre of a radius-1 circle.
			assertEquals(5, lines.length());
			assertTrue(hasPiece(lines, 1, 1, 3, 1) && hasPiece(lines, 0, 0, 1, 1) && hasPiece(lines, 0, 2, 1, 1)
				&& hasPiece(lines, 4, 0, 3, 1) && hasPiece(lines, 4, 2, 3, 1));
			assertEquals(2, sk.getPoints().length());
			mic(sk, 1, 1, 1, 3, 1);

			pol = polygon(SQUARE, rev);
			sk = new Skeleton(pol);
			lines = skeleton(sk, pol);
			assertEquals(4, lines.length());
			assertTrue(hasPiece(lines, 0, 0, 1, 1) && hasPiece(lines, 2, 0, 1, 1) && hasPiece(lines, 2, 2, 1, 1)
				&& hasPiece(lines, 0, 2, 1, 1));
			mic(sk, 1, 1, 1);

			// The triangle's incircle has centre (1,1) and radius (3+4-5)/2 = 1, and all three
			// corner pieces meet there.
			pol = polygon(TRIANGLE, rev);
			sk = new Skeleton(pol);
			lines = skeleton(sk, pol);
			assertEquals(3, lines.length());
			assertTrue(hasPiece(lines, 0, 0, 1, 1) && hasPiece(lines, 4, 0, 1, 1) && hasPiece(lines, 0, 3, 1, 1));
			assertTrue(sk.getPoints().first().value().equals(new XPoint(1, 1)));
			mic(sk, 1, 1, 1);
		}
	}

	@Test
	public void lShapeWithParabolas() {
		for (boolean rev : new boolean[] {false, true}) {
			XPolygon pol = polygon(L, rev);
			Skeleton sk = new Skeleton(pol);
			SimpleList lines = skeleton(sk, pol);
			// the arcs of focus (2,2): y = ((x-2)^2+4)/4 over the bottom, x = ((y-2)^2+4)/4 beside the left side
			int arcs = 0;
			for (ListItem i = lines.first(); i != null; i = i.next())
				if (i.value() instanceof XParabola) {
					XParabola p = (XParabola) i.value();
					// (1.5,1.0625) lies on the arc over the bottom, since ((1.5-2)²+4)/4 = 1.0625.
					// The second point is the same point mirrored across y=x, for the arc beside
					// the left side.
					assertTrue(p.contains(1.5, 1.0625) || p.contains(1.0625, 1.5));
					arcs++;
				}
			assertEquals(2, arcs);
			// Each arc runs from (C,C) to (2,1) or (1,2), where the concave edges from (2,2) end.
			assertTrue(hasPiece(lines, C, C, 2, 1) && hasPiece(lines, C, C, 1, 2));
			// the concave edges from the reflex vertex come only with conedges
			assertTrue(hasPiece(lines, 2, 2, 2, 1) && !hasPiece(sk.getLines(false), 2, 2, 2, 1));
			// These skeleton vertices must appear in getPoints and also as an end of some piece.
			double[] v = {3, 1, 1, 3, 2, 1, 1, 2, C, C};
			SimpleList points = sk.getPoints();
			for (int k = 0; k < v.length; k += 2) {
				// findForValue is given a fresh XPoint, so the lookup must match by value.
				assertNotNull(points.findForValue(new XPoint(v[k], v[k + 1])));
				boolean end = false;
				for (ListItem i = lines.first(); i != null; i = i.next())
					for (XPoint p : ends(i.value()))
						end |= p.equals(v[k], v[k + 1]);
				assertTrue(end);
			}
			// checkEdges links the edges that meet at skeleton vertices
			int linked = 0;
			// checkEdges must run before the loop, because the loop reads the link types it sets.
			sk.checkEdges();
			for (ListItem i = sk.getEdges().first(); i != null; i = i.next()) {
				int t = ((SkEdge) i.key()).linktype();
				if (t == SkEdge.LINK_FORWARD || t == SkEdge.LINK_BACKWARD || t == SkEdge.LINK_BOTH)
					linked++;
			}
			assertTrue(linked > 0);
			// The largest circle is centred at (C,C) with radius C. It is C from the bottom and
			// from the left side, and sqrt2·(2-C) = 4-2·sqrt2 = C from the reflex vertex (2,2).
			mic(sk, C, C, C);
		}
	}

	@Test
	public void uShapes() {
		// four elements meet at (1,1) and at (5,1): cuts that only touch an edge's end there are
		// skipped; the wide U's arm axis x=1.5 comes out nearly vertical
		double[] u = {0, 0, 6, 0, 6, 4, 4, 4, 4, 1, 2, 1, 2, 4, 0, 4}, wide = {0, 0, 10, 0, 10, 6, 7, 6, 7, 2, 3, 2, 3, 6, 0, 6};
		for (boolean rev : new boolean[] {false, true}) {
			XPolygon pol = polygon(u, rev);
			SimpleList lines = skeleton(new Skeleton(pol), pol);
			// (2,0.5)-(4,0.5) runs midway between the bottom y=0 and the notch floor y=1.
			assertTrue(hasPiece(lines, 0, 0, 1, 1) && hasPiece(lines, 1, 1, 1, 3) && hasPiece(lines, 2, 0.5, 4, 0.5)
				&& hasPiece(lines, 5, 1, 5, 3) && hasPiece(lines, 6, 0, 5, 1) && hasPiece(lines, 2, 0.5, 1, 1));
			pol = polygon(wide, rev);
			lines = skeleton(new Skeleton(pol), pol);
			// (3,1)-(7,1) runs midway between y=0 and the notch floor y=2. x=8.5 mirrors x=1.5 in
			// the right arm.
			assertTrue(hasPiece(lines, 1.5, 2, 1.5, 4.5) && hasPiece(lines, 8.5, 2, 8.5, 4.5) && hasPiece(lines, 3, 1, 7, 1));
		}
	}

	@Test
	public void debugListenerInOwnThread() throws Exception {
		// The listener is called from another thread, so the test waits up to 10 seconds on the
		// latch, which finish counts down, before it reads calls.
		final CountDownLatch done = new CountDownLatch(1);
		final ArrayList<String> calls = new ArrayList<String>();
		final Thread test = Thread.currentThread();
		Skeleton sk = new Skeleton(polygon(L, false));
		sk.execute(new DebugListener() {
			public void reset(Object source, Object info) {
				// Records whether reset arrived on a thread other than the test's own, and the
				// first entry must be "reset".
				calls.add(Thread.currentThread() != test ? "reset" : "reset in caller");
			}
			public void step(Object source, int depth, int stepcount, String name, Object[] data) {
				// Each step entry joins the step count and the name, for example "0merged_chains".
				calls.add(stepcount + name);
			}
			public void finish(Object source, Object info) {
				calls.add("finish");
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals("reset", calls.get(0));
		assertEquals("0merged_chains", calls.get(1));
		assertTrue(calls.contains("1merge_step") && calls.contains("2merge_trim"));
		assertEquals("finish", calls.get(calls.size() - 1));
		assertEquals(1, sk.chainCount());
	}

	@Test
	public void finalMergeWithoutCut() {
		// the cuts lie beyond MAX_DISTANCE from the bisectors' sources, so the final merge finds none
		try {
			// This right triangle with legs of 10000 must make execute throw VoronoiException with
			// NO_ENDCUT.
			new Skeleton(polygon(new double[] {0, 0, 10000, 0, 0, 10000}, false)).execute();
			fail();
		} catch (VoronoiException e) {
			assertEquals(VoronoiException.NO_ENDCUT, e.errorcode);
		}
	}

	@Test
	public void invalidPolygons() {
		// Both a null polygon and a two-point polygon must be refused by the constructor itself
		// with INVALID_POLYGON.
		XPolygon[] bad = {null, polygon(new double[] {0, 0, 1, 1}, false)};
		for (XPolygon pol : bad)
			try {
				new Skeleton(pol);
				fail();
			} catch (VoronoiException e) {
				assertEquals(VoronoiException.INVALID_POLYGON, e.errorcode);
			}
	}
}
