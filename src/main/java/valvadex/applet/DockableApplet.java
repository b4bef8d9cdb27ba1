package valvadex.applet;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *The DockableApplet class provides methods to dock or undock an applet.
 */
public class DockableApplet extends ApplicationApplet implements ActionListener
{
    /**
     * Close mode: redocks the applet and closes its window.
     */
    public final static byte REDOCK_APPLET=6;

	/**
	 * While undocked, these fields replace the ApplicationApplet modes. The default close mode
	 * redocks instead of closing.
	 */
	private byte _close_mode=REDOCK_APPLET;
	private byte _exit_mode=DESTROY_APPLET;
	/**
	 * The container the applet was taken from. It is non-null exactly while the applet is
	 * undocked.
	 */
	private Container _appletframe=null;
	// the empty Panel that takes the applet's place in _appletframe while it is undocked
	private Panel _placeholder=null;
	
	/**
	 * docks the applet
	 */
	public final void dockApplet()
	{
		// Docking an applet that is already docked does nothing. The current parent must be a
		// Frame; it is disposed, as each undocking builds a new one.
		if ( _appletframe == null )
			return;

		Frame frame=(Frame)getParent();
		frame.setVisible(false);
		frame.remove(this);
		frame.dispose();
		
		_appletframe.invalidate();
		_appletframe.remove(_placeholder);
		_appletframe.add(this,"Center");
		_appletframe.validate();
		validate();
		onDocking();
		
		// Cleared last, so onDocking still sees the undocked close and exit modes.
		_appletframe = null;
	}
	
	/**
	 * called when the applet is docked
	 */
	public void onDocking()
	{
	}
	
    /**
     * Sets the close mode of an applet.
     *
     * @param closemode the close mode
     */	
	public void setCloseMode(int closemode)
	{
		// A mode set while undocked lives only in this class's fields and no longer applies once
		// the applet is docked again.
		if ( _appletframe != null )
			_close_mode=(byte)closemode;
		else
			super.setCloseMode(closemode);
	}

    /**
     * Sets the exit mode of an applet.
     *
     * @param exitmode the exit mode
     */	
	public void setExitMode(int exitmode)
	{
		if ( _appletframe != null )
			_exit_mode=(byte)exitmode;
		else
			super.setExitMode(exitmode);
	}
	
	public byte getExitMode()
	{
		if ( _appletframe != null )
			return _exit_mode;
		else
			return super.getExitMode();
	}
	
	public byte getCloseMode()
	{
		if ( _appletframe != null )
			return _close_mode;
		else
			return super.getCloseMode();
	}

	/**
	 * called when the applet is undocked
	 */
	public void onUndocking(AppletFrame newframe,Container oldcontainer)
	{
	}
	
	/**
	 * handles the different close and exit action for docking applets
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Events are handled only while the direct parent is an AppletFrame.
		if ( !(getParent() instanceof AppletFrame) )
			return;
		
		AppletFrame frame=(AppletFrame)getParent();
		byte action=NOTHING;
		if ( e.getActionCommand()==frame.applet_close_command )
			action=_close_mode;

		if ( e.getActionCommand()==frame.applet_exit_command )
			action=_exit_mode;

		if ( e.getActionCommand()==frame.applet_new_applet_command )
			createNewAppletInstance();
		
		switch (action)
		{
			case DESTROY_APPLET:
				getApplicationContext().destroyApplet(this);
				break;
			case REDOCK_APPLET:
				dockApplet();
				break;
			case NOTHING:
				break;
			case STOP_APPLET:
				getApplicationContext().stopApplet(this);
				break;
			case STOP_ALL_APPLETS:
				getApplicationContext().stopAllApplets();
				break;
			case DESTROY_ALL_APPLETS:
				getApplicationContext().destroyAllApplets();
				break;
			case HIDE_WINDOW:
				frame.setVisible(false);
				break;
		}
	}

	/**
	 * creates an application frame with a size using width and height and creates an undocked applet
	 */
	public final void undockApplet(String title, int width, int height)
	{
		if ( _appletframe != null )
			return;
			
		// The old container is remembered for dockApplet, and an empty Panel fills its Center
		// slot.
		_appletframe = getParent();
			
		AppletFrame frame=new AppletFrame(title,this);

		_appletframe.remove(this);
		_appletframe.add(_placeholder=new Panel(),"Center");
		
		frame.add(this,"Center");
		// The hook runs once the applet is inside the new frame, before the frame is sized and
		// shown.
		onUndocking(frame,_appletframe);
		
		frame.setSize(width, height);
		frame.setVisible(true);
		frame.validate();
		validate();
	}
}
