package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Error reporting helpers; an instance is a log-store query chosen by kind (27: all stored events).
 */
public final class ErrorLog {
    public final int kind;

    public ErrorLog(int kind) {
        this.kind = kind;
    }

    public Object apply(SQLiteDatabase db) {
        List<LogEvent> events = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT _id, backend_name, payload FROM events", null)) {
            while (cursor.moveToNext()) {
                events.add(new LogEvent(cursor.getLong(0), cursor.getString(1), cursor.getBlob(2)));
            }
        }
        return events;
    }

    /** Logs message; the caller then gives up with null. */
    public static void report(String message) {
        Log.e("ErrorLog", message);
    }

    /** Ends a read that failed with cause. */
    public static void error(String message, Throwable cause) {
        throw new com.alibaba.fastjson2.JSONException(message, cause);
    }

    /** Logs a getter's failure; the caller goes on with null. */
    public static void logError(String prefix, String name, Throwable cause) {
        Log.e("ErrorLog", prefix + name, cause);
    }

    /** A value or operator that a filter cannot compare. */
    public static void report() {
        throw new UnsupportedOperationException();
    }

    public static void stateError(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    /** An iterator has no more elements. */
    public static void throwNoSuchElement() {
        noSuchElement();
    }
}
