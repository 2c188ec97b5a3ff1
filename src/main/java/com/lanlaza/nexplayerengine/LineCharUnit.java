/*
 * Stores lines as start and end indexes into a 630-slot ring buffer of LogStringItem, and peekLine
 * copies one line's items out of it. mode decides whether line numbers are mirrored against
 * lineCount, and direction sets the read order.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.logging.VenusLog;

public final class LineCharUnit {
    int lineLimit = 0;
    int lineCount = 0;
    int mode = 0;
    int charCount = 0;
    int direction = 0;
    LogStringItem[] chars;
    int[] starts;
    int[] ends;
    public LogStringItem queue;

    /**
     * Returns the count written, or 0 when the index arrays are null, line is not below lineCount,
     * the length is outside 1..42, or an exception occurs.
     */
    public final int peekLine(LogStringItem[] result, int line) {
        int count = 0;
        try {
            if (this.ends != null && this.starts != null && line < this.lineCount) {
                int ringBufferCharIdx = 0;
                if (this.mode == 2 || this.mode == 0) {
                    line = this.lineCount - line - 1;
                }
                if (line > 15) {
                    VenusLog.warn("LogStringQueue", "PeekLineCharUnit - exceed the max line: " + line);
                    // 17 becomes 2; 15 itself is kept.
                    line %= 15;
                }

                count = this.ends[line] - this.starts[line];
                if (count > 0 && count <= 42) {
                    int start = this.starts[line];
                    // Direction 1 or 3 reads backward from ends[line]; any other reads forward
                    // from starts[line].
                    if (this.direction != 1 && this.direction != 3) {
                        ringBufferCharIdx = 1;
                    } else {
                        start = this.ends[line];
                        ringBufferCharIdx = -1;
                    }

                    for(int i = 0; i < count; ++i) {
                        if (start >= 630 || start < 0) {
                            // Wraps both ends of the ring: 630 becomes 0 and -1 becomes 629.
                            start = (start % 630 + 630) % 630;
                        }

                        result[i] = this.chars[start];
                        start += ringBufferCharIdx;
                    }

                    return count;
                }

                VenusLog.error("LogStringQueue", "PeekLineCharUnit - invalid line count : " + count);
                count = 0;
            }
        } catch (Exception e) {
            // A result array shorter than the line lands here, returning 0 while already-copied
            // slots stay filled.
            e.printStackTrace();
            count = 0;
        }

        return count;
    }
}
