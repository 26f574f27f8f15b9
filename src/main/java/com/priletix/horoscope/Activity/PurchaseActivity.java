/*
 * Shows a subscription paywall. On creation it configures the Purchases SDK with the signed-in
 * Firebase user id, binds views, wires click handlers and asks RevenueCat for offerings, which
 * fill three Package fields that the price rows and the buy button read. A countdown flag kept in
 * SharedData decides which offering and SKUs are loaded. While the countdown runs, a
 * CountDownTimer writes the remaining seconds to SharedData each tick and reloads the offerings
 * when it finishes. A purchase or restore with any active entitlement marks the user VIP in
 * SharedData, and a purchase also posts a record through a Firebase callable function on a
 * background thread.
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

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.android.billingclient.api.Purchase;
import com.priletix.horoscope.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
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

public class PurchaseActivity extends Activity implements OnLocaleChangedListener {


    /**
     * Set to this activity in onCreate and used by every callback for SharedData and string
     * lookups, so nothing that reads it may run before onCreate assigns it.
     */
    private Context mContext;
    ImageView image_icon,img_exit;
    ImageView img1,img2,img3,img4;
    LinearLayout linear1,linear2,linear3,linear4,linear5,linear6,linear_month1,linear_month2,linear_month3;
    LinearLayout linear_month1_inside,linear_month2_inside,linear_month3_inside,linear_free;
    TextView text_daily_name,txt1,txt2,txt3,txt4,txt_detail,txt_term_of_use,txt_restore,txt_privacy_policy,txt_information,txt_pay,text_tarot_app;
    TextView txt_month1,txt_month_1,txt_month2,txt_month_2,txt_month3,txt_month_3,txt_month_pay_1,txt_month_pay_2,txt_month_pay_3;
    TextView text_premium;
    LinearLayout price_gorsel;
    boolean iscolor = true;
    private FirebaseFunctions mFunctions;

    private View included_countdown;
    private TextView countdown_text;
    /**
     * Holds the packages of whichever offering was loaded last; each getEntitlements call
     * overwrites it.
     */
    private List<Package> allPackages ;
    /**
     * The three package fields are null until offerings arrive, and each stays null if its SKU is
     * not in the offering, in which case makePurchase does nothing. They are never cleared, so a
     * reload replaces only those whose SKU matches again.
     */
    private Package product1;
    private Package product6;
    private Package product12;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String firebaseUid;
    private Boolean[] collesion = {false, false, false};

    /**
     * Index of the chosen row: 0 buys product1, 1 buys product12, 2 buys product6. The default of
     * 1 means tapping buy without choosing a row purchases product12.
     */
    private Integer selectedPackage = 1;

    @Override
    public void onResume() {
        // Apply saved language.
        super.onResume();
        localizationDelegate.onResume(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Set up context with saved language.
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    @Override
    public Context getApplicationContext() {
        // When using Activity Context as parameter, for example in Toast, result to language before changing.
        // Except there are applicationContext used.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public void onBeforeLocaleChanged() {
    }

    @Override
    public void onAfterLocaleChanged() {
    }

    @Override
    public Resources getResources() {
        // Resources go through the delegate so getString calls in this activity resolve against
        // the chosen language rather than the system one.
        return localizationDelegate.getResources(super.getResources());
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    private String savedLanguage;
    /**
     * Initialized at construction so it already exists when the framework calls attachBaseContext,
     * which happens before onCreate.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener is registered and the delegate's onCreate runs before super.onCreate, so
        // the delegate sees creation before the activity builds its content.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        savedLanguage = "";

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_purchase);
        mContext = PurchaseActivity.this;

        //initailization of functions for user data
        mFunctions = FirebaseFunctions.getInstance();

        // Java's Locale reports Indonesian with the legacy code "in"; it is rewritten to "id" so
        // the analytics event carries the current ISO code.
        savedLanguage = localizationDelegate.getLanguage(mContext).getLanguage();
        if(savedLanguage.equals("in")){
            savedLanguage = "id";
        }


        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user, firebaseUid stays null and that null is what configure receives
        // as the app user id.
        if (firebaseUser != null) {
            firebaseUid = firebaseUser.getUid();
        }

        Purchases.setDebugLogsEnabled(true);
        // Must run before getEntitlements or any getSharedInstance call below, since all of them
        // use the instance configured here; it runs again on every onCreate.
        Purchases.configure(PurchaseActivity.this, mContext.getString(R.string.revenuecat_key), firebaseUid);

        findViews();

        setClickListeners();

        getEntitlements();

        // The remaining seconds saved by earlier ticks are read back, so reopening the screen
        // resumes the countdown from where it was left instead of restarting it.
        int currentTime = SharedData.getInstance(mContext).getCountdownText();

        if(!SharedData.getInstance(mContext).isIscountdownFinished()){
            makeCountdownTimer(currentTime);

            included_countdown.setVisibility(View.VISIBLE);
        }else{
            included_countdown.setVisibility(View.GONE);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
        bundle1.putString("language", savedLanguage);
        mFirebaseAnalytics.logEvent("premium_page", bundle1);

        if(SharedData.getInstance(mContext).getIsVip()){
            txt_pay.setText(mContext.getString(R.string.lcl_yourepremium));
        }
    }
    /**
     * Takes the duration in whole seconds and converts it to milliseconds, ticking once per second
     * until the saved value reaches zero.
     */
    private void makeCountdownTimer(int time) {
        new CountDownTimer(time * 1000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Splits the remaining time into hours, leftover minutes and leftover seconds. For
                // example, 3723000 ms gives 1 hour, 62 − 60 = 2 minutes and 3723 − 3720 = 3
                // seconds, shown as "01:02:03".
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdown_text.setText(hms);

                //setting to sharedpreferences in case user exits from the screen
                SharedData.getInstance(mContext).setCountdownText((int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            }
            public void onFinish() {
                // The flag is set before getEntitlements so the reload takes the
                // finished-countdown branch and swaps in the other offering's packages.
                SharedData.getInstance(mContext).setIscountdownFinished(true);
                included_countdown.setVisibility(View.GONE);
                getEntitlements();
            }
        }.start();
    }
    // Get all packages
    private void getEntitlements() {
        // Fetching is asynchronous: the fields and price labels change only inside this listener,
        // so a tap on buy before it fires finds null packages.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(Offerings offerings) {
                Log.d("gelenPackages", offerings + "");

                // A finished countdown loads the "pro-full" offering and matches the ".full" SKUs;
                // otherwise the "pro" offering and its plain SKUs are used.
                // "com.rk.horoscope.month1" is matched in both branches.
                if(SharedData.getInstance(mContext).iscountdownFinished){

                    if (offerings.getOffering("pro-full") != null) {

                        allPackages = offerings.getOffering("pro-full").getAvailablePackages();

                        Log.d("gelenPackage", String.valueOf(allPackages) + "");
                        // Packages are matched by exact SKU string, and any others are ignored. If
                        // two packages share a SKU, the later one in the list wins.
                        for (int i = 0; i < allPackages.size(); i++) {
                            if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month1")) {
                                product1 = allPackages.get(i);
                            }
                            else if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month6.full")) {
                                product6 = allPackages.get(i);
                            }
                            else if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month12.full")) {
                                product12 = allPackages.get(i);
                            }
                        }
                    }

                }else{

                    if (offerings.getCurrent() != null) {
                        allPackages = offerings.getOffering("pro").getAvailablePackages();

                        for (int i = 0; i < allPackages.size(); i++) {
                            if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month1")) {
                                product1 = allPackages.get(i);
                            }
                            else if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month6")) {
                                product6 = allPackages.get(i);
                            }
                            else if (allPackages.get(i).getProduct().getSku().equals("com.rk.horoscope.month12")) {
                                product12 = allPackages.get(i);
                            }
                        }
                        Log.d("gelen paketler", String.valueOf(allPackages) + "");
                    }
                }

                // Prices are written only when all three packages were found. The second price row
                // shows product12 and the third shows product6, matching the selectedPackage
                // mapping of rows 1 and 2.
                if(product1 != null && product6 != null && product12 != null ){
                    txt_month_pay_1.setText(product1.getProduct().getPrice());
                    txt_month_pay_2.setText(product12.getProduct().getPrice());
                    txt_month_pay_3.setText(product6.getProduct().getPrice());
                    txt_information.setText(product1.getProduct().getPrice()+"/"+mContext.getString(R.string.lcl_premiumSub1));
                }

            }

            // On error nothing is touched, so fields and labels keep whatever an earlier load left
            // in them.
            @Override
            public void onError(PurchasesError error) {

            }
        });

    }

    /**
     * A null package, for example before offerings have loaded, returns without any call or
     * message.
     */
    private void makePurchase(Package _package){
        if(_package != null){
            Purchases.getSharedInstance().purchasePackage(PurchaseActivity.this, _package, new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                    // VIP is granted when any entitlement is active, not specifically the one for
                    // the package just bought, and revoked when none are active.
                    if(purchaserInfo.getEntitlements().getActive().size() > 0){
                        SharedData.getInstance(mContext).setIsVip(true);
                        txt_pay.setText(mContext.getString(R.string.lcl_yourepremium));
                        try {
                            // The profile record is sent only after an active entitlement is
                            // confirmed; the checked exceptions are caught here because
                            // sendProData declares them.
                            sendProData();
                        } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                        }
                    }else{
                        SharedData.getInstance(mContext).setIsVip(false);
                    }
                    Log.d("gelen satınalma sonucu", purchaserInfo.toString());
                }

                @Override
                public void onError(PurchasesError error, boolean userCancelled) {
                    Log.d("purchaseHata", error.toString());
                }
            });
        }

    }
    private void setClickListeners() {
        txt_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore applies the same rule as a purchase: any active entitlement sets VIP and
                // the pay label, and none clears VIP. No profile record is sent.
                Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
                    @Override
                    public void onReceived(PurchaserInfo purchaserInfo) {
                        Log.d("gelen satınalma sonucu", purchaserInfo.toString());
                        if(purchaserInfo.getEntitlements().getActive().size() > 0){
                            SharedData.getInstance(mContext).setIsVip(true);
                            txt_pay.setText(mContext.getString(R.string.lcl_yourepremium));

                        }else{
                            SharedData.getInstance(mContext).setIsVip(false);
                        }
                    }
                    @Override
                    public void onError(PurchasesError error) {
                        Log.d("gelen satınalma hatası", error.toString());
                        // A restore failure clears the VIP flag, unlike a purchase failure, which
                        // leaves it unchanged.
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
                // While the user is already VIP the buy button does nothing; otherwise it buys the
                // package that selectedPackage points to.
                if(!SharedData.getInstance(mContext).getIsVip()){
                    if(selectedPackage == 0){
                        makePurchase(product1);
                    }else if(selectedPackage == 1){
                        makePurchase(product12);
                    }else if(selectedPackage == 2){
                        makePurchase(product6);
                    }
                }
            }
        });

        linear_month1_inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row listener sets the index, updates the information text if its package is
                // loaded, and recolors all three rows so that only the tapped one has the
                // selection color.
                selectedPackage = 0;
                if(product1 != null){
                    txt_information.setText(product1.getProduct().getPrice()+"/"+mContext.getString(R.string.lcl_premiumSub1));
                }
                linear_month1.setBackgroundColor(Color.parseColor("#f7be16"));
                linear_month2.setBackgroundColor(Color.parseColor("#ffffff"));
                linear_month3.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });

        linear_month2_inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage = 1;
                if(product12 != null){
                    txt_information.setText(product12.getProduct().getPrice()+"/"+mContext.getString(R.string.lcl_premiumSub2));
                }
                linear_month1.setBackgroundColor(Color.parseColor("#ffffff"));
                linear_month2.setBackgroundColor(Color.parseColor("#f7be16"));
                linear_month3.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });

        linear_month3_inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage = 2;
                if(product6 != null){
                    txt_information.setText(product6.getProduct().getPrice()+"/"+mContext.getString(R.string.lcl_premiumSub3));
                }
                linear_month1.setBackgroundColor(Color.parseColor("#ffffff"));
                linear_month2.setBackgroundColor(Color.parseColor("#ffffff"));
                linear_month3.setBackgroundColor(Color.parseColor("#f7be16"));
            }
        });
        img_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Returns the numeric versionCode as text, for example 42 becomes "42"; this is the appVersion
     * value sent with the profile record.
     */
    private String getAppVersion() {
        PackageInfo info = null;
        try {
            info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int verCode = info.versionCode;
        return String.valueOf(verCode);
    }
    /**
     * Prefers the SIM's country and falls back to the network's country only on non-CDMA phones.
     * Only a two-letter code is accepted and it is lowercased, so "US" becomes "us". Every other
     * case, and any exception, returns null.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not 3G (would be unreliable)
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return null;
    }
    private void sendProData() throws GooglePlayServicesNotAvailableException, IOException, GooglePlayServicesRepairableException {
        // Runs on AsyncTask's background executor because getAdvertisingIdInfo blocks and cannot
        // be called on the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = null;
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                    // advertId is null when no info object is returned, and that null is then sent
                    // as the "uuid" value.
                    final String advertId = idInfo != null ? idInfo.getId() : null;
                    Log.d("gelenadvid", advertId);
                    mFunctions = FirebaseFunctions.getInstance();
                    // Create the arguments to the callable function.
                    Map<String, Object> data = new HashMap<>();
                    data.put("uuid", advertId);
                    data.put("appVersion",getAppVersion());
                    data.put("vipPurchasedAt",true);

                    mFunctions.getHttpsCallable("userProfileCloud")
                            .call(data)
                            .addOnSuccessListener(PurchaseActivity.this, new OnSuccessListener<HttpsCallableResult>() {
                                @Override
                                public void onSuccess(HttpsCallableResult httpsCallableResult) {
                                    Log.d("UserData Pushed:", "successful");
                                }
                            });
                }catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e){
                    Log.d("UserData didn't Pushed:", "successful");
                }

            }
        });


    }
    /** Find View By İd*/
    private void findViews() {

        countdown_text = findViewById(R.id.countdown_text);
        included_countdown = findViewById(R.id.countdown_layout_for_premium);

        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        linear3 = findViewById(R.id.linear3);
        linear4 = findViewById(R.id.linear4);
        linear5 = findViewById(R.id.linear5);
        linear6 = findViewById(R.id.linear6);
        price_gorsel = findViewById(R.id.price_gorsel);
        linear_month1 = findViewById(R.id.linear_month1);
        linear_month2 = findViewById(R.id.linear_month2);
        linear_month3 = findViewById(R.id.linear_month3);
        img_exit = findViewById(R.id.img_exit);
        image_icon = findViewById(R.id.image_icon);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        text_daily_name = findViewById(R.id.text_daily_name);
        text_premium = findViewById(R.id.text_premium);
        text_tarot_app = findViewById(R.id.text_tarot_app);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt_information = findViewById(R.id.txt_information);// selected hangi package secilmisse onun textini ve fiyatı burada gosteriyoruz.
        txt_pay = findViewById(R.id.txt_pay);
        txt_term_of_use = findViewById(R.id.txt_term_of_use);
        txt_privacy_policy = findViewById(R.id.txt_privacy_policy);
        txt_restore = findViewById(R.id.txt_restore);
        txt_detail = findViewById(R.id.txt_detail);
        txt_month1 = findViewById(R.id.txt_month1);
        txt_month2 = findViewById(R.id.txt_month2);
        txt_month3 = findViewById(R.id.txt_month3);
        txt_month_1 = findViewById(R.id.txt_month_1);
        txt_month_2 = findViewById(R.id.txt_month_2);
        txt_month_3 = findViewById(R.id.txt_month_3);
        txt_month_pay_1 = findViewById(R.id.txt_month_pay_1);
        txt_month_pay_2 = findViewById(R.id.txt_month_pay_2);
        txt_month_pay_3 = findViewById(R.id.txt_month_pay_3);

        //linear_month clickable parts
        linear_month1_inside = findViewById(R.id.linear_month1_inside);
        linear_month2_inside = findViewById(R.id.linear_month2_inside);
        linear_month3_inside = findViewById(R.id.linear_month3_inside);
        linear_free = findViewById(R.id.linear_free);
    }
    /**
     * First targets the package set on the intent. If that app is absent, startActivity throws
     * ActivityNotFoundException and the same address is reopened with an intent open to any
     * handler.
     */
    private void goTermofUsePage() {
        Uri uri = Uri.parse("https://publisher.example/terms-of-use");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        intent.setPackage("com.chrome.android");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/terms-of-use")));
        }
    }
    /**
     * Follows the same two-step launch as goTermofUsePage, for the privacy policy address.
     */
    private void goPrivacyPolicyPage() {
        Uri uri = Uri.parse("https://publisher.example/privacy-policy");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        intent.setPackage("com.chrome.android");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/privacy-policy")));
        }
    }
}
