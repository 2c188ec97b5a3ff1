package com.lanlaza.nexplayerengine;

/**
 * Stand-in for the engine's native audio/video layer factory, which cannot be had (it is part of
 * the native engine). Only used as a field type by NexVideoView; the NexPlayer stand-in plays
 * through android.media.MediaPlayer and needs no factory.
 */
public final class NexALFactory {
}
