/*
 * Opens Profile with LEO selected. Checks its name, dates, ruler and best and worst matches, and
 * that all six family pictures loaded.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static String text(Profile activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheFieldsAndTheSixPictures() throws Exception {
        Host.app("ENG", "LEO");
        Profile activity = Robolectric.setupActivity(Profile.class);
        // The pictures load after the screen is set up. The wait covers fam1 and fam6; fam2 to
        // fam5 are checked afterwards without waiting.
        Host.waitUntil(() -> ((ImageView) activity.findViewById(R.id.fam6)).getDrawable() != null
                && ((ImageView) activity.findViewById(R.id.fam1)).getDrawable() != null);

        assertEquals("Leo", text(activity, R.id.textView25));
        assertEquals("Jul 23 - Aug 22", text(activity, R.id.textView33));
        // trim lets these three values carry surrounding whitespace on screen.
        assertEquals("Sun", text(activity, R.id.ruler2).trim());
        assertEquals("Aries, Sagittarius", text(activity, R.id.best2).trim());
        assertEquals("Cancer, Scorpio, Pisces", text(activity, R.id.worst2).trim());
        for (int id : new int[]{R.id.fam2, R.id.fam3, R.id.fam4, R.id.fam5}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
    }
}
