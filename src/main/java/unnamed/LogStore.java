/*
 * Keeps log events in SQLite until upload: onCreate builds the events, dropped-count and
 * global-state tables and seeds the last upload time from the config clock, and query runs a
 * caller's work inside one transaction on the writable database.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite store of log events waiting for upload, dropped-event counts and the upload time. */
public final class LogStore extends SQLiteOpenHelper {
    /** The clock the store stamps times with. */
    public static class Config {
        public long currentTimeMs() {
            return System.currentTimeMillis();
        }
    }

    public final Config config;

    public LogStore(Context context, String name, Config config) {
        // Schema version 1, with no cursor factory.
        super(context, name, null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, payload BLOB)");
        // The composite primary key keeps one count row for each pair of log source and reason.
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER PRIMARY KEY)");
        ContentValues values = new ContentValues();
        values.put("last_metrics_upload_ms", this.config.currentTimeMs());
        // Seeded at creation, so the last upload time has a row from the start.
        db.insert("global_log_event_state", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    /** Runs query on the database in one transaction and returns its result. */
    public Object query(ErrorLog query) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            Object result = query.apply(db);
            // Marked successful only after apply returns; if apply throws, endTransaction in
            // finally rolls the work back and the exception reaches the caller.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
