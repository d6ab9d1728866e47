/*
 * Plays a video ad through the maio SDK when one is ready, and otherwise only logs that it could
 * not.
 */
package jp.co.renvolin.sugoizo.bananya;

import android.util.Log;

import jp.maio.sdk.android.MaioAds;

/**
 * maio
 */
public class Maio {
    private static final String TAG = "Maio";

    /**
     * 動画表示
     */
    public static void showMovie() {
        Log.d(TAG, "showMovie");
        // When no ad is ready, the method skips show and only writes a log line.
        if (MaioAds.canShow()) {
            MaioAds.show();
            Log.d(TAG, "can show");
        } else {
            Log.d(TAG, "can not show");
        }
    }
}
