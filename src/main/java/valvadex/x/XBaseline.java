package valvadex.x;

/**
* The base baseline class of the XMath system. The baseline class
* is an important class whose objects can represent many important geometric
* objects, forms and ideas such as lines, one-dimensional rigid bodies or
* planes in vector calculus.
*/

public class  XBaseline implements Intersectable, AffineXTransformable {
    public static final byte DIRECTION_RIGHT = 1;
	public static final byte DIRECTION_LEFT = 2;
	public static final byte DIRECTION_UP = 3;
	public static final byte DIRECTION_DOWN = 4;
    private static final double _EPSILON = 0.00000005d;
    public static final double INFINITE_BOUND = 20000000.0;
     XPoint _source;
     XPoint _target;

    
	public final XPoint getPointInLineDirection(XPoint start, double length) {
    	XPoint p = new XPoint(start.x, start.y);

    	p.translatePolar(_source.angle(_target), length);
    	return p;
    }
	
	/**
	* Calculates the simple (absolute) intersection of two XBaseline objects
	*/
	
	Object simpleIntersection(XBaseline s) {
        double slop = slope();
        double sslop = s.slope();

        double yabs = y_abs();
        double syabs = s.y_abs();

        // The slope test is exact, and two vertical lines both have an infinite slope.
        if (slop == sslop)
                if (liesOn(s._source))
                    return this;
                else
                    return null;

        double cx, cy;

        if (vertical())
             cx = _source.x;
        else if (s.vertical())
             cx = s._source.x;
        else
             cx = (syabs - yabs) / (slop - sslop);

         // When this line is vertical, cy must come from s, since s cannot also be vertical here.
         if (vertical())
              	cy = sslop * cx + syabs;
         else
  		 		cy = slop * cx + yabs;
        return new XPoint(cx, cy);
	}
	
	/**
	* Checks if XPoint q lies on the XBaseline representing object.
	*/
	
    public boolean liesOn(XPoint q) {
        if (q == null)
            return false;
        return contains(q.x, q.y);
    }
    
    /**
    * Checks is a point lies in the bounds of the XBaseline object.
    * This method is mainly useful for deriving classes.
    */
    
    boolean inBounds(double x, double y) {
        // Always true here, so every point counts as in bounds.
        return true;
    }

    /**
    * Returns if two XBaseline objects are parallel
    */

    public boolean parallel(XBaseline l) {
        if (slope() != l.slope())
            return false;
        return true;
    }
    
    /**
    * Interpretes the XPoint p as a special bounds point and returns
    * the bounds index of this point
    */
    
    public static final int getInfiniteBoundIndex(XPoint p) {
        // Edge i runs from corner i to corner (i + 1) % 4 of getInfinitePoint: 0 is the bottom, 1
        // the right, 2 the top and 3 the left. A corner takes the first edge tested, so
        // (INFINITE_BOUND, -INFINITE_BOUND) gives 0. Points inside the bounds give -1.
        if (p.y <= -INFINITE_BOUND)
            return 0;
        if (p.x >= INFINITE_BOUND)
            return 1;
        if (p.y >= INFINITE_BOUND)
            return 2;
        if (p.x <= -INFINITE_BOUND)
            return 3;
        return -1;
    }

    /**
    * Returns the angle of the positive x-axis to the source-target direction
    */

    public double angle() {
        return _source.angle(_target);
    }

    /**
    * Returns the angle between source-target direction of two XBaseline objects
    */

    public double angle(XBaseline l) {
        return XPoint.angle(0, 0, _target.x - _source.x, _target.y - _source.y,
            l._target.x - l._source.x, l._target.y - l._source.y);
    }

    /**
    * Returns wether this object supports intersection with some object
    */

    public boolean supportsIntersection(Object O) {
        if (O == null)
            return false;
        if (O instanceof XPoint)
            return true;
        return false;
    }

    /**
    * Returns the source of this XBaseline object
    */

    public XPoint source() {
        return _source;
    }

    /**
    * Returns the slope of this XBaseline object
    */
    
