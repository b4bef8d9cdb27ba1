package valvadex.x;

/**
* An X object that bounds an area, so that its area can be intersected with other areas.
*/

public interface AreaIntersectable {
}
