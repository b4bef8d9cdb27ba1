/*
 * Stores an open chain of points in one array, `_points`, where each consecutive pair forms a
 * border segment, so n points give n-1 segments. The shape queries all read segments built on
 * demand through `borderSegment`: convexity, simplicity, closest point, `liesOn` and the
 * intersections. The editing methods replace `_points` with a new array: `add`, `insert`, `remove`
 * and `set`. `transform` and the scale, rotate and translate helpers instead move the existing
 * point objects in place. `copy` and the copy constructor share point objects with the source
 * polyline, while `clone` gives the new polyline its own cloned points.
 */
package valvadex.x;

import valvadex.lang.ListItem;
import valvadex.lang.SimpleList;

/**
 * A polyline is a sequence of segments.
 *
 */
public class XPolyline implements Intersectable, AffineXTransformable, Cloneable
{

	/**
	 * Checks each segment's orientation against the target of the next segment, and wraps the last
	 * segment round to segment 0 through `i % len`. The first orientation seen becomes the
	 * reference, and an orientation value of 3 is accepted alongside it. Any other value ends the
	 * loop with false.
	 */
	public boolean convex()
	{
		int len = countBorderSegments();
		if(len <= 1)
			return true;
		boolean convex;
		convex = true;
		byte prevorientation = 3;
		for(int i = 1; i <= len && convex; i++) {
			byte orientation = borderSegment(i - 1).orientation(
				borderSegment(i % len).target());
			if(prevorientation == 3)
				prevorientation = orientation;
			convex &=
				(orientation == 3) || (orientation == prevorientation);
		}
		return convex;
	}

	/**
	 * The index wraps around the point array, so for 5 points an index of -1 becomes -1 % 5 = -1,
	 * then 4. The turn is measured at that point between its previous and next points, and is true
	 * only when it equals `type`.
	 */
	public boolean kinkPoint(int index, byte type)
	{
		if(_points.length <= 0)
			return false;
		index = index % _points.length;
		if(index < 0)
			index += _points.length;
		byte orientation = XPoint.orientation(_points[(index+_points.length-1)%_points.length], _points[index], _points[(index+1)%_points.length]);
		if(orientation != type)
			return false;
		return true;
	}
	
	/**
	 * Returns null when there are fewer than two points, because no segment exists. Comparing
	 * squared distances picks the same nearest point as comparing real distances, without a square
	 * root.
	 */
	public XPoint closestPoint(XPoint point) 
	{
		XPoint nq = null;
		double md = Double.MAX_VALUE;
		for(int i = 0; i < countBorderSegments(); i++) {
			XPoint q = borderSegment(i).closestPoint(point);
			double d = point.squareDistance(q);
			if(d < md) {
				md = d;
				nq = q;
			}
		}
		return nq;
	}

	/**
	 * Valid indices run from 0 to length-2, and segment i joins point i to point i+1.
	 */
	public XSegment borderSegment(int index)
	{
		if(index < 0 || index >= _points.length - 1)
			return null;
		return segment(index);
	}

	public int countBorderSegments()
	{
		return Math.max(_points.length - 1, 0);
	}

	/**
	 * With `next` true this returns the segment that starts at the point, and with `next` false
	 * the segment that ends there. For 4 points, point 3 has no next segment and point 0 has no
	 * previous one, so both give -1.
	 */
	public int findBorderIndex(int pindex, boolean next)
	{
		if(pindex < 0 || pindex >= _points.length)
			return -1;
		if(next)
			if(pindex < _points.length - 1)
				return pindex;
			else
				return -1;
		if(pindex > 0)
			return pindex - 1;
		return -1;
	}

	/**
	 * Neighbouring segments i and i+1 are never compared, since they always share a vertex. Pairs
	 * further apart that still touch, as reported by `incident`, are skipped too. Any other pair
	 * that intersects makes the polyline non-simple.
	 */
	public boolean simple()
	{
		int len = countBorderSegments();
		if(len < 3)
			return true;
		boolean simple = true;
		for(int i = 0; i < len - 2; i++) {
			XSegment li = borderSegment(i);
			for(int j = i + 2; j < len && simple; j++) {
				XSegment lj = borderSegment(j);
				if(!li.incident(lj))
					simple &= li.intersection(lj).empty();
			}
		}
		return simple;
	}

