package valvadex.awt;

import valvadex.awt.event.ObjectEvent;
import valvadex.awt.event.ObjectListener;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 * Event multicaster for ObjectListeners, built on the AWT multicaster.
 */
public class ValvadexEventMulticaster extends AWTEventMulticaster implements ObjectListener
{
	/**
	 * The casts hold because add only chains ObjectListeners.
	 */
	public void doModification(ObjectEvent e)
	{
		((ObjectListener)a).doModification(e);
		((ObjectListener)b).doModification(e);
	}

	protected  ValvadexEventMulticaster(EventListener a, EventListener b)
	{
		super(a,b);
	}
	        
	/**
	 * Chains two listeners into a ValvadexEventMulticaster, so the result is an ObjectListener.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b)
	{
		// With a null side, the other listener is returned unwrapped. No multicaster is built for
		// a single listener.
		if (a == null) return b;
		if (b == null) return a;
		return new ValvadexEventMulticaster(a, b);
	}

	/**
	 * Removes a listener from this multicaster and keeps the result an ObjectListener.
	 */
	protected EventListener remove(EventListener oldl)
	{
		// A direct child is replaced by its sibling; otherwise both sides are searched. If nothing
		// changed, this same node is returned. Rebuilding uses this class's addInternal, so the
		// result is still an ObjectListener.
		if (oldl == a) return b;
		if (oldl == b) return a;
		EventListener a2 = removeInternal(a, oldl);
		EventListener b2 = removeInternal(b, oldl);
		if (a2 == a && b2 == b) return this;
		return addInternal(a2, b2);
	}

	public static ObjectListener add(ObjectListener a, ObjectListener b)
	{
		return (ObjectListener)addInternal(a, b);
	}
	        
	public void finishModification(ObjectEvent e)
	{
		((ObjectListener)a).finishModification(e);
		((ObjectListener)b).finishModification(e);
	}

	public void cancelModification(ObjectEvent e)
	{
		((ObjectListener)a).cancelModification(e);
		((ObjectListener)b).cancelModification(e);
	}

	        
	/**
	 * Handle an action performed event.
	 */
	public void actionPerformed(ObjectEvent e)
	{
		((ObjectListener)a).actionPerformed(e);
		((ObjectListener)b).actionPerformed(e);
	}
	        
	// Removals

	/**
	 * Removes the old ObjectListener from the listener l
	 * and returns the resulting multicast listener.
	 */
	public static ObjectListener remove(ObjectListener l, ObjectListener oldl)
	{
		// removeInternal calls the remove override on multicaster nodes. Removing the only
		// listener gives null.
		return (ObjectListener) removeInternal(l, oldl);
	}
	        
	public void startModification(ObjectEvent e)
	{
		((ObjectListener)a).startModification(e);
		((ObjectListener)b).startModification(e);
	}
}
