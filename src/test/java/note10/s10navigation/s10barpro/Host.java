package note10.s10navigation.s10barpro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.vending.billing.BillingStandIn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import note10.s10navigation.s10barpro.billing.BillingHelper;
import note10.s10navigation.s10barpro.provider.ShortcutStore;

/** The tests' side of the host: starts the app and reads what it stored and sent. */
public final class Host {
    /** The billing stand-in that answered the last launch. */
    public static BillingStandIn billing;

    /** Starts the launcher as a user does, with the billing stand-in answering. */
    public static MainActivity launch() {
        BillingHelper.service = null;
        billing = AppLauncher.answerBilling();
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** The service starts that the app asked for since the last call, oldest first. */
    public static List<Intent> startedServices() {
        List<Intent> started = new ArrayList<Intent>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            started.add(i);
        return started;
    }

    public static List<String> sentCommands() {
        List<String> commands = new ArrayList<String>();
        for (Intent i : startedServices())
            commands.add(i.getStringExtra("EXTRA_MSG"));
        return commands;
    }

    public static String stored(String key) {
        return ShortcutStore.getValue(RuntimeEnvironment.getApplication(), key, "");
    }
}
