/*
 * Updates rows matching a selection if any exist and inserts the values otherwise, returning 0 for
 * an update, 1 for an insert and -1 for a null database or failed insert.
 */
package note10.s10navigation.s10barpro.provider;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class SqlUpsert
{
    public static int upsert(SQLiteDatabase sqLiteDatabase, String table, String selection, String[] selectionArgs, ContentValues values, String[] ignoredKeys)
    {
        if(sqLiteDatabase == null)
            return -1;
        long count = DatabaseUtils.queryNumEntries(sqLiteDatabase, table, selection, selectionArgs);
        if(count != 0L)
        {
            // The ignored keys are removed from the caller's own ContentValues, and only on the
            // update path.
            if(ignoredKeys != null)
            {
                for(int i = 0; i < ignoredKeys.length; i++)
                    values.remove(ignoredKeys[i]);

            }
            sqLiteDatabase.update(table, values, selection, selectionArgs);
            // Returns 0 whatever number of rows the update changed.
            return 0;
        }
        return sqLiteDatabase.insert(table, null, values) != -1L ? 1 : -1;
    }
}
