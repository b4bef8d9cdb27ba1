package valvadex.x.voronoi;

import valvadex.lang.DebugListener;
import valvadex.lang.List;
import valvadex.lang.ListItem;
import valvadex.lang.ListView;
import valvadex.lang.SimpleList;
import valvadex.x.Intersectable;
import valvadex.x.XPoint;
import valvadex.x.XPolygon;
import valvadex.x.XSegment;
import valvadex.x.XUPolygon;

/**
 * Represents the skeleton (medial axis) of a simple polygon.
 * The polygon is split into chains of segments and points; the skeleton is built
 * by repeatedly merging neighbored chains.
 */
public class Skeleton implements Runnable {

  /**
   * The SimpleList of edges which form the skeleton.
   */
  final private SimpleList edges;
  
  /**
   * SimpleList of the chains that are still to be merged.
   */
  final private SimpleList chains;
  
  /**
   * The polygon we are regarding.
   */
  private XPolygon polygon = null;

  /**
   * DebugListener receiving the execution steps, or null.
   */
  private DebugListener debug = null;

  /**
   * Current index of the stepcount when debugging.
   */
  private int stepcount = 0;

  /**
   * Maximum distance of a cut from the source of the bisector while merging.
   */
  final public static double MAX_DISTANCE = 4000d;
  


	/**  
	 * Return the center of the largest inscribed circle found on the skeleton, followed by
	 * the nearest boundary points of the regions around it, or null if none is found.
	 */
  public XPoint[] MIC(){
  	// Any chain count other than one runs the whole generation again first, so this call can
  	// rebuild the skeleton.
  	if (this.chainCount()!=1) execute();
  	XPoint p = null;
  	XPoint[] pa = null;

  	// md holds the largest squared distance accepted so far; pa stays null if no edge target
  	// qualifies.
  	double md=0;
  	for(ListItem i = edges.first(); i!=null; i = i.next()){
    	SkEdge e = (SkEdge)i.key();
    	XPoint q = e.target();
    	if((e.linktype() == SkEdge.FREE) || (e.linktype() == SkEdge.LINK_BACKWARD)){
    		if(q!=null){
	    	double d = q.squareDistance(getNextPoint(q,e.left()));
	    	// Candidates with a squared distance of 2E07 or more are never taken.
	    	if(((p==null) || (md<d)) && (d<2E07)){
	    		p = q;
	    		md = d;
  			// Walks the edges around the target, starting and ending at e, to count the regions
  			// beyond e.left().
  			int c = 0;
  			SKR v = e.left();
  			SkEdge l = v.next(e);
  			// count the regions around the target point
  			while(l!=e){
  				v = l.opposite(v);
  				l = v.next(l);
  				c++;
  			}
  			if(c>0){
  				// Slot 0 holds the center, slot 1 the point nearest it on e.left(), and the
  				// remaining c slots one point for each further region; c=3 gives five entries.
  				pa = new XPoint[c+2];
  				pa[0] = new XPoint(p);
  				v = e.left();
  				l = v.next(e);
  				c = 2;
  				pa[1] = getNextPoint(p,v);
  				while(l!=e){
  					v = l.opposite(v);
  					pa[c++] = getNextPoint(p,v);
  					l = v.next(l);
  				}
  			}
	    	}}}
  	}
  	return pa;
  }

