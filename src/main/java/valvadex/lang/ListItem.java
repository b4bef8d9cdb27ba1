package valvadex.lang;

/**
 * An entry of a doubly linked list. It knows its neighbours (null at the ends) and the list
 * that holds it (null once removed).
 */
public interface ListItem {

/** the key of this entry */
public Object key();
/** the value of this entry */
public Object value();
/** replaces the key */
public void setKey(Object key);
/** replaces the value */
public void setValue(Object value);
/** the following entry, null at the end */
public ListItem next();
/** the preceding entry, null at the start */
public ListItem prev();
/** the list holding this entry, null when it is in none */
public BasicList getOwningList();
}
