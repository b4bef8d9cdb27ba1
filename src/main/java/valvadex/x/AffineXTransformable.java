package valvadex.x;

/**
* An X object that affine transformations move.
*/

public interface AffineXTransformable {
	/** applies x' = m00*x + m01*y + m02, y' = m10*x + m11*y + m12 */
	public void transform(double m00, double m01, double m02, double m10, double m11, double m12);
}
