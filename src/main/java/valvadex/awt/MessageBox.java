/*
 * Shows a modal message dialog whose buttons are picked by a bit mask. start puts the message in
 * the center, builds one button per set flag through addButtons and setButton, and packs the
 * dialog. It must run before getAnswer, which shows the dialog modally and returns the code that
 * action stored. Answer stays mrNone until one of the dialog's buttons is pressed.
 */
package valvadex.awt;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

/**
 * The MessageBox Class provides an Message Box Class choosing the Buttons.
 * @see ModalDialog
 */
public class MessageBox extends ModalDialog
{
    protected Button[] buttons;
    protected short[] btypes;
    protected MultiLineLabel label;
    public short Answer;

    public static final short mtWarning=3;
    public static final short mtError=4;
    public static final short mtInformation=1;
    public static final short mtConfirmation=2;
    public static final short mtCustom=0;
    
    public static final short mbYes=1;
    public static final short mbNo=2;
    public static final short mbOk=4;
    public static final short mbCancel=8;
    public static final short mbHelp=16;
    public static final short mbAbort=32;
    public static final short mbRetry=64;
    public static final short mbIgnore=128;
    public static final short mbAll=256;

    /**
     * Combined masks: 11 is Yes, No and Cancel (1+2+8), 12 is Ok and Cancel (4+8), and 224 is
     * Abort, Retry and Ignore (32+64+128).
     */
    public static final short mbYesNoCancel=11;
    public static final short mbOkCancel=12;
    public static final short mbAbortRetryIgnore=224;

    /**
     * Each result code equals the flag bit of its button, so an answer can be compared with the
     * same flags that chose the buttons.
     */
    public static final short mrNone=0;
    public static final short mrYes=1;
    public static final short mrNo=2;
    public static final short mrCancel=8;
    public static final short mrAbort=32;
    public static final short mrOk=4;
    public static final short mrAll=256;
    public static final short mrRetry=64;
    public static final short mrIgnore=128;
    
    public MessageBox(Frame parent, String title){super(parent,title);Answer=MessageBox.mrNone;}
    public MessageBox(String title){super(title);Answer=MessageBox.mrNone;}

	public boolean action(Event evt, Object obj)
	{
		int i;
		// Linear search for the pressed button; i ends at buttons.length when the target is none
		// of them, and returning false then leaves the event to other handlers.
		for (i=0;i<buttons.length&&buttons[i]!=evt.target;i++);
		if ( i < buttons.length )
		{
			Answer=btypes[i];
			hide();
			return true;
		}
		return false;
	}
	
	protected void addButtons(short flags)
	{
		short l=1,c=0;
		
		// Counts the set bits by shifting j right and testing its lowest bit; for flags 12 (binary
		// 1100) it sees 0, 0, 1, 1, so c is 2.
		for (short j=flags;j>0;j>>=1)
			if ( ( j & l ) == 1 )
				c++;
				
		buttons=new Button[c];
		btypes=new short[c];
		
		short b=0;
		// l is doubled until it turns negative as a short. Buttons therefore appear in bit order,
		// Yes, No, Ok, Cancel, Help, Abort, Retry, Ignore, All, whatever order the flags were combined in.
		for (;l>0;l<<=1)
		switch (flags & l)
		{
			case MessageBox.mbYes:
				b=setButton("Ja",MessageBox.mrYes,b);
				break;
			case MessageBox.mbNo:
				b=setButton("Nein",MessageBox.mrNo,b);
				break;
			case MessageBox.mbOk:
				b=setButton("Ok",MessageBox.mrOk,b);
				break;
			case MessageBox.mbCancel:
				b=setButton("Abbruch",MessageBox.mrCancel,b);
				break;
			case MessageBox.mbHelp:
				// The Help button stores mbHelp, 16, as its answer.
				b=setButton("Hilfe",MessageBox.mbHelp,b);
				break;
			case MessageBox.mbAbort:
				b=setButton("Abbrechen",MessageBox.mrAbort,b);
				break;
			case MessageBox.mbRetry:
				b=setButton("Wiederholen",MessageBox.mrRetry,b);
				break;
			case MessageBox.mbIgnore:
				b=setButton("Ignorieren",MessageBox.mrIgnore,b);
				break;
			case MessageBox.mbAll:
				b=setButton("Alle",MessageBox.mrAll,b);
				break;
			}
	}
	
	public short getAnswer()
	{
		showModal();
		return Answer;
	}
	
	protected short setButton(String caption,short id,short index)
	{
		buttons[index]=new Button(caption);
		btypes[index]=id;
		// Returns the next free index, which addButtons passes into the following call.
		return (short)(index+1);
	}
	
	public void start(String Message, short type, short s)
	{
		label = new MultiLineLabel(Message,20,30);
		add("Center",label);

		addButtons(s);
		
		Panel panel=new Panel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER,15,15));
		
		for (int i=0;i<buttons.length;i++)
			panel.add(buttons[i]);
		
		add("South",panel);
		pack();
	}
}
