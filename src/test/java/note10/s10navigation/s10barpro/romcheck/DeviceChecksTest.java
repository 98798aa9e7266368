/*
 * Tests, under Robolectric, the device checks in RomInfo, OverlayPermission and ServiceHelper.
 * Each test first sets the platform state that a check reads: the manufacturer through
 * ShadowBuild, the overlay answer through ShadowSettings, the screen density through the test's
 * qualifiers, or the secure settings through the content resolver. It then asserts the check's
 * answer. Each assertion sees the state set last, so the order of steps inside a test matters.
 */
package note10.s10navigation.s10barpro.romcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import note10.s10navigation.s10barpro.service.FrameworkService;
import note10.s10navigation.s10barpro.service.ServiceHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {
    /**
     * JUnit builds a new instance for each test, so every test gets this application context
     * afresh.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void romInfoTellsTheMakers() throws Exception {
        // The test expects a "OnePlus" manufacturer to count as an Oppo device and not as a
        // Samsung one.
        ShadowBuild.setManufacturer("OnePlus");
        assertTrue(RomInfo.isOppoDevice());
        assertFalse(RomInfo.isSamsungDevice(context));
        // A lower-case "samsung" still counts as Samsung.
        ShadowBuild.setManufacturer("samsung");
        assertTrue(RomInfo.isSamsungDevice(context));
        ShadowBuild.setManufacturer("Meizu");
        assertTrue(RomInfo.isMeizuDevice());
        ShadowBuild.setManufacturer("Huawei");
        assertTrue(RomInfo.isHuaweiDevice());
        // The Huawei and Meizu checks are case-sensitive.
        ShadowBuild.setManufacturer("HUAWEI");
        assertFalse(RomInfo.isHuaweiDevice());
        // No getprop answers here.
        assertFalse(RomInfo.isMiuiDevice());
    }

    @Test
    public void overlayPermissionUsesThePlatformCheckAndItsSettingsScreen() {
        Intent intent = OverlayPermission.getSettingsIntent(context, "com.example");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The data is "package:" followed by the package name that was passed in, so the settings
        // screen opens for that app.
        assertEquals("package:com.example", intent.getDataString());
        // The answer follows the platform's own overlay check, which the shadow sets here.
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(OverlayPermission.canDrawOverlays(context));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(OverlayPermission.canDrawOverlays(context));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxFollowsTheDensity() {
        // xhdpi is a density of 2.0, so 47 dp becomes 47 × 2 = 94 px.
        assertEquals(94, ServiceHelper.dpToPx(context, 47));
    }

    @Test
    public void theAccessibilityServiceCountsWhenListedAndAccessibilityIsOn() {
        ContentResolver resolver = context.getContentResolver();
        // The setting is a colon-separated list, and the service's entry has an upper-case package
        // part; the test expects it to match all the same.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example/.Reader:NOTE10.S10NAVIGATION.S10BARPRO/note10.s10navigation.s10barpro.service.FrameworkService");
        // With the accessibility switch at 0, being listed is not enough.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(ServiceHelper.isAccessibilityServiceEnabled(context, FrameworkService.class));
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertTrue(ServiceHelper.isAccessibilityServiceEnabled(context, FrameworkService.class));
        // With the entry gone, the answer is false even though accessibility is on.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.example/.Reader");
        assertFalse(ServiceHelper.isAccessibilityServiceEnabled(context, FrameworkService.class));
    }
}
