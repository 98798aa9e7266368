/*
 * Exercises AppProvider through a ContentResolver and through ShortcutStore, which reads and
 * writes single values by key. It covers round trips, cursor closing, one row per module and key,
 * update and delete by where clause, rejection of unknown URIs, and ShortcutLog's recording flag.
 */
package note10.s10navigation.s10barpro.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store, through the provider as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class AppProviderTest {
    Context context = RuntimeEnvironment.getApplication();
    ContentResolver resolver = context.getContentResolver();

    int rows(String key) {
        // Selects on KEY alone, so matching rows from every module are counted.
        Cursor cursor = resolver.query(AppProvider.contentUri, null, "KEY=?", new String[]{key}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void aValueStoredIsReadBackAndAMissingKeyReadsEmpty() {
        ShortcutStore.putValue(context, "TIMER_SHOW", "5");
        assertEquals("5", ShortcutStore.getValue(context, "TIMER_SHOW", ""));
        // A missing key reads as empty even when a different default, x, is passed.
        assertEquals("", ShortcutStore.getValue(context, "NOTHING", "x"));
    }

    /** The provider as registered, keeping the last cursor that it handed out. */
    public static class LastCursor extends AppProvider {
        /**
         * Static so the test can inspect the cursor after ShortcutStore's lookup, which does not
         * hand the cursor back.
         */
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] selectionArgs, String orderby) {
            return last = super.query(uri, projection, where, selectionArgs, orderby);
        }
    }

    @Test
    public void lookupsCloseTheirCursorEvenForAMissingKey() {
        // Registers LastCursor under AppProvider's authority, so ShortcutStore's lookup runs
        // through its query.
        Robolectric.setupContentProvider(LastCursor.class, AppProvider.contentUri.getAuthority());
        assertEquals("", ShortcutStore.getValue(context, "NOTHING", ""));
        // The lookup must close its cursor even when no row matches.
        assertTrue(LastCursor.last.isClosed());
    }

    @Test
    public void insertKeepsOneRowPerModuleAndKey() {
        ShortcutStore.putValue(context, "ENABLE", "true");
        // A second put for the same key replaces the row instead of adding one, leaving one row
        // that holds false.
        ShortcutStore.putValue(context, "ENABLE", "false");
        assertEquals(1, rows("ENABLE"));
        assertEquals("false", ShortcutStore.getValue(context, "ENABLE", ""));

        ContentValues other = new ContentValues();
        other.put("KEY", "ENABLE");
        other.put("MODULE", "OTHER");
        other.put("VALUE", "true");
        // The same key under another MODULE is a separate row, so KEY alone now matches 2.
        resolver.insert(AppProvider.contentUri, other);
        assertEquals(2, rows("ENABLE"));
    }

    @Test
    public void updateAndDeleteTakeTheWhereClause() {
        ShortcutStore.putValue(context, "CORNER_RADIUS", "10");
        ContentValues values = new ContentValues();
        values.put("VALUE", "20");
        // The extra path segment is accepted and the where clause picks the row, so exactly one
        // row changes from 10 to 20.
        assertEquals(1, resolver.update(Uri.withAppendedPath(AppProvider.contentUri, "any"), values, "KEY=?", new String[]{"CORNER_RADIUS"}));
        assertEquals("20", ShortcutStore.getValue(context, "CORNER_RADIUS", ""));
        assertEquals(1, resolver.delete(AppProvider.contentUri, "KEY=?", new String[]{"CORNER_RADIUS"}));
        assertEquals(0, rows("CORNER_RADIUS"));
    }

    @Test
    public void unknownUrisThrow() {
        ContentProvider provider = resolver.acquireContentProviderClient(AppProvider.contentUri).getLocalContentProvider();
        // The collection URI has this MIME type, and a path other than the collection throws
        // IllegalArgumentException from each method tried.
        assertEquals("vnd.android.cursor.dir/cte", provider.getType(AppProvider.contentUri));
        Uri unknown = Uri.parse("content://note10.s10navigation.s10barpro.provider.AppProvider/other");
        assertThrows(IllegalArgumentException.class, () -> provider.getType(unknown));
        assertThrows(IllegalArgumentException.class, () -> provider.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> provider.update(unknown, new ContentValues(), null, null));
        assertThrows(IllegalArgumentException.class, () -> provider.delete(unknown, null, null));
    }

    @Test
    public void theLogBufferGrowsOnlyWhileRecording() {
        ShortcutLog.logBuffer = "";
        // Recording is off, so nothing is appended.
        ShortcutLog.logError("not kept");
        assertEquals("", ShortcutLog.logBuffer);
        ShortcutLog.recording = true;
        try {
            // The expected tail shows the message appended exactly as given, with the placeholder
            // unformatted, after a prefix ending in ": ".
            ShortcutLog.logWarning("kept %d", 1);
            assertEquals(true, ShortcutLog.logBuffer.endsWith(": kept %d\n"));
        } finally {
            // Reset in finally so that a failed assertion does not leave the shared static flag
            // on.
            ShortcutLog.recording = false;
        }
    }
}
