// Stand-in for the measurement library's SQLite store: its database with the default_event_params table.
package measurement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventStore {
    public final Object host;
    public final MeasurementService service;
    private final SQLiteOpenHelper helper;

    public EventStore(AnalyticsRuntime host, MeasurementService service, Context context) {
        this.host = host;
        this.service = service;
        helper = new SQLiteOpenHelper(context, "measurement.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE default_event_params (app_id TEXT PRIMARY KEY, parameters BLOB NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Opens the database if it is not open yet. */
    public void checkStarted() {
        if (!getDatabase().isOpen()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void checkThread() {
        service.checkOnWorkerThread();
    }
}