	/**
	 * Returns null unless both points lie on some segment. The walk starts at the start point and
	 * adds segment targets while advancing the segment index modulo the segment count. It stops at
	 * the segment holding the end point, then closes with the end point itself.
	 */
	public XPolyline copy(XPoint start, XPoint end)
	{
		int si = liesOn(start);
		int ei = liesOn(end);
		int pi;
		if(si < 0 || ei < 0)
			return null;
		SimpleList L = new SimpleList();
		XBaseline l = borderSegment(si);
		pi = si;
		L.push(start);
		// When both points fall on the same segment, this compares how close each one is to that
		// segment's source to decide whether the walk first passes the segment's target.
		if(si == ei)
			if(borderSegment(ei).source().squareDistance(end) < borderSegment(ei).source().squareDistance(start))
			{
				L.push(start);
				l = borderSegment(si);
				L.push(l.target());
				l = borderSegment(si = (si + 1) % countBorderSegments());
			}
			else
				L.push(start);
		while(si != ei && borderSegment(si).incident(borderSegment(pi)))
		{
			L.push(l.target());
			pi = si;
			si = (si+1)%countBorderSegments();
			l = borderSegment(si);
		}
		if(borderSegment(ei).liesOn(end))
			L.push(end);
		else
			L.push(borderSegment(ei).target());
		return new XPolyline(L);
	}

	/**
	 * Returns the index of the first segment containing p, or -1. A polyline of a single point
	 * counts as containing p only when p equals that point.
	 */
	public int liesOn(XPoint p)
	{
		int len = countBorderSegments();
		// Without any segment, only the one-point case can match.
		if(len < 1)
		{
			if(_points.length == 1)
			{
				if(_points[0].equals(p))
					return 0;
				else
					return -1;
			}
			else
				return -1;
		}
		int i = 0;
		for(i = 0; i < len && !borderSegment(i).liesOn(p); i++) ;
		if(i < len)
			return i;
		return -1;
	}

	/**
	 * Tests only the one or two segments that meet at the given point against every other segment.
	 * Segments whose index is within one of theirs are skipped, because those share a vertex. A
	 * polyline with fewer than three segments is always simple.
	 */
	public boolean checkSimplicity(int pindex)
	{
		if(pindex < 0 || pindex >= _points.length)
			return false;
		int len = countBorderSegments();
		if(len < 3)
			return true;
		int point = pindex;
		pindex = findBorderIndex(point, false);
		XBaseline li;
		if(pindex >= 0)
			li = borderSegment(pindex);
		else
			li = null;
		int k = findBorderIndex(point, true);
		XBaseline ri;
		if(k >= 0)
			ri = borderSegment(k);
		else
			ri = null;
		boolean simple = true;
		for(int j = 0; j < len && simple; j++) {
			XBaseline t = borderSegment(j);
			// the first and last point only have one adjacent segment
			if(li != null && (j < pindex - 1 || j > pindex + 1))
				simple = simple && li.intersection(t).empty();
			if(ri != null && (j < k - 1 || j > k + 1))
				simple = simple && ri.intersection(t).empty();
		}
		return simple;
	}

	/**
	 * Looks up the point by identity first and then by `equals`. A point that is not on the
	 * polyline is reported as simple.
	 */
	public boolean checkSimplicity(XPoint point)
	{
		int index = indexOf(point);
		if(index < 0)
			index = findPoint(point);
		if(index < 0)
			return true;
		return checkSimplicity(index);
	}

	private void pswap(int i, int j)
	{
		if(i == j)
			return;
		XPoint tmp = _points[j];
		_points[j] = _points[i];
		_points[i] = tmp;
	}

