package valvadex.lang;

/**
 * The doubly linked chain of StdListItems that SimpleList and List share.
 */
public abstract class BasicList {
private StdListItem _first, _last;
private int         _length = 0;

/**
 * Links item directly before the entry before; a null entry appends it.
 */
protected ListItem link(ListItem before, StdListItem item) {
  StdListItem b = (StdListItem) before;
  item._owner = this;
  item._next = b;
  item._prev = (b == null) ? _last : b._prev;
  if (item._prev == null) _first = item; else item._prev._next = item;
  if (b == null) _last = item; else b._prev = item;
  _length++;
  return item;
}
public ListItem first() {
  return _first;
}
public ListItem last() {
  return _last;
}
public int length() {
  return _length;
}
public boolean empty() {
  return _length == 0;
}
public void clear() {
  while (_first != null) remove(_first);
}
/**
 * Unlinks the entry, when this list holds it.
 */
public void remove(ListItem item) {
  if (!contains(item)) return;
  StdListItem i = (StdListItem) item;
  if (i._prev == null) _first = i._next; else i._prev._next = i._next;
  if (i._next == null) _last = i._prev; else i._next._prev = i._prev;
  i._next = i._prev = null;
  i._owner = null;
  _length--;
}
/** whether this list holds the entry */
public boolean contains(ListItem item) {
  return item != null && item.getOwningList() == this;
}
/** the entry at index i, counted from 0, or null */
public ListItem at(int i) {
  if (i < 0) return null;
  ListItem item = _first;
  for (; item != null && i > 0; i--) item = item.next();
  return item;
}
/**
 * Steps d entries from item, wrapping round at both ends. A null item gives null.
 */
public ListItem cyclicRelative(ListItem item, int d) {
  if (item == null) return null;
  for (; d > 0; d--) item = (item.next() == null) ? _first : item.next();
  for (; d < 0; d++) item = (item.prev() == null) ? _last : item.prev();
  return item;
}
/** the first entry whose key equals key, or null */
public ListItem find(Object key) {
  for (ListItem i = _first; i != null; i = i.next())
    if (key == null ? i.key() == null : key.equals(i.key())) return i;
  return null;
}
/** the first entry whose value equals value, or null */
public ListItem findForValue(Object value) {
  for (ListItem i = _first; i != null; i = i.next())
    if (value == null ? i.value() == null : value.equals(i.value())) return i;
  return null;
}
/** a read-only view of this list */
public ListView getListView() {
  return new ListView(this);
}
}