    public double slope() {
        if (vertical())
            return Double.POSITIVE_INFINITY;
        return (_source.y - _target.y) / (_source.x - _target.x);
    }

    /**
    * Returns whether the source-target directions of two XBaseline objects
    * agree.
    */

    public boolean similarDirection(XBaseline l) {
		// 1) Richtungen und Länge auslesen
			XPoint p = getDirectionVector();
			XPoint q = l.getDirectionVector();
			
		// 2) Winkel zwischen den beiden Richtungsvektoren berechnen
			double angle = XPoint.angle(0, 0, q.x, q.y, p.x, p.y);

		// 3) Richtungen gleich, wenn der Winkel kleiner als 90 Grad oder größer als 270 ist
			return (angle <= Math.PI / 2 ||
				angle >= 3 * (Math.PI / 2));
    }
    
    /**
    * Plumbs the XPoint p on the XBaseline l.
    *
    * @param p the point to plumb
    * @param l the baseline to plumb to
    * @return the calculated plumb point of p on l
    */
     
    public XPoint plumbTo(XPoint p, XBaseline l) {
        // The perpendicular is taken to this object's direction, and only then is it intersected
        // with l.
        Intersection inter = l.intersection(orthogonal(p));

        return inter.xpoint();
    }

    /**
    * Returns whether two XBaseline objects are incident
    */
    
    public boolean incident(XBaseline b) {
        return false;
    }
    
    /**
    * Returns a point, representing the i's infinite bounds point of the rectangle of infinite bounds
    */
    
    public static final XPoint getInfinitePoint(int i) {
        // Corners run counterclockwise from the bottom left, and corner i is where edge i starts.
        // Any other index returns null.
        switch (i) {
            case 0:
                return new XPoint(-INFINITE_BOUND, -INFINITE_BOUND);
            case 1:
                return new XPoint(INFINITE_BOUND, -INFINITE_BOUND);
            case 2:
                return new XPoint(INFINITE_BOUND, INFINITE_BOUND);
            case 3:
                return new XPoint(-INFINITE_BOUND, INFINITE_BOUND);
            default:
                return null;
        }
    }

    /**
    * Returns wether this Object is equal to O
    */
    
    public boolean equals(Object O) {
        if (O == this)
            return true;
        // Only the slope and intercept (x for vertical lines) are compared, so direction and
        // endpoints are ignored.
        if (O instanceof XBaseline)
            return slope() == ((XBaseline) O).slope() &&
                y_abs() == ((XBaseline) O).y_abs() && (!vertical() || _source.x == ((XBaseline) O)._source.x);
     	return false;
    }

    /**
    * Returns an XPoint object representing the direction vector of
    * this object
    */

    public XPoint getDirectionVector() {
    	return new XPoint (_target.x - _source.x, _target.y - _source.y);
    }

    /**
    * Implements the transform method of Transformable objects, see Transformable for
    * more informations
    */

    public void transform(double m00, double m01, double m02, double m10, double m11, double m12) {
        // Both new coordinates are computed before set, because y needs the old x. The affine
        // matrix is applied to source and target alike.
        double x = m00 * _source.x + m01 * _source.y + m02;
        double y = m10 * _source.x + m11 * _source.y + m12;

        // The point objects are changed in place, so points obtained earlier from source() or
        // target() move along with the line.
        _source.set(x, y);

        x = m00 * _target.x + m01 * _target.y + m02;
        y = m10 * _target.x + m11 * _target.y + m12;

        _target.set(x, y);
    }

    public static final XPolygon getInfiniteBounds() {
       XPoint[] xp = {new XPoint(-INFINITE_BOUND, -INFINITE_BOUND),
                       new XPoint(INFINITE_BOUND, -INFINITE_BOUND),
                    new XPoint(INFINITE_BOUND, INFINITE_BOUND),
                    new XPoint(-INFINITE_BOUND, INFINITE_BOUND),
        };

        return new XPolygon(xp);
    }

    /**
    * Returns the target of this XBaseline object
    */

    public XPoint target() {
        return _target;
    }
    
    /**
    * Checks if this XBaseline object has infinite slope
    */
    
