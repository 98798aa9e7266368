/*
 * Drives the about screen of a launched MainActivity. It covers the maker-specific guide, the
 * feedback and rating dialogs with the mail they pass to a chooser, the policy and uninstall
 * links, and the remove-ads row. click, ok and mail are shared steps. click opens a dialog, ok
 * presses its positive button and runs pending main-thread work, and mail checks the chooser and
 * returns the mail it wraps.
 */
package note10.s10navigation.s10barpro.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import note10.s10navigation.s10barpro.Host;
import note10.s10navigation.s10barpro.R;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theRomGuideFollowsTheMaker() {
        // Set before launch because the guide is chosen while the screen is built. With this
        // maker, the title and first guide line use the samsung strings and the second line is
        // hidden.
        ShadowBuild.setManufacturer("samsung");
        Activity activity = Host.launch();
        assertEquals(activity.getString(R.string.samsung), text(activity, R.id.title));
        assertEquals(activity.getString(R.string.samsung_sum), text(activity, R.id.guide1));
        assertEquals(View.GONE, activity.findViewById(R.id.guide2).getVisibility());
    }

    @Test
    public void anUnknownMakerGetsNoGuide() {
        // A maker name the screen does not recognise hides the whole guide group.
        ShadowBuild.setManufacturer("Acme");
        assertEquals(View.GONE, Host.launch().findViewById(R.id.group1).getVisibility());
    }

    /** Clicks a row, then the positive button of the dialog that it shows. */
    static AlertDialog click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The row's click must show its dialog synchronously, or this returns an older dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the button, such as a started activity or a
        // follow-up dialog, before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The mail that the app handed to the chooser. */
    static Intent mail(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.feedback_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the mail as EXTRA_INTENT. Its recipients and subject are checked
        // here, so each caller checks only the body.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@example.com", "support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        return mail;
    }

    @Test
    public void feedbackIsMailedToEachAddressWithTheTypedText() {
        Activity activity = Host.launch();
        AlertDialog dialog = click(activity, R.id.ab_feedback);
        // The attach-log option is expected to be hidden in the feedback dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.attach_log).getVisibility());
        ((EditText) dialog.findViewById(R.id.feedback_content)).setText("The bar hides too soon");
        ok(dialog);
        assertEquals("The bar hides too soon", mail(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    static void rate(AlertDialog dialog, float stars) {
        ((RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        ok(dialog);
    }

    @Test
    public void aRatingBelowTheThresholdAsksForFeedbackAndMailsIt() {
        Activity activity = Host.launch();
        // Three stars is below the threshold, so Ok opens askFeedback's dialog, whose whole view
        // is the EditText cast below.
        rate(click(activity, R.id.ab_rate), 3);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(feedback).getView()).setText("Too big");
        ok(feedback);
        assertEquals("Too big", mail(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRatingAtTheThresholdOpensTheStorePage() {
        Activity activity = Host.launch();
        rate(click(activity, R.id.ab_rate), 4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=note10.s10navigation.s10barpro", store.getDataString());
    }

    @Test
    public void privacyAndUninstallOpenTheirPages() {
        Activity activity = Host.launch();
        activity.findViewById(R.id.ab_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the action and the https scheme are checked, not the full address.
        assertEquals("https", policy.getData().getScheme());
        activity.findViewById(R.id.ab_dontlike).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:note10.s10navigation.s10barpro", uninstall.getDataString());
    }

    @Test
    public void removeAdsUnpaidSaysTheUserIsNotSignedIn() {
        Activity activity = Host.launch();
        // Idled before the click so that billing setup, answered by BillingStandIn, has finished.
        // With nothing owned, the click is expected to show the iap_not_login toast.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ab_removeads).performClick();
        assertEquals(activity.getString(R.string.iap_not_login), ShadowToast.getTextOfLatestToast());
    }
}
