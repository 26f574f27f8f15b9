/*
 * Robolectric tests cover the newer horoscope reading screen: its daily, weekly, monthly and
 * yearly readings, articles, sharing, read-aloud, text size, favourite, countdown and links. start
 * builds the screen and waits until the work label and the first article title are filled and
 * SharedData's purchase layout is 1. Expected values are not written into the tests. server calls
 * the same Firebase callable with the same language and time zone, and the tests compare the
 * screen with that answer. Paid paths go through payFrom, which runs the purchase screen between
 * the reading controller's stop and restart. Speech uses ShadowTextToSpeech, and engine completes
 * the engine's start-up.
 */
package com.priletix.horoscope.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarDataSet;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.priletix.horoscope.Host;
import com.priletix.horoscope.MainActivity;
import com.priletix.horoscope.MoonForecast;
import com.priletix.horoscope.MoreActivity;
import com.priletix.horoscope.Profile;
import com.priletix.horoscope.R;
import com.priletix.horoscope.tarot;
import com.revenuecat.purchases.PaidPurchases;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The newer reading screen as the host starts it (Aries, the device's language, an unpaid user). */
@RunWith(RobolectricTestRunner.class)
public class ReadHoroscopeScreenTest {

    /**
     * The screen turns the "/n" markers in the server's texts into the platform line separator, so
     * the expected texts are built with it too.
     */
    private static final String NL = System.getProperty("line.separator");
    /**
     * The current year is read once when the class loads. Requests for any section pass it, and
     * the monthly and yearly screens show it in txt_year.
     */
    private static final int YEAR = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.priletix.horoscope";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(ReadHoroscope screen, int id) {
        // Lookups start from the decor view, so they reach every view in the activity's window.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** A new reading screen, once its reading, articles and remote values have come in. */
    private static ActivityController<ReadHoroscope> start() throws Exception {
        // start does not call Host.app itself. The tests call start a second time within one app
        // state, and that is how they check that settings are kept for the next start.
        ActivityController<ReadHoroscope> controller = Robolectric.buildActivity(ReadHoroscope.class).setup();
        ReadHoroscope screen = controller.get();
        // The three conditions stand for the three loads the screen makes: the daily reading, the
        // article list, and the remote values that set the purchase layout to 1.
        Host.waitUntil(() -> !text(screen, R.id.work_label).isEmpty() && !text(screen, R.id.first_article_title).isEmpty()
                && SharedData.getInstance(screen).getPurchaseLayout() == 1);
        return controller;
    }

    private static ReadHoroscope open() throws Exception {
        Host.app(null, null);
        return start().get();
    }

    /** The content server's first answer to a callable, asked as the screen asks it. */
    @SuppressWarnings("unchecked")
    private static <T> T server(String callable, Object... keysAndValues) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("language", "en");
        data.put("timeZone", TimeZone.getDefault().getID());
        // The arguments are read as key and value pairs, so their count must be even. An odd count
        // throws ArrayIndexOutOfBoundsException on reading keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Task<HttpsCallableResult> task = FirebaseFunctions.getInstance().getHttpsCallable(callable).call(data);
        Host.waitUntil(task::isComplete);
        // The callable returns a list, and its first element is cast to whatever type the caller
        // assigns: a map for a reading, a list for the articles. A mismatch surfaces as a
        // ClassCastException in the caller.
        return (T) ((List<Object>) task.getResult().getData()).get(0);
    }

    /** Aries' reading of a section (the year for monthly and yearly). */
    private static Map<String, Object> reading(String section, int year) throws Exception {
        return server("getHoroscopeCloud", "sign", "aries", "section", section, "year", year);
    }

    private static String opened(ReadHoroscope screen) {
        // This removes the next started intent. If no screen was started, the result is null and
        // getComponent throws.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static int image(View view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.drawable values.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Becomes paid through the purchase screen the read-aloud button opens, and comes back. */
    private static void payFrom(ActivityController<ReadHoroscope> reading) throws Exception {
        // Paid purchases are installed before the click. The click itself, made while the user is
        // still unpaid, must open NewPurchaseActivity.
        PaidPurchases.install();
        reading.get().findViewById(R.id.image_voice1).performClick();
        Intent purchase = shadowOf(reading.get()).getNextStartedActivity();
        assertEquals(NewPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // Pausing and stopping stand in for leaving the reading screen. Restarting and resuming
        // afterwards let the screen pick up the VIP state the purchase screen stored.
        reading.pause().stop();
        NewPurchaseActivity screen = Robolectric.buildActivity(NewPurchaseActivity.class, purchase).setup().get();
        screen.findViewById(R.id.new_txt_restore).performClick();
        Host.waitUntil(() -> SharedData.getInstance(screen).getIsVip());
        reading.restart().resume();
    }

    /** The speech engine starts, having the app's language or not. */
    private static void engine(boolean hasLanguage) {
        if (hasLanguage) {
            // The language is made available before onInit runs, so the screen's language check
            // during start-up already sees it.
            ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        }
        // Calling the screen's own init listener with SUCCESS stands in for the engine finishing
        // its start-up. The last created instance is the one the screen made.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** A speech engine that is speaking from a speak until a stop, as a device's is while it reads. */
    @Implements(TextToSpeech.class)
    public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            // The engine counts as speaking from the first spoken text until stop is called. The
            // stop test relies on this so that its second tap takes the speaking branch.
            return getLastSpokenText() != null && !isStopped();
        }
    }

    @Test
    public void todaysReadingShowsTheServersTextsNumbersScoresChartAndStarsWithLockedForecasts() throws Exception {
        ReadHoroscope screen = open();
        Map<String, Object> today = reading("daily", YEAR);

        assertEquals(today.get("work"), text(screen, R.id.work_label));
        assertEquals(today.get("love"), text(screen, R.id.love_label));
        assertEquals(today.get("health"), text(screen, R.id.health_label));
        List<?> lucky = (List<?>) today.get("luckyNumbers");
        // The three lucky numbers appear in the order textView45, textView46, textView44.
        assertEquals(lucky.get(0) + " " + lucky.get(1) + " " + lucky.get(2),
                text(screen, R.id.textView45) + " " + text(screen, R.id.textView46) + " " + text(screen, R.id.textView44));
        int[] bars = {R.id.progressBar, R.id.progressBar1, R.id.progressBar2, R.id.progressBar3};
        // The score keys follow the bar order, and the same index gives the radar entry.
        String[] scores = {"physical", "emotional", "intellectual", "social"};
        RadarChart radar = screen.findViewById(R.id.radarChart);
        RadarDataSet set = (RadarDataSet) radar.getData().getDataSets().get(0);
        for (int i = 0; i < 4; i++) {
            int score = (Integer) today.get(scores[i]);
            assertEquals(score, ((ProgressBar) screen.findViewById(bars[i])).getProgress());
            assertEquals(score, set.getEntryForIndex(i).getY(), 0);
            assertTrue(radar.getYAxis().getAxisMinimum() <= score && score <= radar.getYAxis().getAxisMaximum());
        }
        // The fifth entry follows the four scores.
        assertEquals(5, set.getEntryCount());
        for (int id : new int[] {R.id.img_rating1, R.id.img_rating2, R.id.img_rating3}) {
            assertNotNull(((ImageView) screen.findViewById(id)).getDrawable());
        }
        for (int id : new int[] {R.id.imageView6, R.id.imageView7, R.id.imageView8}) {
            assertNotNull(screen.findViewById(id).getBackground());
        }
        int[] forecasts = {R.id.forecast1_layout, R.id.forecast2_layout, R.id.forecast3_layout, R.id.forecast4_layout};
        for (int i = 0; i < 4; i++) {
            View forecast = screen.findViewById(forecasts[i]);
            assertEquals(today.get("forecast_title" + (i + 1)), text(forecast, R.id.forecast_title));
            // For an unpaid user the forecast titles are shown, but the texts stay empty and each
            // forecast's lock is visible.
            assertEquals("", text(forecast, R.id.forecast_text));
            assertEquals(View.VISIBLE, forecast.findViewById(R.id.locked_forecast).getVisibility());
        }
        // The forecast pictures arrive after the reading, so the test waits until all four image
        // views have a drawable.
        Host.waitUntil(() -> {
            for (int id : forecasts) {
                if (((ImageView) screen.findViewById(id).findViewById(R.id.forecast_imageView)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void yesterdayShowsYesterdaysReading() throws Exception {
        ReadHoroscope screen = open();
        Map<String, Object> yesterday = reading("yesterday", YEAR);
        screen.findViewById(R.id.linear_yesterday).performClick();
        Host.waitUntil(() -> text(screen, R.id.work_label).equals(yesterday.get("work")));
        assertEquals(yesterday.get("love"), text(screen, R.id.love_label));
    }

    @Test
    public void tomorrowIsLockedForAnUnpaidUserAndReadNowOpensThePurchaseScreen() throws Exception {
        ReadHoroscope screen = open();
        String work = (String) reading("tomorrow", YEAR).get("work");
        screen.findViewById(R.id.linear_tomorrow).performClick();
        Host.waitUntil(() -> text(screen, R.id.work_label).equals(work));
        // Tomorrow's text is loaded, but for an unpaid user the lock overlay covers it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_locked).getVisibility());

        screen.findViewById(R.id.linear_read_now).performClick();
        // Read now opens the older PurchaseActivity, while the read-aloud button and the locked
        // forecasts open NewPurchaseActivity.
        assertEquals(PurchaseActivity.class.getName(), opened(screen));
    }

    @Test
    public void weeklyShowsTheFiveRatingsAndTheText() throws Exception {
        ReadHoroscope screen = open();
        Map<String, Object> week = reading("weekly", YEAR);
        screen.findViewById(R.id.linear_weekly).performClick();
        Host.waitUntil(() -> !text(screen, R.id.monthlyYearlyTxt).isEmpty());

        assertEquals(((String) week.get("text")).replace("/n", NL), text(screen, R.id.monthlyYearlyTxt));
        int[] ratings = {R.id.love_rating, R.id.money_rating, R.id.health_rating, R.id.career_rating, R.id.average_rating};
        String[] keys = {"love", "money", "health", "career", "average"};
        for (int i = 0; i < 5; i++) {
            // A rating value from 1 to 5 picks SharedData.getRatingImages()[value - 1]; for
            // example, a rating of 3 shows the image at index 2.
            assertEquals(SharedData.getRatingImages()[(Integer) week.get(keys[i]) - 1], image(screen.findViewById(ratings[i])));
        }
    }

    @Test
    public void monthlyAndYearlyShowTheirTextsInTwoHalves() throws Exception {
        ReadHoroscope screen = open();
        for (String section : new String[] {"monthly", "yearly"}) {
            // The server separates paragraphs with "/n/n".
            String[] paragraphs = ((String) reading(section, YEAR).get("text")).split("/n/n");
            screen.findViewById(section.equals("monthly") ? R.id.linear_monthly : R.id.linear_Yearly).performClick();
            Host.waitUntil(() -> text(screen, R.id.monthlyYearlyTxt).startsWith(paragraphs[0] + NL));

            assertEquals(String.valueOf(YEAR), text(screen, R.id.txt_year));
            String second = text(screen, R.id.monthlyYearlyTxt2);
            // The second text view starts at paragraph length / 2. With 5 paragraphs, for example,
            // the first view holds paragraphs 0 and 1 and the second starts with paragraph 2. Each
            // paragraph is followed by two line separators.
            assertTrue(second, second.startsWith(paragraphs[paragraphs.length / 2] + NL + NL));
            assertTrue(second, second.contains(paragraphs[paragraphs.length - 1]));
        }
    }

    @Test
    public void anotherYearPickedWithTheYearLabelLoadsThatYearsText() throws Exception {
        ReadHoroscope screen = open();
        screen.findViewById(R.id.linear_Yearly).performClick();
        // this year's reply first, so that it cannot come after the picked year's
        Host.waitUntil(() -> !text(screen, R.id.monthlyYearlyTxt).isEmpty());
        screen.findViewById(R.id.txt_year).performClick();
        // Tapping the year label opens a popup. Its NumberPicker is tagged "options", and its
        // confirm view is tagged "submit".
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewWithTag("options")).setValue(1);
        picker.getContentView().findViewWithTag("submit").performClick();

        // Picker value 1 stands for 2018, as the label assertion below confirms.
        String first = ((String) reading("yearly", 2018).get("text")).split("/n/n")[0];
        Host.waitUntil(() -> text(screen, R.id.monthlyYearlyTxt).startsWith(first + NL));
        assertEquals("2018", text(screen, R.id.txt_year));
    }

    @Test
    public void readAloudSendsAnUnpaidUserToThePurchaseScreenAndAPaidUserHearsTheText() throws Exception {
        Host.app(null, null);
        ActivityController<ReadHoroscope> reading = start();
        // The engine must finish its start-up before payFrom, so the paid read-aloud finds it
        // ready.
        engine(true);
        payFrom(reading);
        ReadHoroscope screen = reading.get();

        screen.findViewById(R.id.image_voice2).performClick();
        // image_voice2 reads the love text aloud.
        assertEquals(text(screen, R.id.love_label), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void aLanguageTheSpeechEngineLacksSendsTheUserHomeAndOffersTheSpeechData() throws Exception {
        Host.app(null, null);
        ActivityController<ReadHoroscope> reading = start();
        engine(false);
        payFrom(reading);
        ReadHoroscope screen = reading.get();

        screen.findViewById(R.id.image_voice1).performClick();
        // When the engine lacks the language, the click starts two intents in order: first the
        // install-speech-data action, then MainActivity. Each getNextStartedActivity call removes
        // one of them.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(MainActivity.class.getName(), opened(screen));
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void textSizeChangesTheTextsAndIsKeptForTheNextStart() throws Exception {
        ReadHoroscope screen = open();
        screen.findViewById(R.id.image_Aa).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.changeSize_layout).getVisibility());
        // The Aa button opens the size panel in place and does not start another screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.enlargeTextsize).performClick();
        screen.findViewById(R.id.enlargeTextsize).performClick();
        screen.findViewById(R.id.minimizeTextsize).performClick();
        // Two enlarges followed by one minimize, a net single step up, leave the label at "%80".
        assertEquals("%80", text(screen, R.id.textview_75));

        ReadHoroscope next = start().get();
        assertEquals("%80", text(next, R.id.textview_75));
        // The expected pixel size is SharedData.getTextSizes(80) in sp multiplied by
        // scaledDensity. It must hold for both the old screen and the newly started one.
        float size = SharedData.getTextSizes(80) * next.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(size, ((TextView) screen.findViewById(R.id.work_label)).getTextSize(), 0.01);
        assertEquals(size, ((TextView) next.findViewById(R.id.work_label)).getTextSize(), 0.01);
    }

    @Test
    public void favouriteIsKeptForTheNextStart() throws Exception {
        ReadHoroscope screen = open();
        screen.findViewById(R.id.fav).performClick();
        // fav2 marks a favourite. The next start keeps it, and clicking it there switches back to
        // fav1 on the third start.
        assertEquals(R.drawable.fav2, background(screen.findViewById(R.id.fav)));

        ReadHoroscope next = start().get();
        assertEquals(R.drawable.fav2, background(next.findViewById(R.id.fav)));
        next.findViewById(R.id.fav).performClick();
        assertEquals(R.drawable.fav1, background(start().get().findViewById(R.id.fav)));
    }

    @Test
    public void shareHandsTheDailyReadingToAnotherApp() throws Exception {
        ReadHoroscope screen = open();
        screen.findViewById(R.id.linear_share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The daily share joins the three headed sections with line separators and ends with "Read
        // more: " and the store link.
        assertEquals("WORK" + NL + text(screen, R.id.work_label) + NL + "LOVE" + NL + text(screen, R.id.love_label) + NL
                + "HEALTH" + NL + text(screen, R.id.health_label) + NL
                + "Read more: " + PLAY, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weeklyMonthlyAndYearlyTextsAreSharedAndPostedToFacebook() throws Exception {
        ReadHoroscope screen = open();
        for (int tab : new int[] {R.id.linear_weekly, R.id.linear_monthly, R.id.linear_Yearly}) {
            screen.findViewById(tab).performClick();
            Host.waitUntil(() -> screen.findViewById(R.id.share_layout_facebook).getVisibility() == View.VISIBLE
                    && !text(screen, R.id.monthlyYearlyTxt).isEmpty());
            screen.findViewById(R.id.share_layout).performClick();
            Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            String shown = text(screen, R.id.monthlyYearlyTxt) + text(screen, R.id.monthlyYearlyTxt2);
            // For the weekly, monthly and yearly texts, the shared text is both text views joined,
            // then a line separator, then "Read more:" directly followed by the link.
            assertEquals(shown + NL + "Read more:" + PLAY, send.getStringExtra(Intent.EXTRA_TEXT));

            screen.findViewById(R.id.facebook_share_layout).performClick();
            Intent facebook = shadowOf(screen).getNextStartedActivity();
            assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
            android.os.Bundle post = facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
            assertEquals(shown, post.getString("quote"));
            assertEquals(PLAY, post.getString("link"));
        }
    }

    @Test
    public void articlePreviewsOpenTheirArticleAndSeeAllOpensTheList() throws Exception {
        ReadHoroscope screen = open();
        // Page 0 of the articles is a list of maps, in the same order as the five previews.
        List<Map<String, Object>> articles = server("getArticles", "currentPage", 0);
        int[] previews = {R.id.first_layout_item, R.id.second_layout_item, R.id.third_layout_item, R.id.fourth_layout_item,
                R.id.fifth_layout_item};
        for (int i = 0; i < 5; i++) {
            screen.findViewById(previews[i]).performClick();
            Intent article = shadowOf(screen).getNextStartedActivity();
            assertEquals(ReadArticleActivity.class.getName(), article.getComponent().getClassName());
            // Each preview passes its article's title, date, text and first image as string
            // extras.
            for (String key : new String[] {"title", "date", "text", "image1"}) {
                assertEquals(articles.get(i).get(key), article.getStringExtra(key));
            }
        }
        assertEquals(articles.get(1).get("title"), text(screen.findViewById(R.id.second_layout_item), R.id.linear_item_article_title));

        screen.findViewById(R.id.linear_articles).performClick();
        assertEquals(ArticlesActivity.class.getName(), opened(screen));
        // The recorded intent is never launched, so the list screen is built on its own here.
        ArticlesActivity list = Robolectric.setupActivity(ArticlesActivity.class);
        android.widget.ListView rows = list.findViewById(R.id.articles_list);
        Host.waitUntil(() -> rows.getChildCount() > 0);
        // The first row must open the first article of the page.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(articles.get(0).get("title"), shadowOf(list).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void readMoreShowsTheTwelveSignsCompatibilityAndCloseHidesIt() throws Exception {
        ReadHoroscope screen = open();
        View list = screen.findViewById(R.id.compatable_menu);
        screen.findViewById(R.id.txt_read_more).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list holds one compatibility row for each of the twelve signs.
        assertEquals(12, ((android.widget.ListView) screen.findViewById(R.id.compatibles_list)).getAdapter().getCount());

        screen.findViewById(R.id.close_compatibles_menu).performClick();
        // Close may hide the list as either GONE or INVISIBLE, so only "not visible" is checked.
        assertTrue(list.getVisibility() != View.VISIBLE);
    }

    @Test
    public void linksOpenTheScreensTheyName() throws Exception {
        ReadHoroscope screen = open();
        int[] links = {R.id.img_btn_home, R.id.top_moon, R.id.gomoon, R.id.top_more, R.id.top_tarot, R.id.gotarot,
                R.id.top_cookie, R.id.gocookie, R.id.top_today, R.id.gosign, R.id.horoscope_image, R.id.txt_burc_imajlari,
                R.id.linear_premium, R.id.included_countdown};
        Class<?>[] screens = {MainActivity.class, MoonForecast.class, MoonForecast.class, MoreActivity.class, tarot.class,
                tarot.class, CrystalBallActivity.class, CrystalBallActivity.class, ReadHoroscope.class, Profile.class,
                Profile.class, Profile.class, PurchaseActivity.class, NewPurchaseActivity.class};
        for (int i = 0; i < links.length; i++) {
            screen.findViewById(links[i]).performClick();
            // The link's resource entry name is the failure message, so a broken link is named in
            // the report.
            assertEquals(screen.getResources().getResourceEntryName(links[i]), screens[i].getName(), opened(screen));
        }
        for (int forecast : new int[] {R.id.forecast1_layout, R.id.forecast2_layout, R.id.forecast3_layout, R.id.forecast4_layout}) {
            // The lock inside each forecast opens the new purchase screen.
            screen.findViewById(forecast).findViewById(R.id.locked_forecast).performClick();
            assertEquals(NewPurchaseActivity.class.getName(), opened(screen));
        }
    }

    @Test
    public void theDiscountCountdownRunsFromTheRemoteDuration() throws Exception {
        ReadHoroscope screen = open();
        Host.waitUntil(() -> !text(screen, R.id.countdown_text).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.included_countdown).getVisibility());
        // LocalTime.parse reads "HH:mm:ss" as seconds of the day; for example, "00:59:55" gives
        // 3595. A fresh one-hour countdown lies above 3590 and at most 3600.
        int before = java.time.LocalTime.parse(text(screen, R.id.countdown_text)).toSecondOfDay();
        assertTrue(String.valueOf(before), before > 3590 && before <= 3600);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        int after = java.time.LocalTime.parse(text(screen, R.id.countdown_text)).toSecondOfDay();
        // Ten minutes of looper time is 600 seconds, so the new value must equal before - 600
        // within one second.
        assertTrue(before + " " + after, Math.abs(before - 600 - after) <= 1);
    }

    @Test
    @Config(shadows = SpeakingTextToSpeech.class)
    public void tappingTheSectionBeingReadStopsIt() throws Exception {
        Host.app(null, null);
        ActivityController<ReadHoroscope> reading = start();
        engine(true);
        payFrom(reading);
        View work = reading.get().findViewById(R.id.image_voice1);
        work.performClick();
        // The first tap starts reading and shows the stop icon. The second tap stops the engine
        // and restores the play icon.
        assertEquals(R.drawable.stop_button3x, background(work));

        work.performClick();
        assertEquals(R.drawable.play_button3x, background(work));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
    }

    @Test
    public void forecastPicturesArrivingAfterTheScreenClosedAreDropped() throws Exception {
        Host.app(null, null);
        ActivityController<ReadHoroscope> reading = start();
        // the kept reading asks for its four pictures again; the screen closes before they come
        reading.get().findViewById(R.id.linear_today).performClick();
        reading.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aReadingTheServerCannotGiveShowsTheErrorAndHidesTheProgress() throws Exception {
        ReadHoroscope screen = open();
        // The server goes down only after open, so the first load has already succeeded.
        Host.serverDown();
        screen.findViewById(R.id.linear_yesterday).performClick();
        // The progress dialog shows at once. After the error toast and one more second of looper
        // time, it must be dismissed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWeeklyReadingTheServerCannotGiveShowsTheError() throws Exception {
        ReadHoroscope screen = open();
        Host.serverDown();
        screen.findViewById(R.id.linear_weekly).performClick();
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void theWeeklyMonthlyAndYearlyTabsAreBackAfterTheMoonShortcut() throws Exception {
        Host.app(null, null);
        ActivityController<ReadHoroscope> controller = start();
        ReadHoroscope screen = controller.get();
        screen.findViewById(R.id.gomoon).performClick();
        assertEquals(MoonForecast.class.getName(), opened(screen));
        // The controller runs through a full leave-and-return cycle, and the three tabs must be
        // visible again afterwards.
        controller.pause().stop().restart().start().resume();
        for (int tab : new int[] {R.id.linear_weekly, R.id.linear_monthly, R.id.linear_Yearly}) {
            assertEquals(View.VISIBLE, screen.findViewById(tab).getVisibility());
        }
    }

    @Test
    public void theBalloonShownAndHiddenAgainLeavesNoFadeRunning() throws Exception {
        ReadHoroscope screen = open();
        android.widget.ScrollView scroll = screen.findViewById(R.id.mainScrollView);
        View balloon = screen.findViewById(R.id.img_baloon);
        int[] premium = new int[2];
        screen.findViewById(R.id.txt_premium).getLocationOnScreen(premium);
        // Scrolling to the premium label's screen position shows the balloon, and scrolling back
        // to the top hides it.
        scroll.scrollTo(0, premium[1]);
        assertEquals(View.VISIBLE, balloon.getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, balloon.getVisibility());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Thread.sleep(1500); // a fade left running ticks every 100 ms from its first second on
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After a second of looper time and a real wait, the alpha must still be 1, so no fade
        // keeps changing the balloon after it was hidden.
        assertEquals(1f, balloon.getAlpha(), 0);
    }
}
