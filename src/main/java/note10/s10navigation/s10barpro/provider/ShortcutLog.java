/*
 * Wraps android.util.Log for the shortcut code and can also keep an in-memory text record of
 * messages. Every log method first passes the raw message to appendToBuffer, which adds a
 * timestamped line only while recording is true. It then writes to logcat when the build is eng or
 * userdebug, or when the tlShortcut tag is loggable at that level. Format arguments are applied
 * only to the logcat output, never to the buffer, and any exception inside a log call is
 * swallowed.
 */
package note10.s10navigation.s10barpro.provider;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShortcutLog {

    /**
     * Fixed once at class load from Build.TYPE.
     */
    public static final boolean isDebugBuild;
    /**
     * Off by default, so logBuffer stays empty until a caller sets this.
     */
    public static boolean recording = false;
    public static String logBuffer = "";

    static {
        isDebugBuild = "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    @SuppressLint("SimpleDateFormat")
    public static synchronized void appendToBuffer(String msg){
        try {
            if(recording) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS");
                String now = formatter.format(new Date());
                // Example: a message "ok" recorded at 14:05:09.042 adds "14:05:09:042: ok" and a
                // newline; the method is synchronized so concurrent appends do not lose text.
                logBuffer += now + ": " + msg + "\n";
            }
        } catch (Exception ex){

        }
    }

    public static void logException(String tag, String msg, Exception ex){
        try {
            appendToBuffer(msg);
            if (isDebugBuild || Log.isLoggable("tlShortcut", Log.ERROR))
                Log.e("TLshortcut/" + tag, msg, ex);
        } catch (Exception e){

        }
    }

    /**
     * The logcat tag becomes "TLshortcut/" followed by tag, but the loggable check still uses
     * "tlShortcut".
     */
    public static void logInfoWithTag(String tag, String msg, Object... args){
        try {
            appendToBuffer(msg);
            if (isDebugBuild || Log.isLoggable("tlShortcut", Log.INFO))
                if (args == null || args.length == 0)
                    Log.i("TLshortcut/" + tag, msg);
                else
                    Log.i("TLshortcut/" + tag, String.format(msg, args));
        } catch (Exception e){

        }
    }

    public static void logDebug(String msg, Object... args) {
        try {
            appendToBuffer(msg);
        if (isDebugBuild || Log.isLoggable("tlShortcut", Log.DEBUG))
            if (args == null || args.length == 0)
                Log.d("tlShortcut", msg);
            else
                Log.d("tlShortcut", String.format(msg, args));
        } catch (Exception e){

        }
    }

    public static void logWarningWithTag(String tag, String msg, Object... args) {
        try {
            appendToBuffer(msg);
        if (isDebugBuild || Log.isLoggable("tlShortcut", Log.WARN))
            if (args == null || args.length == 0)
                Log.w("TLshortcut/" + tag, msg);
            else
                Log.w("TLshortcut/" + tag, String.format(msg, args));
        } catch (Exception e){

        }
    }

    public static void logWarning(String msg, Object... args) {
        try {
            appendToBuffer(msg);
            if (isDebugBuild || Log.isLoggable("tlShortcut", Log.WARN))
                if (args == null || args.length == 0)
                    Log.w("tlShortcut", msg);
                else
                    Log.w("tlShortcut", String.format(msg, args));
        } catch (Exception e){

        }

    }

    public static void logError(String msg, Object... args) {
        try {
            appendToBuffer(msg);
            if (isDebugBuild || Log.isLoggable("tlShortcut", Log.ERROR))
                if (args == null || args.length == 0)
                    Log.e("tlShortcut", msg);
                else
                    Log.e("tlShortcut", String.format(msg, args));
        } catch (Exception e){

        }
    }
}
