package valvadex.x;

/**
* A directed line together with the side (1 left, 2 right) that is inside.
*/

public class XHalfplane extends XLine implements AreaIntersectable {
	public XHalfplane(XPoint s, XPoint t, byte orientation) {
		super(s, t);
		throw new UnsupportedOperationException();
	}

	public byte orientation() {
		throw new UnsupportedOperationException();
	}

	public XPolygon getInfiniteXPolygon() {
		throw new UnsupportedOperationException();
	}
}
