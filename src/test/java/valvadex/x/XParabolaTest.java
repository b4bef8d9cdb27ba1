package valvadex.x;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules of XParabola that the skeleton rests on. The curve of focus (2,2) and directrix
 * y=0 is y = ((x-2)^2 + 4) / 4.
 */
public class XParabolaTest {
	static XParabola bottom() {
		return new XParabola(new XSegment(0, 0, 4, 0), new XPoint(2, 2));
	}

	static void pts(Intersection inter, double... xy) {
		assertEquals(xy.length / 2, inter.length());
		for (int i = 0; i < inter.length(); i++)
			assertTrue(inter.xpoint(i) + " is not (" + xy[2 * i] + "," + xy[2 * i + 1] + ")",
				inter.xpoint(i).equals(xy[2 * i], xy[2 * i + 1]));
	}

	@Test
	public void endsAndContainsBetweenThem() {
		XParabola p = bottom();
		// untrimmed, directed like the segment: from the far left to the far right on the top bound
		assertEquals(XBaseline.INFINITE_BOUND, p.source().y, 1e-3);
		assertEquals(XBaseline.INFINITE_BOUND, p.target().y, 1e-3);
		assertTrue(p.source().x < -8000 && p.target().x > 8000);
		assertTrue(p.contains(2, 1) && p.contains(0, 2) && p.contains(6, 5) && p.contains(-1000, 251002));
		assertFalse(p.contains(2, 1.01));
		p.setSource(new XPoint(0, 2));
		p.setTarget(new XPoint(4, 2));
		assertTrue(p.source().equals(0, 2) && p.target().equals(4, 2));
		assertTrue(p.contains(1, 1.25) && p.contains(4, 2));
		assertFalse(p.contains(6, 5));
		assertFalse(p.contains(-1, 3.25));
		// flip reverses the direction and keeps the curve between the same ends
		p.flip();
		assertTrue(p.source().equals(4, 2) && p.target().equals(0, 2));
		assertTrue(p.contains(3, 1.25));
		assertFalse(p.contains(6, 5));
		pts(p.intersection(new XLine(0, 1.25, 1, 1.25)), 3, 1.25, 1, 1.25);
		// a focus on the right of the segment: still directed like it
		XParabola q = new XParabola(new XSegment(4, 0, 0, 0), new XPoint(2, 2));
		assertTrue(q.source().x > 8000 && q.target().x < -8000 && q.contains(0, 2));
	}

	@Test
	public void intersectionWithPointsAndLines() {
		XParabola p = bottom();
		pts(p.intersection(new XPoint(0, 2)), 0, 2);
		assertTrue(p.intersection(new XPoint(0, 1)).empty());
		// a line crosses twice, in the order of the curve's direction
		pts(p.intersection(new XLine(new XPoint(-5, 2), new XPoint(5, 2))), 0, 2, 4, 2);
		// a segment only where it reaches, a ray only ahead of its source
		pts(p.intersection(new XSegment(1, 2, 7, 2)), 4, 2);
		pts(new XSegment(1, 2, 7, 2).intersection(p), 4, 2);
		pts(p.intersection(new XRay(2, -5, 2, 0)), 2, 1);
		assertTrue(p.intersection(new XRay(2, 0, 2, -5)).empty());
		// a tangent touches once; a line below the vertex misses
		pts(p.intersection(new XLine(0, 1, 1, 1)), 2, 1);
		assertTrue(p.intersection(new XLine(0, 0.5, 1, 0.5)).empty());
		// a trimmed curve gives only the crossings between its ends
		p.setTarget(new XPoint(2, 1));
		pts(p.intersection(new XLine(-5, 2, 5, 2)), 0, 2);
	}

	@Test
	public void intersectionWithParabolas() {
		// the L-shape's two arcs of focus (2,2), from the bottom and from the left side: they meet
		// at (4-2*sqrt2, 4-2*sqrt2) and (4+2*sqrt2, 4+2*sqrt2)
		XParabola p = bottom(), q = new XParabola(new XSegment(0, 4, 0, 0), new XPoint(2, 2));
		double a = 4 - 2 * Math.sqrt(2), b = 4 + 2 * Math.sqrt(2);
		pts(p.intersection(q), a, a, b, b);
		pts(q.intersection(p), b, b, a, a);
		// parallel directrices: the focus (2,2) with y=0 and with y=3 meet twice on y=1.5
		double x = Math.sqrt(2);
		pts(p.intersection(new XParabola(new XSegment(4, 3, 0, 3), new XPoint(2, 2))), 2 - x, 1.5, 2 + x, 1.5);
		// the same curve moved up by 1 never meets it
		assertTrue(p.intersection(new XParabola(new XSegment(0, 1, 4, 1), new XPoint(2, 3))).empty());
		q.setSource(new XPoint(1, 2));
		pts(p.intersection(q), a, a);
		// a focus on the segment's line gives the half-line along the left normal, leaving the
		// focus when it is the segment's source and reaching it when it is the target
		XParabola h = new XParabola(new XSegment(2, 2, 2, 4), new XPoint(2, 2));
		assertTrue(h.source().equals(2, 2) && h.target().equals(-XBaseline.INFINITE_BOUND, 2));
		assertTrue(h.contains(1, 2) && !h.contains(3, 2));
		h = new XParabola(new XSegment(4, 2, 2, 2), new XPoint(2, 2));
		assertTrue(h.source().equals(2, -XBaseline.INFINITE_BOUND) && h.target().equals(2, 2));
		pts(p.intersection(h), 2, 1);
		pts(h.intersection(p), 2, 1);
	}
}
