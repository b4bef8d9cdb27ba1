package valvadex.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

/**
* The ApplicationStub class helps to manage its applet.
* 
* It holds the applet's frame (if any), its close and exit modes and runs the
* applet's init, start, stop and destroy life cycle.
* 
* The ApplicationContext controls the stub through the AppletControl interface,
* which it returns from its getAppletControl method.
*/
public class ApplicationStub implements AppletControl, AppletStub, ActionListener
{
	private boolean _active;
	private Applet _applet;
	private ApplicationContext _context;
	
	private byte _close_mode=DESTROY_APPLET;
	/**
	 * Both modes default to 3, which is destroy applet; the values 0 to 5 match the names in
	 * toString and the cases in actionPerformed.
	 */
	private byte _exit_mode=DESTROY_APPLET;
    
	/**
	 * the applet frame, or null if the applet is placed in a container
	 */
	private AppletFrame _frame=null;
	
	/**
	 * the frame whose menu settings init copies to the new frame before the applet's init, or null
	 */
	Frame _settings=null;
	
	/**
	 * True from the start of start() until the end of stop(), so the applet's own start and stop
	 * methods both see it as active.
	 */
	public boolean isActive()
	{
		return _active;
	}
	
	/**
	 * The applet is stopped before its frame, or the applet itself when it sits in a container, is
	 * hidden.
	 */
	void stop()
	{
		_applet.stop();
		_active = false;
		if ( _frame != null )
			_frame.setVisible(false);
		else
			_applet.setVisible(false);
	}
	
	/**
	 * Called when the size of an applet changes. Changes the applet frame to that size.
	 */
	public void appletResize(int width,int height)
	{
		if ( _frame != null )
			_frame.setSize(width,height);
	}
	
	/**
	 * forms the applet stub to a string
	 */
	public String toString()
	{
		String result=getClass().getName()+"[applet="+_applet+",";
		
		if ( _active )
			result+="active,close_mode=";
		else
			result+="inactive,close_mode=";	
			
		// A mode outside 0 to 5 adds no name after "close_mode=" or "exit_mode=".
		switch (_close_mode)
		{
			case NOTHING:
				result+="NOTHING";
				break;
			case HIDE_WINDOW:
				result+="HIDE_WINDOW";
				break;
			case STOP_APPLET:
				result+="STOP_APPLET";
				break;
			case DESTROY_APPLET:
				result+="DESTROY_APPLET";
				break;
			case STOP_ALL_APPLETS:
				result+="STOP_ALL_APPLETS";
				break;
			case DESTROY_ALL_APPLETS:
				result+="DESTROY_ALL_APPLETS";
				break;
		}
		
		result+=",exit_mode=";
		switch (_exit_mode)
		{
			case NOTHING:
				result+="NOTHING";
				break;
			case HIDE_WINDOW:
				result+="HIDE_WINDOW";
				break;
			case STOP_APPLET:
				result+="STOP_APPLET";
				break;
			case DESTROY_APPLET:
				result+="DESTROY_APPLET";
				break;
			case STOP_ALL_APPLETS:
				result+="STOP_ALL_APPLETS";
				break;
			case DESTROY_ALL_APPLETS:
				result+="DESTROY_ALL_APPLETS";
				break;
		}
		
		result+=",frame="+_frame+"]";
		return result;
	}

    public void setCloseMode(byte closemode){ _close_mode=closemode; }
    public void setExitMode(byte exitmode){ _exit_mode=exitmode; }
    
    public byte getExitMode(){return _exit_mode;}
    public byte getCloseMode(){ return _close_mode; }

    /**
     * returns an applet stub for an applet.
     * 
     * @param context the applet context of the stub
     * @param applet the applet, that uses the stub
     */
	ApplicationStub(ApplicationContext context,Applet applet)
	{
		_context=context;
		_applet=applet;
		_active=false;
	}

	/**
	 * destroys the applet, removes it from its frame and disposes the frame
	 */
	void destroy()
	{
		// The applet is destroyed before it is detached; only a framed applet is taken out of its
		// parent and its frame disposed, while one placed with init(Container,int) stays in its
		// container. A new init builds a new frame.
		_applet.destroy();
		
		if ( _frame == null )
			_frame = null;
		else
		{
			if ( _applet.getParent() != null )
				_applet.getParent().remove(_applet);
			_frame.dispose();
		}
	}
	
