/*
 * Shows one zodiac sign's horoscope screen. onCreate reads the sign and language from
 * GlobalVariables, or from launch extras when present, labels the UI from a bundled language
 * asset, wires the tab and navigation buttons, and starts the daily fetch. Three fetch methods
 * share one Volley queue and the selectedButton/sectionType state. Daily and yesterday replies are
 * cached in fields and drawn by setViews into the shared work, love, health, like/hate and lucky
 * views, while monthly and yearly replies go into a single text view. The favorite button stores
 * the sign in default shared preferences and schedules or cancels a daily broadcast to
 * AlarmReceiver.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tabs switch between daily, monthly, yearly and yesterday content without leaving the screen. The
 * state that must outlive each tap lives in fields: cached replies, the current tab code, and the
 * favorite sign loaded in onCreate and updated by the favorite button.
 */
public class ReadHoroscope extends Activity {

    /**
     * Rebuilt by each fetch method just before it builds its request, so it only ever holds the
     * last URL built.
     */
    String jsonURL = "";
    /**
     * Filled by createImages with 13 drawable ids. Sign numbers 1–12, whether from
     * returnSelectedSignNumber or from the server's todayLike/todayHate values, index it directly,
     * so a number outside 0–12 throws IndexOutOfBoundsException.
     */
    List<Integer> ImageDrawableList = new ArrayList<Integer>();
    /**
     * Platform line separator placed between the sections of the shared text.
     */
    String newLine = System.getProperty("line.separator");
    /**
     * Tab code read by hideShow and by the reply listeners. The four tab buttons set it before
     * they fetch or redraw: 0 daily, 1 monthly, 2 yearly, 3 yesterday.
     */
    Integer selectedButton = 0; // daily - monthly - yearly - yesterday
    /**
     * Sent as the section query value. The monthly/yearly reply compares it with the section it
     * asked for, so stale replies are dropped.
     */
    String sectionType = "daily";
    String selectedSign = new String();
    String selectedLanguage = new String();
    String notificationTitle = new String();
    String notificationContent = new String();

    Button todaytext, yearlytext, monthlytext, fav, notTrueButton, trueButton, yesterdaytext, gocookie, gotarot, gomoon;
    TextView sharebtn;
    ImageButton back, today, cookie, moon, tarotbutton, more;
    LinearLayout signgo;
    /**
     * Parsed daily and yesterday replies, kept so that switching tabs redraws without another
     * request. Both stay null until their first reply is parsed.
     */
    JSONObject todayJson, yesterdayJson;
    /**
     * Text stored under the language key of each reply. setViews splits it into work, love and
     * health parts.
     */
    String todayString, yesterdayString;
    /**
     * Sign saved as favorite in shared preferences, or null when none is saved. It is compared
     * with selectedSign to pick the favorite button's icon and the action a tap takes.
     */
    String favSign = new String();
    SharedPreferences preferences;
    GlobalVariables globalVariables;

