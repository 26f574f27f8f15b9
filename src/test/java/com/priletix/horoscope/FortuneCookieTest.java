package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FortuneCookieTest {

    @Test
    public void tapsCrackTheCookieAndTheResultShowsAFortuneInTheLanguage() throws Exception {
        Host.app("SPA", "ARIES");
        FortuneCookie cookie = Robolectric.setupActivity(FortuneCookie.class);
        int taps = 0;
        while (shadowOf(cookie).peekNextStartedActivity() == null) {
            cookie.findViewById(R.id.fortuneimg).performClick();
            assertTrue("cracked within 20 taps", ++taps <= 20);
        }
        Intent result = shadowOf(cookie).getNextStartedActivity();
        assertEquals(FortuneResult.class.getName(), result.getComponent().getClassName());

        FortuneResult fortune = Robolectric.buildActivity(FortuneResult.class, result).setup().get();
        String shown = ((TextView) fortune.findViewById(R.id.fortuneresult)).getText().toString();
        String fortunes = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/fortunes.json")), "UTF-8"))
                .getJSONArray("SPA").toString();
        assertTrue(shown, !shown.isEmpty() && fortunes.contains("\"" + shown + "\""));
    }
}
