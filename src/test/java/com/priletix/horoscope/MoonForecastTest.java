/*
 * Checks MoonForecast against the server's getMoon reply. The free text is shown as is. The
 * Position, Affect, Aware and Color codes appear as the words Config gives for them, and the Color
 * code also picks the painted swatch. A second test pins some Config mappings and their
 * out-of-range results.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoonForecastTest {

    private static String text(MoonForecast activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void moonScreenShowsTodaysValuesFromTheServer() throws Exception {
        Host.app("ENG", "ARIES");
        MoonForecast activity = Robolectric.setupActivity(MoonForecast.class);
        // Both the text and the aware picture fill in after the reply, so the wait covers both
        // before anything is read.
        Host.waitUntil(() -> !text(activity, R.id.moontext).isEmpty()
                && ((ImageView) activity.findViewById(R.id.awareimg)).getDrawable() != null);
        JSONObject moon = Host.fetch("/astroloji/?section=getMoon&language=ENG");
        Config config = new Config(activity);

        assertEquals(moon.getString("ENG"), text(activity, R.id.moontext));
        assertEquals(config.getMoonIn("ENG", moon.getString("Position")), text(activity, R.id.moonmonthy));
        assertEquals(config.getAffect("ENG", moon.getString("Affect")), text(activity, R.id.affecttext));
        assertEquals(config.getAware("ENG", moon.getString("Aware")), text(activity, R.id.awaretext));
        assertEquals(config.getColor("ENG", moon.getString("Color")), text(activity, R.id.colortext));
        assertNotNull(((ImageView) activity.findViewById(R.id.affectimg)).getDrawable());
        // The swatch is the GradientDrawable background of colorimg. Its fill must equal the
        // colorList entry at the index given by the Color code, parsed with Color.parseColor.
        int painted = ((GradientDrawable) activity.findViewById(R.id.colorimg).getBackground()).getColor().getDefaultColor();
        assertEquals(Color.parseColor(activity.colorList.get(Integer.parseInt(moon.getString("Color")))), painted);
    }

    @Test
    public void configMapsCodesToLocalWordsAndOutOfRangeToNothing() throws Exception {
        Host.app("ENG", "ARIES");
        Config config = new Config(Robolectric.setupActivity(MoreActivity.class));
        assertEquals("Love", config.getAware("ENG", "3"));
        assertEquals("Liebe", config.getAware("GER", "3"));
        assertEquals("Unsuccessful", config.getAffect("ENG", "18"));
        assertEquals("Moon in Capricorn", config.getMoonIn("ENG", "9"));
        // Codes past the end of each list give an empty string rather than an error: 26 for Aware,
        // 22 for Affect, 10 for Color and 12 for MoonIn.
        assertEquals("", config.getAware("ENG", "26"));
        assertEquals("", config.getAffect("ENG", "22"));
        assertEquals("", config.getColor("ENG", "10"));
        assertEquals("", config.getMoonIn("ENG", "12"));
    }
}
