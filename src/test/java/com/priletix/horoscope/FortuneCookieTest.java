/*
 * Drives FortuneCookie under Robolectric. Repeated taps must crack the cookie and start
 * FortuneResult, whose text must be one of the SPA fortunes in the bundled asset. Left alone, the
 * glow animation must settle at full opacity, and it must stop once the screen is destroyed.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FortuneCookieTest {

    @Test
    public void tapsCrackTheCookieAndTheResultShowsAFortuneInTheLanguage() throws Exception {
        Host.app("SPA", "ARIES");
        FortuneCookie cookie = Robolectric.setupActivity(FortuneCookie.class);
        int taps = 0;
        // peekNextStartedActivity stays null until a tap starts the result screen. The counter
        // fails the test if 20 taps are not enough.
        while (shadowOf(cookie).peekNextStartedActivity() == null) {
            cookie.findViewById(R.id.fortuneimg).performClick();
            assertTrue("cracked within 20 taps", ++taps <= 20);
        }
        Intent result = shadowOf(cookie).getNextStartedActivity();
        assertEquals(FortuneResult.class.getName(), result.getComponent().getClassName());

        FortuneResult fortune = Robolectric.buildActivity(FortuneResult.class, result).setup().get();
        String shown = ((TextView) fortune.findViewById(R.id.fortuneresult)).getText().toString();
        // The shown fortune is matched, in quotes, inside the array's JSON text. A text that is
        // only part of one fortune therefore does not match.
        String fortunes = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/fortunes.json")), "UTF-8"))
                .getJSONArray("SPA").toString();
        assertTrue(shown, !shown.isEmpty() && fortunes.contains("\"" + shown + "\""));
    }

    @Test
    public void leftAloneTheCookieGlowsBackToFullOpacityAndNoFurther() throws Exception {
        Host.app("ENG", "ARIES");
        FortuneCookie cookie = Robolectric.setupActivity(FortuneCookie.class);
        // Ten seconds of main-looper time run every posted glow step. The delta of 0 requires
        // alpha to end at exactly 1, not above it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1f, cookie.findViewById(R.id.fortuneimg).getAlpha(), 0f);
    }

    @Test
    public void theGlowTimerStopsWhenTheScreenIsLeft() throws Exception {
        Host.app("ENG", "ARIES");
        ActivityController<FortuneCookie> controller = Robolectric.buildActivity(FortuneCookie.class).setup();
        View fortuneimg = controller.get().findViewById(R.id.fortuneimg);
        fortuneimg.performClick();
        float alpha = fortuneimg.getAlpha();
        // After destroy, two more seconds of looper time must leave alpha where the click left it,
        // so no glow step may still be queued.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(alpha, fortuneimg.getAlpha(), 0f);
    }
}
