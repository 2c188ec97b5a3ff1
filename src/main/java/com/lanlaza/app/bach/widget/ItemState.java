/*
 * Mutable holder of a label and a count, with setters for both and a getter for the count.
 */
package com.lanlaza.app.bach.widget;

public final class ItemState {
    private String label;
    private int count;

    public final void setLabel(String label2) {
        this.label = label2;
    }

    public final void setCount(int count2) {
        this.count = count2;
    }

    public final int getCount() {
        return this.count;
    }
}
