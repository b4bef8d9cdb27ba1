package valvadex.awt;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * Thread that delivers an event to a component after a delay.
 */
public class DispatchThread extends Thread
{
	private AWTEvent _event;
	private Component _component;
	private int _delay;

	/**
	 * constructor
	 * @param component the component which is called
	 * @param event the event that is send
	 * @param ms the time to wait in milliseconds
	 */
	public DispatchThread(Component component,AWTEvent event,int ms)
	{
		_event=event;
		_component=component;
		_delay=ms;
	}
	
	/**
	 * waits for some ms and then delivers the event
	 */
	public synchronized void run()
	{
		// Nothing is sent if the component or the event is missing.
		if ( _component==null || _event==null )
			return;

		try
		{
			// A delay of 0 waits until notified rather than not at all. A negative delay throws,
			// which is caught, so the event is sent at once.
			wait(_delay);
		}
		catch (Exception e){}

		System.out.println("Deliver Event "+_event);
		_component.dispatchEvent(_event);
	}

}
