/*
 * Reports a smart bar when Build exposes a public method named hasSmartBar. The method is only
 * looked up, never invoked, and a failed lookup means the bar is absent.
 */
package note10.s10navigation.s10barpro.romcheck;

import android.os.Build;

import java.lang.reflect.Method;

public class SmartBarDetector
{
    public static boolean isSmartBarPresent()
    {
        boolean present = false;
        try
        {
            Method method = Build.class.getMethod("hasSmartBar", new Class[0]);
            if (method != null)
            {
                present = true;
            }
        }
        catch (Exception ignored)
        {
        }
        return present;
    }
}
