/*
 * Shows the love compatibility reading for two zodiac signs, picked by the indexes passed in the
 * intent extras "selection1" and "selection2". onCreate sets up localization, full screen, the
 * views and click handlers, restores the saved text size, logs an analytics event and loads
 * banners for non-VIP users. It then calls the Firebase callable function
 * "getLoveCompatibilityCloud". On success, the reading text, four progress bars and a radar chart
 * are filled in and the hidden scroll view is revealed. The four score fields are written by that
 * success callback and read later by radar_chart_layout, so the chart must be built only after
 * they are set.
 */
package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.R;
import com.priletix.horoscope.RadarMarkerView;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Locale changes come through OnLocaleChangedListener, whose two callbacks are left empty, while
 * the overridden context and resource getters route through the localization delegate.
 */
public class LoveResultsActivity extends Activity implements OnLocaleChangedListener {

    /**
     * Used both to turn the "/n" markers in the reading into real line breaks and to join the
     * plain-text share message.
     */
    String newLine = System.getProperty("line.separator");
    TextView loveResultText;
    ProgressBar progressBar,progressBar1,progressBar2,progressBar3;
    TextView txtProgress,txtProgress1,txtProgress2,txtProgress3;
    Button checkAgain;
    private Context mContext;
    private RadarChart chart;
    private AdView mAdView;
    private AdView mAdView1;
    private FirebaseFunctions mFunctions;
    private KProgressHUD hud;
    FirebaseAnalytics mFirebaseAnalytics;
    //Share on facebook
    View share_layout;
    LinearLayout radar_chart,progress_chart,linear_chart;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    LinearLayout facebook_share_layout,linear_share_layout;
    ScrollView mainScrollView;
    TextView textView_75,enlargeTextSize,minimizeTextSize;
    ImageView image_Aa;
    LinearLayout transparent_layout,top_bar;
    private RelativeLayout changeSizeLayout;
    private ImageButton backbtn;
    /**
     * The four scores are 0 until the cloud reply sets them; setData and progresslayout take them
     * in the order physical, emotional, intellectual, social.
     */
    int physical;
    int social;
    int intellectual;
    int emotional;
    Activity activity;
    ImageButton spinner1, spinner2;
    /**
     * Sign indexes from the intent (0 when absent); they index SharedData.horoscopeImages and
     * getHoroscopeAPINames(), so they must be valid positions in both arrays.
     */
    private Integer selection1;
    private Integer selection2;
    /***Localization Delegate****/
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
    /**
     * Language code sent to analytics and to the cloud function; set in onCreate.
     */
    private String savedLanguage = "";

    @Override
    public void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that resources and strings resolve in the language the
        // delegate has stored.
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    @Override
    public Context getApplicationContext() {
        // The application context and resources below both go through the delegate, so getString
        // calls, such as the chart labels, use the chosen language.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        return localizationDelegate.getResources(super.getResources());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBeforeLocaleChanged() {
    }

    @Override
    public void onAfterLocaleChanged() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener and the delegate's onCreate come before super.onCreate; keep this order
        // when editing.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The SDK is initialized before the ShareDialog is created further down.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_love_results);
        mContext = this;
        activity = this;
        savedLanguage = localizationDelegate.getLanguage(LoveResultsActivity.this).getLanguage();
        // Java's Locale reports Indonesian with the legacy code "in", so it is mapped to "id"
        // before it goes to analytics and the function call.
        if(savedLanguage.equals("in")) {
            savedLanguage = "id";
        }
        /*************Firebase Functions******************/
        mFunctions = FirebaseFunctions.getInstance();

        selection1 = getIntent().getIntExtra("selection1", 0);
        selection2 = getIntent().getIntExtra("selection2", 0);


        // findViews must run first, because every later step, the listeners included, uses the
        // looked-up views; the scroll view stays invisible until a reading arrives.
        findViews();
        mainScrollView.setVisibility(View.INVISIBLE);
        setClickListeners();
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // Restores the saved size step; textView_75 shows it as a percent label, for example
        // "%75".
        int savedFontSize = SharedData.getInstance(mContext).getSavedFontSize();
        loveResultText.setTextSize(SharedData.getTextSizes(savedFontSize));
        textView_75.setText("%" + SharedData.getInstance(mContext).getTextpercent());

        spinner1.setBackgroundResource(SharedData.horoscopeImages[selection1]);
        spinner2.setBackgroundResource(SharedData.horoscopeImages[selection2]);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // The "locked" parameter is true for non-VIP users; "you" and "partner" are the API names
        // of the two chosen signs.
        Bundle bundle = new Bundle();
        bundle.putString("language",savedLanguage);
        bundle.putBoolean("locked",!SharedData.getInstance(mContext).getIsVip());
        bundle.putString("you", SharedData.getHoroscopeAPINames()[selection1]);
        bundle.putString("partner", SharedData.getHoroscopeAPINames()[selection2]);
        mFirebaseAnalytics.logEvent("love_result_page", bundle);

