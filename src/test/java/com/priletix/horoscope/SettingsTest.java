/*
 * Robolectric tests of the Settings screen. The first checks that tapping a language row moves the
 * visible tick to that row, stores the row's code under "language" in the default shared
 * preferences, and that a home screen created afterwards shows its text in that language. The
 * second checks that a link row starts a view intent for its page.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void languageRowMovesTheTickSavesTheCodeAndHomeUsesIt() throws Exception {
        Host.app("ENG", null);
        Settings settings = Robolectric.setupActivity(Settings.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.check_1).getVisibility());

        // Before the tap, only check_1 shows; tapping the gre row must hide it, show check_11 and
        // store "GRE".
        settings.findViewById(R.id.gre).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.check_11).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.check_1).getVisibility());
        assertEquals("GRE", PreferenceManager.getDefaultSharedPreferences(settings).getString("language", null));

        // This activity is created after the code is stored, so the Greek Aries name proves that
        // MainActivity reads the saved language when it is built.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Κριός", ((TextView) home.findViewById(R.id.txtAriesName)).getText().toString());
    }

    @Test
    public void linkOpensItsPage() throws Exception {
        Host.app("ENG", null);
        Settings settings = Robolectric.setupActivity(Settings.class);
        settings.findViewById(R.id.youtube).performClick();
        // Robolectric does not launch the browser; it records the started intent, and this takes
        // it back for the checks.
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.youtube.com/user/ExampleApps", page.getDataString());
    }
}
