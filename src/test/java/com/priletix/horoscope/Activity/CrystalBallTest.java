/*
 * Robolectric tests drive the crystal ball reading screen by clicking its views and reading what
 * it shows. Each test calls Host.app(null, null) and then builds the activity through open, which
 * returns only after SharedData holds a reading. The shown reading is compared with SharedData's
 * stored text, so the screen and the singleton must agree. A second screen in the same process
 * must reuse the stored reading. The rate step, the one-time intro animation and the top bar links
 * are checked through the intents the shadow activity records.
 */
package com.priletix.horoscope.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.priletix.horoscope.Host;
import com.priletix.horoscope.MainActivity;
import com.priletix.horoscope.MoonForecast;
import com.priletix.horoscope.MoreActivity;
import com.priletix.horoscope.R;
import com.priletix.horoscope.tarot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrystalBallTest {

    /** The screen as the host starts it, once today's reading has come in. */
    private static CrystalBallActivity open() throws Exception {
        // setup() runs create, start and resume, so the layout exists and the screen has asked for
        // its reading before the wait starts.
        CrystalBallActivity activity = Robolectric.buildActivity(CrystalBallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CrystalBallActivity.class)).setup().get();
        // The condition reads the SharedData singleton on every check, so open returns only once
        // the reading text is stored, not merely once the screen is drawn.
        Host.waitUntil(() -> SharedData.getInstance(activity).getCrystalBallText() != null);
        return activity;
    }

    /**
     * The result view counts only once it is shown. Its text must begin with the fixed phrase and
     * must equal SharedData's stored reading exactly.
     */
    private static void waitForReading(CrystalBallActivity activity) throws Exception {
        View reading = activity.findViewById(R.id.Reading_result_textview);
        // isShown is true only when the view and all its ancestors are visible and attached. A
        // hidden parent, such as the scroll view during the rate step, therefore keeps this
        // condition false.
        Host.waitUntil(() -> reading.isShown());
        assertTrue(((TextView) reading).getText().toString().startsWith("The crystal ball shows this for today: "));
        assertEquals(SharedData.getInstance(activity).getCrystalBallText(), ((TextView) reading).getText().toString());
    }

    @Test
    public void getReadingShowsTheDaysReadingAndASecondStartKeepsIt() throws Exception {
        Host.app(null, null);
        CrystalBallActivity first = open();
        first.findViewById(R.id.get_reading_textview).performClick();
        waitForReading(first);
        // The reading is kept so a second screen can be compared with the one the first screen
        // stored.
        String reading = SharedData.getInstance(first).getCrystalBallText();

        // This second screen is built in the same process, so the SharedData singleton still holds
        // the reading. The screen must show it at once, with no click. The get-reading button
        // becomes INVISIBLE, which keeps its space, rather than GONE.
        CrystalBallActivity again = Robolectric.buildActivity(CrystalBallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CrystalBallActivity.class)).setup().get();
        assertTrue(again.findViewById(R.id.Reading_result_textview).isShown());
        assertEquals(reading, ((TextView) again.findViewById(R.id.Reading_result_textview)).getText().toString());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.get_reading_textview).getVisibility());
    }

    @Test
    public void rateStepWhenTheRemoteValueAsksThenWatchingShowsTheReading() throws Exception {
        Host.app(null, null);
        // as Activity.ReadHoroscope sets it from the remote value showRateScreenCrystalAndroid
        SharedData.getInstance(RuntimeEnvironment.getApplication()).setShowRateScreenCrystal(true);
        // The flag is set before the screen is built, so the screen already sees it when it is
        // created.
        CrystalBallActivity activity = open();
        activity.findViewById(R.id.get_reading_textview).performClick();
        // With the flag on, the click shows the rate layout instead of the reading, and the
        // reading's scroll view is GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.write_us_a_review_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.crystalScroll).getVisibility());
        // Tapping watchAd_textview moves past the rate step to the reading. After the reading
        // appears, the rate layout must be GONE.
        activity.findViewById(R.id.watchAd_textview).performClick();
        waitForReading(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.write_us_a_review_layout).getVisibility());
    }

    @Test
    public void writeUsHandsTheStorePageOnAndIsAskedOnlyOnce() throws Exception {
        Host.app(null, null);
        SharedData.getInstance(RuntimeEnvironment.getApplication()).setShowRateScreenCrystal(true);
        CrystalBallActivity activity = open();
        activity.findViewById(R.id.get_reading_textview).performClick();
        activity.findViewById(R.id.write_us_a_review).performClick();
        // getNextStartedActivity removes the intent it returns. Here it is a VIEW intent for the
        // store's details page of the app's own package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.priletix.horoscope", store.getDataString());
        assertEquals(View.GONE, activity.findViewById(R.id.write_us_a_review_layout).getVisibility());

        // The second click must lead straight to the reading, because the rate step is not offered
        // again once the user has answered it.
        activity.findViewById(R.id.get_reading_textview).performClick();
        waitForReading(activity);
    }

    @Test
    public void theReadingIsAskedForInTheUsersName() throws Exception {
        Host.app(null, null);
        // The name is stored before the screen opens, so the request the screen makes at start
        // already carries it. The reading then opens with the name and a comma.
        SharedData.getInstance(RuntimeEnvironment.getApplication()).setName("Ada");
        CrystalBallActivity activity = open();
        assertTrue(SharedData.getInstance(activity).getCrystalBallText().startsWith("Ada, the crystal ball shows this for today: "));
    }

    @Test
    public void theIntroPlaysOnTheFirstVisitOnlyEvenAfterTheAppStartsAgain() throws Exception {
        Host.app(null, null);
        // On the first visit, the dialog text view carries an animation.
        assertNotNull(open().findViewById(R.id.dialog_textview).getAnimation());
        // a new process: the app's memory starts afresh, its settings stay
        ReflectionHelpers.setStaticField(SharedData.class, "single_instance", null);
        // Nulling the singleton field makes getInstance build a new SharedData, as a fresh process
        // would. The intro must still not play, so the first-visit mark has to live in persisted
        // settings and not in the singleton.
        assertNull(open().findViewById(R.id.dialog_textview).getAnimation());
    }

    @Test
    public void topBarLinks() throws Exception {
        Host.app(null, null);
        CrystalBallActivity activity = open();
        // ids and screens are parallel arrays: ids[i] must open screens[i]. A new link needs an
        // entry in both arrays at the same index. The cookie button opens this same screen class.
        int[] ids = {R.id.img_btn_home, R.id.top_today, R.id.top_moon, R.id.top_cookie, R.id.top_tarot, R.id.top_more};
        Class<?>[] screens = {MainActivity.class, ReadHoroscope.class, MoonForecast.class, CrystalBallActivity.class, tarot.class, MoreActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // Each getNextStartedActivity call removes the intent it returns, so every iteration
            // sees only the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
