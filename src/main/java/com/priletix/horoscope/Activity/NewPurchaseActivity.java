/*
 * Shows a subscription paywall that loads three RevenueCat packages, lets the user pick one of
 * three tiles and buys the chosen one, and runs a limited-time discount countdown controlled by
 * Firebase Remote Config. onCreate sets up localized resources, configures Purchases with the
 * signed-in Firebase uid, binds the views, attaches click handlers and starts an offerings fetch,
 * while a Remote Config fetch decides whether the discount is on. The countdown flag and remaining
 * seconds live in SharedData, which onCreate, the timer, getRemoteConfig and getEntitlements all
 * read. While the countdown runs, the discounted "pro" offering is used; after it ends, the
 * "pro-full" offering is used. A completed purchase or a restore sets the VIP flag in SharedData,
 * and a completed purchase also reports the advertising ID and app version to a Firebase callable
 * function.
 */
package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.android.billingclient.api.Purchase;
import com.priletix.horoscope.MainActivity;
import com.priletix.horoscope.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NewPurchaseActivity extends Activity implements OnLocaleChangedListener {
    LinearLayout linear1;
    LinearLayout linear2;
    LinearLayout linear3;
    LinearLayout linear4;
    LinearLayout linear5;
    LinearLayout linear6;
    /**
     * The three outer plan tiles. The selected tile gets the rounded drawable and the other two
     * get a plain white background; the matching *_inside layouts receive the clicks.
     */
    LinearLayout linear_month1;
    LinearLayout linear_month2;
    LinearLayout linear_month3;

    LinearLayout linear_month1_inside;
    LinearLayout linear_month2_inside;
    LinearLayout linear_month3_inside;

    /**
     * Tapping this layout buys whichever package selectedPackage points to, unless the user is
     * already VIP.
     */
    LinearLayout linear_free;

    ImageView image_icon;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    TextView img_exit;
    TextView text_daily_name;
    TextView text_premium;
    TextView text_tarot_app;
    TextView txt1;
    TextView txt2;
    TextView txt3;
    TextView txt4;
    TextView txt_information;
    TextView txt_pay;
    TextView txt_term_of_use;
    TextView txt_restore;
    TextView txt_privacy_policy;
    TextView txt_detail;
    TextView txt_month1;
    TextView txt_month2;
    TextView txt_month3;
    TextView txt_month_1;
    TextView txt_month_2;
    TextView txt_month_3;
    TextView txt_month_pay_1;
    TextView txt_month_pay_2;
    TextView txt_month_pay_3;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled from SharedData only when the exit button is tapped; it decides whether exiting opens
     * MainActivity or just finishes.
     */
    private boolean isPurchaseNotify;

    View price_gorsel;

    private TextView countdown_text;
    /**
     * Wrapper around countdown_text. It is shown only while a discount countdown is running and is
     * hidden whenever SharedData says the countdown finished or the user is VIP.
     */
    private View included_countdown;

    private Boolean[] collesion = {false, false, false};
    /**
     * Index of the chosen tile: 0 buys product1, 1 buys product12 and 2 buys product6. It starts
     * at 1, so the middle tile is the default when the user taps buy without choosing.
     */
    private Integer selectedPackage = 1;

    private Context mContext;
    private FirebaseFunctions mFunctions;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Packages of whichever offering getEntitlements last read; it is only used there to pick out
     * the three products by SKU.
     */
    private List<com.revenuecat.purchases.Package> allPackages;
    /**
     * Set by getEntitlements when a package's SKU matches. These fields are never cleared, so a
     * later lookup that finds no match for a SKU leaves the earlier package in place; a purchase
     * of a still-null package is skipped in makePurchase.
     */
    private com.revenuecat.purchases.Package product1;
    private com.revenuecat.purchases.Package product12;
    private com.revenuecat.purchases.Package product6;

    /**
     * Stays null when no Firebase user is signed in, and is then passed as the RevenueCat app user
     * id as is.
     */
    private String firebaseUid;
    boolean iscolor = true;
    /**
     * Discount badges: save_50 belongs to the middle tile (product12) and save_40 to the third
     * tile (product6). Either is shown only while the countdown has not finished.
     */
    LinearLayout save_50, save_40;
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
    /**
     * Language code from the localization delegate, sent with the analytics event; "in" is
     * rewritten to "id" in onCreate.
     */
    private String savedLanguage = "";

    @Override
    public void onResume() {
        super.onResume();
        // Lets the localization delegate compare the current locale with the one this activity was
        // created with when it comes back to the foreground.
        localizationDelegate.onResume(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources and strings resolve in the language chosen through
        // the localization library rather than the system one.
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    @Override
    public Context getApplicationContext() {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public void onBeforeLocaleChanged() { }

    @Override
    public void onAfterLocaleChanged() { }

    @Override
    public Resources getResources() {
        // Returns resources adjusted by the delegate, so every getString in this class, including
        // the price labels, uses the app-selected locale.
        return localizationDelegate.getResources(super.getResources());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is registered and initialised before super.onCreate so the locale is in
        // place before any layout is inflated.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_purchase);

        mContext = NewPurchaseActivity.this;

        mFunctions = FirebaseFunctions.getInstance();
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Only the language part of the delegate's Locale is kept, for example "tr" from a Turkish
        // locale.
        savedLanguage = localizationDelegate.getLanguage(mContext).getLanguage();
        // Starts an asynchronous Remote Config fetch; its callback may later change the countdown
        // flag and start a timer after the code below has already read the old flag.
        getRemoteConfig();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            firebaseUid = user.getUid();
        }

        Purchases.setDebugLogsEnabled(true);
        // Configures the shared Purchases instance that getEntitlements, makePurchase and the
        // restore handler later fetch with getSharedInstance, so this call must come before them.
        Purchases.configure(this, mContext.getString(R.string.revenuecat_key), firebaseUid);

        // Java reports Indonesian with the legacy code "in"; the analytics event below sends "id"
        // instead.
        if (savedLanguage.equals("in")) {
            savedLanguage = "id";
        }

        // Views must be bound before the click listeners are attached and before getEntitlements,
        // whose callback writes prices into these TextViews.
        findViews();    // ..butonları bulduk..
        setClickListeners();      // ..controller methodu..
        getEntitlements();

        // Seconds left from an earlier countdown, which the timer writes back to SharedData on
        // every tick.
        int countdownTimer = SharedData.getInstance(mContext).getCountdownText();

        // Uses the countdown flag as SharedData holds it right now, before the Remote Config
        // callback has had a chance to update it.
        if (!SharedData.getInstance(mContext).iscountdownFinished) {
            makeCountdownTimer(countdownTimer);
            included_countdown.setVisibility(View.VISIBLE);
        } else {
            included_countdown.setVisibility(View.GONE);
        }

        if (!SharedData.getInstance(mContext).iscountdownFinished) {
            save_50.setVisibility(View.VISIBLE);
        } else {
            save_50.setVisibility(View.INVISIBLE);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        Bundle bundle = new Bundle();
        // "locked" is the inverse of the VIP flag, so a premium user opening this page logs
        // locked=false.
        bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
        bundle.putString("language", savedLanguage);
        mFirebaseAnalytics.logEvent("premium_page", bundle);

        //User is VIP
        if (SharedData.getInstance(mContext).getIsVip()) {
            // A VIP user still sees the plans, but the pay label reads as already premium; the buy
            // handler ignores taps in that case.
            txt_pay.setText(mContext.getString(R.string.lcl_yourepremium));
        }
    }

    //
    // CountDown Methodları
    //
    private void makeCountdownTimer(int time) {

        // Converts seconds to milliseconds and ticks once per second. For example, 3600 from
        // SharedData gives a one-hour countdown.
        new CountDownTimer(time * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, the minutes left after whole hours, and
                // the seconds left after whole minutes. For example, 3725000 ms gives 1 h, 62 − 60
                // = 2 min and 3725 − 3720 = 5 s, shown as "01:02:05".
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdown_text.setText(hms);
                int leftTime = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                // Saves the remaining whole seconds on each tick, so reopening the page resumes
                // from here instead of restarting from the Remote Config duration.
                SharedData.getInstance(mContext).setCountdownText(leftTime);
            }

            public void onFinish() {
                // Marks the discount as over before reloading offerings, so getEntitlements takes
                // the "pro-full" branch and swaps in the full-price packages.
                SharedData.getInstance(mContext).setIscountdownFinished(true);
                included_countdown.setVisibility(View.GONE);
                getEntitlements();
            }
        }.start();
    }

    private void getEntitlements() {
        // The listener runs asynchronously. The branch it takes depends on the countdown flag at
        // the moment offerings arrive, not at the moment of the call.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                Log.d("gelenPackages", offerings + "");
                // Countdown over: full-price products come from the "pro-full" offering, whose 6-
                // and 12-month SKUs end in ".full"; the 1-month SKU is the same in both offerings.
                if (SharedData.getInstance(mContext).iscountdownFinished) {
                    if (offerings.getOffering("pro-full") != null) {
                        allPackages = offerings.getOffering("pro-full").getAvailablePackages();
                        Log.d("gelenPackage", String.valueOf(allPackages));

                        for (int i = 0; i < allPackages.size(); i++) {
                            if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month1")) {
                                product1 = allPackages.get(i);
                            } else if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month6.full")) {
                                product6 = allPackages.get(i);
                            } else if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month12.full")) {
                                product12 = allPackages.get(i);
                            }
                        }
                    }
                } else {
                    // The check is on the current offering, but the packages are then read from
                    // the offering named "pro", which holds the discounted 6- and 12-month SKUs.
                    if (offerings.getCurrent() != null) {

                        allPackages = offerings.getOffering("pro").getAvailablePackages();

                        for (int i = 0; i < allPackages.size(); i++) {
                            if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month1")) {
                                product1 = allPackages.get(i);
                            } else if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month6")) {
                                product6 = allPackages.get(i);
                            } else if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month12")) {
                                product12 = allPackages.get(i);
                            }
                        }
                        Log.d("gelen paketler", String.valueOf(allPackages));

                    }
                }

                // Prices are shown only when all three packages were found. The middle pay label
                // shows the 12-month price and the third shows the 6-month price, matching
                // selectedPackage 1 and 2.
                if (product1 != null && product6 != null && product12 != null) {
                    txt_month_pay_1.setText(product1.getProduct().getPrice());
                    txt_month_pay_2.setText(product12.getProduct().getPrice());
                    txt_month_pay_3.setText(product6.getProduct().getPrice());

                    // The summary line starts with the 1-month price plus its period string, and
                    // is replaced whenever a tile is tapped.
                    txt_information.setText(product1.getProduct().getPrice() + "/" + mContext.getString(R.string.lcl_premiumSub1));
                }

            }

            @Override
            public void onError(@NonNull PurchasesError error) {

            }
        });
    }

    //
    // Satın Alma Methodları
    //
    private void makePurchase(com.revenuecat.purchases.Package packageToPurchase) {
        // A null package means offerings have not loaded or the SKU was not found, so the tap does
        // nothing.
        if (packageToPurchase != null) {
            Purchases.getSharedInstance().purchasePackage(this, packageToPurchase, new MakePurchaseListener() {
                @Override
                public void onCompleted(@NonNull Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                    // Any active entitlement, whatever its name, counts as VIP here; the restore
                    // handler checks only the "pro" entitlement.
                    if (purchaserInfo.getEntitlements().getActive().size() > 0) {
                        SharedData.getInstance(mContext).setIsVip(true);
                        txt_pay.setText(mContext.getString(R.string.lcl_yourepremium));
                        try {
                            // Reports the purchase to the backend on a background thread; the
                            // exceptions in the throws clause are handled inside sendProData as
                            // well.
                            sendProData();
                        } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A finished purchase that leaves no active entitlement clears the VIP
                        // flag.
                        SharedData.getInstance(mContext).setIsVip(false);
                    }

                    Log.d("gelen satınalma sonucu", purchaserInfo.toString());
                }

                @Override
                public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                    // Errors, including a cancellation by the user, are only logged; the VIP flag
                    // and the labels stay as they were.
                    Log.d("purchaseHata", error.toString());
                }
            });
        }
    }

    private void setClickListeners() {

        txt_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
                    @Override
                    public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                        Log.d("gelen satınalma sonucu", purchaserInfo.toString());
                        // Only the entitlement named "pro" decides VIP status after a restore; a
                        // missing entitlement, an inactive one or a restore error all set VIP to
                        // false.
                        EntitlementInfo entitlements = purchaserInfo.getEntitlements().get("pro");
                        if (entitlements != null) {
                            if (purchaserInfo.getEntitlements().get("pro").isActive()) {
                                SharedData.getInstance(mContext).setIsVip(true);
                            } else {
                                SharedData.getInstance(mContext).setIsVip(false);
                            }
                        } else {
                            SharedData.getInstance(mContext).setIsVip(false);
                        }
                    }

                    @Override
                    public void onError(@NonNull PurchasesError error) {
                        Log.d("gelen satınalma hatası", error.toString());
                        SharedData.getInstance(mContext).setIsVip(false);
                    }
                });
            }
        });

        txt_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPrivacyPolicyPage();
            }
        });

        txt_term_of_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTermofUsePage();
            }
        });

        linear_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Purchases are offered only to non-VIP users; the selected index picks the
                // package, and an index other than 0 to 2 does nothing.
                if (SharedData.getInstance(mContext).getIsVip() != true) {
                    if (selectedPackage == 0) {
                        makePurchase(product1);
                    } else if (selectedPackage == 1) {
                        makePurchase(product12);
                    } else if (selectedPackage == 2) {
                        makePurchase(product6);
                    }
                }
            }
        });

        linear_month1_inside.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Choosing the 1-month tile hides both badges, because neither discount applies to
                // it.
                save_40.setVisibility(View.INVISIBLE);
                save_50.setVisibility(View.INVISIBLE);
                selectedPackage = 0;
                if (product1 != null) {
                    txt_information.setText(product1.getProduct().getPrice() + "/" + mContext.getString(R.string.lcl_premiumSub1));
                }
                linear_month1.setBackgroundResource(R.drawable.rounded_corner_inside_purchase);
                linear_month2.setBackgroundColor(Color.parseColor("#ffffff"));
                linear_month3.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });

        linear_month2_inside.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                save_40.setVisibility(View.INVISIBLE);
                // The 50% badge reappears with the middle tile only while the discount countdown
                // is still running.
                if (SharedData.getInstance(mContext).iscountdownFinished) {
                    save_50.setVisibility(View.INVISIBLE);
                } else {
                    save_50.setVisibility(View.VISIBLE);
                }
                selectedPackage = 1;
                if (product12 != null) {
                    // Same summary format as the 1-month tile, but with the 12-month price and its
                    // own period string.
                    txt_information.setText(product12.getProduct().getPrice() + "/" + mContext.getString(R.string.lcl_premiumSub2));
                }
                linear_month1.setBackgroundColor(Color.parseColor("#ffffff"));
                linear_month2.setBackgroundResource(R.drawable.rounded_corner_inside_purchase);
                linear_month3.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });

        linear_month3_inside.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                save_50.setVisibility(View.INVISIBLE);
                // The 40% badge belongs to the third tile and follows the same countdown rule as
                // the middle tile's badge.
                if (SharedData.getInstance(mContext).iscountdownFinished) {

                    save_40.setVisibility(View.INVISIBLE);
                } else {
                    save_40.setVisibility(View.VISIBLE);
                }

                selectedPackage = 2;
                if (product6 != null) {
                    txt_information.setText(product6.getProduct().getPrice() + "/" + mContext.getString(R.string.lcl_premiumSub3));
                }
                linear_month1.setBackgroundColor(Color.parseColor("#ffffff"));
                linear_month2.setBackgroundColor(Color.parseColor("#ffffff"));
                linear_month3.setBackgroundResource(R.drawable.rounded_corner_inside_purchase);
            }
        });

        img_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored notify-premium flag is set, this page opens MainActivity without
                // finishing itself; otherwise it simply closes and returns to whatever started it.
                isPurchaseNotify = SharedData.getInstance(mContext).isNotifyPremium();
                if (isPurchaseNotify) {
                    Intent intent;
                    intent = new Intent(NewPurchaseActivity.this, MainActivity.class);
                    startActivity(intent);
                } else finish();
            }
        });


    }

    /**
     * Looks up this app's own package info; the value returned is the numeric versionCode turned
     * into a string, for example "42".
     */
    private String getAppVersion() {
        String strAppVersion = "0";
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            strAppVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return String.valueOf(packageInfo.versionCode);
    }

    /**
     * Returns a lower-case two-letter country code, taken from the SIM first. The network code is
     * used only on non-CDMA phones, where it is more reliable. Any exception, or no valid code,
     * gives null.
     */
    public static String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void sendProData() throws GooglePlayServicesNotAvailableException, IOException, GooglePlayServicesRepairableException {
        // Runs on a background executor because getAdvertisingIdInfo blocks and cannot be called
        // on the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                    // Stays null when no advertising info is returned, and null is then sent as
                    // "uuid".
                    String advID = null;
                    if (adInfo != null)
                        advID = adInfo.getId();
                    Log.d("gelenadvid", advID);
                    mFunctions = FirebaseFunctions.getInstance();

                    Map<String, Object> data = new HashMap<>();
                    data.put("uuid", advID);
                    data.put("appVersion", getAppVersion());
                    // Sends the boolean true under this key as a marker that a VIP purchase
                    // happened, not a time.
                    data.put("vipPurchasedAt", true);

                    // Calls the "userProfileCloud" callable with the ad ID, version and marker.
                    // The success listener is bound to this activity through mContext, which was
                    // set to the activity in onCreate.
                    mFunctions.getHttpsCallable("userProfileCloud").call(data).addOnSuccessListener((Activity) mContext, new OnSuccessListener<HttpsCallableResult>() {
                        @Override
                        public void onSuccess(HttpsCallableResult httpsCallableResult) {
                            Log.d("UserData Pushed:", "successful");
                        }
                    });
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    // Failures to read the advertising ID are only logged and nothing is sent to
                    // the backend.
                    Log.d("UserData didn't Pushed:", "successful");
                }
            }
        });
    }

    //Tüm butonları bulduğumuz method...
    private void findViews() {
        // Every lookup relies on ids in activity_new_purchase, which must already be set as the
        // content view; a missing id leaves the field null until it is used.
        save_40 = (LinearLayout) findViewById(R.id.save_40);
        save_50 = (LinearLayout) findViewById(R.id.save_50);
        countdown_text = findViewById(R.id.countdown_text);

        included_countdown = findViewById(R.id.countdown_layout_for_premium);

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear5 = (LinearLayout) findViewById(R.id.linear5);
        linear6 = (LinearLayout) findViewById(R.id.linear6);
        price_gorsel = (View) findViewById(R.id.price_gorsel);
        linear_month1 = (LinearLayout) findViewById(R.id.linear_month1);
        linear_month2 = (LinearLayout) findViewById(R.id.linear_month2);
        linear_month3 = (LinearLayout) findViewById(R.id.linear_month3);
        img_exit = (TextView) findViewById(R.id.img_exit);
        image_icon = (ImageView) findViewById(R.id.image_icon);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        text_daily_name = (TextView) findViewById(R.id.text_daily_name);
        text_premium = (TextView) findViewById(R.id.text_premium);
        text_tarot_app = (TextView) findViewById(R.id.text_tarot_app);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt_information = (TextView) findViewById(R.id.txt_information);
        txt_pay = (TextView) findViewById(R.id.txt_pay);
        txt_term_of_use = (TextView) findViewById(R.id.new_txt_term_of_use);
        txt_restore = (TextView) findViewById(R.id.new_txt_restore);
        txt_privacy_policy = (TextView) findViewById(R.id.new_txt_privacy_policy);
        txt_detail = (TextView) findViewById(R.id.txt_detail);
        txt_month1 = (TextView) findViewById(R.id.txt_month1);
        txt_month2 = (TextView) findViewById(R.id.txt_month2);
        txt_month3 = (TextView) findViewById(R.id.txt_month3);
        txt_month_1 = (TextView) findViewById(R.id.txt_month_1);
        txt_month_2 = (TextView) findViewById(R.id.txt_month_2);
        txt_month_3 = (TextView) findViewById(R.id.txt_month_3);
        txt_month_pay_1 = (TextView) findViewById(R.id.txt_month_pay_1);
        txt_month_pay_2 = (TextView) findViewById(R.id.txt_month_pay_2);
        txt_month_pay_3 = (TextView) findViewById(R.id.txt_month_pay_3);
        linear_month1_inside = (LinearLayout) findViewById(R.id.linear_month1_inside);
        linear_month2_inside = (LinearLayout) findViewById(R.id.linear_month2_inside);
        linear_month3_inside = (LinearLayout) findViewById(R.id.linear_month3_inside);
        linear_free = (LinearLayout) findViewById(R.id.linear_free);
    }

    private void goTermofUsePage() {
        Uri uri = Uri.parse("https://appmaker.example/terms-of-use");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Targets one specific browser package first; if it is not installed, startActivity throws
        // ActivityNotFoundException and the catch opens the same page with any app that can view
        // links.
        intent.setPackage("com.chrome.android");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://appmaker.example/terms-of-use")));
        }
    }

    private void goPrivacyPolicyPage() {
        // Same two-step approach as the terms page: try the fixed browser package, then fall back
        // to a generic view intent if it is missing.
        Uri uri = Uri.parse("https://appmaker.example/privacy-policy");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.chrome.android");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://appmaker.example/privacy-policy")));
        }
    }

    private void getRemoteConfig() {
        // Remote Config values are refetched at most every 1200 seconds (20 minutes); within that
        // window fetchAndActivate activates cached values instead.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1200).build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        // The listener is tied to this activity and runs on the main thread after onCreate
        // returns, so the views bound in findViews are ready by then.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean isDiscountEnabled = remoteConfig.getBoolean("isDiscountEnabled");
                    // Discount length in seconds from Remote Config, cast from long to int.
                    int firebaseTimer = (int) remoteConfig.getLong("leftDuration");

                    //Eğer İndirim Açık İse ve kalan süre 0 dan Büyük ise
                    // Yani indirim bitmemiş çünkü süresi hala varmış
                    // bu durumda geri Saymaya başla
                    if (!isDiscountEnabled) {
                        // A disabled discount forces the countdown flag on, which hides the timer
                        // and makes getEntitlements use the full-price offering.
                        SharedData.getInstance(mContext).setIscountdownFinished(true);
                    } else
                        SharedData.getInstance(mContext).setIscountdownFinished(false);

                    int sharedTimer = SharedData.getInstance(mContext).getCountdownText();


                    // Resumes from the seconds saved by an earlier timer when some are left. For
                    // example, a saved 120 restarts a two-minute countdown.
                    if (isDiscountEnabled && sharedTimer > 0 && !SharedData.getInstance(mContext).iscountdownFinished) {
                        included_countdown.setVisibility(View.VISIBLE);
                        makeCountdownTimer(sharedTimer);
                    } else if (!SharedData.getInstance(mContext).iscountdownFinished) {
                        included_countdown.setVisibility(View.VISIBLE);
                        SharedData.getInstance(mContext).setCountdownText(firebaseTimer);
                        makeCountdownTimer(firebaseTimer);

                    } else if (SharedData.getInstance(mContext).iscountdownFinished) {
                        included_countdown.setVisibility(View.GONE);
                    }

                    // VIP users never see the countdown, whichever branch ran above.
                    if (SharedData.getInstance(mContext).getIsVip()) {
                        included_countdown.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

}