	/**
	 * Each later entry is compared with the last entry kept. The next item is fetched before
	 * remove so the walk continues past a removed item.
	 */
	SimpleList eleminateDuplicatePoints(SimpleList L)
	{
		if(L.length() < 2)
			return L;
		Object pl = L.firstValue();
		for(ListItem i = L.first().next(); i != null; )
		{
			ListItem j = i.next();
			Object p = i.value();
			if(p.equals(pl))
				L.remove(i);
			else
				pl = p;
			i = j;
		}
		return L;
	}

	/**
	 * Returns the lower-left and upper-right corners of the bounding box. For the points (1,5) and
	 * (3,2) this gives (1,2) and (3,5). On an empty polyline the corners keep the infinite start
	 * values.
	 */
	public XPoint[] getMinMaxPoints()
	{
		double maxx = Double.NEGATIVE_INFINITY;
		double minx = Double.POSITIVE_INFINITY;
		double maxy = Double.NEGATIVE_INFINITY;
		double miny = Double.POSITIVE_INFINITY;
		for(int i = 0; i < _points.length; i++)
		{
			if(_points[i].x < minx)
				minx = _points[i].x;
			if(_points[i].x > maxx)
				maxx = _points[i].x;
			if(_points[i].y < miny)
				miny = _points[i].y;
			if(_points[i].y > maxy)
				maxy = _points[i].y;
		}
		XPoint[] mmp = new XPoint[2];
		mmp[0] = new XPoint(minx, miny);
		mmp[1] = new XPoint(maxx, maxy);
		return mmp;
	}

	/**
	 * Never null: `clear` installs an empty array, and both `set` overloads leave out null
	 * entries.
	 */
	XPoint[] _points;

	public XLine line(int index)
	{
		if(index < 0 || index >= _points.length - 1)
			return null;
		return new XLine(_points[index], _points[index + 1]);
	}

	/**
	 * Each call copies the whole array into a new one a single slot larger.
	 */
	public void add(double x, double y)
	{
		XPoint[] pn = new XPoint[_points.length + 1];
		try
		{
			System.arraycopy(_points, 0, pn, 0, _points.length);
			pn[_points.length] = new XPoint(x, y);
			_points = pn;
		}
		catch(ArrayIndexOutOfBoundsException e) {}
		catch(ArrayStoreException e) {}
	}

	public void add(XPoint point)
	{
		add(point.x, point.y);
	}

	/**
	 * Returns false for the polygon types. `intersection` then hands those to the other object's
	 * own `intersection` if that object supports polylines.
	 */
	public boolean supportsIntersection(Object object)
	{
		if(object == null)
			return false;
		if(object instanceof XPoint)
			return true;
		if(object instanceof XLine)
			return true;
		if(object instanceof XRay)
			return true;
		if(object instanceof XSegment)
			return true;
		if(object instanceof XPolygon)
			return false;
		if(object instanceof XUPolygon)
			return false;
		if(object instanceof XPolyline)
			return true;
		return false;
	}

	/**
	 * Sums the segment lengths only, with no closing edge from the last point back to the first.
	 */
	public double circumference()
	{
		double d = 0;
		for(int i = 0; i < _points.length - 1; i++)
			d += _points[i].distance(_points[i + 1]);
		return d;
	}

	/**
	 * Matches by reference (`!=`), unlike `findPoint`, which uses `equals`.
	 */
	public int indexOf(XPoint point)
	{
		int i = 0;
		for(i = 0; i < _points.length && point != _points[i]; i++) ;
		if(i >= _points.length)
			return -1;
		return i;
	}

	/**
	 * Swaps points from both ends toward the middle, and the middle point of an odd-length array
	 * stays where it is.
	 */
	public void reverse()
	{
		for(int i = 0; i < _points.length / 2; i++)
			pswap(i, _points.length - 1 - i);
	}

	public int findPoint(XPoint point, int startindex)
	{
		int i = startindex;
		for(i = startindex; i < _points.length && !point.equals(_points[i]); i++) ;
		if(i >= _points.length)
			return -1;
		return i;
	}

	public int findPoint(XPoint point)
	{
		return findPoint(point, 0);
	}

