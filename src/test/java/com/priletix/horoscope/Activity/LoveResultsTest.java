/*
 * Robolectric tests cover the love compatibility result screen, which is started with two sign
 * indexes in the extras "selection1" and "selection2". open waits until the main scroll view
 * becomes visible, which happens once the result has arrived. The checks compare the four progress
 * bars with their number labels and the radar chart. They also cover the share and Facebook share
 * intents, the path taken when the server cannot be reached, and the two buttons that end the
 * screen.
 */
package com.priletix.horoscope.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.priletix.horoscope.Host;
import com.priletix.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoveResultsTest {

    /**
     * BARS[i], NUMBERS[i] and radar entry i all describe the same score.
     */
    private static final int[] BARS = {R.id.progressBar, R.id.progressBar1, R.id.progressBar2, R.id.progressBar3};
    private static final int[] NUMBERS = {R.id.txtProgress, R.id.txtProgress1, R.id.txtProgress2, R.id.txtProgress3};

    /**
     * The indexes follow the sign order used by the screen: 0 is Aries and 4 is Leo, as the first
     * test's heading shows.
     */
    private static LoveResultsActivity open(int you, int partner) throws Exception {
        Host.app(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoveResultsActivity.class)
                .putExtra("selection1", you).putExtra("selection2", partner);
        LoveResultsActivity activity = Robolectric.buildActivity(LoveResultsActivity.class, intent).setup().get();
        // The scroll view stays hidden until the result has been filled in, so its visibility is
        // what signals a finished load.
        Host.waitUntil(() -> activity.findViewById(R.id.mainScrollView).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(LoveResultsActivity activity) {
        return ((TextView) activity.findViewById(R.id.loveResultText)).getText().toString();
    }

    @Test
    public void showsTheTextTheFourScoresAndTheirRadarChart() throws Exception {
        LoveResultsActivity activity = open(0, 4);
        assertTrue(text(activity).startsWith("Aries and Leo\n"));
        RadarChart chart = activity.findViewById(R.id.radarChart2);
        // Data set 0 holds the four scores followed by a fifth entry.
        IRadarDataSet set = chart.getData().getDataSets().get(0);
        assertEquals(5, set.getEntryCount());
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            int score = ((ProgressBar) activity.findViewById(BARS[i])).getProgress();
            assertEquals(String.valueOf(score), ((TextView) activity.findViewById(NUMBERS[i])).getText().toString());
            assertEquals(score, set.getEntryForIndex(i).getY(), 0f);
            // every point lies on the chart's scale
            assertTrue(score >= chart.getYAxis().getAxisMinimum() && score <= chart.getYAxis().getAxisMaximum());
            sum += score;
        }
        // The fifth entry is the integer average of the four scores. For example, 70, 80, 60 and
        // 91 sum to 301, and 301 / 4 = 75, with the .25 dropped. The compare uses a delta of 0, so
        // the chart must truncate the same way.
        assertEquals(sum / 4, set.getEntryForIndex(4).getY(), 0f);
    }

    @Test
    public void shareHandsTheTextToAnotherApp() throws Exception {
        LoveResultsActivity activity = open(2, 6);
        activity.findViewById(R.id.share_layout).performClick();
        // The share click starts a chooser, and the SEND intent itself is carried inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The check uses startsWith because the shared text may carry more after the screen's
        // text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(activity)));
    }

    @Test
    public void facebookShareOpensFacebooksDialogWithTheTextAndTheStoreLink() throws Exception {
        LoveResultsActivity activity = open(2, 6);
        activity.findViewById(R.id.facebook_share_layout).performClick();
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", dialog.getComponent().getClassName());
        // The Facebook SDK nests the share parameters in a "params" bundle inside the METHOD_ARGS
        // bundle.
        Bundle params = dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals(text(activity), params.getString("quote"));
        assertEquals("https://play.google.com/store/apps/details?id=com.priletix.horoscope", params.getString("link"));
    }

    @Test
    public void unreachableServerHidesTheSpinnerAndSaysWhy() throws Exception {
        Host.app(null, null);
        // The server is taken down before the screen is built, so its first request fails.
        Host.serverDown();
        Robolectric.buildActivity(LoveResultsActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoveResultsActivity.class)
                .putExtra("selection1", 0).putExtra("selection2", 4)).setup();
        // The test waits until a toast has appeared and the latest dialog, the progress spinner,
        // is no longer showing.
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void checkAgainAndBackGoBack() throws Exception {
        // Each tap builds its own fresh screen through open(0, 0), so the two buttons are tested
        // independently. Both must finish the activity.
        assertTrue(tap(R.id.button30).isFinishing());
        assertTrue(tap(R.id.backbtn).isFinishing());
    }

    private static LoveResultsActivity tap(int id) throws Exception {
        LoveResultsActivity activity = open(0, 0);
        activity.findViewById(id).performClick();
        return activity;
    }
}
