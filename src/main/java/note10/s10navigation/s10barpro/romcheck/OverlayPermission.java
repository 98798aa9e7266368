/*
 * Decides whether the app may draw over other apps and builds the settings intent for granting
 * that permission, with the behaviour picked by platform. A static block chooses one strategy at
 * class load, and both public methods delegate to it, so the choice holds for the life of the
 * process.
 */
package note10.s10navigation.s10barpro.romcheck;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public final class OverlayPermission
{
    static OverlayImpl impl;

    static
    {
        // Checks run in order and the first match wins: API 23 and newer always use the platform
        // settings check, even on devices that would also pass the smart bar or Samsung tests.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            impl = new MarshmallowOverlayImpl();
        }
        else if(SmartBarDetector.isSmartBarPresent())
        {
            impl = new SmartBarOverlayImpl();
        }
        else if(SamsungPermissions.isPresent())
        {
            impl = new SamsungOverlayImpl();
        }
        else
        {
            impl = new DefaultOverlayImpl();
        }
    }

    public static Intent getSettingsIntent(Context context, String packageName)
    {
        return impl.getIntent(context, packageName);
    }

    public static boolean canDrawOverlays(Context context)
    {
        return impl.canDrawOverlays(context);
    }

    static class SamsungOverlayImpl extends BaseOverlayImpl
    {
        SamsungOverlayImpl()
        {
        }

        public boolean canDrawOverlays(Context context)
        {
            return SamsungPermissions.canDrawOverlays(context);
        }

        public Intent getIntent(Context context, String packageName)
        {
            return SamsungPermissions.getIntent(context, packageName);
        }
    }

    static class MarshmallowOverlayImpl extends DefaultOverlayImpl
    {
        MarshmallowOverlayImpl()
        {
        }

        @SuppressLint({"NewApi"})
        public boolean canDrawOverlays(Context context)
        {
            return Settings.canDrawOverlays(context);
        }

        public Intent getIntent(Context context, String packageName)
        {
            return new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + packageName));
        }
    }

    static class SmartBarOverlayImpl extends BaseOverlayImpl
    {
        SmartBarOverlayImpl()
        {
        }

        public Intent getIntent(Context context, String packageName)
        {
            // Opens the app details screen rather than an overlay-specific one, using the helper
            // inherited from DefaultOverlayImpl.
            return this.getSettingsIntent(context, packageName);
        }
    }

    /**
     * Adds nothing to DefaultOverlayImpl; its subclasses inherit the permission check and the
     * details-screen helper.
     */
    static class BaseOverlayImpl extends DefaultOverlayImpl
    {
        BaseOverlayImpl()
        {
        }
    }

    static class DefaultOverlayImpl implements OverlayImpl
    {
        DefaultOverlayImpl()
        {
        }

        public boolean canDrawOverlays(Context context)
        {
            // Asks whether SYSTEM_ALERT_WINDOW is granted to this process's own pid and uid.
            return context.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }

        public Intent getIntent(Context context, String packageName)
        {
            // Used as is only when the default strategy is chosen, so getSettingsIntent then
            // yields null and callers must handle that.
            return null;
        }

        public Intent getSettingsIntent(Context context, String packageName)
        {
            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName));
            i.addCategory("android.intent.category.DEFAULT");
            return i;
        }
    }

    interface OverlayImpl
    {
        boolean canDrawOverlays(Context context);

        Intent getIntent(Context context, String packageName);
    }
}
