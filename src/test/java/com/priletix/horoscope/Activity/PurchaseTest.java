/*
 * The same checks run against both purchase screens, PurchaseActivity and NewPurchaseActivity.
 * Host.app(null, null) is called on every loop iteration so each screen starts alike. open waits
 * until the first price label begins with "$", which marks that prices have loaded. A plan counts
 * as chosen when its background is anything other than a white ColorDrawable.
 * PaidPurchases.install makes purchases succeed, and SharedData's VIP flag and countdown value are
 * what carry state between these screens and the daily reading.
 */
package com.priletix.horoscope.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priletix.horoscope.Host;
import com.priletix.horoscope.R;
import com.revenuecat.purchases.PaidPurchases;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The order matters: the paid-buying test picks the other screen through 1 - indexOf(screen).
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(PurchaseActivity.class, NewPurchaseActivity.class);

    /** The screen as the host starts it, once its prices have come. */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        // Before the prices arrive, the label holds no "$" price, so this condition is what marks
        // a loaded screen.
        Host.waitUntil(() -> text(activity, R.id.txt_month_pay_1).startsWith("$"));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean chosen(Activity activity, int id) {
        Drawable background = activity.findViewById(id).getBackground();
        // Any background that is not a white ColorDrawable counts as chosen, including a drawable
        // resource.
        return !(background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.WHITE);
    }

    private static void tapAndSettle(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 100 ms of main looper time lets the UI updates posted by the click run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void showsTheThreePlansTwelveMonthsChosenAndAnotherPicked() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Host.app(null, null);
            Activity activity = open(screen);
            // started alone, the discount has no time left: the full offering's prices
            assertEquals("$4.99", text(activity, R.id.txt_month_pay_1));
            assertEquals("$39.99", text(activity, R.id.txt_month_pay_2));
            assertEquals("$24.99", text(activity, R.id.txt_month_pay_3));
            // The twelve-month plan, linear_month2, is preselected and the other two are not.
            assertTrue(chosen(activity, R.id.linear_month2));
            assertFalse(chosen(activity, R.id.linear_month1) || chosen(activity, R.id.linear_month3));

            // The taps go to the inner views, and the outer plan layout must change its background
            // in response. The information line shows the price followed by the period.
            tapAndSettle(activity, R.id.linear_month3_inside);
            assertEquals("$24.99/6 months", text(activity, R.id.txt_information));
            assertTrue(chosen(activity, R.id.linear_month3));
            assertFalse(chosen(activity, R.id.linear_month2));
            tapAndSettle(activity, R.id.linear_month1_inside);
            assertEquals("$4.99/month", text(activity, R.id.txt_information));
            assertTrue(chosen(activity, R.id.linear_month1));
        }
    }

    @Test
    public void unpaidBuyingAndRestoringLeaveThePremiumLabel() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Host.app(null, null);
            Activity activity = open(screen);
            String label = text(activity, R.id.txt_pay);
            // Without PaidPurchases installed, neither buying nor restoring succeeds, so the label
            // must stay as it was and VIP stays false.
            tapAndSettle(activity, R.id.linear_free);
            // The two screens use different ids for their restore link.
            tapAndSettle(activity, screen == PurchaseActivity.class ? R.id.txt_restore : R.id.new_txt_restore);
            assertEquals(label, text(activity, R.id.txt_pay));
            assertFalse(SharedData.getInstance(activity).getIsVip());
        }
    }

    @Test
    public void paidBuyingShowsThePremiumLabelAndTheNextScreenStartsPremium() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Host.app(null, null);
            PaidPurchases.install();
            Activity activity = open(screen);
            String premium = activity.getString(R.string.lcl_yourepremium);
            activity.findViewById(R.id.linear_free).performClick();
            // The purchase completes asynchronously, so the test waits for the premium label
            // instead of checking right away.
            Host.waitUntil(() -> text(activity, R.id.txt_pay).equals(premium));
            assertTrue(SharedData.getInstance(activity).getIsVip());
            // This opens the other screen, index 0 giving 1 and 1 giving 0. It must start with the
            // premium label, because VIP is read from SharedData.
            assertEquals(premium, text(open(SCREENS.get(1 - SCREENS.indexOf(screen))), R.id.txt_pay));
        }
    }

    @Test
    public void paidRestoreMakesVip() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Host.app(null, null);
            PaidPurchases.install();
            Activity activity = open(screen);
            activity.findViewById(screen == PurchaseActivity.class ? R.id.txt_restore : R.id.new_txt_restore).performClick();
            Host.waitUntil(() -> SharedData.getInstance(activity).getIsVip());
            // The new screen is checked only through the VIP flag.
            if (screen == PurchaseActivity.class) {
                // only the old screen shows it at once
                assertEquals(activity.getString(R.string.lcl_yourepremium), text(activity, R.id.txt_pay));
            }
        }
    }

    @Test
    public void termsAndPrivacyHandTheirPagesToAnotherApp() throws Exception {
        Host.app(null, null);
        String[][] links = {{"txt_term_of_use", "https://publisher.example/terms-of-use"},
                {"txt_privacy_policy", "https://publisher.example/privacy-policy"},
                {"new_txt_term_of_use", "https://appmaker.example/terms-of-use"},
                {"new_txt_privacy_policy", "https://appmaker.example/privacy-policy"}};
        for (String[] link : links) {
            // A view name starting with "new" belongs to NewPurchaseActivity; all the others
            // belong to PurchaseActivity.
            Activity activity = open(link[0].startsWith("new") ? NewPurchaseActivity.class : PurchaseActivity.class);
            activity.findViewById(activity.getResources().getIdentifier(link[0], "id", activity.getPackageName())).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(link[1], page.getDataString());
        }
    }

    @Test
    public void newScreenCountsTheRemoteDiscountDownWithItsBadges() throws Exception {
        Host.app(null, null);
        Activity activity = open(NewPurchaseActivity.class);
        // Remote Config: isDiscountEnabled true, leftDuration 3600 seconds
        Host.waitUntil(() -> SharedData.getInstance(activity).getCountdownText() > 0);
        // The countdown is shown as HH:mm:ss. A tick may already have passed, so the text is
        // either the full hour or 00:59:ss.
        assertTrue(text(activity, R.id.countdown_text).matches("(01:00:00|00:59:\\d\\d)"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countdown_layout_for_premium).getVisibility());
        // The badges follow the chosen plan: six months shows save_40, twelve months shows
        // save_50, and one month shows neither.
        tapAndSettle(activity, R.id.linear_month3_inside);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save_40).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.save_50).getVisibility());
        tapAndSettle(activity, R.id.linear_month2_inside);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.save_40).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save_50).getVisibility());
        tapAndSettle(activity, R.id.linear_month1_inside);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.save_50).getVisibility());
    }

    @Test
    public void discountPricesUntilTheCountdownEndsThenTheFullOnes() throws Exception {
        Host.app(null, null);
        // as the daily reading leaves it: five seconds of discount left
        SharedData.getInstance(RuntimeEnvironment.getApplication()).setCountdownText(5);
        Activity activity = open(PurchaseActivity.class);
        assertEquals("$19.99", text(activity, R.id.txt_month_pay_2));
        assertEquals("$14.99", text(activity, R.id.txt_month_pay_3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countdown_layout_for_premium).getVisibility());

        // Six seconds of looper time passes the end of the five-second countdown. The countdown
        // layout must then be GONE and the full prices restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, activity.findViewById(R.id.countdown_layout_for_premium).getVisibility());
        assertEquals("$39.99", text(activity, R.id.txt_month_pay_2));
        assertEquals("$24.99", text(activity, R.id.txt_month_pay_3));
    }

    @Test
    public void closeEndsTheScreen() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Host.app(null, null);
            Activity activity = open(screen);
            // img_exit must finish the activity on both screens.
            activity.findViewById(R.id.img_exit).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
