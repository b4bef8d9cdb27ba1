/*
 * Models a ray that starts at `_source` and runs through `_target`, so only the direction of the
 * target counts, not its distance from the source. Most methods decide whether a point lies on the
 * ray by comparing it with the source along the ray's main axis. For a vertical ray that axis is
 * y, and for any other ray it is x. `intersection` computes the basic line intersection through
 * `baseIntersection` and then clips the result to the ray, or to both rays. Other shapes are
 * passed back to the other object's `intersection`.
 */
package valvadex.x;

/**
 * A ray starting at its source point and running through its target point.
 */
public class XRay extends XBaseline implements Intersectable, Cloneable
{

	/**
	 * Checks that a point is on the target side of the source, allowing a tolerance of 1e-07. A
	 * vertical ray is tested on y and any other ray on x. The point is not checked to lie on the
	 * line.
	 */
	boolean inBounds(double x, double y)
	{
		if(vertical())
		{
			if(y <= _source.y + 1e-07 && _target.y < _source.y)
				return true;
			else if(y >= _source.y - 1e-07 && _target.y > _source.y)
				return true;
			else
				return false;
		}
		if(_target.x < _source.x)
		{
			if(x <= _source.x + 1e-07)
				return true;
			else
				return false;
		}
		else
		{
			if(!(x >= _source.x - 1e-07))
				return false;
			else
				return true;
		}
	}

	/**
	 * A null source or an unknown direction leaves the ray unchanged. Otherwise the target sits
	 * one unit from the source along the dominant axis.
	 */
	public void set(XPoint source, double slope, byte direction)
	{
		if(source == null)
			return;
		if(direction != DIRECTION_UP && direction != DIRECTION_DOWN &&
			direction != DIRECTION_RIGHT && direction != DIRECTION_LEFT)
			return;
		_source = new XPoint(source);
		switch(direction)
		{
			case DIRECTION_RIGHT:
				// A shallow slope steps one unit in x. A steep slope steps one unit in y with an x
				// step of 1/slope, so a slope of 2 going right gives a target of (x+0.5, y+1). The
				// sign choices keep the x step positive for right and negative for left.
				if(Math.abs(slope) < 1)
					_target = new XPoint(source.x + 1, source.y + slope);
				else if(slope > 0)
					_target = new XPoint(source.x + 1 / slope, source.y + 1);
				else
					_target = new XPoint(source.x - 1 / slope, source.y - 1);
				break;
			case DIRECTION_LEFT:
				if(Math.abs(slope) < 1)
					_target = new XPoint(source.x - 1, source.y - slope);
				else if(slope > 0)
					_target = new XPoint(source.x - 1 / slope, source.y - 1);
				else
					_target = new XPoint(source.x + 1 / slope, source.y + 1);
				break;
			// Up and down ignore the slope and point straight toward +y and -y.
			case DIRECTION_UP:
				_target = new XPoint(source.x, source.y + 1);
				break;
			case DIRECTION_DOWN:
				_target = new XPoint(source.x, source.y - 1);
				break;
		}
	}

	/**
	 * When the ray lies on the line, the ray itself is returned rather than a copy.
	 */
	private Object intersection_impl(XLine l)
	{
		Object O = super.baseIntersection(l);
		if(O == null)
			return null;
		if(O instanceof XBaseline) //collinear
			return this;
		else if(O instanceof XPoint)
		{
			if(liesOn((XPoint)O))
				return O;
			else
				return null;
		}
		else
			return null;
	}

	private Object intersection_impl(XRay l)
	{
		Object O = super.baseIntersection(l);
		if(O == null)
			return null;
		if(O instanceof XBaseline) //collinear
		{
			// For rays pointing the same way, the overlap is the ray whose source lies on the
			// other. For opposite directions it is the segment between the two sources, or null
			// when they face away from each other.
			if(l.direction() == this.direction())
			{
				if(liesOn(l._source))
					return new XRay(l);
				else
					return new XRay(this);
			}
			else if(liesOn(l._source))
				return new XSegment(_source, l._source);
			else
				return null;
		}
		else if(O instanceof XPoint)
		{
			// A crossing point counts only when it lies on the forward side of both rays.
			XPoint p = (XPoint)O;
			if(!inBounds(p.x, p.y))
				return null;
			else if(!l.inBounds(p.x, p.y))
				return null;
			else
				return O;
		}
		else
			return null;
	}

