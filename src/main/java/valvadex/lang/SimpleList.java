package valvadex.lang;

import java.util.Comparator;

/**
 * A list of single elements: its entries answer the element through both key() and value().
 */
public class SimpleList extends BasicList {

/** An entry whose key is its value. */
static class Item extends StdListItem {
Item(Object element) {
  super(element, element);
}
public void setKey(Object element) {
  _key = _value = element;
}
public void setValue(Object element) {
  _key = _value = element;
}
}

/** appends the element as last entry */
public ListItem add(Object element) {
  return link(null, new Item(element));
}
/** appends the element as last entry */
public ListItem push(Object element) {
  return add(element);
}
/** puts the element directly before item; a null item appends it */
public ListItem insert(ListItem item, Object element) {
  return link(item, new Item(element));
}
public Object firstValue() {
  return empty() ? null : first().value();
}
public Object lastValue() {
  return empty() ? null : last().value();
}
/** drops the first entry that holds the element */
public void remove(Object element) {
  remove(findForValue(element));
}
/** appends the other list's elements */
public void concat(SimpleList list) {
  for (ListItem i = list.first(); i != null; i = i.next()) add(i.value());
}
/** the entry with the smallest element under c, or null */
public ListItem min(Comparator c) {
  ListItem m = first();
  for (ListItem i = m; i != null; i = i.next())
    if (c.compare(i.value(), m.value()) < 0) m = i;
  return m;
}
/** sorts the elements under c, smallest first for a positive order, else largest first */
public void sort(Comparator c, short order) {
  java.util.List<Object> values = new java.util.ArrayList<Object>();
  for (ListItem i = first(); i != null; i = i.next()) values.add(i.value());
  values.sort(order > 0 ? c : c.reversed());
  ListItem i = first();
  for (Object o : values) {
    i.setValue(o);
    i = i.next();
  }
}
}
