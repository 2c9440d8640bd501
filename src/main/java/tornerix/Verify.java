/*
 * Checks network identifiers given as text: host names, domain names, dotted IPv4 addresses (a
 * strict host-address check and a generic 0–255 check), colon-separated Ethernet addresses and
 * subnet masks. The checks share no state except the empty string field, so they can be called in
 * any order. isSubnetMask reuses isGenericIPAddr for its dotted form. The Ethernet check returns a
 * padded copy of the address, or the empty string when it rejects the input.
 */
package tornerix;

import java.util.StringTokenizer;

public class Verify implements Constants{
  /**
   * Returned by isEthernetAddr on each rejection and used as the start of the text it builds;
   * concat makes new strings and does not alter this one.
   */
  String empty;

  Verify() { empty = new String(); }
  

  // Called to verify names used as host names 
  public boolean isHostName(String str) {
    int i = 0;
    char chtmp[] = new char[256];
    boolean retval = true;
    Character c;

    // Names over 24 characters fail at once; an empty name skips the loop and is accepted.
    if (str.length() > 24) {
      retval = false;
      return retval;
    }
    str.getChars(0, str.length(), chtmp, 0);
    for (i = 0; i < str.length(); i++) {
      c = new Character(chtmp[i]);
      // The first character must be an ASCII letter (A–Z is 65–90, a–z is 97–122).
      if (i == 0)
	if ((c.charValue() <= 64 || c.charValue() >= 91) &&
            (c.charValue() <= 96 || c.charValue() >= 123)) {
	  retval = false;
	  break;
	}

      // The last character must be a letter or digit (48–57), so "router-1" passes and "router-"
      // fails.
      if (i == str.length() - 1) {
	if ((c.charValue() <= 47 || c.charValue() >= 58) &&
	    (c.charValue() <= 64 || c.charValue() >= 91) &&
	    (c.charValue() <= 96 || c.charValue() >= 123)) {
	  retval = false;
	  break;
	}
      }

      // Any character may only be a hyphen (45), a digit or a letter.
      if (!(c.charValue() == 45) &&
	 (c.charValue() <= 47 || c.charValue() >= 58) &&
	 (c.charValue() <= 64 || c.charValue() >= 91) &&
         (c.charValue() <= 96 || c.charValue() >= 123)) {
	retval = false;
	break;
      }
    }
    return retval;
  }

  // Called to verify domain name
  public boolean isDomainName(String str) {
    int i = 0, j = 0, len = str.length();
    boolean retval = true;
    char chtmp[] = new char[256];
    Character c;
    // StringTokenizer yields no empty tokens, so "host.com." splits into host and com, and the
    // last token is the top-level label.
    StringTokenizer strtoken = new StringTokenizer(str, new String("."), false);
    int counttoken = strtoken.countTokens();

    if (str.length() > 24) {
      retval = false;
      return retval;
    }
    str.getChars(0, str.length(), chtmp, 0);
    for (i = 0; i < str.length(); i++) {
      c = new Character(chtmp[i]);
      if (i == 0)
	if ((c.charValue() <= 64 || c.charValue() >= 91) &&
            (c.charValue() <= 96 || c.charValue() >= 123)) {
	  retval = false;
	  break;
	}

      // The last character may be a dot (46), a letter or a digit.
      if (i == len - 1) {
	if (!(c.charValue() == 46) &&
	    (c.charValue() <= 64 || c.charValue() >= 91) &&
            (c.charValue() <= 96 || c.charValue() >= 123) &&
	    (c.charValue() <= 47 || c.charValue() >= 58) ) {
	  retval = false;
	  break;
	}

	// The last label is checked only when the name ends in a dot: it must be one of the listed
	// labels or two characters long, so "a.org." passes and "a.xyz." fails. The inner break leaves
	// only the while loop, but retval stays false and this is the last pass of the for loop.
	if (c.charValue() == 46) {
	  j = 0;
	  while (strtoken.hasMoreTokens()) {
	    String tok = strtoken.nextToken();
	    if (j == counttoken-1) {
	      if (!tok.equalsIgnoreCase("COM") && 
		  !tok.equalsIgnoreCase("EDU") &&
		  !tok.equalsIgnoreCase("NET") &&
		  !tok.equalsIgnoreCase("ORG") &&
		  !tok.equalsIgnoreCase("GOV") &&
		  !tok.equalsIgnoreCase("MIL") &&
		  !tok.equalsIgnoreCase("INT") &&
		   tok.length() != 2) {
		retval = false;
		break;
	      }
	    }
	    j++;
	  }
	}
      }

      // Dot, hyphen, digit and letter are the only characters allowed anywhere.
      if (!(c.charValue() == 46) && !(c.charValue() == 45) &&
	 (c.charValue() <= 47 || c.charValue() >= 58) &&
	 (c.charValue() <= 64 || c.charValue() >= 91) &&
         (c.charValue() <= 96 || c.charValue() >= 123)) {
	retval = false;
	break;
      }
    }
    return retval;
  }