        // Both banners use one shared AdRequest; VIP users get no ad requests and the banners are
        // removed from the layout.
        if (!SharedData.getInstance(mContext).getIsVip()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView1.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    mainScrollView.setPadding(0, 0, 0, mAdView.getAdSize().getHeightInPixels(mContext) + 30);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
        } else {
            mAdView.setVisibility(View.GONE);
            mAdView1.setVisibility(View.GONE);
        }

        // Started last, after the views and listeners are ready, because the callbacks write into
        // them.
        getLoveCompabilityFunction();
    }
      private void setClickListeners(){
          image_Aa.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // The overlay and the size panel are shown together, and a tap on the overlay
                  // hides both.
                  transparent_layout.setVisibility(View.VISIBLE);
                  changeSizeLayout.setVisibility(View.VISIBLE);
              }
          });
          minimizeTextSize.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // 0 shrinks and 1 enlarges; the returned value is ignored.
                  setTextSize(0);
              }
          });
          enlargeTextSize.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  setTextSize(1);
              }
          });
          transparent_layout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  changeSizeLayout.setVisibility(View.INVISIBLE);
                  transparent_layout.setVisibility(View.INVISIBLE);
              }
          });
          backbtn.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Leaves the screen and also queues the delayed HUD dismissal, so a spinner
                  // still up from a pending request does not outlive the screen.
                  onBackPressed();
                  showHideProgressHud(false);
              }
          });
          checkAgain.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  onBackPressed();
              }
          });
          facebook_share_layout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The Facebook share quotes the current reading text and links to the app's
                  // store page; nothing happens when the dialog cannot show link content.
                  ShareLinkContent linkContent = new ShareLinkContent.Builder()
                          .setQuote(loveResultText.getText().toString())
                          .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.priletix.horoscope"))
                          .build();
                  if (ShareDialog.canShow(ShareLinkContent.class)) {
                      shareDialog.show(linkContent);
                  }
              }
          });
          linear_share_layout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  Intent sendIntent = new Intent();
                  sendIntent.setAction(Intent.ACTION_SEND);
                  sendIntent.setType("text/plain");
                  // The text is the reading, a line break, "Read more:" and the app link string;
                  // the chooser title is localized.
                  sendIntent.putExtra(Intent.EXTRA_TEXT, loveResultText.getText() + newLine + "Read more:" +getString(R.string.app_link_horoscope));
                  startActivity(Intent.createChooser(sendIntent, getString(R.string.lcl_share_using)));
              }
          });
      }
      /**
       * Binds view fields to layout ids. The chart itself is looked up later in
       * radar_chart_layout, not here.
       */
      private void findViews(){
          radar_chart = findViewById(R.id.radar_chart2);
          progress_chart = findViewById(R.id.progress_chart);
          mAdView = (AdView) findViewById(R.id.adView);
          mAdView1 = (AdView) findViewById(R.id.adView1);
          loveResultText = findViewById(R.id.loveResultText);
          mainScrollView = findViewById(R.id.mainScrollView);
          txtProgress = findViewById(R.id.txtProgress);
          txtProgress1 = findViewById(R.id.txtProgress1);
          txtProgress2 = findViewById(R.id.txtProgress2);
          txtProgress3 = findViewById(R.id.txtProgress3);
          progressBar = findViewById(R.id.progressBar);
          progressBar1 = findViewById(R.id.progressBar1);
          progressBar2 = findViewById(R.id.progressBar2);
          progressBar3 = findViewById(R.id.progressBar3);
          spinner1 = findViewById(R.id.spinner1);
          spinner2 = findViewById(R.id.spinner2);
          checkAgain = findViewById(R.id.button30);
          share_layout = findViewById(R.id.share_layout_facebook);
          facebook_share_layout = findViewById(R.id.facebook_share_layout);
          linear_share_layout = findViewById(R.id.share_layout);
          linear_chart =findViewById(R.id.linear_chart);
          minimizeTextSize = findViewById(R.id.minimizeTextsize);
          enlargeTextSize = findViewById(R.id.enlargeTextsize);
          textView_75 = findViewById((R.id.textview_75));
          image_Aa = findViewById(R.id.image_Aa);
          transparent_layout = findViewById(R.id.transparent_layout);
          changeSizeLayout = findViewById(R.id.changeSize_layout);
          backbtn = findViewById(R.id.backbtn);
      }
       /*
        set progress layout
         */
    private void progresslayout (int physical, int emotional, int intellectual, int social){
        // Scores are shown as they are: the bar clamps to its own range, while the label prints
        // the raw number.
        progressBar.setProgress(physical);
        txtProgress.setText(physical + "");
        progressBar1.setProgress(emotional);
        txtProgress1.setText(emotional + "");
        progressBar2.setProgress(intellectual);
        txtProgress2.setText(intellectual  + "");
        progressBar3.setProgress(social);
        txtProgress3.setText(social + "");
    }
    /**
     * Reads the four score fields through setData, so it must only be called after the cloud reply
     * has set them.
     */
    private void radar_chart_layout(){
        chart = findViewById(R.id.radarChart2);
        chart.getDescription().setEnabled(false);
        // Animates both axes over 1400 ms when the chart is first drawn.
        chart.animateXY(1400, 1400);
        chart.setWebLineWidth(1f);
        chart.setWebColor(Color.LTGRAY);
        chart.setWebLineWidthInner(1f);
        chart.setWebColorInner(Color.LTGRAY);
        chart.setWebAlpha(100);
        // setChartView lets the marker stay inside the chart's bounds when it is drawn near an
        // edge.
        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        setData(physical,emotional,intellectual,social);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(30f);
        xAxis.setXOffset(30f);
        xAxis.setValueFormatter(new ValueFormatter() {
            // Labels follow the entry order in setData, with the average as the fifth spoke.
            private final String[] mActivities = new String[]{getString(R.string.lcl_Physical), getString(R.string.lcl_Emotional), getString(R.string.lcl_Intellectual), getString(R.string.lcl_Social), getString(R.string.lcl_average)};
            @Override
            public String getFormattedValue(float value) {
                // The axis passes the spoke index as a float; for example, 4.0 picks the average
                // label, and the modulo wraps any larger index back into the five labels.
                return mActivities[(int) value % mActivities.length];
            }
        });
        xAxis.setTextColor(Color.WHITE);
/*
YAxis
 */
        YAxis yAxis = chart.getYAxis();
        // Asks for five web levels without forcing exact label positions.
        yAxis.setLabelCount(5, false);
        yAxis.setMaxWidth(150f);
        yAxis.setTextSize(95f);
        // Fixed range of 0 to 100, the scores' range (as the progress bars), instead of an
        // auto-fit one; labels are hidden, so the scale shows only through the web lines.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);
        //legend
        Legend l = chart.getLegend();
        // There is one data set with an empty label, placed above the chart and outside its area.
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextSize(15f);
        l.setDrawInside(false);
        l.setXOffset(100f);
        l.setYOffset(100f);
        l.setXEntrySpace(100f);
        l.setYEntrySpace(100f);
        l.setTextColor(Color.WHITE);
    }
