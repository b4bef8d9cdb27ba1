package valvadex.x;

/**
* An X object that can be intersected with other X objects.
*/

public interface Intersectable {
	/** whether this object can intersect O itself */
	public boolean supportsIntersection(Object O);
	/** the intersection of this object with O */
	public Intersection intersection(Object O);
	/** whether the point (x, y) lies on this object */
	public boolean contains(double x, double y);
}