    public boolean vertical() {
        if (_source.x != _target.x)
            return false;
        return true;
    }

    public double y_abs() {
    	// if this XBaseline is vertical, y_abs is on inifinity
        if (vertical())
            return Double.NEGATIVE_INFINITY;
        // This is the intercept at x = 0. From (2, 3) to (4, 7) the slope is 2, so the intercept
        // is 3 - 2 * 2 = -1.
        return _source.y - (_source.y - _target.y) / (_source.x - _target.x) * _source.x;
    }
    
    /**
    * Scales this XBaseline object by an x and y scale factor in reference
    * to a center point center
    */
    
    public void scale(XPoint center, double xscale, double yscale) {
        // Computes x' = s * x + (1 - s) * cx, which keeps the center fixed. With center (1, 1) and
        // xscale 2, the point (3, 1) goes to (5, 1).
        transform(xscale, 0, -xscale * center.x + center.x,
            0, yscale, -yscale * center.y + center.y);
    }

    /**
     * Tells whether p1 comes before p2 on p1's edge, walking the bounds counterclockwise. Walking
     * that way, x grows along the bottom, y grows along the right, x shrinks along the top and y
     * shrinks along the left. Equal coordinates give false, and a p1 off the bounds gives true.
     */
    private static final boolean infiniteBefore(XPoint p1, XPoint p2) {
     	if (p1.y <= -INFINITE_BOUND) {
            if (p1.x < p2.x)
                return true;
            return false;
        }
        if (p1.x >= INFINITE_BOUND) {
            if (p1.y < p2.y)
                return true;
            return false;
        }
        if (p1.y >= INFINITE_BOUND) {
            if (p1.x > p2.x)
                return true;
            return false;
        }
        if (p1.x <= -INFINITE_BOUND) {
            if (p1.y > p2.y)
                return true;
            return false;
        }
        return true;
    }

    /**
    * Returns the point which represents the plumb of point
    */

    public XPoint plumb(XPoint point) {
        Intersection inter = intersection(orthogonal(point));

        return inter.xpoint();
    }

    /**
    * Returns the opposite direction of direction
    */
    
    public static final byte oppositeDirection(byte direction) {
        // Values that are not directions come back unchanged.
        switch (direction) {
            case DIRECTION_RIGHT:
                return DIRECTION_LEFT;
            case DIRECTION_LEFT:
                return DIRECTION_RIGHT;
            case DIRECTION_UP:
                return DIRECTION_DOWN;
            case DIRECTION_DOWN:
                return DIRECTION_UP;
        }
        return direction;
    }

	/**
	* Calculates the base intersection of two XBaselines
	* This def is correct for all XBaseline objects with finite bounds. Otherwise, the correct
	* calculation has to be defined my the intersection methods of the objects.
	*/

    Object baseIntersection(XBaseline s) {
		// Solves source + lambda * d12 = s.source + mue * d34 by Cramer's rule, where det is the
		// cross product of both direction vectors.
		double dx_1_2 = _target.x - _source.x;
		double dy_1_2 = _target.y - _source.y;

		double dx_3_4 = s._target.x - s._source.x;
		double dy_3_4 = s._target.y - s._source.y;
	    double det = dx_1_2 * dy_3_4 - dy_1_2 * dx_3_4;

		// Bounds the size det can reach from the absolute coordinates. This makes the parallel
		// test relative to the scale of the input rather than a fixed absolute threshold.
		double bound_det = (Math.abs(_target.x) + Math.abs(_source.x)) * (Math.abs(s._target.y) + Math.abs(s._source.y)) +
			(Math.abs(_target.y) + Math.abs(_source.y)) * (Math.abs(s._target.x) + Math.abs(s._source.x));


		// When one line is vertical and the other horizontal, the crossing is read straight from
		// their coordinates, so no rounding enters.
		if (dx_1_2 == 0 && dy_3_4 == 0)
			return new XPoint(_source.x, s._source.y);
		if (dx_3_4 == 0 && dy_1_2 == 0)
			return new XPoint(s._source.x, _source.y);

		// A det near zero counts as parallel. The same line returns this object, and a distinct
		// parallel line returns null.
		if ((Math.abs(det) <= bound_det * XBaseline._EPSILON)) {
			if (orientation(s._source) == 3)
				return this;
			else
				return null;
		}

		double dx_1_3 = s._source.x - _source.x;
		double dy_1_3 = s._source.y - _source.y;

		double lambda = (dx_1_3 * dy_3_4 - dy_1_3 * dx_3_4) / det;
		double mue = (dx_1_3 * dy_1_2 - dy_1_3 * dx_1_2) / det;

		double x = 0;
		double y = 0;


		// If s is vertical, x is copied from s's source so it matches exactly. If mue is 0, the
		// crossing is s's source itself.
		if (dx_3_4 != 0 && mue != 0)
			x = _source.x + lambda * dx_1_2;
		else
			x = s._source.x;

		if (dy_3_4 != 0 && mue != 0)
			y = _source.y + lambda * dy_1_2;
		else
			y = s._source.y;

	    return new XPoint(x, y);
    }
    
