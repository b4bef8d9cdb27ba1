/*
 * Unit tests for SimpleList, a linked list of ListItem cells, covering insertion before an item or
 * at the end, cyclic stepping, indexed access, removal by item or by element, concatenation,
 * sorting and clearing. The lists are built with push. The tests check them by walking
 * first()/next() into a string of values, so each expected string lists the elements from front to
 * back.
 */
package valvadex.lang;

import static org.junit.Assert.*;

import java.util.Comparator;

import org.junit.Test;

public class SimpleListTest {

/**
 * Pushes each element in turn. Every expectation here reads back in push order, so of("a", "b")
 * gives "ab".
 */
private static SimpleList of(Object... elements) {
  SimpleList l = new SimpleList();
  for (Object o : elements) l.push(o);
  return l;
}

/**
 * Joins the values from first() up to the item whose next() is null. Because the tests use
 * one-letter strings, the result shows both the order and the length.
 */
private static String values(BasicList l) {
  StringBuilder s = new StringBuilder();
  for (ListItem i = l.first(); i != null; i = i.next()) s.append(i.value());
  return s.toString();
}

@Test
public void insertPutsTheElementDirectlyBeforeTheItem() {
  SimpleList l = of("a", "c");
  // Inserting before the last item of "ac" must put "b" between the two items. The prev link of
  // the new item must then reach back to the head, so the links in both directions are checked.
  ListItem b = l.insert(l.last(), "b");
  assertEquals("abc", values(l));
  assertSame(l.first(), b.prev());
  assertEquals("a", l.firstValue());
  assertEquals("c", l.lastValue());
}

@Test
public void insertBeforeNullAppends() {
  SimpleList l = new SimpleList();
  l.insert(l.first(), "a");
  // A null position appends, so after the first insert into the empty list, "b" goes after "a".
  l.insert(null, "b");
  assertEquals("ab", values(l));
  assertEquals(2, l.length());
}

@Test
public void cyclicRelativeWrapsAtBothEnds() {
  SimpleList l = of("a", "b", "c");
  assertSame(l.first(), l.cyclicRelative(l.last(), 1));
  assertSame(l.last(), l.cyclicRelative(l.first(), -1));
  // Stepping 4 from index 0 in a three-item list wraps once. 4 mod 3 is 1, so the item at index 1
  // is expected.
  assertSame(l.at(1), l.cyclicRelative(l.first(), 4));
  assertNull(l.cyclicRelative(null, 1));
}

@Test
public void removedItemHasNoOwningListAndIsNotContained() {
  SimpleList l = of("a", "b", "c");
  ListItem b = l.at(1);
  assertSame(l, b.getOwningList());
  // After removal the item is detached. contains is asked about the item itself, so a different
  // list that holds an equal "b" still answers false.
  l.remove(b);
  assertNull(b.getOwningList());
  assertFalse(l.contains(b));
  assertFalse(of("b").contains(b));
  assertEquals("ac", values(l));
  assertSame(l.last(), l.first().next());
}

@Test
public void atCountsFromZeroAndGivesNullOutside() {
  SimpleList l = of("a", "b");
  assertEquals("b", l.at(1).value());
  assertNull(l.at(2));
  assertNull(l.at(-1));
}

@Test
public void removeByElementDropsTheFirstItemHoldingIt() {
  SimpleList l = of("a", "b", "a");
  l.remove("a");
  assertEquals("ba", values(l));
}

@Test
public void itemsAnswerTheElementAsKeyAndValue() {
  SimpleList l = of("a");
  ListItem i = l.first();
  assertSame(i.key(), i.value());
  i.setKey("b");
  assertEquals("b", i.value());
  i.setValue("c");
  assertEquals("c", i.key());
}

@Test
public void concatAppendsTheOtherListsElements() {
  SimpleList l = of("a");
  l.concat(of("b", "c"));
  assertEquals("abc", values(l));
}

@Test
public void sortAndMinPutTheSmallestFirst() {
  Comparator<Object> byLength = Comparator.comparingInt(o -> o.toString().length());
  SimpleList l = of("ccc", "a", "bb");
  assertEquals("a", l.min(byLength).value());
  // With the length comparator the sort must yield "a", "bb", "ccc", which is ascending length.
  l.sort(byLength, (short) 1);
  assertEquals("abbccc", values(l));
}

@Test
public void clearEmptiesTheList() {
  SimpleList l = of("a", "b");
  l.clear();
  assertTrue(l.empty());
  assertNull(l.first());
  assertNull(l.lastValue());
}
}
