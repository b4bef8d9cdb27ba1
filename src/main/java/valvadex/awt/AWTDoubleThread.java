package valvadex.awt;

/**
 * Runs the run method of another thread in a thread of its own.
 */
public class AWTDoubleThread extends Thread
{
	private Thread org=null;
	
	/**
	 * constructor, stores the original thread
	 */
	public AWTDoubleThread(Thread org){super("AWT-Callback-Double");this.org=org;}
	
	/**
	 * runs the run method of the original thread and resumes the original thread
	 */
	public void run()
	{
		// org's run executes on this thread, not on org. org is resumed only after run returns.
		org.run();
		org.resume();
	}
}
