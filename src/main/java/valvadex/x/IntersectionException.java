package valvadex.x;

/**
* Thrown when two X objects cannot be intersected with each other.
*/

public class IntersectionException extends RuntimeException {
	public IntersectionException(Object source, Object first, Object second) {
		super(source + ": no intersection of " + first + " with " + second);
	}

	public IntersectionException(Object first, Object second) {
		super("no intersection of " + first + " with " + second);
	}
}
