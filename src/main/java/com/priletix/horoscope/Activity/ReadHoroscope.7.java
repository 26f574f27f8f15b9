package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.R;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.onesignal.OSSubscriptionObserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;

public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener, OSSubscriptionObserver {

    boolean isTodayDownloaded;
    boolean isTomorrowDownloaded;
    boolean isYesterdayDownloaded;
    private TextToSpeech t1;
    Map<String, Object> todayJsonMap;
    Map<String, Object> tomorrowJsonMap;
    Map<String, Object> yesterdayJsonMap;

    ImageView image_voice1;
    ImageView image_voice2;
    ImageView image_voice3;
    ImageView image_voice_monthly;

    Context mContext;
    Activity activity;



    private KProgressHUD hud;


    Integer selectedButton = 1;


    ImageButton top_today;
    ImageButton top_moon;
    ImageButton top_tarotbutton;
    ImageButton top_cookie;
    ImageButton top_more;
    ImageButton home_button;
    View weekly_rating_layout;
    View articles_menu;


    TextView monthlyYearlyTxt;
    TextView monthlyYearlyTxt2;
    LinearLayout linear_locked;
    LinearLayout locked_layout;
    LinearLayout linear_select_year;
    TextView txt_year;


    ImageView signImageLeft;
    TextView signTextLeft;



    private ScrollView mainScrollView;

    View included_countdown;
    View share_layout;

    LinearLayout forecast_layout1;
    LinearLayout forecast_layout2;
    LinearLayout forecast_layout3;
    LinearLayout forecast_layout4;
    LinearLayout love_gorsel;
    LinearLayout health_gorsel;
    LinearLayout work_gorsel;
    LinearLayout todaylikehate_gorsel;
    LinearLayout luckynumbers_gorsel;
    LinearLayout premium_gorsel;

    LinearLayout todaysAdditionalButtons;

    LinearLayout linear_chart;
    private RadarChart chart;

    ImageView horoscope_image;



    private AdView mAdview_wekly;
    private AdView mAdView3;
    private AdView mAdView2;

    /**
     * Plots the four scores plus their average as a fifth axis, so a radar chart always gets five
     * entries in this order.
     */
    private void setData(int value1, int value2, int value3, int value4) {

        // Integer division truncates the average: 70, 80, 90 and 65 sum to 305, which gives 76
        // rather than 76.25.
        int totalAmount = (value1 + value2 + value3 + value4)/4;

        ArrayList<RadarEntry> entries = new ArrayList<>();

        entries.add(new RadarEntry(value1));
        entries.add(new RadarEntry(value2));
        entries.add(new RadarEntry(value3));
        entries.add(new RadarEntry(value4));
        entries.add(new RadarEntry(totalAmount));


        RadarDataSet set1 = new RadarDataSet(entries, " ");
        set1.setColor(Color.parseColor("#f7be16"));
        set1.setFillColor(Color.parseColor("#f7be16"));
        set1.setDrawFilled(true);
        // Alpha runs from 0 to 255, so 180 leaves the fill about 70 percent opaque.
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);

        // Values are switched off, so the text colour set next only applies if they are turned
        // back on.
        data.setDrawValues(false);

        data.setValueTextColor(Color.DKGRAY);

        // The chart does not redraw on new data by itself, so invalidate() must follow setData().
        chart.setData(data);
        chart.invalidate();



    }

    // Diagonal screen size in inches
    private double getInches(){

        // Uses physical dpi per axis, not density buckets: 1080 x 1920 px at 480 dpi is 2.25 by 4
        // inches, about 4.59 inches diagonal.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x+y);


        return screenInches;

    }

    /**
     * Sizes the six square top-bar buttons so that six of them plus six paddings fill the screen
     * width.
     */
    private void changeIconSize(){

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;


        Log.e("Width", "" + width );
        Log.e("height", "" + height );

        int changedPadding = 56;

        // Each comparison calls getInches() again, which re-reads the display metrics every time.
        if (getInches()< 4){


            changedPadding = 20;

        }else if (getInches()<5){

            changedPadding = 30;


        }else if (getInches() < 6){

            changedPadding = 48;


        }else{

            changedPadding = 56;


        }

        // Width in pixels, split across six buttons: a 1080 px width with a padding of 48 gives
        // (1080 - 288) / 6 = 132 px. Integer division drops any remainder.
        int newImageSize = (width-(changedPadding*6))/6;

        Log.d("hesaplanan width:", String.valueOf(newImageSize));



        // The layout params are changed in place, so nothing is re-measured until requestLayout()
        // is called below.
        home_button.getLayoutParams().width = newImageSize;
        home_button.getLayoutParams().height = newImageSize;


        top_today.getLayoutParams().width = newImageSize;
        top_today.getLayoutParams().height = newImageSize;
        top_moon.getLayoutParams().width = newImageSize;
        top_moon.getLayoutParams().height = newImageSize;
        top_tarotbutton.getLayoutParams().width = newImageSize;
        top_tarotbutton.getLayoutParams().height = newImageSize;
        top_cookie.getLayoutParams().width = newImageSize;
        top_cookie.getLayoutParams().height = newImageSize;
        top_more.getLayoutParams().width = newImageSize;
        top_more.getLayoutParams().height = newImageSize;

        home_button.requestLayout();


        top_today.requestLayout();
        top_moon.requestLayout();
        top_tarotbutton.requestLayout();
        top_cookie.requestLayout();
        top_more.requestLayout();


    }



    /**
     * The selected sign index picks from both the image and the name arrays, so the two arrays
     * must stay in the same order.
     */
    private void changeImageAndName(){

        home_button.setBackgroundResource(SharedData.horoscopeImages[SharedData.getInstance(mContext).getSelectedHoroscope()]);
        horoscope_image.setBackgroundResource(SharedData.horoscopeImages[SharedData.getInstance(mContext).getSelectedHoroscope()]);
        signTextLeft.setText(SharedData.horoscopeNames[SharedData.getInstance(mContext).getSelectedHoroscope()]);


    }

    /**
     * Creates at most one HUD: a show request while one already exists does nothing.
     */
    private void showHideProgressHud(Boolean show){

        if (show){

                if (hud==null){

                    hud = KProgressHUD.create(mContext)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel(mContext.getString(R.string.Localization_Loading))
                            .setCancellable(true)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();


                }

        }else{

            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, normally the UI thread.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    // The HUD is read when the runnable fires, one second later, so a HUD shown
                    // within that second is dismissed too.
                    if (hud!=null){
                        hud.dismiss();
                        hud = null;
                    }
                }
            };

            handler.postDelayed(r, 1000);


        }

    }






    /**
     * Downloads each day's data only once; after that the cached map is rendered. Unlike yesterday
     * and tomorrow, the articles menu is left visible here.
     */
    private void getFirstDailyData() throws IOException, JSONException {


        mainScrollView.smoothScrollTo(0,0);




        // The flag, not the map, decides whether to download, so it must be set only once the map
        // is filled.
        if (isTodayDownloaded ==false){

            getFunction("daily");

        }else{

            setFunctionfromMap(todayJsonMap,"daily");
            Log.d("gelenJson", String.valueOf(todayJsonMap));

        }

    }

    private void getYesterdayJson() throws IOException, JSONException {

        mainScrollView.smoothScrollTo(0,0);
        articles_menu.setVisibility(View.GONE);


        if (isYesterdayDownloaded ==false){

            getFunction("yesterday");

        }else{

            setFunctionfromMap(yesterdayJsonMap, "yesterday");

        }

    }


    private void getTomorrowHoroscope(){

        mainScrollView.smoothScrollTo(0,0);
        articles_menu.setVisibility(View.GONE);



        if (isTomorrowDownloaded==false){


            getFunction("tomorrow");

        }else{

            setFunctionfromMap(tomorrowJsonMap, "tomorrow");

        }




    }

    public void SignName(){
        // Day, full month name, year and short weekday, formatted in the device's default locale.
        String date = "dd MMMM yyyy, E";
        SimpleDateFormat now = new SimpleDateFormat(date);
        final Date date_now = new Date();
        String time1 = now.format(date_now);

        TextView textDate = (TextView) findViewById(R.id.textDate);
        textDate.setText(time1);


        signImageLeft.setBackgroundResource(SharedData.horoscopeImages[SharedData.getInstance(mContext).getSelectedHoroscope()]);
        signTextLeft.setText(SharedData.horoscopeNames[SharedData.getInstance(mContext).getSelectedHoroscope()]);
        home_button.setBackgroundResource(SharedData.horoscopeImages[SharedData.getInstance(mContext).getSelectedHoroscope()]);


    }

    /**
     * Resets all four play icons, since any one of them may have been the one speaking.
     */
    private void stopSpeech(){

        t1.stop();
        image_voice1.setBackgroundResource(R.drawable.play_button3x);
        image_voice2.setBackgroundResource(R.drawable.play_button3x);
        image_voice3.setBackgroundResource(R.drawable.play_button3x);
        image_voice_monthly.setBackgroundResource(R.drawable.play_button3x);

    }

    /**
     * Sets up the screen for selectedButton: 0 and 1 show the daily view, 2 the premium-locked
     * view, 3 monthly with the rating, 4 monthly, and 5 yearly. Any other value only refreshes the
     * year, image and name.
     */
    public void hideShow()  {

        getCurrentYearAndSet();
        changeImageAndName();

        // Every branch stops speech first, so audio never keeps playing from the previously
        // selected tab.
        if (selectedButton==0||selectedButton==1){

            image_voice_monthly.setVisibility(View.GONE);
            stopSpeech();

            forecast_layout1.setVisibility(View.VISIBLE);
            forecast_layout2.setVisibility(View.VISIBLE);
            forecast_layout3.setVisibility(View.VISIBLE);
            forecast_layout4.setVisibility(View.VISIBLE);
            share_layout.setVisibility(View.GONE);
            mAdview_wekly.setVisibility(View.GONE);
            mAdView3.setVisibility(View.GONE);
            weekly_rating_layout.setVisibility(View.GONE);

            mainScrollView.smoothScrollTo(0,0);
            locked_layout.setVisibility(View.GONE);


            monthlyYearlyTxt.setVisibility(View.GONE);
            monthlyYearlyTxt2.setVisibility(View.GONE);

            love_gorsel.setVisibility(View.VISIBLE);

            health_gorsel.setVisibility(View.VISIBLE);

            work_gorsel.setVisibility(View.VISIBLE);

            todaylikehate_gorsel.setVisibility(View.VISIBLE);

            luckynumbers_gorsel.setVisibility(View.VISIBLE);

            premium_gorsel.setVisibility(View.VISIBLE);

            todaysAdditionalButtons.setVisibility(View.VISIBLE);

            linear_select_year.setVisibility(View.GONE);


            // The VIP status is read again on every call, so the ad follows any change in
            // membership without a restart.
            if (SharedData.getInstance(mContext).getIsVip()){

                mAdView2.setVisibility(View.GONE);

            }else{

                mAdView2.setVisibility(View.VISIBLE);

            }



        }else if(selectedButton==2||selectedButton==3||selectedButton==4||selectedButton==5 ){

            stopSpeech();
            included_countdown.setVisibility(View.GONE);


            // Non-VIP users see the locked overlay over the same forecast layouts that VIP users
            // see unlocked.
            if (selectedButton==2){

                if (SharedData.getInstance(mContext).getIsVip()){

                    linear_locked.setVisibility(View.GONE);
                    locked_layout.setVisibility(View.GONE);

                }else{

                    linear_locked.setVisibility(View.VISIBLE);
                    locked_layout.setVisibility(View.VISIBLE);
                    mAdView2.setVisibility(View.VISIBLE);

                }


                forecast_layout1.setVisibility(View.VISIBLE);
                forecast_layout2.setVisibility(View.VISIBLE);
                forecast_layout3.setVisibility(View.VISIBLE);
                forecast_layout4.setVisibility(View.VISIBLE);
                image_voice_monthly.setVisibility(View.GONE);
                share_layout.setVisibility(View.GONE);
                mAdView3.setVisibility(View.GONE);
                mAdview_wekly.setVisibility(View.GONE);
                weekly_rating_layout.setVisibility(View.GONE);
                articles_menu.setVisibility(View.GONE);

                mainScrollView.smoothScrollTo(0,0);

                monthlyYearlyTxt.setVisibility(View.GONE);
                monthlyYearlyTxt2.setVisibility(View.GONE);

                love_gorsel.setVisibility(View.VISIBLE);

                health_gorsel.setVisibility(View.VISIBLE);

                work_gorsel.setVisibility(View.VISIBLE);

                todaylikehate_gorsel.setVisibility(View.VISIBLE);

                luckynumbers_gorsel.setVisibility(View.VISIBLE);

                premium_gorsel.setVisibility(View.VISIBLE);

                todaysAdditionalButtons.setVisibility(View.VISIBLE);

                linear_select_year.setVisibility(View.GONE);



            }else{

                forecast_layout1.setVisibility(View.GONE);
                forecast_layout2.setVisibility(View.GONE);
                forecast_layout3.setVisibility(View.GONE);
                forecast_layout4.setVisibility(View.GONE);

                share_layout.setVisibility(View.VISIBLE);
                articles_menu.setVisibility(View.GONE);
                // Shown for 4 and 5; the button-3 branch below hides it again, because the later
                // call wins.
                linear_select_year.setVisibility(View.VISIBLE);




                if (selectedButton==3){

                    image_voice_monthly.setVisibility(View.VISIBLE);
                    mAdView3.setVisibility(View.GONE);
                    linear_locked.setVisibility(View.GONE);
                    linear_chart.setVisibility(View.GONE);
                    // Overridden just below by the VIP check, which decides the weekly ad's final
                    // visibility.
                    mAdview_wekly.setVisibility(View.VISIBLE);

                    mAdView2.setVisibility(View.GONE);
                    weekly_rating_layout.setVisibility(View.VISIBLE);

                    linear_select_year.setVisibility(View.GONE);
                    mainScrollView.smoothScrollTo(0,0);

                    locked_layout.setVisibility(View.GONE);

                    monthlyYearlyTxt.setVisibility(View.VISIBLE);
                    monthlyYearlyTxt2.setVisibility(View.GONE);

                    premium_gorsel.setVisibility(View.GONE);

                    todaysAdditionalButtons.setVisibility(View.GONE);

                    love_gorsel.setVisibility(View.GONE);

                    health_gorsel.setVisibility(View.GONE);

                    work_gorsel.setVisibility(View.GONE);

                    todaylikehate_gorsel.setVisibility(View.GONE);

                    luckynumbers_gorsel.setVisibility(View.GONE);

                    if (SharedData.getInstance(mContext).getIsVip()){

                        mAdview_wekly.setVisibility(View.GONE);


                    }else{

                        mAdview_wekly.setVisibility(View.VISIBLE);

                    }

                    // The listener is replaced on every call, so txt_year always acts for the
                    // current tab: month changes for 3 and 4, year changes for 5.
                    txt_year.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            changeYearForMonthly();
                        }
                    });

                }else if(selectedButton==4){

                    image_voice_monthly.setVisibility(View.VISIBLE);
                    linear_locked.setVisibility(View.GONE);
                    linear_chart.setVisibility(View.GONE);
                    mAdView2.setVisibility(View.GONE);
                    mAdView3.setVisibility(View.VISIBLE);
                    mAdview_wekly.setVisibility(View.GONE);
                    weekly_rating_layout.setVisibility(View.GONE);
                    articles_menu.setVisibility(View.GONE);

                    mainScrollView.smoothScrollTo(0,0);
                    locked_layout.setVisibility(View.GONE);

                    monthlyYearlyTxt.setVisibility(View.VISIBLE);
                    monthlyYearlyTxt2.setVisibility(View.VISIBLE);

                    premium_gorsel.setVisibility(View.GONE);

                    todaysAdditionalButtons.setVisibility(View.GONE);

                    love_gorsel.setVisibility(View.GONE);

                    health_gorsel.setVisibility(View.GONE);

                    work_gorsel.setVisibility(View.GONE);

                    todaylikehate_gorsel.setVisibility(View.GONE);

                    luckynumbers_gorsel.setVisibility(View.GONE);


                    txt_year.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            changeYearForMonthly();
                        }
                    });

                }else{

                    image_voice_monthly.setVisibility(View.VISIBLE);
                    linear_locked.setVisibility(View.GONE);
                    linear_chart.setVisibility(View.GONE);
                    mAdView2.setVisibility(View.GONE);
                    mAdView3.setVisibility(View.VISIBLE);
                    mAdview_wekly.setVisibility(View.GONE);
                    weekly_rating_layout.setVisibility(View.GONE);
                    articles_menu.setVisibility(View.GONE);

                    mainScrollView.smoothScrollTo(0,0);

                    locked_layout.setVisibility(View.GONE);


                    monthlyYearlyTxt.setVisibility(View.VISIBLE);
                    monthlyYearlyTxt2.setVisibility(View.VISIBLE);

                    premium_gorsel.setVisibility(View.GONE);

                    todaysAdditionalButtons.setVisibility(View.GONE);

                    love_gorsel.setVisibility(View.GONE);

                    health_gorsel.setVisibility(View.GONE);

                    work_gorsel.setVisibility(View.GONE);

                    todaylikehate_gorsel.setVisibility(View.GONE);

                    luckynumbers_gorsel.setVisibility(View.GONE);

                    // Only the yearly tab steps by year; this replaces any monthly listener set
                    // earlier.
                    txt_year.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            changeYearForYearly();
                        }
                    });

                }

            }

        }

    }

    private void setHomeButton(){

        home_button.setBackgroundResource(SharedData.horoscopeImages[SharedData.getInstance(mContext).getSelectedHoroscope()]);
    }

    /**
     * Loading takes two asynchronous steps: Firebase Storage resolves the download URL, then Glide
     * loads it into the view.
     */
    private void getForecastImage(StorageReference storageReference, final ImageView imageView,String name){

        storageReference.child(name).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {

                Log.d("gelenUri", String.valueOf(uri));
                // Glide is scoped to this activity, so the load is dropped if the activity is
                // destroyed before the URL arrives.
                Glide.with(ReadHoroscope.this).load(uri).into(imageView);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                // A failure shows the storage error text to the user, and the view keeps whatever
                // it showed before.
                Log.d("StorageError", e.getMessage());
                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();

            }
        });



    }

}
