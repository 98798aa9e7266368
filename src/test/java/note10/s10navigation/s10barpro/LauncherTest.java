/*
 * Checks MainActivity's start-up and its enable switch through Host. It covers the defaults seeded
 * in onCreate, the screens inflated, and what turning the switch on stores, starts and asks for.
 * It also checks that the switch reflects a stored ENABLE. Each test launches a fresh activity.
 */
package note10.s10navigation.s10barpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import note10.s10navigation.s10barpro.provider.ShortcutStore;
import note10.s10navigation.s10barpro.service.FrameworkService;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstStartStoresDefaultsAndShowsTheThreeScreens() {
        // Stored before launch, so storeDefault finds a non-empty value and leaves it. The timer
        // label then reads 7s instead of using the seeded 3.
        ShortcutStore.putValue(RuntimeEnvironment.getApplication(), "TIMER_SHOW", "7");
        MainActivity activity = Host.launch();

        assertEquals("-1", Host.stored("CORNER_RADIUS"));
        assertEquals("0", Host.stored("NAVIGATION_TYPE"));
        assertEquals("false", Host.stored("ENABLE"));
        assertEquals("false", Host.stored("STATE_OF_CHECK"));
        // A stored value is left alone.
        assertEquals("7", Host.stored("TIMER_SHOW"));
        assertEquals("7s", ((TextView) activity.findViewById(R.id.textTimerShow)).getText().toString());
        // lefttop belongs to the corner screen and ab_feedback to the about screen, so finding
        // both shows that every screen of the layout was inflated.
        assertNotNull(activity.findViewById(R.id.lefttop));
        assertNotNull(activity.findViewById(R.id.ab_feedback));
        assertFalse(((Switch) activity.findViewById(R.id.enable)).isChecked());
    }

    @Test
    public void turningTheSwitchOnStoresEnableAndStartsTheServiceWithEnableTools() {
        MainActivity activity = Host.launch();
        // Drains the service starts made during launch, so the list read after the switch holds
        // only what the switch caused.
        Host.startedServices();

        ((Switch) activity.findViewById(R.id.enable)).setChecked(true);

        assertEquals("true", Host.stored("ENABLE"));
        List<Intent> started = Host.startedServices();
        // setChecked runs onCheckedChanged at once, and its last step is the ENABLE_TOOLS start,
        // so the newest intent is the one checked.
        Intent last = started.get(started.size() - 1);
        assertEquals(FrameworkService.class.getName(), last.getComponent().getClassName());
        assertEquals("ENABLE_TOOLS", last.getStringExtra("EXTRA_MSG"));
        // Without the overlay permission, the navigation bar screen asks for it (request 1112);
        // without the accessibility service, its settings open.
        ShadowActivity shadow = shadowOf(activity);
        // With neither the overlay permission nor the accessibility service granted, both screens
        // are expected: the accessibility settings, and the overlay permission request with code
        // 1112.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadow.getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.IntentForResult permission = shadow.getNextStartedActivityForResult();
        assertEquals(1112, permission.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.intent.getAction());
    }

    @Test
    public void theSwitchShowsTheStoredEnable() {
        // The value is non-empty, so storeDefault keeps it, and onCreate's case-insensitive
        // comparison with true checks the switch.
        ShortcutStore.putValue(RuntimeEnvironment.getApplication(), "ENABLE", "true");
        assertTrue(((Switch) Host.launch().findViewById(R.id.enable)).isChecked());
    }
}
