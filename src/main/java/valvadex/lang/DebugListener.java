package valvadex.lang;

/**
 * Receives the progress of an algorithm that reports its steps, such as the Skeleton.
 */
public interface DebugListener {
/** the algorithm starts */
public void reset(Object source, Object info);
/** one step at the given depth, the stepcount-th overall */
public void step(Object source, int depth, int stepcount, String name, Object[] data);
/** the algorithm has ended */
public void finish(Object source, Object info);
}
