/*
 * Exposes a single SQLite table, shortcut, through a content provider. onCreate opens the writable
 * database into a static field that delete, insert, query and update all use afterwards. Insert
 * hands the work to SqlUpsert, so a row with the same MODULE and KEY is updated if present and
 * added otherwise. Delete and update pass the caller's selection straight to SQLite. Each write of
 * these notifies observers of the given URI, and query registers its cursor for that URI so those
 * notifications reach it.
 */
package note10.s10navigation.s10barpro.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class AppProvider extends ContentProvider
{
    public static final Uri contentUri = Uri.parse("content://note10.s10navigation.s10barpro.provider.AppProvider/cte");
    private static final int CONTENT = 1;
    private static HashMap<String, String>projectionMap;
    /**
     * The bare path and a path with one more segment both map to CONTENT, so a trailing segment is
     * accepted but never turned into a row filter; any other URI gets NO_MATCH and the methods
     * throw.
     */
    static final UriMatcher uriMatcher;
    static
    {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("note10.s10navigation.s10barpro.provider.AppProvider", "cte", CONTENT);
        uriMatcher.addURI("note10.s10navigation.s10barpro.provider.AppProvider", "cte/*", CONTENT);
    }

    /**
     * Static and set in onCreate; every later call depends on it having been opened there.
     */
    public static SQLiteDatabase database;
    @Override
    public boolean onCreate()
    {
        DbHelper dbHelper = new DbHelper(getContext());
        database = dbHelper.getWritableDatabase();
        // Reports success only when a database handle was obtained.
        return database != null;
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs)
    {
        switch(uriMatcher.match(uri))
        {
            case CONTENT:
                int code = database.delete("shortcut", where, selectionArgs);
                // Observers are notified even when no row was deleted; the returned count is the
                // number of rows SQLite removed.
                getContext().getContentResolver().notifyChange(uri, null);
                return code;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri)
    {
        switch (uriMatcher.match(uri))
        {
            case CONTENT:
                return "vnd.android.cursor.dir/cte";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // The MODULE and KEY values act as the row's identity; upsert gives 0 after an update, 1
        // after an insert and -1 on failure, and the URI is not matched here.
        int code = SqlUpsert.upsert(database, "shortcut", "MODULE = ? AND KEY = ?", new String[]{values.getAsString("MODULE"), values.getAsString("KEY")},values, null);

        if(code >= 0)
            getContext().getContentResolver().notifyChange(uri, null);
        else
        {
            if(code == -1)
                ShortcutLog.logWarning("Couldn't update or insert data. Uri: " + uri);
            else
            if(code == -2)
                ShortcutLog.logWarning("Data is already inserted, no need to insert here");
            else
                ShortcutLog.logWarning("unknown SQLite error");
            // A null return tells the caller the write did not happen.
            uri = null;
        }
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String projection[], String where, String[] selectionArgs, String orderby)
    {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("shortcut");
        switch(uriMatcher.match(uri))
        {
            case CONTENT:
                queryBuilder.setProjectionMap(projectionMap);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Without an explicit order, rows come back sorted by KEY.
        if(orderby == null || orderby.isEmpty())
            orderby = "KEY";
        Cursor cursor = queryBuilder.query(database, projection, where, selectionArgs, null, null, orderby);
        // Ties the cursor to this URI so notifyChange from the write methods reaches its
        // observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String where, String[] selectionArgs)
    {
        switch(uriMatcher.match(uri))
        {
            case CONTENT:
                // Returns the count of changed rows; the notification is sent regardless.
                int code = database.update("shortcut", contentvalues, where, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return code;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static class DbHelper extends SQLiteOpenHelper
    {
        DbHelper(Context context)
        {
            // Database file tldb at schema version 1; raising the version triggers onUpgrade.
            super(context, "tldb", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(" CREATE TABLE shortcut (" + "ID INTEGER PRIMARY KEY AUTOINCREMENT, " + "KEY TEXT NOT NULL, " + "VALUE TEXT," + "MODULE TEXT" + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Upgrading discards every stored row and rebuilds an empty table.
            db.execSQL("DROP TABLE IF EXISTS shortcut");
            onCreate(db);
        }
    }
}
