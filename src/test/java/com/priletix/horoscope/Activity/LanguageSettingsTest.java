/*
 * Robolectric tests cover the Settings screen: its language rows and ticks, the locale change that
 * recreates the activity, the social links and the top bar. Rows and ticks are found by resource
 * name through getIdentifier, so the layout ids must match ROWS and check_1 to check_30. After a
 * row is tapped, the main looper is idled so the recreation runs. The controller's get() then
 * returns the new instance, whose configuration, stored preference, SharedData code and
 * GlobalVariables language are all checked. The device locale is saved per test and restored
 * afterwards.
 */
package com.priletix.horoscope.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priletix.horoscope.GlobalVariables;
import com.priletix.horoscope.Host;
import com.priletix.horoscope.MainActivity;
import com.priletix.horoscope.MoonForecast;
import com.priletix.horoscope.MoreActivity;
import com.priletix.horoscope.R;
import com.priletix.horoscope.tarot;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsTest {

    /** The thirty language rows in the order of SharedData's codes (en, tr, de, pt, ...). */
    private static final String[] ROWS = {"eng", "tr", "de", "por", "fr", "it", "sp", "rus", "dan", "cs", "gre", "jap",
            "chinese", "dutch", "finnish", "indonesian", "korean", "malay", "norwegian", "swedish", "thai", "vietnamese",
            "polish", "hungarian", "catalan", "croatian", "romanian", "slovak", "ukrainian", "hindi"};

    /**
     * The default locale is captured when the field is initialised. JUnit creates a new instance
     * for each test, so each test restores the locale it started with.
     */
    private final Locale device = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(device);
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 when no id has that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The one tick shown, as its number (check_1 .. check_30). */
    private static int tick(Activity activity) {
        // shown stays 0 when no tick is visible. The assert inside the loop fails on a second
        // visible tick, so the result is the single shown tick or 0.
        int shown = 0;
        for (int i = 1; i <= 30; i++) {
            if (activity.findViewById(id(activity, "check_" + i)).getVisibility() == View.VISIBLE) {
                assertEquals(0, shown);
                shown = i;
            }
        }
        return shown;
    }

    @Test
    public void aRowTicksKeepsAndRecreatesTheScreenInItsLanguage() throws Exception {
        Host.app(null, null);
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings first = controller.get();
        for (int i = 0; i < ROWS.length; i++) {
            // each row holds its own tick
            assertSame(ROWS[i], first.findViewById(id(first, ROWS[i])), first.findViewById(id(first, "check_" + (i + 1))).getParent());
        }
        // A fresh start ticks the first row, English.
        assertEquals(1, tick(first));

        // Each entry holds the row name, the expected tick number, the language in the new
        // configuration and in the stored preference, SharedData's saved code, and the
        // GlobalVariables language. Indonesian expects "in" for the locale, "id" from SharedData
        // and "ENG" globally; Turkish expects "tr" for both codes and "TUR".
        String[][] rows = {{"indonesian", "16", "in", "id", "ENG"}, {"tr", "2", "tr", "tr", "TUR"}};
        for (String[] row : rows) {
            Settings before = controller.get();
            before.findViewById(id(before, row[0])).performClick();
            // The click only schedules the recreation. Idling the main looper runs it, after which
            // controller.get() returns a different instance, which assertNotSame checks.
            shadowOf(Looper.getMainLooper()).idle();
            Settings after = controller.get();
            assertNotSame(before, after);
            assertEquals(Integer.parseInt(row[1]), tick(after));
            assertEquals(row[2], after.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // The language also has to be written to the "pref_language" preferences under
            // "key_language". The last assertion in the test depends on this.
            assertEquals(row[2], after.getSharedPreferences("pref_language", Context.MODE_PRIVATE).getString("key_language", null));
            assertEquals(row[3], SharedData.getInstance(after).getSavedLanguage());
            // the program's screens it links to speak it too
            assertEquals(row[4], ((GlobalVariables) after.getApplication()).getLanguage());
        }
        Settings turkish = controller.get();
        // The section title is read as the first child of the language rows' parent. After
        // switching to Turkish it must be translated.
        TextView title = (TextView) ((ViewGroup) turkish.findViewById(R.id.eng).getParent()).getChildAt(0);
        assertEquals("Diller", title.getText().toString());
        // kept: the next start is in Turkish too
        assertEquals(2, tick(Robolectric.buildActivity(Settings.class).setup().get()));
    }

    @Test
    public void socialLinksHandTheirPagesToAnotherApp() throws Exception {
        Host.app(null, null);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Each entry pairs a view's resource name with the page URL its click must hand to another
        // app.
        String[][] links = {{"twitter", "https://twitter.com/examplestudio"}, {"facebook", "https://www.facebook.com/ExampleStudio/"},
                {"instagram", "https://www.instagram.com/examplestudio/"}, {"youtube", "https://www.youtube.com/user/ExampleStudio"},
                {"bm", "https://play.google.com/store/apps/developer?id=Example+Studio"}, {"siteon", "http://www.examplestudio.example"}};
        for (String[] link : links) {
            settings.findViewById(id(settings, link[0])).performClick();
            Intent page = shadowOf(settings).getNextStartedActivity();
            // The page travels as the data of an ACTION_VIEW intent, so whichever app handles that
            // address opens it.
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(link[1], page.getDataString());
        }
    }

    @Test
    public void topBarOpensItsScreens() throws Exception {
        Host.app(null, null);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        Object[][] links = {{R.id.img_btn_home, MainActivity.class}, {R.id.top_today, ReadHoroscope.class},
                {R.id.top_moon, MoonForecast.class}, {R.id.top_cookie, CrystalBallActivity.class},
                {R.id.top_tarot, tarot.class}, {R.id.top_more, MoreActivity.class}};
        for (Object[] link : links) {
            settings.findViewById((Integer) link[0]).performClick();
            // The looper is idled before the intent is read, so a start posted by the click is
            // recorded as well.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(((Class<?>) link[1]).getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
