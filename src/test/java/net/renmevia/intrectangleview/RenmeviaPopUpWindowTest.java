/*
 * Drives RenmeviaPopUpWindow over the activity's decor view, with a non-script ad served to
 * AdcBanner, and runs the main looper whenever a posted ad answer should arrive. The tests cover
 * how show calls are counted, dismissal when an ad fails, closing on a tap, and pause or stop
 * dropping an answer that is still pending.
 */
package net.renmevia.intrectangleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import jp.co.renvolin.sugoizo.bananya.R;

import net.adcrops.sdk.banner.AdcBanner;
import net.adcrops.sdk.data.AdcBannerData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenmeviaPopUpWindowTest {
    private Activity activity;
    private View parent;
    private RenmeviaPopUpWindow popup;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = activity.getWindow().getDecorView();
        popup = new RenmeviaPopUpWindow(activity);
        AdcBanner.serve(new AdcBannerData("<p>ad</p>", "https://ads.test/",
                "https://shop.test/item", false));
    }

    @After
    public void tearDown() {
        // The served ad is static, and clearing it keeps it from reaching later tests.
        AdcBanner.serve(null);
    }

    private WebView page() {
        return (WebView) popup.getContentView().findViewById(R.id.rectangle_webview);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAndLoadsOnlyOnTheNthCall() {
        // With a count of 3, the first two calls neither show the popup nor load the page, even
        // after idling.
        popup.show(parent, 3);
        popup.show(parent, 3);
        idle();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(page()).getLastLoadDataWithBaseURL());

        popup.show(parent, 3);
        idle();
        assertTrue(popup.isShowing());
        assertEquals("<p>ad</p>", shadowOf(page()).getLastLoadDataWithBaseURL().data);
        // After the third call, the default shared preferences hold 1 under vote_countdown.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("vote_countdown", 0));
    }

    @Test
    public void failedAdDismissesThePopup() {
        // Clears the ad from setUp, so the answer to load is NO_AD.
        AdcBanner.serve(null);
        popup.show(parent, 1);
        // A count of 1 shows the popup at once, so it is up before the failure is delivered.
        assertTrue(popup.isShowing());
        idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void tapOnTheMainLayoutBlanksTheAdAndCloses() {
        popup.show(parent, 1);
        idle();
        popup.getContentView().findViewById(R.id.linearLayoutMain).performClick();
        assertFalse(popup.isShowing());
        // Closing also loads the page with null data, which blanks the ad.
        assertNull(shadowOf(page()).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void pauseAndStopDropTheAnswerNotYetGiven() {
        popup.load();
        // pause removes the posted answer before idling, so the served HTML never reaches the
        // page; stop does the same below.
        popup.pause();
        idle();
        assertNull(shadowOf(page()).getLastLoadDataWithBaseURL().data);

        popup.load();
        popup.stop();
        idle();
        assertNull(shadowOf(page()).getLastLoadDataWithBaseURL().data);
    }
}
