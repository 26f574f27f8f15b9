/*
 * Exercises ReadHoroscope against the local content server. It covers the daily reading split into
 * parts and sign lists, the monthly tab's single text, and the favourite star with its daily alarm
 * and notification. It also covers the shared Volley queue, the links to other screens, and
 * several lookup helpers called directly. Most tests start through openReading, which waits for
 * the daily reply to be rendered.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ReadHoroscopeTest {

    private static String text(ReadHoroscope activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A non-empty textView45 is taken as the sign that the daily reply has been rendered. Later
     * assertions read the other views only after this.
     */
    private static ReadHoroscope openReading(String language, String sign) throws Exception {
        Host.app(language, sign);
        final ReadHoroscope activity = Robolectric.setupActivity(ReadHoroscope.class);
        Host.waitUntil(() -> !text(activity, R.id.textView45).isEmpty());
        return activity;
    }

    @Test
    public void dailyReadingShowsTheServersAnswer() throws Exception {
        ReadHoroscope activity = openReading("ENG", "ARIES");
        // With ARIES selected, the daily request uses sign=koc. The test expects this second fetch
        // to return the same answer the screen got.
        JSONObject answer = Host.fetch("/astroloji/index.php?sign=koc&section=daily&language=ENG");
        String reading = answer.getString("ENG");

        // The WORK view holds the text between "WORK: " and " LOVE: ", trimmed, and the HEALTH
        // view holds everything after "HEALTH: ". The like and hate views show sign names that
        // returnSignByInt gives in capitals, hence toUpperCase.
        assertEquals(reading.split("WORK: ")[1].split(" LOVE: ")[0], text(activity, R.id.textView42).trim());
        assertEquals(reading.split("HEALTH: ")[1], text(activity, R.id.textView52));
        assertEquals(activity.returnSignByInt(answer.getString("todayLike1")), text(activity, R.id.like1).toUpperCase());
        assertEquals(activity.returnSignByInt(answer.getString("todayHate3")), text(activity, R.id.hate3).toUpperCase());
        assertEquals(answer.getString("todayLuckyNumber3"), text(activity, R.id.textView44));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void monthlyTabShowsOneTextInsteadOfTheParts() throws Exception {
        ReadHoroscope activity = openReading("ENG", "LEO");
        activity.findViewById(R.id.monthlytext).performClick();
        // The wait runs until textView3 is visible. Then it must hold the server's monthly text
        // for sign=aslan, while the work picture and textView are gone.
        Host.waitUntil(() -> activity.findViewById(R.id.textView3).getVisibility() == View.VISIBLE);

        assertEquals(Host.fetch("/astroloji/index.php?sign=aslan&section=monthly&language=ENG").getString("ENG"),
                text(activity, R.id.textView3));
        assertEquals(View.GONE, activity.findViewById(R.id.work_gorsel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void favouriteSchedulesTheDailyAlarmAndASecondTapClearsIt() throws Exception {
        ReadHoroscope activity = openReading("ENG", "ARIES");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // The first tap stores ARIES as favSign, schedules one alarm repeating every
        // AlarmManager.INTERVAL_DAY and shows the ENG toast. The second tap removes favSign and
        // cancels the alarm.
        activity.findViewById(R.id.fav).performClick();
        assertEquals("ARIES", PreferenceManager.getDefaultSharedPreferences(activity).getString("favSign", null));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getScheduledAlarms().get(0).getIntervalMs());
        assertEquals("From tomorrow you will get a daily notification for Aries.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fav).performClick();
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("favSign", null));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void starOnALaterVisitCancelsTheAlarmSetEarlier() throws Exception {
        ReadHoroscope first = openReading("ENG", "ARIES");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) first.getSystemService(Context.ALARM_SERVICE));
        first.findViewById(R.id.fav).performClick();

        // This second activity never had its star tapped, yet its first tap clears favSign and the
        // first screen's alarm. The star therefore follows the stored favourite, not state held by
        // one screen.
        ReadHoroscope later = Robolectric.setupActivity(ReadHoroscope.class);
        later.findViewById(R.id.fav).performClick();
        assertNull(PreferenceManager.getDefaultSharedPreferences(later).getString("favSign", null));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Counts the Volley dispatcher threads alive in the whole JVM. Callers compare against a count
     * taken beforehand, so threads that already existed cancel out.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    @Test
    public void tabsShareOneRequestQueueThatStopsWithTheScreen() throws Exception {
        Host.app("ENG", "LEO");
        long before = volleyThreads();
        ActivityController<ReadHoroscope> controller = Robolectric.buildActivity(ReadHoroscope.class).setup();
        ReadHoroscope activity = controller.get();
        activity.findViewById(R.id.monthlytext).performClick();
        activity.findViewById(R.id.yearlytext).performClick();
        activity.findViewById(R.id.yesterdaytext).performClick();
        // Five threads make one Volley queue: one cache dispatcher and, by Volley's default, four
        // network dispatchers. Three extra tab taps add none, which shows that every tab uses the
        // same queue.
        assertEquals(before + 5, volleyThreads());

        Host.waitUntil(() -> !text(activity, R.id.textView45).isEmpty());
        // After destroy the queue must stop, so the dispatcher count has to return to the baseline
        // within the 20 seconds Host.waitUntil allows.
        controller.pause().stop().destroy();
        Host.waitUntil(() -> volleyThreads() == before);
    }

    @Test
    public void alarmPostsTheNotificationWhoseTapOpensTheReading() throws Exception {
        ReadHoroscope activity = openReading("TUR", "GEMINI");
        activity.findViewById(R.id.fav).performClick();
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Firing the one scheduled alarm must lead to a posted notification; the looper is run
        // until one appears.
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).getScheduledAlarms().get(0));
        Host.waitUntil(() -> !shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification notification = posted.get(0);
        // Title and text come in the TUR wording, with the sign name localized.
        assertEquals("Günlük burç yorumun", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("İkizler burcunun bugünkü yorumu hazır.", notification.extras.getString(Notification.EXTRA_TEXT));

        // The start from the notification's PendingIntent is recorded on the application's shadow,
        // not the activity's. Building ReadHoroscope with that intent must show the TUR sign name
        // and then load the reading.
        notification.contentIntent.send();
        Host.waitUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        ReadHoroscope reading = Robolectric.buildActivity(ReadHoroscope.class, opened).setup().get();
        assertEquals("İkizler", text(reading, R.id.textView25));
        Host.waitUntil(() -> !text(reading, R.id.textView42).isEmpty());
    }

    @Test
    public void signRowAndLinksOpenProfileTarotCookieAndMoon() throws Exception {
        ReadHoroscope activity = openReading("ENG", "ARIES");
        int[] links = {R.id.gosign, R.id.gotarot, R.id.gocookie, R.id.gomoon};
        Class<?>[] screens = {Profile.class, tarot.class, FortuneCookie.class, MoonForecast.class};
        // links and screens are parallel arrays: the view at index i must start the screen at
        // index i.
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void setViewsCutsTheTextAtEachMarkerAndStopsAtAMissingOne() throws Exception {
        ReadHoroscope activity = openReading("ENG", "ARIES");
        JSONObject json = new JSONObject("{\"todayLike1\":\"12\",\"todayLike2\":\"2\",\"todayLike3\":\"3\",\"todayHate1\":\"4\","
                + "\"todayHate2\":\"5\",\"todayHate3\":\"6\",\"todayLuckyNumber1\":\"7\",\"todayLuckyNumber2\":\"8\",\"todayLuckyNumber3\":\"9\"}");
        // setViews is private, so it is called by reflection. Each part ends where the next marker
        // begins, which keeps the trailing space: "a ", "b ", "c ". todayLike1 "12" shows as
        // Pisces, and textView44 shows todayLuckyNumber3.
        ReflectionHelpers.callInstanceMethod(activity, "setViews",
                ClassParameter.from(String.class, "WORK: a LOVE: b HEALTH: c todayLike1: x"), ClassParameter.from(JSONObject.class, json));
        assertEquals("a ", text(activity, R.id.textView42));
        assertEquals("b ", text(activity, R.id.textView51));
        assertEquals("c ", text(activity, R.id.textView52));
        assertEquals("Pisces", text(activity, R.id.like1));
        assertEquals("9", text(activity, R.id.textView44));

        activity.hideShowProgressBar(true);
        // With no HEALTH marker, the WORK view still updates to "d ". But HEALTH keeps "c " and
        // the progress bar shown just before stays visible, so setViews stops at the missing
        // marker before its later steps.
        ReflectionHelpers.callInstanceMethod(activity, "setViews",
                ClassParameter.from(String.class, "WORK: d LOVE: e"), ClassParameter.from(JSONObject.class, json));
        assertEquals("d ", text(activity, R.id.textView42));
        assertEquals("c ", text(activity, R.id.textView52));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void signNumbersNamesAndKeysFallBackEachTheirOwnWay() throws Exception {
        ReadHoroscope activity = openReading("ENG", "ARIES");
        // Each lookup has its own fallback: an unknown sign numbers as 1, 13 names TAURUS, and an
        // unknown sign key becomes koc. In range, PISCES is 12, 10 is CAPRICORN and CAPRICORN maps
        // to oglak.
        assertEquals(Integer.valueOf(12), activity.returnSelectedSignNumber("PISCES"));
        assertEquals(Integer.valueOf(1), activity.returnSelectedSignNumber("OPHIUCHUS"));
        assertEquals("CAPRICORN", activity.returnSignByInt("10"));
        assertEquals("TAURUS", activity.returnSignByInt("13"));
        assertEquals("oglak", activity.changeSignName("CAPRICORN"));
        assertEquals("koc", activity.changeSignName("OPHIUCHUS"));
    }

    @Test
    public void toastTextFollowsTheLanguage() throws Exception {
        ReadHoroscope activity = openReading("GER", "LIBRA");
        assertEquals("Ab morgen bekommst du jeden Tag eine Benachrichtigung für Waage.",
                ReflectionHelpers.callInstanceMethod(activity, "setToastText"));
        // selectedLanguage is assigned directly. A code with no wording gives an empty toast text
        // instead of an error.
        activity.selectedLanguage = "XXX";
        assertEquals("", ReflectionHelpers.callInstanceMethod(activity, "setToastText"));
    }

    @Test
    public void serverSettingReplacesSchemeAndHostOnlyWhenSet() throws Exception {
        GlobalVariables app = Host.app("ENG", "ARIES");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", "http://127.0.0.1:8123").commit();
        // With the server preference set, the scheme, host and port are swapped for it and the
        // path and query are kept. With the preference removed, serverUrl returns the URL
        // unchanged.
        assertEquals("http://127.0.0.1:8123/astroloji/?section=getMoon&language=ENG",
                app.serverUrl("https://horoscope-api.example/astroloji/?section=getMoon&language=ENG"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("server").commit();
        assertEquals("https://horoscope.example/astroloji/?section=profile",
                app.serverUrl("https://horoscope.example/astroloji/?section=profile"));
        assertFalse(app.serverUrl("https://horoscope.example/a").contains("127.0.0.1"));
    }
}
