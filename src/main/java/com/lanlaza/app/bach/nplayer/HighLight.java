/*
 * Holds a marked span of playback, made of a start and end position, a color and two notes, and
 * moves it through a Parcel. The Parcel constructor reads in the order writeToParcel writes:
 * start, end, color, start note, end note. A color is matched against a three-entry palette to
 * pick the index used for the start and end image tables.
 */
package com.lanlaza.app.bach.nplayer;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

public class HighLight implements Parcelable {
    private ViewGroup container;
    /**
     * -1 marks an unset position, and both ends begin unset.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    private int color;
    private int colorIndex;
    private ImageButton startButton;
    private ImageButton endButton;
    private String startNote;
    private String endNote;

    final int[] startImages = new int[] { R.drawable.green_left,
            R.drawable.green_left, R.drawable.green_left };
    final int[] endImages = new int[] { R.drawable.green_right,
            R.drawable.green_right, R.drawable.green_right };
    final int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.YELLOW };

    public HighLight(Parcel in) {
        this.startPosition = in.readInt();
        if (startButton != null) {
            if (this.startPosition == -1)
                this.startButton.setImageDrawable(null);
            else
                this.startButton.setImageResource(startImages[colorIndex]);
        }

        int end = in.readInt();
        // An end of -1, or one after the start, is kept; any other end leaves endPosition at its
        // -1 default, so start 5000 with end 3000 yields endPosition -1.
        if (end == -1)
            this.endPosition = end;
        else if (end > this.startPosition)
            this.endPosition = end;
        else {
            // an end before the start is ignored
            setColor(in.readInt());
            this.startNote = in.readString();
            this.endNote = in.readString();
            // This early return still consumes the color and both notes first, so the Parcel's
            // read position lines up with what writeToParcel wrote.
            return;
        }

        if (this.endButton != null) {
            if (end == -1)
                this.endButton.setImageDrawable(null);
            else
                this.endButton.setImageResource(endImages[colorIndex]);
        }
        setColor(in.readInt());
        this.startNote = in.readString();
        this.endNote = in.readString();

    }

    private void setColor(int color) {
        this.color = color;

        // Linear search of the palette: for Color.GREEN the loop stops at i = 1. A color not in
        // the palette leaves colorIndex unchanged, which is 0 by default.
        for (int i = 0; i < colors.length; i++) {
            if (this.color == colors[i]) {
                this.colorIndex = i;
                break;
            }
        }
    }

    public final int getStartPosition() {
        return startPosition;
    }

    public final int getEndPosition() {
        return endPosition;
    }

    public final int getColor() {
        return color;
    }

    public final View getContainer() {
        return container;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startPosition);
        dest.writeInt(endPosition);
        dest.writeInt(color);
        dest.writeString(startNote);
        dest.writeString(endNote);
    }

    public static final Parcelable.Creator CREATOR = new HighLightCreator();

}