  /**
   * Achieve the Merge-Step of the chains.
   * @param leftchain The left chain to merge with right.
   * @param rightchain The right chain to merge into left.
   * @param fin If true this is the last merge, and the endings are cut.
   */
  private List merge(List leftchain, List rightchain, boolean fin){
    // The loop walks a bisector between the last region of the left chain and the first region of
    // the right chain, cutting it one edge at a time.
    boolean first = true;
    SKR vl = (SKR)leftchain.last().value();
    SKR vr = (SKR)rightchain.first().value();
    SkEdge bio = new SkEdge(this,vl,vr);
    SkEdge bi = null;
    SkEdge l,r;
    SkEdge ll = null;
    SkEdge rr = null;
    SkEdge bioo = null;

    do {
      XPoint cut1 = new XPoint();
      XPoint cut2 = new XPoint();
  
      // find closest cuts with the bisector, ignoring the edges just processed
      l = vl.scan(bio,cut1,true); if((l==ll) || (l==bioo)) l = null;
      r = vr.scan(bio,cut2,false); if((r==rr) || (r==bioo)) r = null;

      // check whether MAX_DISTANCE exceeded:
      if((l!=null) && (bio.source().distance(cut1) > MAX_DISTANCE)) l = null;
      if((r!=null) && (bio.source().distance(cut2) > MAX_DISTANCE)) r = null;
      // A cut at the bisector's source on an end of the cut edge only touches it there (four
      // elements meet at that point), so the bisector goes on past that edge.
      if((l!=null) && bio.source().equals(cut1) && (cut1.equals(l.source()) || cut1.equals(l.target()))) l = null;
      if((r!=null) && bio.source().equals(cut2) && (cut2.equals(r.source()) || cut2.equals(r.target()))) r = null;
      
      if((l!=null)||(r!=null)){
        // handle the closest cut first
        debug_step(2,"merge_step", null, bio, l, r);
        // On equal distances the right cut wins.
        if((r!=null) && ((l==null) || !(bio.source().distance(cut1)<bio.source().distance(cut2)))){
          rr = r;
          bio.trim(new XPoint(cut2),true,vl);
          r.trim(new XPoint(cut2),true,vr);
          vr.cleanup(r,bio);
          vr = r.opposite(vr);
          bi = new SkEdge(this,new XPoint(cut2),vl,vr,bio,r);
      		debug_step(2,"merge_trim",bi, bio, l, r);
        }else{
          ll = l;
          bio.trim(new XPoint(cut1),true,vl);
          l.trim(new XPoint(cut1),false,vl);
          vl.cleanup(bio,l);
          vl = l.opposite(vl);
          bi = new SkEdge(this,new XPoint(cut1),vl,vr,l,bio);
      		debug_step(2,"merge_trim",bi, bio, l, r);
				}
      }

      first = false;
      bioo = bio;
      bio = bi;

      // An empty bisector is removed and also ends the loop.
      if((bi!=null) && bi.empty()){
        bi.remove();
      }
    }while(((r!=null) || (l!=null)) && ((bi==null) || !bi.empty()));

    // On the last merge both open ends are cut; this requires a cut in the loop and vl to end on a
    // segment, otherwise NO_ENDCUT is thrown.
    if(fin){
      vl.cleanup(bio,true);
      vr.cleanup(bio,false);
      // cut endings
      if((bio==null) || (vl.xsegment()==null)) throw new VoronoiException(VoronoiException.NO_ENDCUT);
      bio.trim(vl.xsegment().source(),true,vl);
    }
    // The right chain is appended to the left one, and the left list is returned as the merged
    // chain.
    leftchain.concat(rightchain);
    return leftchain;
  }

  /**
   * Register a skeleton-edge with this skeleton.
   * @param edge the edge to be registered.
   */
  ListItem registerEdge(SkEdge edge){
    return edges.add(edge);
  }

  /**
   * Create the initial SKRs of a chain and the edges connecting them.
   */
  private void createInitialSKRs(List chain){
    SKR ll,l,r;
    ll = null;
    XSegment s;
    // Chains alternate segment, point, segment, so items are taken in pairs; every SKR is linked
    // by an edge to its predecessor, and the trailing segment gets its own SKR below.
    for(ListItem i = chain.first(); i.next()!=null; i = i.next().next()){
      l = new SKR(i.key());
      r = new SKR(i.next().key());
			s = (XSegment)i.key();
			if(ll!=null) new SkEdge(this,ll,l);
      new SkEdge(this,l,r);
			i.setValue(l); i.next().setValue(r);
			ll = r;
    }
    s = (XSegment)chain.last().key();
    l = new SKR(s);
    if(ll!=null) new SkEdge(this,ll,l);
  	chain.last().setValue(l);
  }

  /**
   * Execute the entire Skeleton Generation.
   */
  public void execute(){
  	stepcount = 0;
  	if(debug!=null) debug.reset(this,null);
  	ListItem l = execute_init();
  	while((l = execute_step(l))!=null);
  	if(debug!=null)	debug.finish(this,null);
  }

  /**
   * Execute the entire Skeleton Generation in a new thread, reporting to the given DebugListener.
   */
  public void execute(DebugListener debug){
    // The listener stays set for later execute() calls on this instance.
    this.debug = debug;
    new Thread(this,"Medial Axis Algorithm Thread").start();
  }

