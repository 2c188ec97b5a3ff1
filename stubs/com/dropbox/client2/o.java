// Stand-in for the cloud client library's REST helper (RESTUtility); only its date parser is
// called.
package com.dropbox.client2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class o {
  static final String DATE_FORMAT = "EEE, dd MMM yyyy kk:mm:ss ZZZZZ";

  /** parseDate: null when the text is not in the cloud's date format. */
  public static Date a(String date) {
    try {
      return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
    } catch (ParseException e) {
      return null;
    }
  }
}
