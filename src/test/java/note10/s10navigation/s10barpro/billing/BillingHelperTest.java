/*
 * Checks BillingHelper's purchase answers against BillingStandIn, which Host.launch binds. setUp
 * idles the main looper so the service connection has completed before each test runs.
 */
package note10.s10navigation.s10barpro.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import note10.s10navigation.s10barpro.Host;

/** Billing against the stand-in that the launch binds through the about screen. */
@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    BillingHelper billing;

    @Before
    public void setUp() {
        billing = new BillingHelper(Host.launch());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidByDefault() {
        assertFalse(billing.isPurchased("remove_ads"));
        assertTrue(billing.needsPurchase("remove_ads"));
    }

    @Test
    public void ownedOnceMarkedAndThenRememberedInTheStore() {
        // Marking the product owned in BillingStandIn makes isPurchased true and writes true under
        // the product id. That stored value is what still answers after service is cleared.
        Host.billing.own("remove_ads");
        assertTrue(billing.isPurchased("remove_ads"));
        assertFalse(billing.needsPurchase("remove_ads"));
        assertEquals("true", Host.stored("remove_ads"));
        // Without the service, the store still says so.
        BillingHelper.service = null;
        assertTrue(billing.isPurchased("remove_ads"));
    }
}
