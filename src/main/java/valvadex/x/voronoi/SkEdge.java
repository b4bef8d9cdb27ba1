package valvadex.x.voronoi;

import valvadex.lang.ListItem;
import valvadex.lang.SimpleList;
import valvadex.x.Intersectable;
import valvadex.x.Intersection;
import valvadex.x.XLine;
import valvadex.x.XParabola;
import valvadex.x.XPoint;
import valvadex.x.XRay;
import valvadex.x.XSegment;

/**
 *  class Skedge represents an edge in a Voronoi skeleton.
 *  It is the bisector between two neighboured SKRs.
 */


public class SkEdge {

    //  base is a segment
    public static final byte LINEAR = 0;
    //  base is a parabola
    public static final byte PARABOLIC = 1;

    /**
     * Link type codes; an edge starts FREE.
     */
    public static final int FREE = 0,   //  !!! no adjacent concave edges !!!
	            CONCAVE_EDGE = 1,
	            LINK_FORWARD = 4,  //  fan-out or triang
	            LINK_BACKWARD = 5, //  fanin
	            LINK_BOTH = 6;  //  full collapse

    private SKR             left,         //  Regions between which
		            right;        //  this edge lies.
    private ListItem        ID,           //  The skeleton-edge's id.
		            ID_left,
		            ID_right;     //  IDs in skeletal regions 
    private int             linktype = FREE; //  if part of a fan out or
                                          //  fan in.

    private Intersectable   base = null;  //  any Intersectable-based object 
    private byte            type = LINEAR; //  the type of base-element



    public String toString() {
	    //  return a String representing this
	    return (getClass().getName()
		    + "[" + base + "," 
		    + "left=" + left 
		    + ",right=" + right + "]");
    }


    public ListItem leftID() {
       return ID_left;
    }


    public XParabola xparabola() {
       if (type == PARABOLIC) 
	   return (XParabola)base;
       else 
          return null;
    }


    public XPoint source() {

       if (base == null) return null;

       if (type == LINEAR) 
          return ((XSegment)base).source();
       else if (type == PARABOLIC) 
             return ((XParabola)base).source();
          else
             return null;
    }


    public byte type() {
       return type;
    }


  
    //  return the next Edge to the left
    public SkEdge nextLeftEdge() {
	return left.next(this);
    }


    //  return the next Edge to the right
    public SkEdge nextRightEdge() {
	return right.prev(this);
    }



    public void setLinktype(SkEdge e) {

	// Edges lacking either endpoint keep their link type.
	if ((source() == null) || (target() == null)
	       || (e.source() == null) || (e.target() == null))
            return;

	int ty = -1;

	// Shared endpoints decide the type; if both ends are shared, LINK_FORWARD wins because its
	// checks run last.
	if (source().equals(e.target())) ty = LINK_BACKWARD;
        if (source().equals(e.source())) ty = LINK_BACKWARD;
        if (target().equals(e.target())) ty = LINK_FORWARD;
        if (target().equals(e.source())) ty = LINK_FORWARD;

	if (ty < 0) 
	    return;

	// A differing type on a non-FREE edge becomes LINK_BOTH, except that CONCAVE_EDGE is kept; a
	// FREE edge or an equal type just takes ty.
	if ((linktype != ty) && (linktype != FREE)) {
	      //  a concave edge keeps its link type
	      if (linktype != CONCAVE_EDGE) 
	         linktype = LINK_BOTH;
	} else
	    linktype = ty;
    }



    //  return the previous Edge to the left
    public SkEdge prevLeftEdge() {
	return left.prev(this);
    }


    //  return the next edge to the right
    public SkEdge prevRightEdge() {
	return right.next(this);
    }



    //  return the next real edge on the left side
    public SkEdge nextRealLeftEdge() {

	SkEdge l = left.next(this);
	SKR   v = left;

	// Steps across regions via opposite while the link type equals CONCAVE_EDGE, which the initial
	// point/segment constructor sets.
	while (l.linktype() == CONCAVE_EDGE) {
	   v = l.opposite(v);
	   l = v.next(l);
        }
	return l;
    }


    public int linktype() {
       return linktype;
    }


    /**
     * This Function calculates the bisector between two points
     * This bisector is a line, that has a normal of (r-l) and
     * that passes thru "s", the midpoint between l and r.
     */
    public static XLine constructBisector(XPoint l, XPoint r) {
	XPoint  s = new XPoint(l,r);
	// The second point is s plus (r - l) turned by 90 degrees; l=(0,0), r=(2,0) gives s=(1,0) and
	// (1,2), the line x=1.
	return new XLine(s.x, s.y, s.x - r.y + l.y, s.y + r.x - l.x);
    }