	public boolean equals(Object object)
	{
		if(object == this)
			return true;
		if(!(object instanceof XPolyline))
			return false;
		XPolyline pl = (XPolyline)object;
		if(_points.length != pl._points.length)
			return false;
		boolean eq = true;
		// The loop's update part stores the result for point i and then advances i, so a mismatch
		// ends the loop with `eq` false.
		for(int i = 0; i < _points.length && eq; eq = _points[i].equals(pl._points[i]), i++) ;
		return eq;
	}

	/**
	 * Applies x' = m00*x + m01*y + dx and y' = m10*x + m11*y + dy to every point. The point
	 * objects change in place, so any other polyline sharing them moves too.
	 */
	public void transform(double m00, double m01, double dx, double m10, double m11, double dy)
	{
		for(int i = 0; i < _points.length; i++)
		{
			double x = m00 * _points[i].x + m01 * _points[i].y + dx;
			double y = m10 * _points[i].x + m11 * _points[i].y + dy;
			_points[i].set(x, y);
		}
	}

	/**
	 * The copy constructor shares the points, so each slot is replaced with a clone to make the
	 * copy independent.
	 */
	public Object clone()
	{
		XPolyline pol = new XPolyline(this);
		for(int i = 0; i < _points.length; i++)
			pol._points[i] = (XPoint)(_points[i].clone());
		return pol;
	}

	public int length()
	{
		return _points.length;
	}

	/**
	 * Uses an offset of c - rate*c on each axis, which keeps the centre fixed. With centre x = 2
	 * and xrate 3, x = 2 maps to 6 - 6 + 2 = 2.
	 */
	public void scale(XPoint scale_center, double xrate, double yrate)
	{
		transform(
			xrate, 0, (-xrate * scale_center.x + scale_center.x),
			0, yrate, (-yrate * scale_center.y + scale_center.y)
		);
	}

	public void remove(int index)
	{
		if(index < 0 || index >= _points.length)
			return;
		// Removing the only point leaves an empty array.
		if(_points.length <= 1)
		{
			clear();
			return;
		}
		XPoint[] pn = new XPoint[_points.length - 1];
		try
		{
			System.arraycopy(_points, 0, pn, 0, index);
			System.arraycopy(_points, index + 1, pn, index, _points.length - index - 1);
			_points = pn;
		}
		catch(ArrayIndexOutOfBoundsException e) {}
		catch(ArrayStoreException e) {}
	}

	/**
	 * Rotates the points left so that the point at `index` becomes the first. For [a,b,c,d] with
	 * index 1 the result is [b,c,d,a]. An index of 0 or out of range changes nothing.
	 */
	public void cycle(int index)
	{
		if(index <= 0 || index >= _points.length)
			return;
		XPoint[] pn = new XPoint[_points.length];
		try
		{
			System.arraycopy(_points, 0, pn, 0, _points.length);
			// `pn` holds a full snapshot, so these two copies can overwrite `_points` without
			// losing data.
			System.arraycopy(pn, index, _points, 0, _points.length - index);
			System.arraycopy(pn, 0, _points, _points.length - index, index);
		}
		catch(ArrayIndexOutOfBoundsException e) {}
		catch(ArrayStoreException e) {}
	}

	/**
	 * Each segment adds at most one result. A line through a shared vertex is found by both
	 * segments meeting there, and the duplicate removal drops that repeated point. Returns null
	 * when nothing is hit.
	 */
	SimpleList intersection_impl(XBaseline l)
	{
		SimpleList L = new SimpleList();
		for(int i = 0; i < countBorderSegments(); i++)
		{
			Intersection inter = borderSegment(i).intersection(l);
			if(!inter.empty())
				L.add(inter.object());
		}
		if(L.empty())
			return null;
		else
			return eleminateDuplicatePoints(L);
	}

