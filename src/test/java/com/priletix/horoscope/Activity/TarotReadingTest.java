/*
 * Robolectric tests drive the TarotResult screen through intents that carry a spread type and the
 * user's details. They wait for the card picture URIs and images to load, then check the title,
 * the reading text, which cards are visible, zoom, sharing, reading aloud versus the purchase
 * screen, server failure and leaving the screen early. Each test first resets shared state with
 * Host.app(null, null), either inside open or directly. The read-aloud tests turn audio on through
 * SharedData before tapping the voice button.
 */
package com.priletix.horoscope.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletix.horoscope.Host;
import com.priletix.horoscope.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TarotReadingTest {

    /**
     * Builds a fully set-up TarotResult for the given spread type and blocks until the second
     * card's URI and image are present. Only for type 2, the three-card general spread, does it
     * also wait for the third card; the two-card spreads never load one, so waiting on it there
     * would never end.
     */
    private static TarotResult open(int type) throws Exception {
        Host.app(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TarotResult.class).putExtra("tarotSelection", type)
                .putExtra("genderStatus", 1).putExtra("relationshipStatus", 0).putExtra("workStatus", 1).putExtra("name", "Ada");
        TarotResult activity = Robolectric.buildActivity(TarotResult.class, intent).setup().get();
        Host.waitUntil(() -> activity.tarot2_Uri != null && ((ImageView) activity.findViewById(R.id.tarot2)).getDrawable() != null
                && (type != 2 || activity.tarot3_Uri != null && ((ImageView) activity.findViewById(R.id.tarot3)).getDrawable() != null));
        return activity;
    }

    private static String text(TarotResult activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void generalSpreadShowsItsTitleReadingAndThreeCardPictures() throws Exception {
        TarotResult activity = open(2);
        assertEquals("General Tarot", text(activity, R.id.TarotTitle));
        // The three groups hold the card numbers in order and pair with tarot1..3_Uri. For
        // example, a reading starting "Ada, your cards are 5, 12, 40. " requires tarot1_Uri to end
        // in "/Tarot-Cards/tc_5.jpeg".
        Matcher cards = Pattern.compile("^Ada, your cards are (\\d+), (\\d+), (\\d+)\\. ").matcher(text(activity, R.id.tarotResultText));
        assertTrue(cards.find());
        String[] uris = {activity.tarot1_Uri, activity.tarot2_Uri, activity.tarot3_Uri};
        for (int i = 0; i < 3; i++) {
            assertTrue(uris[i].endsWith("/Tarot-Cards/tc_" + cards.group(i + 1) + ".jpeg"));
        }
        assertNotNull(((ImageView) activity.findViewById(R.id.tarot1)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tarot3).getVisibility());
    }

    @Test
    public void loveAndMoneySpreadsHaveTwoCards() throws Exception {
        TarotResult love = open(0);
        assertEquals("Love Tarot", text(love, R.id.TarotTitle));
        // The love spread removes the third card from the layout (GONE rather than INVISIBLE), and
        // its text lists just two numbers.
        assertEquals(View.GONE, love.findViewById(R.id.tarot3).getVisibility());
        assertTrue(text(love, R.id.tarotResultText).matches("Ada, your cards are \\d+, \\d+\\. .*"));
        assertEquals("Money Tarot", text(open(1), R.id.TarotTitle));
    }

    @Test
    public void cardTapOpensZoomWithThatPicture() throws Exception {
        TarotResult activity = open(0);
        activity.findViewById(R.id.tarot2).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call sees the next launch.
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(activity.tarot2_Uri, zoom.getStringExtra("image_uri"));
    }

    @Test
    public void readAloudOpensThePurchaseScreenUnlessAudioIsEnabled() throws Exception {
        TarotResult activity = open(1);
        activity.findViewById(R.id.image_voice_tarot).performClick();
        // With audio still disabled, the tap goes to PurchaseActivity instead of speaking.
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // as the remote value audioButtonEnabled sets it
        SharedData.getInstance(activity).setAudioEnabled(true);
        activity.findViewById(R.id.image_voice_tarot).performClick();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // What is spoken must equal the reading shown on screen.
        assertEquals(text(activity, R.id.tarotResultText), shadowOf(speech).getLastSpokenText());
    }

    @Test
    public void readAloudStillSpeaksAfterTheScreenWasLeftAndReturnedTo() throws Exception {
        Host.app(null, null);
        SharedData.getInstance(RuntimeEnvironment.getApplication()).setAudioEnabled(true);
        // No extras are sent; only the speech path after a lifecycle round trip matters here.
        ActivityController<TarotResult> screen = Robolectric.buildActivity(TarotResult.class,
                new Intent(RuntimeEnvironment.getApplication(), TarotResult.class)).setup();
        // Takes the activity through a leave-and-return cycle; the tap below must still reach a
        // working speech instance afterwards.
        screen.pause().stop().restart().start().resume();
        screen.get().findViewById(R.id.image_voice_tarot).performClick();
        assertEquals(text(screen.get(), R.id.tarotResultText), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /**
     * Uses the SpeakingTextToSpeech shadow declared in ReadHoroscopeScreenTest in place of the
     * default speech shadow.
     */
    @Test
    @Config(shadows = ReadHoroscopeScreenTest.SpeakingTextToSpeech.class)
    public void tappingTheVoiceButtonWhileItSpeaksStopsIt() throws Exception {
        Host.app(null, null);
        SharedData.getInstance(RuntimeEnvironment.getApplication()).setAudioEnabled(true);
        TarotResult activity = Robolectric.buildActivity(TarotResult.class,
                new Intent(RuntimeEnvironment.getApplication(), TarotResult.class)).setup().get();
        View voice = activity.findViewById(R.id.image_voice_tarot);
        voice.performClick();
        // The first tap starts speech and the second stops it, which should restore the play icon
        // as the button background.
        voice.performClick();
        assertEquals(R.drawable.play_button3x, shadowOf(voice.getBackground()).getCreatedFromResId());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
    }

    @Test
    public void unreachableServerHidesTheSpinnerAndSaysWhy() throws Exception {
        Host.app(null, null);
        // Marks the server as down before the activity is built, so its first request fails.
        Host.serverDown();
        Robolectric.buildActivity(TarotResult.class, new Intent(RuntimeEnvironment.getApplication(), TarotResult.class)).setup();
        // Waits until a toast has appeared and the latest dialog, the loading spinner, is no
        // longer showing.
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void backingOutBeforeTheCardPicturesArriveIsNoCrash() throws Exception {
        Host.app(null, null);
        ActivityController<TarotResult> screen = Robolectric.buildActivity(TarotResult.class,
                new Intent(RuntimeEnvironment.getApplication(), TarotResult.class)).create();
        TarotResult activity = screen.get();
        // the reading comes in and asks for the cards' pictures; the user leaves at once
        while (text(activity, R.id.tarotResultText).isEmpty()) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        activity.findViewById(R.id.backbtn).performClick();
        screen.pause().stop().destroy();
        // A deadline used as the wait condition turns waitUntil into a one-second wait. During it,
        // any late picture callback gets to run against the destroyed activity.
        long end = System.nanoTime() + 1_000_000_000L;
        Host.waitUntil(() -> System.nanoTime() > end);
        // tarot1_Uri stays null, so no picture result was applied after destroy.
        assertNull(activity.tarot1_Uri);
    }

    @Test
    public void shareHandsTheReadingToAnotherApp() throws Exception {
        TarotResult activity = open(0);
        activity.findViewById(R.id.share_layout).performClick();
        // Sharing starts a chooser, and its EXTRA_INTENT holds the wrapped ACTION_SEND intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text only has to begin with the reading, so extra text may follow it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(activity, R.id.tarotResultText)));
    }
}
