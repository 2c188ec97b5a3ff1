/*
 * Two touch control modes: one finger or classic.
 */
package com.lanlaza.app.bach.popplayer;

enum TouchMode {
    ONE_FINGER,
    CLASSIC
}
