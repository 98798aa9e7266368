/*
 * Checks that a corner checkbox and the radius bar each store their key and send that key as a
 * command to the service, in the order changed.
 */
package note10.s10navigation.s10barpro.about;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import note10.s10navigation.s10barpro.Host;
import note10.s10navigation.s10barpro.R;

@RunWith(RobolectricTestRunner.class)
public class CornerScreenTest {

    @Test
    public void aCornerBoxAndTheRadiusBarStoreTheirKeysAndTellTheService() {
        Activity activity = Host.launch();
        // Drains the launch's service starts, so sentCommands holds only what the two changes
        // sent.
        Host.startedServices();
        ((CheckBox) activity.findViewById(R.id.righttop)).setChecked(true);
        ((SeekBar) activity.findViewById(R.id.radius)).setProgress(57);

        assertEquals("true", Host.stored("CORNER_TOP_RIGHT"));
        assertEquals("57", Host.stored("CORNER_RADIUS"));
        // The label is expected to read 5 for progress 57, while the store keeps the raw 57.
        assertEquals("5", ((TextView) activity.findViewById(R.id.textRadius)).getText().toString());
        assertEquals(Arrays.asList("CORNER_TOP_RIGHT", "CORNER_RADIUS"), Host.sentCommands());
    }
}
