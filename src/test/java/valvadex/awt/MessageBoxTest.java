/*
 * Tests that MessageBox shows the German captions each flag set asks for, splits its text into
 * lines, and that getAnswer returns the code of the button clicked with the real mouse. getAnswer
 * is called both on the event thread and on another thread, and a latch bounds the wait in each
 * case. The Timeout rule also covers a stuck event thread.
 */
package valvadex.awt;

import static org.junit.Assert.*;
import static valvadex.awt.AwtTestKit.*;

import java.awt.Button;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class MessageBoxTest {

  /** A deadlocked event thread would also block tearDown, so the limit covers it too. */
  @Rule
  public Timeout limit = Timeout.seconds(30);

  @After
  public void tearDown() { disposeAll(); }

  /** Shows a box, clicks the button with the given caption and returns getAnswer()'s result. */
  private short answer(short flags, List<String> captions, String press, boolean onEventThread)
      throws Exception {
    MessageBox box = new MessageBox("Frage");
    box.start("Erste Zeile\nzweite Zeile", MessageBox.mtConfirmation, flags);
    // The text is split at the newline into separate label lines.
    assertArrayEquals(new String[] {"Erste Zeile", "zweite Zeile"}, box.label.lines);
    List<String> shown = new ArrayList<String>();
    Button target = null;
    for (Button b : box.buttons) {
      shown.add(b.getLabel());
      if (b.getLabel().equals(press)) target = b;
    }
    assertEquals(captions, shown);
    // An array, so the lambda can store the result.
    short[] answer = {-1};
    CountDownLatch done = new CountDownLatch(1);
    Runnable ask = () -> { answer[0] = box.getAnswer(); done.countDown(); };
    // The event-thread case checks that getAnswer does not block the click from being handled; if
    // it did, the latch would time out after 5 seconds.
    if (onEventThread) EventQueue.invokeLater(ask);
    else new Thread(ask).start();
    Button button = target;
    assertTrue(waitFor(button::isShowing, 5000));
    settle();
    // A real mouse click, so the press reaches the button through the normal event queue.
    robotClick(button);
    assertTrue("getAnswer() did not return", done.await(5, TimeUnit.SECONDS));
    assertFalse(box.isVisible());
    return answer[0];
  }

  @Test
  public void getAnswerReturnsThePressedButtonOnAndOffTheEventThread() throws Exception {
    assertEquals(MessageBox.mrNo,
        answer(MessageBox.mbYesNoCancel, List.of("Ja", "Nein", "Abbruch"), "Nein", false));
    assertEquals(MessageBox.mrOk, answer(MessageBox.mbOkCancel, List.of("Ok", "Abbruch"), "Ok", true));
    assertEquals(MessageBox.mrRetry, answer(MessageBox.mbAbortRetryIgnore,
        List.of("Abbrechen", "Wiederholen", "Ignorieren"), "Wiederholen", false));
    // The order of the flags does not matter: the buttons come as Ok, Hilfe, Alle.
    assertEquals(MessageBox.mrAll, answer((short) (MessageBox.mbAll | MessageBox.mbHelp | MessageBox.mbOk),
        List.of("Ok", "Hilfe", "Alle"), "Alle", true));
  }
}
