package valvadex.x.voronoi;

import valvadex.lang.ListItem;
import valvadex.lang.SimpleList;
import valvadex.x.XPoint;
import valvadex.x.XSegment;

/**
 *  SKeleton Region -- represents an region, bounded by two neighboring
 *  Skeleton edges.  In the first step however a region is represented by
 *  either a point or a segment alone.
 */

public class SKR {
    /**
     * Region kinds; type stays SEGMENT until the constructor sets it from the base.
     */
    public static final byte SEGMENT = 0;
    public static final byte POINT   = 1;
    public boolean mark;

    protected SimpleList    edges;
    private   Object        base;
    private   byte          type = SEGMENT;

    public String toString() {
             //  return a String representing this
	    return (getClass().getName() 
		    + "[" + base + "][" 
		    + edges.length() + " SkEdges"
		    + (mark? ", marked]" : "]"));
    }


    /**
     *  Consctructor from a given base, either a point or a segment.
     *  @param  b   the base to use for constructing the SKR
     */
    public SKR(Object b) {
	// Only an XSegment or an XPoint is accepted; anything else, null included, fails with code 2,
	// so base is never null afterwards.
	if ((b instanceof XSegment) || (b instanceof XPoint)) {
	    base = b;
	    type = (b instanceof XSegment)? SEGMENT : POINT;
	    edges = new SimpleList();
	    } else {
	      throw new VoronoiException(VoronoiException.ILLEGAL_SKELETON_BASE, b);
	    }
    }


    /**
     * Scan all edges participating in this region and 
     * return the edge which intersects the given dropline.
     * @param   e   a hint edge from where to start    
     * @param   s   the given dropline     
     * @param   left    if the scan should start from the left
     */
    public SkEdge scan(SkEdge e, XPoint s, boolean left) {

	XPoint      p = null;
	// A forward walk (left) starts at the first item, a backward walk at the last.
	ListItem    i = left? edges.first() : edges.last();
	ListItem    start, j = null;
	int         d;

	if (e == null) {
	    e = (SkEdge)i.key();
	} else {
	    //  locate e in this region's edge list
	    i = e.leftID();
	    if (!edges.contains(i)) {
		i = e.rightID(); 
	    }
	    if (!edges.contains(i)) {
		throw new VoronoiException(VoronoiException.NON_VALID_BASE_EDGE, e); 
	    }
	}
	d = (left? 1 : -1);
	start = i;
	// Begin one step past the start so the start itself is never tested; the walk stops at the
	// first hit or after one full cycle.
	i = edges.cyclicRelative(i, d);

	//  walk once around the region, stopping back at the start
	while (i != start && p == null) {
	     j = i;
	     p = ((SkEdge)i.key()).intersect(e, e.source());
	     i = edges.cyclicRelative(i, d);
	}

	// On a hit the point is copied into s, and the edge returned is the one last tested.
	if (p != null) {
	    s.set(p.x, p.y);
	    return (SkEdge)j.key();
	} else
	    return null;
    } 


    /**
     * Add new edge to the left of base.
     * If (base==null) => add as first in edge list.
     */
    ListItem addleft(SkEdge base, SkEdge n) {
	
	ListItem i;

	if (base != null) {
	    i = base.leftID();
	    if (!edges.contains(i))
		i = base.rightID();
	    if (!edges.contains(i))
		throw new VoronoiException(VoronoiException.NON_VALID_BASE_EDGE, base);
	    // "Left of base" means the item directly after base's item in this list.
	    return edges.insert(i.next(),n); 
	} else 
	    return edges.insert(edges.first(), n);
    }


    public byte type() {
       return type;
    }



    public SkEdge first() {
	   if (edges.empty()) return null;
           return (SkEdge)edges.first().key(); 
    }


    public SkEdge last() {
	   if (edges.empty()) return null;
           return (SkEdge)edges.last().key();  
    }



    /**
     * Place new edge to the right of base.
     * If base==null => add as last in edge-list.
     */
    ListItem addright(SkEdge base, SkEdge n) {
	
	ListItem i;

	if (base != null) {
	    i = base.leftID();
	    if (!edges.contains(i))
		i = base.rightID();
	    if (!edges.contains(i))
		throw new VoronoiException(VoronoiException.NON_VALID_BASE_EDGE, base);
	    // "Right of base" means directly before base's item; with no base the edge is appended as
	    // last.
	    return edges.insert(i,n);
	} else
	    return edges.add(n);
    }


    /**
     * This function removes edges from the list which are between SkEdge s
     * and t. As a precondition s MUST be left of t.
     */
    public void cleanup(SkEdge s, SkEdge t) {

	ListItem i,j;

	i = edges.contains(s.leftID())? s.leftID() : s.rightID();
	j = edges.contains(t.leftID())? t.leftID() : t.rightID();

	// Same or adjacent items leave nothing in between to remove.
	if (i == j || i.next() == j) 
	    return;
	i = i.next();
	// If t's item does not follow s's, the walk runs to the list end and removes everything after
	// s.
	while (i != null && i != j) {
            SkEdge e = (SkEdge)i.key();
	    // Advance before e.remove(), which unlinks the current item from this list.
	    i = i.next();
	    e.remove();
	  }
    }


    /**
     * @return the base, associated with this region.
     */
    public Object base() {
	return base;
    }


    /**
     * This function removes any SkEdges from this region
     * either forward or reverse from the SkEdge s.
     */  
    public void cleanup(SkEdge s, boolean forward) {

	ListItem i;

	if (s == null) 
	    return;

	i = edges.contains(s.leftID())? s.leftID() : s.rightID();

	if (i == null) 
	      return;
	// s itself is kept; only edges beyond it are removed.
	i = forward ? i.next() : i.prev();

	while (i != null) {
	    SkEdge e = (SkEdge)i.key();
	    i = forward ? i.next() : i.prev();
	    e.remove();
	}

    }


    public SkEdge next(SkEdge e) {

	ListItem i = null;

	// The item is null when e does not border this region.
	if (e != null) 
	    i = e.ID(this);

	i = edges.cyclicRelative(i, 1);

	if (i == null) 
	   return null;
	else
	   return (SkEdge)i.key();
    }


    public XSegment xsegment() {
	if (type == SEGMENT) 
	   return (XSegment)base;
        else
           return null;
    }


    public XPoint xpoint() {

	if (type == POINT) 
	   return (XPoint)base;
        else 
           return null;
    }


    public SkEdge prev(SkEdge e) {
	ListItem i = null;

	if (e != null) 
	    i = e.ID(this);

	i = edges.cyclicRelative(i, -1);

	if (i == null) 
	   return null;
	else
	   return (SkEdge)i.key();
    }


    /**
     * This function removes the edge e from the SkEdge list
     * of this SKR.
     */ 
    public void remove(SkEdge e) {
	ListItem i;
	// Falls back to the right ID when the left one is not in this list.
	i = edges.contains(e.leftID())? e.leftID() : e.rightID();
	edges.remove(i);
    }

}
