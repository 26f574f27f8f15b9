package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.Item.ArticlesItem;
import com.priletix.horoscope.data.User;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen that shows the weekly, monthly or yearly horoscope for the selected sign, along with
 * ratings, articles and an adjustable text size. It also listens for OneSignal subscription
 * changes to store the push user id.
 */
public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener, OSSubscriptionObserver {

    Context mContext;
    Activity activity;
    String savedLanguage = "";
    RelativeLayout compatibleMenu;
    View share_layout;
    View articles_menu;
    TextView first_article_title;
    TextView second_article_title;
    TextView third_article_title;
    TextView fourth_article_title;
    TextView fifth_article_title;
    TextView second_date;
    TextView third_date;
    TextView fourth_date;
    TextView fifth_date;
    private boolean firstSendData = true;
    ImageView first_article_image;
    ImageView second_article_image1;
    ImageView second_article_image2;
    ImageView second_article_image3;

    ImageView third_article_image1;
    ImageView third_article_image2;
    ImageView third_article_image3;

    ImageView fourth_article_image1;
    ImageView fourth_article_image2;
    ImageView fourth_article_image3;

    ImageView fifth_article_image1;
    ImageView fifth_article_image2;
    ImageView fifth_article_image3;

    ImageView average_rating;
    ImageView love_rating;
    ImageView money_rating;
    ImageView health_rating;
    ImageView career_rating;

    LinearLayout linear_work_love_health;
    LinearLayout premium_gorsel;
    LinearLayout todaylikehate_gorsel;
    LinearLayout luckynumbers_gorsel;
    LinearLayout linear_chart;
    LinearLayout todaysAdditionalButtons;
    TextView first_article_content;

    float alpha = 1.0f;
    private Timer timer;
    /**
     * Delay in milliseconds used by changeImageAlpha.
     */
    private static int increaseTime = 1000;

    String oneSignalUserId;

    private ScrollView mainScrollView;
    ImageView img_baloon;
    TextView txt_premium;

    Map<String, Object> weekJsonMap;
    Map<String, Object> monthJsonMap;
    Map<String, Object> yearJsonMap;
    /**
     * Sent as the "year" field for monthly and yearly requests.
     */
    Integer selectedYear =2020;
    TextView monthlyYearlyTxt;
    TextView monthlyYearlyTxt2;

    TextView workText;
    TextView loveText;
    TextView healthText;

    private AdView mAdView3;
    private FirebaseFunctions mFunctions;



    /**
     * Needs at least five articles. Index 0 fills the lead card with its title, text and first
     * image. Indexes 1 to 4 fill the smaller cards with title, date and three images each.
     */
    private void setArticles() {
        if (newArticles != null) {

            first_article_title.setText(newArticles.get(0).title);
            first_article_content.setText(newArticles.get(0).text);
            Glide.with(this).load(newArticles.get(0).getImage1()).into(first_article_image);

            second_article_title.setText(newArticles.get(1).title);
            third_article_title.setText(newArticles.get(2).title);
            fourth_article_title.setText(newArticles.get(3).title);
            fifth_article_title.setText(newArticles.get(4).title);

            second_date.setText(newArticles.get(1).date);
            third_date.setText(newArticles.get(2).date);
            fourth_date.setText(newArticles.get(3).date);
            fifth_date.setText(newArticles.get(4).date);

            Glide.with(this).load(newArticles.get(1).getImage1()).into(second_article_image1);
            Glide.with(this).load(newArticles.get(1).getImage2()).into(second_article_image2);
            Glide.with(this).load(newArticles.get(1).getImage3()).into(second_article_image3);

            Glide.with(this).load(newArticles.get(2).getImage1()).into(third_article_image1);
            Glide.with(this).load(newArticles.get(2).getImage2()).into(third_article_image2);
            Glide.with(this).load(newArticles.get(2).getImage3()).into(third_article_image3);

            Glide.with(this).load(newArticles.get(3).getImage1()).into(fourth_article_image1);
            Glide.with(this).load(newArticles.get(3).getImage2()).into(fourth_article_image2);
            Glide.with(this).load(newArticles.get(3).getImage3()).into(fourth_article_image3);

            Glide.with(this).load(newArticles.get(4).getImage1()).into(fifth_article_image1);
            Glide.with(this).load(newArticles.get(4).getImage2()).into(fifth_article_image2);
            Glide.with(this).load(newArticles.get(4).getImage3()).into(fifth_article_image3);
        }
    }

    List<ArticlesItem> newArticles = new ArrayList<>();

    /**
     * Rating images indexed by rating minus one.
     */
    int[] ratingImages = SharedData.getRatingImages();

    TextView tv_forecast_text1;
    TextView tv_forecast_text2;
    TextView tv_forecast_text3;
    TextView tv_forecast_text4;
    TextView textView_75;
    boolean isWeeklyDownloaded;
    boolean isMonthlyDownloaded;
    boolean isYearlyDownloaded;

    /**
     * Platform line separator that replaces each "/n" marker before text is shown.
     */
    String newLine = System.getProperty("line.separator");

    /**
     * The font percent moves in steps of 5. It increases only while it is in [40, 125) and
     * decreases only while it is in (40, 125], so from 120 it reaches 125 and stops there. Every
     * other call re-applies the stored percent without changing it.
     */
    private int setTextSize(int i) {

        String[] partsPercent = textView_75.getText().toString().split("%");
        // The stored percent is the only source of truth here; the split of the label text is not
        // used.
        int textpP = SharedData.getInstance(mContext).getSavedFontSize();

        if (i == 1 && textpP < 125 && textpP >= 40) {
            textpP += 5;
            workText.setTextSize(SharedData.getTextSizes(textpP));
            loveText.setTextSize(SharedData.getTextSizes(textpP));
            healthText.setTextSize(SharedData.getTextSizes(textpP));

            monthlyYearlyTxt.setTextSize(SharedData.getTextSizes(textpP));
            monthlyYearlyTxt2.setTextSize(SharedData.getTextSizes(textpP));

            tv_forecast_text1.setTextSize(SharedData.getTextSizes(textpP));
            tv_forecast_text2.setTextSize(SharedData.getTextSizes(textpP));
            tv_forecast_text3.setTextSize(SharedData.getTextSizes(textpP));
            tv_forecast_text4.setTextSize(SharedData.getTextSizes(textpP));
            SharedData.getInstance(mContext).setTextSize(SharedData.getTextSizes(textpP));
            SharedData.getInstance(mContext).setTextpercent(textpP);
            SharedData.getInstance(mContext).setFontSize(textpP);
            // The label shows the percent with a leading "%", such as "%110". The same value is
            // saved as size, percent and font size.
            textView_75.setText("%" + textpP);
        } else {
            if (i == 0 && textpP <= 125) {
                if (textpP > 40) {
                    textpP -= 5;

                }
            }
            workText.setTextSize(SharedData.getTextSizes(textpP));
            loveText.setTextSize(SharedData.getTextSizes(textpP));
            healthText.setTextSize(SharedData.getTextSizes(textpP));

            monthlyYearlyTxt.setTextSize(SharedData.getTextSizes(textpP));
            monthlyYearlyTxt2.setTextSize(SharedData.getTextSizes(textpP));
            tv_forecast_text1.setTextSize(SharedData.getTextSizes(textpP));
            tv_forecast_text2.setTextSize(SharedData.getTextSizes(textpP));
            tv_forecast_text3.setTextSize(SharedData.getTextSizes(textpP));
            tv_forecast_text4.setTextSize(SharedData.getTextSizes(textpP));
            SharedData.getInstance(mContext).setTextSize(SharedData.getTextSizes(textpP));
            SharedData.getInstance(mContext).setTextpercent(textpP);
            SharedData.getInstance(mContext).setFontSize(textpP);
            textView_75.setText("%" + textpP);

        }

        return 0;
    }

    private void getWeek_month_yearFunction(String sectionChoose) {
        Integer selectedHoroscope;
        selectedHoroscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        String currentTimeZone = TimeZone.getDefault().getID();
        Map<String, Object> data = new HashMap<>();
        // This is the payload for the "getHoroscopeCloud" callable. selectedHoroscope must be a
        // valid index into getHoroscopeAPINames().
        data.put("language", savedLanguage);
        data.put("sign", SharedData.getHoroscopeAPINames()[selectedHoroscope]);
        data.put("section", (sectionChoose));
        data.put("timeZone", currentTimeZone);
        // Monthly and yearly requests also send selectedYear as "year"; weekly requests carry no
        // year.
        if (sectionChoose != "weekly") {
            data.put("year", (selectedYear));
        }

        mFunctions.getHttpsCallable("getHoroscopeCloud")
                .call(data)
                .addOnSuccessListener(activity, new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        try {
                            // The callable must return a list whose first element is the section's
                            // map; any other shape throws and lands in the catch below.
                            Map<String, Object> resultMap = (Map<String, Object>) ((ArrayList) httpsCallableResult.getData()).get(0);
                            if ((sectionChoose) == "weekly") {
                                isWeeklyDownloaded = true;
                                // The response map is kept so setWeekMonthYearFromMap can redraw
                                // this section later without another call.
                                weekJsonMap = resultMap;
                                Log.d("gelenWeekly", "" + resultMap);
                                // Unboxing a missing key throws a NullPointerException. Like any
                                // other parsing error, it is caught below, which hides the
                                // progress HUD and logs the error.
                                int love = (Integer) resultMap.get("love");
                                int money = (Integer) resultMap.get("money");
                                int health = (Integer) resultMap.get("health");
                                int career = (Integer) resultMap.get("career");
                                int average = (Integer) resultMap.get("average");

                                String weeklyString = (String) resultMap.get("text");
                                String weeklyStringNew = (String) resultMap.get("text");
                                // Each rating must lie between 1 and ratingImages.length, because
                                // rating r shows ratingImages[r - 1]. For example, a rating of 3
                                // shows the third image.
                                average_rating.setImageResource(ratingImages[average - 1]);
                                love_rating.setImageResource(ratingImages[love - 1]);
                                money_rating.setImageResource(ratingImages[money - 1]);
                                health_rating.setImageResource(ratingImages[health - 1]);
                                career_rating.setImageResource(ratingImages[career - 1]);
                                Log.d("gelenWeekstring", "" + weeklyString);
                                String newString = weeklyStringNew.replace("/n", newLine);
                                monthlyYearlyTxt.setText(newString);

                                share_layout.setVisibility(View.VISIBLE);
                                showHideProgressHud(false);

                            } else if ((sectionChoose) == "monthly") {
                                isMonthlyDownloaded = true;
                                monthJsonMap = resultMap;
                                String monthlyString = (String) resultMap.get("text");

                                Log.d("gelenMonthlytring", "" + monthlyString);

                                String newMonthString1 = "";
                                String newMonthString2 = "";
                                // The text is cut at "/n/n" paragraph markers and split into two
                                // halves across the two text views. For example, "A/n/nB/n/nC"
                                // gives 3 parts and 3 / 2 = 1, so the first view gets "A" and the
                                // second gets "B" and "C". With an odd count the extra paragraph
                                // goes to the second view.
                                String[] splitMonthString = monthlyString.split("/n/n");
                                for (int i = 0; i < splitMonthString.length / 2; i++) {
                                    // The marker is appended again after each paragraph, so every
                                    // paragraph, including the last, ends with two line breaks
                                    // once "/n" is replaced.
                                    newMonthString1 += splitMonthString[i] + "/n/n";
                                }
                                for (int i = splitMonthString.length / 2; i < splitMonthString.length; i++) {
                                    newMonthString2 += splitMonthString[i] + "/n/n";
                                }

                                newMonthString1 = newMonthString1.replace("/n", newLine);
                                newMonthString2 = newMonthString2.replace("/n", newLine);

                                monthlyYearlyTxt.setText(newMonthString1);
                                monthlyYearlyTxt2.setText(newMonthString2);
                                share_layout.setVisibility(View.VISIBLE);
                                showHideProgressHud(false);

                            } else {
                                isYearlyDownloaded = true;
                                yearJsonMap = resultMap;
                                String YearlyString = (String) resultMap.get("text");

                                Log.d("gelenYearlytring", "" + YearlyString);
                                String newYearString1 = "";
                                String newYearString2 = "";
                                String[] splitYearString = YearlyString.split("/n/n");
                                for (int i = 0; i < splitYearString.length / 2; i++) {
                                    newYearString1 += splitYearString[i] + "/n/n";
                                }
                                for (int i = splitYearString.length / 2; i < splitYearString.length; i++) {
                                    newYearString2 += splitYearString[i] + "/n/n";
                                }

                                newYearString1 = newYearString1.replace("/n", newLine);
                                newYearString2 = newYearString2.replace("/n", newLine);

                                monthlyYearlyTxt.setText(newYearString1);
                                monthlyYearlyTxt2.setText(newYearString2);
                                share_layout.setVisibility(View.VISIBLE);
                                showHideProgressHud(false);

                            }


                        } catch (Exception e) {
                            showHideProgressHud(false);
                            Log.d("Error", e.toString());
                        }

                    }
                });
    }

    /**
     * Redraws a section from a previously cached response map, laid out the same way as the live
     * response in getWeek_month_yearFunction. The download flags are left unchanged.
     */
    private void setWeekMonthYearFromMap(Map<String, Object> mapName, String sectionFromMap) {
        try {
            if ((sectionFromMap) == "weekly") {

                Log.d("gelenWeekly", "" + mapName);
                int love = (Integer) mapName.get("love");
                int money = (Integer) mapName.get("money");
                int health = (Integer) mapName.get("health");
                int career = (Integer) mapName.get("career");
                int average = (Integer) mapName.get("average");

                String weeklyString = (String) mapName.get("text");
                String weeklyStringNew = (String) mapName.get("text");
                average_rating.setImageResource(ratingImages[average - 1]);
                love_rating.setImageResource(ratingImages[love - 1]);
                money_rating.setImageResource(ratingImages[money - 1]);
                health_rating.setImageResource(ratingImages[health - 1]);
                career_rating.setImageResource(ratingImages[career - 1]);
                Log.d("gelenWeekstring", "" + weeklyString);
                String newString = weeklyStringNew.replace("/n", newLine);
                monthlyYearlyTxt.setText(newString);

                share_layout.setVisibility(View.VISIBLE);
                showHideProgressHud(false);

            } else if ((sectionFromMap) == "monthly") {
                String monthlyString = (String) mapName.get("text");

                Log.d("gelenMonthlytring", "" + monthlyString);

                String newMonthString1 = "";
                String newMonthString2 = "";
                String[] splitMonthString = monthlyString.split("/n/n");
                for (int i = 0; i < splitMonthString.length / 2; i++) {
                    newMonthString1 += splitMonthString[i] + "/n/n";
                }
                for (int i = splitMonthString.length / 2; i < splitMonthString.length; i++) {
                    newMonthString2 += splitMonthString[i] + "/n/n";
                }

                newMonthString1 = newMonthString1.replace("/n", newLine);
                newMonthString2 = newMonthString2.replace("/n", newLine);

                monthlyYearlyTxt.setText(newMonthString1);
                monthlyYearlyTxt2.setText(newMonthString2);
                share_layout.setVisibility(View.VISIBLE);
                showHideProgressHud(false);

            } else {
                String YearlyString = (String) mapName.get("text");

                Log.d("gelenYearlytring", "" + YearlyString);
                String newYearString1 = "";
                String newYearString2 = "";
                String[] splitYearString = YearlyString.split("/n/n");
                for (int i = 0; i < splitYearString.length / 2; i++) {
                    newYearString1 += splitYearString[i] + "/n/n";
                }
                for (int i = splitYearString.length / 2; i < splitYearString.length; i++) {
                    newYearString2 += splitYearString[i] + "/n/n";
                }

                newYearString1 = newYearString1.replace("/n", newLine);
                newYearString2 = newYearString2.replace("/n", newLine);

                monthlyYearlyTxt.setText(newYearString1);
                monthlyYearlyTxt2.setText(newYearString2);
                share_layout.setVisibility(View.VISIBLE);
                showHideProgressHud(false);

            }


        } catch (Exception e) {
            showHideProgressHud(false);
            Log.d("Error", e.toString());
        }
    }

    /**
     * true hides the content blocks; false shows the main blocks again. compatibleMenu and
     * articles_menu are left as they are when the argument is false. mAdView3 is hidden in both
     * cases.
     */
    private void visibleStartItem(boolean isCircle) {

        if (isCircle) {
            mAdView3.setVisibility(View.GONE);
            linear_work_love_health.setVisibility(View.GONE);
            premium_gorsel.setVisibility(View.GONE);
            linear_chart.setVisibility(View.GONE);
            compatibleMenu.setVisibility(View.GONE);
            luckynumbers_gorsel.setVisibility(View.GONE);
            todaylikehate_gorsel.setVisibility(View.GONE);
            todaysAdditionalButtons.setVisibility(View.GONE);
            articles_menu.setVisibility(View.GONE);
        } else {
            mAdView3.setVisibility(View.GONE);
            linear_work_love_health.setVisibility(View.VISIBLE);
            premium_gorsel.setVisibility(View.VISIBLE);
            linear_chart.setVisibility(View.VISIBLE);
            luckynumbers_gorsel.setVisibility(View.VISIBLE);
            todaylikehate_gorsel.setVisibility(View.VISIBLE);
            todaysAdditionalButtons.setVisibility(View.VISIBLE);
        }

    }


    private void checkBaloon() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the balloon
        // is never toggled by scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mainScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    int[] baloonLocation = new int[2];
                    txt_premium.getLocationOnScreen(baloonLocation);
                    int x = baloonLocation[0];
                    int y = baloonLocation[1];
                    // The balloon is shown once the top of txt_premium scrolls above 230 screen
                    // pixels and hidden again below that.
                    if (y < 230) {
                        // The visibility checks start the slide animation only when the state
                        // actually changes, not on every scroll event.
                        if (img_baloon.getVisibility() == View.GONE) {
                            TranslateAnimation animation = new TranslateAnimation(0.0f, txt_premium.getWidth(), 0.0f, 0.0f);
                            img_baloon.startAnimation(animation);
                            img_baloon.setVisibility(View.VISIBLE);
                            changeImageAlpha(false);

                        }
                    } else {
                        if (img_baloon.getVisibility() == View.VISIBLE) {
                            TranslateAnimation animation = new TranslateAnimation(0.0f, txt_premium.getWidth(), 0.0f, 0.0f);
                            img_baloon.startAnimation(animation);
                            changeImageAlpha(true);
                            img_baloon.setVisibility(View.GONE);
                        }
                    }
                }
            });


        }
    }

    /**
     * Resets alpha to 1.0 and, after increaseTime ms, changes it by 0.005 every 100 ms on the UI
     * thread. The Handler cancels the timer increaseTime ms after scheduling.
     */
    private void changeImageAlpha(boolean isAppear) {
        alpha = 1.0f;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (isAppear) {
                            img_baloon.setAlpha(alpha);
                            //increase alpha (fade in)
                            alpha = alpha + 0.005f;
                        } else {
                            img_baloon.setAlpha(alpha);
                            //decrease alpha (fade out)
                            alpha = alpha - 0.005f;
                        }
                    }
                });
            }
        }, increaseTime, 100);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timer.cancel();
            }
        }, increaseTime);
    }

    /**
     * Stores the FCM token on every successful fetch. A failed fetch is only logged and leaves the
     * stored token unchanged.
     */
    private void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("FCMTokenLOG:", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String fcmToken = Objects.requireNonNull(task.getResult()).getToken();
                        SharedData.getInstance(mContext).setFcmToken(fcmToken);
                        // The user is created only when a OneSignal id is already stored and
                        // firstSendData is true; the stored first-send flag is then set to false.
                        // If the token arrives before the OneSignal id, no user is created here.
                        if (SharedData.getInstance(mContext).getOneSignalId() != null && firstSendData) {
                            User.createUser(mContext);
                            SharedData.getInstance(mContext).setFirstSendData(false);
                        }

                    }
                });
    }

    /**
     * Turns every form of line break into the "/n" marker that the display code later replaces
     * with newLine. "//n" is collapsed first; if it were not, it would survive as "//n" and show
     * up as "/" followed by a line break. The literal backslash-n sequence is handled before real
     * newline characters.
     */
    private String correctText(String text) {
        return text
                .replace("//n", "/n")
                .replace("\n\n", "/n/n")
                .replace("\\n", "/n")
                .replace("\n", "/n");
    }

    @Override
    public void onAfterLocaleChanged() {
    }

    @Override
    public void onBeforeLocaleChanged() {
    }


    @Override
    public void onUtteranceCompleted(String utteranceId) {
    }

    /**
     * The OneSignal user id is stored only on a change from unsubscribed to subscribed. Other
     * state changes are just logged.
     */
    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        if (!stateChanges.getFrom().getSubscribed() &&
                stateChanges.getTo().getSubscribed()) {
            oneSignalUserId = stateChanges.getTo().getUserId();
            SharedData.getInstance(mContext).setOneSignalId(oneSignalUserId);
        }
        // prints out all the OSSubscriptionState information
        Log.i("Debug", "onOSPermissionChanged: " + stateChanges);
    }

}
