/*
 * Checks that a ValvadexCanvas hands each ObjectEvent it dispatches to the ObjectListeners added
 * to it, in the order they were added, and not to one that was removed. Every Recorder writes into
 * one shared list, so one assertion covers both which listener method ran and the order across
 * listeners. The expected strings show that the event id picks the method. The last part sends an
 * event with a delay and waits for it to arrive.
 */
package valvadex.awt;

import static org.junit.Assert.*;
import static valvadex.awt.AwtTestKit.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import valvadex.awt.event.ObjectEvent;
import valvadex.awt.event.ObjectListener;

public class ValvadexCanvasTest {

  /** Records "name:method:id" for every call. */
  static class Recorder implements ObjectListener {
    final String name;
    /**
     * Shared by all recorders, so the calls of all listeners are kept in one order.
     */
    final List<String> calls;
    Recorder(String name, List<String> calls) { this.name = name; this.calls = calls; }
    /**
     * Entries look like a:start:2100 for listener a receiving id 2100.
     */
    private void log(String m, ObjectEvent e) { calls.add(name + ":" + m + ":" + e.getID()); }
    public void startModification(ObjectEvent e) { log("start", e); }
    public void doModification(ObjectEvent e) { log("do", e); }
    public void finishModification(ObjectEvent e) { log("finish", e); }
    public void cancelModification(ObjectEvent e) { log("cancel", e); }
    public void actionPerformed(ObjectEvent e) { log("action", e); }
  }

  @After
  public void tearDown() { disposeAll(); }

  @Test
  public void objectEventsReachEveryAddedListenerAndNoRemovedOne() {
    ValvadexCanvas canvas = new ValvadexCanvas();
    show(canvas, 200, 100);
    // Synchronized because the delayed event at the end can be delivered on another thread while
    // this test thread reads the list.
    List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    Recorder a = new Recorder("a", calls), b = new Recorder("b", calls), c = new Recorder("c", calls);
    canvas.addObjectListener(a);
    canvas.addObjectListener(b);
    canvas.addObjectListener(c);
    // Ids 2100 to 2105 are sent, but the expected list covers only 2100 to 2104, one method each
    // in the order start, do, finish, cancel, action. So the event with id 2105 must reach no
    // listener method.
    for (int id = 2100; id <= 2105; id++) {
      ObjectEvent e = new ObjectEvent(this, id, ObjectEvent.MOVE_OBJECT, "target");
      onEdt(() -> canvas.dispatchEvent(e));
    }
    String[] methods = {"start", "do", "finish", "cancel", "action"};
    List<String> expected = new ArrayList<String>();
    for (int i = 0; i < methods.length; i++)
      for (String n : new String[] {"a", "b", "c"}) expected.add(n + ":" + methods[i] + ":" + (2100 + i));
    assertEquals(expected, calls);

    calls.clear();
    canvas.removeObjectListener(b);
    // The expected strings tie ACTION to id 2104, and b, removed just before, must not appear.
    onEdt(() -> canvas.dispatchEvent(new ObjectEvent(this, ObjectEvent.ACTION, 0, null)));
    assertEquals(List.of("a:action:2104", "c:action:2104"), calls);

    calls.clear();
    long sent = System.currentTimeMillis();
    // The extra argument is a delay of 300 ms, so nothing may be recorded right after the call.
    // The wait below allows up to 3 s, and the expected strings tie FINISH_MODIFICATION to id
    // 2102.
    canvas.dispatchEvent(new ObjectEvent(this, ObjectEvent.FINISH_MODIFICATION, 0, null), 300);
    assertTrue(calls.isEmpty());
    assertTrue(waitFor(() -> calls.size() == 2, 3000));
    // Allows 10 ms less than the 300 ms delay.
    assertTrue(System.currentTimeMillis() - sent >= 290);
    assertEquals(List.of("a:finish:2102", "c:finish:2102"), calls);
  }
}
