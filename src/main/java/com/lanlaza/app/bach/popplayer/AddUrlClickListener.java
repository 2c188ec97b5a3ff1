/*
 * Handles a tap on the add-URL button: it scans the fragment's items for titles of the form
 * PopPlayer_<n>, picks the smallest positive number not yet used, stores it through the fragment's
 * settings as the next streaming number, then runs the fragment's listener. Nothing happens while
 * that listener is null.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.ContentInfo;

import java.util.ArrayList;

final class AddUrlClickListener implements View.OnClickListener {

    AddUrlClickListener(@SuppressWarnings("hiding") StreamingFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (host.listener != null) {
            ArrayList<Integer> usedNumbers = new ArrayList<Integer>();
            int nextNumber = 1;
            for (ContentInfo item : host.items) {
                if (item.getTitle().startsWith("PopPlayer_")) {
                    // Offset 10 is the length of the PopPlayer_ prefix, so PopPlayer_12 yields 12;
                    // a bare prefix or trailing text fails to parse and the title is skipped.
                    String numberString = item.getTitle().substring(10);
                    try {
                        int number = Integer.parseInt(numberString);
                        if (number > nextNumber) {
                            nextNumber = number;
                        }
                        usedNumbers.add(new Integer(number));
                    } catch (Exception e) {
                        // not a numbered title, skip it
                    }
                }

            }

            // Takes the first gap from 1 up to the highest number seen: titles 1 and 3 give 2.
            // With no gap, as with 1 and 2, control falls through to highest plus one, 3. With no
            // numbered titles, 1 is picked.
            for (int i = 1; i < (nextNumber + 1); i++) {
                boolean found = false;
                for (Integer number : usedNumbers) {
                    if (number == i) {
                        found = true;
                    }
                }
                if (!found) {
                    host.settings.setNextStreamingNumber(i);
                    host.listener.perform();
                    return;
                }
            }

            host.settings.setNextStreamingNumber(nextNumber + 1);
            host.listener.perform();
        }
    }

    @SuppressWarnings("hiding") final StreamingFragment host;

}
