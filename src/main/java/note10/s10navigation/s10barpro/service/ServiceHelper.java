/*
 * Static helpers around FrameworkService: converting dp to pixels, starting the service with one
 * string extra, and checking whether a service is running or is enabled in the accessibility
 * settings. None of them keeps state.
 */
package note10.s10navigation.s10barpro.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;

public class ServiceHelper {
    /**
     * applyDimension multiplies by the display density, and the int cast truncates; for example,
     * 47 dp at density 2.625 is 123.375, which gives 123 px.
     */
    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();

        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                        r.getDisplayMetrics());
    }

    public static void startServiceWithExtra(Context context, String extraName,
                                      String extra) {
        Intent i = new Intent(context, FrameworkService.class);
        // The extra is attached only when both name and value are non-null and non-empty;
        // otherwise the service still starts, with no extras.
        if (extraName != null && extra != null
                && !extraName.equals("") && !extra.equals("")) {
            i.putExtra(extraName, extra);
        }
        context.startService(i);
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names with the running services that ActivityManager
        // reports; Integer.MAX_VALUE asks for all of them.
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the colon-separated ENABLED_ACCESSIBILITY_SERVICES list for
     * "package/CanonicalClassName", ignoring case. It returns false when ACCESSIBILITY_ENABLED is
     * not 1, including when reading that setting fails and the default 0 remains.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> serviceClass) {
        String service = context.getApplicationContext().getPackageName()
                + "/" + serviceClass.getCanonicalName();

        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Exception e) {

        }

        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(
                ':');

        if (accessibilityEnabled == 1) {

            String settingValue = Settings.Secure.getString(context
                            .getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (settingValue != null) {

                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String enabledService = splitter.next();
                    if (enabledService.equalsIgnoreCase(service)) {

                        return true;
                    }
                }
            }
        }

        return false;
    }
}
