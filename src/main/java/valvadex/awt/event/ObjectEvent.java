/*
 * Carries a modification or action notice about a target object, using AWT event IDs 2100 to 2104
 * for the phase and a separate int subtype for the kind of operation.
 */
package valvadex.awt.event;

import java.awt.AWTEvent;

public class ObjectEvent extends AWTEvent
{

private Object _target; // target object
private int _subtype;
private boolean _consumed;

  public static final int START_MODIFICATION =2100;
  public static final int DO_MODIFICATION =2101;
  public static final int FINISH_MODIFICATION =2102;
  public static final int CANCEL_MODIFICATION =2103;

  public static final int ACTION =2104;


/**
 * Subtype codes are independent of the event ID; 0 to 5 are listed, and RESERVED_SUBTYPE_MAX is
 * one above the highest of them.
 */
public static final int DO_ACTION=0;
public static final int INPUT_OBJECT=1;
public static final int MOVE_OBJECT=2;
public static final int SCALE_OBJECT=3;
public static final int TURN_OBJECT=4;
public static final int MODIFY_OBJECT=5; 

public static final int RESERVED_SUBTYPE_MAX=6;// max. valued for reserved

 public Object getTarget() {return _target;} 

 public boolean isConsumed() {return _consumed;}

 public String toString() {
   String s="";
   // An ID outside the five constants prints an empty name.
   switch(getID()) {
     case START_MODIFICATION:
     s="START_MODIFICATION";
     break;

     case DO_MODIFICATION:
     s="DO_MODIFICATION";
     break;

     case FINISH_MODIFICATION:
     s="FINISH_MODIFICATION";
     break;
     
     case CANCEL_MODIFICATION:
     s="CANCEL_MODIFICATION";
     break;
     
     case ACTION:
     s="ACTION";
     break;

    }

   return getClass().getName()+"["+s+",target="+_target+"] on "+this.getSource();
 }

    public ObjectEvent(Object source,int id,int subtype, Object target)
    {
        super(source,id);
        _target=target;
 
        _subtype=subtype;

    }

 /**
  * Overrides AWTEvent's protected consume and isConsumed with public versions backed by _consumed.
  */
 public void consume() {
    _consumed=true;
 }

  public int getSubType() {
   return _subtype;
  }

}
