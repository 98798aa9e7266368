/*
 * Reads and writes single string settings through AppProvider. getValue looks a row up by KEY and
 * yields an empty string on any miss or error. putValue upserts a row tagged with moduleName,
 * records the value in a local map and broadcasts the change.
 */
package note10.s10navigation.s10barpro.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.util.HashMap;

public class ShortcutStore
{
    public static String moduleName = "TLSHORTCUT";

    private static HashMap<String, String> cache = new HashMap<String, String>();
    public static String getValue(Context context, String key, String defaultValue)
    {
        String value = "";
        try
        {
            String[] projection = {"VALUE"};
            // Filters on KEY alone; only the first returned row is read.
            Cursor cursor = context.getContentResolver().query(AppProvider.contentUri, projection, "KEY=?", new String[]{key}, null);
            if(cursor != null) {
                // With no row, value stays "".
                if(cursor.moveToFirst())
                    value = cursor.getString(cursor.getColumnIndex("VALUE"));
                cursor.close();
            }
            // A stored NULL in VALUE also comes back as an empty string.
            if(value == null)
                value = "";
        } catch(Exception exception)
        {
            value = "";
        }
        return value;
    }

    public static void putValue(Context context, String key, String value)
    {
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("KEY", key);
            contentvalues.put("MODULE", moduleName);
            contentvalues.put("VALUE", value);
            // The provider upserts on MODULE and KEY, so repeated puts of one key replace its
            // value rather than adding rows.
            context.getContentResolver().insert(AppProvider.contentUri, contentvalues);

            Log.d("","");

            cache.put(key, value);

            Intent intent = new Intent();
            intent.setAction("com.example.shortcut.UPD_CACHE");
            intent.putExtra("key", key);
            intent.putExtra("valueCache", value);
            // Receivers get the key and new value as the extras key and valueCache.
            context.sendBroadcast(intent);
        }
        catch(Exception ex)
        {
            ShortcutLog.logError(ex.getMessage());
        }
    }
}
