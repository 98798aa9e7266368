package note10.s10navigation.s10barpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Switch;

import note10.s10navigation.s10barpro.provider.ShortcutStore;
import note10.s10navigation.s10barpro.romcheck.OverlayPermission;
import note10.s10navigation.s10barpro.service.FrameworkService;
import note10.s10navigation.s10barpro.service.ServiceHelper;

/**
 * Launcher: the enable switch above the navigation bar, corner and about screens.
 */
public class MainActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screens and FrameworkService parse these keys as numbers, so they are seeded before
        // the screens are inflated. -1 is the default marker that FrameworkService maps.
        storeDefault("CORNER_COLOR", "-1");
        storeDefault("CORNER_RADIUS", "-1");
        storeDefault("NAVIGATION_TYPE", "0");
        storeDefault("TIMER_SHOW", "3");
        storeDefault("NAVIGATION_COLOR", String.valueOf(Color.BLACK));
        storeDefault("STATE_OF_CHECK", "false");
        storeDefault("ENABLE", "false");
        setContentView(R.layout.main);
        Switch enable = findViewById(R.id.enable);
        enable.setChecked(ShortcutStore.getValue(this, "ENABLE", "").equalsIgnoreCase("true"));
        enable.setOnCheckedChangeListener(this);
    }

    /**
     * A missing key reads as "", so only then is the default stored.
     */
    void storeDefault(String key, String value) {
        if (ShortcutStore.getValue(this, key, "").isEmpty())
            ShortcutStore.putValue(this, key, value);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ShortcutStore.putValue(this, "ENABLE", String.valueOf(isChecked));
        if (isChecked && !OverlayPermission.canDrawOverlays(this)) {
            Intent permission = OverlayPermission.getSettingsIntent(this, getPackageName());
            // NavigationBarFragment's onActivityResult takes the answer (request code 1112).
            if (permission != null)
                getFragmentManager().findFragmentById(R.id.navigation_fragment).startActivityForResult(permission, 1112);
        }
        if (isChecked && !ServiceHelper.isAccessibilityServiceEnabled(this, FrameworkService.class))
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        ServiceHelper.startServiceWithExtra(this, "EXTRA_MSG", "ENABLE_TOOLS");
    }
}
