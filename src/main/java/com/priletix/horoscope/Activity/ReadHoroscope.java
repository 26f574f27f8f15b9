/*
 * Shows the horoscope of the sign stored in SharedData across six tabs (today, yesterday,
 * tomorrow, weekly, monthly, yearly). Each tab is fetched from the "getHoroscopeCloud" callable
 * function, and the result map is cached per tab behind an is...Downloaded flag, so later taps
 * redraw from memory. A tab tap sets selectedButton, calls hideShow to switch which blocks are
 * visible, and then either fetches or replays the cached map into the same text views, progress
 * bars, radar chart and compatibility list. The screen also reads sections aloud with
 * TextToSpeech, loads articles from "getArticles", applies remote-config flags, and shows banners,
 * an interstitial and a countdown to non-VIP users, while VIP status, selected sign, font size,
 * favorite and countdown state persist in SharedData. onCreate must run findViews before any
 * method that touches a view field, and setSpeechLanguage before initTexttoSpeech, whose init
 * callback reads SpeechLanguage.
 */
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
import com.priletix.horoscope.MainActivity;
import com.priletix.horoscope.MoonForecast;
import com.priletix.horoscope.MoreActivity;
import com.priletix.horoscope.Profile;
import com.priletix.horoscope.tarot;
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
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.animation.TranslateAnimation;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareLinkContent;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.onesignal.OSSubscriptionStateChanges;
import com.priletix.horoscope.Adapters.CompatiblesAdapter;
import com.priletix.horoscope.RadarMarkerView;
import com.priletix.horoscope.data.User;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Three callback roles: the locale and utterance callbacks are empty here, while
 * onOSSubscriptionChanged stores the push user id that the token callback in getToken checks
 * before creating the user record.
 */