	SimpleList intersection_impl(XPolyline pol)
	{
		SimpleList L = new SimpleList();
		SimpleList SL = new SimpleList();
		// One comparator is reused for every segment, with its reference point reset each time.
		PointComparitor pc = new PointComparitor((byte) 4);
		int len = pol.countBorderSegments();
		for(int i = 0; i < countBorderSegments(); i++)
		{
			SL.clear();
			for(int j = 0; j < len; j++)
			{
				Intersection inter = borderSegment(i).intersection(pol.borderSegment(j));
				if(!inter.empty())
					SL.add(inter.object());
			}
			// Hits on segment i are sorted against that segment's source before being appended, so
			// the result follows this polyline segment by segment.
			if(SL.length() > 1) // sort...
			{
				pc.setReferencePoint(borderSegment(i).source());
				SL.sort(pc, (short) 1);
			}
			if(!SL.empty())
				L.concat(SL);
		}
		if(L.empty())
			return null;
		else
			return eleminateDuplicatePoints(L);
	}

	/**
	 * Stores the given point objects without copying them, and leaves out null entries.
	 */
	public void set(XPoint[] points)
	{
		if(points == null || points.length == 0)
		{
			clear();
			return;
		}
		int len = 0;
		int i;
		for(i = 0; i < points.length; i++)
			if(points[i] != null)
				len++;
		_points = new XPoint[len];
		len = 0;
		for(i = 0; i < points.length; i++)
			if(points[i] != null)
				_points[len++] = points[i];
	}

	/**
	 * Points are copied, a ray contributes its source, and a segment contributes its source and
	 * target. Each added point is kept only if it differs from the one before.
	 */
	public void set(SimpleList L)
	{
		if(L == null || L.empty())
		{
			clear();
			return;
		}
		int j = 0;
		int k = 0;
		// Each item adds at most two points, so twice the list length is enough room.
		XPoint[] pn = new XPoint[2 * L.length() + 2];
		for(ListItem i = L.first(); i != null; i = i.next())
		{
			Object ob = i.value();
			if(ob != null)
			{
				if(ob instanceof XPoint)
				{
					pn[j] = new XPoint((XPoint)ob);
					// A repeated point is overwritten by the next one, because j does not advance.
					// For example, segments (0,0)-(1,0) and (1,0)-(1,1) give (0,0),(1,0),(1,1).
					if(j == 0 || !pn[j - 1].equals(pn[j]))
						j++;
				}
				if(ob instanceof XRay)
				{
					pn[j] = ((XRay)ob).source();
					if(j == 0 || !pn[j - 1].equals(pn[j]))
						j++;
				}
				if(ob instanceof XSegment)
				{
					pn[j] = ((XSegment)ob).source();
					if(j == 0 || !pn[j - 1].equals(pn[j]))
						j++;
					pn[j] = ((XSegment)ob).target();
					if(j == 0 || !pn[j - 1].equals(pn[j]))
						j++;
				}
			}
		}
		// A closing point that equals the first one is dropped.
		if(j > 1 && pn[0].equals(pn[j - 1]))
			j--;
		_points = new XPoint[j];
		try
		{
			if(j > 0)
				System.arraycopy(pn, 0, _points, 0, j);
		}
		catch(ArrayIndexOutOfBoundsException e) {}
		catch(ArrayStoreException e) {}
	}

	/**
	 * Every part begins with a comma that `substring(1)` strips off. At least one flag must be
	 * true, because `substring(1)` on an empty string throws.
	 */
	public String toString(boolean showLength, boolean showCoordinates)
	{
		String s = "";
		if(showLength)
			s += ",length=" + length();
		if(showCoordinates)
		{
			s += ",{";
			int i;
			for(i = 0; i < _points.length - 1; i++)
				s += _points[i].toString(true) + ",";
			if(_points.length > 0)
				s += _points[i].toString(true) + "}";
			else
				s += "}";
		}
		return s.substring(1);
	}

	/**
	 * Rotates by theta radians about `center`. The translation parts are chosen so that the centre
	 * maps onto itself.
	 */
	public void rotate(XPoint center, double theta)
	{
		double c = Math.cos(theta);
		double s = Math.sin(theta);
		transform(
			c, -s, -center.x * c + center.y * s + center.x,
			s, c, -center.x * s - center.y * c + center.y
		);
	}

	/**
	 * Rotates by whatever angle `center.angle` reports between `source` and `target`.
	 */
	public void rotate(XPoint center, XPoint source, XPoint target)
	{
		double theta = center.angle(source, target);
		rotate(center, theta);
	}

