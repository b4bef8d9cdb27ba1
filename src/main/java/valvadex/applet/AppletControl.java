package valvadex.applet;

import java.awt.Frame;

/** control methods for applets that valvadex.applet.ApplicationContext
initializes and keeps in a list. Get one of these objects from an
applet in this list by calling <code> getAppletControl</code>. Allows
to do some more fine tuning of the applet as opening and closing its
frame */
public interface AppletControl {

/** 0 */
static public final byte	NOTHING = 0;
/** 1, when close hide the window associated with this applet */
static public final byte	HIDE_WINDOW = 1;
/** 2, when close stop the applet */
static public final byte        STOP_APPLET = 2;
/** 3, when close destroy the applet */
static public final byte	DESTROY_APPLET = 3;
/** 4, when close stop all applets */
static public final byte	STOP_ALL_APPLETS = 4;
/** 5, when close destroy all applets. this is the highest assigned number for
close and exit mode */
static public final byte        DESTROY_ALL_APPLETS = 5;
/**
5,  highest number of all close modes */
static public final byte		CLOSE_EXIT_MAX_ID = 5;

/**
sets the method ApplicationContext uses to close the frame if
the user hits the close button of the window */
public void setCloseMode(byte closemode);
/**
sets the exit mode of the applet */
public void setExitMode(byte exitmode);
/**
gets the exit mode of the applet */
public byte getExitMode();
/**
gets the method ApplicationContext uses to close the frame if
the user hits the close button of the window */
public byte getCloseMode();
/** get the Frame belonging to that applet */
public Frame getFrame();
}
