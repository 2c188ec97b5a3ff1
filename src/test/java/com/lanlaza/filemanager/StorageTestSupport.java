/*
 * Shared helpers for the storage tests. reset() uses reflection to null static singletons and
 * cached database handles, closing any open SQLiteDatabase first, so each test starts from fresh
 * databases. Recorder implements FileManagerListener, storing every callback as an Event in a
 * thread-safe list. It also offers waits that idle the main looper until a command has completed a
 * given number of times.
 */
package com.lanlaza.filemanager;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the storage tests: resets the storage singletons and records listener events. */
public final class StorageTestSupport {

    /** Drops the database singletons and cached handles kept from an earlier test. */
    public static void reset() throws Exception {
        // Each entry names a class and one of its static fields; Class.forName fails loudly if a
        // class cannot be found.
        clear("com.lanlaza.cache.PopularContentDatabase", "instance");
        clear("com.lanlaza.cache.MediaDbHelper", "database");
        clear("com.lanlaza.cache.ContentCenter", "instance");
        clear("com.lanlaza.cache.ContentCenter", "listener");
        clear("com.lanlaza.filemanager.dropbox.StreamingDatabase", "instance");
        clear("com.lanlaza.filemanager.dropbox.StreamingDatabase", "db");
        clear("com.lanlaza.filemanager.dropbox.StreamingDbHelper", "database");
        clear("com.lanlaza.filemanager.thumbnail.ThumbnailHistoryDb", "instance");
        clear("com.lanlaza.filemanager.thumbnail.ThumbnailHistoryDb", "database");
        clear("com.lanlaza.filemanager.thumbnail.ThumbnailDbHelper", "database");
        clear("com.dropbox.client2.android.AuthActivity", "a");
    }

    /**
     * Reads the static field and, if it holds a SQLiteDatabase, closes it before setting the field
     * to null. A null field fails the instanceof check and is simply set to null again.
     */
    private static void clear(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        if (f.get(null) instanceof SQLiteDatabase) {
            ((SQLiteDatabase) f.get(null)).close();
        }
        f.set(null, null);
    }

    /** One listener call: kind is "start", "progress", "complete" or "message". */
    public static final class Event {
        public final String kind;
        public final StorageType type;
        public final Object command;
        /**
         * For progress events this holds the step number; result and data then hold the from and
         * to values.
         */
        public final Object code;
        /**
         * For message events this holds the message text.
         */
        public final Object result;
        public final Object data;

        Event(String kind, StorageType type, Object command, Object code, Object result, Object data) {
            this.kind = kind;
            this.type = type;
            this.command = command;
            this.code = code;
            this.result = result;
            this.data = data;
        }
    }

    /** Records every call; calls may come from any thread. */
    public static class Recorder implements FileManagerListener {
        /**
         * Copy-on-write lets callbacks add events from worker threads while the test thread
         * iterates over them.
         */
        public final List<Event> events = new CopyOnWriteArrayList<Event>();

        @Override
        public void onStart(StorageType type, Object command) {
            events.add(new Event("start", type, command, null, null, null));
        }

        @Override
        public void onProgress(StorageType type, Object command, int step, Object from, Object to) {
            events.add(new Event("progress", type, command, step, from, to));
        }

        @Override
        public void onComplete(StorageType type, Object command, Object code, Object result, Object data) {
            events.add(new Event("complete", type, command, code, result, data));
        }

        @Override
        public void onMessage(StorageType type, String message) {
            events.add(new Event("message", type, null, null, message, null));
        }

        /** The completions of one command, in order. */
        public List<Event> completed(CloudCommand command) {
            // Builds a new snapshot on each call, so callers can keep it while more events arrive.
            List<Event> found = new CopyOnWriteArrayList<Event>();
            for (Event e : events) {
                // The command is compared by reference against the given constant.
                if (e.kind.equals("complete") && e.command == command) {
                    found.add(e);
                }
            }
            return found;
        }

        /** Runs main-looper work until the command completed count times (at most 10 s). */
        public Event await(CloudCommand command, int count) throws InterruptedException {
            // The deadline is 10,000 ms after the call.
            long end = System.currentTimeMillis() + 10000;
            while (completed(command).size() < count && System.currentTimeMillis() < end) {
                // Idling runs any work posted to the main looper, and the short sleep gives
                // background threads time to finish.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One last idle catches a completion posted just as the loop ended.
            shadowOf(Looper.getMainLooper()).idle();
            List<Event> done = completed(command);
            if (done.size() < count) {
                throw new AssertionError(command + " did not complete");
            }
            // The count is one-based: a count of 2 returns the second completion of that command.
            return done.get(count - 1);
        }

        public Event last(CloudCommand command) throws InterruptedException {
            // Waits for at least one completion and returns the first one recorded, not the most
            // recent.
            return await(command, 1);
        }

        public static boolean ok(Event e) {
            // Compares by reference with ResultCode.NONE.
            return e.code == ResultCode.NONE;
        }
    }
}
