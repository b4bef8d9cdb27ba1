package valvadex.awt;

import valvadex.applet.DockableApplet;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 *The DockBar class is a symbolbar, which controls a DockableApplet 
 */
 public class DockBar extends Symbolbar implements HierarchyListener
{
	private DockableApplet _applet;

	private String _applet_title;
	private int _applet_width;
	private int _applet_height;
		
	/**
     * Construct a Dockbar instance.
     * 
     * @param dockSymbols Image of the dock symbols used in the dock bar.
     */
	public DockBar(String name,Image dockSymbols)
	{
		super(name,3);
		
		// Symbols are 18x18 cells of one image, at x 0, 18 and 36, each with a second cell 54
		// pixels, three cells, to the right.
		add(new SymbolImageButton("New Applet","new",
			dockSymbols, new Rectangle(0,0,18,18),dockSymbols, new Rectangle(54,0,18,18),false));

		SymbolImageStatusButton dockButton=
		new SymbolImageStatusButton("Dock","dock",dockSymbols, dockSymbols,2,false);
		// Status 0 offers undocking and status 1 offers redocking; processActionEvent switches
		// between them.
		dockButton.setStatus(0,"Undock Applet",new Rectangle(18,0,18,18), new Rectangle(72,0,18,18));
		dockButton.setStatus(1,"Redock Applet",new Rectangle(36,0,18,18), new Rectangle(90,0,18,18));
		
		add(dockButton);
		alignment=ALIGN_RIGHT;
	}

	/**
     * Construct a Dockbar instance.
     * 
     * @param dockSymbols Image of the dock symbols used in the dock bar.
     */
	public DockBar(String name,DockableApplet applet,String title,int width,int height,Image dockSymbols)
	{
		this(name,dockSymbols);
		setApplet(applet);
		setAppletData(title,width,height);
	}

	/**
	 * sets the applet component
	 */
	public void setApplet(DockableApplet applet)
	{
		if ( _applet!=null )
			_applet.removeHierarchyListener(this);
		_applet=applet;
		if ( _applet!=null )
			_applet.addHierarchyListener(this);
	}

	/**
	 * The applet changes its parent whenever it is docked, by this bar or by closing its undocked
	 * window, so the dock button offers undocking again. The moves of undockApplet come before
	 * processActionEvent sets the redock status.
	 */
	public void hierarchyChanged(HierarchyEvent e)
	{
		if ( (e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED)!=0 )
			((SymbolImageStatusButton)element("dock")).setStatus(0);
	}

	/**
	 * Handles the events of the dock bar. Links the actions of the buttons to
	 * the applet.
	 */
	public void processActionEvent(ActionEvent e)
	{
		super.processActionEvent(e);
		// Commands are compared by reference. This matches only when the button's command is the
		// same interned literal. setApplet and setAppletData must have been called before any
		// event arrives.
		if ( e.getActionCommand()=="new" )
			_applet.createNewAppletInstance(_applet_title,_applet_width,_applet_height);

		if ( e.getActionCommand()=="dock" )
		{
			SymbolImageStatusButton dockButton=(SymbolImageStatusButton)element("dock");

			// Status 0 means the applet is docked, so pressing the button undocks it.
			if ( dockButton.status()==0 )
			{
				_applet.undockApplet(_applet_title,_applet_width,_applet_height);
				dockButton.setStatus(1);
			}
			else
			{
				_applet.dockApplet();
				dockButton.setStatus(0);
			}
		}
	}

	/**
	 * sets the title and size used for new and undocked applet frames
	 */
	public void setAppletData(String title,int width,int height)
	{
		_applet_title=title;
		_applet_width=width;
		_applet_height=height;
	}
}
