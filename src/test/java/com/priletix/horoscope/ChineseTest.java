/*
 * Robolectric tests cover the Chinese zodiac list and its result screen. Tapping a sign stores it
 * in the GlobalVariables app object and starts ChineseResult, which reads that stored sign and
 * shows the text fetched from the server along with the sign's name, element and image index. Each
 * test sets up the app with Host.app("ENG", "ARIES") first.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChineseTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedSignShowsItsReadingNameAndElement() throws Exception {
        GlobalVariables app = Host.app("ENG", "ARIES");
        Chinese list = Robolectric.setupActivity(Chinese.class);
        list.findViewById(R.id.dog).performClick();
        assertEquals("dog", app.getSelectedChineseSign());
        assertEquals(ChineseResult.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Robolectric records the started intent but does not launch it, so the result screen is
        // built here and takes the sign from app state.
        ChineseResult result = Robolectric.setupActivity(ChineseResult.class);
        Host.waitUntil(() -> !text(result, R.id.chinesetext).isEmpty());
        // The expected text is fetched straight from the same endpoint with sign=dog and
        // language=ENG, and its "ENG" field is compared.
        assertEquals(Host.fetch("/astroloji/?section=getChinese&sign=dog&language=ENG").getString("ENG"), text(result, R.id.chinesetext));
        assertEquals("Dog", text(result, R.id.chinesename));
        assertEquals("Metal", text(result, R.id.chineseelement));
        // Dog maps to index 11, and the same index picks R.drawable.dog from ImageDrawableList.
        assertEquals(Integer.valueOf(11), result.returnSelectedSignNumber("dog"));
        assertEquals(R.drawable.dog, (int) result.ImageDrawableList.get(11));
    }

    @Test
    public void signLabelOpensTheDatePickerAndShowsThePickedDate() throws Exception {
        Host.app("ENG", "ARIES");
        Chinese list = Robolectric.setupActivity(Chinese.class);
        list.findViewById(R.id.chinesesign).performClick();
        android.view.View popup = list.pickerPopWin.getContentView();
        ((android.widget.NumberPicker) popup.findViewWithTag("year")).setValue(1988);
        popup.findViewWithTag("confirm").performClick();
        assertEquals("22-4-1988", text(list, R.id.chinesesign));
    }

    @Test
    public void unknownChineseSignIsRequestedAsRat() throws Exception {
        GlobalVariables app = Host.app("ENG", "ARIES");
        app.setSelectedChineseSign("cat");
        ChineseResult result = Robolectric.setupActivity(ChineseResult.class);
        // A name outside the known signs is sent as "rat", while a known name such as "rooster"
        // passes through unchanged.
        assertEquals("rat", result.changeChineseSignName("cat"));
        assertEquals("rooster", result.changeChineseSignName("rooster"));
    }
}
