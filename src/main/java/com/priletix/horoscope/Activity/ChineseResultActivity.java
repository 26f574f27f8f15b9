/*
 * Shows the yearly Chinese horoscope reading for one sign, which arrives in the launching intent
 * as selectedChineseSign, and lets the user pick the year and resize the reading text. onCreate
 * sets up the localization delegate, finds views, wires listeners and logs an analytics event. It
 * then sets the current year and calls getChineseFunction, which sends language, sign and year to
 * the getChineseCloud callable and splits the returned text across two text views. The year picker
 * re-runs the same request, and each request shows the shared progress HUD and later hides it.
 * Banner ads load only for non-VIP users, and the text size is read from and saved back to
 * SharedData.
 */
package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.priletix.horoscope.Chinese;
import com.priletix.horoscope.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The locale listener is implemented so the delegate can register this activity; both callbacks
 * are empty, so a language change needs no extra work here.
 */
public class ChineseResultActivity extends Activity implements OnLocaleChangedListener {
    //region Global Objects

    private KProgressHUD hud;
    ImageView chineseimg;
    TextView chinesename;
    JSONObject chineseJSON;
    TextView chineseelement;
    TextView chineseResultText;
    TextView chineseResultText2;
    ImageButton chineseback;
    /**
     * Bound to the same view id as chineseimg, so the sign image set after a successful request
     * lands on the view that also opens the year picker.
     */
    ImageView signImageLeft;
    LinearLayout top_bar;

    Activity activity;
    TextView txt_year;
    private ScrollView mainScrollView;
    private AdView mAdView;
    private AdView mAdView3;
    private Context mContext;
    private RelativeLayout changeSizeLayout;

