/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.lanlaza.nexplayerengine;

public interface CaptionTag {
}