  /**
   * Execute the initialization of the MAA.
   */
  private ListItem execute_init(){
	  edges.clear();

	  chains.clear();

	  List chain = new List();
	  chain.add(polygon.segment(0),null);
	  chains.add(chain);

	  XSegment s = null;
	  // build chains of polygon segments
	  for(int i=1; i<polygon.length(); i++){
	    s = polygon.segment(i);
	    // With orientation 3 the last segment of the current chain is stretched to the next point
	    // instead of adding s; other values except 2 start a new chain.
	    if(s.orientation(polygon.point(i-1))==3){
	      s = (XSegment)chain.last().key();
	      s.set(s.source(),polygon.point(i+1));
	    }else if(s.orientation(polygon.point(i-1))!=2){
	      chain = new List();
	      chain.add(s,null);
	      chains.add(chain);
	    }else{
	      chain.add(new XPoint(polygon.point(i)),null);
	      chain.add(s,null);
	    }
	  }

	  // join the last chain with the first one if needed
	  if(s.orientation(polygon.point(1))==3){
	    List chain1 = (List)chains.first().key();
	    s.set(s.source(),((XSegment)chain1.first().key()).target());
	    chain1.remove(chain1.first());
	    if(chain1.empty()==false) chain.concat(chain1);
	    chains.remove(chains.first());
	  }else if(s.orientation(polygon.point(1))==2){
	    List chain1 = (List)chains.first().key();
	    chain.add(polygon.point(0),null);
	    chain.concat(chain1);
	    chains.remove(chains.first());
		}

	  // Every chain must have its SKRs before the first merge.
	  for(ListItem i = chains.first(); i!=null; i = i.next()) createInitialSKRs((List)i.key());

	  return chains.first();
  }

  /**
   * The number of chains
   */
  public int chainCount(){
  	return chains.length();
  }
  
  /**
   * Construct a Skeleton on Polygon poly.
   * The Polygon must be a Simple Polygon, which means that it is not self-intersecting.
   * This is not checked; the orientation of poly is set.
   */
  public Skeleton(XPolygon poly){
    edges = new SimpleList();
    chains = new SimpleList();
    if((poly==null) || (poly.length()<3)) throw new VoronoiException(VoronoiException.INVALID_POLYGON,poly);
    // This sets the orientation on the caller's polygon object itself.
    poly.setOrientation(XUPolygon.ORIENTATION_LEFT);
    polygon = poly;
  }

  /**
   * Fetch a chain.
   * @return the list of keys of chain #chainnr, or null if there is no such chain.
   */
  public SimpleList getChain(int chainnr){
  	SimpleList ch = new SimpleList();
    ListItem i = chains.at(chainnr);
    if(i==null) return null;
    List chain = (List)i.key();
    i = chain.first();
    while(i!=null){
      ch.add(i.key());
      i = i.next();
    }
    return ch;
  }

  /**
   * Get the next polygon-point from point p and SKR v.
   */
  private XPoint getNextPoint(XPoint p,SKR v){
    // Returns the base point, the foot of the perpendicular on the base segment, or, if there is
    // none, the nearer endpoint; other base types yield null.
    if(v==null) return null;
    if(v.base() instanceof XPoint) return new XPoint((XPoint)v.base());
    if(v.base() instanceof XSegment){
      XSegment s = (XSegment)v.base();
      XPoint q = s.plumb(p);
			if(q==null){
				if(p.squareDistance(s.source())<p.squareDistance(s.target()))
	  			return new XPoint(s.source());
				else
	  			return new XPoint(s.target());
			}else{
	  		return q;
			}
    }else{
      return null;
    }
  }

  /**
   * Clear all marks in chain.
   */
  private void clearMarks(List chain){
    for(ListItem i = chain.first(); i!=null; i = i.next()){
      ((SKR)i.value()).mark = false;
    }
  }
  
  /**
   * Get all edges of the Skeleton.
   */
  public ListView getEdges(){
    return edges.getListView();
  }

  /**
	 * Build all SkEdges for one chain.
   */
	private SimpleList getLines(List chain, boolean conedges){
    SimpleList lin = new SimpleList();
    clearMarks(chain);
		for(ListItem i = chain.first(); i!=null; i = i.next()){
		  SKR v = (SKR)i.value();
			SkEdge e, s;
			s = v.first();
			e = s;
			Intersectable ob[] = null;
			if(s!=null)do{
	      // An edge is added only while the SKR on its far side is still unmarked, so each shared
	      // edge appears once; CONCAVE_EDGE edges appear only with conedges.
	      if((e.empty() == false) && (e.opposite(v).mark == false) && ((e.linktype() != SkEdge.CONCAVE_EDGE) || (conedges))){
	    		lin.add(e.base());
	      }
				e = v.next(e);
			}while((e!=null) && (e!=s));
			v.mark = true;
		}
		return lin;
  }

