/*
 * Mutable key and value string pair; both stay null until their setters run.
 */
package com.lanlaza.app.bach.nplayer;

public final class TextPair {
	private String key;
	private String value;
	
	public TextPair() {
		
	}

	public final String getKey() {
		return key;
	}
	public final void setKey(String k) {
		key = k;
	}
	public final String getValue() {
		return value;
	}
	public final void setValue(String v) {
		value = v;
	}	
}