	public void translate(double dx, double dy)
	{
		transform(1, 0, dx, 0, 1, dy);
	}

	public XPolyline()
	{
		clear();
	}

	public XPolyline(XPoint[] points)
	{
		set(points);
	}

	public XPolyline(SimpleList L)
	{
		set(L);
	}

	/**
	 * Shares the point objects of `pol` (see `copy`).
	 */
	public XPolyline(XPolyline pol)
	{
		copy(pol);
	}

	public String toString()
	{
		return getClass().getName() + "[" + toString(true, true) + "]";
	}

	/**
	 * An index equal to the length appends the point at the end.
	 */
	public void insert(double x, double y, int index)
	{
		if(index < 0 || index > _points.length)
			return;
		XPoint[] pn = new XPoint[_points.length + 1];
		try
		{
			System.arraycopy(_points, 0, pn, 0, index);
			System.arraycopy(_points, index, pn, index + 1, _points.length - index);
			pn[index] = new XPoint(x, y);
			_points = pn;
		}
		catch(ArrayIndexOutOfBoundsException e) {}
		catch(ArrayStoreException e) {}
	}

	public void insert(XPoint point, int index)
	{
		insert(point.x, point.y, index);
	}

	/**
	 * A point counts as contained when it lies on any segment.
	 */
	public boolean contains(double x, double y)
	{
		XPoint p = new XPoint(x, y);
		return liesOn(p) < 0? false : true;
	}

	public SimpleList getSegmentList()
	{
		SimpleList S = new SimpleList();
		for(int i = 0; i < _points.length - 1; i++)
			S.push(new XSegment(_points[i], _points[i + 1]));
		return S;
	}

	/**
	 * Copies only the array, so both polylines refer to the same point objects. A null argument
	 * leaves this polyline unchanged.
	 */
	public void copy(XPolyline pol)
	{
		if(pol == null)
			return;
		_points = new XPoint[pol._points.length];
		try
		{
			System.arraycopy(pol._points, 0, _points, 0, _points.length);
		}
		catch(ArrayIndexOutOfBoundsException e) {}
		catch(ArrayStoreException e) {}
	}

	/**
	 * Points, lines, rays and segments go through the local code, and a point result is a clone of
	 * the argument. Other types are passed to the argument when it supports polylines, and
	 * otherwise an `IntersectionException` is thrown.
	 */
	public Intersection intersection(Object object)
	{
		if(supportsIntersection(object))
		{
			if(object instanceof XPoint)
			{
				if(liesOn((XPoint)object) >= 0)
					return new Intersection(((XPoint)object).clone());
				else
					return new Intersection();
			}
			else if(object instanceof XBaseline)
				return new Intersection(intersection_impl((XBaseline)object));
			else if(object instanceof XPolyline)
				return new Intersection(intersection_impl((XPolyline)object));
			else
				throw new IntersectionException(this, this, object);
		}
		else
		{
			if(object instanceof Intersectable && ((Intersectable)object).supportsIntersection(this))
				return ((Intersectable)object).intersection(this);
			else
				throw new IntersectionException(this, this, object);
		}
	}

	/**
	 * Takes over the array of `pol` without copying it, then empties `pol` so that the two never
	 * share it.
	 */
	void moveData(XPolyline pol)
	{
		if(pol == null)
			return;
		_points = pol._points;
		pol.clear();
	}

	public boolean empty()
	{
		if(_points.length != 0)
			return false;
		return true;
	}

	public void clear()
	{
		_points = new XPoint[0];
	}

	/**
	 * Wraps the index the same way as `kinkPoint`. Returns null when the polyline is empty.
	 */
	public XPoint point(int index)
	{
		if(_points.length <= 0)
			return null;
		index = index % _points.length;
		if(index < 0)
			index += _points.length;
		return _points[index];
	}

	public XSegment segment(int index)
	{
		if(index < 0 || index >= _points.length - 1)
			return null;
		return new XSegment(_points[index], _points[index + 1]);
	}

}
