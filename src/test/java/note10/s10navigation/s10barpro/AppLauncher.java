/*
 * Registers BillingStandIn as the billing service for the store's bind intent, then launches
 * MainActivity under Robolectric with native graphics and renders its window to a PNG. Host.launch
 * also calls answerBilling before every launch, so each launcher test binds billing the same way.
 * start adds only the measuring, layout and drawing.
 */
package note10.s10navigation.s10barpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.vending.billing.BillingStandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: answers the store's billing intent with the stand-in,
 * builds the launcher activity and writes a picture of its screen to target/screen.png.
 * Run it with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** Makes the billing stand-in answer the intent that BillingHelper binds. */
    public static BillingStandIn answerBilling() {
        Application app = RuntimeEnvironment.getApplication();
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName component = new ComponentName("com.android.vending", "BillingStandIn");
        BillingStandIn standIn = new BillingStandIn();
        // Both the service and its intent filter are needed. IabHelper reports Billing unavailable
        // when queryIntentServices finds nothing for this intent, and it does so before it tries
        // to bind.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(billing.getAction()));
        // Makes bindService on this intent connect to the component and hand standIn over as the
        // binder, so the app's onServiceConnected receives it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing, component, standIn);
        return standIn;
    }

    @Test
    public void start() throws Exception {
        answerBilling();
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        View screen = activity.getWindow().getDecorView().getRootView();
        // The width is fixed at 1080 px and the height is left unspecified, so the root is as tall
        // as its content. A measured height of zero would make createBitmap throw.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
