package note10.s10navigation.s10barpro.romcheck;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Identifies the device maker or ROM family from Build.MANUFACTURER strings and system properties.
 */
public class RomInfo {


    /**
     * Runs the getprop command and returns the first line of its output. Any failure yields null,
     * and the finally block closes the reader and destroys the process in both cases.
     */
    public static String getProp(final String property) throws IOException
    {
        java.lang.Process process = null;
        BufferedReader reader = null;
        try
        {
            process = Runtime.getRuntime().exec("getprop " + property);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            return reader.readLine();
        }
        catch (final Exception ignore)
        {
            return null;
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (final Exception ignore){}
            if (process != null)
                process.destroy();
        }
    }

    public static boolean isOppoDevice() {
        boolean result = false;
        try {
            // Upper-cases the manufacturer first, so any casing of OPPO, ONEPLUS or ONE PLUS
            // matches as a substring.
            if(Build.MANUFACTURER.toUpperCase(Locale.getDefault()).contains("OPPO")
                    || Build.MANUFACTURER.toUpperCase(Locale.getDefault()).contains("ONEPLUS")
                    || Build.MANUFACTURER.toUpperCase(Locale.getDefault()).contains("ONE PLUS") ) {
                result = true;
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    public static boolean isSamsungDevice(Context context) {
        boolean result = false;
        if(Build.MANUFACTURER.toUpperCase(Locale.getDefault()).contains("SAMSUNG")) {
            result = true;
        }

        return result;
    }

    public static boolean isMeizuDevice() {
        boolean result = false;
        // Unlike the OPPO and Samsung checks, this match is case-sensitive, so "MEIZU" would not
        // match.
        if(Build.MANUFACTURER.contains("Meizu")) {
            result = true;
        }

        return result;
    }

    public static boolean isHuaweiDevice() {
        boolean result = false;
        if(Build.MANUFACTURER.contains("Huawei")) {
            result = true;
        }

        return result;
    }

    public static boolean isMiuiDevice() throws IOException {
        // Treats the device as MIUI when this property is non-empty; a null from getProp counts as
        // empty.
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }
}