	/**
	 * Needs at least one flag true, since `substring(1)` on an empty string throws.
	 */
	public String toString(boolean point, boolean slope, boolean direction)
	{
		String s = "";
		if(point)
			s += ",source=" + _source.toString(true);
		if(slope)
			s += ",slope=" + slope();
		if(direction)
		{
			if(source().x == target().x)
				if(source().y < target().y)
					s += ",up";
				else
					s += ",down";
			else if(source().x < target().x)
				s += ",right";
			else
				s += ",left";
		}
		return s.substring(1);
	}

	/**
	 * Source and target both start at the origin, so the ray has no direction until it is set
	 * again.
	 */
	public XRay()
	{
		set(0, 0, 0, 0);
	}

	public XRay(double x0, double y0, double x2, double y2)
	{
		set(x0, y0, x2, y2);
	}

	public XRay(XPoint p0, XPoint p2)
	{
		set(p0.x(), p0.y(), p2.x(), p2.y());
	}

	public XRay(XPoint source, double slope, byte direction)
	{
		set(source, slope, direction);
	}

	public XRay(XRay line)
	{
		copy(line);
	}

	public String toString()
	{
		return getClass().getName() + "[" + toString(true, true, true) + "]";
	}

	/**
	 * Tests exactly, with no tolerance. A vertical ray compares x with the source. Any other ray
	 * computes the point at x and compares it with (x, y).
	 */
	public boolean contains(double x, double y)
	{
		if(vertical())
		{
			if(x == _source.x && y <= _source.y && _target.y < _source.y)
				return true;
			else if(x == _source.x && y >= _source.y && _target.y > _source.y)
				return true;
			else
				return false;
		}
		XPoint p = calculatePoint(x);
		if(p != null)
			return p.equals(x, y);
		else
			return false;
	}

	/**
	 * Segments and polylines are not handled here, so `intersection` passes them to the other
	 * object.
	 */
	public boolean supportsIntersection(Object o)
	{
		if(o == null)
			return false;
		if(o instanceof XPoint)
			return true;
		if(o instanceof XLine)
			return true;
		if(o instanceof XRay)
			return true;
		return false;
	}

	/**
	 * Does the specified ray or segment share an end point with the source of this ray ?
	 */
	public boolean incident(XBaseline l)
	{
		if((l instanceof XRay || l instanceof XSegment) && this._source.equals(l._source))
			return true;
		else if(l instanceof XSegment && this._source.equals(l._target))
			return true;
		else
			return false;
	}

	/**
	 * Compares the source, the slope (except for two vertical rays) and the direction, but never
	 * the target. So (0,0)→(1,1) and (0,0)→(2,2) are equal.
	 */
	public boolean equals(Object object)
	{
		if(object == this)
			return true;
		if(object instanceof XRay)
		{
			XRay r = (XRay)object;
			if(this.vertical() && r.vertical())
				return this._source.equals(r._source) && (direction() == r.direction());
			else
				return this._source.equals(r._source) && (slope() == r.slope()) && (direction() == r.direction());
		}
		else
			return false;
	}

	/**
	 * Copies both points, so the rays never share them, and `clone` relies on this.
	 */
	public void copy(XRay line)
	{
		if(line == null)
			return;
		_source = new XPoint(line._source);
		_target = new XPoint(line._target);
	}

	public Intersection intersection(Object object)
	{
		if(supportsIntersection(object))
		{
			if(object instanceof XPoint)
			{
				if(liesOn((XPoint)object))
					return new Intersection(((XPoint)object).clone());
				else
					return new Intersection();
			}
			else if(object instanceof XLine)
				return new Intersection(intersection_impl((XLine)object));
			else if(object instanceof XRay)
				return new Intersection(intersection_impl((XRay)object));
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
	 * A negative length returns null, because the point would lie behind the source.
	 */
	public XPoint calculatePointOn(double len)
	{
		if(len < 0)
			return null;
		return getPointInLineDirection(_source, len);
	}

	public Object clone()
	{
		return new XRay(this);
	}

	/**
	 * Returns null when x lies behind the source. A vertical ray gives a point only when x equals
	 * the source's x exactly.
	 */
	public XPoint calculatePoint(double x)
	{
		if(vertical())
			if(x == _source.x)
				return new XPoint(_source);
			else
				return null;
		else
		{
			if((x <= _source.x && _target.x < _source.x) || (x >= _source.x && _target.x > _source.x))
				return super.calculatePoint(x);
			else
				return null;
		}
	}

}
