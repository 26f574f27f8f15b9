/*
 * Tests RisingSign and RisingSignResult. A filled form sends a request and starts the result with
 * a yukselenCode, and the result's row selects that sign and opens Profile. An empty place and a
 * silent server are handled, and getSignName and changeCode are checked at their edges.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class RisingSignTest {

    /**
     * getSignName is private, so this calls it by reflection with a month and a day, both ints.
     */
    private static String signName(RisingSign activity, int month, int day) {
        return ReflectionHelpers.callInstanceMethod(activity, "getSignName",
                ClassParameter.from(int.class, month), ClassParameter.from(int.class, day));
    }

    @Test
    public void dateHourAndPlaceGiveTheRisingSignWhoseRowOpensItsProfile() throws Exception {
        GlobalVariables app = Host.app("ENG", "ARIES");
        RisingSign form = Robolectric.setupActivity(RisingSign.class);
        // The date and hour fields are set directly instead of through pickers; only the place is
        // typed into its view.
        form.choosenMonth = 7;
        form.choosenDay = 30;
        form.choosenHour = 10;
        ((EditText) form.findViewById(R.id.placetext)).setText("Ankara");
        form.findViewById(R.id.calculatebtn).performClick();
        Host.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        Intent opened = shadowOf(form).getNextStartedActivity();
        // July 30 at hour 10 in Ankara gives yukselenCode 6. The result screen shows it as Libra,
        // and its row turns it into the selected sign LIBRA.
        assertEquals(6, opened.getIntExtra("yukselenCode", -1));
        RisingSignResult result = Robolectric.buildActivity(RisingSignResult.class, opened).setup().get();
        assertEquals("Libra", ((TextView) result.findViewById(R.id.risingresulttext)).getText().toString());
        result.findViewById(R.id.signgo).performClick();
        assertEquals("LIBRA", app.getSelectedSign());
        assertEquals(Profile.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits out the request's 50 s timeout once: the server takes the connection and never answers. */
    @Test
    public void aServerThatNeverAnswersClosesTheProgressAfterTheTimeout() throws Exception {
        GlobalVariables app = Host.app("ENG", "ARIES");
        // Nothing ever accepts from this ServerSocket, yet the OS completes connections into its
        // backlog. The request therefore connects and then waits for a reply that never comes.
        // Keeping the socket open through the loop makes the request time out instead of failing
        // fast.
        try (ServerSocket silent = new ServerSocket(0)) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", "http://127.0.0.1:" + silent.getLocalPort()).commit();
            RisingSign form = Robolectric.setupActivity(RisingSign.class);
            ((EditText) form.findViewById(R.id.placetext)).setText("Ankara");
            form.findViewById(R.id.calculatebtn).performClick();

            // 75 seconds leaves room beyond the 50 second timeout. The loop runs the looper in 100
            // ms steps until the progress dialog's window is no longer visible.
            long end = System.nanoTime() + Duration.ofSeconds(75).toNanos();
            while (form.pDialog.getWindow().getDecorView().getVisibility() == View.VISIBLE && System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            assertFalse(form.pDialog.getWindow().getDecorView().getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void emptyPlaceShowsTheErrorInsteadOfARequest() throws Exception {
        Host.app("ENG", "ARIES");
        RisingSign form = Robolectric.setupActivity(RisingSign.class);
        // With the place left empty, the tap shows an error SweetAlertDialog and pDialog stays
        // null, so no progress dialog was ever opened.
        form.findViewById(R.id.calculatebtn).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals("Please enter your birth of place.", dialog.getContentText());
        assertNull(form.pDialog);
    }

    @Test
    public void signNameChangesOnTheBoundaryDays() throws Exception {
        Host.app("ENG", "ARIES");
        RisingSign form = Robolectric.setupActivity(RisingSign.class);
        // Each pair straddles a boundary, the last day of one key and the first day of the next:
        // 3/20 and 3/21, 1/19 and 1/20, 12/21 and 12/22. Month 13 matches nothing and gives an
        // empty string.
        assertEquals("balik", signName(form, 3, 20));
        assertEquals("koc", signName(form, 3, 21));
        assertEquals("oglak", signName(form, 1, 19));
        assertEquals("kova", signName(form, 1, 20));
        assertEquals("yay", signName(form, 12, 21));
        assertEquals("oglak", signName(form, 12, 22));
        assertEquals("", signName(form, 13, 1));
    }

    @Test
    public void changeCodeSetsTheSignForZeroToElevenOnly() throws Exception {
        GlobalVariables app = Host.app("ENG", "ARIES");
        RisingSignResult result = Robolectric.setupActivity(RisingSignResult.class);
        result.yukselenCode = 11;
        result.changeCode();
        assertEquals("PISCES", app.getSelectedSign());
        // Code 12 is out of range, so changeCode leaves the sign set by code 11.
        result.yukselenCode = 12;
        result.changeCode();
        assertEquals("PISCES", app.getSelectedSign());
    }
}
