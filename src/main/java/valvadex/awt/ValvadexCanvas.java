package valvadex.awt;

import valvadex.awt.event.ObjectEvent;
import valvadex.awt.event.ObjectListener;

import java.awt.AWTEvent;
import java.awt.Canvas;

/**
 * The ValvadexCanvas Class is a canvas that accepts object listeners
 * and delivers ObjectEvents to them.
 */
public class ValvadexCanvas extends Canvas
{
	/**
	 * Not serialized. Null means no listener, and object events are then dropped.
	 */
	private transient ObjectListener _objectListener=null;

	/**
	 * routes ObjectEvents to processObjectEvent, other events to the default handling
	 * @param event event to send
	 */
	protected void processEvent(AWTEvent event)
	{
		// ObjectEvents skip super.processEvent, so ordinary AWT listeners never receive them.
		if ( event instanceof ObjectEvent )
			processObjectEvent((ObjectEvent) event);
		else
			super.processEvent(event);
	}

	/**
	 * Dispatches an event to the component but it waits a given time of milliseconds
	 * before sending.
	 * @param e event to send
	 * @param ms time to wait in milliseconds.
	 */
	public void dispatchEvent(AWTEvent e,int ms)
	{
		// Each call starts its own thread, so events sent with different delays can arrive in a
		// different order from the calls.
		DispatchThread thread=new DispatchThread(this, e,ms);
		thread.start();
	}

	/**
	 * Removes an object listener from ValvadexCanvas
	 * @param listener listener to remove
	 */
	public synchronized void removeObjectListener(ObjectListener listener)
	{
		// The chain is replaced rather than changed in place. Removing the last listener leaves
		// null.
		_objectListener = ValvadexEventMulticaster.remove(_objectListener, listener);
	}
	
	/**
	 * routes the ObjectEvent to the specific object listener events
	 * @param e event to send to object listener
	 */
	protected void processObjectEvent(ObjectEvent e)
	{
		
		if ( _objectListener == null )
			return;
			
		// IDs 2100 to 2104 map to the five listener methods. Any other ID is ignored.
		switch (e.getID())
		{
			case ObjectEvent.START_MODIFICATION:
				_objectListener.startModification(e);
				break;
			case ObjectEvent.DO_MODIFICATION:
				_objectListener.doModification(e);
				break;
			case ObjectEvent.FINISH_MODIFICATION:
				_objectListener.finishModification(e);
				break;
			case ObjectEvent.CANCEL_MODIFICATION:
				_objectListener.cancelModification(e);
				break;
			case ObjectEvent.ACTION:
				_objectListener.actionPerformed(e);
				break;
			default:
				break;	
		}
	}

	/**
	 * adds an object listener to ValvadexCanvas
	 * @param listener listener to add
	 */
	public synchronized void addObjectListener(ObjectListener listener)
	{
		_objectListener = ValvadexEventMulticaster.add(_objectListener, listener);
		// Like AWT's own addXxxListener, this turns on the new event model; without it
		// dispatchEvent never calls processEvent for an ObjectEvent.
		enableEvents(0);
	}

}
