package valvadex.x;

/**
* The figure that an area intersection gave, with its convex mode.
*/

public class Area {
	public Area() {
		throw new UnsupportedOperationException();
	}

	public Area(Object figure) {
		throw new UnsupportedOperationException();
	}

	public void setConvexMode(byte mode) {
		throw new UnsupportedOperationException();
	}
}
