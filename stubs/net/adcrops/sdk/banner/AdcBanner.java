// Stand-in for the ADCrops ad SDK, which no registry serves: only what this project calls. It
// fetches nothing: the ad in place is the one a test hands to serve(), and there is none until
// then.
package net.adcrops.sdk.banner;

import android.os.Handler;
import android.os.Looper;

import net.adcrops.sdk.data.AdcBannerData;
import net.adcrops.sdk.exception.AdcSecurityException;
import net.adcrops.sdk.listener.AdcBannerListener;

public class AdcBanner {
    public enum BannerType {
        RECTANGLE_BANNER
    }

    public enum BannerFailResult {
        NO_AD
    }

    private static AdcBannerData served = null;

    private final AdcBannerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdcBanner(AdcBannerListener listener, BannerType type) throws AdcSecurityException {
        this.listener = listener;
    }

    // Puts the ad that every later load answers with; null leaves none
    public static void serve(AdcBannerData data) {
        served = data;
    }

    // Answers on the main thread after returning, as an answer from the network would
    public void load() {
        final AdcBannerData data = served;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    listener.onAdcBannerDidFailReceiveAd(BannerFailResult.NO_AD);
                } else {
                    listener.onAdcBannerDidReceiveAd(data);
                    listener.onAdcBannerDidFinishLoad(data);
                }
            }
        });
    }

    // Drops an answer not yet given
    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    // Drops an answer not yet given
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
