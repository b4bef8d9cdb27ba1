package valvadex.x;

/**
* The result of an intersection: nothing, one XPoint, an overlap object or a list of hits.
*/

public class Intersection {
	public Intersection() {
		throw new UnsupportedOperationException();
	}

	public Intersection(Object O) {
		throw new UnsupportedOperationException();
	}

	public boolean empty() {
		throw new UnsupportedOperationException();
	}

	public Object object() {
		throw new UnsupportedOperationException();
	}

	public XPoint xpoint() {
		throw new UnsupportedOperationException();
	}

	public int length() {
		throw new UnsupportedOperationException();
	}

	public XPoint xpoint(int i) {
		throw new UnsupportedOperationException();
	}
}
