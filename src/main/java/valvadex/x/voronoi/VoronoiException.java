package valvadex.x.voronoi;

/**
 * Signals an error of the skeleton computation.
 */
public class VoronoiException extends RuntimeException {
  /**
   * Error codes stored in errorcode; NO_ENDCUT is raised when a final merge finds no cut or ends
   * without a segment to cut at.
   */
  public static final int NO_ERROR = 0;
  public static final int INVALID_POLYGON = 1;
  public static final int ILLEGAL_SKELETON_BASE = 2;
  public static final int ILLEGAL_SKELETON_EDGE = 3;
  public static final int NON_VALID_BASE_EDGE = 4;
  public static final int NO_ENDCUT = 5;

  public int errorcode = NO_ERROR;
  /**
   * Arbitrary Argument of the error.
   */
  public Object argument;

  /**
   * Creates an exception for the given error code without argument.
   */
  public VoronoiException(int errorcode){
    super(getErrorString(errorcode,null));
    this.errorcode = errorcode;
    this.argument = null;
  }

  /**
   * Creates an exception for the given error code and argument.
   */
  public VoronoiException(int errorcode, Object arg){
    super(getErrorString(errorcode,arg));
    this.errorcode = errorcode;
    this.argument = arg;
  }

  /**
   * Builds the message from the code; an unlisted code gives "Unknown Error", and a null argument
   * is printed as "null".
   */
  private static String getErrorString(int errorcode, Object arg){
    String s = "Unknown Error";
    switch(errorcode){
      case NO_ERROR:
        s = "No Error.";
        break;
      case INVALID_POLYGON:
        s = "Invalid Polygon " + arg + ".";
        break;
      case ILLEGAL_SKELETON_BASE:
        s = "Illegal Skeleton-Base " + arg + ".";
        break;
      case ILLEGAL_SKELETON_EDGE:
        s = "Illegal Skeleton Edge " + arg + ".";
        break;
      case NON_VALID_BASE_EDGE:
        s = "Base-Edge " + arg + " is not valid.";
        break;
      case NO_ENDCUT:
        s = "No Endcut encountered while merging.";
        break;
    }
    return s;
  }
}
