/*
 * Lists the audio effect presets a player can be given through setSoundEffect.
 */
package com.lanlaza.app.bach;

/**
 * The Enum SoundEffect.
 */
public enum SoundEffect
{
    NORMAL,
    EAR_COMFORT,
    REVERB,
    STEREO_CHORUS,
    STEREO_WIDENING,
    VIRTUAL_CINEMA_SOUND
}
