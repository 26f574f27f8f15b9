package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.Adapters.CompatiblesAdapter;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.Item.ArticlesItem;
import com.priletix.horoscope.R;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.onesignal.OSSubscriptionObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener, OSSubscriptionObserver, TextToSpeech.OnUtteranceCompletedListener {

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


    ListView compatiblesList;

    int physical;
    int emotional;
    int intellectual;
    int social;
    /**
     * Fills the forecast screen from one day's data map. Everything runs inside one try, so a
     * missing required key or a value of an unexpected type stops the remaining steps. Views
     * already updated keep their new values, and the catch only hides the progress HUD and logs.
     */
    private void  setFunctionfromMap(Map<String, Object> data, String day) {
        try {
            // love, work and health are required: a missing key throws a NullPointerException
            // here, before any view changes.
            String love = data.get("love").toString();
            String work = data.get("work").toString();
            String health = data.get("health").toString();
            // Optional forecast keys become null instead of throwing; the null checks below depend
            // on that.
            forecast_title1= data.get("forecast_title1") != null ? data.get("forecast_title1").toString() : null;
            forecast_text1 = data.get("forecast_text1") != null ? data.get("forecast_text1").toString() : null;
            forecast_image1 = data.get("forecast_image1") != null ? data.get("forecast_image1").toString() : null;
            forecast_title2= data.get("forecast_title2") != null ? data.get("forecast_title2").toString() : null;
            forecast_text2 = data.get("forecast_text2") != null ? data.get("forecast_text2").toString() : null;
            forecast_image2 = data.get("forecast_image2") != null ? data.get("forecast_image2").toString() : null;
            forecast_title3= data.get("forecast_title3") != null ? data.get("forecast_title3").toString() : null;
            forecast_text3 = data.get("forecast_text3") != null ? data.get("forecast_text3").toString() : null;
            forecast_image3 = data.get("forecast_image3") != null ? data.get("forecast_image3").toString() : null;
            forecast_title4= data.get("forecast_title4") != null ? data.get("forecast_title4").toString() : null;
            forecast_text4 = data.get("forecast_text4") != null ? data.get("forecast_text4").toString() : null;
            forecast_image4 = data.get("forecast_image4") != null ? data.get("forecast_image4").toString() : null;

            // A forecast block is shown or hidden by its title alone, so a block with text but no
            // title stays hidden.
            forecast_layout1.setVisibility(forecast_title1 == null ? View.GONE : View.VISIBLE);
            forecast_layout2.setVisibility(forecast_title2 == null ? View.GONE : View.VISIBLE);
            forecast_layout3.setVisibility(forecast_title3 == null ? View.GONE : View.VISIBLE);
            forecast_layout4.setVisibility(forecast_title4 == null ? View.GONE : View.VISIBLE);

            if(forecast_title1!=null){
                tv_forecast_title1.setText(forecast_title1);
            }
            if(forecast_title2!=null){
                tv_forecast_title2.setText(forecast_title2);
            }
            if(forecast_title3!=null){
                tv_forecast_title3.setText(forecast_title3);
            }
            if(forecast_title4!=null){
                tv_forecast_title4.setText(forecast_title4);
            }

            if(forecast_image1!=null){
                getForecastImage(storageReference,forecast_imageView1,forecast_image1);
            }
            if(forecast_image2!=null){
                getForecastImage(storageReference, forecast_imageView2, forecast_image2);
            }
            if(forecast_image3!=null){
                getForecastImage(storageReference, forecast_imageView3, forecast_image3);
            }
            if(forecast_image4!=null){
                getForecastImage(storageReference, forecast_imageView4, forecast_image4);
            }

            if(forecast_text1!=null){
                // Non-VIP users see the block with an empty body. The voice icon is hidden only
                // when the text is absent, and this method never shows it again.
                tv_forecast_text1.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text1 : "");
            } else {
                image_voice5.setVisibility(View.GONE);
            }
            if(forecast_text2!=null){
                tv_forecast_text2.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text2 : "");
            } else {
                image_voice6.setVisibility(View.GONE);
            }
            if(forecast_text3!=null){
                tv_forecast_text3.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text3 : "");
            } else {
                image_voice7.setVisibility(View.GONE);
            }
            if(forecast_text4!=null){
                tv_forecast_text4.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text4 : "");
            }else {
                image_voice8.setVisibility(View.GONE);
            }

            // luckyNumbers must hold at least three entries for the lucky-number labels set below.
            ArrayList<Object> luckyNumbers = (ArrayList<Object>) data.get("luckyNumbers");
            ArrayList<Object> compatible = (ArrayList<Object>) data.get("compatible");
            ArrayList<Object> notCompatible = (ArrayList<Object>) data.get("notCompatible");

            ((Integer) data.get("day")).intValue();
            // These casts unbox Integer values: a missing key throws a NullPointerException, and a
            // value stored as another number type throws a ClassCastException.
            physical = (Integer) data.get("physical");
            emotional = (Integer) data.get("emotional");
            intellectual = (Integer) data.get("intellectual");
            social = (Integer) data.get("social");

            // Each sign's map must be present. The lists built next dereference every one of them,
            // so one missing sign aborts the method.
            compatibles_aries = (Map<String, Object>) data.get("aries");
            compatibles_taurus = (Map<String, Object>) data.get("taurus");
            compatibles_gemini = (Map<String, Object>) data.get("gemini");
            compatibles_cancer = (Map<String, Object>) data.get("cancer");
            compatibles_leo = (Map<String, Object>) data.get("leo");
            compatibles_virgo = (Map<String, Object>) data.get("virgo");
            compatibles_libra = (Map<String, Object>) data.get("libra");
            compatibles_scorpio = (Map<String, Object>) data.get("scorpio");
            compatibles_sagittarius = (Map<String, Object>) data.get("sagittarius");
            compatibles_capricorn = (Map<String, Object>) data.get("capricorn");
            compatibles_aquarius = (Map<String, Object>) data.get("aquarius");
            compatibles_pisces = (Map<String, Object>) data.get("pisces");

            // Entries run in fixed aries-to-pisces order, so index 0 is aries. String.valueOf
            // turns a missing "compatible1" key into the text "null" rather than throwing.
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

            workArray  = new ArrayList<String>() {{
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
            communicationArray  = new ArrayList<String>() {{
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


            // Bars and the compatibles list are drawn before the love, work and health labels are
            // set.
            progresslayout(physical,emotional,intellectual,social);
            setCompatiblesList();

            Log.d("harmonyArray", ""+String.valueOf(harmonyArray.get(0)));

            TextView work_textView = findViewById(R.id.work_label); work_textView.setText(work);
            TextView love_textView = findViewById(R.id.love_label); love_textView.setText(love);
            TextView health_textView = findViewById(R.id.health_label); health_textView.setText(health);

            //setting lucky-numbers
            ((TextView) findViewById(R.id.textView45)).setText(luckyNumbers.get(0).toString());
            ((TextView) findViewById(R.id.textView46)).setText(luckyNumbers.get(1).toString());
            ((TextView) findViewById(R.id.textView44)).setText(luckyNumbers.get(2).toString());

            //Pick random signs to show compatibility ratings for
            Random r = new Random();
            // nextInt(12) + 1 gives 1 to 12, and the "- 1" below maps it back to array index 0 to
            // 11; a draw of 0 selects index 0. The three draws are independent, so two rows can
            // show the same sign, and new signs are picked on each call.
            int workCompatible = r.nextInt(12) + 1;
            int harmonyCompatible = r.nextInt(12) + 1;
            int communicationCompatible = r.nextInt(12) + 1;

            ImageView imageView_work= (ImageView) findViewById(R.id.imageView6);
            imageView_work.setBackgroundResource(SharedData.getHoroscopeImages()[workCompatible-1]);
            Map<String, Object> compatible_work = findCompatibles(SharedData.horoscopeAPINames[workCompatible-1]);
            // The work row reads "compatible2", the same key used for workArray.
            setRating(compatible_work, ratingImages,"compatible2", rating_work);


            ImageView imageView_love= (ImageView) findViewById(R.id.imageView7);
            imageView_love.setBackgroundResource(SharedData.getHoroscopeImages()[harmonyCompatible-1]);
            Map<String, Object> compatible_love = findCompatibles(SharedData.horoscopeAPINames[harmonyCompatible-1]);
            // The love row reads "compatible1", the harmony key.
            setRating(compatible_love, ratingImages, "compatible1",rating_harmony);

            // The view named for health shows the "compatible3" rating, the key used for
            // communicationArray.
            ImageView imageView_health= (ImageView) findViewById(R.id.imageView8);
            imageView_health.setBackgroundResource(SharedData.getHoroscopeImages()[communicationCompatible-1]);
            Map<String, Object> compatible_health = findCompatibles(SharedData.horoscopeAPINames[communicationCompatible-1]);
            setRating(compatible_health, ratingImages, "compatible3", rating_communication);

            // Net effect of the three checks: the articles menu is visible only for "daily". A
            // null day throws here and the HUD is hidden by the catch.
            if (day.equals("daily")) {
                articles_menu.setVisibility(View.VISIBLE);
            } else {
                articles_menu.setVisibility(View.GONE);
            }

            if (day.equals("yesterday")) {
                articles_menu.setVisibility(View.GONE);
            }

            if (day.equals("tomorrow")) {
                articles_menu.setVisibility(View.GONE);
            }
            showHideProgressHud(false);
        } catch (Exception e) {
            showHideProgressHud(false);
            Log.d("Error", e.toString());
        }
    }
    /**
     * Copies every API sign name into a new list and passes it, with the three rating lists built
     * above, to the adapter.
     */
    private void setCompatiblesList(){
        ArrayList<String> items = new ArrayList<String>() {
            {
                for (int i = 0; i < SharedData.getHoroscopeAPINames().length; i++) {
                    add(SharedData.getHoroscopeAPINames()[i]);
                }
            }

        };
        int[] horoscope_images = SharedData.getHoroscopeImages();
        CompatiblesAdapter adapter = new CompatiblesAdapter(activity, items, horoscope_images,harmonyArray,workArray,communicationArray);
        compatiblesList.setAdapter(adapter);
    }

    /**
     * textViewId is a map key, not a view id. Values 1 to 4 select ratingImages[0] to [3], and any
     * other number, including 0 and 5, selects [4]. A missing key becomes "null" and makes
     * parseInt throw a NumberFormatException, so ratingImages needs at least five entries.
     */
    private void setRating(Map<String, Object> compatibles, int[] ratingImages, String textViewId,ImageView ratingView){
        if (Integer.parseInt(String.valueOf(compatibles.get(textViewId))) == 1) {
            ratingView.setImageResource(ratingImages[0]);
        } else if (Integer.parseInt(String.valueOf(compatibles.get(textViewId))) == 2) {
            ratingView.setImageResource(ratingImages[1]);
        } else if (Integer.parseInt(String.valueOf(compatibles.get(textViewId))) == 3) {
            ratingView.setImageResource(ratingImages[2]);
        } else if (Integer.parseInt(String.valueOf(compatibles.get(textViewId))) == 4) {
            ratingView.setImageResource(ratingImages[3]);
        } else {
            ratingView.setImageResource(ratingImages[4]);
        }
    }

    /**
     * Matching is case-sensitive. An unknown name falls back to the aries map, and the result is
     * null when that sign's map was absent from the data.
     */
    private Map<String, Object> findCompatibles(String s) {

        switch (s) {
            case "aries":
                return compatibles_aries;

            case "taurus":
                return compatibles_taurus;


            case "gemini":
                return compatibles_gemini;


            case "cancer":
                return compatibles_cancer;


            case "leo":
                return compatibles_leo;


            case "virgo":
                return compatibles_virgo;


            case "libra":
                return compatibles_libra;


            case "scorpio":
                return compatibles_scorpio;


            case "sagittarius":
                 return compatibles_sagittarius;


            case "capricorn":
                return compatibles_capricorn;


            case "aquarius":
                return compatibles_aquarius;


            case "pisces":
                return compatibles_pisces;


            default:
                return compatibles_aries;

        }
    }

    Context mContext;
    Integer id = 0;
    /**
     * Root reference of the default storage bucket, created when the activity object is
     * constructed; forecast image paths are resolved from it.
     */
    StorageReference storageReference = FirebaseStorage.getInstance().getReference();

    // Read articles through the "getArticles" cloud function
    private FirebaseFunctions mFunctions;
    List<ArticlesItem> newArticles = new ArrayList<>();

    /**
     * Requests only page 0 of articles in the saved language and passes the result to setArticles.
     */
    private void getArticlesResult() {
        mFunctions = FirebaseFunctions.getInstance();

        Map<String, Object> data = new HashMap<>();
        data.put("language", savedLanguage);
        // Always page 0; later pages are never requested here.
        data.put("currentPage", 0);

        mFunctions.getHttpsCallable("getArticles")
                .call(data)
                .addOnSuccessListener(ReadHoroscope.this,
                        httpsCallableResult -> {
                            ArrayList<Object> result = (ArrayList<Object>) httpsCallableResult.getData();
                            // The first element of the response is taken as the article list.
                            ArrayList<Object> allArticles = (ArrayList<Object>) result.get(0);
                            for (int i = 0; i < allArticles.size(); i++) {
                                Map<String, Object> article = (Map<String, Object>) allArticles.get(i);
                                // Every field is read without a null check. A missing one throws
                                // inside the listener, where nothing catches it.
                                String title = article.get("title").toString();
                                String text = article.get("text").toString();
                                String image1 = article.get("image1").toString();
                                String image2 = article.get("image2").toString();
                                String image3 = article.get("image3").toString();
                                String date = article.get("date").toString();

                                ArticlesItem articlesItem = new ArticlesItem(title, image1, image2, image3, text, date);
                                // newArticles is never cleared, so a second call appends the same
                                // articles again.
                                newArticles.add(articlesItem);
                                // Logs the first article's title on every pass, not the current
                                // one.
                                Log.d("Articles=", "" + newArticles.get(0).title);
                            }
                            setArticles();
                        });
    }

    // Set Countdown Timer
    private TextView countdown_text;
    /**
     * countdown is in seconds and ticks once per second. countdown*1000 is int arithmetic and
     * overflows past 2,147,483 seconds. Example: 3661 is shown as "01:01:01".
     */
    private void makeCountdownTimer(int countdown) {
        CountDownTimer newtimer = new CountDownTimer(countdown*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdown_text.setText(hms);
                // Stores the remaining whole seconds on every tick.
                SharedData.getInstance(mContext).setCountdownText((int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Marks the countdown as finished and hides the countdown view.
                SharedData.getInstance(mContext).setIscountdownFinished(true);
                included_countdown.setVisibility(View.GONE);
            }
        };
        newtimer.start();
    }

    String savedLanguage = "";
    TextView tv_forecast_title1,tv_forecast_title2,tv_forecast_title3,tv_forecast_title4;
    String forecast_title1;
    String forecast_text1;
    String forecast_image1;

    String forecast_title2;
    String forecast_text2;
    String forecast_image2;

    String forecast_title3;
    String forecast_text3;
    String forecast_image3;

    String forecast_title4;
    String forecast_text4;
    String forecast_image4;
    LinearLayout forecast_layout1,forecast_layout2,forecast_layout3,forecast_layout4;
    ImageView forecast_imageView1,forecast_imageView2,forecast_imageView3,forecast_imageView4;
    ImageView image_voice5,image_voice6,image_voice7,image_voice8;
    TextView tv_forecast_text1,tv_forecast_text2,tv_forecast_text3,tv_forecast_text4;
    Activity activity;
    ArrayList<String> harmonyArray;
    ArrayList<String> workArray;
    ArrayList<String> communicationArray;

    ImageView rating_work;
    ImageView rating_harmony;
    ImageView rating_communication;
    /**
     * Read once at construction; setRating indexes it from 0 to 4.
     */
    int[] ratingImages = SharedData.getRatingImages();
    View included_countdown;
    View articles_menu;
}
