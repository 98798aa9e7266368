package android.support.v4.b;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's permission check under its shrunk name, which no registry
 * serves. It hands on to the platform's Context.checkPermission.
 */
public class b {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
