package valvadex.lang;

/**
 * The key/value entry of the lists. The links are set by the list that holds it.
 */
public class StdListItem implements ListItem {
Object      _key, _value;
StdListItem _next, _prev;
BasicList   _owner;

public StdListItem(Object key, Object value) {
  _key = key;
  _value = value;
}
public Object key() {
  return _key;
}
public Object value() {
  return _value;
}
public void setKey(Object key) {
  _key = key;
}
public void setValue(Object value) {
  _value = value;
}
public ListItem next() {
  return _next;
}
public ListItem prev() {
  return _prev;
}
public BasicList getOwningList() {
  return _owner;
}
public String toString() {
  return getClass().getName()+"["+_key+","+_value+"]";
}
}
