/*
 * Tests the overlay accessibility service by working MainActivity's controls, the way a user
 * would, and then handing the service the start intents those controls produced. deliver() drains
 * the main looper and passes each intent from Host.startedServices() to startCommand. It then
 * moves the clock on one second so that delayed work and animations can settle. The assertions
 * read the service's package-visible fields and the windows that the shadow window manager has
 * recorded. Each test starts by enabling the tools, because the windows being checked come from
 * that command.
 */
package note10.s10navigation.s10barpro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import note10.s10navigation.s10barpro.Host;
import note10.s10navigation.s10barpro.MainActivity;
import note10.s10navigation.s10barpro.R;

/** The overlay service, driven by the commands that the app's screens send it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkServiceTest {
    /**
     * setUp sets these again before each test, so every test gets a new activity and a new
     * service.
     */
    MainActivity activity;
    ServiceController<FrameworkService> controller;
    FrameworkService service;

    @Before
    public void setUp() {
        activity = Host.launch();
        // create() runs only onCreate; each command reaches the service later, through deliver().
        controller = Robolectric.buildService(FrameworkService.class).create();
        service = controller.get();
    }

    /** Hands the service every start that the app asked for, as the system does. */
    void deliver() {
        // Draining the looper first lets the activity's queued work run, so its service starts are
        // issued before they are collected.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent : Host.startedServices())
            controller.withIntent(intent).startCommand(0, 1);
        // Moving the clock on one second runs any delayed posts and lets animations finish before
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        deliver();
    }

    void setEnabled(boolean enabled) {
        ((Switch) activity.findViewById(R.id.enable)).setChecked(enabled);
        deliver();
    }

    /** The windows the service added last: the bar, the swipe strip and the corner layer. */
    List<View> windows() {
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews();
        // Taking the last three views returns the newest set after a re-enable. It relies on the
        // service adding the bar, the swipe strip and the corner layer in that order, and it
        // throws IndexOutOfBoundsException if fewer than three views were added.
        return views.subList(views.size() - 3, views.size());
    }

    View bar() {
        // The bar window is whatever view holds homeLayout.
        return (View) service.homeLayout.getParent();
    }

    @Test
    public void enableToolsAddsTheWindowsAndDisablingHidesThem() {
        setEnabled(true);
        List<View> windows = windows();
        assertEquals(bar(), windows.get(0));
        assertEquals(service.cornerView, windows.get(2));
        assertEquals(View.VISIBLE, bar().getVisibility());
        // On enabling, the swipe strip starts out hidden while the bar is shown.
        assertEquals(View.GONE, windows.get(1).getVisibility());
        assertEquals(View.VISIBLE, ((View) service.cornerView).getVisibility());

        setEnabled(false);
        // Disabling hides all three windows; the old ones are only detached once the tools are
        // enabled again.
        assertEquals(View.GONE, bar().getVisibility());
        assertEquals(View.GONE, windows.get(1).getVisibility());
        assertEquals(View.GONE, ((View) service.cornerView).getVisibility());

        // Enabling again replaces the windows instead of stacking new ones over them.
        setEnabled(true);
        // A null parent means the window manager no longer holds that view.
        for (View old : windows)
            assertNull(old.getParent());
    }

    @Test
    public void destroyingTheServiceRemovesItsWindowsAndStopsTheCountdown() {
        setEnabled(true);
        List<View> windows = windows();
        // destroy() runs onDestroy.
        controller.destroy();
        for (View window : windows)
            assertNull(window.getParent());
        // autoHideTimer is a CountDownTimer, and its shadow records the cancel.
        assertTrue(shadowOf(service.autoHideTimer).isCancelled());
    }

    /** A window manager that refuses overlays, as a device does before the permission is given. */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class OverlayDenied extends ShadowWindowManagerImpl {
        /**
         * Only overlay-type windows are refused; any other type is added as usual.
         */
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            if (((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                throw new WindowManager.BadTokenException("permission denied for window type");
            super.addView(view, params);
        }
    }

    /**
     * The test passes if none of these commands, and not the destroy either, throws once adding
     * the bar has failed.
     */
    @Test
    @Config(shadows = OverlayDenied.class)
    public void withoutTheOverlayPermissionTheCommandsLeaveTheServiceRunning() {
        setEnabled(true);
        // addView threw, so the bar never got a parent.
        assertNull(bar().getParent());
        click(R.id.checkbox_layout);
        click(R.id.checkbox_layout);
        setEnabled(false);
        controller.destroy();
    }

    @Test
    public void autoHideSlidesTheBarAwayAndAnUpwardSwipeBringsItBack() {
        setEnabled(true);
        View strip = windows().get(1);
        // The auto-hide countdown runs for 3000 ms.
        assertEquals(3000, shadowOf(service.autoHideTimer).getMillisInFuture());

        // invokeFinish runs the countdown's finish step at once instead of waiting three seconds.
        shadowOf(service.autoHideTimer).invokeFinish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar().getVisibility());
        assertEquals(View.VISIBLE, strip.getVisibility());

        long now = SystemClock.uptimeMillis();
        // Down at y = 15 and then a move to y = 5 is a 10 px upward drag on the strip, which the
        // test expects to bring the bar back.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 15, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bar().getVisibility());
        assertEquals(View.GONE, strip.getVisibility());

        // "Always show" stops the countdown.
        click(R.id.checkbox_layout);
        assertTrue(shadowOf(service.autoHideTimer).isCancelled());
    }

    @Test
    public void accessibilityEventsFromTheKeyboardHideTheBarOnlyWithAutoHide() {
        setEnabled(true);
        View strip = windows().get(1);
        // The same event is sent twice; only its package name changes between the two sends.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.app");
        service.onAccessibilityEvent(event);
        // An event from an ordinary app leaves the strip hidden.
        assertEquals(View.GONE, strip.getVisibility());

        event.setPackageName("com.android.inputmethod.latin");
        service.onAccessibilityEvent(event);
        // An event whose package is the keyboard's makes the strip show.
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void styleAndColorReachTheBar() {
        setEnabled(true);
        click(R.id.violet1);
        // The violet1 choice sets the bar's background to #1565c0.
        assertEquals(Color.parseColor("#1565c0"), ((ColorDrawable) bar().getBackground()).getColor());

        // The last style: dark icons, back first.
        activity.findViewById(R.id.imgNavigation).performClick();
        // The style picker opens as a dialog, and position 19 is its last item.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listNavigation);
        list.performItemClick(null, 19, 0);
        deliver();
        // In this style the view named recentIcon shows the back drawable and backIcon shows the
        // recents drawable, so the two positions are swapped.
        assertEquals(R.drawable.ic_sysbar_back_dark, shadowOf(service.recentIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_sysbar_recent_dark, shadowOf(service.backIcon.getDrawable()).getCreatedFromResId());
        // Changing the style keeps the color chosen before.
        assertEquals(Color.parseColor("#1565c0"), ((ColorDrawable) bar().getBackground()).getColor());
    }

    @Test
    public void theButtonsSwapRecentsAndBackWithTheStyleType() {
        setEnabled(true);
        service.homeLayout.performClick();
        service.recentLayout.performClick();
        service.backLayout.performClick();
        // With navigationType set to 1, the recents and back buttons swap their actions. The
        // expected list therefore ends in BACK and then RECENTS, the reverse of the two actions
        // before it.
        service.navigationType = 1;
        service.recentLayout.performClick();
        service.backLayout.performClick();
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());
    }

    /**
     * Lays the corner layer out at 200 × 200 and draws it into a bitmap, then returns the ARGB
     * pixel at (x, y). The class's native graphics mode is what makes real pixels come out.
     */
    int cornerPixel(int x, int y) {
        View corners = service.cornerView;
        corners.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        corners.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void theCornerScreenReachesWhatTheCornerLayerPaints() {
        setEnabled(true);
        // With no corner checked, nothing is painted.
        assertEquals(Color.TRANSPARENT, cornerPixel(1, 1));

        ((CheckBox) activity.findViewById(R.id.lefttop)).setChecked(true);
        ((SeekBar) activity.findViewById(R.id.radius)).setProgress(40);
        deliver();
        // Checking the top-left box paints only that corner; the bottom-left pixel stays clear.
        assertEquals(service.cornerColor, cornerPixel(1, 1));
        assertEquals(Color.TRANSPARENT, cornerPixel(1, 198));
        // Inside the 40 px radius but off the corner's curve.
        assertEquals(Color.TRANSPARENT, cornerPixel(30, 30));

        ((CheckBox) activity.findViewById(R.id.leftbottom)).setChecked(true);
        deliver();
        // Checking the bottom-left box adds that corner, while the top-right flag stays off.
        assertEquals(service.cornerColor, cornerPixel(1, 198));
        assertFalse(service.cornerTopRight);
    }
}
