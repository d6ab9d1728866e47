/*
 * Drives RenmeviaIntRectangleView under Robolectric. Each test builds a view from an attribute set
 * naming an AdcController.OptionalPropertiesType, then feeds it an ad in one of two ways: by
 * serving one to AdcBanner and running the main looper after load(), or by calling the listener
 * callback directly. Assertions read the static controller through reflection, the drawable and
 * page loaded into the view's children, the progress bar's visibility, and the browser intent that
 * a click starts. The served ad is held in a static field, so tearDown clears it before the next
 * test runs.
 */
package net.renmevia.intrectangleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.lang.reflect.Field;

import jp.co.renvolin.sugoizo.bananya.R;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.banner.AdcBanner;
import net.adcrops.sdk.data.AdcBannerData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RenmeviaIntRectangleViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // serve keeps the ad in a static field, so clearing it stops one test's ad from answering
        // the next test's load.
        AdcBanner.serve(null);
    }

    private RenmeviaIntRectangleView viewOfType(String type) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.OptionalPropertiesType, type).build();
        return new RenmeviaIntRectangleView(activity, attrs);
    }

    /**
     * Reads a private AdcController field from whichever controller getCtrl holds now, so the
     * result follows the most recently built view.
     */
    private static Object controllerField(String name) throws Exception {
        Field field = AdcController.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(RenmeviaIntRectangleView.getCtrl());
    }

    /**
     * getNextStartedActivity consumes the intent, so each call checks the next activity that was
     * started.
     */
    private static void assertBrowserOpened(Activity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void attributePicksTheControllerTypeAndTheNewestViewOwnsGetCtrl() throws Exception {
        RenmeviaIntRectangleView view = viewOfType("OPTIONAL2");
        AdcController first = RenmeviaIntRectangleView.getCtrl();
        assertEquals(AdcController.OptionalPropertiesType.OPTIONAL2, controllerField("type"));
        assertSame(view, controllerField("view"));

        // A second view with no attributes replaces the static controller, and its type falls back
        // to DEFAULT.
        new RenmeviaIntRectangleView(activity, Robolectric.buildAttributeSet().build());
        assertNotSame(first, RenmeviaIntRectangleView.getCtrl());
        assertEquals(AdcController.OptionalPropertiesType.DEFAULT, controllerField("type"));
    }

    @Test
    public void loadedScriptAdShowsItsPatternPageAndLink() {
        RenmeviaIntRectangleView view = viewOfType("DEFAULT");
        // This is a script ad (the last argument is true), so the view should pick the
        // intrect_pattern_js image.
        AdcBanner.serve(new AdcBannerData("<p>ad</p>", "https://ads.test/",
                "https://shop.test/item", true));
        view.load();
        // AdcBanner.load posts its answer to the main looper, and idling delivers the receive and
        // finish-load callbacks.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView image = (ImageView) view.findViewById(R.id.app_view);
        assertEquals(R.drawable.intrect_pattern_js,
                shadowOf(image.getDrawable()).getCreatedFromResId());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(
                (WebView) view.findViewById(R.id.rectangle_webview)).getLastLoadDataWithBaseURL();
        assertEquals("https://ads.test/", page.baseUrl);
        assertEquals("<p>ad</p>", page.data);
        view.findViewById(R.id.click_btn).performClick();
        assertBrowserOpened(activity, "https://shop.test/item");
    }

    @Test
    public void failedAdOutsideAPopupLeavesTheViewInPlace() {
        RenmeviaIntRectangleView view = viewOfType("DEFAULT");
        // Nothing is served here, so idling delivers the NO_AD failure; the view sits in the
        // activity rather than a popup and must stay attached.
        activity.setContentView(view);
        view.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isAttachedToWindow());
    }

    @Test
    public void receivedPlainAdShowsThePlainImage() {
        RenmeviaIntRectangleView view = viewOfType("DEFAULT");
        // The listener is called directly, so no looper run is needed; js is false, which selects
        // the plain intrect image.
        view.onAdcBannerDidReceiveAd(new AdcBannerData("<p>plain</p>", "https://ads.test/",
                "https://shop.test/plain", false));

        ImageView image = (ImageView) view.findViewById(R.id.app_view);
        assertEquals(R.drawable.intrect, shadowOf(image.getDrawable()).getCreatedFromResId());
        view.findViewById(R.id.click_btn).performClick();
        assertBrowserOpened(activity, "https://shop.test/plain");
    }

    @Test
    public void linkInThePageOpensTheBrowserAndProgressFollowsTheLoad() {
        RenmeviaIntRectangleView view = viewOfType("DEFAULT");
        WebView web = (WebView) view.findViewById(R.id.rectangle_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View progress = view.findViewById(R.id.progressBar1);

        // A true result means the WebView does not load the link itself; the view sends it to the
        // browser instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.test/inside"));
        assertBrowserOpened(activity, "https://shop.test/inside");
        // Finishing a page hides progressBar1 and starting one shows it again, so this order
        // checks both transitions.
        client.onPageFinished(web, "https://ads.test/");
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(web, "https://ads.test/", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