	/**
	 * returns frame to this stub or null
	 */
	public Frame getFrame()
	{
		return _frame;
	}
	
	/**
	 * returns codebase
	 */
	public URL getCodeBase()
	{
		return _context.getCodeBase();
	}

	/**
	 * returns documentbase
	 */
	public URL getDocumentBase()
	{
		return _context.getDocumentBase();
	}

	/**
	 * ActionListener interface. Handles the close, exit and new applet commands of the frame.
	 */	
	public void actionPerformed(ActionEvent e)
	{
		byte action=NOTHING;
		// Commands are compared by reference with the frame's own strings, so the event must carry
		// those exact instances. Any other command leaves the action at NOTHING.
		if ( e.getActionCommand()==_frame.applet_close_command )
			action=_close_mode;

		if ( e.getActionCommand()==_frame.applet_exit_command )
			action=_exit_mode;

		// A new applet is created in addition to any close or exit action, not instead of it.
		if ( e.getActionCommand()==_frame.applet_new_applet_command )
			createNewAppletInstance();
	
		switch (action)
		{
			case DESTROY_APPLET:
				_context.destroyApplet(_applet);
				break;
			case NOTHING:
				break;
			case STOP_APPLET:
				_context.stopApplet(_applet);
				break;
			case STOP_ALL_APPLETS:
				_context.stopAllApplets();
				break;
			case DESTROY_ALL_APPLETS:
				_context.destroyAllApplets();
				break;
			case HIDE_WINDOW:
				if ( _frame != null )
					_frame.setVisible(false);
				else
					_applet.setVisible(false);
				break;
		}
	}
	
	/**
	* Starts the applet. Makes the frame or applet visible and starts the applet.
	*/
	void start()
	{
		// The window is shown and the stub marked active before the applet's start runs.
		if ( _frame != null )
			_frame.setVisible(true);
		else
			_applet.setVisible(true);
			
		_active = true;
		_applet.start();
	}


    /**
     * creates, registers and starts a new instance of the applet class
     * using the settings and frame size of this stub
     */
    public void createNewAppletInstance()
    {
        try
        {
	        // The applet class needs a public no-argument constructor. Any exception during
	        // creation or setup is passed on; an applet registered before it stays registered.
	        Applet applet=_applet.getClass().newInstance();
	        _context.registerApplet(applet,"");
	        AppletControl ctrl=_context.getAppletControl(applet);
			
	        // The new instance copies this stub's modes, so it closes and exits the same way.
	        ctrl.setExitMode(_exit_mode);
	        ctrl.setCloseMode(_close_mode);
	
			((ApplicationStub)ctrl)._settings=_frame;
			
			// The hook runs before the new instance is initialized and started.
			if ( _applet instanceof ApplicationApplet )
				((ApplicationApplet)_applet).onCreateNewAppletInstance(applet);
	
			// The new frame takes this frame's current title and size, not the size given to init.
			Dimension d=_frame.getSize();
	        _context.initApplet(applet,_frame.getTitle(),d.width,d.height);
	        _context.startApplet(applet);
        }
        catch (Exception ex){ throw new RuntimeException(ex); }
    }	
	
	/**
	 * parameters are not supported, always returns null
	 */
	public String getParameter(String name)
	{
		return null;
	}
	
	/**
	 * initialize the applet stub
	 */
	void init(String title,int width,int height)
	{
		// The applet is put in the Center of a new frame and initialized, but nothing is shown
		// until start.
		_frame = new AppletFrame(title,this,width,height);
		_frame.applySettings(_settings);
		_frame.add(_applet,"Center");
		_applet.init();
	}

	/**
	 * initialize the applet stub
	 */
	void init(Container parent,int pos)
	{
		// With no frame, start and stop toggle the applet's own visibility. It stays hidden until
		// start.
		_frame = null;
		parent.add(_applet,pos);
		_applet.setVisible(false);
		_applet.init();
	}
	
	/**
	* returns the context of the applet using this stub
	*/
	public AppletContext getAppletContext()
	{
		return _context;
	}
	
}
