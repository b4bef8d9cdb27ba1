/*
 * Checks that an ApplicationContext built with no host keeps streams itself: getStream returns the
 * stored object and the key iterator yields exactly that key.
 */
package valvadex.applet;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;

import org.junit.Test;

public class ApplicationContextTest {

@Test
public void standaloneContextKeepsItsStreams() throws Exception {
  ApplicationContext context = new ApplicationContext();
  InputStream stream = new ByteArrayInputStream(new byte[] {1});
  context.setStream("key", stream);
  assertSame(stream, context.getStream("key"));
  Iterator<String> keys = context.getStreamKeys();
  assertEquals("key", keys.next());
  assertFalse(keys.hasNext());
}
}
