package net.renmevia.intrectangleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import jp.co.renvolin.sugoizo.bananya.R;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.banner.AdcBanner;
import net.adcrops.sdk.data.AdcBannerData;
import net.adcrops.sdk.exception.AdcInitNotReachableNextworkExcepsion;
import net.adcrops.sdk.exception.AdcSecurityException;
import net.adcrops.sdk.listener.AdcBannerListener;

@SuppressLint("NewApi")
public class RenmeviaIntRectangleView extends FrameLayout implements AdcBannerListener {
    // ADCrops Member's variables
    private Context mContext;
    private AdcBanner banner;
    /**
     * Shared by every instance: each new view replaces it in init(), so getCtrl() returns the
     * controller of the most recently built view.
     */
    private static AdcController ctrl = null;
    private AdcController.OptionalPropertiesType mType;

    // Ads (image) view
    private ImageView intrect;

    private DisplayMetrics metrics = null;
    private FrameLayout frameLayout = null;
    // When you click the banner image
    private Button clickBtn;
    // Progress Bar
    private ProgressBar pb;
    // Load the html of Banner Image
    private WebView rectangleWeb;
    // Popup window hosting this view, dismissed when the banner fails
    RenmeviaPopUpWindow popUpWindow;

    public static AdcController getCtrl() {
        return ctrl;
    }

    public RenmeviaIntRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RenmeviaIntRectangleView);
        String type = "DEFAULT";
        // 0 keeps DEFAULT and any other value n maps to "OPTIONAL" + n, e.g. 2 gives OPTIONAL2.
        // valueOf throws IllegalArgumentException if no such constant exists.
        int typeInt = a.getInt(
                R.styleable.RenmeviaIntRectangleView_OptionalPropertiesType, 0);
        a.recycle();
        if (typeInt != 0) {
            type = "OPTIONAL" + String.valueOf(typeInt);
        }
        this.mType = AdcController.OptionalPropertiesType.valueOf(type);

        init();
    }

    /**
     * This constructor leaves mType unset, so init() builds the controller with a null type.
     */
    public RenmeviaIntRectangleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        Log.d("", "==init");
        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        disp.getMetrics(metrics);

        // Runs before AdcBanner is created below, so the banner is built after this view has been
        // registered with the controller.
        ctrl = new AdcController(this.mType);
        try {
            ctrl.setActivity(this); // AdcControllerへのActivityの設定・登録
        } catch (AdcInitNotReachableNextworkExcepsion e) {
            e.printStackTrace();
        }
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout's root LayoutParams are ignored until addView
        // gives it default ones.
        frameLayout = (FrameLayout) inflater.inflate(
                R.layout.intrectangle_view, null);
        intrect = (ImageView) frameLayout.findViewById(R.id.app_view);

        addView(frameLayout);

        // Initialize progress bar
        pb = (ProgressBar) frameLayout.findViewById(R.id.progressBar1);
        pb.setVisibility(View.VISIBLE);
        // Initialize click button
        clickBtn = (Button) frameLayout.findViewById(R.id.click_btn);
        // Initialize web view
        rectangleWeb = (WebView) frameLayout
                .findViewById(R.id.rectangle_webview);
        // Enable Javascript
        rectangleWeb.getSettings().setJavaScriptEnabled(true);

        // Override the link in html view
        rectangleWeb.setWebViewClient(new WebViewClient() {
            // Returning true keeps the WebView from navigating, so every link the ad page follows
            // opens in an external browser instead.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Set click link to web view, and open link by browser
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                mContext.startActivity(i);
                return true;
            }

            // Show progress bar when loading
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pb.setVisibility(View.VISIBLE);
            }

            // Dismiss progress bar after loading
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE);
            }
        });

        try {
            // Initialize the intrectangle banner
            Log.d("", "==AdcBanner");
            banner = new AdcBanner(this,
                    AdcBanner.BannerType.RECTANGLE_BANNER);
        } catch (AdcSecurityException e) {
            e.printStackTrace();
        }
    }

    // Load the banner from web
    public void load() {
        Log.d("", "==Load");
        banner.load();
    }

    // When pause the application
    public void pause() {
        Log.d("", "==Pause");
        // Replaces the ad page with empty content, so the old ad is no longer displayed while
        // paused.
        rectangleWeb.loadDataWithBaseURL(null, null, "text/html", "UTF-8",
                null);
        banner.pause();
    }

    // When stop the application
    public void stop() {
        Log.d("", "==Stop");
        banner.stop();
    }

    // Implement method: if the banner failed to load
    public void onAdcBannerDidFailReceiveAd(AdcBanner.BannerFailResult failresult) {
        Log.d("", "==onAdcBannerDidFailReceiveAd");
        // popUpWindow is assigned only by RenmeviaPopUpWindow; a view outside one stays as it is.
        if (popUpWindow != null) {
            popUpWindow.dismiss();
        }
    }

    // Implement method: intrect finished to load
    public void onAdcBannerDidFinishLoad(final AdcBannerData data) {
        Log.d("", "==onAdcBannerDidFinishLoad");
        // The placeholder image depends on whether the ad is script based.
        if (data.isJS())
            intrect.setImageResource(R.drawable.intrect_pattern_js);
        else
            intrect.setImageResource(R.drawable.intrect);
        rectangleWeb.loadDataWithBaseURL(data.getBaseURL(), data.getHtml(),
                "text/html", "UTF-8", null);
        // Each callback installs a new listener, so a click always opens the link of the latest
        // data received.
        clickBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set click link to web view, and open link by browser
                Uri uri = Uri.parse(data.getLinkUrl());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                mContext.startActivity(i);
            }
        });
    }

    // Implement method: intrect finished to retrieve data
    public void onAdcBannerDidReceiveAd(final AdcBannerData data) {
        Log.d("", "==onAdcBannerDidReceiveAd");
        if (data.isJS())
            intrect.setImageResource(R.drawable.intrect_pattern_js);
        else
            intrect.setImageResource(R.drawable.intrect);
        rectangleWeb.loadDataWithBaseURL(data.getBaseURL(), data.getHtml(),
                "text/html", "UTF-8", null);
        // Same handling as onAdcBannerDidFinishLoad; whichever callback arrives last sets the
        // image, page and click target.
        clickBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set click link to web view, and open link by browser
                Uri uri = Uri.parse(data.getLinkUrl());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                mContext.startActivity(i);
            }
        });
    }
}
