// Stand-in for the maio video ad SDK, which no registry serves: only what this project calls. It
// plays nothing: a movie is ready only after a test's own setCanShow(true).
package jp.maio.sdk.android;

public class MaioAds {
    private static boolean ready = false;

    public static boolean canShow() {
        return ready;
    }

    // Plays the ready movie; none is ready after it
    public static void show() {
        ready = false;
    }

    public static void setCanShow(boolean canShow) {
        ready = canShow;
    }
}
