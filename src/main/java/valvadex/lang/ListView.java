package valvadex.lang;

/**
 * A read-only view of a list: it walks the list's entries from the first one.
 */
public class ListView {
private BasicList _list;

ListView(BasicList list) {
  _list = list;
}
/** the first entry of the list, null when it is empty */
public ListItem first() {
  return _list.first();
}
/** the number of entries of the list */
public int length() {
  return _list.length();
}
}
