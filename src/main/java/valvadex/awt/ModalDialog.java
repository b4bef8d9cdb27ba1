package valvadex.awt;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;

/**
 * This is a simple class for allowing modal dialog boxes.
 * Actually this class does not provide a real modal dialog,
 * becuase on such a dialog, the user can still catch the parent
 * window press the menubar, but he can not work with the dialog anymore.
 * On this modal dialog anyway the user can commit any input 
 * (MouseEvent, KeyEvent, etc.), but all but the dialog 
 * windows are frozen. So looking from the use case, this solution is nearly equivalent.
 * 
 * <br>
 * <br><b>Usage:</b>
 * <pre>
 * ModalDialog dlg = new ModalDialog(frame, "Title");
 * dlg.setLayout(xyz);
 * dlg. ... // add components far example
 * dlg.showModal();
 * </pre>
 */
public class  ModalDialog extends Dialog {

    /**
     * this is the wellknown constructor which needs a parent frame
     * @param frame the parent
     */
public ModalDialog(Frame frame) {
	// Passing true makes the underlying Dialog modal; showModal() layers its own waiting on top of
	// that.
	super(frame,true);
	setBackground(Color.lightGray);
}
    /**
     * as the Dialog constructor, but allows only a parent frame
     * @param frame the parent
     * @param modalDialog the dialog title
     */
public ModalDialog(Frame frame, String modalDialog) {
	super(frame,modalDialog,true);
	setBackground(Color.lightGray);
}
    /**
     * this one makes a default frame as the needed parent
     * @param modalDialog the dialog title
     */
public ModalDialog(String modalDialog) {
	// A new, never-shown Frame becomes the owner, so no caller frame is needed.
	super(new Frame(),modalDialog,true);
	setBackground(Color.lightGray);
}
    /**
     * this method is overridden, therefore the end of the messageThread
     * can be detected
     */
public synchronized void hide() {
	super.hide();
	// newthread is non-null only while showModal() is waiting, so notify() wakes exactly that
	// wait. If hide() is called from the helper thread itself, that thread is stopped.
	if (newthread != null) {
		notify();
		if (newthread == Thread.currentThread()) 
			newthread.stop();
		}
}
    /**
     * This routine should be used instead of show() at dialogs!
     * This method stops the current, or rather the parent thread and waits on a new thread for 
     * the user to commit changes arround it.
     */
public void showModal() {
	// show every property and start that messageThread
	String vendor = System.getProperty("java.vendor");
	System.out.println("java.vendor     : "+vendor);
	System.out.println("java.vendor.url : "+System.getProperty("java.vendor.url"));
	System.out.println("java.version    : "+System.getProperty("java.version"));
	System.out.println("os.name         : "+System.getProperty("os.name"));
	System.out.println("os.arch         : "+System.getProperty("os.arch"));
	System.out.println("os.version      : "+System.getProperty("os.version"));
	// For a null vendor or this one vendor string, the dialog is only shown. newthread stays null,
	// so hide() skips notify().
	if (vendor==null || vendor.equals("Netscape Communications Corporation") ) {   // the dialog as "modal" 
		show();
		newthread=null; // that's why hide() runs without problems
		}
	else	{
		// show() and start() run under the lock, and wait() releases it. A hide() from the helper
		// therefore blocks until the wait has begun, and the wakeup cannot be lost.
		synchronized (this) {
			org = Thread.currentThread();
			newthread = new AWTDoubleThread(org);
			show();
			newthread.start();
			try  { wait();                                 } // waiting for the user to commit changes on this dialog
			catch (InterruptedException ioe) 	{ }          // catch the thread exception
			// After wakeup the helper is stopped and cleared, so a later hide() does not notify
			// again.
			newthread.stop();
			newthread = null;                              // rest the thread-pointer
			}
		}
}
//------------------------------------------------- Private stuff ------------------------------
private Thread org = null;                           // default Thread reference
private AWTDoubleThread newthread = null;         // referenz to the thread which will manage the dialog
}
