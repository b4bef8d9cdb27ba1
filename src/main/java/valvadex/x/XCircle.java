package valvadex.x;

/**
* An XCircle object represents a circle with satisfying double coordinates
* for the center and a double value for the radius
*/

public class XCircle implements Cloneable {
   public double x, y;            
   public double radius;
    
	public double radius() {
		return radius;
	}
	
	/**
	* Sets the values of this XCircle object to new values (x,y,r)
	* @param x the new x coordinate of the center
	* @param y the new y coordinate of the center
	* @param r the new radius of this XCircle object
	*/
	
    public void set(double x, double y, double r) {
        this.x = x;
        this.y = y;
        radius = r;
    }
    
    /**
     * Without brackets the result is "x,y,r"; with brackets it is "(x,y)[r]", such as
     * "(1.0,2.0)[3.0]".
     */
    public String toString(boolean brackets) {
        if (!brackets)
            return new StringBuffer().append(x).append(",").
                append(y).append(",").append(radius).toString();
        return new StringBuffer().append("(").append(x).append(",").append(y).
            append(")[").append(radius).append("]").toString();
    }
    
    /**
    * Creates a new XCircle
    */
    
    public XCircle() {
    	y = x = radius = 0;
    }
    
    /**
    * Creates a new XCircle representing circle with center (x|y) and
    * radius radius
    * @param x the x coordinate
    * @param y the y coordinate
    * @param radius the radius of the circle
    */
    
    public XCircle(double x, double y, double radius) {
    	this.x = x;
    	this.y = y;
    	this.radius = radius;
    }
    
    /**
    * Creates a new XCircle representing a circle around center p with
    * radius radius
    * @param center the center of the new XCircle
    * @param radius the radius of the new XCircle
    */
    
    public XCircle(XPoint center, double radius) {
    	// The coordinates are copied, so later changes to center do not affect this circle.
    	x = center.x;
    	y = center.y;
    	this.radius = radius;
    }
    
    /**
    * Creates a new XCicle which is a copy of p
    * @param p the XCircle object to copy from
    */
    
    public XCircle(XCircle p) {
    	// A null argument leaves the default zero circle.
    	copy(p);
    }
    
    public String toString() {
        return new StringBuffer().append(getClass().getName()).append("[(").append(x).append(",").append(y).append("),").append(radius).append("]").toString();
    }
    
    /**
    * Returns the center of this XCircle object
    * @return the center of this XCircle object
    */
    
    public XPoint center() {
    	// A new point is returned each call, so changing it does not move the circle.
    	return new XPoint(x, y);
    }
    
    /**
    * Returns if this XCircle equals O
    * @param O the object to checkout
    * @return if this XCircle equals O
    */
    
    public boolean equals(Object O) {
        if (O  == this)
            return true;
        // Each of x, y and radius may differ by less than 1e-7, so this equality is not
        // transitive.
        if (O instanceof XCircle)
	   		return (Math.abs(x - ((XCircle) O).x) < 1e-07) &&
			    (Math.abs(y - ((XCircle) O).y) < 1e-07) &&
                (Math.abs(radius - ((XCircle) O).radius) < 1e-07);
		return false;
    }

    /**
    * Copies the center and radius of p into this XCircle object
    */
    
    public void copy(XCircle p) {
        if (p == null)
            return;

        x = p.x;
        y = p.y;
        radius = p.radius;
    }
    
    /**
    * Returns the x coordinate of this XCircle object
    * @return the x coordinate of this XCircle object
    */
    
    public double x() {
    	return x;
    }
	
	public Object clone() {
		// A new XCircle is built through the copy constructor rather than super.clone.
		return new XCircle(this);
	}
	
	/**
    * Returns the y coordinate of this XCircle object
    * @return the y coordinate of this XCircle object
    */
    
    public double y() {
    	return y;
    }
}
