/*
 * Exercises the navigation bar screen of a launched MainActivity: colour swatches, the style
 * dialog, the hide timer, the always-show row and the overlay permission result. setUp launches
 * the activity and drains its service starts. enable turns the switch on and drains again, so each
 * test's sentCommands holds only what its own clicks sent. Several expectations depend on whether
 * the switch is on.
 */
package note10.s10navigation.s10barpro.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import note10.s10navigation.s10barpro.Host;
import note10.s10navigation.s10barpro.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarScreenTest {
    Activity activity;

    @Before
    public void setUp() {
        activity = Host.launch();
        Host.startedServices();
    }

    /**
     * Turns the bar on through the real switch and discards its ENABLE_TOOLS start.
     */
    void enable() {
        ((Switch) activity.findViewById(R.id.enable)).setChecked(true);
        Host.startedServices();
    }

    @Test
    public void aSwatchStoresItsColorAndTellsTheRunningService() {
        enable();
        activity.findViewById(R.id.orange).performClick();
        // The colour is stored as the decimal string of its int, the same form as the seeded
        // Color.BLACK default.
        assertEquals(String.valueOf(Color.parseColor("#f4511e")), Host.stored("NAVIGATION_COLOR"));
        // Compared as a set, so the check passes however many times the command is sent, but fails
        // if any other command appears.
        assertEquals(Collections.singleton("NAVIGATION_COLOR"), new HashSet<String>(Host.sentCommands()));
        assertEquals(R.drawable.colororange_focus1,
                shadowOf(activity.findViewById(R.id.orange).getBackground()).getCreatedFromResId());
        // The next click clears the first one's focus.
        activity.findViewById(R.id.white1).performClick();
        // Picking another swatch returns orange's background from its focus drawable to the plain
        // one, so only one swatch shows focus.
        assertEquals(R.drawable.colororange1,
                shadowOf(activity.findViewById(R.id.orange).getBackground()).getCreatedFromResId());
        assertEquals(String.valueOf(Color.parseColor("#f4f6f7")), Host.stored("NAVIGATION_COLOR"));
    }

    @Test
    public void withTheBarOffASwatchTellsNoService() {
        // With the switch off, the colour is still stored, but no command reaches the service.
        activity.findViewById(R.id.blue).performClick();
        assertEquals(String.valueOf(Color.parseColor("#473224")), Host.stored("NAVIGATION_COLOR"));
        assertTrue(Host.sentCommands().isEmpty());
    }

    ListView openStyles() {
        activity.findViewById(R.id.imgNavigation).performClick();
        // The style list sits in a dialog, so it is found through the latest dialog, not through
        // the activity.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listNavigation);
    }

    @Test
    public void theStyleDialogStoresTheClickedRowOnlyWhileEnabled() {
        // Row 3 is clicked with the bar off, so the type keeps the seeded 0 and a toast asks for
        // the bar to be turned on. The looper is then idled so that any posted command would show
        // up.
        openStyles().performItemClick(null, 3, 0);
        assertEquals("0", Host.stored("NAVIGATION_TYPE"));
        assertEquals("Navigation Bar should be turn on", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.sentCommands().isEmpty());

        enable();
        openStyles().performItemClick(null, 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // With the bar on, the same row stores its position 3 as the type and sends
        // NAVIGATION_TYPE. The first icon slot is expected to switch to ic_star_back.
        assertEquals("3", Host.stored("NAVIGATION_TYPE"));
        assertEquals(Collections.singleton("NAVIGATION_TYPE"), new HashSet<String>(Host.sentCommands()));
        assertEquals(R.drawable.ic_star_back,
                shadowOf(((ImageView) activity.findViewById(R.id.imgNaviItem1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTimerBarAndTheAlwaysShowRowStoreTheirKeys() {
        enable();
        ((SeekBar) activity.findViewById(R.id.timerShow)).setProgress(8);
        assertEquals("8", Host.stored("TIMER_SHOW"));
        assertEquals("8s", ((TextView) activity.findViewById(R.id.textTimerShow)).getText().toString());

        // Clicking the row, not the box, toggles the checkbox, so two clicks store true and then
        // false.
        activity.findViewById(R.id.checkbox_layout).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_alway_show)).isChecked());
        assertEquals("true", Host.stored("STATE_OF_CHECK"));
        activity.findViewById(R.id.checkbox_layout).performClick();
        assertEquals("false", Host.stored("STATE_OF_CHECK"));
        // Checked in order. The timer's command is TIME_SHOW, while its stored key is TIMER_SHOW.
        assertEquals(Arrays.asList("TIME_SHOW", "STATE_OF_CHECK", "STATE_OF_CHECK"), Host.sentCommands());
    }

    @Test
    public void theOverlayPermissionResultIsKept() {
        // Uses the same fragment id that MainActivity uses to start the permission request with
        // code 1112.
        NavigationBarFragment screen = (NavigationBarFragment) activity.getFragmentManager().findFragmentById(R.id.navigation_fragment);
        ShadowSettings.setCanDrawOverlays(true);
        // Each call pairs the result code with the matching permission state. The test therefore
        // shows that overlayGranted follows them, but not which of the two decides.
        screen.onActivityResult(1112, Activity.RESULT_OK, null);
        assertTrue(screen.overlayGranted);
        ShadowSettings.setCanDrawOverlays(false);
        screen.onActivityResult(1112, Activity.RESULT_CANCELED, null);
        assertFalse(screen.overlayGranted);
    }
}
