package com.dropbox.client2.a;

import java.io.BufferedReader;
import java.io.IOException;

public final class e
  extends a
{
  public e(BufferedReader reader)
  {
    // The message includes whatever text the reader still holds, so this constructor reads the
    // reader to its end.
    super("failed to parse: " + a(reader));
  }


  public e(String reason)
  {
    super(reason);
  }


  // Reads whatever is left in the reader, starting again from its mark if possible.
  private static String a(BufferedReader reader)
  {
    if (reader != null) {
      try {
        // A failed rewind is ignored, and reading carries on from the current position.
        reader.reset();
      }
      catch (IOException e) {}
    }

    StringBuffer remaining = new StringBuffer();
    try {
      String line;
      while ((line = reader.readLine()) != null) {
        // Line breaks are dropped, so the lines run together in the message.
        remaining.append(line);
      }
    } catch (IOException e) {}

    return remaining.toString();
  }
}
