/*
 * Empty abstract base type for the items a CaptionElementList holds.
 */
package com.lanlaza.nexplayerengine;

public abstract class CaptionElement {
}
