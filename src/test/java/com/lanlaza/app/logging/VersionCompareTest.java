package com.lanlaza.app.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upgrade notice is offered only when the server's version is newer than the app's. */
@RunWith(RobolectricTestRunner.class)
public class VersionCompareTest {
    @Test
    public void newerVersionIsOfferedAndSameOrOlderIsNot() {
        assertTrue(VersionCompare.isOlderVersion("1.2.3", "1.10.0"));
        assertTrue(VersionCompare.isOlderVersion("1.2.9", "1.2.9A"));
        assertFalse(VersionCompare.isOlderVersion("1.2.3", "1.2.3"));
        assertFalse(VersionCompare.isOlderVersion("2.0.0", "1.9.9"));
    }
}