    /**
     * This function computes the bisector between two segments.
     * The bisector of the flipped left segment and the right segment
     * is trimmed to the plumb points of the segments' endpoints.
     * Returns null if the left target has no plumb point on it.
     */
    public static XSegment constructBisector(XSegment l, XSegment r) {

	// Work on a copy, since flip would otherwise reverse the caller's segment, which is a region's
	// base.
	XSegment ll = new XSegment(l), //  d/o NOT TOUCH l!
		 b;
	XPoint   p;

	ll.flip();
	b = new XLine(ll, r).getInfiniteSegment();

	// Sources trim the start, targets trim the end; r's plumb point is applied after ll's, so r's
	// wins when both exist.
	if ((p = ll.plumbTo(ll.source(), b)) != null)
	     b.set(p, b.target());
         
	if ((p = r.plumbTo(r.source(), b)) != null)
	     b.set(p, b.target());

	// A missing plumb point for ll's target yields null instead of a segment.
	if ((p = ll.plumbTo(ll.target(), b)) != null)
	     b.set(b.source(), p);
         else
            //  XXX  can this happen ?? XXX
            return null;

	if ((p = r.plumbTo(r.target(), b)) != null)
	     b.set(b.source(), p);
        
	return b;
    }


    public static XParabola constructBisector(XSegment l, XPoint r) {
	return new XParabola(l, r);
    }



    public SKR right() {
       return right;
    }


    public XPoint target() {
       if (base == null) return null;

       if (type == LINEAR) 
          return ((XSegment)base).target();
       else if (type == PARABOLIC) 
          return ((XParabola)base).target();
       else
          return null;
    }



    public void remove() {
	if (left != null) {
	   left.remove(this);
	   left = null;
	   ID_left = null;
        }
	if (right != null) {
	     right.remove(this);
	     right = null;
	     ID_right = null;
        }
	// ID is cleared, so remove can be called only once; a second call fails at ID.
	SimpleList  L = (SimpleList)ID.getOwningList();
	L.remove(ID);
	ID = null;
    }


    /**
     * The constructor for initial Skeleton edges between
     * the regions l and r.
     */
    public SkEdge(Skeleton sk, SKR l, SKR r) {

	left = l;
	right = r;

	// left and right are assigned first so the exception can report this edge.
	if (sk == null || l == null || r == null) { 
	    throw new VoronoiException(VoronoiException.ILLEGAL_SKELETON_EDGE, this); }

	if ((l.type() == SKR.SEGMENT) && (r.type() == SKR.SEGMENT)) {
	    base = constructBisector(l.xsegment(), r.xsegment());
	    type = LINEAR;
        }
	if ((l.type() == SKR.POINT) && (r.type() == SKR.SEGMENT)) {
            //  XXX    may be should be changed to XParabola
	    XSegment s = r.xsegment();
	    // z is the source plus the segment direction turned by 90 degrees; (0,0)->(2,0) gives
	    // z=(0,2), a ray up from the source.
	    XPoint z = new XPoint(s.source().x - s.target().y + s.source().y,
				  s.source().y + s.target().x - s.source().x);
	    base = (new XRay(s.source(), z)).getInfiniteSegment();
	    // Marked CONCAVE_EDGE so nextRealLeftEdge steps over this ray.
	    linktype = CONCAVE_EDGE;
	    type = LINEAR;
        }
	if ((l.type() == SKR.SEGMENT) && (r.type() == SKR.POINT)) {
	    XSegment s = l.xsegment();
	    // Same construction at the target; (0,0)->(2,0) gives z=(2,2).
	    XPoint z = new XPoint(s.target().x - s.target().y + s.source().y,
				  s.target().y + s.target().x - s.source().x);
	    base = ((new XRay(s.target(), z)).getInfiniteSegment());
	    linktype = CONCAVE_EDGE;
	    type = LINEAR;
        }

	if ((l.type() == SKR.POINT) && (r.type() == SKR.POINT)) {
	    throw new VoronoiException(VoronoiException.ILLEGAL_SKELETON_EDGE, this);
        }

	// An initial edge goes first in the left region's list and last in the right one's.
	ID = sk.registerEdge(this);  //  register myself in skeleton
	ID_left = l.addleft(null, this);
	ID_right = r.addright(null, this);
    }
     


    /**
     * The constructor for general Skeleton edges, starting 
     * at "start" this constructs the proper bisector between
     * the regions l and r and sets its source to start.
     * It also registers the edge in the skeleton and enters it
     * into the SkEdge lists of both regions.
     * 
     * @param start      starting point of the bisector
     * @param l          SKR to the left 
     * @param r          SKR to the right
     * @param leftbefore  The edge before this edge (to the left)
     * @param rightbefore The edge This edge follows (to the right)
     */
    public SkEdge(Skeleton sk,
		  XPoint start,
		  SKR l,
		  SKR r,
		  SkEdge leftbefore,
		  SkEdge rightbefore) {

	left = l;
	right = r;
	if (sk == null || l == null || r == null) {
	    throw new VoronoiException(VoronoiException.ILLEGAL_SKELETON_EDGE, this);
        }

	if ((l.type() == SKR.SEGMENT) && (r.type() == SKR.SEGMENT)) {
	    base = constructBisector(l.xsegment(), r.xsegment());
	    type = LINEAR;
        }

	if ((l.type() == SKR.POINT) && (r.type() == SKR.SEGMENT)) {
	    XParabola p = constructBisector(r.xsegment(), l.xpoint());
	    base = p;
	    type = PARABOLIC;
        }
	if ((l.type() == SKR.SEGMENT) && (r.type() == SKR.POINT)) {
	    XParabola p = constructBisector(l.xsegment(), r.xpoint());
	    // constructBisector always takes the segment first, so the parabola is reversed for the
	    // mirrored order.
	    p.flip();
	    base = p;
	    type = PARABOLIC;
        }

	if ((l.type() == SKR.POINT) && (r.type() == SKR.POINT)) {
	    // Only the bisector's direction is used; the edge is a ray from start along it.
	    XLine      l1 = constructBisector(l.xpoint(), r.xpoint());
	    XPoint     v = l1.getDirectionVector();
	    XSegment   s = (new XRay(start.x, start.y, start.x + v.x, 
				     start.y + v.y)).getInfiniteSegment();
	    //  snap nearly vertical bisectors to exactly vertical
	    if (Math.abs(s.source().x - s.target().x) < 1e-07) 
		s.set(s.source().x, s.source().y, 
		      s.source().x, s.target().y);
	    base = s;
	    type = LINEAR;
        }

	// The source is cut to start before the edge is registered and inserted.
	trim(start, false);   //  comp the tail

	ID = sk.registerEdge(this);

	// Null neighbors put the edge first on the left side and last on the right side.
	ID_left = left.addleft(leftbefore, this);

	ID_right = right.addright(rightbefore, this);
    }


