/*
 * Axis-aligned rectangle in double coordinates, stored as a corner (x, y) plus a width and a
 * height. Every constructor and resizing method goes through reshape, which flips a negative
 * extent so that width and height come out non-negative; move shifts the corner directly. The
 * calculation methods treat the box as closed, so edges and corners count as inside, and they
 * build new objects instead of changing this one.
 */
package valvadex.x;

import java.awt.Rectangle;

public class XRectangle implements Cloneable {
    // <strong>Constructors and initializers</strong>

    public XRectangle() {
        this.height = 0;
        this.width = 0;
        this.y = 0;
        this.x = 0;
    }

    public XRectangle(double x, double y, double width, double height) {
        reshape(x, y, width, height);
    }

    public XRectangle(XPoint p, double width, double height) {
        reshape(p.x, p.y, width, height);
    }

    /**
     * Both points count as included, so each extent is the coordinate span plus one: p1=(2,3) and
     * p2=(5,1) give x=2, y=1, width=4, height=3.
     */
    public XRectangle(XPoint p1, XPoint p2) {
        reshape(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y),
                Math.abs(p2.x - p1.x) + 1, Math.abs(p2.y - p1.y) + 1);
    }

    public XRectangle(XRectangle r) {
        reshape(r.x, r.y, r.width, r.height);
    }

    public XRectangle(Rectangle r) {
        reshape(r.x, r.y, r.width, r.height);
    }


    // <strong>Modifications</strong>

    public void reshape(double x, double y, double width, double height) {
        // A negative extent is moved onto the corner: x=10 with width=-4 becomes x=6 with width=4,
        // which covers the same span 6..10.
        if (width < 0) {
            x += width;
            width = -width;
        }
        if (height < 0) {
            y += height;
            height = -height;
        }
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void resize(double nw, double nh) {
        reshape(x, y, nw, nh);
    }

    public void grow(double dw, double dh) {
        reshape(x, y, width + dw, height + dh);
    }

    /**
     * Only the corner changes, so there is no need to go through reshape.
     */
    public void move(double dx, double dy) {
        x += dx;
        y += dy;
    }

    public void move(XPoint p) {
        move(p.x, p.y);
    }


    // <strong>Calculations</strong>

    public XRectangle intersection(XRectangle r) {
        // The result spans from the larger left/top edge to the smaller right/bottom edge. Because
        // intersects accepts boxes that only touch, those give a result of zero width or height,
        // not null.
        if (intersects(r)) {
            XRectangle e = new XRectangle();
            e.x = Math.max(x, r.x);
            e.y = Math.max(y, r.y);
            e.width = Math.min(x + width, r.x + r.width) - e.x;
            e.height = Math.min(y + height, r.y + r.height) - e.y;

            return e;
        }

        return null;
    }

    /**
     * Counts where the line meets the border (0, 1 at a touched corner, or 2) and sets p1 and p2
     * to those points in the line's direction. The line is clipped to the rectangle along its
     * parameter t, with source + t * (target - source).
     */
    public int intersection(XLine l,XPoint p1,XPoint p2) {
        XPoint s = l.source();
        XPoint d = l.getDirectionVector();
        double t0 = Double.NEGATIVE_INFINITY, t1 = Double.POSITIVE_INFINITY;
        int   cnt     = 0;

        // A line parallel to the vertical sides never crosses them, so it misses the box unless
        // its x lies within the box, allowing 1e-07 either way.
        if (d.x == 0) {
            if (s.x < x - 1e-07 || s.x > x + width + 1e-07)
                return 0;
        } else {
            // Slab test: t0 keeps the latest entry and t1 the earliest exit. For a 10x10 box at
            // the origin and a line from (-5,5) with direction (1,0), this gives t0=5 and t1=15,
            // so the points are (0,5) and (10,5).
            t0 = Math.max(t0, Math.min((x - s.x) / d.x, (x + width - s.x) / d.x));
            t1 = Math.min(t1, Math.max((x - s.x) / d.x, (x + width - s.x) / d.x));
        }
        if (d.y == 0) {
            if (s.y < y - 1e-07 || s.y > y + height + 1e-07)
                return 0;
        } else {
            t0 = Math.max(t0, Math.min((y - s.y) / d.y, (y + height - s.y) / d.y));
            t1 = Math.min(t1, Math.max((y - s.y) / d.y, (y + height - s.y) / d.y));
        }
        XPoint a = new XPoint(s.x + t0 * d.x, s.y + t0 * d.y);
        XPoint b = new XPoint(s.x + t1 * d.x, s.y + t1 * d.y);
        // If t0 > t1 the slabs do not overlap, cnt stays 0, and p1 and p2 are left untouched.
        if (a.equals(b))
            cnt = 1;
        else if (t0 < t1)
            cnt = 2;
        if (cnt > 0)
            p1.set(a.x, a.y);
        if (cnt > 1)
            p2.set(b.x, b.y);
        return cnt;
    }

    /**
     * The smallest box covering both: (0,0,2,2) and (5,1,1,3) give (0,0,6,4).
     */
    public XRectangle union(XRectangle r) {
        XRectangle e = new XRectangle();
        e.x = Math.min(x, r.x);
        e.y = Math.min(y, r.y);
        e.width = Math.max(x + width, r.x + r.width) - e.x;
        e.height = Math.max(y + height, r.y + r.height) - e.y;

        return e;
    }

    public boolean inside(double xx, double yy) {
        return ((xx >= x) && (xx <= x+width) && (yy >= y) && (yy <= y+height));
    }

    public boolean inside(XPoint p) {
        return inside(p.x, p.y);
    }

    public boolean intersects(XRectangle r) {
        return ((r.x >= this.x - r.width) && (r.x <= this.x + this.width) &&
                (r.y >= this.y - r.height) && (r.y <= this.y + this.height));
    }

    public Object clone() {
        return new XRectangle(this);
    }

    public String toString() {
        return getClass().getName() + "[(" + x + "," + y + ")+" +
                "[" + width + "," + height + "]]";
    }

    // <strong>our data members</strong>

    /**
     * The X coordinate of the upper-left corner of the Rectangle.
     */
    public double x;

    /**
     * The Y coordinate of the upper-left corner of the Rectangle.
     */
    public double y;

    /**
     * The width of the Rectangle.
     */
    public double width;

    /**
     * The height of the Rectangle.
     */
    public double height;
}
