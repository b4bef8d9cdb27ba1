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
     * @param title the dialog title
     */
public ModalDialog(Frame frame, String title) {
	super(frame,title,true);
	setBackground(Color.lightGray);
}
    /**
     * this one needs no parent frame
     * @param title the dialog title
     */
public ModalDialog(String title) {
	// The dialog has no owner, so no caller frame is needed and no hidden frame is left behind.
	super((Frame)null,title,true);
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
     * This method blocks the calling thread until the user has committed the dialog and it is
     * hidden.
     */
public void showModal() {
	// show every property, then the dialog
	System.out.println("java.vendor     : "+System.getProperty("java.vendor"));
	System.out.println("java.vendor.url : "+System.getProperty("java.vendor.url"));
	System.out.println("java.version    : "+System.getProperty("java.version"));
	System.out.println("os.name         : "+System.getProperty("os.name"));
	System.out.println("os.arch         : "+System.getProperty("os.arch"));
	System.out.println("os.version      : "+System.getProperty("os.version"));
	// The underlying Dialog is modal, so show() itself blocks until hide(), on the event thread and
	// off it, whatever the vendor. No lock is held around it, so the button's synchronized hide()
	// can run, and newthread stays null.
	show();
}
//------------------------------------------------- Private stuff ------------------------------
private Thread org = null;                           // default Thread reference
private AWTDoubleThread newthread = null;         // referenz to the thread which will manage the dialog
}