    /**
     *  given <one> region, return the "other" (i.e. opposite) region
     */
    public SKR opposite(SKR one) {
       if (left == one) return right;
       if (right == one) return left;
       return null;
    }


    /**
     *  sets source/target of this edge to one cut point
     */
    public void trim(XPoint c, boolean target ) {

       if ((base == null) || (c == null)) return;

       if (type == LINEAR) {
	   XSegment s = (XSegment)base;
	   if (target) s.set(s.source(), c);
	   else s.set(c, s.target());
	}
       if (type == PARABOLIC) {
	   if (target) ((XParabola)base).setTarget(c);
	   else ((XParabola)base).setSource(c);
	}
    }



    /**
     *  sets source/target of this edge to a cut point,
     *  seen from the given region
     */
    public void trim(XPoint c, boolean target, SKR region ) {

       if ((region != left) && (region != right)) return;

       // Seen from the right region the edge runs the other way, so source and target swap.
       if (region == right) target = !target;
       trim(c, target);
    }



    public boolean isSkeletonVertex(boolean target ) {
       if (target) {
          if (nextRealLeftEdge() == this)
             return false;
          else
             return true;
        } else {
          // The source end is judged from the previous left edge.
          if (prevLeftEdge().nextRealLeftEdge() == prevLeftEdge())
             return false;
          else 
             return true;
        }
    }



    public boolean contains(XPoint p) {
       if (base == null) return false;
       return (base.contains(p.x, p.y)); 
    }


    public ListItem oppositeID(SKR one) {
       if (left == one) return ID_right;
       if (right == one)return ID_left;
       return null;
    }


    public ListItem rightID() {
       return ID_right;
    }


    public Intersectable base() {
       return base;
    }


    public SKR left() {
       return left;
    }


    public boolean empty() {
       // Empty when there is no base or the edge has zero length.
       return ((base ==null) || (source().equals(target())));
    }


    public ListItem ID() {
	return ID;
    }


    public XSegment xsegment() {
       if (type == LINEAR) 
          return (XSegment)base;
       else
          return null;
    }


    public ListItem ID(SKR v) {
	if (v == left) return ID_left;
	if (v == right) return ID_right;
	return null;
    }


    public XPoint intersect(SkEdge e, XPoint p) {

	XPoint      q = null;
	Intersection inter;
	double      md = 0.0;

	if ((base == null) || (e.base == null)) return null;

	// Candidates are endpoints lying on the other edge plus true crossings; the one nearest p by
	// squared distance is kept.
	if (base.contains(e.source().x, e.source().y))
	     if ((q == null) || (md > p.squareDistance(e.source()))) {
	        q = new XPoint(e.source());
	        md = p.squareDistance(e.source());
             }

	if (base.contains(e.target().x, e.target().y))
	     if ((q == null) || (md > p.squareDistance(e.target()))) {
                q = new XPoint(e.target());
	        md = p.squareDistance(e.target());
             }

	if (e.base.contains(source().x, source().y))
	     if ((q == null) || (md > p.squareDistance(source()))) {
	        q = new XPoint(source());
	        md = p.squareDistance(source());
             }

	if (e.base.contains(target().x, target().y))
	     if ((q == null) || (md > p.squareDistance(target()))) {
	        q = new XPoint(target());
	        md = p.squareDistance(target());
             }

	if (type == PARABOLIC)
	    inter = ((XParabola)base).intersection(e.base);
        else
	    inter = ((XSegment)base).intersection(e.base);

	// Crossing points compete with the endpoint candidates; on equal distance the earlier
	// candidate stays.
	for (int i = 0; i < inter.length(); i++) {
	    if ((q == null) || (md > p.squareDistance(inter.xpoint(i)))) {
	        q = inter.xpoint(i); 
		md = p.squareDistance(q);
            }
        }
	return q;
    }
}