  // Called to verify IP addresses
  public boolean isIPAddr(String str) {
    int i = 0, tokeninttmp;
    boolean retval = true;
    StringTokenizer strtoken = new StringTokenizer(str, new String("."), false);

    // Exactly four dot-separated parts are required.
    if (strtoken.countTokens() != 4) {
      retval = false;
      return retval;
    }
    while (strtoken.hasMoreTokens()) {
      switch (i) {
      case 0:
	try {
	  tokeninttmp = Integer.parseInt(strtoken.nextToken());
	  if (tokeninttmp < 0 || tokeninttmp > 223) {
	    retval = false;
	  }
	}
	catch (NumberFormatException e) {
	  retval = false;
	}
	break;
      case 1:
      case 2:
	try {
	  tokeninttmp = Integer.parseInt(strtoken.nextToken());
	  if (tokeninttmp < 0 || tokeninttmp > 255) {
	    retval = false;
	  }
	}
	catch (NumberFormatException e) {
	  retval = false;
	}
	break;
      case 3:
	try {
	  tokeninttmp = Integer.parseInt(strtoken.nextToken());
	  if (tokeninttmp < 1 || tokeninttmp > 254) {
	    retval = false;
	  }
	}
	catch (NumberFormatException e) {
	  retval = false;
	}
	break;
      }
      ++i;
    }
    return retval;
  }

  public boolean isGenericIPAddr(String str) {
    int tokeninttmp, tokencnt;
    boolean retval = true;
    StringTokenizer strtoken = new StringTokenizer(str, new String("."), false);

    tokencnt = strtoken.countTokens();
    if (tokencnt != 4) {
      retval = false;
      return retval;
    }
    while (tokencnt-- >= 1) {
      try {
	tokeninttmp = Integer.parseInt(strtoken.nextToken());
	if (tokeninttmp < 0 || tokeninttmp > 255) {
	  retval = false;
	  break;
	}
      }
      catch (NumberFormatException e) {
        retval = false;
	break;
      }
    }
    return retval;
  }

  // Called to verify that an Ethernet address is entered correctly.
  // Returns the address with two-digit fields, or an empty string if invalid.
  public String isEthernetAddr(String str) {
    StringTokenizer strtoken = new StringTokenizer(str, new String(":"), false);
    String retval = empty;
    int num = strtoken.countTokens(), i = 0, j = 0;
    char chtmp[] = new char[16];

    // Exactly six colon-separated fields are required.
    if (num != 6) return empty;

    while (strtoken.hasMoreTokens()) {
      String strtmp = strtoken.nextToken();
      if (strtmp.length() < 1 || strtmp.length() > 2) 
	return empty;

      strtmp.getChars(0, strtmp.length(), chtmp, 0);
      for (j = 0; j < strtmp.length(); j++) {
	// Character.digit returns -1 for a character that is not a hex digit.
	int digit = Character.digit(chtmp[j], 16);
	if (digit < 0 || digit > 15)
	  return empty;
      }
      // One-digit fields are padded with a leading zero, and letter case is kept, so
      // "0:1a:B:2:3:4" becomes "00:1a:0B:02:03:04".
      if (strtmp.length() == 1) retval = retval.concat("0");
      retval = retval.concat(strtmp);

      // Colons go between fields only, not after the sixth.
      if (++i < 6) retval = retval.concat(":");
    }
    return retval;
  }

  public boolean isSubnetMask(String mask) {
    boolean retval;
    Character c;
    // Eight hex characters with no dot, such as "ffffff00", are accepted as they are; any other
    // input must pass isGenericIPAddr as a dotted quad.
    if ((mask.indexOf('.')) == -1 && (mask.length() == 8)) {
      for (int i = 0; i <= 7; i++) {
	c = new Character(mask.charAt(i));
	if ((Character.digit(c.charValue(), 16)) == -1)
	  return false;
      }
      retval = true;
    }
    else if (isGenericIPAddr(mask))
      retval = true;
    else retval = false;
    return retval;
  }

}
