package com.lanlaza.app.bach;

/**
 * The Enum PlayerType.
 */
public enum PlayerType
{
    NATIVE_PLAYER, // NATIVE
    NEX_PLAYER // NexPlayer Engine
}
