/*
 * Shows a once-a-day crystal ball reading and decides how the user reaches it. onCreate loads
 * saved state from SharedData (name, whether today's reading is stored, the first-visit flag),
 * binds the views and the navigation bar, and picks a greeting. checkTodayResult then either
 * starts the async "getCrystalBallCloud" fetch or shows the stored text at once. For users who are
 * not VIP, the reading button leads to a rate-us panel, a rewarded video or an interstitial, and
 * their callbacks end in showReading, which shows the stored text, saves today's date and
 * refreshes the star icon. The locale comes from LocalizationActivityDelegate, which wraps the
 * context and resources before any view is inflated.
 */
package com.priletix.horoscope.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.MainActivity;
import com.priletix.horoscope.MoonForecast;
import com.priletix.horoscope.MoreActivity;
import com.priletix.horoscope.tarot;
import com.priletix.horoscope.R;
import com.priletix.horoscope.data.User;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class CrystalBallActivity extends AppCompatActivity implements OnLocaleChangedListener {

    /**
     * View references filled by findViews in onCreate; they are null before that, so no method
     * that touches them may run earlier.
     */
    ImageButton home_button;
    ImageButton top_today;
    ImageButton top_moon;
    ImageButton top_cookie;
    ImageButton top_tarot;
    ImageButton top_more;
    TextView dialog_text;
    TextView watchAd_text;
    TextView getReading_button;
    TextView getReading_result_text;
    TextView writeUs_text;
    private AdView mAdView;
    /**
     * Platform line separator that correctText puts in place of every "/n" marker.
     */
    String newLine = System.getProperty("line.separator");
    /**
     * The true default is overwritten in onCreate with the persisted flag. It stays fixed for this
     * instance even after setFirstStartforCrystal(false) is saved, so later showReading calls in
     * the same visit still take the animated branch.
     */
    private boolean firstStart = true;
    /**
     * Set by the reading button and cleared by showReading, so only the reading that follows a
     * button press fades in.
     */
    private boolean firstStartwithButton = false;
    /**
     * Read once in onCreate from controlTodayResult and never reassigned here, so it reflects the
     * state when the activity was created.
     */
    private boolean isResultDownloaded;
    User user = new User();
    InterstitialAd mInterstitialAd;
    RewardedVideoAd rewardedVideoAd;
    Context mContext;
    private KProgressHUD hud;
    Handler handler;
    View write_us_areview_layout;
    ScrollView mainScrollview;

    private FirebaseFunctions mFunctions;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Built in a field initializer because attachBaseContext runs before onCreate and already
     * needs the delegate.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
    /**
     * Language code sent to the cloud function and to analytics; set in onCreate.
     */
    String savedLanguage = "";

    String userName;

    /**
     * Required by OnLocaleChangedListener; nothing has to happen before or after a locale switch
     * here.
     */
    @Override
    public void onBeforeLocaleChanged() {

    }


    @Override
    public void onAfterLocaleChanged() {

    }
    /**
     * The delegate compares the current locale with the stored one on resume. addAdMob then builds
     * fresh ads on every resume, so returning from another screen also reloads them.
     */
    @Override
    public void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
        addAdMob();

    }

    /**
     * Wraps the base context so that resources resolve in the chosen language from the first
     * inflation on.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    /**
     * The application context and the resources (below) are wrapped too, so strings read through
     * either of them follow the selected locale.
     */
    @Override public Context getApplicationContext() {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override public Resources getResources() {
        return localizationDelegate.getResources(super.getResources());
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Starting values for the intro animation in addAnimation. They are fields, so each tick
     * changes them in place and they are not reset if the animation runs again.
     */
    int marginleft = 150;
    int marginright = 150;
    int paddingRight = -75;
    private Runnable marginRunnable;

    /**
     * Order matters: the delegate must see the listener and the saved state before super.onCreate,
     * and requestWindowFeature must come before setContentView. findViews has to run before every
     * helper that touches a view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crystal_ball);
        mContext = this;


        User.createUser(mContext);
        savedLanguage = localizationDelegate.getLanguage(mContext).getLanguage();
        SharedData.getInstance(mContext).handOnToProgram(localizationDelegate.getLanguage(mContext));
        // Locale.getLanguage reports Indonesian with the legacy code "in"; the cloud call and
        // analytics get "id" instead.
        if (savedLanguage.equals("in"))
            savedLanguage = "id";
        userName = SharedData.getInstance(mContext).getName();
        isResultDownloaded = SharedData.getInstance(mContext).controlTodayResult();
        firstStart = SharedData.getInstance(mContext).getFirstStartforCrystal();
        findViews();
        changeBackgroundIcon(top_cookie);
        setClickListeners();
        changeDate();
        changeIconSize();
        setHomeButton();
        changeText();
        // Runs after changeText so that the greeting is already set when the intro animation moves
        // dialog_text.
        checkTodayResult();

        // VIP users get no banner, so the view is removed from the layout instead of loading an
        // ad.
        if (!SharedData.getInstance(mContext).getIsVip()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // The "locked" value is the opposite of VIP status, so a non-VIP visit logs locked=true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
        bundle.putString("language", savedLanguage);
        mFirebaseAnalytics.logEvent("crystalBall_page", bundle);
    }


    /**
     * Three cases. If nothing is stored for today and it is the first visit, the fetch runs and
     * the intro plays. If nothing is stored on a later visit, the fetch runs and the greeting and
     * button show at once. If today's reading is stored, it is shown without a fetch.
     */
    private void checkTodayResult() {
        if (!isResultDownloaded) {
            // The fetch is asynchronous. If the user taps before onSuccess stores the text,
            // showReading shows whatever SharedData held before.
            getReadingJson();
            if (firstStart) {
                Log.d("gelendedv", write_us_areview_layout.getVisibility() + "++08");
                addAnimation();
                // Persisted at once so the intro plays only on the first visit, even if the
                // activity is left during the animation.
                SharedData.getInstance(mContext).setFirstStartforCrystal(false);
            } else {
                dialog_text.setVisibility(View.VISIBLE);
                getReading_button.setVisibility(View.VISIBLE);
                getReading_result_text.setVisibility(View.INVISIBLE);
            }
        } else {
            showReading();

        }
    }

    /**
     * Sends language, name (empty when null), the device's time zone ID and the constant device
     * "1" to the callable function. The reply is read as a list whose first element is the
     * reading. The listener is bound to this activity, so the Tasks API drops it when the activity
     * stops.
     */
    private void getReadingJson() {
        String timeZone = TimeZone.getDefault().getID();
        mFunctions = FirebaseFunctions.getInstance();
        Map<String, Object> data = new HashMap<>();
        data.put("language", savedLanguage);
        data.put("name", userName == null ? "" : userName);
        data.put("timeZone", timeZone);
        data.put("device", "1");
        mFunctions.getHttpsCallable("getCrystalBallCloud")
                .call(data)
                .addOnSuccessListener(CrystalBallActivity.this, new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        try {
                            // An empty list, or data that is not a list or a String, throws here
                            // and is caught below. The text on screen and in SharedData then stays
                            // as it was.
                            ArrayList results = (ArrayList) httpsCallableResult.getData();
                            String reading = (String) results.get(0);
                            reading=reading==null?"":reading;
                            getReading_result_text.setText(correctText(reading));
                            Log.d("gelenCrystalBall", reading + ",");
                            // The stored copy is already passed through correctText, so
                            // showReading can display it as is.
                            SharedData.getInstance(mContext).setCrystalBallText(correctText(reading));
                        } catch (Exception e) {
                            Log.d("Error", e.toString());
                        }
                    }
                });
    }

    /**
     * Only non-VIP users reach this. The rewarded video is requested first, then a new
     * interstitial is created and loaded, which replaces any earlier instance.
     */
    private void addAdMob() {
        if (!SharedData.getInstance(mContext).getIsVip()) {
            getRewardedVideo();
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId(this.getString(R.string.interstitial_full_screen));

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("reklam yüklendi", "evet");

                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.

                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.

                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.

                }

                // Closing the interstitial reveals the reading, whether or not the ad was watched
                // to the end.
                @Override
                public void onAdClosed() {
                    showReading();
                    Log.d("reklam yüklendi", "closed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("reklam yüklendi", "failed");
                }
            });
        }
    }

    /**
     * Uses the SDK's shared rewarded-video instance and sets this activity's listener on it. The
     * reading is shown only through onRewarded, so closing the video early shows nothing.
     */
    private void getRewardedVideo() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        rewardedVideoAd.loadAd(this.getString(R.string.rewarded_id),
                new AdRequest.Builder().build());

        RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("rewarded", "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("rewarded", "onRewardedVideoAdOpened");

            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("rewarded", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Requests the next video right after one closes, so a later tap finds an ad
                // loaded.
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
                rewardedVideoAd.loadAd(getString(R.string.rewarded_id),
                        new AdRequest.Builder().build());
                Log.d("rewarded", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                showReading();
                Log.d("rewarded", "earned");

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("rewarded", "onRewardedVideoCompleted");
            }
        };

        rewardedVideoAd.setRewardedVideoAdListener(listener);
    }

    /**
     * The reading button tries, in order: VIP shows the reading at once; then the rate-us panel;
     * then a loaded rewarded video; then a loaded interstitial. If none is ready, the reading is
     * shown directly so the user is never blocked.
     */
    private void setClickListeners() {
        getReading_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstStartwithButton = true;
                // If vip do today result
                if (SharedData.getInstance(mContext).getIsVip()) {
                    showReading();
                } else {

                    //if rate the app screen true, show rate the app screen
                    if (showRateScreenCrystal() && !isResultDownloaded && SharedData.getInstance(mContext).getFirstRateUs()) {
                        mainScrollview.setVisibility(View.GONE);
                        write_us_areview_layout.setVisibility(View.VISIBLE);
                        watchAdWriteUs();

                    } else if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    } else if ((mInterstitialAd != null) && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("reklamlar yüklenmedi,", "göster");
                        showReading();
                    }
                }
            }
        });
        // Each nav button shows the HUD, starts its screen, then asks for the HUD to be hidden;
        // the hide itself waits 1000 ms inside showHideProgressHud.
        home_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(CrystalBallActivity.this, MainActivity.class);
                startActivity(intent);
                showHideProgressHud(false);
            }
        });

        top_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(CrystalBallActivity.this, ReadHoroscope.class);
                startActivity(intent);
                showHideProgressHud(false);
            }
        });

        top_moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(CrystalBallActivity.this, MoonForecast.class);
                startActivity(intent);
                showHideProgressHud(false);
            }
        });

        top_cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideProgressHud(true);
                // Starts a new instance of this same activity on top of the current one.
                Intent intent = new Intent(CrystalBallActivity.this, CrystalBallActivity.class);
                startActivity(intent);
                showHideProgressHud(false);
            }
        });

        top_tarot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(CrystalBallActivity.this, tarot.class);
                startActivity(intent);
                showHideProgressHud(false);
            }
        });

        top_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideProgressHud(true);
                Intent intent = new Intent(CrystalBallActivity.this, MoreActivity.class);
                startActivity(intent);
                showHideProgressHud(false);
            }
        });
    }


    /**
     * Wires the two buttons of the rate-us panel. Watching an ad follows the same ad fallback as
     * the reading button but skips the rate check. Both buttons then hide the panel and bring the
     * scroll view back.
     */
    private void watchAdWriteUs() {
        SharedData.getInstance(mContext).setFirstRateUs();
        watchAd_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                } else if ((mInterstitialAd != null) && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("reklamlar yüklenmedi,", "göster");
                    showReading();
                }
                write_us_areview_layout.setVisibility(View.GONE);
                mainScrollview.setVisibility(View.VISIBLE);
            }
        });


        writeUs_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                write_us_areview_layout.setVisibility(View.GONE);
                mainScrollview.setVisibility(View.VISIBLE);
                final String appPackageName = getPackageName();
                try {
                    // The market URI opens the store app; if no activity handles it,
                    // ActivityNotFoundException leads to the web version of the same store
                    // listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }


    /**
     * Records the day when the reading was shown, as year * 1000 + day of the year. The icon is
     * refreshed after the date is saved.
     */
    private void showReading() {
        // Set before any branch so that both animated paths and the plain path start from the
        // stored text.
        getReading_result_text.setText(SharedData.getInstance(mContext).getCrystalBallText());

        // The animated branches do not touch the rate panel or scroll view; only the plain branch
        // resets them.
        if (firstStart) {
            addAnimationResultText();
            SharedData.getInstance(mContext).setFirstStartforCrystal(false);
        } else if (firstStartwithButton) {
            addAnimationResultText();
            SharedData.getInstance(mContext).setFirstStartforCrystal(false);
            firstStartwithButton = false;
        } else {
            getReading_result_text.setText(SharedData.getInstance(mContext).getCrystalBallText());
            getReading_button.setVisibility(View.INVISIBLE);
            dialog_text.setVisibility(View.INVISIBLE);
            getReading_result_text.setVisibility(View.VISIBLE);
            write_us_areview_layout.setVisibility(View.GONE);
            mainScrollview.setVisibility(View.VISIBLE);
        }
        // The intro used setFillAfter(true), which keeps dialog_text drawn at its moved position.
        // Clearing the animation removes that before the view is hidden.
        dialog_text.clearAnimation();
        dialog_text.setVisibility(View.INVISIBLE);
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR never exceeds 366, so the code is unique and grows day by day; the 45th day
        // of a year becomes that year times 1000 plus 45.
        int date = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        SharedData.getInstance(mContext).setCrystalDownloadDate(date);
        changeBackgroundIcon(top_cookie);
    }

    /**
     * Hides the button at once and fades the result in over 1400 ms. Dialog and result visibility
     * are settled only when the fade ends.
     */
    private void addAnimationResultText() {
        getReading_button.setVisibility(View.INVISIBLE);

        getReading_result_text.setText(SharedData.getInstance(mContext).getCrystalBallText());
        AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setDuration(1400);
        getReading_result_text.startAnimation(fade);

        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getReading_button.setVisibility(View.INVISIBLE);

                dialog_text.setVisibility(View.INVISIBLE);
                getReading_result_text.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Called before showReading saves the date, which is why showReading refreshes the icon
        // again afterwards.
        changeBackgroundIcon(top_cookie);
    }

    /**
     * Moves dialog_text from 100dp to 200dp down over 2 s and keeps it there. Alongside, a 10 ms
     * runnable shrinks its margins and padding and raises its alpha. At the end the button fades
     * in and the first-visit flag is persisted.
     */
    private void addAnimation() {
        TranslateAnimation transi = new TranslateAnimation(0, 0, dpToPx(100), dpToPx(200));
        transi.setDuration(2000);
        transi.setRepeatCount(0);
        transi.setFillAfter(true);
        dialog_text.startAnimation(transi);
        transi.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Created on the main thread inside the callback, so the runnable runs on the UI
                // thread and can change views.
                handler = new Handler();

                marginRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.d("gelendsac", marginleft + "+right" + marginright + "padding" + paddingRight);
                        dialog_text.setMaxLines(3);

                        if (marginleft > 25) {
                            dialog_text.setAlpha(alpha);
                            alpha = (float) (alpha + 0.05);
                            // Casting truncates toward zero, so each tick subtracts 2, not 1.5:
                            // 150 gives 148.5, which becomes 148. The values go 150, 148, … 26,
                            // then 24, and the block stops.
                            marginleft = (int) (marginleft - 1.5);
                            marginright = (int) (marginright - 1.5);
                            if (paddingRight < 0) {
                                // The same truncation adds 2 per tick: -75 becomes -73.9, which
                                // becomes -73. After -1, adding 1.1 gives 0.1, which becomes 0, so
                                // padding stops changing after 38 ticks.
                                paddingRight = (int) (paddingRight + 1.1);
                                dialog_text.setPadding(dpToPx(10), 20, dpToPx(paddingRight), 50);
                            }
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialog_text.getLayoutParams();
                            layoutParams.setMargins(dpToPx(marginleft), dpToPx(10), dpToPx(marginright), dpToPx(100));

                            dialog_text.setLayoutParams(layoutParams);
                        }
                        // Reposts itself every time; once marginleft is 25 or less a tick only
                        // sets max lines. Only removeCallbacks in onAnimationEnd stops the loop.
                        handler.postDelayed(marginRunnable, 10);
                    }
                };
                handler.postDelayed(marginRunnable, 10);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog_text.setVisibility(View.VISIBLE);
                getReading_button.setVisibility(View.VISIBLE);
                dialog_text.setMaxLines(5);
                // Must use the same handler that posted the runnable, or the loop keeps going.
                handler.removeCallbacks(marginRunnable);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getReading_button.getLayoutParams();
                layoutParams.setMargins(dpToPx(30), dpToPx(120), dpToPx(30), 0);

                getReading_button.setLayoutParams(layoutParams);
                changeReadingAlpha();
                SharedData.getInstance(mContext).setFirstStartforCrystal(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opacity fed to dialog_text by the intro runnable; it starts at 0 and rises 0.05 per tick,
     * reaching 1.0 after 20 ticks.
     */
    float alpha = 0;


    /**
     * Fades the reading button in over 1 s. When the fade ends, the result text is hidden and the
     * button shown, so the screen waits for a tap.
     */
    private void changeReadingAlpha() {

        AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setDuration(1000);
        fade.setStartOffset(0);
        getReading_button.startAnimation(fade);

        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                getReading_result_text.setVisibility(View.INVISIBLE);
                getReading_button.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reads controlTodayResult fresh on each call, so the icon follows the date showReading has
     * just saved: light when a result counts for today, dark otherwise.
     */
    public void changeBackgroundIcon(View view) {
        if (SharedData.getInstance(mContext).controlTodayResult()) {
            view.setBackgroundResource(R.drawable.light_icon_crystalball_star3x);
        } else {
            view.setBackgroundResource(R.drawable.dark_icon_crystalball_star3x);
        }
    }

    /**
     * Picks one of ten greetings with equal chance; nextInt(10) yields 0 to 9, the array's index
     * range. "$name" becomes the user's name or an empty string. Greetings without it stay
     * unchanged. The texts are literals, so the locale does not change them.
     */
    private void changeText() {
        String name = userName == null ? "" : userName;
        String text1 = "Hello $name, it's nice to see you. I was waiting for you. I have good clairvoyant for today. While I'm preparing your reading, you can watch an advertisement.".replace("$name", name);
        String text2 = "Hello $name, I miss you. I opened my mind and ready to give you a reading.".replace("$name", name);
        String text3 = "Hey $name, I'm bored here, please visit me more. Let's take look at crystall ball.".replace("$name", name);
        String text4 = "My crystall ball is shining for you. Are you ready for good news? I have good clairvoyant for today. While I'm preparing your reading, you can watch an advertisement.".replace("$name", name);
        String text5 = "I feel like doing nothing all day, nice to see you. Let's start.".replace("$name", name);
        String text6 = "Ssssh... I was sleeping. Okay okay, I'm awake and ready. I want you to think what you dream.".replace("$name", name);
        String text7 = "Hello $name, crystal ball missed you and of course me. I have good news for you.".replace("$name", name);
        String text8 = "Hey $name, I was thinking of you. I was just about to write you. Nice to see you. Let's take a look at your clairvoyant.".replace("$name", name);
        String text9 = "Do you want your daily reading? I'm ready to give but first advertisement.".replace("$name", name);
        String text10 = "Hey $name, I saw you in my dream. It's nice to see you. I have good clairvoyant for today.".replace("$name", name);
        String[] texts = {text1, text2, text3, text4, text5, text6, text7, text8, text9, text10};

        Random random = new Random();
        int randomSelect = random.nextInt(10);
        String randomText = texts[randomSelect];

        dialog_text.setText(randomText);

    }

    /**
     * Turns the reply's newline forms into "/n" markers and then into the platform separator. For
     * example, "a\nb" with a real newline becomes "a/nb" and then "a", separator, "b". A literal
     * backslash-n goes the same way. " /n" also drops the space before it. "//n" shrinks to one
     * marker first. A real blank line becomes "/n/n" and then two separators.
     */
    private String correctText(String string) {
        return string
                .replace("//n",  "/n")
                .replace("\n\n",  "/n/n")
                .replace("\\n",  "/n")
                .replace("\n" ,"/n")
                .replace(" /n", newLine)
                .replace("/n",newLine)
                .replace("/n/n",newLine+newLine);
    }

    //Density pixel to px
    private int dpToPx(int dp) {
        Resources r = mContext.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Must follow setContentView. The movement method lets the result TextView scroll its own
     * text.
     */
    private void findViews() {
        home_button = findViewById(R.id.img_btn_home);
        top_today = (ImageButton) findViewById(R.id.top_today);
        top_moon = (ImageButton) findViewById(R.id.top_moon);
        top_cookie = (ImageButton) findViewById(R.id.top_cookie);
        top_tarot = (ImageButton) findViewById(R.id.top_tarot);
        top_more = (ImageButton) findViewById(R.id.top_more);
        dialog_text = (TextView) findViewById(R.id.dialog_textview);
        getReading_button = (TextView) findViewById(R.id.get_reading_textview);
        getReading_result_text = (TextView) findViewById(R.id.Reading_result_textview);
        mAdView = findViewById(R.id.adView);
        watchAd_text = (TextView) findViewById(R.id.watchAd_textview);
        writeUs_text = (TextView) findViewById(R.id.write_us_a_review);
        write_us_areview_layout = findViewById(R.id.write_us_a_review_layout);
        mainScrollview = (ScrollView) findViewById(R.id.crystalScroll);
        getReading_result_text.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Chooses the daily icon from the day of the month. Every possible DAY_OF_MONTH value, 1 to
     * 31, has its own drawable.
     */
    private void changeDate() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day == 1) {
            top_today.setBackgroundResource(R.drawable.daily_1_3x);
        } else if (day == 2) {
            top_today.setBackgroundResource(R.drawable.daily_2_3x);
        } else if (day == 3) {
            top_today.setBackgroundResource(R.drawable.daily_3_3x);
        } else if (day == 4) {
            top_today.setBackgroundResource(R.drawable.daily_4_3x);
        } else if (day == 5) {
            top_today.setBackgroundResource(R.drawable.daily_5_3x);
        } else if (day == 6) {
            top_today.setBackgroundResource(R.drawable.daily_6_3x);
        } else if (day == 7) {
            top_today.setBackgroundResource(R.drawable.daily_7_3x);
        } else if (day == 8) {
            top_today.setBackgroundResource(R.drawable.daily_8_3x);
        } else if (day == 9) {
            top_today.setBackgroundResource(R.drawable.daily_9_3x);
        } else if (day == 10) {
            top_today.setBackgroundResource(R.drawable.daily_10_3x);
        } else if (day == 11) {
            top_today.setBackgroundResource(R.drawable.daily_11_3x);
        } else if (day == 12) {
            top_today.setBackgroundResource(R.drawable.daily_12_3x);
        } else if (day == 13) {
            top_today.setBackgroundResource(R.drawable.daily_13_3x);
        } else if (day == 14) {
            top_today.setBackgroundResource(R.drawable.daily_14_3x);
        } else if (day == 15) {
            top_today.setBackgroundResource(R.drawable.daily_15_3x);
        } else if (day == 16) {
            top_today.setBackgroundResource(R.drawable.daily_16_3x);
        } else if (day == 17) {
            top_today.setBackgroundResource(R.drawable.daily_17_3x);
        } else if (day == 18) {
            top_today.setBackgroundResource(R.drawable.daily_18_3x);
        } else if (day == 19) {
            top_today.setBackgroundResource(R.drawable.daily_19_3x);
        } else if (day == 20) {
            top_today.setBackgroundResource(R.drawable.daily_20_3x);
        } else if (day == 21) {
            top_today.setBackgroundResource(R.drawable.daily_21_3x);
        } else if (day == 22) {
            top_today.setBackgroundResource(R.drawable.daily_22_3x);
        } else if (day == 23) {
            top_today.setBackgroundResource(R.drawable.daily_23_3x);
        } else if (day == 24) {
            top_today.setBackgroundResource(R.drawable.daily_24_3x);
        } else if (day == 25) {
            top_today.setBackgroundResource(R.drawable.daily_25_3x);
        } else if (day == 26) {
            top_today.setBackgroundResource(R.drawable.daily_26_3x);
        } else if (day == 27) {
            top_today.setBackgroundResource(R.drawable.daily_27_3x);
        } else if (day == 28) {
            top_today.setBackgroundResource(R.drawable.daily_28_3x);
        } else if (day == 29) {
            top_today.setBackgroundResource(R.drawable.daily_29_3x);
        } else if (day == 30) {
            top_today.setBackgroundResource(R.drawable.daily_30_3x);
        } else if (day == 31) {
            top_today.setBackgroundResource(R.drawable.daily_31_3x);
        }
    }

    /**
     * The saved horoscope is an index into SharedData.horoscopeImages; a value outside that array
     * would throw here.
     */
    private void setHomeButton() {
        int selectedHoroscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        home_button.setBackgroundResource(SharedData.horoscopeImages[selectedHoroscope]);
    }

    /**
     * Showing creates a HUD only if none exists. Hiding waits 1000 ms and then dismisses and nulls
     * it. A show within that second reuses the existing HUD, which the pending runnable then
     * dismisses.
     */
    private void showHideProgressHud(Boolean show) {
        if (show) {
            if (hud == null) {
                hud = KProgressHUD.create(mContext)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(mContext.getString(R.string.Localization_Loading))
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hud != null) {
                        hud.dismiss();
                        hud = null;
                    }
                }
            }, 1000);
        }
    }

   /**
    * Diagonal in inches: pixels divided by the physical dpi on each axis, then Pythagoras. For
    * example, 1080 by 1920 at 400 dpi gives 2.7 and 4.8, whose diagonal is about 5.5, so
    * changeIconSize uses the 48 band.
    */
   private double getInches() {
        // Compute screen size
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        double x = (double) screenWidth / dm.xdpi;
        double y = (double) screenHeight / dm.ydpi;
        return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    // Resize the top icons so six of them fit across the screen width.
    private void changeIconSize() {
        int icon_size;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Calculate width for 6 icon and layout margin
        if (getInches() < 4) {
            icon_size = 20;
        } else if (getInches() < 5) {
            icon_size = 30;
        } else if (getInches() < 6) {
            icon_size = 48;
        } else {
            icon_size = 56;
        };

        // Equals width/6 minus the band. For example, width 1080 with band 48 gives (1080 - 288) /
        // 6 = 132 px per icon.
        icon_size = (width - (icon_size * 6)) / 6;


        // The layout params are changed in place, so requestLayout below is needed before the new
        // sizes take effect.
        home_button.getLayoutParams().width = icon_size;
        home_button.getLayoutParams().height = icon_size;
        top_today.getLayoutParams().width = icon_size;
        top_today.getLayoutParams().height = icon_size;
        top_moon.getLayoutParams().width = icon_size;
        top_moon.getLayoutParams().height = icon_size;
        top_tarot.getLayoutParams().width = icon_size;
        top_tarot.getLayoutParams().height = icon_size;
        top_cookie.getLayoutParams().width = icon_size;
        top_cookie.getLayoutParams().height = icon_size;
        top_more.getLayoutParams().width = icon_size;
        top_more.getLayoutParams().height = icon_size;
        home_button.requestLayout();
        top_today.requestLayout();
        top_moon.requestLayout();
        top_tarot.requestLayout();
        top_cookie.requestLayout();
        top_more.requestLayout();
    }

    /**
     * The stored flag is a nullable Boolean; null counts as false. It is read twice from
     * SharedData.
     */
    private boolean showRateScreenCrystal() {
        return (SharedData.getInstance(mContext).getShowRateScreenCrystal()!=null) ? SharedData.getInstance(mContext).getShowRateScreenCrystal() : false;
    }
}
