package valvadex.gui;

/**
	A ScreenTransformException signals, that an object could not be transformed
	by a ScreenTransformation.
	The transformation and the object are stored in the exception.
*/

public class ScreenTransformException extends RuntimeException
{


/**
 * Public so handlers can inspect the failing object and transformation.
 */
public Object object;
public ScreenTransformation transformation;

public ScreenTransformException(String message, ScreenTransformation transformation, Object value)
{
 super(message);
 this.transformation=transformation;this.object=value;
}

public ScreenTransformException(ScreenTransformation transformation, Object value)
{
// Both value and transformation must be non-null here, since toString() is called on them.
this("Error transforming "+value.toString()+" by "+transformation.toString()+".",transformation,value);
}

}