    /**
     * Language code sent to the cloud function and to analytics; onCreate fills it and turns the
     * "in" code into "id".
     */
    String savedLanguage = "";
    /**
     * textView_75 shows the size as "%" followed by the stored percentage, for example "%85".
     */
    TextView textView_75,enlargeTextSize, minimizeTextSize;
    String newLine = System.getProperty("line.separator");
    String jsonURL = "";
    /**
     * Null until getCurrentYearAndSet runs; afterwards the picker can only change it to 2018, 2019
     * or 2020.
     */
    Integer selectedYear;
    String selectedLanguage;
    /**
     * Index into SharedData's API-name, display-name and image arrays; an index outside them
     * throws ArrayIndexOutOfBoundsException at the lookup in getChineseFunction, which sits
     * outside any try.
     */
    Integer selectedChineseSign = 0;
    ImageView image_Aa;
    /**
     * Created at field initialisation because attachBaseContext, which runs before onCreate,
     * already calls the delegate.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
    private FirebaseFunctions mFunctions;
    OkHttpClient client = new OkHttpClient();

    //region Settings Layout Disabler

    LinearLayout transparent_layout;

    //endregion

    //endregion

    String run(String url) throws IOException {
        // Builds a plain GET request and executes it synchronously, so the calling thread blocks
        // until the whole body has been read into a string.
        Request request = new Request.Builder().url(url).build();
        // The Firebase Performance wrapper executes the call and records it, and
        // try-with-resources closes the response once the body string is read.
        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
            ResponseBody body = response.body();
            // A missing body becomes a NullPointerException instead of a null return.
            return Objects.requireNonNull(body).string();
        }
    }

    //region OnResume - Locale Change

    @Override
    public void onResume() {
        super.onResume();
        // Lets the delegate compare the current locale with the saved one each time the screen
        // comes back.
        localizationDelegate.onResume(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before any layout is inflated, so the
        // strings load in the chosen language.
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    @Override
    public Context getApplicationContext() {
        // Both overrides route through the delegate, so string lookups made through the
        // application context or through getResources also use the saved locale.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        return localizationDelegate.getResources(super.getResources());
    }

    //endregion

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener is registered and the delegate initialised before super.onCreate, so the
        // locale is in place before the window and layout exist.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chinese_reading);

        mContext = this;
        // Passes the delegate's current Locale object to the SharedData singleton.
        SharedData.getInstance(mContext).handOnToProgram(localizationDelegate.getLanguage(mContext));

        activity = this;

        savedLanguage = localizationDelegate.getLanguage(this).getLanguage();
        // Java reports Indonesian with the legacy code "in", so it is rewritten to "id" before
        // being sent anywhere.
        if (savedLanguage.equals("in"))
            savedLanguage = "id";

        mFunctions = FirebaseFunctions.getInstance();

        // Falls back to index 0 when the intent has no extra.
        selectedChineseSign = getIntent().getIntExtra("selectedChineseSign", 0);

        // Views must be bound before the listeners are set and before the request, because both
        // dereference these fields.
        findViews();

        setClickListeners();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle params = new Bundle();
        // The analytics event records "locked" as the inverse of the VIP flag.
        params.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
        params.putString("language", savedLanguage);

        mFirebaseAnalytics.logEvent("chinese_page_result", params);

        // Must run before getChineseFunction so the first request uses the device's year rather
        // than the 2020 fallback.
        getCurrentYearAndSet();

        getChineseFunction();

        // The saved value is a percentage, and SharedData.getTextSizes converts it to the size
        // applied to both reading views.
        int textSize = SharedData.getInstance(mContext).getSavedFontSize();
        chineseResultText.setTextSize(SharedData.getTextSizes(textSize));
        chineseResultText2.setTextSize(SharedData.getTextSizes(textSize));
        textView_75.setText("%" + SharedData.getInstance(mContext).getTextpercent());

        if (!SharedData.getInstance(mContext).getIsVip()) {
            final AdRequest ad = new AdRequest.Builder().build();
            mAdView3.loadAd(ad);


            mAdView.loadAd(ad);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // Only this banner gets a listener; once it loads, the scroll view gets bottom
                    // padding equal to the banner height plus 30 pixels, leaving room below the
                    // content.
                    int bannerHeight = mAdView.getAdSize().getHeightInPixels(mContext);

                    mainScrollView.setPadding(0, 0, 0, bannerHeight + 30);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else {
            // VIP users get neither banner, so no ad request is built.
            mAdView.setVisibility(View.GONE);
            mAdView3.setVisibility(View.GONE);
        }

    }

    /**
     * Offers three fixed years; picking index 1, for example, shows "2019", sets selectedYear to
     * 2019 and refetches. Every confirmation sends a new request, even if the same year is chosen
     * again.
     */
    private void changeYearForMonthly() {

        final ArrayList<String> years = new ArrayList<String>() {{
            add("2018");
            add("2019");
            add("2020");
        }};

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {


            if (options1 == 0) {
                txt_year.setText("2018");
                selectedYear = 2018;

            } else if (options1 == 1) {
                txt_year.setText("2019");
                selectedYear = 2019;
            } else if (options1 == 2) {
                txt_year.setText("2020");
                selectedYear = 2020;
            }

            getChineseFunction();
        })
                .setTitleText(mContext.getString(R.string.lcl_select_year))
                .setCancelText(mContext.getString(R.string.lcl_Cancel))
                .setSubmitText(mContext.getString(R.string.localization_confirm))
                .build();