public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener, OSSubscriptionObserver {
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * Delay in milliseconds that changeImageAlpha uses twice: as the start delay of the fade timer
     * and as the delay after which the posted Handler cancels that timer.
     */
    private static int increaseTime = 1000;
    private static int screenTime = 1500;
    /**
     * Created lazily by showHideProgressHud(true) and set back to null when its delayed dismissal
     * runs. While it is non-null a HUD is on screen or about to be dismissed, and that is what
     * keeps a second HUD from being stacked on top.
     */
    private KProgressHUD hud;
    Context mContext;
    /**
     * Starts as the storage root at field initialization. onCreate narrows it once to the "icons"
     * child, and getForecastImage resolves every forecast image name under that folder.
     */
    StorageReference storageReference = FirebaseStorage.getInstance().getReference();
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Section of the last speech tap: 1 work, 2 love, 3 health, 4 the weekly/monthly/yearly text,
     * 5 to 8 the four forecast blocks. The click handlers assign it after setTexttoVoice returns,
     * so during that call it still holds the previous tap, which is how the toggle tells "same
     * button again" from "another button".
     */
    int selectedVoice = 0;
    private RadarChart chart;
    /**
     * Copied from the remote config key "audioButtonEnabled". While true, setTexttoVoice lets
     * every user hear speech; while false only VIP users do. It stays false until the remote fetch
     * succeeds.
     */
    boolean audioButtonEnabled = false;
    ImageView image_star;
    ImageView image_Aa;
    private InterstitialAd mInterstitialAd;
    View weekly_rating_layout;
    /**
     * Remote config flag that getRemoteConfig turns into the stored purchase layout: true stores
     * 1, which the tap handlers map to NewPurchaseActivity, and false stores 0, which maps to
     * PurchaseActivity.
     */
    boolean showNewVIPScreen = false;
    LinearLayout radar_chart;
    ProgressBar progressBar, progressBar1, progressBar2, progressBar3;
    TextView txtProgress, txtProgress1, txtProgress2, txtProgress3;
    TextView close_compatible_menu;

    ImageView love_rating, money_rating, health_rating, career_rating, average_rating;
    /**
     * Current opacity of the balloon fade. changeImageAlpha resets it to 1 on each call, and its
     * timer then moves it by 0.005 per tick.
     */
    float alpha = 1f;
    /**
     * Rating drawables indexed from 0. Weekly ratings 1 to 5 use value minus 1, and setRating maps
     * 1 to 4 onto indexes 0 to 3 and any other number onto index 4, so the array needs at least
     * five entries.
     */
    int[] ratingImages = SharedData.getRatingImages();

    private FirebaseRemoteConfig remoteConfig;

    /**
     * Cached response maps, one per tab. Each is paired with its is...Downloaded flag, and a tab
     * reads its map from here only once that flag is true; otherwise it goes to the network.
     */
    Map<String, Object> weekJsonMap, monthJsonMap, yearJsonMap, todayJsonMap, tomorrowJsonMap, yesterdayJsonMap;

    /**
     * Full compatibility list panel. The three compatibility rows and "read more" open it, the
     * close text hides it, and visibleStartItem(true) hides it before the first data arrives.
     */
    RelativeLayout compatibleMenu;
    LinearLayout compatible_liear1, compatible_liear2, compatible_liear3, todaysAdditionalButtons, premium_gorsel;

    private RelativeLayout changeSizeLayout;

    /**
     * Daily content blocks. hideShow shows them for tabs 0 to 2 and hides them for tabs 3 to 5.
     */
    LinearLayout health_gorsel, love_gorsel, work_gorsel, luckynumbers_gorsel;

    private String firebaseUid;
    /**
     * Locked panel over the tomorrow content. hideShow shows it only for non-VIP users on tab 2,
     * and the other tab taps hide it.
     */
    LinearLayout linear_locked;

    /**
     * The four scores of the last daily-type response that was parsed. progresslayout puts them on
     * the bars, and setData puts them on the radar chart, whose value axis spans 0 to 100.
     */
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
    private TextToSpeech textToSpeech;

    LinearLayout linear_monthly, linear_weekly, linear_yearly, linear_yesterday, linear_chart, linear_tomorrow, linear_today,
    linear_articles, linear_read_now, linear_share, linear_premium, linear_quizzes, linear_share_layout, linear_select_year, linear_work_love_health, linear_memes_and_quotes;

    /**
     * Per-sign maps from the last daily-type response. Each holds ratings under "compatible1",
     * "compatible2" and "compatible3", and findCompatibles selects one of them by API sign name.
     */
    Map<String, Object> compatibles_aries, compatibles_taurus, compatibles_gemini, compatibles_cancer, compatibles_leo, compatibles_virgo,
            compatibles_libra, compatibles_scorpio, compatibles_sagittarius, compatibles_capricorn, compatibles_aquarius, compatibles_pisces;

    /**
     * Twelve strings each, in the fixed order aries to pisces, built from the keys "compatible3",
     * "compatible1" and "compatible2" respectively. setCompatiblesList hands them to
     * CompatiblesAdapter next to the sign names, so that fixed order has to match
     * SharedData.getHoroscopeAPINames().
     */
    ArrayList<String> communicationArray, harmonyArray, workArray;
    /**
     * Speech locale code chosen by setSpeechLanguage and read inside the TextToSpeech init
     * callback to pick the engine language.
     */
    String SpeechLanguage;

    private Timer timer;
    ImageButton home_button;
    ImageView image_voice_monthly, image_voice1, image_voice2, image_voice3, image_voice5, image_voice6, image_voice7, image_voice8;

    /**
     * The l_ views are the tab underlines that changeTopNavigationColor recolours.
     * included_countdown is the discount countdown block, and its visibility is decided in several
     * places, last by getRemoteConfig, the today tap and hideShow.
     */
    View gomoon, gocookie, gotarot, share_layout, l_today, l_yesterday, l_tomorrow, l_monthly, l_weekly, l_yearly, articles_menu, included_Second_layout, included_third_layout,
            included_fourth_layout, included_fifth_layout, included_countdown;
    RelativeLayout included_first_layout;

    ListView compatiblesList;
    LinearLayout forecast_layout1, forecast_layout2, forecast_layout3, forecast_layout4, locked_layout;
    ImageView forecast_imageView1, forecast_imageView2, forecast_imageView3, forecast_imageView4;

    /**
     * Overlays on the four forecast blocks. findViews shows them for non-VIP users, and tapping
     * one opens the purchase screen.
     */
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
    /**
     * Loaded from SharedData in onCreate, before getToken starts. While it is true, a successful
     * token fetch with a stored push id creates the user record once and clears the stored flag.
     */
    private boolean firstSendData = true;

    /**
     * Language code sent to both cloud functions and attached to analytics events. onCreate fills
     * it and rewrites "in" to "id".
     */
    String savedLanguage = "";

    /**
     * mAdView2 is shown with the daily-type tabs, mAdView3 with monthly and yearly, and
     * mAdview_wekly with weekly. Loading mAdView also adds bottom padding to the scroll view. All
     * four are hidden for VIP users.
     */
    private AdView mAdView, mAdView2, mAdView3, mAdview_wekly;

    /**
     * Text handed to startVoice. Each makeSpeech branch fills it from that section's view before
     * speaking, and QUEUE_FLUSH makes it the only thing heard.
     */
    String speechText = "";
    Activity activity;

    CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * Filled by getArticlesResult in response order. setArticles and the five article click
     * handlers read indexes 0 to 4, so they rely on at least five entries having arrived.
     */
    List<ArticlesItem> newArticles = new ArrayList<>();

    /**
     * Set by the TextToSpeech init callback. While it is false, makeSpeech does not speak and
     * sends the user to MainActivity and the speech-data install screen instead. It stays true if
     * engine initialization itself fails.
     */
    boolean isLanguageSuppported = true;

    ////LocalizationActivity
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    /**
     * oneSignalUserId is filled by onOSSubscriptionChanged when the device becomes subscribed, and
     * then copied into SharedData.
     */
    String oneSignalId, oneSignalUserId;

    /**
     * selectedButton encodes the tab: 0 today, 1 yesterday, 2 tomorrow, 3 weekly, 4 monthly, 5
     * yearly. hideShow and the audio analytics switch on it. selectedYear is sent with monthly and
     * yearly requests, and getCurrentYearAndSet resets it to the calendar year.
     */
    Integer selectedYear = 2020, selectedButton = 1, id = 0;

    Button fav;

    String jsonURL = "";
    /**
     * Tab name set by the today, yesterday and weekly taps.
     */
    String sectionType = "daily";

    /**
     * Platform line separator. It replaces the "/n" markers in weekly, monthly and yearly texts
     * and joins the lines of the daily share text.
     */
    String newLine = System.getProperty("line.separator");//This will retrieve line separator dependent on OS.

    private FirebaseFunctions mFunctions;
    String number, number1, number2, number3;
    Random rnd = new Random();

    /**
     * One flag per tab, false until that tab's response has been stored. onCreate sets them all
     * false, so each new instance of this activity fetches every tab again on its first visit.
     */
    boolean isWeeklyDownloaded, isYesterdayDownloaded, isTodayDownloaded, isTomorrowDownloaded, isMonthlyDownloaded, isYearlyDownloaded;

    /**
     * Shared by run(), so repeated calls reuse the same client and its connection pool.
     */
    OkHttpClient client = new OkHttpClient();

    // Downloads the body of the given URL as a string
    String run(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Going through FirebasePerfOkHttpClient.execute instead of call.execute() lets Firebase
        // Performance time the request. The call is synchronous and blocks the calling thread;
        // try-with-resources closes the response once the body has been read, and requireNonNull
        // throws a NullPointerException if the response carries no body.
        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
            ResponseBody body = response.body();
            return Objects.requireNonNull(body).string();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
        // Shows the weekly, monthly and yearly tabs again; the gomoon click makes them INVISIBLE
        // before it opens the moon screen.
        linear_weekly.setVisibility(View.VISIBLE);
        linear_monthly.setVisibility(View.VISIBLE);
        linear_yearly.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through the localization delegate, so resources resolve in the
        // language the user picked in the app rather than the device default.
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    @Override
    public Context getApplicationContext() {
        // Passes the application context, and below it the resources, through the same delegate,
        // so lookups through either one follow the chosen language too.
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
        // textToSpeech is assigned in initTexttoSpeech near the end of onCreate, hence the null
        // check. shutdown releases the engine, after which the object cannot speak again.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onPause() {
        // Stops speech when the screen leaves the foreground. The engine itself is kept for when
        // the user comes back; only onDestroy shuts it down.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is registered and given the saved state before super.onCreate, and the
        // Facebook SDK is initialized before it too, so both are ready when the layout is inflated
        // further down.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        // mFunctions serves the horoscope calls; getArticlesResult fetches the same instance again
        // for its own call.
        mFunctions = FirebaseFunctions.getInstance();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Narrowed once here; every forecast image name from the responses is resolved under this
        // "icons" folder.
        storageReference = storageReference.child("icons");
        // Read before getToken is started below, because that method's completion callback decides
        // on it.
        firstSendData = SharedData.getInstance(mContext).getFirstSendData();

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            // User is signed in (getCurrentUser() will be null if not signed in)
            firebaseUid = user.getUid();

        }
        Purchases.setDebugLogsEnabled(true);
        // firebaseUid stays null when nobody is signed in, and that value is passed as the app
        // user id to Purchases.configure.
        Purchases.configure(this, mContext.getString(R.string.revenuecat_key), firebaseUid);

         // These fields start false anyway; the assignments make the fresh-start state explicit:
         // every tab fetches on its first visit in this instance.
         isYesterdayDownloaded = false;
         isTodayDownloaded = false;
         isTomorrowDownloaded = false;
         isWeeklyDownloaded = false;
         isMonthlyDownloaded = false;
         isYearlyDownloaded = false;

        // Add a subscription observer
        OneSignal.addSubscriptionObserver(this);
        // Starts the asynchronous token fetch. Its callback can run at any later point and only
        // touches SharedData and the user record, not views.
        getToken();

        // requestWindowFeature must come before setContentView or Android throws; the fullscreen
        // flag hides the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_read_horoscope);

        // Turns off every StrictMode thread check for the UI thread, so blocking work done there,
        // such as a call to run(), is not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Locale.getLanguage reports Indonesian by the legacy code "in", so it is rewritten to
        // "id" before being used in requests and analytics. requireNonNull throws if the delegate
        // returns no locale.
        savedLanguage = Objects.requireNonNull(localizationDelegate.getLanguage(mContext)).getLanguage();
        SharedData.getInstance(mContext).handOnToProgram(localizationDelegate.getLanguage(mContext));
        if (savedLanguage.equals("in")) {
            savedLanguage = "id";
        }

        Log.d("savedLan", savedLanguage);

        // findViews assigns every view field. Every step after this relies on it, and it in turn
        // relies on setContentView above.
        findViews();

        SharedData.getInstance(mContext).changeBackgroundIcon(top_cookie);

        // checkBaloon and setClickListeners only register listeners; nothing in them runs until
        // the user scrolls or taps.
        checkBaloon();
        setClickListeners();

        // changeIconSize measures the display and resizes the six top icons. SignName then writes
        // the date label and the sign image and name.
        changeIconSize();

        SignName();

        setHomeButton();

        setSpeechLanguage();
        ////Facebook Share Dialog
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // The share row and the locked panel start hidden. visibleStartItem(true) hides the main
        // content blocks until the first response arrives, and getFunction shows them again with
        // visibleStartItem(false).
        share_layout.setVisibility(View.GONE);

        linear_locked.setVisibility(View.GONE);
        visibleStartItem(true);

        changeTodayYellow();


        // Asynchronous: the article previews are filled by setArticles whenever the response
        // arrives, independently of the horoscope fetch.
        getArticlesResult();
        checkFavorite();

        // Comes after setSpeechLanguage because the engine's init callback reads SpeechLanguage.
        initTexttoSpeech();

        //Change Text Size
        int fontPercent = SharedData.getInstance(mContext).getSavedFontSize();
        // The stored percentage, for example 75, is converted by SharedData.getTextSizes into the
        // size applied to every body text view; setTextSize changes it later in steps of 5.
        workText.setTextSize(SharedData.getTextSizes(fontPercent));
        loveText.setTextSize(SharedData.getTextSizes(fontPercent));
        healthText.setTextSize(SharedData.getTextSizes(fontPercent));
        monthlyYearlyTxt.setTextSize(SharedData.getTextSizes(fontPercent));
        monthlyYearlyTxt2.setTextSize(SharedData.getTextSizes(fontPercent));

        tv_forecast_text1.setTextSize(SharedData.getTextSizes(fontPercent));
        tv_forecast_text2.setTextSize(SharedData.getTextSizes(fontPercent));
        tv_forecast_text3.setTextSize(SharedData.getTextSizes(fontPercent));
        tv_forecast_text4.setTextSize(SharedData.getTextSizes(fontPercent));

        // The label reads "%" followed by the percentage, for example "%75"; setTextSize rewrites
        // it in the same form.
        textView_75.setText("%" + SharedData.getInstance(mContext).getTextpercent());

        // Highlights the today tab text at start. changeTopNavigationColor repaints all six tabs
        // on later taps.
        todaytext.setTextColor(Color.parseColor("#FF008CFF"));
        yearlytext.setTextColor(Color.parseColor("#000000"));
        monthlytext.setTextColor(Color.parseColor("#000000"));
        weeklytext.setTextColor(Color.parseColor("#000000"));
        yesterdaytext.setTextColor(Color.parseColor("#000000"));
        tomorrowtext.setTextColor(Color.parseColor("#000000"));

        // Asynchronous. Its callback may change audioButtonEnabled, the purchase layout and the
        // countdown after the first screen is already shown.
        getRemoteConfig();

        // Non-VIP path: log the premium event, load the four banners and prepare the interstitial.
        // The VIP path below logs a different event and hides every banner and the countdown.
        if (!SharedData.getInstance(mContext).getIsVip()){



            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle2 = new Bundle();
            // "locked" is true in this branch, which runs only when getIsVip() is false; the same
            // expression gives false in the VIP branch.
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

                    // Pads the bottom of the scroll view by the banner height plus 30 px, so the
                    // end of the content can be scrolled above the banner. A banner 150 px tall
                    // gives 180 px of padding.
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
            // The interstitial is shown only from the year pickers. When it closes, onAdClosed
            // fetches the monthly section and loads the next ad, since a loaded interstitial can
            // be shown once.
            mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen));
            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {

                    Log.d("ADDLISTENER", "YUKLENDI");


                }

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


            // VIP users get no banners and no countdown block; getRemoteConfig also hides the
            // countdown again for them when it completes.
            mAdView.setVisibility(View.GONE);
            mAdView2.setVisibility(View.GONE);
            mAdView3.setVisibility(View.GONE);
            mAdview_wekly.setVisibility(View.GONE);
            included_countdown.setVisibility(View.GONE);

        }

        alarmMgr = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // Sets selectedYear and the year label before the first fetch.
        getCurrentYearAndSet();
        try {
            // Loads the today tab. isTodayDownloaded was just set false, so this goes to the
            // network.
            getFirstDailyData();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Maps the UI language onto a speech code through two parallel arrays. The index of the
     * current code in SharedData.getLanguageCodes() selects the entry at the same index in
     * getLanguageCodesforSpeech(); that entry is stored in SharedData and read back into
     * SpeechLanguage.
     */
    private void setSpeechLanguage() {

        // The local shadows the field and is read from the delegate again, before the "in" to "id"
        // rewrite, so the lookup uses the code exactly as Locale reports it.
        String savedLanguage = localizationDelegate.getLanguage(mContext).getLanguage();
        Log.d("gelenDil", savedLanguage);
        int i = findIndex(SharedData.getLanguageCodes(), savedLanguage);
        Log.d("gelenDil", String.valueOf(i));
        String speechCode = SharedData.getLanguageCodesforSpeech()[i];
        SharedData.setLanguageCodesforSpeech(speechCode);


        SpeechLanguage = SharedData.getLanguageCodeforSpeech();
        Log.d("kaydedilenISO",SharedData.getLanguageCodeforSpeech());

    }

    /**
     * Builds the engine asynchronously. textToSpeech is assigned at once, but the language and
     * isLanguageSuppported are settled only inside onInit; until then the flag keeps its initial
     * true.
     */
    private void initTexttoSpeech() {
        // TTS object

        // Initialize text-to-speech. This is an asynchronous operation.
        // The OnInitListener (second argument) is called after initialization completes.
        textToSpeech = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {


                            // The Locale is built from the speech code alone; setLanguage returns
                            // an availability code rather than throwing.
                            int result = textToSpeech.setLanguage(new Locale(SpeechLanguage));


                            // Either result marks the language unsupported, which makes makeSpeech
                            // redirect to the install screen instead of speaking.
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
                            Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Registers this activity for utterance completion. Its handler is empty, so the play/stop
        // icons change only on taps and in stopSpeech, not when a reading ends.
        textToSpeech.setOnUtteranceCompletedListener(this);
    }

    /**
     * Linear search for the first element equal to t. It returns that index, or -1 when arr is
     * null or nothing matches; {"en","de"} with "de" gives 1. A null element throws a
     * NullPointerException when reached, and a null t never matches.
     */
    public static int findIndex(String arr[], String t) {
        if (arr == null) {
            return -1;
        }
        int len = arr.length;
        int i = 0;
        while (i < len) {
            if (arr[i].equals(t)) {
                return i;
            } else {
                i = i + 1;
            }
        }
        return -1;
    }

    /**
     * Toggles speech for one section. If the engine is speaking and selectedVoice equals voice,
     * the tap stops it and turns that icon back to play. Otherwise the section's icon becomes
     * stop, the other forecast icons become play, and startVoice reads speechText. Example: love
     * (2) tapped while work (1) plays: setTexttoVoice already stopped work because 1 differs from
     * 2, so the not-speaking branch normally runs and starts love. A second tap on love finds
     * selectedVoice 2 and stops it.
     */
    private void makeSpeech(int voice) {

        // False only after the engine reported the speech language as missing or unsupported.
        if (isLanguageSuppported == true) {
            if (voice == 1) {
                if (textToSpeech.isSpeaking()) {
                    // Here the text is read inside each branch, while the other sections read it
                    // before the isSpeaking check. Either way, speechText holds this section's text
                    // before startVoice runs.
                    speechText = workText.getText().toString();

                    if (selectedVoice == 1) {
                        textToSpeech.stop();

                        image_voice1.setBackgroundResource(R.drawable.play_button3x);

                    } else {

                        image_voice1.setBackgroundResource(R.drawable.stop_button3x);
                        image_voice2.setBackgroundResource(R.drawable.play_button3x);
                        image_voice3.setBackgroundResource(R.drawable.play_button3x);
                        image_voice5.setBackgroundResource(R.drawable.play_button3x);
                        image_voice6.setBackgroundResource(R.drawable.play_button3x);
                        image_voice7.setBackgroundResource(R.drawable.play_button3x);
                        image_voice8.setBackgroundResource(R.drawable.play_button3x);

                        startVoice();
                    }

                } else {
                    speechText = workText.getText().toString();
                    image_voice1.setBackgroundResource(R.drawable.stop_button3x);
                    image_voice2.setBackgroundResource(R.drawable.play_button3x);
                    image_voice3.setBackgroundResource(R.drawable.play_button3x);
                    image_voice5.setBackgroundResource(R.drawable.play_button3x);
                    image_voice6.setBackgroundResource(R.drawable.play_button3x);
                    image_voice7.setBackgroundResource(R.drawable.play_button3x);
                    image_voice8.setBackgroundResource(R.drawable.play_button3x);
                    startVoice();

                }
            } else if (voice == 2) {
                speechText = loveText.getText().toString();
                if (textToSpeech.isSpeaking()) {
                    if (selectedVoice == 2) {
                        textToSpeech.stop();
                        image_voice2.setBackgroundResource(R.drawable.play_button3x);
                    } else {
                        image_voice1.setBackgroundResource(R.drawable.play_button3x);
                        image_voice2.setBackgroundResource(R.drawable.stop_button3x);
                        image_voice3.setBackgroundResource(R.drawable.play_button3x);

                        image_voice5.setBackgroundResource(R.drawable.play_button3x);
                        image_voice6.setBackgroundResource(R.drawable.play_button3x);
                        image_voice7.setBackgroundResource(R.drawable.play_button3x);
                        image_voice8.setBackgroundResource(R.drawable.play_button3x);


                        startVoice();
                    }

                } else {

                    image_voice1.setBackgroundResource(R.drawable.play_button3x);
                    image_voice2.setBackgroundResource(R.drawable.stop_button3x);
                    image_voice3.setBackgroundResource(R.drawable.play_button3x);

                    image_voice5.setBackgroundResource(R.drawable.play_button3x);
                    image_voice6.setBackgroundResource(R.drawable.play_button3x);
                    image_voice7.setBackgroundResource(R.drawable.play_button3x);
                    image_voice8.setBackgroundResource(R.drawable.play_button3x);

                    startVoice();
                }
            } else if (voice == 3) {
                speechText = healthText.getText().toString();
                if (textToSpeech.isSpeaking()) {
                    if (selectedVoice == 3) {
                        textToSpeech.stop();
                        image_voice3.setBackgroundResource(R.drawable.play_button3x);
                    } else {
                        image_voice3.setBackgroundResource(R.drawable.stop_button3x);
                        image_voice1.setBackgroundResource(R.drawable.play_button3x);
                        image_voice2.setBackgroundResource(R.drawable.play_button3x);
                        image_voice5.setBackgroundResource(R.drawable.play_button3x);
                        image_voice6.setBackgroundResource(R.drawable.play_button3x);
                        image_voice7.setBackgroundResource(R.drawable.play_button3x);
                        image_voice8.setBackgroundResource(R.drawable.play_button3x);


                        startVoice();
                    }

                } else {

                    image_voice3.setBackgroundResource(R.drawable.stop_button3x);
                    image_voice1.setBackgroundResource(R.drawable.play_button3x);
                    image_voice2.setBackgroundResource(R.drawable.play_button3x);

                    image_voice5.setBackgroundResource(R.drawable.play_button3x);
                    image_voice6.setBackgroundResource(R.drawable.play_button3x);
                    image_voice7.setBackgroundResource(R.drawable.play_button3x);
                    image_voice8.setBackgroundResource(R.drawable.play_button3x);

                    startVoice();
                }
                Log.i("TTS", "button clicked: " + speechText);
            } else if (voice == 5) {
                // Forecast block 1. For non-VIP users its text view holds an empty string and its
                // icon is hidden, so in practice this branch runs for VIP users.
                speechText = tv_forecast_text1.getText().toString();
                Log.d("okunan:5", "" + speechText);

                if (textToSpeech.isSpeaking()) {
                    if (selectedVoice == 5) {
                        textToSpeech.stop();
                        image_voice5.setBackgroundResource(R.drawable.play_button3x);
                    } else {
                        image_voice5.setBackgroundResource(R.drawable.stop_button3x);

                        image_voice1.setBackgroundResource(R.drawable.play_button3x);
                        image_voice2.setBackgroundResource(R.drawable.play_button3x);
                        image_voice3.setBackgroundResource(R.drawable.play_button3x);

                        image_voice6.setBackgroundResource(R.drawable.play_button3x);
                        image_voice7.setBackgroundResource(R.drawable.play_button3x);
                        image_voice8.setBackgroundResource(R.drawable.play_button3x);

                        startVoice();
                    }
                } else {
                    image_voice5.setBackgroundResource(R.drawable.stop_button3x);
                    image_voice1.setBackgroundResource(R.drawable.play_button3x);
                    image_voice2.setBackgroundResource(R.drawable.play_button3x);
                    image_voice3.setBackgroundResource(R.drawable.play_button3x);

                    image_voice6.setBackgroundResource(R.drawable.play_button3x);
                    image_voice7.setBackgroundResource(R.drawable.play_button3x);
                    image_voice8.setBackgroundResource(R.drawable.play_button3x);

                    startVoice();

                }
                Log.i("TTS", "button clicked: " + speechText);
            } else if (voice == 6) {
                speechText = tv_forecast_text2.getText().toString();
                Log.d("okunan:6", "" + speechText + "+++++");

                if (textToSpeech.isSpeaking()) {
                    if (selectedVoice == 6) {
                        textToSpeech.stop();
                        image_voice6.setBackgroundResource(R.drawable.play_button3x);

                    } else {

                        image_voice6.setBackgroundResource(R.drawable.stop_button3x);
                        image_voice1.setBackgroundResource(R.drawable.play_button3x);
                        image_voice2.setBackgroundResource(R.drawable.play_button3x);
                        image_voice3.setBackgroundResource(R.drawable.play_button3x);

                        image_voice5.setBackgroundResource(R.drawable.play_button3x);
                        image_voice7.setBackgroundResource(R.drawable.play_button3x);
                        image_voice8.setBackgroundResource(R.drawable.play_button3x);
                        startVoice();

                    }
                } else {

                    image_voice6.setBackgroundResource(R.drawable.stop_button3x);
                    image_voice1.setBackgroundResource(R.drawable.play_button3x);
                    image_voice2.setBackgroundResource(R.drawable.play_button3x);
                    image_voice3.setBackgroundResource(R.drawable.play_button3x);

                    image_voice5.setBackgroundResource(R.drawable.play_button3x);
                    image_voice7.setBackgroundResource(R.drawable.play_button3x);
                    image_voice8.setBackgroundResource(R.drawable.play_button3x);
                    startVoice();


                }
                Log.i("TTS", "button clicked: " + speechText);
            } else if (voice == 7) {
                speechText = tv_forecast_text3.getText().toString();
                Log.d("okunan:7", "" + speechText);
                if (textToSpeech.isSpeaking()) {
                    if (selectedVoice == 7) {
                        textToSpeech.stop();
                        image_voice7.setBackgroundResource(R.drawable.play_button3x);
                    } else {
                        image_voice7.setBackgroundResource(R.drawable.stop_button3x);
                        image_voice1.setBackgroundResource(R.drawable.play_button3x);
                        image_voice2.setBackgroundResource(R.drawable.play_button3x);
                        image_voice3.setBackgroundResource(R.drawable.play_button3x);

                        image_voice5.setBackgroundResource(R.drawable.play_button3x);
                        image_voice6.setBackgroundResource(R.drawable.play_button3x);
                        image_voice8.setBackgroundResource(R.drawable.play_button3x);
                        startVoice();

                    }

                } else {
                    image_voice7.setBackgroundResource(R.drawable.stop_button3x);
                    image_voice1.setBackgroundResource(R.drawable.play_button3x);
                    image_voice2.setBackgroundResource(R.drawable.play_button3x);
                    image_voice3.setBackgroundResource(R.drawable.play_button3x);

                    image_voice5.setBackgroundResource(R.drawable.play_button3x);
                    image_voice6.setBackgroundResource(R.drawable.play_button3x);
                    image_voice8.setBackgroundResource(R.drawable.play_button3x);
                    startVoice();
                }
                Log.i("TTS", "button clicked: " + speechText);
            } else if (voice == 8) {
                speechText = tv_forecast_text4.getText().toString();
                Log.d("okunan:8", "" + speechText);
                if (textToSpeech.isSpeaking()) {
                    if (selectedVoice == 8) {
                        textToSpeech.stop();
                        image_voice8.setBackgroundResource(R.drawable.play_button3x);
                    } else {

                        image_voice8.setBackgroundResource(R.drawable.stop_button3x);
                        image_voice1.setBackgroundResource(R.drawable.play_button3x);
                        image_voice2.setBackgroundResource(R.drawable.play_button3x);
                        image_voice3.setBackgroundResource(R.drawable.play_button3x);

                        image_voice5.setBackgroundResource(R.drawable.play_button3x);
                        image_voice7.setBackgroundResource(R.drawable.play_button3x);
                        image_voice6.setBackgroundResource(R.drawable.play_button3x);

                        startVoice();
                    }

                } else {
                    image_voice8.setBackgroundResource(R.drawable.stop_button3x);
                    image_voice1.setBackgroundResource(R.drawable.play_button3x);
                    image_voice2.setBackgroundResource(R.drawable.play_button3x);
                    image_voice3.setBackgroundResource(R.drawable.play_button3x);

                    image_voice5.setBackgroundResource(R.drawable.play_button3x);
                    image_voice7.setBackgroundResource(R.drawable.play_button3x);
                    image_voice6.setBackgroundResource(R.drawable.play_button3x);

                    startVoice();

                }
                Log.i("TTS", "button clicked: " + speechText);
            } else if (voice == 4) {
                // Monthly and yearly texts are split over two views by the response handling, so
                // both views are concatenated to read the whole section.
                speechText = monthlyYearlyTxt.getText().toString() + monthlyYearlyTxt2.getText().toString();

                if (textToSpeech.isSpeaking()) {
                    if (selectedVoice == 4) {
                        textToSpeech.stop();
                        // Only the weekly/monthly/yearly icon is toggled for section 4; the icons
                        // of the other sections keep whatever state they had.
                        image_voice_monthly.setBackgroundResource(R.drawable.play_button3x);
                    } else {

                        image_voice_monthly.setBackgroundResource(R.drawable.stop_button3x);
                        startVoice();
                    }

                } else {
                    image_voice_monthly.setBackgroundResource(R.drawable.stop_button3x);
                    startVoice();
                }
                Log.i("TTS", "button clicked: " + speechText);
            }
        } else {
            // Without language support, the tap opens MainActivity and then the system's
            // speech-data installation screen, one after the other.
            startActivity(new Intent(ReadHoroscope.this, MainActivity.class));
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(intent);
        }
        // Logged after every path above, including stops and the redirect. selectedButton picks
        // the event name, and any value above 4 falls through to the yearly event.
        Bundle params = new Bundle();
        params.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
        params.putString("language", savedLanguage);
        params.putInt("whichAudio", selectedVoice);
        if (selectedButton == 0) {
            mFirebaseAnalytics.logEvent("today_horoscope_audio", params);
        } else if (selectedButton == 1) {
            mFirebaseAnalytics.logEvent("yesterday_horoscope_audio", params);
        } else if (selectedButton == 2) {
            mFirebaseAnalytics.logEvent("tomorrow_horoscope_audio", params);
        } else if (selectedButton == 3) {
            mFirebaseAnalytics.logEvent("weekly_horoscope_audio", params);
        } else if (selectedButton == 4) {
            mFirebaseAnalytics.logEvent("monthly_horoscope_audio", params);
        } else {
            mFirebaseAnalytics.logEvent("yearly_horoscope_audio", params);
        }

    }

    /**
     * Gate in front of makeSpeech. The rate of 0.8 is slower than the normal 1.0. Speech plays
     * when audioButtonEnabled is true or the user is VIP; otherwise the tap opens the purchase
     * screen chosen by getPurchaseLayout: 0 for PurchaseActivity, anything else for
     * NewPurchaseActivity.
     */
    private void setTexttoVoice(int v) {

        textToSpeech.setSpeechRate((float) 0.80);
        // Another section's utterance is stopped before makeSpeech checks isSpeaking; the section
        // being read is left for makeSpeech to stop.
        if (selectedVoice != v) {
            textToSpeech.stop();
        }
        if (audioButtonEnabled == true) {
            makeSpeech(v);

        } else {

            if (SharedData.getInstance(mContext).getIsVip()) {
                makeSpeech(v);
            } else {
                if(SharedData.getInstance(mContext).getPurchaseLayout() == 0){
                    startActivity(new Intent(ReadHoroscope.this, PurchaseActivity.class));
                }
                else {

                    startActivity(new Intent(ReadHoroscope.this, NewPurchaseActivity.class));
                }

            }
        }

    }

    /**
     * QUEUE_FLUSH drops anything still playing or queued, so only speechText is heard. API 21 and
     * later use the four-argument speak with no params bundle and no utterance id; older versions
     * use the deprecated three-argument form.
     */
    @SuppressWarnings("deprecation")
    private void startVoice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int error = textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null, null);
            if (error == TextToSpeech.ERROR) {
                Log.e("TTS", "Error in converting Text to Speech!" + error);
            }
        } else {

            int error = textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
            if (error == TextToSpeech.ERROR) {
                Log.e("TTS", "Error in converting Text to Speech!");
            }
        }
    }

    /**
     * Remote values are fetched at most every 1200 s (20 minutes); inside that window
     * fetchAndActivate serves the cached values. The completion listener is scoped to this
     * activity, so it is dropped once the activity stops.
     */
    private void getRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1200)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // A failed fetch skips everything below, leaving the fields, the stored
                        // flags and the countdown as they were.
                        if (task.isSuccessful()) {
                            // "isDiscountEnabled" gates the countdown, and "leftDuration" gives
                            // its starting length in seconds.
                            boolean updated = remoteConfig.getBoolean("isDiscountEnabled");
                            int tempSeconds = (int) remoteConfig.getLong("leftDuration");
                            audioButtonEnabled = (boolean) remoteConfig.getBoolean("audioButtonEnabled");
                            boolean showFirstVipScreen = (boolean) remoteConfig.getBoolean("showPremiumFirstScreen");
                            showNewVIPScreen = (boolean) remoteConfig.getBoolean("showNewVIPScreen");
                            boolean showRateScreen = remoteConfig.getBoolean("showRateScreenCrystalAndroid");
                            Log.d("gelenRateScreen", "" + showRateScreen);


                            SharedData.getInstance(mContext).setShowRateScreenCrystal(showRateScreen);


                            SharedData.getInstance(mContext).setAudioEnabled(audioButtonEnabled);
                            Log.d("gelenAudio", "" + audioButtonEnabled);

                            if (!SharedData.getInstance(mContext).getIsVip()) {
                                // The first-start VIP screen flag is copied from remote config
                                // once, since setVIPfirstStart(false) keeps later launches from
                                // overwriting it. VIP users have the flag cleared on every
                                // completed fetch.
                                if (SharedData.getInstance(mContext).getVIPfirstStart()) {

                                    SharedData.getInstance(mContext).setShowVIPScreenFirstTime(showFirstVipScreen);
                                    SharedData.getInstance(mContext).setVIPfirstStart(false);


                                }
                            } else {
                                SharedData.getInstance(mContext).setShowVIPScreenFirstTime(false);
                            }
                            if (showNewVIPScreen) {
                                SharedData.getInstance(mContext).setPurchaseLayout(1);
                            } else {
                                SharedData.getInstance(mContext).setPurchaseLayout(0);
                            }
                            // With the discount off, the countdown is stored as finished, which
                            // sends the checks below to the hidden branch.
                            if (!updated) {
                                SharedData.getInstance(mContext).setIscountdownFinished(true);
                            }

                            // Example: discount on, nothing saved yet (diff 0) and not finished.
                            // The second branch saves leftDuration, e.g. 3600, and starts from it,
                            // showing "01:00:00". makeCountdownTimer then stores the remaining
                            // seconds on each tick, so a later launch finds diff > 0 and resumes
                            // from there.
                            int diff = SharedData.getInstance(mContext).getCountdownText();

                            // Resume a saved countdown, or start a new one from the remote duration
                            if (updated && (diff > 0) && !(SharedData.getInstance(mContext).iscountdownFinished)) {
                                included_countdown.setVisibility(View.VISIBLE);
                                makeCountdownTimer(diff);
                            } else if (!(SharedData.getInstance(mContext).iscountdownFinished)) {
                                included_countdown.setVisibility(View.VISIBLE);
                                SharedData.getInstance(mContext).setCountdownText(tempSeconds);
                                makeCountdownTimer(tempSeconds);
                                Log.d("gelenConfigAyar:", "" + audioButtonEnabled);
                            } else {
                                included_countdown.setVisibility(View.GONE);
                            }
                            // Runs last, so VIP users end with the countdown hidden whatever the
                            // branches above did.
                            if (SharedData.getInstance(mContext).getIsVip()) {
                                included_countdown.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    /**
     * Resets selectedYear and the year label to the device's current year. hideShow calls it on
     * every tab switch, so a year picked earlier does not survive a tab change.
     */
    private void getCurrentYearAndSet() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        txt_year.setText(String.valueOf(year));
        selectedYear = year;
    }

    /**
     * The day of month, 1 to 31, selects SharedData.day[day - 1] as the today button image; the
     * 15th uses day[14]. DAY_OF_MONTH is always in that range, so exactly one branch runs, and the
     * array needs 31 entries.
     */
    private void changeTodayYellow() {
        int daycurrent = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (daycurrent == 1) {
            top_today.setBackgroundResource(SharedData.day[0]);
        }else if (daycurrent == 2)
        {
            top_today.setBackgroundResource(SharedData.day[1]);
        }else if (daycurrent == 3)
        {
            top_today.setBackgroundResource(SharedData.day[2]);
        }else if (daycurrent == 4)
        {
            top_today.setBackgroundResource(SharedData.day[3]);
        }else if (daycurrent == 5)
        {
            top_today.setBackgroundResource(SharedData.day[4]);
        }else if (daycurrent == 6)
        {
            top_today.setBackgroundResource(SharedData.day[5]);
        }else if (daycurrent == 7)
        {
            top_today.setBackgroundResource(SharedData.day[6]);
        }else if (daycurrent == 8)
        {
            top_today.setBackgroundResource(SharedData.day[7]);
        }else if (daycurrent == 9)
        {
            top_today.setBackgroundResource(SharedData.day[8]);
        }else if (daycurrent == 10)
        {
            top_today.setBackgroundResource(SharedData.day[9]);
        }else if (daycurrent == 11)
        {
            top_today.setBackgroundResource(SharedData.day[10]);
        }else if (daycurrent == 12)
        {
            top_today.setBackgroundResource(SharedData.day[11]);
        }else if (daycurrent == 13)
        {
            top_today.setBackgroundResource(SharedData.day[12]);
        }else if (daycurrent == 14)
        {
            top_today.setBackgroundResource(SharedData.day[13]);
        }else if (daycurrent == 15)
        {
            top_today.setBackgroundResource(SharedData.day[14]);
        }else if (daycurrent == 16)
        {
            top_today.setBackgroundResource(SharedData.day[15]);
        }else if (daycurrent == 17)
        {
            top_today.setBackgroundResource(SharedData.day[16]);
        }else if (daycurrent == 18)
        {
            top_today.setBackgroundResource(SharedData.day[17]);
        }else if (daycurrent == 19)
        {
            top_today.setBackgroundResource(SharedData.day[18]);
        }else if (daycurrent == 20)
        {
            top_today.setBackgroundResource(SharedData.day[19]);
        }else if (daycurrent == 21)
        {
            top_today.setBackgroundResource(SharedData.day[20]);
        }else if (daycurrent == 22)
        {
            top_today.setBackgroundResource(SharedData.day[21]);
        }else if (daycurrent == 23)
        {
            top_today.setBackgroundResource(SharedData.day[22]);
        }else if (daycurrent == 24)
        {
            top_today.setBackgroundResource(SharedData.day[23]);
        }else if (daycurrent == 25)
        {
            top_today.setBackgroundResource(SharedData.day[24]);
        }else if (daycurrent == 26)
        {
            top_today.setBackgroundResource(SharedData.day[25]);
        }else if (daycurrent == 27)
        {
            top_today.setBackgroundResource(SharedData.day[26]);
        }else if (daycurrent == 28)
        {
            top_today.setBackgroundResource(SharedData.day[27]);
        }else if (daycurrent == 29)
        {
            top_today.setBackgroundResource(SharedData.day[28]);
        }else if (daycurrent == 30)
        {
            top_today.setBackgroundResource(SharedData.day[29]);
        }else if (daycurrent == 31)
        {
            top_today.setBackgroundResource(SharedData.day[30]);
        }
    }

    /**
     * Writes each score to its bar and its label. The bar draws the value against the maximum set
     * in the layout, and the label shows the raw number.
     */
    private void progresslayout(int physicalScore,int emotionalScore,int intellectualScore,int socialScore) {

        progressBar.setProgress(physicalScore);
        txtProgress.setText(physicalScore+"");
        progressBar1.setProgress(emotionalScore);
        txtProgress1.setText(emotionalScore+"");
        progressBar2.setProgress(intellectualScore);
        txtProgress2.setText(intellectualScore+"");
        progressBar3.setProgress(socialScore);
        txtProgress3.setText(socialScore+"");


    }

    /**
     * Rebuilds the radar chart from the four score fields. getFunction calls it after each network
     * response, but setFunctionfromMap does not, so a tab replayed from cache leaves the chart as
     * last drawn.
     */
    private void radar_chart_layout() {

        //CHART FORMATTING FOR RADAR CHART
        chart = findViewById(R.id.radarChart);
        chart.getDescription().setEnabled(false); //REMOVE DESCRIPTION
        // Both axes animate over 1400 ms each time the chart is rebuilt.
        chart.animateXY(1400, 1400); //ANIMATE RADAR BEFORE SHOWING

        chart.setWebLineWidth(1f);
        chart.setWebColor(Color.LTGRAY);
        chart.setWebLineWidthInner(1f);
        chart.setWebColorInner(Color.LTGRAY);
        chart.setWebAlpha(100);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);
        // Giving the marker the chart lets it keep itself within the chart's bounds when drawn.
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // Must follow the chart lookup above, since setData writes its data set into chart.
        setData(physical,emotional,intellectual,social); //POPULATE CHART




        //XAxis = LABELS AROUND THE WEB
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new ValueFormatter() {

            private final String[] mActivities = new String[]{

                    getString(R.string.lcl_Physical),
                    getString(R.string.lcl_Emotional),
                    getString(R.string.lcl_Intellectual),
                    getString(R.string.lcl_Social),
                    getString(R.string.lcl_average)};

            @Override
            public String getFormattedValue(float value) {
                // Entry positions 0 to 4 map onto the five labels in the order setData adds
                // entries. The modulo wraps larger values, e.g. 6.0 gives 6 % 5 = 1, the emotional
                // label.
                return mActivities[(int) value % mActivities.length];
            }
        });
        xAxis.setTextColor(Color.WHITE);

        //YAxis = VALUE AXIS, LABELS HIDDEN
        YAxis yAxis = chart.getYAxis();
        // Five web rings over the fixed 0 to 100 range set below; the value labels themselves are
        // switched off.
        yAxis.setLabelCount(5, false);
        yAxis.setMaxWidth(150f);
        yAxis.setTextSize(95f);
        // The value axis is fixed to 0–100, the range of the scores (as on the progress bars).
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);


        //LEGEND
        Legend l = chart.getLegend();
        // The legend sits above the chart, centred. With the data set named " ", it shows its
        // colour form and no text.
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextSize(15f);
        l.setDrawInside(false);
        l.setXEntrySpace(30f);
        l.setYEntrySpace(30f);
        l.setTextColor(Color.WHITE);
    }

    /**
     * Wires every tap on the screen. Tab taps set selectedButton before calling hideShow, because
     * hideShow switches on it; the speech taps update selectedVoice only after setTexttoVoice.
     */
    private void setClickListeners() {

        image_voice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setTexttoVoice must run before selectedVoice is updated, because it compares the
                // tapped section with the previous one; the same order holds for the other seven
                // speech buttons.
                setTexttoVoice(1);
                selectedVoice=1;
            }

        });

        image_voice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTexttoVoice(2);
                selectedVoice=2;
            }

        });
        image_voice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              setTexttoVoice(3);
                selectedVoice=3;
            }

        });
        image_voice5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTexttoVoice(5);
                selectedVoice=5;
            }

        });
        image_voice6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               setTexttoVoice(6);
                selectedVoice=6;
            }

        });
        image_voice7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              setTexttoVoice(7);
                selectedVoice=7;
            }

        });
        image_voice8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTexttoVoice(8);
                selectedVoice=8;
            }

        });
        image_voice_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTexttoVoice(4);
                selectedVoice=4;
            }

        });


        linear_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView tv_workLabel;
                // The three label views are looked up again by id; they are the same views as
                // workText, loveText and healthText.
                tv_workLabel = (TextView) findViewById(R.id.work_label);

                TextView tv_loveLabel;
                tv_loveLabel = (TextView) findViewById(R.id.love_label);
                TextView tv_healthLabel;
                tv_healthLabel = (TextView) findViewById(R.id.health_label);

                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("text/plain");
                // Plain-text share: each daily text under its localized heading, joined with the
                // platform line separator, then a fixed store link.
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.lcl_WORK) + newLine
                        + tv_workLabel.getText() + newLine + getString(R.string.lcl_LOVE) + newLine
                        + tv_loveLabel.getText() + newLine + getString(R.string.lcl_HEALTH) + newLine +
                        tv_healthLabel.getText() + newLine + "Read more: https://play.google.com/store/apps/details?id=com.priletix.horoscope");
                share.putExtra(Intent.EXTRA_SUBJECT, "Daily Horoscope");
                startActivity(Intent.createChooser(share, getString(R.string.lcl_share_using)));
            }
        });


        // each article preview opens the full article
        included_first_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                final Bundle bundle = new Bundle();
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                // Every article preview logs this same event with the VIP state and language,
                // whichever index it opens.
                mFirebaseAnalytics.logEvent("today_horoscope_article", bundle);

                Intent intent = new Intent(mContext, ReadArticleActivity.class);

                // Index 0 here and 1 to 4 in the four handlers below. The entry must already be in
                // newArticles when tapped, and getArticlesResult adds it only after its network
                // call returns.
                intent.putExtra("image1", newArticles.get(0).getImage1());
                intent.putExtra("title", newArticles.get(0).title);
                intent.putExtra("date", newArticles.get(0).date);
                intent.putExtra("text", newArticles.get(0).text);

                mContext.startActivity(intent);
            }
        });

        included_Second_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                final Bundle bundle = new Bundle();
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                mFirebaseAnalytics.logEvent("today_horoscope_article", bundle);


                Intent intent = new Intent(mContext, ReadArticleActivity.class);


                intent.putExtra("image1", newArticles.get(1).getImage1());
                intent.putExtra("title", newArticles.get(1).title);
                intent.putExtra("date", newArticles.get(1).date);
                intent.putExtra("text", newArticles.get(1).text);

                mContext.startActivity(intent);
            }
        });



        included_third_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                final Bundle bundle = new Bundle();
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                mFirebaseAnalytics.logEvent("today_horoscope_article", bundle);


                Intent intent = new Intent(mContext, ReadArticleActivity.class);


                intent.putExtra("image1", newArticles.get(2).getImage1());
                intent.putExtra("title", newArticles.get(2).title);
                intent.putExtra("date", newArticles.get(2).date);
                intent.putExtra("text", newArticles.get(2).text);

                mContext.startActivity(intent);
            }
        });

        included_fourth_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                final Bundle bundle = new Bundle();
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                mFirebaseAnalytics.logEvent("today_horoscope_article", bundle);


                Intent intent = new Intent(mContext, ReadArticleActivity.class);


                intent.putExtra("image1", newArticles.get(3).getImage1());
                intent.putExtra("title", newArticles.get(3).title);
                intent.putExtra("date", newArticles.get(3).date);
                intent.putExtra("text", newArticles.get(3).text);

                mContext.startActivity(intent);
            }
        });


        included_fifth_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                final Bundle bundle = new Bundle();
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                mFirebaseAnalytics.logEvent("today_horoscope_article", bundle);


                Intent intent = new Intent(mContext, ReadArticleActivity.class);


                intent.putExtra("image1", newArticles.get(4).getImage1());
                intent.putExtra("title", newArticles.get(4).title);
                intent.putExtra("date", newArticles.get(4).date);
                intent.putExtra("text", newArticles.get(4).text);

                mContext.startActivity(intent);
            }
        });


        signgo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The HUD appears, the next screen starts, and the hide call only schedules a
                // dismissal one second later, so the HUD stays up for about a second.
                showHideProgressHud(true);

                Intent intent = new Intent(ReadHoroscope.this, Profile.class);
                startActivity(intent);

                showHideProgressHud(false);
            }

        });


        gotarot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent = new Intent(ReadHoroscope.this, tarot.class);
                startActivity(intent);

                showHideProgressHud(false);
            }

        });

        gocookie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent = new Intent(ReadHoroscope.this, CrystalBallActivity.class);
                startActivity(intent);

                showHideProgressHud(false);
            }

        });

        gomoon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent = new Intent(ReadHoroscope.this, MoonForecast.class);
                startActivity(intent);

                // INVISIBLE rather than GONE, so the weekly, monthly and yearly tabs keep their
                // space in the row while hidden; onResume shows them again.
                linear_weekly.setVisibility(View.INVISIBLE);
                linear_monthly.setVisibility(View.INVISIBLE);
                linear_yearly.setVisibility(View.INVISIBLE);
                showHideProgressHud(false);
            }

        });


        // Today tap. The countdown is first made visible, then hideShow runs, then the stored
        // finished flag decides the countdown's final visibility. getFirstDailyData replays
        // todayJsonMap once it is cached.
        linear_today.setOnClickListener(v -> {

            selectedButton=0;
            sectionType = "daily";
            included_countdown.setVisibility(View.VISIBLE);

            hideShow();

            if(!SharedData.getInstance(mContext).iscountdownFinished )
            {included_countdown.setVisibility(View.VISIBLE);}else
            {included_countdown.setVisibility(View.GONE);}
            changeTopNavigationColor(selectedButton);

           Date d = new Date();
               // The date label uses the default locale's date style here, replacing the pattern
               // SignName wrote at start.
               DateFormat df = DateFormat.getDateInstance();
                String formattedDate = df.format(d);
                textDateLabel.setText(formattedDate);
                textDateLabel.setVisibility(View.VISIBLE);
                linear_locked.setVisibility(View.GONE);

            try {
                getFirstDailyData();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            articles_menu.setVisibility(View.VISIBLE);

        });



        linear_yesterday.setOnClickListener(v -> {
                 selectedButton=1;  sectionType = "yesterday";
                included_countdown.setVisibility(View.GONE);
                articles_menu.setVisibility(View.GONE);
                // Yesterday's date is now minus 86,400,000 ms (1000*60*60*24, which fits in an
                // int).
                Date d = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
                DateFormat df = DateFormat.getDateInstance();
                String formattedDate = df.format(d);
                textDateLabel.setText(formattedDate);
                textDateLabel.setVisibility(View.VISIBLE);
                linear_locked.setVisibility(View.GONE);
                changeTopNavigationColor(selectedButton);

                // GETTING FIREBASE ANALYTICS INSTANCE
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                // CREATING A NEW EVENT BUNDLE.
                final Bundle bundle = new Bundle();
                // ADDING A KEY-VALUE TO THE BUNDLE
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                // SENDING THE EVENT AFTER ADDING THE BUNDLE
                mFirebaseAnalytics.logEvent("yesterday_horoscope", bundle);

                // hideShow runs before the data is loaded on this tab, so the daily layout is in
                // place when the cached map or the response fills it.
                hideShow();

                try {
                    getYesterdayJson();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

        });

      linear_tomorrow.setOnClickListener(v -> {

            selectedButton=2;
            // Tomorrow tap. For non-VIP users hideShow also shows the locked panel and the banner
            // under it.
            changeTopNavigationColor(selectedButton);
            // Tomorrow's date is now plus 86,400,000 ms.
            Date d = new Date(System.currentTimeMillis() +  24 * 60 * 60 * 1000);
            DateFormat df = DateFormat.getDateInstance();
            String formattedDate = df.format(d);
            textDateLabel.setText(formattedDate);

            hideShow();
            getTomorrowHoroscope();

          // GETTING FIREBASE ANALYTICS INSTANCE
          mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
          // CREATING A NEW EVENT BUNDLE.
          final Bundle bundle = new Bundle();
          // ADDING A KEY-VALUE TO THE BUNDLE
          bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
          bundle.putString("language", savedLanguage);
          // SENDING THE EVENT AFTER ADDING THE BUNDLE
          mFirebaseAnalytics.logEvent("tomorrow_horoscope", bundle);


          // Each tomorrow tap installs the read-now listener again; setOnClickListener replaces
          // the previous one, so a single listener remains. It opens PurchaseActivity whatever the
          // stored layout.
          linear_read_now.setOnClickListener(v1 -> {

              Intent intent = new Intent(ReadHoroscope.this,PurchaseActivity.class);
              startActivity(intent);

          });


        });

        linear_weekly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fetch on the first visit, cache afterwards. On the network path the response
                // arrives after hideShow has run; on the cached path the text is set first and
                // hideShow then switches the views.
                if (!isWeeklyDownloaded) {
                    getWeek_month_yearFunction("weekly");
                } else {
                    setWeekMonthYearFromMap(weekJsonMap, "weekly");
                }
                selectedButton=3;
                sectionType = "weekly";

                hideShow();
                changeTopNavigationColor(selectedButton);


              // GETTING FIREBASE ANALYTICS INSTANCE
              mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
              // CREATING A NEW EVENT BUNDLE.
              final Bundle bundle = new Bundle();
              // ADDING A KEY-VALUE TO THE BUNDLE
              bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
              bundle.putString("language", savedLanguage);
              // SENDING THE EVENT AFTER ADDING THE BUNDLE
              mFirebaseAnalytics.logEvent("weekly_horoscope", bundle);

            }
        });

        linear_monthly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedButton=4;

                linear_locked.setVisibility(View.GONE);

                // After the first visit, monthJsonMap holds whichever year was fetched last,
                // including one picked with the year selector.
                if (!isMonthlyDownloaded) {
                    getWeek_month_yearFunction("monthly");
                } else {
                    setWeekMonthYearFromMap(monthJsonMap, "monthly");
                }

                hideShow();
                changeTopNavigationColor(selectedButton);
                // If no HUD exists, this only schedules a dismissal that finds hud null and does
                // nothing.
                showHideProgressHud(false);

                // GETTING FIREBASE ANALYTICS INSTANCE
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                // CREATING A NEW EVENT BUNDLE.
                final Bundle bundle = new Bundle();
                // ADDING A KEY-VALUE TO THE BUNDLE
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                // SENDING THE EVENT AFTER ADDING THE BUNDLE
                mFirebaseAnalytics.logEvent("monthly_horoscope", bundle);

            }
        });

        linear_yearly.setOnClickListener(v -> {

            selectedButton=5;
            linear_locked.setVisibility(View.GONE);
            hideShow();

            changeTopNavigationColor(selectedButton);


            // On this tab hideShow and the colour change come before the load, unlike the weekly
            // and monthly taps.
            if (!isYearlyDownloaded) {
                getWeek_month_yearFunction("yearly");
            } else {
                setWeekMonthYearFromMap(yearJsonMap, "yearly");
            }

            // GETTING FIREBASE ANALYTICS INSTANCE
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            // CREATING A NEW EVENT BUNDLE.
            final Bundle bundle = new Bundle();
            // ADDING A KEY-VALUE TO THE BUNDLE
            bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
            bundle.putString("language", savedLanguage);
            // SENDING THE EVENT AFTER ADDING THE BUNDLE
            mFirebaseAnalytics.logEvent("yearly_horoscope", bundle);

        });

        linear_articles.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens the full article list; the preview handlers above open a single article
                // instead.
                Intent intent = new Intent(ReadHoroscope.this, ArticlesActivity.class);
                startActivity(intent);

                // GETTING FIREBASE ANALYTICS INSTANCE
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                // CREATING A NEW EVENT BUNDLE.
                final Bundle bundle = new Bundle();
                // ADDING A KEY-VALUE TO THE BUNDLE
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                // SENDING THE EVENT AFTER ADDING THE BUNDLE
                mFirebaseAnalytics.logEvent("today_horoscope_article", bundle);

            }
        });


        txt_celebrity_match.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ReadHoroscope.this,Profile.class);

                startActivity(intent);
            }
        });
        linear_premium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ReadHoroscope.this,PurchaseActivity.class);

                startActivity(intent);
            }
        });


        home_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(ReadHoroscope.this, MainActivity.class);
                startActivity(intent);
                showHideProgressHud(false);

            }
        });

        top_today.setOnClickListener( v -> {
            showHideProgressHud(true);

            // Starts a new instance of this activity on top of the current one. It begins with
            // empty caches and fetches today again.
            Intent intent = new Intent(ReadHoroscope.this, ReadHoroscope.class);
            startActivity(intent);
            showHideProgressHud(false);

        });



        top_moon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(ReadHoroscope.this, MoonForecast.class);
                startActivity(intent);
                showHideProgressHud(false);
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                // CREATING A NEW EVENT BUNDLE.
                final Bundle bundle = new Bundle();
                // ADDING A KEY-VALUE TO THE BUNDLE
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                // SENDING THE EVENT AFTER ADDING THE BUNDLE
                mFirebaseAnalytics.logEvent("today_horoscope_moon", bundle);

            }
        });


        top_cookie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(ReadHoroscope.this, CrystalBallActivity.class);
                startActivity(intent);
                showHideProgressHud(false);
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                // CREATING A NEW EVENT BUNDLE.
                final Bundle bundle = new Bundle();
                // ADDING A KEY-VALUE TO THE BUNDLE
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                // SENDING THE EVENT AFTER ADDING THE BUNDLE
                mFirebaseAnalytics.logEvent("today_horoscope_cookie", bundle);
            }
        });



        top_tarotbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(ReadHoroscope.this, tarot.class);
                startActivity(intent);
                showHideProgressHud(false);
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                // CREATING A NEW EVENT BUNDLE.
                final Bundle bundle = new Bundle();
                // ADDING A KEY-VALUE TO THE BUNDLE
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                // SENDING THE EVENT AFTER ADDING THE BUNDLE
                mFirebaseAnalytics.logEvent("today_horoscope_tarot", bundle);

            }
        });

        top_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(ReadHoroscope.this, MoreActivity.class);
                startActivity(intent);
                showHideProgressHud(false);
            }
        });




        close_compatible_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // INVISIBLE keeps the panel's layout space; visibleStartItem(true) uses GONE for
                // the same view.
                compatibleMenu.setVisibility(View.INVISIBLE);
            }
        });
        compatible_liear1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                compatibleMenu.setVisibility(View.VISIBLE);
            }
        });
        compatible_liear2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                compatibleMenu.setVisibility(View.VISIBLE);
            }
        });
        compatible_liear3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                compatibleMenu.setVisibility(View.VISIBLE);
            }
        });


        read_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Opens the same panel as the three rows and logs an event with no parameters.
                compatibleMenu.setVisibility(View.VISIBLE);
                // GETTING FIREBASE ANALYTICS INSTANCE
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

                // SENDING THE EVENT WITHOUT PARAMETERS
                mFirebaseAnalytics.logEvent("compatibility_more_page",  null);



            }
        });

        minimizeTextSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
	            // 0 shrinks and 1 enlarges the body text by 5 percentage points; setTextSize
	            // enforces the 40 to 125 range.
	            setTextSize(0);


            }
        });


        enlargeTextSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            setTextSize(1);


            }

        });

        image_Aa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the size panel over a transparent overlay. A tap on the overlay closes
                // both.
                transparent_layout.setVisibility(View.VISIBLE);
                changeSizeLayout.setVisibility(View.VISIBLE);
            }
        });

        transparent_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeSizeLayout.setVisibility(View.INVISIBLE);
                transparent_layout.setVisibility(View.INVISIBLE);
            }
        });

        horoscope_image.setOnClickListener( v -> {

            Intent intent = new Intent(ReadHoroscope.this,Profile.class);

            startActivity(intent);

        });



        img_baloon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The balloon, shown by checkBaloon once the premium text has scrolled high,
                // brings the scroll view back to the top.
                mainScrollView.smoothScrollTo(0, 0);
            }
        });

        fav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the favorite sign; see updateFavorite for the three cases.
                updateFavorite();
            }
        });


