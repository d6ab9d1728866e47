/*
 * Checks that Maio.showMovie plays a ready movie only once: the first call logs "can show" and
 * leaves MaioAds not ready, so the second call logs "can not show".
 */
package jp.co.renvolin.sugoizo.bananya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import jp.maio.sdk.android.MaioAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MaioTest {
    /**
     * Returns the newest message Robolectric captured under the "Maio" tag; if nothing was logged,
     * get(-1) throws.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Maio");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void showsAReadyMovieOnceThenOnlyLogs() {
        MaioAds.setCanShow(true);
        Maio.showMovie();
        assertEquals("can show", lastLog());
        assertFalse(MaioAds.canShow());

        Maio.showMovie();
        assertEquals("can not show", lastLog());
    }
}
