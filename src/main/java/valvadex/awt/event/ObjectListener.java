package valvadex.awt.event;

import java.util.EventListener;

/**
 * One method for each ObjectEvent id: start, do, finish and cancel a modification, and a plain
 * action.
 */
public interface ObjectListener extends EventListener{

   public void doModification(ObjectEvent e); // during modification
   public void finishModification(ObjectEvent e); // after modification
   public void cancelModification(ObjectEvent e); // after cancel modification

   public void actionPerformed(ObjectEvent e); // action wo. modification
   
   public void startModification(ObjectEvent e); 



}
