/*
 * Robolectric tests for ChineseResultActivity. Each test starts it with the Intent extra
 * "selectedChineseSign", waits for its asynchronous load, then checks text, images, the year
 * picker, text sizing, back navigation or a server outage. Each test calls Host.app(null, null),
 * directly or through open, before the Activity is built.
 */
package com.priletix.horoscope.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.priletix.horoscope.Chinese;
import com.priletix.horoscope.ChineseResult;
import com.priletix.horoscope.Host;
import com.priletix.horoscope.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChineseResultTest {

    /**
     * Builds the Activity through setup, then blocks until chinesename has text, because the name
     * is not there right after setup.
     */
    private static ChineseResultActivity open(int sign) throws Exception {
        Host.app(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChineseResultActivity.class).putExtra("selectedChineseSign", sign);
        ChineseResultActivity activity = Robolectric.buildActivity(ChineseResultActivity.class, intent).setup().get();
        Host.waitUntil(() -> text(activity, R.id.chinesename).length() > 0);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignsNamePictureElementAndThisYearsReading() throws Exception {
        // Sign 8 gives Dragon and, by the 8 / 3 = 2 rule of the element test, Wood.
        ChineseResultActivity activity = open(8);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals("Dragon", text(activity, R.id.chinesename));
        assertEquals("Wood", text(activity, R.id.chineseelement));
        assertEquals(year, text(activity, R.id.txt_year));
        assertEquals(R.drawable.dragon, shadowOf(activity.findViewById(R.id.chineseimg).getBackground()).getCreatedFromResId());
        // the server's five paragraphs: two in the first view, three in the second
        assertTrue(text(activity, R.id.chineseResultText).startsWith("Dragon in " + year + "\n\n"));
        // trim drops the outer blank lines, so splitting on blank lines counts exactly the three
        // paragraphs.
        assertEquals(3, text(activity, R.id.chineseResultText2).trim().split("\n\n").length);
    }

    @Test
    public void anotherYearPickedReadsThatYear() throws Exception {
        ChineseResultActivity activity = open(8);
        activity.findViewById(R.id.txt_year).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewWithTag("options")).setValue(1);
        popup.findViewWithTag("submit").performClick();
        Host.waitUntil(() -> text(activity, R.id.chineseResultText).startsWith("Dragon in 2019"));
        assertEquals("2019", text(activity, R.id.txt_year));
    }

    @Test
    public void textSizeStepsByFiveBetween40And125AndIsKept() throws Exception {
        ChineseResultActivity activity = open(0);
        TextView first = activity.findViewById(R.id.chineseResultText);
        float before = first.getTextSize();
        // The Aa image opens the size panel; one enlarge step from the starting size shows %80 and
        // saves 80.
        activity.findViewById(R.id.image_Aa).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.changeSize_layout).getVisibility());
        activity.findViewById(R.id.enlargeTextsize).performClick();
        assertEquals("%80", text(activity, R.id.textview_75));
        assertTrue(first.getTextSize() > before);
        // Both reading views must share one text size.
        assertEquals(first.getTextSize(), ((TextView) activity.findViewById(R.id.chineseResultText2)).getTextSize(), 0f);
        assertEquals(80, SharedData.getInstance(activity).getSavedFontSize());

        // Writing the saved size directly and then tapping shows that the Activity reads the size
        // from SharedData on each tap: at 125, enlarge stays at 125, and at 40, minimize stays at
        // 40.
        SharedData.getInstance(activity).setFontSize(125);
        activity.findViewById(R.id.enlargeTextsize).performClick();
        assertEquals("%125", text(activity, R.id.textview_75));
        SharedData.getInstance(activity).setFontSize(40);
        activity.findViewById(R.id.minimizeTextsize).performClick();
        assertEquals("%40", text(activity, R.id.textview_75));
        // Tapping the transparent backdrop hides the panel with INVISIBLE, not GONE.
        activity.findViewById(R.id.transparent_layout).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.changeSize_layout).getVisibility());
    }

    @Test
    public void backOpensTheProgramsChineseScreenWhichReadsInTheLanguageHandedOn() throws Exception {
        ChineseResultActivity activity = open(0);
        activity.findViewById(R.id.chineseback).performClick();
        // Back starts com.priletix.horoscope.Chinese, the program's own screen, not a class from
        // the Activity package.
        assertEquals(Chinese.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Robolectric.setupActivity(Chinese.class).findViewById(R.id.dragon).performClick();
        ChineseResult result = Robolectric.setupActivity(ChineseResult.class);
        Host.waitUntil(() -> text(result, R.id.chinesetext).length() > 0);
        // The result must equal the "ENG" field of the reply Host.fetch gets for the dragon in
        // ENG, so ENG is the language handed on.
        assertEquals(Host.fetch("/astroloji/?section=getChinese&sign=dragon&language=ENG").getString("ENG"), text(result, R.id.chinesetext));
    }

    @Test
    public void unreachableServerHidesTheSpinnerAndSaysWhy() throws Exception {
        Host.app(null, null);
        // The outage is set before the Activity is built, so its first load fails; the test waits
        // for a toast while the progress dialog is no longer showing.
        Host.serverDown();
        Robolectric.buildActivity(ChineseResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChineseResultActivity.class)
                .putExtra("selectedChineseSign", 8)).setup();
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void elementGoesByThreesMetalWaterWoodFire() throws Exception {
        String[] elements = {"Metal", "Water", "Wood", "Fire"};
        for (int sign = 0; sign < 12; sign++) {
            // elements[sign / 3] groups signs in threes: 0 to 2 Metal, 3 to 5 Water, 6 to 8 Wood
            // and 9 to 11 Fire; each sign opens a fresh Activity.
            assertEquals("sign " + sign, elements[sign / 3], text(open(sign), R.id.chineseelement));
        }
    }
}
