package com.lanlaza.nexplayerengine;

// This is an empty placeholder
public final class EmptyHolder {
}
