package valvadex.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
* shows hint in a different thread using the AWT.
* Just call showHint on mouse events with the hint text for the current
* mouse position (or null).
* It shows the hints and restores the screen after some time.
*/
public class Hint extends Thread
{
	/**
	 * Padding in pixels: the box is 3 wider on each side of the text, and the baseline sits 4
	 * above its bottom edge.
	 */
	private static final int spacx=3;
	private Container parent;
	private Rectangle pos;
	private Rectangle restpos;
	private Image off;
	private Component[] components;
	private boolean[] needsrefresh;
	private String hint;
	private boolean visible;
	private boolean reset;
	private int sleeptime;
	private int showtime;
	private Font font;
	private boolean sleeping;
	private boolean dontsleep;
	/**
	 * Offset of the box from the mouse point, 15 pixels below by default.
	 */
	public int distx;
	public int disty;
	
	public Hint(Container parent)
	{
		off=null;
		pos=null;
		hint=null;
		distx=0;
		disty=15;	
		visible=false;
		reset=true;
		// The hint waits 1000 ms before appearing and stays 5000 ms unless reset.
		sleeptime=1000;
		showtime=5000;
		dontsleep=false;
		sleeping=false;

		this.parent=parent;
		components=null;


		pos = new Rectangle(0,0,100,100);
		restpos = new Rectangle(0,0,100,100);
		font = new Font("Helvetica",Font.PLAIN,10);

		// The thread starts inside the constructor, so every field is set first. As a daemon it
		// does not keep the program alive.
		this.setDaemon(true);
		this.start();
	}

	/**
	* Marks all components overlapped by the hint box as needing a repaint.
	*/			
	public void BackupScreen()
	{
		// Nothing is copied. This only records which components the box overlaps, so restoreScreen
		// repaints just those.
		for (int i=0;i<components.length;i++)
		{
			Rectangle rect=components[i].bounds();
			if ( rect != null && rect.intersects(pos) )
				needsrefresh[i]=true;
			else
				needsrefresh[i]=false;
		}
	}

	/**
	* gets all components in parent and saves them in an array.
	*/			
	public void init()
	{
		// Components are listed once. Ones added to the parent later are neither painted over nor
		// refreshed.
		if (components != null)
			return;
	
		components=new Component[parent.countComponents()];
		needsrefresh=new boolean[components.length];
		for ( int i=0;i<components.length;i++)
		{
			components[i]=parent.getComponent(i);
			needsrefresh[i]=false;
		}
	}
	
	/**
	* Paints the hint box into the graphics of a component located at x,y.
	*/
	private void paint(Graphics g,int x,int y)
	{
		// The box is in parent coordinates and is shifted into the component's own ones. The clip
		// is one pixel larger because drawRect covers width+1 by height+1.
		g.clipRect(pos.x-x,pos.y-y,pos.width+1,pos.height+1);
		g.setColor(Color.yellow);
		g.fillRect(pos.x-x,pos.y-y,pos.width,pos.height);
		g.setColor(Color.black);
		g.drawRect(pos.x-x,pos.y-y,pos.width,pos.height);
		g.setFont(font);
		g.drawString(hint,pos.x-x+Hint.spacx,pos.y-y+pos.height-1-Hint.spacx);
	}
	
	/**
	* Paint the hint on the gfx screen
	*/			
	private void paintHint()
	{
		if (hint == null)
			return;
		
		init();
			
		Graphics g;

		g=parent.getGraphics();
		// The size must be computed before BackupScreen, so the overlap test uses the new box.
		setSize(g);
		g.dispose();

		BackupScreen();
		
		// Every component is painted; the clip keeps the drawing inside the box.
		for (int i=0;i<components.length;i++)
		{
			Graphics gfx;
			Point loc=components[i].location();
			gfx=components[i].getGraphics();
			paint(gfx,loc.x,loc.y);
			gfx.dispose();
		}
		visible=true;
	}
	
	/**
	* Restores the screen by repainting the components covered by the hint.
	*/			
	private void restoreScreen()
	{
		if ( needsrefresh == null || components == null )
			return;
			
		for (int i=0;i<needsrefresh.length;i++)
			if ( needsrefresh[i] && components[i] != null )
				components[i].repaint();
		visible=false;
	}
	
	/**
	* Hint thread. Waits to be notified, then waits the sleep time; if no reset
	* happened meanwhile, shows the hint for the show time and restores the screen.
	*/			
	public synchronized void run()
	{
		setPriority(MIN_PRIORITY);
		try
		{
		while (true)
		{
			// Run holds the monitor except while waiting, so showHint's changes and notifyAll take
			// effect only during a wait. Any notify ends the current wait early.
			reset=false;
			if (dontsleep == false)
				wait();
			// dontsleep skips waiting for a notify when a new hint came in while one was pending
			// or shown.
			dontsleep=false;
			if (reset == false)
			{
				sleeping=true;
				wait (sleeptime);	
				sleeping=false;
			
				if (reset == false)
				{
					paintHint();
					wait (showtime);	
					restoreScreen();
				}
			}
		}
		}
		catch (InterruptedException ex)
		{}
	}

	/**
	* Calculates the size of the hint box.
	*/		
	private void setSize(Graphics g)
	{
		FontMetrics fm;

		fm=g.getFontMetrics(font);
		// For text 40 pixels wide the box is 46 wide; its height is the font height plus 3.
		pos.width=fm.stringWidth(hint)+2*spacx;

		pos.height=fm.getHeight()+spacx;
		restpos.reshape(pos.x,pos.y,pos.width,pos.height);
	}
	
	/**
	* Sets a hint to be displayed after mouse move, up or enter events and some milliseconds.
	* Drag, down and exit events cancel a pending or visible hint.
	*/	
	public synchronized void showHint(Event evt,String hint)
	{
		if (evt.id==Event.MOUSE_MOVE ||
			evt.id==Event.MOUSE_UP	||
			evt.id==Event.MOUSE_ENTER)
		{
			// A new hint replaces one that is pending or shown: reset cancels the current cycle,
			// and dontsleep restarts the delay without another notify.
			if (( visible || sleeping ) && hint != null)
			{
				if (hint != null)
					dontsleep=true;

				reset=true;
			}
			
			// evt.target must be a Component. The box goes at the mouse point in the parent plus
			// the offset.
			Point loc=((Component)evt.target).location();
			pos.x=loc.x+evt.x+distx;
			pos.y=loc.y+evt.y+disty;
					
			this.hint=hint;
			// A null hint with nothing pending does not wake the thread.
			if ( this.hint != null || visible || sleeping)
				this.notifyAll();
		}

		if (evt.id==Event.MOUSE_DRAG ||
		    evt.id==Event.MOUSE_DOWN ||
		    evt.id==Event.MOUSE_EXIT)
		{
			// Drag, down and exit cancel only a pending or visible hint. The new hint is still
			// stored.
			if ( sleeping || visible )
			{
				reset=true;
				this.notifyAll();
			}
			this.hint=hint;
		}	
	}		
}
