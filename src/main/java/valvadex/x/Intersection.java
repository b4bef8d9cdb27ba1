package valvadex.x;

import valvadex.lang.ListItem;
import valvadex.lang.SimpleList;

/**
* The result of an intersection: nothing, one XPoint, an overlap object or a list of hits.
* Its points are the point itself, both ends of a segment, the source of a ray, none of a line,
* and for a list the points of its entries in order; a point equal to the one before is left out.
*/

public class Intersection {
	private Object _object;
	private XPoint[] _points;

	public Intersection() {
		this(null);
	}

	public Intersection(Object O) {
		_object = O;
		SimpleList L = new SimpleList();
		collect(O, L);
		_points = new XPoint[L.length()];
		int k = 0;
		for (ListItem i = L.first(); i != null; i = i.next())
			_points[k++] = (XPoint) i.value();
	}

	private static void collect(Object O, SimpleList L) {
		if (O instanceof XPoint) {
			if (L.empty() || !O.equals(L.lastValue()))
				L.add(O);
		} else if (O instanceof XSegment) {
			collect(((XSegment) O).source(), L);
			collect(((XSegment) O).target(), L);
		} else if (O instanceof XRay)
			collect(((XRay) O).source(), L);
		else if (O instanceof SimpleList)
			for (ListItem i = ((SimpleList) O).first(); i != null; i = i.next())
				collect(i.value(), L);
	}

	/** nothing was hit: no object, or an empty list */
	public boolean empty() {
		return _object == null || (_object instanceof SimpleList && ((SimpleList) _object).empty());
	}

	public Object object() {
		return _object;
	}

	/**
	* The point when the result is exactly one point (itself or a list of one point), else null.
	*/
	public XPoint xpoint() {
		if (_object instanceof XPoint)
			return (XPoint) _object;
		if (_object instanceof SimpleList && ((SimpleList) _object).length() == 1
				&& ((SimpleList) _object).firstValue() instanceof XPoint)
			return (XPoint) ((SimpleList) _object).firstValue();
		return null;
	}

	public int length() {
		return _points.length;
	}

	public XPoint xpoint(int i) {
		return _points[i];
	}
}
