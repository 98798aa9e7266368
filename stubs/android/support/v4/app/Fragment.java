package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the support library's Fragment under the shrunk names that the app calls, which no
 * registry serves. It hands on to the platform's android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {

    public final Activity h() {
        return getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final Resources i() {
        return getResources();
    }
}