//set radar chart data
    private void setData(int physical,int emotional,int intellectual,int social) {
        // Five spokes in a fixed order that must match the x-axis labels: the four scores, then
        // their average.
        List<RadarEntry> entries1 = new ArrayList<>();
        entries1.add(new RadarEntry(physical));
        entries1.add(new RadarEntry(emotional));
        entries1.add(new RadarEntry(intellectual));
        entries1.add(new RadarEntry(social));
        // integer average of the four scores
        float average = (physical + emotional + intellectual + social) / 4;
        // The sum is divided as an int before widening; for 70, 55, 80 and 62 the sum is 267, 267
        // / 4 = 66, and the spoke shows 66.0, not 66.75.
        entries1.add(new RadarEntry(average));
        RadarDataSet set1 = new RadarDataSet(entries1,"");
        // The line and the fill use the same yellow; a fill alpha of 180 out of 255 keeps the web
        // faintly visible.
        set1.setColor(Color.parseColor("#f7be16"));
        set1.setFillColor(Color.parseColor("#f7be16"));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);
        RadarData data = new RadarData(set1);
        // Values are not drawn on the spokes, so the text color set next has no visible effect.
        data.setDrawValues(false);
        data.setValueTextColor(Color.DKGRAY);

        chart.setData(data);
        // Forces a redraw with the new data.
        chart.invalidate();
    }
    /**
     * Showing creates a HUD only when none exists, so repeated calls do not stack spinners. Hiding
     * waits 1000 ms, then dismisses and clears the field so the next show builds a new one. A user
     * can cancel the HUD by tapping, which dismisses it but leaves the field set.
     */
    private void showHideProgressHud(Boolean show) {
        if (show) {
            if(hud==null) {
                hud = KProgressHUD.create(mContext)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(mContext.getString(R.string.Localization_Loading))
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }
        } else {
            // The Handler binds to the calling thread's looper; every caller here runs on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(hud != null) {
                        hud.dismiss();
                        hud = null;
                    }
                }
            }, 1000);
        }
    }
    /*
    get love compability
     */
    private void getLoveCompabilityFunction() {
        // The HUD is shown before the call; the success path, its catch block and the failure path
        // each hide it again.
        showHideProgressHud(true);
        // Request body: the language code and the API names of both signs.
        Map<String, Object> data = new HashMap<>();
        data.put("language", savedLanguage);
        data.put("you", SharedData.getHoroscopeAPINames()[selection1]);
        data.put("partner", SharedData.getHoroscopeAPINames()[selection2]);

        mFunctions.getHttpsCallable("getLoveCompatibilityCloud")
                .call(data)
                .addOnSuccessListener(activity, new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult result) {
                        try {
                            // Expects a list whose first element is a map holding "text" and the
                            // four scores; an empty list, a missing key or a wrong type throws
                            // here or below and lands in the catch.
                            List results = (ArrayList) result.getData();
                            Map<String, Object> reading = (Map<String, Object>) results.get(0);
                            String loveResult = (String) reading.get("text");
                            Log.d("gelenLoveCompability",correctText(loveResult));
                            // Markers are first normalized to "/n", then pairs are replaced before
                            // singles; for example, "a/n/nb" becomes "a", one line separator and
                            // "b".
                            String subLoveString = correctText(loveResult).replace("/n/n",newLine).replace("/n",newLine);
                            loveResultText.setText(subLoveString);

                            // Each value must arrive as an Integer; any other boxed number, such
                            // as Long or Double, throws ClassCastException and falls into the
                            // catch.
                            physical = (int) reading.get("physical");
                            emotional = (int) reading.get("emotional");
                            intellectual = (int) reading.get("intellectual");
                            social = (int) reading.get("social");
                            progresslayout(physical,emotional,intellectual,social);
                            radar_chart_layout();
                            radar_chart_layout();
                            // Results are revealed only after the text, bars and chart are filled
                            // in.
                            mainScrollView.setVisibility(View.VISIBLE);
                            share_layout.setVisibility(View.VISIBLE);
                            showHideProgressHud(false);
                        }catch (Exception e){
                            // On a malformed reply the share row is still shown and the HUD
                            // hidden, but the scroll view with the results stays invisible.
                            share_layout.setVisibility(View.VISIBLE);
                            showHideProgressHud(false);
                            Log.d("Error",e.toString());
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A transport or function error is logged and its message shown in a short
                        // toast; the results stay hidden.
                        Log.d("Error", e.toString());
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        showHideProgressHud(false);
                    }
                });
    }
    /**
     * Order matters. "//n" becomes "/n" first, then real double newlines, then a literal
     * backslash-n, then remaining single newlines, so "a\n\nb" becomes "a/n/nb". A null text
     * throws, and the caller's catch handles it.
     */
    private String correctText(String text){
        return text.replace("//n","/n").replace("\n\n","/n/n").replace("\\n","/n").replace("\n","/n");
    }
  /**
   * enlargeOrMinimize == 1 enlarges and enlargeOrMinimize == 0 shrinks,
   * in steps of 5 within 40..125. Enlarging works only from 40
   * up to 120 and shrinking only from 45 up to 125, so 120 becomes 125 and 45 becomes 40. Any
   * other case, including sizes outside the range, re-saves the current value unchanged. Always
   * returns 0.
   */
  private int setTextSize(int enlargeOrMinimize) {
      // Example: a saved 75 with enlarge becomes 80, and the label then reads "%80".
      int savedFontSize = SharedData.getInstance(mContext).getSavedFontSize();
      if (enlargeOrMinimize == 1 && savedFontSize < 125 && savedFontSize >= 40) {
          savedFontSize += 5;
          loveResultText.setTextSize(SharedData.getTextSizes(savedFontSize));
          // Three settings are saved together: the mapped text size, the percent shown in the
          // label, and the raw step that onCreate reads back.
          SharedData.getInstance(mContext).setTextSize(SharedData.getTextSizes(savedFontSize));
          SharedData.getInstance(mContext).setTextpercent(savedFontSize);
          SharedData.getInstance(mContext).setFontSize(savedFontSize);
          textView_75.setText("%" + savedFontSize);
      }else{
          if (enlargeOrMinimize == 0) {
              if (savedFontSize <= 125 && savedFontSize > 40) {
                  savedFontSize -= 5;
              }
          }
          // This branch writes the same three settings and the label, so the display and the
          // stored values stay in step even when nothing changed.
          loveResultText.setTextSize(SharedData.getTextSizes(savedFontSize));
          SharedData.getInstance(mContext).setTextSize(SharedData.getTextSizes(savedFontSize));
          SharedData.getInstance(mContext).setTextpercent(savedFontSize);
          SharedData.getInstance(mContext).setFontSize(savedFontSize);
          textView_75.setText("%" + savedFontSize);
      }
      return 0;
  }
}
