/*
 * Checks three things: the home screen shows ENG sign names and dates, tapping a sign records it
 * and opens ReadHoroscope, and the device locale maps to a language code.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;


import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
    }

    @Test
    public void homeShowsSignsAndOpensTheTappedOne() {
        // The language preference is written before setup so that the screen is built with ENG
        // texts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("language", "ENG").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Leo", ((TextView) activity.findViewById(R.id.txtLeoName)).getText().toString());
        assertEquals("Jul 23 - Aug 22", ((TextView) activity.findViewById(R.id.txtLeo)).getText().toString());

        activity.findViewById(R.id.aslan).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadHoroscope.class.getName(), started.getComponent().getClassName());
        assertEquals("LEO", ((GlobalVariables) activity.getApplication()).getSelectedSign());
    }

    @Test
    public void deviceLocaleMapsToALanguageCode() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The default is changed after setup and returnLanguage is called afterwards. pt-BR gives
        // POR, while fr gives ENG.
        Locale.setDefault(new Locale("pt", "BR"));
        assertEquals("POR", activity.returnLanguage());
        Locale.setDefault(new Locale("fr"));
        assertEquals("ENG", activity.returnLanguage());
    }
}