    /**
    * Sets the source and target point of this XBaseline object by coordinates
    */
    
    public void set(double x1, double y1, double x2, double y2) {
        // Fresh points are created here, so points returned earlier are no longer tied to this
        // line.
        _source = new XPoint(x1, y1);
        _target = new XPoint(x2, y2);
    }

    /**
    * Sets the source and target point of this XBaseline object by two
    * XPoint objects. Nothing is changed if any of these objects
    * is a null pointer.
    */
    
    public void set(XPoint s, XPoint t) {
        if (s == null)
			return;
        if (t == null)
			return;
		
		this.set(s.x, s.y, t.x, t.y);
    }
    

	public XLine orthogonal(XPoint point) {
		double delta_x = _target.x - _source.x;
		double delta_y = _target.y - _source.y;

		XPoint new_source = (XPoint) point.clone();
		// The new direction is (dy, -dx), a clockwise quarter turn, so (1, 0) becomes (0, -1). The
		// point is cloned so that the caller's object is not shared with the line.
		XPoint new_target = new XPoint(new_source.x + delta_y, new_source.y - delta_x);

		return new XLine(new_source, new_target);
	}


	/**
	* Returns a string with the class name, the slope and the y axis intercept
	*/
	
    public String toString() {
        return getClass().getName() + "[slope=" + slope() + ",(0," + y_abs() + ")]";
    }

	public void rotate(XPoint O, double angle) {
        double cosfi = Math.cos(angle);
        double sinfi = Math.sin(angle);

        // Rotates about O, counterclockwise for a positive angle when y points up.
        transform(cosfi, -sinfi, -O.x * cosfi + O.y * sinfi + O.x,
            sinfi, cosfi, -O.x * sinfi - O.y * cosfi + O.y);
    }

    /**
    * Rotates this XBaseline object around O by the angle between
    * u and v as seen from O.
    */
    
    public void rotate(XPoint O, XPoint u, XPoint v) {
        rotate(O, O.angle(u, v));
    }

    /**
    * Translates this XBaseline object by Vector dx,dy
    */

    public void translate(double dx, double dy) {
        transform(1, 0, dx, 0, 1, dy);
    }

	/**
	* Returns a line orthogonal to the XBaseline through the source of this
	* XBaseline
	*/

    public XLine orthogonal() {
        return orthogonal(_source);
    }
    
    /**
    * Copies a chain of a polygon with infinite bounds
    *
    * @param p1 first infinite bounds point of the chain-points
    * @param p2 last infinite bounds point in the chain-points
    * @param array the array to copy to
    * @param start the start index in array
    */
    