  /**
   * Build all SkEdges of the first chain.
   */
  public SimpleList getLines(boolean conedges){
  	if(chains.empty()) return new SimpleList();
    return getLines((List)chains.first().key(),conedges);
  }

  /**
   * Build all SkEdges for one chain.
   */
  public SimpleList getLines(int chainnr, boolean conedges){
    ListItem i = chains.at(chainnr);
    if(i==null) return null;
    return getLines((List)i.key(),conedges);
  }

  /**
   * Merge the chain at l with its successor and return the next chain to merge, or null when done.
   */
  private ListItem execute_step(ListItem l){
    if(l==null) return null;
		// Only the merge that leaves a single chain passes fin=true.
		List chain = merge((List)l.key(),(List)l.next().key(),chains.length()<=2);
		l = l.next();
		// The merged list replaces the right chain's item, and the left chain's item is dropped.
		chains.remove(l.prev());
		l.setKey(chain);
    debug_step(1,"merged_chains", chain, null, null, null);
		l = l.next();
		// Chains are merged pairwise in rounds; fewer than two remaining after l restarts at the
		// front.
		if((l == null) || (l.next() == null)) l = chains.first(); // start again with the first chain
		if(chains.length()<=1) l = null;
		return l;
  }

  /**
   * Report a step to the DebugListener, if debugging.
   */
  private void debug_step(int depth, String name, Object O1,Object O2,Object O3,Object O4){
  	if(debug==null) return;
  	Object[] oa = new Object[4];
  	oa[0]=O1;oa[1]=O2;oa[2]=O3;oa[3]=O4;
    // stepcount only advances while a listener is set.
    debug.step(this,depth,stepcount++,name, oa);
  }

	/***
		check the skeleton for linkage errors and construct them if needed.
	*/
	public void checkEdges(){
		for(ListItem i = edges.first(); i!=null; i = i.next()){
			SkEdge e = (SkEdge)i.key();
			SKR vl = e.left();
			SKR vr = e.right();
			SkEdge l,r;
			if(e.empty()) e.remove();
			else if((vl!=null) && (vr!=null)){
				l = vl.next(e);
				r = vr.prev(e);
				// Skips CONCAVE_EDGE edges from both sides; if the walks meet on one edge, it is
				// linked with e.
				while((l!=r) && (l.linktype()==SkEdge.CONCAVE_EDGE)){
					vl = l.opposite(vl);
					l = vl.next(l);
				}
				while((l!=r) && (r.linktype()==SkEdge.CONCAVE_EDGE)){
					vr = r.opposite(vr);
					r = vr.prev(r);
				}
				if(l ==r){
					e.setLinktype(l);
					l.setLinktype(e);
				}
			}
		}
	}
	
	public void run(){
		execute();
	}
	
  /**
   * Get all skeleton points of one chain as XPoints.
   */
  private SimpleList getPoints(List chain){
    SimpleList points = new SimpleList();
    clearMarks(chain);
    XPoint so,p;
    boolean nsh,sh;
		nsh = sh = false;
    for(ListItem i = chain.first(); i!=null; i = i.next()){
      SKR v = (SKR)i.value();
      SkEdge s, e;
      s = v.first();
      e = s;
      so = null;
      if((v.base() instanceof XPoint)) so = (XPoint)v.base();
      if((v.base() instanceof XSegment)) so = ((XSegment)v.base()).target();
      if(s!=null) do{
				// sh carries the previous edge's state, so a point is skipped when either
				// neighboring region was already visited.
				if(e.opposite(v) != null) nsh = e.opposite(v).mark;
				else nsh = false;
				if((nsh==false) && (sh==false)){
						if(e.left() == v){
							p = e.source();
	    			}else{
							p = e.target();
	    			}
	    			// The region's own base point, or segment target, is not reported as a
	    			// skeleton point.
	    			if(((so==null) || (so.equals(p)==false)) && ((e.linktype() == SkEdge.FREE) || (e.linktype() == SkEdge.LINK_FORWARD))) points.add(p);
				}
				e = v.next(e);
				sh = nsh;
      }while((e!=null) && (e!=s));
      v.mark = true;
    }
    return points;
  }

  /**
   * Get all skeleton points of the first chain as XPoints.
   */
  public SimpleList getPoints(){
  	if(chains.empty()) return new SimpleList();
    return getPoints((List)chains.first().key());
  }

  /**
   * Build all skeleton points as XPoints of chain #chainnr.
   */
  public SimpleList getPoints(int chainnr){
    ListItem i = chains.at(chainnr);
    if(i==null) return null;
    return getPoints((List)i.key());
  }

}
