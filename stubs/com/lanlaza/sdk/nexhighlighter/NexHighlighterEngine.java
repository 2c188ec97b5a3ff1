package com.lanlaza.sdk.nexhighlighter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native library "nexhighlighterengine" behind NexHighlighter's JNI methods, which
 * cannot be had. Written from NexHighlighter's and HighlighterBroker's calls: it reports version
 * 1.0, keeps the output path and the sections, answers prepare and start on a thread of its own as
 * the native side would (async command 1, highlighting start, end, async command 4097), and writes
 * the output file. It cannot cut a media container, so the output is a copy of the sections'
 * source file.
 */
final class NexHighlighterEngine {
    private static final int EVENT_ASYNC_CMD_COMPLETE = 65544;
    private static final int EVENT_HIGHLIGHTING_START = 65545;
    private static final int EVENT_HIGHLIGHTING_END = 65546;
    private static final int EVENT_HIGHLIGHTING_ERROR = 65547;

    private static final class Task {
        Object client;
        String outputPath;
        final ArrayList<String> sources = new ArrayList<String>();
    }

    private static final Map<NexHighlighter, Task> tasks = new HashMap<NexHighlighter, Task>();

    private NexHighlighterEngine() {
    }

    /** Nothing to load: this class is the library. */
    static void loadLibrary(String name) {
    }

    static int getVersion(int mode) {
        return mode == 0 ? 1 : 0;
    }

    static synchronized int construct(NexHighlighter highlighter, Object client) {
        Task task = new Task();
        task.client = client;
        tasks.put(highlighter, task);
        return 0;
    }

    static synchronized void release(NexHighlighter highlighter) {
        tasks.remove(highlighter);
    }

    static synchronized int setproperties(NexHighlighter highlighter, int mode, String value) {
        Task task = tasks.get(highlighter);
        if (task == null) {
            return -1;
        }
        if (mode == HighlightProperty.OUTPUT_FILE_PATH.getValue()) {
            task.outputPath = value;
        }
        return 0;
    }

    static synchronized int setsectioninfo(NexHighlighter highlighter, String source, long start, long end) {
        Task task = tasks.get(highlighter);
        if (task == null) {
            return -1;
        }
        task.sources.add(source.startsWith("file://") ? source.substring(7) : source);
        return 0;
    }

    static int prepare(NexHighlighter highlighter) {
        final Task task;
        synchronized (NexHighlighterEngine.class) {
            task = tasks.get(highlighter);
        }
        if (task == null) {
            return -1;
        }
        final int result = (task.outputPath == null || task.sources.isEmpty()) ? 1 : 0;
        new Thread(new Runnable() {
            public void run() {
                NexHighlighter.callbackFromNative(task.client, EVENT_ASYNC_CMD_COMPLETE,
                        NexHighlighter.NEXHIGHLIGHTER_ASYNC_CMD_PREPARE, result, 0, 0, null);
            }
        }).start();
        return 0;
    }

    static int start(NexHighlighter highlighter) {
        final Task task;
        synchronized (NexHighlighterEngine.class) {
            task = tasks.get(highlighter);
        }
        if (task == null) {
            return -1;
        }
        new Thread(new Runnable() {
            public void run() {
                NexHighlighter.callbackFromNative(task.client, EVENT_HIGHLIGHTING_START, 0, 0, 0, 0, null);
                try {
                    Files.copy(new File(task.sources.get(0)).toPath(), new File(task.outputPath).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                    NexHighlighter.callbackFromNative(task.client, EVENT_HIGHLIGHTING_END, 0, 0, 0, 0, null);
                } catch (IOException e) {
                    NexHighlighter.callbackFromNative(task.client, EVENT_HIGHLIGHTING_ERROR, 0, 0, 0, 0, null);
                }
                NexHighlighter.callbackFromNative(task.client, EVENT_ASYNC_CMD_COMPLETE,
                        NexHighlighter.NEXHIGHLIGHTER_ASYNC_CMD_INTERNAL_STOP, 0, 0, 0, null);
            }
        }).start();
        return 0;
    }

    static int stop(NexHighlighter highlighter) {
        return 0;
    }
}
