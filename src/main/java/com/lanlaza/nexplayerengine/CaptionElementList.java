/*
 * Keeps an ordered list of caption elements together with an active flag. addElement and
 * removeElement change the list and report positions, and setActive sets the flag from an integer.
 * Each dispatch method, and clear, walks the elements only while the flag is set. clear empties
 * the list whether or not it is active.
 */
package com.lanlaza.nexplayerengine;

import java.util.ArrayList;

public final class CaptionElementList {
    private ArrayList<CaptionElement> elements = new ArrayList<CaptionElement>();
    /**
     * Starts false, so the dispatch methods skip the elements until setActive(1) is called.
     */
    private boolean                   active   = false;

    /**
     * Returns the new element's index, which is the size after adding minus one: with two elements
     * held, the third gets 2. A null element is rejected with -1 and is not stored.
     */
    protected final int addElement(CaptionElement element) {
        if (element == null) {
            return -1;
        }
        if (this.elements.add(element)) {
            return this.elements.size() - 1;
        }
        return -1;
    }

    /**
     * Out-of-range indexes, including negatives and an index equal to the size, return null
     * without touching the list. A valid index returns the removed element and shifts later
     * elements down by one, so indexes handed out earlier by addElement can go stale.
     */
    protected final CaptionElement removeElement(int index) {
        if (index >= 0 && index < this.elements.size()) {
            try {
                this.elements.get(index);
                return this.elements.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only the exact value 1 turns the list on; 0, 2 or -1 all turn it off.
     */
    protected final void setActive(int active) {
        this.active = active == 1;
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchStart() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchStop() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchPause() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchResume() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchSeek() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void clear() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
        this.elements.clear();
    }

    protected final void dispatchFlush() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchRender() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchUpdate() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchReset() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchEnd() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchClose() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchRelease() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchStep() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchTick() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }

    protected final void dispatchFinish() {
        if (this.active) {
            for (CaptionElement element : this.elements) {
            }
        }
    }
}