    // bildirim göndermede alarm manager.
    private PendingIntent alarmIntent;
    /**
     * Taken from the application context in onCreate and used by both setAlarm and cancelAlarm.
     */
    private AlarmManager alarmMgr;
    private AdView mAdView, mAdView2;
    // One request queue for the screen's requests, stopped in onDestroy.
    private RequestQueue rq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen__aries);

        // Sign and language default to the values held by the application object.
        globalVariables = (GlobalVariables) getApplicationContext();
        selectedLanguage = globalVariables.getLanguage();
        selectedSign = globalVariables.getSelectedSign();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Intent notIntent = getIntent();
        // A launch that carries a "sign" extra overrides the sign, the language and the
        // GlobalVariables object itself. These are the same keys the favorite button puts on the
        // alarm intent. The object is then handed the application context.
        if (!(notIntent.getStringExtra("sign")== null)) {
            selectedSign = notIntent.getStringExtra("sign");
            selectedLanguage = notIntent.getStringExtra("lang");
            globalVariables = (GlobalVariables) notIntent.getSerializableExtra("globalvar");
            globalVariables.setmContext(getApplicationContext());
        }
        // Null when nothing was saved, so the equals checks against favSign below are simply
        // false.
        favSign = preferences.getString("favSign", null);

        // Runs after setContentView because it looks up the views it relabels.
        localizationNow();

        // Must run before SignName, which indexes the image list. With an empty list that lookup
        // would throw.
        createImages();

        SignName();

        signgo = (LinearLayout) findViewById(R.id.gosign);
        sharebtn = (TextView) findViewById(R.id.sharebtn);
        back = (ImageButton) findViewById(R.id.button18);
        today = (ImageButton) findViewById(R.id.button19);
        moon = (ImageButton) findViewById(R.id.button20);
        cookie = (ImageButton) findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton) findViewById(R.id.button22);
        todaytext = (Button) findViewById(R.id.todaytext);
        monthlytext = (Button) findViewById(R.id.monthlytext);
        yearlytext = (Button) findViewById(R.id.yearlytext);
        yesterdaytext = (Button) findViewById(R.id.yesterdaytext);
        fav = (Button) findViewById(R.id.fav);
        gotarot = (Button) findViewById(R.id.gotarot);
        gocookie = (Button) findViewById(R.id.gocookie);
        gomoon = (Button) findViewById(R.id.gomoon);
        // Final locals, so the share listener can read their text at the moment of the click.
        final TextView workText= (TextView) findViewById(R.id.textView42);
        final TextView loveText= (TextView) findViewById(R.id.textView51);
        final TextView healthText= (TextView) findViewById(R.id.textView52);
        trueButton = (Button) findViewById(R.id.trueButton);
        notTrueButton = (Button) findViewById(R.id.notTrueButton);

        //  this line for default text button color
        todaytext.setTextColor(Color.parseColor("#FF008CFF"));
        yearlytext.setTextColor(Color.parseColor("#000000"));
        monthlytext.setTextColor(Color.parseColor("#000000"));
        yesterdaytext.setTextColor(Color.parseColor("#000000"));

        // this button just for set text contents to intent and share to user
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The body takes whatever the three text views hold when tapped. On the monthly or
                // yearly tab those views are hidden but still hold the last daily or yesterday
                // text, so that text is what gets shared.
                String shareBody = "WORK" + newLine +
                        workText.getText() + newLine +
                        "LOVE" + newLine +
                        loveText.getText() + newLine +
                        "HEALTH" + newLine +
                        healthText.getText() + newLine +
                        "Read more: https://play.google.com/store/apps/details?id=com.example.horoscope";
                String shareSub = "Daily Horoscope";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        // Starts with the filled icon when this sign is already the saved favorite.
        if (selectedSign.equals(favSign)) {
            fav.setBackgroundResource(R.drawable.fav2);
        }
        // Each banner loads its own freshly built ad request.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView2 = (AdView) findViewById(R.id.adView2);
        adRequest = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest);

        alarmMgr = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a sign that isn't the favorite makes it the favorite, replacing any
                // earlier one, and schedules the daily alarm. Tapping the current favorite clears
                // it and cancels the alarm.
                if (!selectedSign.equals(favSign)) {
                    Toast.makeText(getApplicationContext(), setToastText(), Toast.LENGTH_SHORT).show();
                    fav.setBackgroundResource(R.drawable.fav2);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("favSign", selectedSign);
                    // commit writes synchronously, so the new favorite is stored before the alarm
                    // is scheduled.
                    editor.commit();
                    favSign = selectedSign;
                    // Request code 0 with FLAG_UPDATE_CURRENT means every favorite reuses one
                    // PendingIntent. Choosing a new sign replaces the sign, lang and globalvar
                    // extras of the pending broadcast instead of adding a second alarm.
                    Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
                    intent.putExtra("sign", selectedSign);
                    intent.putExtra("lang", selectedLanguage);
                    intent.putExtra("globalvar", globalVariables);
                    // create the object
                    alarmIntent = PendingIntent.getBroadcast(v.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //set the alarm for particular time
                    setAlarm();
                } else {
                    fav.setBackgroundResource(R.drawable.fav1);
                    SharedPreferences.Editor editor = preferences.edit();
                    // A null value removes the key, so the next onCreate reads favSign as null.
                    editor.putString("favSign", null);
                    editor.commit();
                    // Must run before favSign is set to null. cancelAlarm acts only while favSign
                    // is non-null.
                    cancelAlarm();
                    favSign = null;
                }
            }
        });

        signgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadHoroscope.this, Profile.class);
                startActivity(intent);
            }
        });

        // gotarot, gocookie and gomoon open the same screens as the tarot, cookie and moon icons
        // further down.
        gotarot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadHoroscope.this, tarot.class);
                startActivity(intent);
            }
        });

        gocookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadHoroscope.this, FortuneCookie.class);
                startActivity(intent);
            }
        });

        gomoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadHoroscope.this, MoonForecast.class);
                startActivity(intent);
            }
        });

        todaytext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedButton = 0;
                sectionType = "daily";
                hideShow();
                // Redraws from the cached daily reply. Before the first reply arrives, todayString
                // is null, the split inside setViews throws, and its catch leaves the views as
                // they were.
                setViews(todayString, todayJson);
                todaytext.setTextColor(Color.parseColor("#FF008CFF"));
                yearlytext.setTextColor(Color.parseColor("#000000"));
                monthlytext.setTextColor(Color.parseColor("#000000"));
                yesterdaytext.setTextColor(Color.parseColor("#000000"));
                TextView tv = (TextView) findViewById(R.id.textView);
                // The date label is set back to today because the yesterday tab overwrites it.
                String todayText = DateFormat.getDateInstance().format(new Date());
                tv.setText(todayText);
                tv.setVisibility(View.VISIBLE);
            }
        });

        monthlytext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedButton = 1;
                sectionType = "monthly";
                TextView monthlyYearlyTxt = (TextView) findViewById(R.id.textView3);
                // The previous monthly or yearly text stays hidden until the new reply shows it.
                monthlyYearlyTxt.setVisibility(View.GONE);
                TextView tv = (TextView) findViewById(R.id.textView);
                tv.setVisibility(View.GONE);
                // Sends a new request on every tap, since there is no cache for these sections. If
                // the user switches tabs first, the reply's own section check drops it.
                getMonthlyYearlyJSON();
                hideShow();
                todaytext.setTextColor(Color.parseColor("#000000"));
                yearlytext.setTextColor(Color.parseColor("#000000"));
                monthlytext.setTextColor(Color.parseColor("#FF008CFF"));
                yesterdaytext.setTextColor(Color.parseColor("#000000"));
                // Shown after the request is queued. Volley delivers the reply on the main thread
                // only after this handler returns, so the reply's hide cannot run before this
                // show.
                hideShowProgressBar(true);
            }
        });

        yesterdaytext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedButton = 3;
                sectionType = "yesterday";
                // Uses the cached yesterday reply when there is one and fetches it otherwise.
                // hideShow then makes the daily sections visible again, since tab 3 shares them.
                getYesterdayJson();
                hideShow();
                TextView tv = (TextView) findViewById(R.id.textView);
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day back from now, which fits in an
                // int.
                String yesterdayText = DateFormat.getDateInstance().format(new Date(System.currentTimeMillis() - (24 * 60 * 60 * 1000)));
                tv.setText(yesterdayText);
                tv.setVisibility(View.VISIBLE);
                todaytext.setTextColor(Color.parseColor("#000000"));
                yearlytext.setTextColor(Color.parseColor("#000000"));
                monthlytext.setTextColor(Color.parseColor("#000000"));
                yesterdaytext.setTextColor(Color.parseColor("#FF008CFF"));
            }
        });

        yearlytext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same flow as the monthly tab, but with the yearly section.
                selectedButton = 2;
                sectionType = "yearly";
                TextView monthlyYearlyTxt = (TextView) findViewById(R.id.textView3);
                monthlyYearlyTxt.setVisibility(View.GONE);
                TextView tv = (TextView) findViewById(R.id.textView);
                tv.setVisibility(View.GONE);
                getMonthlyYearlyJSON();
                hideShow();
                todaytext.setTextColor(Color.parseColor("#000000"));
                yearlytext.setTextColor(Color.parseColor("#FF008CFF"));
                monthlytext.setTextColor(Color.parseColor("#000000"));
                yesterdaytext.setTextColor(Color.parseColor("#000000"));
                hideShowProgressBar(true);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts MainActivity on top of the stack without finishing this screen.
                Intent intent = new Intent(ReadHoroscope.this, MainActivity.class);
                startActivity(intent);
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new instance of this screen with no extras, so it reads the sign and
                // language from GlobalVariables again.
                Intent intent = new Intent(ReadHoroscope.this, ReadHoroscope.class);
                startActivity(intent);
            }
        });

        moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadHoroscope.this, MoonForecast.class);
                startActivity(intent);
            }
        });

        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadHoroscope.this, FortuneCookie.class);
                startActivity(intent);
            }
        });

        tarotbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadHoroscope.this, tarot.class);
                startActivity(intent);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadHoroscope.this, MoreActivity.class);
                startActivity(intent);
            }
        });

        // Runs after all listeners are set. Its reply draws only if the yesterday tab was not
        // picked in the meantime.
        getFirstDailyData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the shared queue halts its dispatchers, so queued requests are not processed
        // after the screen is gone. The queue is still null if no fetch ever ran.
        if (rq != null)
            rq.stop();
    }

    /**
     * Fetches today's reply once per screen instance and caches it in todayJson and todayString.
     * The daily tab redraws later from that cache.
     */
    private void getFirstDailyData() {
        // For ARIES in ENG the query becomes sign=koc&section=daily&language=ENG&version=1.8. Only
        // this first request carries the version parameter.
        jsonURL = "https://horoscope-api.example/astroloji/index.php?&sign=" + changeSignName(selectedSign) + "&section=" + sectionType + "&language=" + selectedLanguage + "&version=1.8";
        Log.w("gelen url:", jsonURL);
        // The queue is created on first use and shared with the yesterday and monthly/yearly
        // fetches.
        if (rq == null) rq = Volley.newRequestQueue(this);
        // The built URL goes through globalVariables.serverUrl before Volley receives it.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,globalVariables.serverUrl(jsonURL),
                // Ok
                new Response.Listener<String>() {
                    @Override
                    public void onResponse (String response){
                        try {
                            todayJson = new JSONObject(response);
                            // The response holds the horoscope text under a key equal to the
                            // language code, next to the todayLike/todayHate/todayLuckyNumber
                            // fields that setViews reads. The parsed object is kept in todayJson
                            // so the daily tab can redraw without a new request. It is drawn only
                            // while the yesterday tab, which shares the views, is not shown.
                            todayString = todayJson.getString(selectedLanguage);
                            if (selectedButton != 3)
                                setViews(todayString, todayJson);
                        } catch (JSONException ex) {
                            // A reply that isn't JSON, or that lacks the language key, is only
                            // logged and nothing is drawn.
                            Log.w("hata:", ex);
                        }
                    }
                },
                // Error
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.w("hata verdi:", error);
                    }
                });
        // Each request waits up to 50,000 ms. retry rethrows the error, so Volley makes no second
        // attempt and passes the first failure to the error listener, which only logs it.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        rq.add(stringRequest);
    }

    /**
     * Fills the daily-style views from a reply text and its JSON. Example: "WORK: Busy LOVE: Calm
     * HEALTH: Rest todayLike1: …" gives work "Busy ", love "Calm " and health "Rest ". If the text
     * has no "WORK: " marker, index [1] throws.
     */
    private void setViews(String text, JSONObject json) {
        // Get Informative Texts and set to TextView
        try {
            TextView workText= (TextView) findViewById(R.id.textView42);
            workText.setText(text.split("WORK: ")[1].split("LOVE: ")[0]);
            TextView loveText= (TextView) findViewById(R.id.textView51);
            loveText.setText(text.split("LOVE: ")[1].split("HEALTH: ")[0]);
            TextView healthText= (TextView) findViewById(R.id.textView52);
            healthText.setText(text.split("HEALTH: ")[1].split("todayLike1: ")[0]);

            // get values from json for today you like

            String like1 = json.getString("todayLike1");
            String like2 = json.getString("todayLike2");
            String like3 = json.getString("todayLike3");

            // get values from json for today you hate

            String hate1 = json.getString("todayHate1");
            String hate2 = json.getString("todayHate2");
            String hate3 = json.getString("todayHate3");

            // get values from json for today's lucky numbers

            String todayLuckyNumber1 = json.getString("todayLuckyNumber1");
            String todayLuckyNumber2 = json.getString("todayLuckyNumber2");
            String todayLuckyNumber3 = json.getString("todayLuckyNumber3");

            // set images for today you like

            ImageView likeImage1 = (ImageView) findViewById(R.id.imageView6);
            // Each sign number picks its image by list index; for example "5" gives index 5, the
            // leo drawable. A value that isn't numeric throws NumberFormatException into the catch
            // below.
            Picasso.with(getApplicationContext()).load(ImageDrawableList.get(Integer.parseInt(like1))).into(likeImage1);
            ImageView likeImage2 = (ImageView) findViewById(R.id.imageView7);
            Picasso.with(getApplicationContext()).load(ImageDrawableList.get(Integer.parseInt(like2))).into(likeImage2);
            ImageView likeImage3 = (ImageView) findViewById(R.id.imageView8);
            Picasso.with(getApplicationContext()).load(ImageDrawableList.get(Integer.parseInt(like3))).into(likeImage3);

            // set images for today you hate

            ImageView hateImage1 = (ImageView) findViewById(R.id.imageView10);
            Picasso.with(getApplicationContext()).load(ImageDrawableList.get(Integer.parseInt(hate1))).into(hateImage1);
            ImageView hateImage2 = (ImageView) findViewById(R.id.imageView11);
            Picasso.with(getApplicationContext()).load(ImageDrawableList.get(Integer.parseInt(hate2))).into(hateImage2);
            ImageView hateImage3 = (ImageView) findViewById(R.id.imageView12);
            Picasso.with(getApplicationContext()).load(ImageDrawableList.get(Integer.parseInt(hate3))).into(hateImage3);

            // set names for today you like

            TextView likeText1 = (TextView) findViewById(R.id.like1);
            // The same number becomes a sign name through returnSignByInt and then a localized
            // name; "5" gives LEO.
            likeText1.setText(
                    globalVariables
                            .changeNameFromLocalization(returnSignByInt(like1)));
            TextView likeText2 = (TextView) findViewById(R.id.like2);
            likeText2.setText(
                    globalVariables
                            .changeNameFromLocalization(returnSignByInt(like2)));
            TextView likeText3 = (TextView) findViewById(R.id.like3);
            likeText3.setText(
                    globalVariables
                            .changeNameFromLocalization(returnSignByInt(like3)));

            // set names for today you hate

            TextView HateText1 = (TextView) findViewById(R.id.hate1);
            HateText1.setText(
                    globalVariables
                            .changeNameFromLocalization(returnSignByInt(hate1)));
            TextView HateText2 = (TextView) findViewById(R.id.hate2);
            HateText2.setText(
                    globalVariables
                            .changeNameFromLocalization(returnSignByInt(hate2)));
            TextView HateText3 = (TextView) findViewById(R.id.hate3);
            HateText3.setText(
                    globalVariables
                            .changeNameFromLocalization(returnSignByInt(hate3)));

            // set lucky numbers for today's lucky numbers

            TextView luckyNumberText1 = (TextView) findViewById(R.id.textView45);
            // Lucky numbers are shown exactly as received, with no parsing.
            luckyNumberText1.setText(todayLuckyNumber1);
            TextView luckyNumberText2 = (TextView) findViewById(R.id.textView46);
            luckyNumberText2.setText(todayLuckyNumber2);
            TextView luckyNumberText3 = (TextView) findViewById(R.id.textView44);
            luckyNumberText3.setText(todayLuckyNumber3);

            // The progress bar is hidden only if every step above succeeded. Any exception jumps
            // to the empty catch and leaves this bar and all views not yet set unchanged.
            hideShowProgressBar(false);
        } catch (Exception e) {}
    }

    /**
     * Sets the date label to today and shows the sign's image and localized name. The image
     * follows globalVariables.getSelectedSign(), while the name follows the selectedSign field.
     */
    public void SignName () { //zodiac name

        TextView tv = (TextView) findViewById(R.id.textView);
        String currentDate = DateFormat.getDateInstance().format(new Date());
        tv.setText(currentDate);

        ImageView signImageLeft = (ImageView) findViewById(R.id.imageView2);
        Picasso.with(getApplicationContext()).load(
                ImageDrawableList.get(
                        returnSelectedSignNumber(
                                globalVariables.getSelectedSign()))
        ).into(signImageLeft);

        TextView signTextLeft = (TextView) findViewById(R.id.textView25);
        signTextLeft.setText(globalVariables.changeNameFromLocalization(selectedSign));
    }

    /**
     * Maps an English sign name in upper case to 1–12 for indexing ImageDrawableList. Any other
     * string, including lower case, gives 1 (aries). A null argument throws NullPointerException
     * in the switch.
     */
    public Integer returnSelectedSignNumber(String _signName) {
        switch (_signName) {
            case "ARIES":
                return 1;
            case "TAURUS":
                return 2;
            case "GEMINI":
                return 3;
            case "CANCER":
                return 4;
            case "LEO":
                return 5;
            case "VIRGO":
                return 6;
            case "LIBRA":
                return 7;
            case "SCORPIO":
                return 8;
            case "SAGITTARIUS":
                return 9;
            case "CAPRICORN":
                return 10;
            case "AQUARIUS":
                return 11;
            case "PISCES":
                return 12;
        }
        return 1;
    }

    /**
     * Inverse mapping for the server's numeric strings: "1" gives ARIES through "12" PISCES.
     * Anything else, such as "0" or " 5", falls to the default below.
     */
    public String returnSignByInt(String signNumber) {
        switch (signNumber) {
            case "1":
                return "ARIES";
            case "2":
                return "TAURUS";
            case "3":
                return "GEMINI";
            case "4":
                return "CANCER";
            case "5":
                return "LEO";
            case "6":
                return "VIRGO";
            case "7":
                return "LIBRA";
            case "8":
                return "SCORPIO";
            case "9":
                return "SAGITTARIUS";
            case "10":
                return "CAPRICORN";
            case "11":
                return "AQUARIUS";
            case "12":
                return "PISCES";
        }
        // default
        return "TAURUS";
    }

    /**
     * Turns the English sign name into the value the server expects in the sign query parameter.
     * Unknown names fall back to the ARIES value.
     */
    public String changeSignName(String _signName) {
        switch (_signName) {
            case "ARIES":
                return "koc";
            case "TAURUS":
                return "boga";
            case "GEMINI":
                return "ikizler";
            case "CANCER":
                return "yengec";
            case "LEO":
                return "aslan";
            case "VIRGO":
                return "basak";
            case "LIBRA":
                return "terazi";
            case "SCORPIO":
                return "akrep";
            case "SAGITTARIUS":
                return "yay";
            case "CAPRICORN":
                return "oglak";
            case "AQUARIUS":
                return "kova";
            case "PISCES":
                return "balik";
        }
        return "koc";
    }

    /**
     * Toggles the five daily sections by tab code. Codes 1 and 2 hide them; codes 0 and 3 show
     * them and hide the monthly/yearly text. Any other code matches neither branch and changes
     * nothing.
     */
    public void hideShow() {
        if (selectedButton != 0 && selectedButton != 3) {
            if (selectedButton == 1 || selectedButton == 2) {
                LinearLayout work_gorsel = (LinearLayout) findViewById(R.id.work_gorsel);
                work_gorsel.setVisibility(View.GONE);

                LinearLayout love_gorsel = (LinearLayout) findViewById(R.id.love_gorsel);
                love_gorsel.setVisibility(View.GONE);

                LinearLayout health_gorsel = (LinearLayout) findViewById(R.id.health_gorsel);
                health_gorsel.setVisibility(View.GONE);

                LinearLayout todaylikehate_gorsel = (LinearLayout) findViewById(R.id.todaylikehate_gorsel);
                todaylikehate_gorsel.setVisibility(View.GONE);

                LinearLayout luckynumbers_gorsel = (LinearLayout) findViewById(R.id.luckynumbers_gorsel);
                luckynumbers_gorsel.setVisibility(View.GONE);

            }
        }
        else {
            LinearLayout work_gorsel = (LinearLayout) findViewById(R.id.work_gorsel);
            work_gorsel.setVisibility(View.VISIBLE);

            LinearLayout love_gorsel = (LinearLayout) findViewById(R.id.love_gorsel);
            love_gorsel.setVisibility(View.VISIBLE);

            LinearLayout health_gorsel = (LinearLayout) findViewById(R.id.health_gorsel);
            health_gorsel.setVisibility(View.VISIBLE);

            LinearLayout todaylikehate_gorsel = (LinearLayout) findViewById(R.id.todaylikehate_gorsel);
            todaylikehate_gorsel.setVisibility(View.VISIBLE);

            LinearLayout luckynumbers_gorsel = (LinearLayout) findViewById(R.id.luckynumbers_gorsel);
            luckynumbers_gorsel.setVisibility(View.VISIBLE);

            TextView monthlyYearlyTxt = (TextView) findViewById(R.id.textView3);
            monthlyYearlyTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the cache when yesterdayString is non-empty, so there is at most one successful
     * yesterday fetch per screen instance. After a failed or unparsable reply the field stays
     * empty and the next tap tries again. The caller must set sectionType to yesterday first,
     * because the URL takes its section from that field.
     */
    private void getYesterdayJson() {
        if (!TextUtils.isEmpty(yesterdayString))
            setViews(yesterdayString, yesterdayJson);
        else {
            jsonURL = "https://horoscope-api.example/astroloji/index.php?&sign=" + changeSignName(selectedSign) + "&section=" + sectionType + "&language=" + selectedLanguage;
            if (rq == null) rq = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.GET,globalVariables.serverUrl(jsonURL),
                    // Ok
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse (String response){
                            try {
                                yesterdayJson = new JSONObject(response);
                                yesterdayString = yesterdayJson.getString(selectedLanguage);
                                // Draws only if the yesterday tab is still selected. Otherwise the
                                // reply is just cached for the next tap.
                                if (selectedButton == 3)
                                    setViews(yesterdayString, yesterdayJson);
                            } catch (JSONException ex) {
                                Log.w("hata:", ex);
                            }
                        }
                    },
                    // Error
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.w("hata verdi:", error);
                        }
                    });
            stringRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 50000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 50000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });
            rq.add(stringRequest);
        }
    }

    /**
     * Sends whatever section is in sectionType, so callers set it to monthly or yearly first.
     */
    public void getMonthlyYearlyJSON() {

        jsonURL = "https://horoscope-api.example/astroloji/index.php?&sign=" + changeSignName(selectedSign) + "&section=" + sectionType + "&language=" + selectedLanguage;
        // Captured at send time so the listener can compare it with the section current when the
        // reply arrives.
        final String requestedSection = sectionType;
        if (rq == null) rq = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,globalVariables.serverUrl(jsonURL),
                // Ok
                new Response.Listener<String>() {
                    @Override
                    public void onResponse (String response){
                        try {
                            // A reply for a tab the user has since left is dropped.
                            if (!requestedSection.equals(sectionType))
                                return;
                            JSONObject json = new JSONObject(response);
                            String text = json.getString(selectedLanguage);
                            // Unlike setViews, this shows the whole language text unsplit in one
                            // view.
                            TextView monthlyYearlyTxt = (TextView) findViewById(R.id.textView3);
                            monthlyYearlyTxt.setVisibility(View.VISIBLE);
                            monthlyYearlyTxt.setText(text);
                            hideShowProgressBar(false);
                        } catch (JSONException ex) {
                            Log.w("hata:", ex);
                        }
                    }
                },
                // Error
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure is only logged, so the progress bar shown by the tab stays
                        // visible.
                        Log.w("hata verdi:", error);
                    }
                });
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        rq.add(stringRequest);
    }

    /**
     * True shows the shared progress bar; false sets it to GONE, so it takes no layout space.
     */
    public void hideShowProgressBar(Boolean visible) {
        ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
        if (visible) // visible = true
            pb.setVisibility(View.VISIBLE);
        else // visible = false
            pb.setVisibility(View.GONE);
    }

    /**
     * Relabels the screen from assets/language.json. The expected shape is an array whose first
     * object maps the language code to a string. That string holds another JSON array, whose first
     * object maps English labels to translations.
     */
    public void localizationNow() {
        try {
            InputStream input = getAssets().open("language.json");

            // The value from available() is taken as the full asset size, and a single read fills
            // the buffer.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            String json = new String(buffer, "UTF-8");
            JSONArray languages = new JSONArray(json);

            JSONObject language = languages.getJSONObject(0);
            // getString returns the nested array as text, which is parsed again on the next line.
            String languageJson = language.getString(selectedLanguage);
            JSONArray wordsArray = new JSONArray(languageJson);
            JSONObject words = wordsArray.getJSONObject(0);
                // daily
                Button dailyButton = (Button) findViewById(R.id.todaytext);
                dailyButton.setText(words.getString("Daily"));
                // monthly
                Button monthlyButton = (Button) findViewById(R.id.monthlytext);
                monthlyButton.setText(words.getString("Monthly"));
                // yearly
                Button yearlyButton = (Button) findViewById(R.id.yearlytext);
                yearlyButton.setText(words.getString("Yearly"));
                // work
                TextView workText = (TextView) findViewById(R.id.textView26);
                workText.setText(words.getString("WORK"));
                // love
                TextView loveText = (TextView) findViewById(R.id.textView27);
                loveText.setText(words.getString("LOVE"));
                // health
                TextView healthText = (TextView) findViewById(R.id.textView28);
                healthText.setText(words.getString("HEALTH"));
                // Today you love
                TextView todayYouLove = (TextView) findViewById(R.id.textView29);
                todayYouLove.setText(words.getString("TODAY YOU LOVE"));
                // Today you hate
                TextView todayYouHate = (TextView) findViewById(R.id.textView30);
                todayYouHate.setText(words.getString("TODAY YOU HATE"));
                // today's lucky number
                TextView todayNumbers = (TextView) findViewById(R.id.textView31);
                todayNumbers.setText(words.getString("TODAY'S LUCKY NUMBER"));
                // share with your friends
                TextView sharebtn = (TextView) findViewById(R.id.sharebtn);
                sharebtn.setText(words.getString("Share With Your Friends"));
                // Button Go to Tarot
                Button gotarot = (Button) findViewById(R.id.gotarot);
                gotarot.setText(words.getString("Today's Tarot Reading"));
                // Button Go to FortuneCookie
                Button gocookie = (Button) findViewById(R.id.gocookie);
                gocookie.setText(words.getString("Today's Lucky Cookie"));
                // Button Go to Moon Forecast
                Button gomoon = (Button) findViewById(R.id.gomoon);
                gomoon.setText(words.getString("Today's Moon Forecast"));
                // yesterday
                Button yesterdaytext = (Button) findViewById(R.id.yesterdaytext);
                yesterdaytext.setText(words.getString("Yesterday"));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the field. Views, the favorite icon and the cached replies are not refreshed.
     */
    public void setSelectedSign(String sign) {
        this.selectedSign = sign;
    }

    /**
     * Needs alarmIntent to be built first, as the favorite listener does. The first trigger is one
     * day from now, then about once a day. For example, set at 09:00, the first broadcast comes
     * near 09:00 the next day; inexact timing lets the system shift it. RTC_WAKEUP wakes the
     * device.
     */
    public void setAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * PendingIntent matching ignores extras, so this bare intent finds the one built with the
     * sign, lang and globalvar extras.
     */
    public void cancelAlarm() {
        // Rebuilds the set path's PendingIntent (same receiver and request code), so an alarm set
        // by an earlier instance of this screen is cancelled too.
        if (favSign != null)
            alarmMgr.cancel(PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Picks the per-language format resource and fills it with the localized sign name. A language
     * code outside the twelve cases gives an empty toast.
     */
    private String setToastText() {
        String toastText;
        switch (selectedLanguage) {
            case "TUR":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_TUR), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "ENG":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_ENG), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "GER":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_GER), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "SPA":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_SPA), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "DAN":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_DAN), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "POR":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_POR), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "JPN":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_JAP), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "RUS":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_RUS), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "GRE":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_GRE), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "FRE":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_FRE), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "ITA":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_ITA), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            case "CZE":
                toastText = String.format(getString(R.string.TOMORROWS_TEXT_CZE), globalVariables.changeNameFromLocalization(selectedSign));
                break;
            default:
                toastText = "";
                break;
        }
        return toastText;
    }

    /**
     * Order matters: position n must hold the image for sign number n as numbered by
     * returnSelectedSignNumber and returnSignByInt. For example, position 8 is scorpio.
     */
    private void createImages() {
        // index 0 is a filler so that sign numbers 1-12 index the list directly
        ImageDrawableList.add(R.drawable.aries);
        ImageDrawableList.add(R.drawable.aries);
        ImageDrawableList.add(R.drawable.taurus);
        ImageDrawableList.add(R.drawable.gemini);
        ImageDrawableList.add(R.drawable.cancer);
        ImageDrawableList.add(R.drawable.leo);
        ImageDrawableList.add(R.drawable.virgo);
        ImageDrawableList.add(R.drawable.libra);
        ImageDrawableList.add(R.drawable.scorpio);
        ImageDrawableList.add(R.drawable.sagittarius);
        ImageDrawableList.add(R.drawable.capricorn);
        ImageDrawableList.add(R.drawable.aquarius);
        ImageDrawableList.add(R.drawable.pisces);
    }
}
