/*
 * Taps each row and bottom-bar button of MoreActivity and checks which screen each one starts.
 * This includes button22, which starts MoreActivity again.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the start
     * caused by its own click. A click that starts nothing fails with a NullPointerException.
     */
    private static void opens(Activity from, int id, Class<?> screen) {
        from.findViewById(id).performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsAndBottomBarOpenTheirScreens() throws Exception {
        Host.app("ENG", "ARIES");
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        opens(more, R.id.chinese, Chinese.class);
        opens(more, R.id.druid, Druid.class);
        opens(more, R.id.risingsign, RisingSign.class);
        opens(more, R.id.settings, Settings.class);
        opens(more, R.id.button18, MainActivity.class);
        opens(more, R.id.button19, ReadHoroscope.class);
        opens(more, R.id.button20, MoonForecast.class);
        opens(more, R.id.button21, FortuneCookie.class);
        opens(more, R.id.tarotaction, tarot.class);
        opens(more, R.id.button22, MoreActivity.class);
    }
}
