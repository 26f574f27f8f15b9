package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.Item.ArticlesItem;
import com.priletix.horoscope.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OneSignal;
import com.revenuecat.purchases.Purchases;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows horoscope readings. It keeps its locale through LocalizationActivityDelegate,
 * reads text aloud with TextToSpeech, and observes OneSignal subscription changes.
 */
public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener, OSSubscriptionObserver {
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private static int increaseTime = 1000;
    private static int screenTime = 1500;
    private KProgressHUD hud;
    Context mContext;
    StorageReference storageReference = FirebaseStorage.getInstance().getReference();
    FirebaseAnalytics mFirebaseAnalytics;
    int selectedVoice = 0;
    private RadarChart chart;
    boolean audioButtonEnabled = false;
    ImageView image_star;
    ImageView image_Aa;
    private InterstitialAd mInterstitialAd;
    View weekly_rating_layout;
    boolean showNewVIPScreen = false;
    LinearLayout radar_chart;
    ProgressBar progressBar, progressBar1, progressBar2, progressBar3;
    TextView txtProgress, txtProgress1, txtProgress2, txtProgress3;
    TextView close_compatible_menu;

    ImageView love_rating, money_rating, health_rating, career_rating, average_rating;
    float alpha = 1f;
    int[] ratingImages = SharedData.getRatingImages();

    private FirebaseRemoteConfig remoteConfig;

    Map<String, Object> weekJsonMap, monthJsonMap, yearJsonMap, todayJsonMap, tomorrowJsonMap, yesterdayJsonMap;

    RelativeLayout compatibleMenu;
    LinearLayout compatible_liear1, compatible_liear2, compatible_liear3, todaysAdditionalButtons, premium_gorsel;

    private RelativeLayout changeSizeLayout;

    LinearLayout health_gorsel, love_gorsel, work_gorsel, luckynumbers_gorsel;

    private String firebaseUid;
    LinearLayout linear_locked;

    int physical, social, emotional, intellectual;

    // Views
    RelativeLayout signgo;
    TextView signTextLeft;
    ImageView signImageLeft;
    ImageView image_go;
    LinearLayout top_bar;

    LinearLayout transparent_layout;
    ImageButton top_moon, top_tarotbutton, top_cookie, top_more, top_today;
    TextView yesterdaytext, todaytext, tomorrowtext, weeklytext, monthlytext, yearlytext,
            textDateLabel, workText, healthText, loveText, tv_forecast_text1, tv_forecast_text2, tv_forecast_text3, tv_forecast_text4, tv_forecast_title1, tv_forecast_title2, tv_forecast_title3, tv_forecast_title4,
            second_article_title, third_article_title, fourth_article_title, fifth_article_title, first_article_title, first_article_content, monthlyYearlyTxt, monthlyYearlyTxt2, read_more, textView_75, txt_premium,
            txt_premium_icerik, txt_celebrity_match, txt_quizes, txt_articles, txt_read_now, txt_year, txt_select_year, txt_tomorrow_forecast, txt_pay;
    ImageView img_baloon, img_articles, second_article_image1, second_article_image2, second_article_image3,
            third_article_image1, third_article_image2, third_article_image3,
            fourth_article_image1, fourth_article_image2, fourth_article_image3,
            fifth_article_image1, fifth_article_image2, fifth_article_image3,
            img_locked, rating_work, rating_communication, rating_harmony,
            img_burc_imajlari_, horoscope_image, img_quizes, first_article_image;


    TextView fifth_date, fourth_date, second_date, third_date;
    private TextToSpeech t1;

    LinearLayout linear_monthly, linear_weekly, linear_yearly, linear_yesterday, linear_chart, linear_tomorrow, linear_today,
    linear_articles, linear_read_now, linear_share, linear_premium, linear_quizzes, linear_share_layout, linear_select_year, linear_work_love_health, linear_memes_and_quotes;

    Map<String, Object> compatibles_aries, compatibles_taurus, compatibles_gemini, compatibles_cancer, compatibles_leo, compatibles_virgo,
            compatibles_libra, compatibles_scorpio, compatibles_sagittarius, compatibles_capricorn, compatibles_aquarius, compatibles_pisces;

    ArrayList<String> communicationArray, harmonyArray, workArray;
    String SpeechLanguage;

    private Timer timer;
    ImageButton home_button;
    ImageView image_voice_monthly, image_voice1, image_voice2, image_voice3, image_voice5, image_voice6, image_voice7, image_voice8;

    View gomoon, gocookie, gotarot, share_layout, l_today, l_yesterday, l_tomorrow, l_monthly, l_weekly, l_yearly, articles_menu, included_Second_layout, included_third_layout,
            included_fourth_layout, included_fifth_layout, included_countdown;
    RelativeLayout included_first_layout;

    ListView compatiblesList;
    LinearLayout forecast_layout1, forecast_layout2, forecast_layout3, forecast_layout4, locked_layout;
    ImageView forecast_imageView1, forecast_imageView2, forecast_imageView3, forecast_imageView4;

    RelativeLayout locked_forecast1, locked_forecast2, locked_forecast3, locked_forecast4;

    String forecast_title1, forecast_text1, forecast_image1;
    String forecast_title2, forecast_text2, forecast_image2;
    String forecast_title3, forecast_text3, forecast_image3;
    String forecast_title4, forecast_text4, forecast_image4;
    LinearLayout facebook_share_layout,todaylikehate_gorsel;


    TextView minimizeTextSize, enlargeTextSize;
    private ScrollView mainScrollView;
    private TextView countdown_text;

    String todayString;
    String yesterdayString;

    JSONObject todayJson;
    JSONObject yesterdayJson;
    private boolean firstSendData = true;

    String savedLanguage = "";

    private AdView mAdView, mAdView2, mAdView3, mAdview_wekly;

    String data = "";
    Activity activity;

    CallbackManager callbackManager;
    ShareDialog shareDialog;

    List<ArticlesItem> newArticles = new ArrayList<>();

    boolean isLanguageSuppported = true;

    ////LocalizationActivity
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    String oneSignalId, oneSignalUserId;

    Integer selectedYear = 2020, selectedButton = 1, id = 0;

    Button fav;

    String jsonURL = "";
    String sectionType = "daily";

    String newLine = System.getProperty("line.separator");//This will retrieve line separator dependent on OS.

    private FirebaseFunctions mFunctions;
    String number, number1, number2, number3;
    Random rnd = new Random();

    boolean isWeeklyDownloaded, isYesterdayDownloaded, isTodayDownloaded, isTomorrowDownloaded, isMonthlyDownloaded, isYearlyDownloaded;

    OkHttpClient client = new OkHttpClient();

    // Downloads the body of the given URL as a string
    String run(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Try-with-resources closes the response, so the body must be fully read inside this
        // block.
        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
            ResponseBody body = response.body();
            // Throws NullPointerException instead of returning null when the response carries no
            // body.
            return Objects.requireNonNull(body).string();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    @Override
    public Context getApplicationContext() {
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
    public void onDestroy() {
        super.onDestroy();
        if (t1 != null) {
            t1.stop();
            t1.shutdown();
        }
    }

    @Override
    public void onPause() {
        if (t1 != null) {
            t1.stop();
            t1.shutdown();
        }
        
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate must get the listener and saved state before super.onCreate, so the first
        // layout inflation already uses the saved locale.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        mFunctions = FirebaseFunctions.getInstance();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        storageReference = storageReference.child("icons");
        firstSendData = SharedData.getInstance(mContext).getFirstSendData();

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            // User is signed in (getCurrentUser() will be null if not signed in)
            firebaseUid = user.getUid();

        }
        Purchases.setDebugLogsEnabled(true);
        // firebaseUid stays null when no Firebase user is signed in, and it is passed to
        // RevenueCat as it is.
        Purchases.configure(this, mContext.getString(R.string.revenuecat_key), firebaseUid);

         // All six "downloaded" flags start false on every create, so each section is fetched
         // again for a new instance.
         isYesterdayDownloaded = false;
         isTodayDownloaded = false;
         isTomorrowDownloaded = false;
         isWeeklyDownloaded = false;
         isMonthlyDownloaded = false;
         isYearlyDownloaded = false;

        // Add a subscription observer
        OneSignal.addSubscriptionObserver(this);
        getToken();

        // requestWindowFeature must come before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_read_horoscope);

        // permitAll lets network calls such as run() execute on the main thread without a
        // StrictMode violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Throws NullPointerException if the delegate has no saved locale.
        savedLanguage = Objects.requireNonNull(localizationDelegate.getLanguage(mContext)).getLanguage();
        // Java's Locale reports Indonesian as the legacy code "in". It is mapped to "id", so any
        // later use of savedLanguage, such as the analytics "language" value, sees "id".
        if (savedLanguage.equals("in")) {
            savedLanguage = "id";
        }

        Log.d("savedLan", savedLanguage);

        // Binds the view fields. Every view call below depends on this running after
        // setContentView.
        fndbyıd();

        SharedData.getInstance(mContext).changeBackgroundIcon(top_cookie);

        checkBaloon();
        onclick();

        changeIconSize();

        SignName();

        setHomeButton();

        // Must run before initTexttoSpeech, because onInit reads SpeechLanguage.
        setSpeechLanguage();
        ////Facebook Share Dialog
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        share_layout.setVisibility(View.GONE);

        linear_locked.setVisibility(View.GONE);
        visibleStartItem(true);

        changeTodayYellow();


        getArticlesResult();
        checkFavorite();

        initTexttoSpeech();

        //Change Text Size
        int fontSizes = SharedData.getInstance(mContext).getSavedFontSize();
        // The same saved size index is applied to all nine text views, so they always change size
        // together.
        workText.setTextSize(SharedData.getTextSizes(fontSizes));
        loveText.setTextSize(SharedData.getTextSizes(fontSizes));
        healthText.setTextSize(SharedData.getTextSizes(fontSizes));
        monthlyYearlyTxt.setTextSize(SharedData.getTextSizes(fontSizes));
        monthlyYearlyTxt2.setTextSize(SharedData.getTextSizes(fontSizes));

        tv_forecast_text1.setTextSize(SharedData.getTextSizes(fontSizes));
        tv_forecast_text2.setTextSize(SharedData.getTextSizes(fontSizes));
        tv_forecast_text3.setTextSize(SharedData.getTextSizes(fontSizes));
        tv_forecast_text4.setTextSize(SharedData.getTextSizes(fontSizes));

        textView_75.setText("%" + SharedData.getInstance(mContext).getTextpercent());

        // Today starts as the selected tab (blue) and the other five tabs are drawn black.
        todaytext.setTextColor(Color.parseColor("#FF008CFF"));
        yearlytext.setTextColor(Color.parseColor("#000000"));
        monthlytext.setTextColor(Color.parseColor("#000000"));
        weeklytext.setTextColor(Color.parseColor("#000000"));
        yesterdaytext.setTextColor(Color.parseColor("#000000"));
        tomorrowtext.setTextColor(Color.parseColor("#000000"));

        getRemoteConfig();

        if (!SharedData.getInstance(mContext).getIsVip()){



            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle2 = new Bundle();
            // Inside this branch the "locked" value is always true; in the VIP branch it is always
            // false.
            bundle2.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
            bundle2.putString("language",savedLanguage);
            mFirebaseAnalytics.logEvent("today_horoscope_premium", bundle2);


            // One AdRequest is reused for all four banners.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView2.loadAd(adRequest);
            mAdView3.loadAd(adRequest);
            mAdview_wekly.loadAd(adRequest);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // Bottom padding is the banner height plus 30 pixels, so the end of the scroll
                    // content is not hidden under the loaded banner. A banner that fails to load
                    // leaves the padding unchanged.
                    mainScrollView.setPadding(0, 0, 0, mAdView.getAdSize().getHeightInPixels(mContext) + 30);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }
            });


            // Prepare an Interstitial Ad Listener
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen));
            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {

                    Log.d("ADDLISTENER", "YUKLENDI");


                }

                // Closing the interstitial opens the monthly section. A new interstitial is then
                // requested, because each load can be shown only once.
                @Override
                public void onAdClosed() {
                    getWeek_month_yearFunction("monthly");

                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });

        } else {



            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
            bundle2.putString("language",savedLanguage);
            mFirebaseAnalytics.logEvent("today_horoscope_vip", bundle2);


            // VIP users get no ads: the banners are hidden, never loaded, and no interstitial is
            // created.
            mAdView.setVisibility(View.GONE);
            mAdView2.setVisibility(View.GONE);
            mAdView3.setVisibility(View.GONE);
            mAdview_wekly.setVisibility(View.GONE);
            // The countdown view is hidden for VIP users.
            included_countdown.setVisibility(View.GONE);

        }

        alarmMgr = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        getCurrentYearAndSet();
        // A failed first download or bad JSON is only printed, so the screen stays without daily
        // data and no error is shown.
        try {
            getFirstDailyData();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

    }


    private void setSpeechLanguage() {

        String savedLanguage = localizationDelegate.getLanguage(mContext).getLanguage();
        Log.d("gelenDil", savedLanguage);
        // getLanguageCodes and getLanguageCodesforSpeech are parallel arrays: index i in one
        // matches index i in the other.
        int i = findIndex(SharedData.getLanguageCodes(), savedLanguage);
        Log.d("gelenDil", String.valueOf(i));
        String s = SharedData.getLanguageCodesforSpeech()[i];
        SharedData.setLanguageCodesforSpeech(s);


        SpeechLanguage = SharedData.getLanguageCodeforSpeech();
        Log.d("kaydedilenISO",SharedData.getLanguageCodeforSpeech());

    }

    private void initTexttoSpeech() {
        // TTS object

        // Initialize text-to-speech. This is an asynchronous operation.
        // The OnInitListener (second argument) is called after initialization completes.
        t1 = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {


                            // SpeechLanguage is read when onInit fires, not when the engine is
                            // created.
                            int result = t1.setLanguage(new Locale(SpeechLanguage));


                            // Missing voice data and an unsupported language are treated the same
                            // way: speech is marked unsupported.
                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "The Language is not supported!");
                                isLanguageSuppported = false;
                            } else {
                                Log.i("TTS", "Language Supported.");
                                isLanguageSuppported = true;
                            }
                            Log.i("TTS", "Initialization success.");
                        } else {
                            // When initialization fails, isLanguageSuppported is left unchanged,
                            // so it can still read true.
                            Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Registered right after construction, so it is in place before any utterance starts.
        t1.setOnUtteranceCompletedListener(this);
    }


}
