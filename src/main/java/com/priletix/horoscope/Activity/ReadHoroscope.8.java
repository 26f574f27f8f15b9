package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.onesignal.OSSubscriptionObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class ReadHoroscope extends DemoBase implements
        OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener, OSSubscriptionObserver {

    String savedLanguage = "";
    android.app.Activity activity;
    Context mContext;

    private FirebaseFunctions mFunctions;
    StorageReference storageReference = FirebaseStorage.getInstance().getReference();

    ImageView forecast_imageView1;
    ImageView forecast_imageView2;
    ImageView forecast_imageView3;
    ImageView forecast_imageView4;

    ImageView image_voice5,image_voice6,image_voice7,image_voice8;
    TextView tv_forecast_title1,tv_forecast_text1;
    TextView tv_forecast_title2,tv_forecast_text2;
    TextView tv_forecast_title3,tv_forecast_text3;
    TextView tv_forecast_title4,tv_forecast_text4;
    LinearLayout forecast_layout1,forecast_layout2,forecast_layout3,forecast_layout4;

    String forecast_title1,forecast_text1;
    String forecast_title2,forecast_text2;
    String forecast_title3,forecast_text3;
    String forecast_title4,forecast_text4;

    String forecast_image1,forecast_image2,forecast_image3,forecast_image4;

    /**
     * Fetches one section of the reading for the selected sign from the "getHoroscopeCloud"
     * callable and renders it. The branches below handle "daily", "yesterday" and "tomorrow"; any
     * other value still renders but caches nothing and sets no downloaded flag.
     */
    private void getFunction(String choose){
        showHideProgressHud(true);
        // The stored selection must be a valid index into getHoroscopeAPINames(). This runs before
        // the try, so a bad value throws to the caller after the HUD is already shown.
        Integer horoscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        // The device zone ID, for example "America/New_York", lets the server pick the day that
        // matches the user's local date.
        String timeZone = java.util.TimeZone.getDefault().getID();
        Map<String, Object> data = new HashMap<>();
        data.put("language", savedLanguage);
        data.put("sign", SharedData.getHoroscopeAPINames()[horoscope]);
        data.put("section", choose);
        data.put("timeZone", timeZone);
        mFunctions.getHttpsCallable("getHoroscopeCloud")
                .call(data)
                .addOnSuccessListener(activity, new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {

                        try{
                            // Only the first element of the returned list is used. An empty list
                            // or a non-list result throws here and lands in the catch below.
                            ArrayList<Map> reciever = (ArrayList<Map>)httpsCallableResult.getData();
                            final Map<String, Object> map1 = (Map<String, Object>) reciever.get(0);
                            if (choose.equals("daily")){
                                todayJsonMap = map1;
                            }
                            if (choose.equals("yesterday")){
                                yesterdayJsonMap = map1;
                            }
                            if (choose.equals("tomorrow")){
                                tomorrowJsonMap = map1;
                            }

                            // These three keys are required: a missing one throws on toString()
                            // and skips all rendering below.
                            String loveStr = map1.get("love").toString();
                            String workStr = map1.get("work").toString();
                            String healthStr = map1.get("health").toString();

                            // An absent key becomes null rather than the string "null". The null
                            // checks below depend on this to hide layouts and skip image loads.
                            forecast_title1 = map1.get("forecast_title1")!=null?map1.get("forecast_title1").toString():null;
                            forecast_text1 = map1.get("forecast_text1")!=null?map1.get("forecast_text1").toString():null;
                            forecast_image1 = map1.get("forecast_image1")!=null?map1.get("forecast_image1").toString():null;

                            forecast_title2 = map1.get("forecast_title2")!=null?map1.get("forecast_title2").toString():null;
                            forecast_text2 = map1.get("forecast_text2")!=null?map1.get("forecast_text2").toString():null;
                            forecast_image2 = map1.get("forecast_image2")!=null?map1.get("forecast_image2").toString():null;

                            forecast_title3 = map1.get("forecast_title3")!=null?map1.get("forecast_title3").toString():null;
                            forecast_text3 = map1.get("forecast_text3")!=null?map1.get("forecast_text3").toString():null;
                            forecast_image3 = map1.get("forecast_image3")!=null?map1.get("forecast_image3").toString():null;

                            forecast_title4 = map1.get("forecast_title4")!=null?map1.get("forecast_title4").toString():null;
                            forecast_text4 = map1.get("forecast_text4")!=null?map1.get("forecast_text4").toString():null;
                            forecast_image4 = map1.get("forecast_image4")!=null?map1.get("forecast_image4").toString():null;

                            Log.d("gelen1",forecast_title1+"-"+forecast_text1+"-"+forecast_image1);
                            Log.d("gelen2",forecast_title2+"-"+forecast_text2+"-"+forecast_image2);
                            Log.d("gelen3",forecast_title3+"-"+forecast_text3+"-"+forecast_image3);
                            Log.d("gelen4",forecast_title4+"-"+forecast_text4+"-"+forecast_image4);

                            // Visibility is driven by the title alone. A section with a text but
                            // no title is hidden, and a title with no text is shown.
                            forecast_layout1.setVisibility(forecast_title1==null?View.GONE:View.VISIBLE);
                            forecast_layout2.setVisibility(forecast_title2==null?View.GONE:View.VISIBLE);
                            forecast_layout3.setVisibility(forecast_title3==null?View.GONE:View.VISIBLE);
                            forecast_layout4.setVisibility(forecast_title4==null?View.GONE:View.VISIBLE);

                            if (forecast_title1 != null){
                                tv_forecast_title1.setText(forecast_title1);
                            }
                            if (forecast_title2 != null){
                                tv_forecast_title2.setText(forecast_title2);
                            }
                            if (forecast_title3 != null){
                                tv_forecast_title3.setText(forecast_title3);
                            }
                            if (forecast_title4 != null){
                                tv_forecast_title4.setText(forecast_title4);
                            }

                            if (forecast_image1 != null)
                                getForecastImage(storageReference,forecast_imageView1,forecast_image1);

                            if (forecast_image2 != null)
                                getForecastImage(storageReference,forecast_imageView2,forecast_image2);

                            if (forecast_image3 != null)
                                getForecastImage(storageReference,forecast_imageView3,forecast_image3);

                            if (forecast_image4 != null)
                                getForecastImage(storageReference,forecast_imageView4,forecast_image4);

                            // Forecast texts are only shown to VIP users
                            if (forecast_text1 != null){
                                // For non-VIP users the layout stays visible with an empty text,
                                // and the voice icon is still shown.
                                tv_forecast_text1.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text1 : "");
                            }else{
                                // Nothing in this method sets the voice icon back to VISIBLE. Once
                                // hidden, it stays hidden when another section is loaded.
                                image_voice5.setVisibility(View.GONE);
                            }
                            if (forecast_text2 != null){
                                tv_forecast_text2.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text2 : "");
                            }else{
                                image_voice6.setVisibility(View.GONE);
                            }
                            if (forecast_text3 != null){
                                tv_forecast_text3.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text3 : "");
                            }else{
                                image_voice7.setVisibility(View.GONE);
                            }
                            if (forecast_text4 != null){
                                tv_forecast_text4.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text4 : "");
                            }else{
                                image_voice8.setVisibility(View.GONE);
                            }

                            // At least three lucky numbers are required further down (get(0) to
                            // get(2)). Fewer entries throw after the views above have already been
                            // updated, so the screen is left partly refreshed.
                            ArrayList<Object> luckyNumbersArray = (ArrayList<Object>)map1.get("luckyNumbers");
                            ArrayList<Object> compatibleArray = (ArrayList<Object>)map1.get("compatible");
                            ArrayList<Object> notCompatibleArray = (ArrayList<Object>)map1.get("notCompatible");

                            // Each of these must be present and an Integer. A null or non-Integer
                            // value throws when it is cast or unboxed.
                            int day = (Integer) map1.get("day");
                            physical = (Integer) map1.get("physical");
                            emotional = (Integer) map1.get("emotional");
                            intellectual = (Integer) map1.get("intellectual");
                            social = (Integer) map1.get("social");

                            compatibles_aries = (Map<String,Object>)map1.get("aries");
                            compatibles_taurus = (Map<String,Object>)map1.get("taurus");
                            compatibles_gemini = (Map<String,Object>)map1.get("gemini");
                            compatibles_cancer = (Map<String,Object>)map1.get("cancer");
                            compatibles_leo = (Map<String,Object>)map1.get("leo");
                            compatibles_virgo = (Map<String,Object>)map1.get("virgo");
                            compatibles_libra = (Map<String,Object>)map1.get("libra");
                            compatibles_scorpio = (Map<String,Object>)map1.get("scorpio");
                            compatibles_sagittarius = (Map<String,Object>)map1.get("sagittarius");
                            compatibles_capricorn = (Map<String,Object>)map1.get("capricorn");
                            compatibles_aquarius = (Map<String,Object>)map1.get("aquarius");
                            compatibles_pisces = (Map<String,Object>)map1.get("pisces");

                            // Each list holds 12 entries in the fixed order aries..pisces, so
                            // index i means the same sign in all three lists. If any sign map is
                            // absent, get() throws on null.
                            harmonyArray = new ArrayList<String>() {{
                                add(String.valueOf(compatibles_aries.get("compatible1")));
                                add(String.valueOf(compatibles_taurus.get("compatible1")));
                                add(String.valueOf(compatibles_gemini.get("compatible1")));
                                add(String.valueOf(compatibles_cancer.get("compatible1")));
                                add(String.valueOf(compatibles_leo.get("compatible1")));
                                add(String.valueOf(compatibles_virgo.get("compatible1")));
                                add(String.valueOf(compatibles_libra.get("compatible1")));
                                add(String.valueOf(compatibles_scorpio.get("compatible1")));
                                add(String.valueOf(compatibles_sagittarius.get("compatible1")));
                                add(String.valueOf(compatibles_capricorn.get("compatible1")));
                                add(String.valueOf(compatibles_aquarius.get("compatible1")));
                                add(String.valueOf(compatibles_pisces.get("compatible1")));
                            }};

                            workArray = new ArrayList<String>() {{
                                add(String.valueOf(compatibles_aries.get("compatible2")));
                                add(String.valueOf(compatibles_taurus.get("compatible2")));
                                add(String.valueOf(compatibles_gemini.get("compatible2")));
                                add(String.valueOf(compatibles_cancer.get("compatible2")));
                                add(String.valueOf(compatibles_leo.get("compatible2")));
                                add(String.valueOf(compatibles_virgo.get("compatible2")));
                                add(String.valueOf(compatibles_libra.get("compatible2")));
                                add(String.valueOf(compatibles_scorpio.get("compatible2")));
                                add(String.valueOf(compatibles_sagittarius.get("compatible2")));
                                add(String.valueOf(compatibles_capricorn.get("compatible2")));
                                add(String.valueOf(compatibles_aquarius.get("compatible2")));
                                add(String.valueOf(compatibles_pisces.get("compatible2")));
                            }};

                            communicationArray = new ArrayList<String>() {{
                                add(String.valueOf(compatibles_aries.get("compatible3")));
                                add(String.valueOf(compatibles_taurus.get("compatible3")));
                                add(String.valueOf(compatibles_gemini.get("compatible3")));
                                add(String.valueOf(compatibles_cancer.get("compatible3")));
                                add(String.valueOf(compatibles_leo.get("compatible3")));
                                add(String.valueOf(compatibles_virgo.get("compatible3")));
                                add(String.valueOf(compatibles_libra.get("compatible3")));
                                add(String.valueOf(compatibles_scorpio.get("compatible3")));
                                add(String.valueOf(compatibles_sagittarius.get("compatible3")));
                                add(String.valueOf(compatibles_capricorn.get("compatible3")));
                                add(String.valueOf(compatibles_aquarius.get("compatible3")));
                                add(String.valueOf(compatibles_pisces.get("compatible3")));
                            }};

                            // These calls run after physical, emotional, intellectual, social and
                            // the compatibility lists are reassigned. Any of them that reads those
                            // fields sees this section's values, so keep this order.
                            progresslayout(physical,emotional,intellectual,social);

                            radar_chart_layout();

                            setCompatiblesList();

                            ((TextView)findViewById(R.id.work_label)).setText(workStr);
                            ((TextView)findViewById(R.id.love_label)).setText(loveStr);
                            ((TextView)findViewById(R.id.health_label)).setText(healthStr);

                            ((TextView)findViewById(R.id.textView45)).setText(luckyNumbersArray.get(0).toString());
                            ((TextView)findViewById(R.id.textView46)).setText(luckyNumbersArray.get(1).toString());
                            ((TextView)findViewById(R.id.textView44)).setText(luckyNumbersArray.get(2).toString());

                            // Pick three random signs to show compatibility ratings for
                            Random random = new Random();
                            // nextInt(12) gives 0..11, so each index is 1..12 and index - 1 is
                            // always a valid position in the 12-entry sign arrays. The three draws
                            // are independent, so the same sign can appear more than once.
                            int indexRandom1 = random.nextInt(12) + 1;
                            int indexRandom2 = random.nextInt(12) + 1;
                            int indexRandom3 = random.nextInt(12) + 1;

                            ((ImageView) findViewById(R.id.imageView6))
                                    .setBackgroundResource(SharedData.getHoroscopeImages()[indexRandom1 - 1]);
                            Map<String, Object> compatibles = findCompatibles(SharedData.horoscopeAPINames[indexRandom1 - 1]);
                            // The pairing must match the lists built above: imageView6 uses
                            // compatible2 (the work list), imageView7 uses compatible1 (harmony)
                            // and imageView8 uses compatible3 (communication).
                            setRating(compatibles, ratingImages, "compatible2", rating_work);
                            ((ImageView) findViewById(R.id.imageView7))
                                    .setBackgroundResource(SharedData.getHoroscopeImages()[indexRandom2 - 1]);
                            Map<String, Object> compatibles1 = findCompatibles(SharedData.horoscopeAPINames[indexRandom2 - 1]);
                            setRating(compatibles1, ratingImages, "compatible1", rating_harmony);

                            ((ImageView) findViewById(R.id.imageView8))
                                    .setBackgroundResource(SharedData.getHoroscopeImages()[indexRandom3 - 1]);
                            Map<String, Object> compatibles2 = findCompatibles(SharedData.horoscopeAPINames[indexRandom3 - 1]);
                            setRating(compatibles2, ratingImages, "compatible3", rating_communication);

                            visibleStartItem(false);
                            // The article menu is shown only for the daily section. The yesterday
                            // and tomorrow branches repeat the GONE already set by the else.
                            if (choose.equals("daily")){
                                // The downloaded flags are set only after every step above
                                // succeeds. A failure anywhere leaves the flag false.
                                isTodayDownloaded = true;
                                articles_menu.setVisibility(View.VISIBLE);
                            }
                            else{
                                articles_menu.setVisibility(View.GONE);
                            }
                            if (choose.equals("yesterday")){
                                isYesterdayDownloaded = true;
                                articles_menu.setVisibility(View.GONE);
                            }
                            if (choose.equals("tomorrow")) {
                                isTomorrowDownloaded = true;
                                articles_menu.setVisibility(View.GONE);
                            }

                            // The flag is cleared before the purchase screen starts, so it opens
                            // at most once even when several sections load.
                            if (!SharedData.getInstance(mContext).getIsVip() && SharedData.getInstance(mContext).isShowVIPScreenFirstTime()) {
                                SharedData.getInstance(mContext).setShowVIPScreenFirstTime(false);

                                // A purchase layout of 0 opens PurchaseActivity; any other value
                                // opens NewPurchaseActivity.
                                if (SharedData.getInstance(mContext).getPurchaseLayout() == 0) {
                                    Intent intent = new Intent(ReadHoroscope.this, PurchaseActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ReadHoroscope.this, NewPurchaseActivity.class);
                                    startActivity(intent);
                                }
                            }
                            showHideProgressHud(false);
                        }catch (Exception e){
                            // Any parse or render failure still dismisses the HUD and the start
                            // items, so the screen is not left blocked. Views updated before the
                            // failure keep their new values.
                            visibleStartItem(false);
                            showHideProgressHud(false);
                            Log.d("ErrorGetDailyData",e.toString());
                        }
                    }
                });

    }

    View articles_menu;
    /**
     * Holds the first result map of each section. Each is assigned only after the cloud call
     * succeeds and before any key is read, so it may hold a map whose rendering later failed.
     */
    Map<String, Object> todayJsonMap;
    Map<String, Object> tomorrowJsonMap;
    Map<String, Object> yesterdayJsonMap;
    int physical;
    int emotional;
    int intellectual;
    int social;
    /**
     * Indexed by setRating with the values read from each sign's compatibility map.
     */
    int[] ratingImages = SharedData.getRatingImages();

    ImageView rating_work;
    ImageView rating_harmony;
    ImageView rating_communication;
    Integer id = 0;

    Map<String, Object> compatibles_aries;
    Map<String, Object> compatibles_taurus;
    Map<String, Object> compatibles_gemini;
    Map<String, Object> compatibles_cancer;
    Map<String, Object> compatibles_leo;
    Map<String, Object> compatibles_virgo;
    Map<String, Object> compatibles_libra;
    Map<String, Object> compatibles_scorpio;
    Map<String, Object> compatibles_sagittarius;
    Map<String, Object> compatibles_capricorn;
    Map<String, Object> compatibles_aquarius;
    Map<String, Object> compatibles_pisces;

    ArrayList<String> harmonyArray;
    ArrayList<String> workArray;
    ArrayList<String> communicationArray;

    /**
     * True only after the matching section has been fetched and fully rendered without an
     * exception.
     */
    boolean isTodayDownloaded;
    boolean isTomorrowDownloaded;
    boolean isYesterdayDownloaded;
}