    public static final void copyInfiniteChain(XPoint p1, XPoint p2, XPoint[] array, int start) {
        int i = getInfiniteBoundIndex(p1);
        int j = getInfiniteBoundIndex(p2);
        int k = i;
        int l = start;

        array[l] = p1;
        // Walks the corners counterclockwise from p1's edge to p2's edge, storing each corner
        // passed. Both points must lie on the bounds, because an index of -1 never meets the
        // loop's exit. When both lie on one edge and p2 is not after p1, the walk goes all the way
        // round. That path fills six slots from start: p1, four corners and p2. For example, p1 on
        // edge 0 and p2 on edge 1 give p1, (INFINITE_BOUND, -INFINITE_BOUND), p2.
        while (k != j || (k == j && infiniteBefore(p2, array[l]))) {
            k = (k + 1) % 4;
            array[++l] = getInfinitePoint(k);
        }
        array[++l] = p2;
    }

	/**
	* Returns an XSegment chained by two XPoint objects which are infinite bounds
	* points. The XSegment is in no case a real infinite line, but it can stand for
	* games or a graphics program for infinite expansion.
	*/
	
	public XSegment getInfiniteSegment() {
		return new XSegment(getInfiniteEndPoint(false),
			getInfiniteEndPoint(true));
	}
	
	/**
	* Determines whether the XPoint lies on the XBaseline representent
	* line itself.
	*
	* @param x the x coordinate of the point
	* @param y the y coordinate of the point
	*/
	
    public boolean contains(double x, double y) {
        // Vertical lines use a tolerance of 1e-7 on x. Other lines compare through XPoint.equals.
        if (vertical())
            if (Math.abs(x - _source.x) < 0.0000001d)
				return true;
			else
                return false;
        else {
            XPoint p = calculatePoint(x);

            if (p != null)
                return p.equals(x, y);
            return false;
        }
    }
    
    /**
    * Changes the direction of this XBaseline object, by exchanging
    * the source and target points
    */
   
    public void flip() {
        // Only the references are swapped, so slope and intercept stay the same.
        XPoint p = _source;

        _source = _target;
        _target = p;
    }
    
	/**
	* Returns the vector of the XPoint representing the direction vector of
	* this XBaseline object. The vector is defined to point from source to target of
	* this XBaseline ojbect. If forward is not set, the vector points to the opposite
	* direction.
	*
	* @param forward the wanted direction of the vector
	* @param orthogonal if the vector should be turned orthogonal
	* @param normalize if the vector should be standardized
	*/

	public XPoint vector(boolean forward, boolean orthogonal, boolean normalize) {
		// The order of steps is normalize, then turn by 90 degrees counterclockwise to (-y, x),
		// then negate. This turn is the opposite of the one used by orthogonal(XPoint). For
		// example, (3, 4) normalizes to (0.6, 0.8) and turns to (-0.8, 0.6).
		XPoint v = new XPoint(_target.x - _source.x, _target.y - _source.y);

		if (normalize)
			v.normalize();

		if (orthogonal)
			v.set(-v.y, v.x);

		if (!forward)
			v.set(-v.x, -v.y);
		return v;
	}

	/**
	* Returns the intersection of this object with another one So far,
	* only XPoint objects are supported to be intersected. Other objects are
	* asked to intersect with this object themselves.
	*/

	public Intersection intersection(Object O) {
		// Only points are handled here, and they return a clone when the point lies on the line.
		// Other objects are asked to intersect with this one.
		if (supportsIntersection(O))
			if (O instanceof XPoint) {
				if (liesOn((XPoint) O))
					return new Intersection(((XPoint) O).clone());
				else
					return new Intersection();
			}
			else
                throw new IntersectionException(this, this, O);
        if (O instanceof Intersectable && ((Intersectable) O).supportsIntersection(this))
            return ((Intersectable) O).intersection(this);
        throw new IntersectionException(this, this, O);
    }

	/**
	* Returns the direction of this XBaseline object from its source to its target
	*/

	public byte direction() {
		if (_source.x < _target.x)
			return DIRECTION_RIGHT;
		if (_source.x > _target.x)
			return DIRECTION_LEFT;
		/*
     * This definition might be a mistake,
     * because when _source.y = _target.y, we say direction is
     * _DOWN.
     */
		if (_source.y < _target.y)
			return DIRECTION_UP;
		return DIRECTION_DOWN;
	}
    
    
    /**
    * Rotates the XBaseline object to another XPoint. The source point of the XBaseline object
    * remains unchanged. This method is used to make this XBaseline object conform to
    * an axis where the source-target vector represents the new axis.
    *
    * @param x the x coordinate to rotate to
    * @param y the y coordinate to rotate to
    */
    
