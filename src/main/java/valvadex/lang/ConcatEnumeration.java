package valvadex.lang;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the elements of several enumerations, one after the other, in the order they were
 * added.
 */
public class ConcatEnumeration implements Enumeration {
private SimpleList _enumerations = new SimpleList();

public ConcatEnumeration(Enumeration e) {
  add(e);
}
public void add(Enumeration e) {
  _enumerations.add(e);
}
public boolean hasMoreElements() {
  for (ListItem i = _enumerations.first(); i != null; i = i.next())
    if (((Enumeration) i.value()).hasMoreElements()) return true;
  return false;
}
public Object nextElement() {
  for (ListItem i = _enumerations.first(); i != null; i = i.next())
    if (((Enumeration) i.value()).hasMoreElements()) return ((Enumeration) i.value()).nextElement();
  throw new NoSuchElementException();
}
}
