/*
 * Unit tests for valvadex.lang's keyed List, which resolves here to that package's class rather
 * than java.util's, together with ListView and ConcatEnumeration. They check that added items keep
 * their identity and owner, lookup by key and by value, key order, removal, concatenation and the
 * order of a combined enumeration.
 */
package valvadex.lang;

import static org.junit.Assert.*;

import java.util.Enumeration;

import org.junit.Test;

public class ListTest {

@Test
public void addKeepsTheGivenItem() {
  List l = new List();
  StdListItem item = new StdListItem("k", "v");
  l.add(item);
  assertSame(item, l.first());
  assertSame(l, item.getOwningList());
}

@Test
public void findComparesKeysAndFindForValueValues() {
  List l = new List();
  l.add("a", "1");
  ListItem b = l.add("b", "2");
  // New String objects show that find and findForValue compare with equals, not identity; "2" is
  // only a value, so find misses it.
  assertSame(b, l.find(new String("b")));
  assertSame(b, l.findForValue(new String("2")));
  assertNull(l.find("2"));
  assertNull(l.findForValue("c"));
}

@Test
public void keysEnumeratesTheKeysInOrder() {
  List l = new List();
  l.add("a", "1");
  l.add("b", "2");
  Enumeration e = l.keys();
  assertEquals("a", e.nextElement());
  assertEquals("b", e.nextElement());
  assertFalse(e.hasMoreElements());
}

@Test
public void removeUnlinksTheItem() {
  List l = new List();
  ListItem a = l.add("a", "1");
  l.add("b", "2");
  // Removing the head relinks b as first, with no predecessor, and the length drops to 1.
  l.remove(a);
  assertEquals("b", l.first().key());
  assertNull(l.first().prev());
  assertEquals(1, l.length());
}

@Test
public void concatAppendsThePairs() {
  List l = new List();
  l.add("a", "1");
  List r = new List();
  r.add("b", "2");
  // r's pairs are appended after l's own.
  l.concat(r);
  assertEquals("b", l.last().key());
  assertEquals("2", l.last().value());
}

@Test
public void listViewWalksTheList() {
  List l = new List();
  l.add("a", "1");
  ListView v = l.getListView();
  assertEquals(1, v.length());
  assertSame(l.first(), v.first());
}

@Test
public void concatEnumerationGivesTheFirstEnumerationsElementsFirst() {
  List a = new List();
  a.add("a", null);
  List b = new List();
  b.add("b", null);
  b.add("c", null);
  // a's keys come first, then those of the enumeration added afterwards.
  ConcatEnumeration e = new ConcatEnumeration(a.keys());
  e.add(b.keys());
  StringBuilder s = new StringBuilder();
  while (e.hasMoreElements()) s.append(e.nextElement());
  assertEquals("abc", s.toString());
}
}