included_countdown.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
        // Tapping the countdown opens the purchase screen chosen by the stored layout: 0 for
        // PurchaseActivity, any other value for NewPurchaseActivity. The four locked forecast
        // overlays below do the same.
        if(SharedData.getInstance(mContext).getPurchaseLayout()==0){
            Intent intent = new Intent(ReadHoroscope.this, PurchaseActivity.class);
            startActivity(intent);

        } else {
            Intent intent = new Intent(ReadHoroscope.this, NewPurchaseActivity.class);
            startActivity(intent);

        }

    }
});


        facebook_share_layout.setOnClickListener(new View.OnClickListener(){
        public void onClick(View v) {
            // Facebook share of the weekly, monthly or yearly text as a quote, with the store page
            // as the link. Nothing happens if the dialog cannot show link content.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote(monthlyYearlyTxt.getText().toString() + monthlyYearlyTxt2.getText().toString())
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.priletix.horoscope"))
                    .build();
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(content);
            }
        }
    });

    linear_share_layout.setOnClickListener(new View.OnClickListener(){
        public void onClick(View v) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // System share sheet with the same text, followed by "Read more:" and the app link
            // string resource.
            intent.putExtra(Intent.EXTRA_TEXT, monthlyYearlyTxt.getText().toString() +monthlyYearlyTxt2.getText().toString() +newLine +"Read more:" + getString(R.string.app_link_horoscope));
            startActivity(Intent.createChooser(intent, getString(R.string.lcl_share_using)));
        }
    });


        locked_forecast1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(SharedData.getInstance(mContext).getPurchaseLayout()==0){
                    Intent intent = new Intent(ReadHoroscope.this, PurchaseActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(ReadHoroscope.this, NewPurchaseActivity.class);
                    startActivity(intent);

                }

            }
        });

        locked_forecast2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(SharedData.getInstance(mContext).getPurchaseLayout()==0){
                    Intent intent = new Intent(ReadHoroscope.this, PurchaseActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(ReadHoroscope.this, NewPurchaseActivity.class);
                    startActivity(intent);

                }

            }
        });

        locked_forecast3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(SharedData.getInstance(mContext).getPurchaseLayout()==0){
                    Intent intent = new Intent(ReadHoroscope.this, PurchaseActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(ReadHoroscope.this, NewPurchaseActivity.class);
                    startActivity(intent);

                }

            }
        });

        locked_forecast4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(SharedData.getInstance(mContext).getPurchaseLayout()==0){
                    Intent intent = new Intent(ReadHoroscope.this, PurchaseActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(ReadHoroscope.this, NewPurchaseActivity.class);
                    startActivity(intent);

                }

            }
        });

    }

    ///////////////      favorite
    private void checkFavorite() {
        // The favorite is stored as a sign's API name. The selected sign index picks that name
        // from getHoroscopeAPINames(), and the button shows fav2 when they match, fav1 when they
        // differ or nothing is stored.
        Integer selectedHoroscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        String selectedHoroscopeAPIName = SharedData.getHoroscopeAPINames()[selectedHoroscope];
        if ((SharedData.getInstance(mContext).getFavoritedSign() != null) && (SharedData.getInstance(mContext).getFavoritedSign().equals(selectedHoroscopeAPIName))) {
            fav.setBackgroundResource(R.drawable.fav2);
        } else {
            fav.setBackgroundResource(R.drawable.fav1);
        }
    }

    /**
     * Keeps at most one favorite: nothing stored stores this sign; this sign stored deletes it;
     * another sign stored is replaced by this one.
     */
    private void updateFavorite() {
        Integer selectedHoroscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        String selectedHoroscopeAPIName = SharedData.getHoroscopeAPINames()[selectedHoroscope];

        if (SharedData.getInstance(mContext).getFavoritedSign() == null) {
            SharedData.getInstance(mContext).setFavoriteSign(selectedHoroscopeAPIName);
            fav.setBackgroundResource(R.drawable.fav2);
        } else if (SharedData.getInstance(mContext).getFavoritedSign().equals(selectedHoroscopeAPIName)) {

            SharedData.getInstance(mContext).deleteFavoriteSign();
            fav.setBackgroundResource(R.drawable.fav1);
        } else {
            SharedData.getInstance(mContext).setFavoriteSign(selectedHoroscopeAPIName);
            fav.setBackgroundResource(R.drawable.fav2);
        }
    }

    //////////  top navigation
    private void changeTopNavigationColor(Integer index) {

        // Each of the six tabs compares its own index with index: the matching tab gets the
        // highlight colour on both text and underline, the rest get black text on a white
        // underline. A value outside 0 to 5 leaves all six unhighlighted.
        todaytext.setTextColor(Color.parseColor(index == 0 ? "#FF008CFF" : "#000000"));
        l_today.setBackgroundColor(Color.parseColor(index == 0 ? "#FF008CFF" : "#FFFFFF"));

        yesterdaytext.setTextColor(Color.parseColor(index == 1 ? "#FF008CFF" : "#000000"));
        l_yesterday.setBackgroundColor(Color.parseColor(index == 1 ? "#FF008CFF" : "#FFFFFF"));

        tomorrowtext.setTextColor(Color.parseColor(index == 2 ? "#FF008CFF" : "#000000"));
        l_tomorrow.setBackgroundColor(Color.parseColor(index == 2 ? "#FF008CFF" : "#FFFFFF"));

        weeklytext.setTextColor(Color.parseColor(index == 3 ? "#FF008CFF" : "#000000"));
        l_weekly.setBackgroundColor(Color.parseColor(index == 3 ? "#FF008CFF" : "#FFFFFF"));

        monthlytext.setTextColor(Color.parseColor(index == 4 ? "#FF008CFF" : "#000000"));
        l_monthly.setBackgroundColor(Color.parseColor(index == 4 ? "#FF008CFF" : "#FFFFFF"));

        yearlytext.setTextColor(Color.parseColor(index == 5 ? "#FF008CFF" : "#000000"));
        l_yearly.setBackgroundColor(Color.parseColor(index == 5 ? "#FF008CFF" : "#FFFFFF"));


    }

    /**
     * Year picker used by the weekly and monthly tabs, offering 2018 to 2020. Row index 0 to 2
     * sets both the label and selectedYear. VIP users fetch the monthly text right away. For other
     * users a loaded interstitial is shown first and the fetch is left to its onAdClosed handler
     * from onCreate; without a loaded ad the fetch runs at once.
     */
    private void changeYearForMonthly() {
        ArrayList years = new ArrayList<String>() {{
            add("2018");
            add("2019");
            add("2020");
        }};
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ReadHoroscope.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    ReadHoroscope.this.txt_year.setText("2018");
                    selectedYear = 2018;

                } else if (options1 == 1) {
                    ReadHoroscope.this.txt_year.setText("2019");
                    selectedYear = 2019;

                } else if (options1 == 2) {
                    ReadHoroscope.this.txt_year.setText("2020");
                    selectedYear = 2020;
                }

                if (SharedData.getInstance(mContext).getIsVip()) {
                    getWeek_month_yearFunction("monthly");
                    return;
                }

                // isLoaded is false while the first load is still running or after a failed load,
                // and then the text is fetched without an ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();//showgoogleInterstitial
                } else {
                    getWeek_month_yearFunction("monthly");
                }
            }
        }).setTitleText(mContext.getString(R.string.lcl_select_year))
                .setCancelText(mContext.getString(R.string.lcl_Cancel))
                .setSubmitText(mContext.getString(R.string.localization_confirm))
                .build();

        // One picker column filled from years; onOptionsSelect receives the chosen row of that
        // column as options1.
        pvOptions.setPicker(years);
        pvOptions.show();
    }

    /**
     * Same flow as the monthly picker for the yearly tab, offering 2017 to 2020 as row indexes 0
     * to 3.
     */
    private void changeYearForYearly() {
        ArrayList years = new ArrayList<String>() {{
            add("2017");
            add("2018");
            add("2019");
            add("2020");
        }};
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ReadHoroscope.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    ReadHoroscope.this.txt_year.setText("2017");
                    selectedYear = 2017;

                } else if (options1 == 1) {
                    ReadHoroscope.this.txt_year.setText("2018");
                    selectedYear = 2018;

                } else if (options1 == 2) {
                    ReadHoroscope.this.txt_year.setText("2019");
                    selectedYear = 2019;

                } else if (options1 == 3) {
                    ReadHoroscope.this.txt_year.setText("2020");
                    selectedYear = 2020;

                }

                // VIP users skip the ad and fetch the yearly text for the chosen year at once.
                if (SharedData.getInstance(mContext).getIsVip()) {
                    getWeek_month_yearFunction("yearly");
                    return;
                }

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();//showgoogleInterstitial
                } else {
                    getWeek_month_yearFunction("yearly");
                }
            }
        }).setTitleText(mContext.getString(R.string.lcl_select_year))
                .setCancelText(mContext.getString(R.string.lcl_Cancel))
                .setSubmitText(mContext.getString(R.string.localization_confirm))
                .build();

        pvOptions.setPicker(years);
        pvOptions.show();
    }

    /**
     * Looks up every view field. Forecast blocks and article previews reuse ids inside each
     * included layout, so those are searched from their own parent view; a plain findViewById
     * would return the first match on the whole screen.
     */
    private void findViews(){

        txt_select_year = findViewById(R.id.txt_select_year);
        txt_year = findViewById(R.id.txt_year);
        txt_pay = findViewById(R.id.txt_pay);
        txt_premium = findViewById(R.id.txt_premium);
        txt_articles = findViewById(R.id.txt_articles);
        txt_celebrity_match = findViewById(R.id.txt_burc_imajlari);
        txt_quizes = findViewById(R.id.txt_quizes);
        txt_premium_icerik = findViewById(R.id.txt_premium_icerik);
        signTextLeft = findViewById(R.id.horoscope_text);
        txt_tomorrow_forecast=findViewById(R.id.txt_tomorrow_forecast);
        txt_read_now=findViewById(R.id.txt_read_now);

        txtProgress = findViewById(R.id.txtProgress);
        txtProgress1 = findViewById(R.id.txtProgress1);
        txtProgress2 = findViewById(R.id.txtProgress2);
        txtProgress3 = findViewById(R.id.txtProgress3);

        image_go = findViewById(R.id.image_go);
        image_star = findViewById(R.id.image_star);
        img_articles = findViewById(R.id.img_articles);
        img_burc_imajlari_ = findViewById(R.id.img_burc_imajlari);
        img_quizes = findViewById(R.id.img_quizes);
        premium_gorsel = findViewById(R.id.premium_gorsel);
        // signgo is the tappable sign area that opens Profile.
        signgo = findViewById(R.id.gosign);

        //Buton
        home_button = findViewById(R.id.img_btn_home);
        horoscope_image = findViewById(R.id.horoscope_image);
        img_locked = findViewById(R.id.img_locked);

        top_today = findViewById(R.id.top_today);
        top_moon = findViewById(R.id.top_moon);
        top_cookie = findViewById(R.id.top_cookie);
        top_tarotbutton = findViewById(R.id.top_tarot);
        top_more = findViewById(R.id.top_more);

        //Tab TextView
        todaytext = findViewById(R.id.todaytext);
        tomorrowtext = findViewById(R.id.tomorrowtext);
        monthlytext = findViewById(R.id.monthlytext);
        yearlytext = findViewById(R.id.yearlytext);
        weeklytext = findViewById(R.id.weeklytext);
        yesterdaytext = findViewById(R.id.yesterdaytext);
        linear_premium = findViewById(R.id.linear_premium);

        fav = findViewById(R.id.fav);
        gotarot = findViewById(R.id.gotarot);
        gocookie = findViewById(R.id.gocookie);
        gomoon = findViewById(R.id.gomoon);

        top_bar = findViewById(R.id.top_bar);
        progressBar = findViewById(R.id.progressBar);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar3 = findViewById(R.id.progressBar3);

        linear_today = findViewById(R.id.linear_today);
        linear_monthly = findViewById(R.id.linear_monthly);
        linear_weekly = findViewById(R.id.linear_weekly);
        linear_yesterday = findViewById(R.id.linear_yesterday);
        linear_yearly = findViewById(R.id.linear_Yearly);
        linear_tomorrow = findViewById(R.id.linear_tomorrow);
        linear_share = findViewById(R.id.linear_share);

        linear_articles = findViewById(R.id.linear_articles);
        linear_memes_and_quotes = findViewById(R.id.linear_memes_and_quotes);
        linear_quizzes = findViewById(R.id.linear_quizzes);
        linear_locked = findViewById(R.id.linear_locked);
        linear_work_love_health = findViewById(R.id.linear_work_love_health);

        linear_read_now = findViewById(R.id.linear_read_now);

        radar_chart = findViewById(R.id.radar_chart);
        linear_chart = findViewById(R.id.linear_chart);
        l_today = findViewById(R.id.l_today);
        l_yesterday = findViewById(R.id.l_yesterday);
        l_weekly = findViewById(R.id.l_weekly);
        l_monthly = findViewById(R.id.l_monthly);
        l_yearly = findViewById(R.id.l_yearly);
        l_tomorrow = findViewById(R.id.l_tomorrow);
        linear_select_year = findViewById(R.id.linear_select_year);

        monthlyYearlyTxt = findViewById(R.id.monthlyYearlyTxt);
        monthlyYearlyTxt2 = findViewById(R.id.monthlyYearlyTxt2);

        work_gorsel = findViewById(R.id.work_gorsel);
        love_gorsel = findViewById(R.id.love_gorsel);
        health_gorsel = findViewById(R.id.health_gorsel);
        todaylikehate_gorsel = findViewById(R.id.todaylikehate_gorsel);
        luckynumbers_gorsel = findViewById(R.id.luckynumbers_gorsel);

        textDateLabel = findViewById(R.id.textDate);

        todaysAdditionalButtons = findViewById(R.id.todaysAdditionalButtons);

        // Same id as horoscope_image above, so both fields refer to one view.
        signImageLeft = findViewById(R.id.horoscope_image);

        mAdView = findViewById(R.id.adView);
        mAdView2 = findViewById(R.id.adView2);
        mAdView3 = findViewById(R.id.adView3);
        mAdview_wekly = findViewById(R.id.adView_weekly);


        mainScrollView = findViewById(R.id.mainScrollView);
        compatiblesList = findViewById(R.id.compatibles_list);

        close_compatible_menu = findViewById(R.id.close_compatibles_menu);

        compatibleMenu = findViewById(R.id.compatable_menu);
        compatible_liear1 = findViewById(R.id.compatibles_linear1);
        compatible_liear2 = findViewById(R.id.compatibles_linear2);
        compatible_liear3 = findViewById(R.id.compatibles_linear3);

        read_more = findViewById(R.id.txt_read_more);

        rating_work = findViewById(R.id.img_rating1);
        rating_harmony = findViewById(R.id.img_rating2);
        rating_communication = findViewById(R.id.img_rating3);
        img_baloon = findViewById(R.id.img_baloon);

        included_first_layout = findViewById(R.id.first_layout_item);
        included_Second_layout = findViewById(R.id.second_layout_item);
        included_third_layout = findViewById(R.id.third_layout_item);
        included_fourth_layout = findViewById(R.id.fourth_layout_item);
        included_fifth_layout = findViewById(R.id.fifth_layout_item);

        //Articles
        first_article_content = findViewById(R.id.first_article_content);
        first_article_title = findViewById(R.id.first_article_title);

        // The second and fourth previews share one item layout and the third and fifth another,
        // hence the two id sets used below.
        second_article_title = included_Second_layout.findViewById(R.id.linear_item_article_title);
        third_article_title = included_third_layout.findViewById(R.id.three_item_article_title);
        fourth_article_title = included_fourth_layout.findViewById(R.id.linear_item_article_title);
        fifth_article_title = included_fifth_layout.findViewById(R.id.three_item_article_title);

        second_date = included_Second_layout.findViewById(R.id.linear_article_date);
        third_date = included_third_layout.findViewById(R.id.three_of_item_article_date);
        fourth_date = included_fourth_layout.findViewById(R.id.linear_article_date);
        fifth_date = included_fifth_layout.findViewById(R.id.three_of_item_article_date);

        first_article_image = findViewById(R.id.first_article_image);

        second_article_image1 = included_Second_layout.findViewById(R.id.linear_1_article_image);
        second_article_image2 = included_Second_layout.findViewById(R.id.linear_2_article_image);
        second_article_image3 = included_Second_layout.findViewById(R.id.linear_3_article_image);

        third_article_image1 = included_third_layout.findViewById(R.id.three_of_1_article_image);
        third_article_image2 = included_third_layout.findViewById(R.id.three_of_2_article_image);
        third_article_image3 = included_third_layout.findViewById(R.id.three_of_3_article_image);

        fourth_article_image1 = included_fourth_layout.findViewById(R.id.linear_1_article_image);
        fourth_article_image2 = included_fourth_layout.findViewById(R.id.linear_2_article_image);
        fourth_article_image3 = included_fourth_layout.findViewById(R.id.linear_3_article_image);

        fifth_article_image1 = included_fifth_layout.findViewById(R.id.three_of_1_article_image);
        fifth_article_image2 = included_fifth_layout.findViewById(R.id.three_of_2_article_image);
        fifth_article_image3 = included_fifth_layout.findViewById(R.id.three_of_3_article_image);

        //SettingTextSize
        minimizeTextSize = findViewById(R.id.minimizeTextsize);
        enlargeTextSize = findViewById(R.id.enlargeTextsize);
        textView_75 = findViewById(R.id.textview_75);

        transparent_layout = findViewById(R.id.transparent_layout);
        changeSizeLayout = findViewById(R.id.changeSize_layout);
        image_Aa = findViewById(R.id.image_Aa);

        // These are the views that getFunction and setFunctionfromMap write through findViewById
        // and that the daily share handler reads.
        workText = findViewById(R.id.work_label);
        loveText = findViewById(R.id.love_label);
        healthText = findViewById(R.id.health_label);


        articles_menu = findViewById(R.id.articles_menu);
        weekly_rating_layout = findViewById(R.id.weekly_rating_layout);

        locked_layout = findViewById(R.id.locked_layout);

        //Rating images
        average_rating = findViewById(R.id.average_rating);
        love_rating = findViewById(R.id.love_rating);
        money_rating = findViewById(R.id.money_rating);
        career_rating = findViewById(R.id.career_rating);
        health_rating = findViewById(R.id.health_rating);


        facebook_share_layout = findViewById(R.id.facebook_share_layout);
        //Facebook Layout
        included_countdown = findViewById(R.id.included_countdown);
        linear_share_layout = findViewById(R.id.share_layout);
        share_layout = findViewById(R.id.share_layout_facebook);

        //Countdown
        countdown_text = findViewById(R.id.countdown_text);

        image_voice1 = findViewById(R.id.image_voice1);
        image_voice2 = findViewById(R.id.image_voice2);
        image_voice3 = findViewById(R.id.image_voice3);
        image_voice_monthly = findViewById(R.id.image_voice_monthly);
        image_voice5 = findViewById(R.id.image_voice5);
        image_voice6 = findViewById(R.id.image_voice6);
        image_voice7 = findViewById(R.id.image_voice7);
        image_voice8 = findViewById(R.id.image_voice8);


        forecast_layout1 = findViewById(R.id.forecast1_layout);
        forecast_layout2 = findViewById(R.id.forecast2_layout);
        forecast_layout3 = findViewById(R.id.forecast3_layout);
        forecast_layout4 = findViewById(R.id.forecast4_layout);

        // The four forecast layouts are the same included item, so each title, text, image and
        // lock is looked up from its own layout.
        tv_forecast_title1 = forecast_layout1.findViewById(R.id.forecast_title);
        tv_forecast_title2 = forecast_layout2.findViewById(R.id.forecast_title);
        tv_forecast_title3 = forecast_layout3.findViewById(R.id.forecast_title);
        tv_forecast_title4 = forecast_layout4.findViewById(R.id.forecast_title);

        tv_forecast_text1 = forecast_layout1.findViewById(R.id.forecast_text);
        tv_forecast_text2 = forecast_layout2.findViewById(R.id.forecast_text);
        tv_forecast_text3 = forecast_layout3.findViewById(R.id.forecast_text);
        tv_forecast_text4 = forecast_layout4.findViewById(R.id.forecast_text);

        forecast_imageView1 = forecast_layout1.findViewById(R.id.forecast_imageView);
        forecast_imageView2 = forecast_layout2.findViewById(R.id.forecast_imageView);
        forecast_imageView3 = forecast_layout3.findViewById(R.id.forecast_imageView);
        forecast_imageView4 = forecast_layout4.findViewById(R.id.forecast_imageView);

        locked_forecast1 = forecast_layout1.findViewById(R.id.locked_forecast);
        locked_forecast2 = forecast_layout2.findViewById(R.id.locked_forecast);
        locked_forecast3 = forecast_layout3.findViewById(R.id.locked_forecast);
        locked_forecast4 = forecast_layout4.findViewById(R.id.locked_forecast);

        // VIP users see the forecasts unlocked and get the voice buttons
        locked_forecast1.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.GONE:View.VISIBLE);
        locked_forecast2.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.GONE:View.VISIBLE);
        locked_forecast3.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.GONE:View.VISIBLE);
        locked_forecast4.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.GONE:View.VISIBLE);

        image_voice5.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
        image_voice6.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
        image_voice7.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
        image_voice8.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
    }

    private void setData(int physicalScore, int emotionalScore, int intellectualScore, int socialScore) {

        // Integer division: 70, 55, 80 and 61 sum to 266, giving an average of 66.
        int average = (physicalScore + emotionalScore + intellectualScore + socialScore)/4;

        ArrayList<RadarEntry> entries = new ArrayList<>();

        // Entries go in the order the x-axis formatter labels them: physical, emotional,
        // intellectual, social, average.
        entries.add(new RadarEntry(physicalScore));
        entries.add(new RadarEntry(emotionalScore));
        entries.add(new RadarEntry(intellectualScore));
        entries.add(new RadarEntry(socialScore));
        entries.add(new RadarEntry(average));


        // The data set is named " ", so the legend shows a colour with no text.
        RadarDataSet set1 = new RadarDataSet(entries, " ");
        set1.setColor(Color.parseColor("#f7be16"));
        set1.setFillColor(Color.parseColor("#f7be16"));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);

        // Point values are not printed on the chart.
        data.setDrawValues(false);

        data.setValueTextColor(Color.DKGRAY);

        chart.setData(data);
        chart.invalidate();



    }

    // Diagonal screen size in inches
    private double getInches(){

        // Diagonal from the pixel counts and the physical dpi on each axis. At 1080 × 1920 px and
        // 420 dpi the sides are 2.571 in and 4.571 in; their squares 6.61 and 20.90 sum to 27.51,
        // whose root is 5.24 in.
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
     * Gives the home button and the five top buttons one square size so all six fit across the
     * width. Screens under 4 in use padding 20, under 5 in 30, under 6 in 48, larger ones 56; the
     * size is (width − 6 × padding) / 6. A 1080 px wide, 5.24 in screen gives (1080 − 288) / 6 =
     * 132 px.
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

        // getInches is recomputed for each test; the display does not change between them, so the
        // result is the same each time.
        if (getInches()< 4){


            changedPadding = 20;

        }else if (getInches()<5){

            changedPadding = 30;


        }else if (getInches() < 6){

            changedPadding = 48;


        }else{

            changedPadding = 56;


        }

        int newImageSize = (width-(changedPadding*6))/6;

        Log.d("hesaplanan width:", String.valueOf(newImageSize));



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

        // requestLayout makes each view pick up its changed layout params.
        home_button.requestLayout();


        top_today.requestLayout();
        top_moon.requestLayout();
        top_tarotbutton.requestLayout();
        top_cookie.requestLayout();
        top_more.requestLayout();


    }

    /**
     * Sets the home button, the sign image and the sign name from the stored sign index. hideShow
     * calls it on each tab switch, so a sign changed elsewhere shows up on the next tap.
     */
    private void changeImageAndName(){

        home_button.setBackgroundResource(SharedData.horoscopeImages[SharedData.getInstance(mContext).getSelectedHoroscope()]);
        horoscope_image.setBackgroundResource(SharedData.horoscopeImages[SharedData.getInstance(mContext).getSelectedHoroscope()]);
        signTextLeft.setText(SharedData.horoscopeNames[SharedData.getInstance(mContext).getSelectedHoroscope()]);


    }

    /**
     * show true creates the HUD only if none exists, so repeated calls do not stack. show false
     * schedules dismissal 1000 ms later on a Handler for the calling thread's looper. If show true
     * comes within that second, no new HUD is made, and the pending dismissal closes the existing
     * one.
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

            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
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
     * Scrolls to the top, then fetches today or replays todayJsonMap, depending on the flag that
     * getFunction sets after a successful parse.
     */
    private void getFirstDailyData() throws IOException, JSONException {


        mainScrollView.smoothScrollTo(0,0);




        if (isTodayDownloaded ==false){

            getFunction("daily");

        }else{

            setFunctionfromMap(todayJsonMap,"daily");
            Log.d("gelenJson", String.valueOf(todayJsonMap));

        }

    }

    private void getYesterdayJson() throws IOException, JSONException {

        mainScrollView.smoothScrollTo(0,0);
        // Only the today tab shows the articles menu, so it is hidden before yesterday's data is
        // loaded or replayed.
        articles_menu.setVisibility(View.GONE);


        if (isYesterdayDownloaded ==false){

            getFunction("yesterday");

        }else{

            setFunctionfromMap(yesterdayJsonMap, "yesterday");

        }

    }

    private void getTomorrowHoroscope(){

        // Same pattern for tomorrow: scroll up, hide the articles menu, then fetch or replay
        // tomorrowJsonMap.
        mainScrollView.smoothScrollTo(0,0);
        articles_menu.setVisibility(View.GONE);



        if (isTomorrowDownloaded==false){


            getFunction("tomorrow");

        }else{

            setFunctionfromMap(tomorrowJsonMap, "tomorrow");

        }




    }

    public void SignName(){
        // Two-digit day, full month name, four-digit year, then the short weekday, in the default
        // locale. The today, yesterday and tomorrow taps later overwrite this label with
        // DateFormat's default style.
        String pattern = "dd MMMM yyyy, E";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        final Date date_now = new Date();
        String formattedDate = dateFormat.format(date_now);

        // Same view as textDateLabel.
        TextView textDate = (TextView) findViewById(R.id.textDate);
        textDate.setText(formattedDate);


        signImageLeft.setBackgroundResource(SharedData.horoscopeImages[SharedData.getInstance(mContext).getSelectedHoroscope()]);
        signTextLeft.setText(SharedData.horoscopeNames[SharedData.getInstance(mContext).getSelectedHoroscope()]);
        home_button.setBackgroundResource(SharedData.horoscopeImages[SharedData.getInstance(mContext).getSelectedHoroscope()]);


    }

    /**
     * Stops any speech and resets the work, love, health and weekly/monthly/yearly icons to play.
     */
    private void stopSpeech(){

        textToSpeech.stop();
        image_voice1.setBackgroundResource(R.drawable.play_button3x);
        image_voice2.setBackgroundResource(R.drawable.play_button3x);
        image_voice3.setBackgroundResource(R.drawable.play_button3x);
        image_voice_monthly.setBackgroundResource(R.drawable.play_button3x);

    }

    /**
     * Switches visible blocks for selectedButton. 0 and 1 show the daily layout; 2 shows the same
     * layout plus, for non-VIP users, the locked panel; 3 shows the weekly text and rating row; 4
     * and 5 show the two-part text with the year selector. Every call also resets the year,
     * refreshes the sign image and name, and stops speech. Callers set selectedButton first.
     */
    public void hideShow()  {

        getCurrentYearAndSet();
        changeImageAndName();

        if (selectedButton==0||selectedButton==1){

            image_voice_monthly.setVisibility(View.GONE);
            // Stopping on each switch keeps the previous tab's text from being read over the new
            // one.
            stopSpeech();

            forecast_layout1.setVisibility(View.VISIBLE);
            forecast_layout2.setVisibility(View.VISIBLE);
            forecast_layout3.setVisibility(View.VISIBLE);
            forecast_layout4.setVisibility(View.VISIBLE);
            share_layout.setVisibility(View.GONE);
            mAdview_wekly.setVisibility(View.GONE);
            mAdView3.setVisibility(View.GONE);
            weekly_rating_layout.setVisibility(View.GONE);

            // Scrolls to the top so the new tab's content starts in view.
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


            // Daily-type tabs carry mAdView2 only for non-VIP users.
            if (SharedData.getInstance(mContext).getIsVip()){

                mAdView2.setVisibility(View.GONE);

            }else{

                mAdView2.setVisibility(View.VISIBLE);

            }



        }else if(selectedButton==2||selectedButton==3||selectedButton==4||selectedButton==5 ){

            stopSpeech();
            // The countdown is hidden on tabs 2 to 5; for tab 0 the today tap decides it, and the
            // yesterday tap hides it itself.
            included_countdown.setVisibility(View.GONE);


            if (selectedButton==2){

                if (SharedData.getInstance(mContext).getIsVip()){

                    linear_locked.setVisibility(View.GONE);
                    locked_layout.setVisibility(View.GONE);

                }else{

                    // Non-VIP users see tomorrow's blocks under the locked panel, with the banner
                    // below.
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

                // Tabs 3 to 5 show text instead of forecast blocks, plus the share row and the
                // year selector; the branches below then adjust per tab.
                forecast_layout1.setVisibility(View.GONE);
                forecast_layout2.setVisibility(View.GONE);
                forecast_layout3.setVisibility(View.GONE);
                forecast_layout4.setVisibility(View.GONE);

                share_layout.setVisibility(View.VISIBLE);
                articles_menu.setVisibility(View.GONE);
                linear_select_year.setVisibility(View.VISIBLE);




                // Weekly uses only the first text view and the rating row; monthly and yearly use
                // both text views.
                if (selectedButton==3){

                    image_voice_monthly.setVisibility(View.VISIBLE);
                    mAdView3.setVisibility(View.GONE);
                    linear_locked.setVisibility(View.GONE);
                    linear_chart.setVisibility(View.GONE);
                    mAdview_wekly.setVisibility(View.VISIBLE);

                    mAdView2.setVisibility(View.GONE);
                    weekly_rating_layout.setVisibility(View.VISIBLE);

                    // The year selector, made visible above for tabs 3 to 5, is hidden again for
                    // weekly.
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

                    // Decides the weekly banner last: hidden for VIP users, shown for others,
                    // whatever was set above.
                    if (SharedData.getInstance(mContext).getIsVip()){

                        mAdview_wekly.setVisibility(View.GONE);


                    }else{

                        mAdview_wekly.setVisibility(View.VISIBLE);

                    }

                    // The year label gets a new listener on each switch. setOnClickListener
                    // replaces the old one, so weekly and monthly open the month picker and yearly
                    // the year picker.
                    txt_year.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            changeYearForMonthly();
                        }
                    });

                }else if(selectedButton==4){

                    // Monthly shows both text views, the year selector and mAdView3; the daily
                    // blocks and the weekly rating row are hidden.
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

                    // Yearly switches the label to the four-year picker; the rest of this branch
                    // matches monthly.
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
     * Resolves name under the given reference to a download URL, then loads that URL into
     * imageView with Glide. Both steps are asynchronous, so images fill in independently of each
     * other and of the text.
     */
    private void getForecastImage(StorageReference storageReference, final ImageView imageView,String name){

        storageReference.child(name).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {

                Log.d("gelenUri", String.valueOf(uri));
                // Glide is scoped to this activity and throws for a destroyed one, so the load
                // is dropped if the activity is destroyed before the URL arrives.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())
                    Glide.with(ReadHoroscope.this).load(uri).into(imageView);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                Log.d("StorageError", e.getMessage());
                // A failed lookup shows the storage error text to the user as a toast.
                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();

            }
        });



    }

    /**
     * Calls "getHoroscopeCloud" with the language, the sign's API name, the section and the device
     * time zone id, for example "Europe/London". The response is a list whose first element is the
     * section map. The map is cached before parsing, but the downloaded flag is set only after
     * every view is filled, so a parse failure leaves the tab to be fetched again on its next
     * visit.
     */
    private void getFunction(String section){
        showHideProgressHud(true);
        Integer horoscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        String timeZone = java.util.TimeZone.getDefault().getID();
        Map<String, Object> data = new HashMap<>();
        data.put("language", savedLanguage);
        data.put("sign", SharedData.getHoroscopeAPINames()[horoscope]);
        data.put("section", section);
        data.put("timeZone", timeZone);
        mFunctions.getHttpsCallable("getHoroscopeCloud")
                .call(data)
                .addOnSuccessListener(activity, new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {

                        try{
                            // Unchecked casts: a response of another shape throws
                            // ClassCastException, which ends in the catch below.
                            ArrayList<Map> result = (ArrayList<Map>)httpsCallableResult.getData();
                            final Map<String, Object> resultMap = (Map<String, Object>) result.get(0);
                            if (section.equals("daily")){
                                todayJsonMap = resultMap;
                            }
                            if (section.equals("yesterday")){
                                yesterdayJsonMap = resultMap;
                            }
                            if (section.equals("tomorrow")){
                                tomorrowJsonMap = resultMap;
                            }

                            // A missing "love", "work" or "health" key throws a
                            // NullPointerException on toString, which also ends in the catch.
                            String loveStr = resultMap.get("love").toString();
                            String workStr = resultMap.get("work").toString();
                            String healthStr = resultMap.get("health").toString();

                            // Optional keys become null when absent. A null title hides its whole
                            // block below, and a null image name skips the image load.
                            forecast_title1 = resultMap.get("forecast_title1")!=null?resultMap.get("forecast_title1").toString():null;
                            forecast_text1 = resultMap.get("forecast_text1")!=null?resultMap.get("forecast_text1").toString():null;
                            forecast_image1 = resultMap.get("forecast_image1")!=null?resultMap.get("forecast_image1").toString():null;

                            forecast_title2 = resultMap.get("forecast_title2")!=null?resultMap.get("forecast_title2").toString():null;
                            forecast_text2 = resultMap.get("forecast_text2")!=null?resultMap.get("forecast_text2").toString():null;
                            forecast_image2 = resultMap.get("forecast_image2")!=null?resultMap.get("forecast_image2").toString():null;

                            forecast_title3 = resultMap.get("forecast_title3")!=null?resultMap.get("forecast_title3").toString():null;
                            forecast_text3 = resultMap.get("forecast_text3")!=null?resultMap.get("forecast_text3").toString():null;
                            forecast_image3 = resultMap.get("forecast_image3")!=null?resultMap.get("forecast_image3").toString():null;

                            forecast_title4 = resultMap.get("forecast_title4")!=null?resultMap.get("forecast_title4").toString():null;
                            forecast_text4 = resultMap.get("forecast_text4")!=null?resultMap.get("forecast_text4").toString():null;
                            forecast_image4 = resultMap.get("forecast_image4")!=null?resultMap.get("forecast_image4").toString():null;

                            Log.d("gelen1",forecast_title1+"-"+forecast_text1+"-"+forecast_image1);
                            Log.d("gelen2",forecast_title2+"-"+forecast_text2+"-"+forecast_image2);
                            Log.d("gelen3",forecast_title3+"-"+forecast_text3+"-"+forecast_image3);
                            Log.d("gelen4",forecast_title4+"-"+forecast_text4+"-"+forecast_image4);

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

                            // Each image load runs on its own, so one failure does not stop the
                            // others.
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
                                // and the voice icon is shown to VIP users only, as at the start.
                                tv_forecast_text1.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text1 : "");
                                image_voice5.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
                            }else{
                                // The voice icon is hidden while the section has no text.
                                image_voice5.setVisibility(View.GONE);
                            }
                            if (forecast_text2 != null){
                                tv_forecast_text2.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text2 : "");
                                image_voice6.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
                            }else{
                                image_voice6.setVisibility(View.GONE);
                            }
                            if (forecast_text3 != null){
                                tv_forecast_text3.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text3 : "");
                                image_voice7.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
                            }else{
                                image_voice7.setVisibility(View.GONE);
                            }
                            if (forecast_text4 != null){
                                tv_forecast_text4.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text4 : "");
                                image_voice8.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
                            }else{
                                image_voice8.setVisibility(View.GONE);
                            }

                            ArrayList<Object> luckyNumbersArray = (ArrayList<Object>)resultMap.get("luckyNumbers");
                            ArrayList<Object> compatibleArray = (ArrayList<Object>)resultMap.get("compatible");
                            ArrayList<Object> notCompatibleArray = (ArrayList<Object>)resultMap.get("notCompatible");

                            // Unboxing casts: a missing or non-Integer value throws into the
                            // catch, before any of the views below are written.
                            int day = (Integer) resultMap.get("day");
                            physical = (Integer) resultMap.get("physical");
                            emotional = (Integer) resultMap.get("emotional");
                            intellectual = (Integer) resultMap.get("intellectual");
                            social = (Integer) resultMap.get("social");

                            compatibles_aries = (Map<String,Object>)resultMap.get("aries");
                            compatibles_taurus = (Map<String,Object>)resultMap.get("taurus");
                            compatibles_gemini = (Map<String,Object>)resultMap.get("gemini");
                            compatibles_cancer = (Map<String,Object>)resultMap.get("cancer");
                            compatibles_leo = (Map<String,Object>)resultMap.get("leo");
                            compatibles_virgo = (Map<String,Object>)resultMap.get("virgo");
                            compatibles_libra = (Map<String,Object>)resultMap.get("libra");
                            compatibles_scorpio = (Map<String,Object>)resultMap.get("scorpio");
                            compatibles_sagittarius = (Map<String,Object>)resultMap.get("sagittarius");
                            compatibles_capricorn = (Map<String,Object>)resultMap.get("capricorn");
                            compatibles_aquarius = (Map<String,Object>)resultMap.get("aquarius");
                            compatibles_pisces = (Map<String,Object>)resultMap.get("pisces");

                            // Double-brace initializers create anonymous ArrayList subclasses,
                            // each adding the twelve signs in the fixed order. String.valueOf
                            // turns a missing key into the text "null".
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

                            // The views below are filled only after all parsing has succeeded, so
                            // a bad response leaves them as they were, apart from the forecast
                            // blocks already written above.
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
                            // nextInt(12) gives 0 to 11, so each value is 1 to 12 and value − 1
                            // indexes the 12-entry image and API-name arrays. The three picks are
                            // independent and may repeat.
                            int workCompatible = random.nextInt(12) + 1;
                            int harmonyCompatible = random.nextInt(12) + 1;
                            int communicationCompatible = random.nextInt(12) + 1;

                            ((ImageView) findViewById(R.id.imageView6))
                                    .setBackgroundResource(SharedData.getHoroscopeImages()[workCompatible - 1]);
                            Map<String, Object> workCompatibles = findCompatibles(SharedData.horoscopeAPINames[workCompatible - 1]);
                            // The work row reads "compatible2", matching workArray; harmony reads
                            // "compatible1" and communication "compatible3" below.
                            setRating(workCompatibles, ratingImages, "compatible2", rating_work);
                            ((ImageView) findViewById(R.id.imageView7))
                                    .setBackgroundResource(SharedData.getHoroscopeImages()[harmonyCompatible - 1]);
                            Map<String, Object> harmonyCompatibles = findCompatibles(SharedData.horoscopeAPINames[harmonyCompatible - 1]);
                            setRating(harmonyCompatibles, ratingImages, "compatible1", rating_harmony);

                            ((ImageView) findViewById(R.id.imageView8))
                                    .setBackgroundResource(SharedData.getHoroscopeImages()[communicationCompatible - 1]);
                            Map<String, Object> communicationCompatibles = findCompatibles(SharedData.horoscopeAPINames[communicationCompatible - 1]);
                            setRating(communicationCompatibles, ratingImages, "compatible3", rating_communication);

                            // Shows again the blocks that visibleStartItem(true) hid in onCreate.
                            visibleStartItem(false);
                            // Net effect of the three checks: the articles menu is visible only
                            // for "daily".
                            if (section.equals("daily")){
                                isTodayDownloaded = true;
                                articles_menu.setVisibility(View.VISIBLE);
                            }
                            else{
                                articles_menu.setVisibility(View.GONE);
                            }
                            if (section.equals("yesterday")){
                                isYesterdayDownloaded = true;
                                articles_menu.setVisibility(View.GONE);
                            }
                            if (section.equals("tomorrow")) {
                                isTomorrowDownloaded = true;
                                articles_menu.setVisibility(View.GONE);
                            }

                            // The first-start VIP screen opens once for a non-VIP user after a
                            // successful load. The flag is cleared before the screen starts, so
                            // coming back does not open it again.
                            if (!SharedData.getInstance(mContext).getIsVip() && SharedData.getInstance(mContext).isShowVIPScreenFirstTime()) {
                                SharedData.getInstance(mContext).setShowVIPScreenFirstTime(false);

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
                            // On any parse error the content blocks are still shown and the HUD is
                            // hidden; the error is only logged.
                            visibleStartItem(false);
                            showHideProgressHud(false);
                            Log.d("ErrorGetDailyData",e.toString());
                        }
                    }
                }).addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed call hides the HUD and shows the error text to the user.
                        showHideProgressHud(false);
                        // The call failed before any data came back, so the views and the cache
                        // keep their previous content.
                        Log.d("ErrorGetDailyData", e.toString());
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Replays a cached section map into the same views as getFunction, with the same parsing. It
     * does not redraw the radar chart, change cache flags or call visibleStartItem, and the rating
     * rows get new random signs each time. A null data map throws into the catch.
     */
    private void  setFunctionfromMap(Map<String, Object> data, String section) {
        try {
            String love = data.get("love").toString();
            String work = data.get("work").toString();
            String health = data.get("health").toString();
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
                // Non-VIP users see the block with an empty body. The voice icon shows for VIP users
                // while the text is present and is hidden while it is absent.
                tv_forecast_text1.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text1 : "");
                image_voice5.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
            } else {
                image_voice5.setVisibility(View.GONE);
            }
            if(forecast_text2!=null){
                tv_forecast_text2.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text2 : "");
                image_voice6.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
            } else {
                image_voice6.setVisibility(View.GONE);
            }
            if(forecast_text3!=null){
                tv_forecast_text3.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text3 : "");
                image_voice7.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
            } else {
                image_voice7.setVisibility(View.GONE);
            }
            if(forecast_text4!=null){
                tv_forecast_text4.setText(SharedData.getInstance(mContext).getIsVip() ? forecast_text4 : "");
                image_voice8.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
            }else {
                image_voice8.setVisibility(View.GONE);
            }

            ArrayList<Object> luckyNumbers = (ArrayList<Object>) data.get("luckyNumbers");
            ArrayList<Object> compatible = (ArrayList<Object>) data.get("compatible");
            ArrayList<Object> notCompatible = (ArrayList<Object>) data.get("notCompatible");

            ((Integer) data.get("day")).intValue();
            physical = (Integer) data.get("physical");
            emotional = (Integer) data.get("emotional");
            intellectual = (Integer) data.get("intellectual");
            social = (Integer) data.get("social");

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


            progresslayout(physical,emotional,intellectual,social);
            setCompatiblesList();

            // Debug log of the first harmony rating; it throws into the catch if the list is
            // empty.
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
            int workCompatible = r.nextInt(12) + 1;
            int harmonyCompatible = r.nextInt(12) + 1;
            int communicationCompatible = r.nextInt(12) + 1;

            ImageView imageView_work= (ImageView) findViewById(R.id.imageView6);
            imageView_work.setBackgroundResource(SharedData.getHoroscopeImages()[workCompatible-1]);
            Map<String, Object> compatible_work = findCompatibles(SharedData.horoscopeAPINames[workCompatible-1]);
            setRating(compatible_work, ratingImages,"compatible2", rating_work);


            ImageView imageView_harmony= (ImageView) findViewById(R.id.imageView7);
            imageView_harmony.setBackgroundResource(SharedData.getHoroscopeImages()[harmonyCompatible-1]);
            Map<String, Object> compatible_harmony = findCompatibles(SharedData.horoscopeAPINames[harmonyCompatible-1]);
            // The harmony row reads "compatible1", the harmony key.
            setRating(compatible_harmony, ratingImages, "compatible1",rating_harmony);

            // The communication row shows the "compatible3" rating, the key used for
            // communicationArray.
            ImageView imageView_communication= (ImageView) findViewById(R.id.imageView8);
            imageView_communication.setBackgroundResource(SharedData.getHoroscopeImages()[communicationCompatible-1]);
            Map<String, Object> compatible_communication = findCompatibles(SharedData.horoscopeAPINames[communicationCompatible-1]);
            setRating(compatible_communication, ratingImages, "compatible3", rating_communication);

            // Net effect of the three checks: the articles menu is visible only for "daily". A
            // null section throws here and the HUD is hidden by the catch.
            if (section.equals("daily")) {
                articles_menu.setVisibility(View.VISIBLE);
            } else {
                articles_menu.setVisibility(View.GONE);
            }

            if (section.equals("yesterday")) {
                articles_menu.setVisibility(View.GONE);
            }

            if (section.equals("tomorrow")) {
                articles_menu.setVisibility(View.GONE);
            }
            showHideProgressHud(false);
        } catch (Exception e) {
            showHideProgressHud(false);
            Log.d("Error", e.toString());
        }
    }

    /**
     * Builds the list of the twelve API names in SharedData order and gives it, with the sign
     * images and the three rating arrays, to CompatiblesAdapter. Row i of the adapter pairs name i
     * with entry i of each array. Any adapter set before is replaced.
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
     * ratingKey is a map key, not a view id. Values 1 to 4 select ratingImages[0] to [3], and any
     * other number, including 0 and 5, selects [4]. A missing key becomes "null" and makes
     * parseInt throw a NumberFormatException, so ratingImages needs at least five entries.
     */
    private void setRating(Map<String, Object> compatibles, int[] ratingImages, String ratingKey,ImageView ratingView){
        // The value is parsed again in each test. "3" fails the first two tests and picks
        // ratingImages[2].
        if (Integer.parseInt(String.valueOf(compatibles.get(ratingKey))) == 1) {
            ratingView.setImageResource(ratingImages[0]);
        } else if (Integer.parseInt(String.valueOf(compatibles.get(ratingKey))) == 2) {
            ratingView.setImageResource(ratingImages[1]);
        } else if (Integer.parseInt(String.valueOf(compatibles.get(ratingKey))) == 3) {
            ratingView.setImageResource(ratingImages[2]);
        } else if (Integer.parseInt(String.valueOf(compatibles.get(ratingKey))) == 4) {
            ratingView.setImageResource(ratingImages[3]);
        } else {
            ratingView.setImageResource(ratingImages[4]);
        }
    }

    private Map<String, Object> findCompatibles(String sign) {

        // Maps an API sign name onto its cached map. An unrecognized name falls back to the aries
        // map, and a null name throws a NullPointerException from the switch.
        switch (sign) {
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

    private void getArticlesResult() {
        // Calls "getArticles" with the language and page 0. The response is a list whose first
        // element is the article list.
        mFunctions = FirebaseFunctions.getInstance();

        Map<String, Object> data = new HashMap<>();
        data.put("language", savedLanguage);
        data.put("currentPage", 0);

        mFunctions.getHttpsCallable("getArticles")
                .call(data)
                .addOnSuccessListener(ReadHoroscope.this,
                        httpsCallableResult -> {
                            ArrayList<Object> result = (ArrayList<Object>) httpsCallableResult.getData();
                            ArrayList<Object> allArticles = (ArrayList<Object>) result.get(0);
                            for (int i = 0; i < allArticles.size(); i++) {
                                Map<String, Object> article = (Map<String, Object>) allArticles.get(i);
                                // Each article needs title, text, three image and date keys; a
                                // missing one throws from toString inside this callback.
                                String title = article.get("title").toString();
                                String text = article.get("text").toString();
                                String image1 = article.get("image1").toString();
                                String image2 = article.get("image2").toString();
                                String image3 = article.get("image3").toString();
                                String date = article.get("date").toString();

                                ArticlesItem articlesItem = new ArticlesItem(title, image1, image2, image3, text, date);
                                // Articles are appended without clearing, so newArticles holds
                                // everything received since this activity instance started;
                                // setArticles runs once after the loop.
                                newArticles.add(articlesItem);
                                Log.d("Articles=", "" + newArticles.get(0).title);
                            }
                            setArticles();
                        });
    }

    private void makeCountdownTimer(int countdown) {
        // countdown is in seconds and becomes countdown × 1000 ms in int arithmetic, which fits
        // for values below 2,147,484 seconds.
        CountDownTimer newtimer = new CountDownTimer(countdown*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, shown as
                // "01:02:05".
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdown_text.setText(hms);
                // The remaining seconds are saved on every tick, so getRemoteConfig can resume
                // from them on a later launch.
                SharedData.getInstance(mContext).setCountdownText((int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Marks the countdown finished for later launches and hides it now.
                SharedData.getInstance(mContext).setIscountdownFinished(true);
                included_countdown.setVisibility(View.GONE);
            }
        };
        newtimer.start();
    }

    private void setArticles() {
        // The list is created with the field, so this check passes whenever the method runs; the
        // code below needs five entries.
        if (newArticles != null) {

            first_article_title.setText(newArticles.get(0).title);
            first_article_content.setText(newArticles.get(0).text);
            // Glide.with(this) ties each load to this activity, so loads still running when it is
            // destroyed are dropped.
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

    /**
     * direction 1 grows the text by 5 while the stored percentage is 40 to 120 (75 → 80, 120 →
     * 125). direction 0 shrinks it by 5 while it is 45 to 125 (45 → 40). Either way the result is
     * applied to all body text views, stored three ways in SharedData and shown as "%" plus the
     * percentage; at a limit the same value is applied again. Always returns 0.
     */
    private int setTextSize(int direction) {

        String[] partsPercent = textView_75.getText().toString().split("%");
        int fontPercent = SharedData.getInstance(mContext).getSavedFontSize();

        if (direction == 1 && fontPercent < 125 && fontPercent >= 40) {
            fontPercent += 5;
            workText.setTextSize(SharedData.getTextSizes(fontPercent));
            loveText.setTextSize(SharedData.getTextSizes(fontPercent));
            healthText.setTextSize(SharedData.getTextSizes(fontPercent));

            monthlyYearlyTxt.setTextSize(SharedData.getTextSizes(fontPercent));
            monthlyYearlyTxt2.setTextSize(SharedData.getTextSizes(fontPercent));

            tv_forecast_text1.setTextSize(SharedData.getTextSizes(fontPercent));
            tv_forecast_text2.setTextSize(SharedData.getTextSizes(fontPercent));
            tv_forecast_text3.setTextSize(SharedData.getTextSizes(fontPercent));
            tv_forecast_text4.setTextSize(SharedData.getTextSizes(fontPercent));
            SharedData.getInstance(mContext).setTextSize(SharedData.getTextSizes(fontPercent));
            SharedData.getInstance(mContext).setTextpercent(fontPercent);
            SharedData.getInstance(mContext).setFontSize(fontPercent);
            textView_75.setText("%" + fontPercent);
        } else {
            if (direction == 0 && fontPercent <= 125) {
                if (fontPercent > 40) {
                    fontPercent -= 5;

                }
            }
            workText.setTextSize(SharedData.getTextSizes(fontPercent));
            loveText.setTextSize(SharedData.getTextSizes(fontPercent));
            healthText.setTextSize(SharedData.getTextSizes(fontPercent));

            monthlyYearlyTxt.setTextSize(SharedData.getTextSizes(fontPercent));
            monthlyYearlyTxt2.setTextSize(SharedData.getTextSizes(fontPercent));
            tv_forecast_text1.setTextSize(SharedData.getTextSizes(fontPercent));
            tv_forecast_text2.setTextSize(SharedData.getTextSizes(fontPercent));
            tv_forecast_text3.setTextSize(SharedData.getTextSizes(fontPercent));
            tv_forecast_text4.setTextSize(SharedData.getTextSizes(fontPercent));
            SharedData.getInstance(mContext).setTextSize(SharedData.getTextSizes(fontPercent));
            SharedData.getInstance(mContext).setTextpercent(fontPercent);
            SharedData.getInstance(mContext).setFontSize(fontPercent);
            textView_75.setText("%" + fontPercent);

        }

        return 0;
    }

    /**
     * Same callable as getFunction, with the section "weekly", "monthly" or "yearly", and a year
     * for the last two. On success the map and the downloaded flag are stored before parsing, so
     * the tab later replays this map even if parsing failed. Weekly fills five rating icons and
     * one text view; monthly and yearly split their text over two views.
     */
    private void getWeek_month_yearFunction(String sectionChoose) {
        Integer selectedHoroscope;
        selectedHoroscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        String currentTimeZone = TimeZone.getDefault().getID();
        Map<String, Object> data = new HashMap<>();
        data.put("language", savedLanguage);
        data.put("sign", SharedData.getHoroscopeAPINames()[selectedHoroscope]);
        data.put("section", (sectionChoose));
        data.put("timeZone", currentTimeZone);
        // This test and those in the callback compare references. Callers pass string literals,
        // which are interned, so the tests hold for them; an equal string built at runtime would
        // not match.
        if (sectionChoose != "weekly") {
            data.put("year", (selectedYear));
        }

        mFunctions.getHttpsCallable("getHoroscopeCloud")
                .call(data)
                .addOnSuccessListener(activity, new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        try {
                            Map<String, Object> resultMap = (Map<String, Object>) ((ArrayList) httpsCallableResult.getData()).get(0);
                            if ((sectionChoose) == "weekly") {
                                isWeeklyDownloaded = true;
                                weekJsonMap = resultMap;
                                Log.d("gelenWeekly", "" + resultMap);
                                int love = (Integer) resultMap.get("love");
                                int money = (Integer) resultMap.get("money");
                                int health = (Integer) resultMap.get("health");
                                int career = (Integer) resultMap.get("career");
                                int average = (Integer) resultMap.get("average");

                                String weeklyString = (String) resultMap.get("text");
                                // Ratings are expected from 1 to 5, and value − 1 indexes
                                // ratingImages: love 3 shows ratingImages[2]. A 0 or a missing
                                // value throws into the catch.
                                average_rating.setImageResource(ratingImages[average - 1]);
                                love_rating.setImageResource(ratingImages[love - 1]);
                                money_rating.setImageResource(ratingImages[money - 1]);
                                health_rating.setImageResource(ratingImages[health - 1]);
                                career_rating.setImageResource(ratingImages[career - 1]);
                                Log.d("gelenWeekstring", "" + weeklyString);
                                // The server text marks line breaks as "/n"; here they become the
                                // platform separator.
                                monthlyYearlyTxt.setText(weeklyString.replace("/n", newLine));

                                share_layout.setVisibility(View.VISIBLE);
                                showHideProgressHud(false);

                            } else if ((sectionChoose) == "monthly") {
                                isMonthlyDownloaded = true;
                                monthJsonMap = resultMap;
                                String monthlyString = (String) resultMap.get("text");

                                Log.d("gelenMonthlytring", "" + monthlyString);

                                String newMonthString1 = "";
                                String newMonthString2 = "";
                                // The text is split into paragraphs on "/n/n". The first half,
                                // rounded down, goes to the first view and the rest to the second,
                                // each paragraph followed by "/n/n" again: 5 paragraphs give 2 and
                                // 3, and a single paragraph leaves the first view empty.
                                String[] splitMonthString = monthlyString.split("/n/n");
                                for (int i = 0; i < splitMonthString.length / 2; i++) {
                                    newMonthString1 += splitMonthString[i] + "/n/n";
                                }
                                for (int i = splitMonthString.length / 2; i < splitMonthString.length; i++) {
                                    newMonthString2 += splitMonthString[i] + "/n/n";
                                }

                                // Each "/n" becomes a separator, so the "/n/n" after every
                                // paragraph turns into a blank line.
                                newMonthString1 = newMonthString1.replace("/n", newLine);
                                newMonthString2 = newMonthString2.replace("/n", newLine);

                                monthlyYearlyTxt.setText(newMonthString1);
                                monthlyYearlyTxt2.setText(newMonthString2);
                                share_layout.setVisibility(View.VISIBLE);
                                showHideProgressHud(false);

                            } else {
                                isYearlyDownloaded = true;
                                yearJsonMap = resultMap;
                                String yearlyString = (String) resultMap.get("text");

                                Log.d("gelenYearlytring", "" + yearlyString);
                                String newYearString1 = "";
                                String newYearString2 = "";
                                // Same split as monthly: the first floor(n/2) paragraphs go to the
                                // first view, the rest to the second.
                                String[] splitYearString = yearlyString.split("/n/n");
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
                }).addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the flag stays false, so the next tap on this tab tries the
                        // network again.
                        showHideProgressHud(false);
                        Log.d("Error", e.toString());
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Replays a cached map with the same parsing as the network callback. A null map or a missing
     * key throws into the catch, which only hides the HUD.
     */
    private void setWeekMonthYearFromMap(Map<String, Object> sectionMap, String sectionFromMap) {
        try {
            if ((sectionFromMap) == "weekly") {

                Log.d("gelenWeekly", "" + sectionMap);
                int love = (Integer) sectionMap.get("love");
                int money = (Integer) sectionMap.get("money");
                int health = (Integer) sectionMap.get("health");
                int career = (Integer) sectionMap.get("career");
                int average = (Integer) sectionMap.get("average");

                String weeklyString = (String) sectionMap.get("text");
                average_rating.setImageResource(ratingImages[average - 1]);
                love_rating.setImageResource(ratingImages[love - 1]);
                money_rating.setImageResource(ratingImages[money - 1]);
                health_rating.setImageResource(ratingImages[health - 1]);
                career_rating.setImageResource(ratingImages[career - 1]);
                Log.d("gelenWeekstring", "" + weeklyString);
                monthlyYearlyTxt.setText(weeklyString.replace("/n", newLine));

                share_layout.setVisibility(View.VISIBLE);
                showHideProgressHud(false);

            } else if ((sectionFromMap) == "monthly") {
                String monthlyString = (String) sectionMap.get("text");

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
                String yearlyString = (String) sectionMap.get("text");

                Log.d("gelenYearlytring", "" + yearlyString);
                String newYearString1 = "";
                String newYearString2 = "";
                String[] splitYearString = yearlyString.split("/n/n");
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
     * true hides the content blocks plus the articles and compatibility menus before data arrives.
     * false shows the content blocks again but leaves the two menus to their callers. mAdView3 is
     * hidden in both cases.
     */
    private void visibleStartItem(boolean hide) {

        if (hide) {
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
        // View.setOnScrollChangeListener needs API 23, so older devices never show the balloon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mainScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // On every scroll the premium text's y position on screen is compared with 230
                    // px. Below that value the balloon slides in and appears; otherwise it
                    // disappears. The visibility checks make each change happen once per crossing.
                    int[] premiumLocation = new int[2];
                    txt_premium.getLocationOnScreen(premiumLocation);
                    int x = premiumLocation[0];
                    int y = premiumLocation[1];
                    if (y < 230) {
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
     * Steps img_baloon's opacity by 0.005 every 100 ms, starting from 1 after increaseTime ms: up
     * when isAppear is true, down otherwise. The Handler posted below also cancels the timer after
     * increaseTime ms.
     */
    private void changeImageAlpha(boolean isAppear) {
        alpha = 1.0f;
        // A fade still running from the last toggle stops before the field takes the new timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, and views may only be touched on the
                // UI thread, hence runOnUiThread.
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
        // The handler reads the field when it fires, so it cancels whichever timer the field holds
        // at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timer.cancel();
            }
        }, increaseTime);
    }

    /**
     * Fetches the instance id token and stores it in SharedData. When a push id is already stored
     * and firstSendData is true, User.createUser registers the user, and the stored flag is
     * cleared so later launches skip it. A failed fetch is only logged.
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
                        if (SharedData.getInstance(mContext).getOneSignalId() != null && firstSendData) {
                            User.createUser(mContext);
                            SharedData.getInstance(mContext).setFirstSendData(false);
                        }

                    }
                });
    }

    /**
     * Normalizes newline spellings into the "/n" marker the weekly, monthly and yearly parsing
     * expects. Order matters: "//n" is collapsed first, then real double newlines, then the
     * two-character backslash-n sequence, then any remaining real newline. "a\n\nb" becomes
     * "a/n/nb".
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

    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        // Stores the push user id only on the change from unsubscribed to subscribed. The token
        // callback reads it from SharedData to decide whether to create the user record.
        if (!stateChanges.getFrom().getSubscribed() &&
                stateChanges.getTo().getSubscribed()) {
            oneSignalUserId = stateChanges.getTo().getUserId();
            SharedData.getInstance(mContext).setOneSignalId(oneSignalUserId);
        }
        // prints out all the OSSubscriptionState information
        Log.i("Debug", "onOSPermissionChanged: " + stateChanges);
    }



}
