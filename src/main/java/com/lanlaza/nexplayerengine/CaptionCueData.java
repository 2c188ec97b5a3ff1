/*
 * Plain holder for one timed caption cue: its time span, text, visibility, box and lines.
 */
package com.lanlaza.nexplayerengine;

final class CaptionCueData {
    int startTime;
    int endTime;
    String text;
    boolean visible;
    float x;
    float y;
    float width;
    float height;
    Alignment       style;
    String []       lines;
}
