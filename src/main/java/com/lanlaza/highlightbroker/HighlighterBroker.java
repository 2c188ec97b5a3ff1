/*
 * Drives a NexHighlighter for one input and output pair. The constructor initialises it and
 * registers the broker as its listener; the caller then sets a control, the input path and the
 * output path, and calls prepareSections. When the asynchronous prepare completes, the callback
 * either starts the highlighter or reports an error to the control, and command 4097 stops and
 * releases it. The lifecycle callbacks onStart, onStop, onError and onRelease are passed straight
 * to the control.
 */
package com.lanlaza.highlightbroker;

import android.content.Context;
import android.util.Log;

import com.lanlaza.sdk.nexhighlighter.HighlightListener;
import com.lanlaza.sdk.nexhighlighter.HighlightProperty;
import com.lanlaza.sdk.nexhighlighter.NexHighlighter;

public final class HighlighterBroker
        implements HighlightListener {
    private NexHighlighter highlighter;

    private String inputPath;
    private String outputPath;
    /**
     * Must be set before prepareSections, because every callback uses it without a null check.
     */
    private HighlightControl control;

    public HighlighterBroker(Context context) {
        this.highlighter = new NexHighlighter();
        this.highlighter.init(context, 0);
        this.highlighter.setListener(this);
    }

    public final void setControl(HighlightControl control) {
        this.control = control;
    }

    public final void setInputPath(String path) {
        this.inputPath = path;
    }


    public final void setOutputPath(String path) {
        this.outputPath = path;
    }


    /**
     * Does nothing when either path is null. Each row is a start/end pair on the input file, so
     * {{0, 5000}, {10000, 15000}} registers two sections before prepare. A row shorter than two
     * elements throws, and an empty array prepares with no sections.
     */
    public final void prepareSections(long[][] sections)
    {
        if ((this.inputPath != null) && (this.outputPath != null)) {
            this.highlighter.setProperty(HighlightProperty.OUTPUT_FILE_PATH, this.outputPath);

            for (int i = 0; i < sections.length; i++) {
                this.highlighter.setsectioninfo(this.inputPath, sections[i][0], sections[i][1]);
            }

            this.highlighter.prepare();
        }
    }


    @Override
    public final void onAsyncCommandComplete(NexHighlighter highlighter, int command, int err1, int err2, int err3) {
        Log.d("[HighlighterBroker]",
                "CallbackonAsyncCmdComplete : command=" + command + ", result=" + err1 + ", param1=" + err2 + " , param2=" + err3);
        switch (command) {
            case 1:
                Log.d("[HighlighterBroker]", "Callback+++++++++ Highlighter callback prepare async cmd ++++++++");
                // A nonzero first error code is reported through onError; otherwise the
                // highlighter passed to the callback is started.
                if (err1 != 0) {
                    this.control.onError();
                } else {
                    highlighter.start();
                }
                break;
            case 2:
                Log.d("[HighlighterBroker]", "Callback+++++++++ Highlighting callback start async cmd +++++++++");
                break;
            case 4097:
                Log.d("[HighlighterBroker]", "Callback+++++++++ Highlighting callback start async cmd +++++++++");
                // Uses the field rather than the callback argument. Command codes other than 1, 2
                // and 4097 are only logged.
                this.highlighter.stop();
                this.highlighter.release();
                break;
        }
    }


    @Override
    public final void onStart() {
        this.control.onStart();
    }


    @Override
    public final void onStop() {
        this.control.onStop();
    }


    @Override
    public final void onError() {
        this.control.onError();
    }


    @Override
    public final void onRelease() {
        this.control.onRelease();
    }
}