        pvOptions.setPicker(years);
        pvOptions.show();
    }

    private void setClickListeners() {

        // Both the sign image and the year label open the year picker.
        chineseimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYearForMonthly();
            }
        });

        txt_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYearForMonthly();
            }
        });
        //region Back Onclick

        chineseback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The HUD is shown, the Chinese activity is started, and hiding is scheduled one
                // second later; this activity is not finished, so it stays behind the new one.
                showHideProgressHud(true);

                Intent newActivity = new Intent(ChineseResultActivity.this, Chinese.class);

                startActivity(newActivity);

                showHideProgressHud(false);
            }
        });

        //endregion

        image_Aa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transparent layout is shown with the size panel, so a tap outside the panel
                // reaches transparent_layout, and its listener hides both views.
                transparent_layout.setVisibility(View.VISIBLE);
                changeSizeLayout.setVisibility(View.VISIBLE);
            }
        });

        //region Change Text Size Onclick

        minimizeTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means shrink and 1 means enlarge, as setTextSize checks.
                setTextSize(0);
            }
        });

        enlargeTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextSize(1);
            }
        });

        //endregion

        //region Transparent_Layout Onclick

        transparent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSizeLayout.setVisibility(View.INVISIBLE);
                transparent_layout.setVisibility(View.INVISIBLE);
            }
        });

        //endregion

    }

    private void findViews() {
        // The older calls cast explicitly, while the later ones rely on the generic findViewById.
        chineseimg = (ImageView) findViewById(R.id.chineseimg);
        chinesename = (TextView) findViewById(R.id.chinesename);
        chineseelement = (TextView) findViewById(R.id.chineseelement);
        chineseResultText = (TextView) findViewById(R.id.chineseResultText);
        chineseResultText2 = (TextView) findViewById(R.id.chineseResultText2);
        top_bar = (LinearLayout) findViewById(R.id.top_bar);
        chineseback = (ImageButton) findViewById(R.id.chineseback);

        mAdView = (AdView) findViewById(R.id.adView);
        txt_year = (TextView) findViewById(R.id.txt_year);
        signImageLeft = (ImageView) findViewById(R.id.chineseimg);
        mainScrollView = (ScrollView) findViewById(R.id.mainScrollView);
        mAdView3 = (AdView) findViewById(R.id.adView3);
        minimizeTextSize = findViewById(R.id.minimizeTextsize);
        enlargeTextSize = findViewById(R.id.enlargeTextsize);
        textView_75 = findViewById(R.id.textview_75);
        image_Aa = findViewById(R.id.image_Aa);
        transparent_layout = findViewById(R.id.transparent_layout);
        changeSizeLayout = findViewById(R.id.changeSize_layout);



    }

    private void getCurrentYearAndSet() {

        // Uses the device clock in the default time zone.
        Calendar calendarObject = Calendar.getInstance();
        Integer currentYear = calendarObject.get(Calendar.YEAR);

        txt_year.setText(String.valueOf(currentYear));
        selectedYear = currentYear;

    }

    private void changeElementsText() {
        // Each element covers three consecutive sign indices: 0–2 Metal, 3–5 Water, 6–8 Wood and
        // 9–11 Fire. Index 7, for instance, shows Wood, and any index outside 0–11 also shows
        // Metal.
        if (selectedChineseSign.equals(0) || selectedChineseSign.equals(1) || selectedChineseSign.equals(2)) {
            chineseelement.setText(getString(R.string.lcl_Metal));
        } else if (selectedChineseSign.equals(3) || selectedChineseSign.equals(4) || selectedChineseSign.equals(5)) {
            chineseelement.setText(getString(R.string.lcl_Water));
        } else if (selectedChineseSign.equals(6) || selectedChineseSign.equals(7) || selectedChineseSign.equals(8)) {
            chineseelement.setText(getString(R.string.lcl_Wood));
        } else if (selectedChineseSign.equals(9) || selectedChineseSign.equals(10) || selectedChineseSign.equals(11)) {
            chineseelement.setText(getString(R.string.lcl_Fire));
        } else {
            chineseelement.setText(getString(R.string.lcl_Metal));
        }
    }

    private void showHideProgressHud(Boolean show) {
        if (show)
        {
            // Only one HUD exists at a time; a show call while hud is non-null does nothing.
            if (hud == null) {
                hud = KProgressHUD.create(mContext)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(mContext.getString(R.string.Localization_Loading))
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }
        } else
            {

            // Hiding waits one second before dismissing and clearing the field, so a show call
            // made during that second finds the old HUD, which the pending runnable then
            // dismisses.
            final Handler dismissHudHandler = new Handler();
            dismissHudHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hud != null) {
                        hud.dismiss();
                        hud = null;
                    }
                }
            }, 1 * 1000);
        }
    }

    /**
     * Keeps the percentage between 40 and 125 in steps of 5 and saves it, so the next onCreate
     * starts from the same size.
     */
    private void setTextSize(int enlargeOrMinimize)
    {
        String textsizevalue = textView_75.getText().toString();
        textsizevalue.split("%");

        int textSize = SharedData.getInstance(mContext).getSavedFontSize();
        // Enlarging from 120 gives 125. At 125 the condition fails, so control reaches the else
        // branch, which leaves the size unchanged but reapplies and saves it.
        if (enlargeOrMinimize == 1 && textSize < 125 && textSize >= 40)
        {
            textSize+=5;
            chineseResultText.setTextSize(SharedData.getTextSizes(textSize));
            chineseResultText2.setTextSize(SharedData.getTextSizes(textSize));
            // Saves the converted size, the shown percentage and the raw percentage that onCreate
            // reads back.
            SharedData.getInstance(mContext).setTextSize((SharedData.getTextSizes(textSize)));
            SharedData.getInstance(mContext).setTextpercent(textSize);
            SharedData.getInstance(mContext).setFontSize(textSize);
            textView_75.setText("%" + textSize);

        }
        else
            {
            // Shrinking from 45 gives 40; at 40, or when enlarging past 125, the current size is
            // simply reapplied and saved again.
            if (enlargeOrMinimize == 0 && textSize <= 125 && textSize > 40) {
                textSize -= 5;
            }
            chineseResultText.setTextSize(SharedData.getTextSizes(textSize));
            chineseResultText2.setTextSize(SharedData.getTextSizes(textSize));
            SharedData.getInstance(mContext).setTextSize((SharedData.getTextSizes(textSize)));
            SharedData.getInstance(mContext).setTextpercent(textSize);
            SharedData.getInstance(mContext).setFontSize(textSize);
            textView_75.setText("%"+textSize);
        }
    }

    //region Chinese Functions

    private void getChineseFunction() {
        showHideProgressHud(true);

        // Used only if the year was never set.
        if(selectedYear == null) selectedYear = 2020;

        Map<String, Object> chineseHoroscopeValue = new HashMap<>();
        chineseHoroscopeValue.put("language", savedLanguage);
        // The server receives the API name for the sign rather than its index.
        chineseHoroscopeValue.put("sign", SharedData.getChineseHoroscopeAPINames()[selectedChineseSign]);
        chineseHoroscopeValue.put("year", selectedYear);

        // The listeners are bound to the activity, so the Tasks API removes them when the activity
        // stops and a late result does not reach the views.
        mFunctions
                .getHttpsCallable("getChineseCloud")
                .call(chineseHoroscopeValue)
                .addOnSuccessListener(activity, new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        try {
                            //noinspection unchecked
                            ArrayList<Object> resultArray = (ArrayList<Object>) httpsCallableResult.getData();
                            Map<String, Object> jsonObject = (Map<String, Object>) resultArray.get(0);
                            Log.d("gelenChinese", jsonObject + "");


                            String text = (String) jsonObject.get("text");
                            // The server marks paragraph breaks with the literal two-character
                            // sequence "/n", not a real newline.
                            String[] paragraphs = text.split("/n/n");

                            // The first half of the paragraphs goes to the first text view, the rest to the second
                            String firstHalf = "";
                            String secondHalf = "";
                            // With 5 paragraphs, 5/2 = 2 go to the first view and 3 to the second;
                            // a text with a single paragraph puts everything in the second view.
                            for (int i = 0; i < paragraphs.length / 2; i++) {
                                firstHalf += paragraphs[i] + "/n/n";
                            }
                            for (int i = paragraphs.length / 2; i < paragraphs.length; i++) {
                                secondHalf += paragraphs[i] + "/n/n";
                            }


                            // Every "/n" becomes the platform line separator, so each paragraph
                            // ends with a blank line.
                            chineseResultText.setText(firstHalf.replace("/n", newLine));
                            chineseResultText2.setText(secondHalf.replace("/n", newLine));


                            // The name, image and element are set only after the text, so a parse
                            // failure leaves all of them as they were.
                            chinesename.setText(getString(SharedData.chineseHoroscopeNames[selectedChineseSign]));

                            signImageLeft.setBackgroundResource(SharedData.getChineseHoroscopeImages()[selectedChineseSign]);

                            changeElementsText();

                            showHideProgressHud(false);
                        } catch (Exception e) {
                            // A wrong result shape, an empty list or a missing "text" lands here;
                            // the HUD is hidden and the previous reading stays on screen.
                            showHideProgressHud(false);
                            Log.d("Error", e.toString());
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("Error", e.toString());
                        // Shows the raw exception message to the user and hides the HUD, as the
                        // success path does.
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        showHideProgressHud(false);
                    }
                });
    }

    //endregion

    @Override
    public void onAfterLocaleChanged() {
    }

    @Override
    public void onBeforeLocaleChanged() {
    }

}