    public void rotateTo(double x, double y) {
        set(_source.x, _source.y, x, y);
    }

    /**
	* Returns the XPoint lying on this line having Absolutkoordinate x (0,x)
	*/
    
    public XPoint calculatePoint(double x) {
        // On a vertical line any y fits, so a matching x returns positive infinity as y.
        if (vertical())
            if (Math.abs(x - _source.x) <= 0.0000001d)
                return new XPoint(_source.x, Double.POSITIVE_INFINITY);
			else
                return null;
        else {
     			double slope = (_source.y - _target.y) / (_source.x - _target.x);
                double y_abs = _source.y - slope * _source.x;

                return new XPoint(x, slope * x + y_abs);
            }
    }

    /**
    * Finds the XPoint of this XBaseline object nearst to the XPoint 'point'
    * The returned XPoint might be equal to the source or the target of this XBaseline or
    * the XPoint that represents the plumb of point on this XBaseline.
    *
    * @param point the XPoint to find the closest point of this XBaseline to.
    */
    
    public XPoint closestPoint(XPoint point) {
        XPoint p = plumb(point);

        if (p != null)
            return p;
        p = ((point.squareDistance(_source) <= point.squareDistance(_target)) ?
			new XPoint(_source) : new XPoint(_target));
		return p;
	}

	/**
	* Calculates the XPoint on the border of the rectangle of infinite bounds.
	* If the direction is positive (forward = true), this will be in the direction of
	* target, otherwise the other XPoint is choosen and returned
	*
	* @param forward the direction to end
	*/

	public XPoint getInfiniteEndPoint(boolean forward) {
		// First hits the vertical bound edges x = +-INFINITE_BOUND. If that y falls outside the
		// bounds, the horizontal edges are used instead. The side is flipped when the line runs
		// leftward or downward, so that forward always means toward the target. For example, slope
		// 2 through the origin gives y = 2 * INFINITE_BOUND at the right edge, so the point
		// becomes (INFINITE_BOUND / 2, INFINITE_BOUND).
		boolean side = forward;
		XPoint p;

		if (vertical()) {
			if (_source.y > _target.y)
				side = !side;
			if (side)
				p = new XPoint(_source.x, INFINITE_BOUND);
			else
				p = new XPoint(_source.x, -INFINITE_BOUND);
		}
		else {
				{
				double slope = (_source.y - _target.y) / (_source.x - _target.x);
				double y_abs = _source.y - slope * _source.x;

				if (_source.x > _target.x)
					side = !side;
				if (side)
					p = new XPoint(INFINITE_BOUND, slope * INFINITE_BOUND + y_abs);
				else
					p = new XPoint(-INFINITE_BOUND, slope * -INFINITE_BOUND + y_abs);

				if (p.y < -INFINITE_BOUND || p.y > INFINITE_BOUND) {
                     side = forward;

                     if (_source.y > _target.y)
                     	side = !side;
                     if (side)
                         p = new XPoint((INFINITE_BOUND - y_abs) / slope, INFINITE_BOUND);
                     else
                         p = new XPoint((-INFINITE_BOUND - y_abs) / slope, -INFINITE_BOUND);
				}
			}
		}
		// Falls back to the target or source when the computed bound point fails the liesOn
		// tolerance.
		if (liesOn(p))
			return p;
		if (forward)
			return _target;
		return _source;
	}
    
    /**
    * Returns wether this XBaseline object is horizontal
    */
    
	public boolean horizontal() {
        if (_source.y != _target.y)
            return false;
        return true;
    }


	/**
	* Decides whether the point p lies on this line or on the
	* right or left side of the line _source->_target. This method calls
	* the corresponding method of the class XPoint.
	*
	* @param p the point to check
	* @return the orientation of p relative to this line
	*/

	public byte orientation(XPoint p) {
		return p.orientation(_source, _target);
	}



}
