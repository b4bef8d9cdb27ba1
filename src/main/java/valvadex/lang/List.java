package valvadex.lang;

import java.util.Enumeration;

/**
 * A list of key/value pairs.
 */
public class List extends BasicList {

/** appends a new entry of key and value */
public ListItem add(Object key, Object value) {
  return link(null, new StdListItem(key, value));
}
/** appends the given entry itself */
public ListItem add(ListItem item) {
  return link(null, (StdListItem) item);
}
/** appends the other list's pairs */
public void concat(List list) {
  for (ListItem i = list.first(); i != null; i = i.next()) add(i.key(), i.value());
}
/** the keys, in order */
public Enumeration keys() {
  return new Enumeration() {
    ListItem i = first();
    public boolean hasMoreElements() {
      return i != null;
    }
    public Object nextElement() {
      if (i == null) throw new java.util.NoSuchElementException();
      Object key = i.key();
      i = i.next();
      return key;
    }
  };
}
}
