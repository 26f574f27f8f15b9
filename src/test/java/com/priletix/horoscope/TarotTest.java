/*
 * Robolectric tests of the tarot screens. The tarot chooser stores the picked spread in the app
 * state and starts TarotResult. For each of the five spreads, TarotResult must show exactly that
 * spread's number of card slots, each with a header, a title, a description and a picture, and a
 * card marked reversed must carry an animation. One spread must never show the same card twice.
 * Card text in an unknown language must fall back to English.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TarotTest {

    /**
     * The nine card containers in display order; a spread uses the first N of them.
     */
    private static final int[] SLOTS = {R.id.tarotResult1, R.id.tarotResult2, R.id.tarotResult3, R.id.tarotResult4,
            R.id.tarotResult5, R.id.tarotResult6, R.id.tarotResult7, R.id.tarotResult8, R.id.tarotResult9};

    @Test
    public void chooserStoresTheSpreadAndOpensIt() throws Exception {
        GlobalVariables app = Host.app("ITA", "ARIES");
        tarot chooser = Robolectric.setupActivity(tarot.class);
        assertEquals("Tarocchi della carriera", ((TextView) chooser.findViewById(R.id.careertarottext)).getText().toString());
        chooser.findViewById(R.id.careertarot).performClick();
        // Tapping the career row must store 4 as the selected spread before TarotResult opens.
        assertEquals(Integer.valueOf(4), app.getSelectedTarot());
        assertEquals(TarotResult.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSpreadShowsItsCardsWithHeadersNamesAndPictures() throws Exception {
        GlobalVariables app = Host.app("FRE", "ARIES");
        // The number of visible slots for spreads 0 to 4; for example, spread 2 shows all 9 slots
        // and spread 1 shows 5.
        int[] cards = {6, 5, 9, 6, 7};
        for (int spread = 0; spread < 5; spread++) {
            app.setSelectedTarot(spread);
            TarotResult result = Robolectric.setupActivity(TarotResult.class);
            assertEquals(result.localizationWord(result.HeaderMaintitleArray[spread]),
                    ((TextView) result.findViewById(R.id.tarotmaintitle)).getText().toString());
            for (int slot = 0; slot < 9; slot++) {
                LinearLayout card = (LinearLayout) result.findViewById(SLOTS[slot]);
                // The message names the spread and slot that failed. Slots below the count must be
                // VISIBLE and the rest must not be.
                assertEquals("spread " + spread + " slot " + slot, slot < cards[spread], card.getVisibility() == View.VISIBLE);
                if (slot < cards[spread]) {
                    assertEquals(result.localizationWord(result.headerArray[spread][slot]), ((TextView) card.findViewWithTag("header")).getText().toString());
                    assertTrue(((TextView) card.findViewWithTag("title")).getText().length() > 0);
                    assertTrue(((TextView) card.findViewWithTag("description")).getText().length() > 0);
                    ImageView image = (ImageView) card.findViewWithTag("image");
                    assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
                    // The French title marks a reversed card; the test requires an animation on
                    // the image exactly when that mark is present.
                    boolean reversed = ((TextView) card.findViewWithTag("title")).getText().toString().contains("(carte renversée)");
                    assertEquals(reversed, image.getAnimation() != null);
                }
            }
        }
    }

    @Test
    public void aSpreadShowsEachCardOnce() throws Exception {
        GlobalVariables app = Host.app("ENG", "ARIES");
        app.setSelectedTarot(2);
        // The path is relative, so the test must run from the module directory. The map links each
        // card's English name to its image, and the cards are compared by image.
        JSONArray tarots = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/tarot.json")), "UTF-8"))
                .getJSONArray("tarots");
        Map<String, String> imageOf = new HashMap<>();
        for (int n = 0; n < tarots.length(); n++) {
            imageOf.put(tarots.getJSONObject(n).getJSONObject("ENG").getString("name"), tarots.getJSONObject(n).getString("image"));
        }
        // Fifteen fresh activities of the same nine-card spread, each checked on its own. Set.add
        // returns false on a repeat, which fails with the title that repeated.
        for (int spread = 0; spread < 15; spread++) {
            TarotResult result = Robolectric.setupActivity(TarotResult.class);
            Set<String> cards = new HashSet<>();
            for (int slot = 0; slot < 9; slot++) {
                String title = ((TextView) result.findViewById(SLOTS[slot]).findViewWithTag("title")).getText().toString();
                assertTrue(title, cards.add(imageOf.get(title)));
            }
        }
    }

    @Test
    public void cardTextFallsBackToEnglishForAnUnknownLanguage() throws Exception {
        GlobalVariables app = Host.app("ENG", "ARIES");
        app.setSelectedTarot(0);
        TarotResult result = Robolectric.setupActivity(TarotResult.class);
        // The language changes after the activity was built, so these calls must read it when they
        // run. "XYZ" is not in the card data, and English text is expected.
        app.setLanguage("XYZ");
        assertEquals("The Magician", result.getTarotTitle(2, "name"));
        assertEquals("yesReversed", result.getTarotReversed(3));
    }
}
