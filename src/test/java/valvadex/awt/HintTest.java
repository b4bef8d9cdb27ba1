package valvadex.awt;

import static org.junit.Assert.*;
import static valvadex.awt.AwtTestKit.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

public class HintTest {

  @After
  public void tearDown() { disposeAll(); }

  @Test
  public void hintShowsAfterTheSleepTimeAndGoesOnPressOrAfterTheShowTime() {
    Canvas canvas = new Canvas();
    canvas.setBackground(Color.white);
    Frame frame = show(canvas, 300, 200);
    Hint hint = new Hint(frame);
    // A move before the hint thread waits is missed; a user's next move would wake it.
    assertTrue(waitFor(() -> hint.getState() == Thread.State.WAITING, 3000));
    // The box starts 15 pixels below the mouse point (distx 0, disty 15).
    int x = 40, y = 40, bx = x + 4, by = y + 15 + 4;

    long moved = System.currentTimeMillis();
    hint.showHint(new Event(canvas, moved, Event.MOUSE_MOVE, x, y, 0, 0), "Hinweis");
    assertTrue(waitFor(() -> Color.yellow.equals(pixel(canvas, bx, by)), 3000));
    assertTrue(System.currentTimeMillis() - moved >= 900);
    // The border is drawn after the fill, so it may show a moment after the yellow.
    assertTrue(waitFor(() -> Color.black.equals(pixel(canvas, x, y + 15)), 1000));

    hint.showHint(new Event(canvas, 0, Event.MOUSE_DOWN, x, y, 0, 0), "Hinweis");
    assertTrue(waitFor(() -> Color.white.equals(pixel(canvas, bx, by)), 1000));

    hint.showHint(new Event(canvas, 0, Event.MOUSE_MOVE, x, y, 0, 0), "Hinweis");
    assertTrue(waitFor(() -> Color.yellow.equals(pixel(canvas, bx, by)), 3000));
    long shown = System.currentTimeMillis();
    hint.showHint(new Event(canvas, 0, Event.MOUSE_EXIT, x, y, 0, 0), null);
    assertTrue(waitFor(() -> Color.white.equals(pixel(canvas, bx, by)), 1000));
    assertTrue(System.currentTimeMillis() - shown < 1000);

    hint.showHint(new Event(canvas, 0, Event.MOUSE_MOVE, x, y, 0, 0), "Hinweis");
    assertTrue(waitFor(() -> Color.yellow.equals(pixel(canvas, bx, by)), 3000));
    shown = System.currentTimeMillis();
    sleep(3500);
    assertEquals(Color.yellow, pixel(canvas, bx, by));
    assertTrue(waitFor(() -> Color.white.equals(pixel(canvas, bx, by)), 3000));
    assertTrue(System.currentTimeMillis() - shown >= 4500);
  }
}
