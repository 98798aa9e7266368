package note10.s10navigation.s10barpro.romcheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

/**
 * Overlay permission on Samsung devices before API 23, where the permission is granted at install
 * and managed from the app's details screen.
 */
public class SamsungPermissions
{
    public static boolean isPresent()
    {
        return RomInfo.isSamsungDevice(null);
    }

    public static boolean canDrawOverlays(Context context)
    {
        return context.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static Intent getIntent(Context context, String packageName)
    {
        return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName));
    }
}
