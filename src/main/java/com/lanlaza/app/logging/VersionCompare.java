/*
 * Decides whether version string curr is older than newVer by comparing dot-separated major, minor
 * and patch numbers in that order.
 */
package com.lanlaza.app.logging;

public final class VersionCompare {
    public static boolean isOlderVersion(String curr, String newVer) {
        boolean result = false;
        VenusLog.debug("[util]", "compareVersion " + "curr:" + curr + " " + "new:" + newVer);

        // Strings equal ignoring case are never older, and this returns before any parsing.
        if(curr.equalsIgnoreCase(newVer) == true) {
            return false;
        }

        String currStr[] = curr.split("\\.");
        String newStr[] = newVer.split("\\.");

        // Parts are compared as integers, not as text: "1.10.0" against "1.9.5" gives 10 > 9 at
        // the minor part, so the result is false. A non-numeric major or minor part throws
        // NumberFormatException.
        if(Integer.parseInt(currStr[0]) < Integer.parseInt(newStr[0])) {
            result = true;
        } else if(Integer.parseInt(currStr[0]) > Integer.parseInt(newStr[0])) {
            result = false;
        } else if(Integer.parseInt(currStr[1]) < Integer.parseInt(newStr[1])) {
            result = true;
        } else if(Integer.parseInt(currStr[1]) > Integer.parseInt(newStr[1])) {
            result = false;
        } else {
            // The patch part is read only when major and minor match, and then both strings need
            // at least three parts or indexing throws. Parts after the third are ignored.
            int currInt = 0, newInt = 0;

            // "9A" is ranked as patch level 11
            if(currStr[2].equalsIgnoreCase("9A") == true) {
                // With this mapping, "1.2.9" against "1.2.9A" compares 9 with 11 and returns true,
                // while "9A" against "10" compares 11 with 10 and returns false.
                currInt = 11;
            } else {
                currInt = Integer.parseInt(currStr[2]);
            }
            if(newStr[2].equalsIgnoreCase("9A") == true) {
                newInt = 11;
            } else {
                newInt = Integer.parseInt(newStr[2]);
            }
            if(currInt < newInt) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }
}
