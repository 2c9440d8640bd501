/*
 * Fills an AWT list with host records, ordered either by host name or by dotted address. Each
 * record is a Vector indexed by the Constants host, ipnorm, ether and op. nameSort or addrSort
 * first fills the parallel names (and addrs) arrays. sort then fetches each record again with its
 * name as the table key, so the table must be keyed by host name, and adds makeLine's text to the
 * list.
 */
package tornerix;

import java.awt.Frame;
import java.awt.List;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SortedList extends List implements Constants {

  MainFrame parent;
  String names[], addrs[];

  SortedList(Frame frame, int lines, boolean b) { 
    super(lines, b); 
    parent = (MainFrame)frame;
  }

  public void nameSort(Hashtable ht) {
    int i = 0;
    names = new String[ht.size()];

    for (Enumeration e = ht.elements(); e.hasMoreElements();) {
      Vector v = (Vector)e.nextElement();
      names[i++] = (String)v.elementAt(host);
    }

    // A bubble sort: each pass moves the largest name in 0..i to position i. compareTo orders by
    // character code, so "Zeta" comes before "alpha".
    for (i = ht.size(); --i >= 0; ) {
      for (int j = 0; j < i; j++) {
	if (names[j].compareTo(names[j+1]) > 0) {
	  String temp = names[j];
	  names[j] = names[j+1];
	  names[j+1] = temp;
	}
      }
    }
  }

  public void addrSort(Hashtable hashtab) {
    int i = 0;
    int size = hashtab.size();
    addrs = new String[size];
    names = new String[size];

    for (Enumeration e = hashtab.elements(); e.hasMoreElements();) {
      Vector v = (Vector)e.nextElement();
      addrs[i] = (String)v.elementAt(ipnorm);
      names[i++] = (String)v.elementAt(host);
    }

    // Orders the whole range by the first number alone.
    nsort(1, 0, size);

    // Within each run of addresses equal in all the parts so far, sort by the next part
    for (int subsize = 1; subsize < 4; subsize++) {
      int subindex = 0;
      for (i = 0; i < size - 1; i++) {
	int part = 1;
	while (part < subsize && num(addrs[i+1], part) == num(addrs[i], part)) part++;
	if (num(addrs[i+1], part) != num(addrs[i], part)) {
	  nsort(subsize + 1, subindex, i + 1);
	  subindex = i + 1;
	}
      }
      // Sorts the last run, which no boundary closes.
      if (subindex < size) nsort(subsize + 1, subindex, size);
    }
  }

  /**
   * A bubble sort over [start, end) on one numeric part that moves names along with addrs. It only
   * swaps unequal neighbours, so equal keys keep their order, and later passes need that.
   */
  public void nsort(int part, int start, int end) {
    for (int j = end; --j >= start; ) {
      for (int k = start; k < j; k++) {
	if (num(addrs[k], part) > num(addrs[k+1], part)) {
	  String temp = addrs[k];
	  addrs[k] = addrs[k+1];
	  addrs[k+1] = temp;
	  temp = names[k];
	  names[k] = names[k+1];
	  names[k+1] = temp;
	}
      }
    }
  }

  /**
   * Returns the number between the dots for parts 1 to 4 and -1 for any other part. A part that
   * isn't an integer makes parseInt throw NumberFormatException.
   */
  public int num(String addr, int part) {
    int d1 = addr.indexOf('.', 0);
    int d2 = addr.indexOf('.', d1+1);
    int d3 = addr.indexOf('.', d2+1);
    int begin = 0, end = 0;
    switch (part) {
    case 1:
      begin = 0;
      end = d1;
      break;
    case 2:
      begin = d1+1;
      end = d2;
      break;
    case 3:
      begin = d2+1;
      end = d3;
      break;
    case 4:
      begin = d3+1;
      end = addr.length();
      break;
    default:
      return -1;
    }
    return Integer.parseInt(addr.substring(begin, end));
  }

  /**
   * Adds only the row whose name equals host, at its sorted index, and returns that index. It
   * returns -1 for an unknown key or when no name matches.
   */
  public int sort(Hashtable hashtab, int sortkey, String host) {
    int j = -1;

    if (sortkey == Constants.host) nameSort(hashtab);
    else if (sortkey == ipnorm) addrSort(hashtab);
    else {
      parent.error(EsortInvalid);
      return j;
    }

    for (int i = 0; i < hashtab.size(); i++) {
      if (names[i].equals(host)) {
	Vector v = (Vector)hashtab.get(names[i]);
	j = i;
	addItem(makeLine(v), j);
	break;
      }
    }
    return j;
  }

  /**
   * With add true each row is inserted; otherwise existing rows are replaced in place. Returns
   * size - 1, or -1 for an empty table or a bad key.
   */
  public int sort(Hashtable hashtab, int sortkey, boolean add) {
    int j = -1;

    if (sortkey == host) nameSort(hashtab);
    else if (sortkey == ipnorm) addrSort(hashtab);
    else {
      parent.error(EsortInvalid);
      return j;
    }

    for (int i = 0; i < hashtab.size(); i ++) {
      Vector v = (Vector)hashtab.get(names[i]);
      j = i;
      if (add)
	addItem(makeLine(v), j);
      else
	replaceItem(makeLine(v), j);
    }
    return j;
  }

  /**
   * Builds the row as op, a space, the name padded to 26 characters, the address padded to 25,
   * then the ether value. For example, the name "alpha" gets 21 spaces after it. An op equal to
   * noOP is shown as a blank.
   */
  public String makeLine(Vector v) {
    String space = new String("                          ");
    String type = (String) v.elementAt(op);
    String entry1, entry2, entry3, entry4;
    if (type.equals(noOP))
      type = new String(" ");
    entry1 = space.substring(0, 26 - (entry2 = 
	(String)v.elementAt(host)).length());
    entry3 = space.substring(0, 25 - (entry4 = 
	(String)v.elementAt(ipnorm)).length());
    entry2 = type + " " + entry2;
    return entry2 + entry1 + 
	entry4 + entry3 + v.elementAt(ether);
  }

}
