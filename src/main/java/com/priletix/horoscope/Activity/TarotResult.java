/*
 * Shows one tarot reading: the intent extras for reading type, gender, relationship and work
 * status and name go to the Firebase callable "getTarotReadingCloud", whose reply gives the
 * reading text and a list of card numbers. Each card number becomes a Firebase Storage file name
 * under "Tarot-Cards"; its download URL is loaded into an image with Glide and kept for the zoom
 * screen. Until the reply arrives a progress HUD shows and the title icon, second ad, share area
 * and layout under jasmine_layout stay invisible. The text can be read aloud through TextToSpeech,
 * resized in steps of 5, and shared, and a localization delegate supplies the locale for resources
 * and the request.
 */
package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.R;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the locale listener only to register with the localization delegate, and the
 * utterance listener so the voice button can switch back to its play icon when speech ends.
 */
public class TarotResult extends Activity implements OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener {
    TextView                    TarotTitle,textView_75,enlargeTextSize,minimizeTextSize;
    private TextView            tarotResultText;
    private ScrollView          mainScrollView;
    private AdView              mAdView,mAdView2;
    CallbackManager             callbackManager;
    LinearLayout                linear_share_layout,facebook_share_layout,transparent_layout;
    private RelativeLayout      changeSizeLayout;
    ShareDialog                 shareDialog;
    /**
     * Platform line separator placed between the reading and the "Read more:" link in the
     * plain-text share.
     */
    String                      newLine             = System.getProperty("line.separator");
    private Activity            activity;
    ShareLinkContent            content;
    View                        share_layout,viewLeft,viewRight,jasmineLayout;
    ImageView                   image_voice_tarot,love_icon,tarot3,tarot2,tarot1,image_Aa;
    /**
     * Download URLs of the three card images as strings, filled by getTarotImages and passed to
     * the zoom screen; each stays null until its download URL arrives.
     */
    String                      tarot1_Uri,tarot2_Uri,tarot3_Uri;
    private ImageButton         backbtn;
    private Context             mContext;
    Button                      goToPhysic;
    private KProgressHUD        hud;
    /**
     * tarotSelection picks the reading: 0 is love, 1 is money, and 2 is general with a third card;
     * any missing extra defaults to 0.
     */
    private Integer             tarotSelection,genderStatus,workStatus,relationshipStatus;
    /**
     * Starts true so the voice button tries to speak before the engine reports; onInit sets it
     * false when the language data is missing or unsupported.
     */
    boolean                     isLanguageSuppported = true;
    private FirebaseFunctions   mFunctions;
    /**
     * Card numbers from the cloud reply, read by position in getImageName; null until the call
     * succeeds.
     */
    ArrayList<Integer>          cards;
    String                      speechText = "";
    private TextToSpeech        textToSpeech;
    /**
     * Locale code for the speech engine, set by setSpeechLanguage before the engine is built in
     * initTexttoSpeech.
     */
    String                      SpeechLanguage = "";
    boolean                     audioButtonEnabled = false;
    private String              savedLanguage = "";
    private String              nameText;
    /**
     * Starts at the storage root and is narrowed to the "Tarot-Cards" folder in onCreate before
     * any image lookup.
     */
    StorageReference            storageReference = FirebaseStorage.getInstance().getReference();

    @Override
    public void onDestroy() {
        // The null check is needed because textToSpeech is only created at the very end of onCreate.
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
    /**
     * Stops speech when the screen leaves the foreground, so reading does not continue behind
     * another screen.
     */
    @Override
    public void onPause() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the delegate compare the saved locale with the one in use when the screen returns.
        localizationDelegate.onResume(this);
    }


    /**
     * Built in the field initializer because attachBaseContext, which runs before onCreate,
     * already needs it.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources and strings resolve in the saved app language rather
        // than the device language.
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
    protected void onCreate(Bundle savedInstanceState) {

        // The delegate is set up before super.onCreate so the locale is in place before any view
        // or string is loaded.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The Facebook SDK has to be initialized before the ShareDialog below is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_tarot_reading);

        mContext = this;
        activity = this;

        // Narrows the shared reference once; getTarotImages resolves every card file inside this
        // folder.
        storageReference = storageReference.child("Tarot-Cards");
        savedLanguage = localizationDelegate.getLanguage(mContext).getLanguage();
        // Java's Locale reports Indonesian with the legacy code "in", so it is rewritten to "id"
        // before being sent to the cloud function.
        if (savedLanguage.equals("in")) savedLanguage = "id";
        tarotSelection                      = getIntent().getIntExtra("tarotSelection",0);
        genderStatus                        = getIntent().getIntExtra("genderStatus",0);
        relationshipStatus                  = getIntent().getIntExtra("relationshipStatus",0);
        workStatus                          = getIntent().getIntExtra("workStatus",0);
        nameText                            = getIntent().getStringExtra("name");

        // Facebook callback holder and share dialog are created here, before the click listeners
        // that use the dialog are set.
        callbackManager                      = CallbackManager.Factory.create();
        shareDialog                         = new ShareDialog(this);
        findViews();
        setClickListeners();
        // Picks the title icon from the reading type: heart for 0, business for 1, card image for
        // any other value.
        changeImage(tarotSelection);

        // These views stay hidden until the cloud reply arrives; both result branches of
        // getTarotResult make them visible again.
        love_icon.setVisibility(View.INVISIBLE);
        mAdView2.setVisibility(View.INVISIBLE);
        jasmineLayout.setVisibility(View.INVISIBLE);
        share_layout.setVisibility(View.INVISIBLE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle bundleProfile = new Bundle();
        // The event carries "locked" as true for users who are not VIP.
        bundleProfile.putBoolean("locked",  !SharedData.getInstance(mContext).getIsVip());
        mFirebaseAnalytics.logEvent("cookie_page_crushed", bundleProfile);

        // Applies the saved size step and shows its percentage label, so the text opens at the
        // size last chosen with the resize buttons.
        int fontSize = SharedData.getInstance(mContext).getSavedFontSize();
        tarotResultText.setTextSize(SharedData.getTextSizes(fontSize));
        textView_75.setText("%" + SharedData.getInstance(mContext).getTextpercent());

        // Must run before initTexttoSpeech, which reads SpeechLanguage when the engine finishes
        // starting.
        setSpeechLanguage();
        // Love and money readings widen the side spacers to 200 pixels only on screens of 4 inches
        // diagonal or more; the general reading always narrows them to 40 pixels to make room for
        // three cards.
        if (tarotSelection == 1 || tarotSelection == 0) {
            double display = getInches();
            if (display >= 4.0) {
                viewLeft.getLayoutParams().width = 200;
                viewRight.getLayoutParams().width = 200;
                viewLeft.requestLayout();
                viewRight.requestLayout();
            }
        }
        else {
            viewLeft.getLayoutParams().width = 40;
            viewRight.getLayoutParams().width = 40;
            viewLeft.requestLayout();
            viewRight.requestLayout();
        }
        // Only users who are not VIP get banner ads; VIP users have both ad views removed from
        // layout with GONE.
        if (!SharedData.getInstance(mContext).getIsVip()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView2.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Adds bottom padding of the ad height plus 30 pixels so the end of the
                    // scrolled text is not hidden under the banner.
                    mainScrollView.setPadding(0, 0, 0, mAdView.getAdSize().getHeightInPixels(mContext) + 30);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }
            });
            mAdView2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Both ad listeners set the same padding, so the banner that loads last
                    // decides its value.
                    mainScrollView.setPadding(0, 0, 0, mAdView2.getAdSize().getHeightInPixels(mContext) + 30);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }
            });
        }
        else {
            mAdView.setVisibility(View.GONE);
            mAdView2.setVisibility(View.GONE);
        }
        // The network request starts before the speech engine is built; both finish asynchronously
        // and in either order.
        getTarotResult();
        initTexttoSpeech();
    }

    private void findViews() {
        TarotTitle                      =   findViewById(R.id.TarotTitle);
        mainScrollView                  =   findViewById(R.id.mainScrollView);
        mAdView                         =   findViewById(R.id.adView);
        mAdView2                        =   findViewById(R.id.adView2);
        tarotResultText                 =   findViewById(R.id.tarotResultText);
        image_voice_tarot               =   findViewById(R.id.image_voice_tarot);
        tarot1                          =   findViewById(R.id.tarot1);
        tarot2                          =   findViewById(R.id.tarot2);
        tarot3                          =   findViewById(R.id.tarot3);
        viewLeft                        =   findViewById(R.id.viewleft);
        viewRight                       =   findViewById(R.id.viewright);
        jasmineLayout                   =   findViewById(R.id.jasmine_layout);
        share_layout                    =   findViewById(R.id.share_layout_facebook);
        backbtn                         =   findViewById(R.id.backbtn);
        goToPhysic                      =   findViewById(R.id.goTophysic);
        love_icon                       =   findViewById(R.id.love_icon);
        facebook_share_layout           =   findViewById(R.id.facebook_share_layout);
        linear_share_layout             =   findViewById(R.id.share_layout);
        minimizeTextSize                =   findViewById(R.id.minimizeTextsize);
        enlargeTextSize                 =   findViewById(R.id.enlargeTextsize);
        textView_75                     =   findViewById(R.id.textview_75);
        image_Aa                        =   findViewById(R.id.image_Aa);
        transparent_layout              =   findViewById(R.id.transparent_layout);
        changeSizeLayout                =   findViewById(R.id.changeSize_layout);
    }
    /**
     * Only sets the icon; it stays invisible until getTarotResult reveals it.
     */
    private void changeImage (int tarotSelection){
        if (tarotSelection == 0) {
            love_icon.setBackgroundResource(R.drawable.heart3x);
        }
        else if (tarotSelection == 1){
            love_icon.setBackgroundResource(R.drawable.business3x);
        }
        else {
            love_icon.setBackgroundResource(R.drawable.tarotcard3x);
        }
    }

    //TEXT TO SPEECH
    private void setSpeechLanguage() {
        Log.d("gelenDil", localizationDelegate.getLanguage(mContext).getLanguage());                                                                  //gelen Dil
        Log.d("gelenDil",String.valueOf(findIndex(SharedData.getLanguageCodes(),localizationDelegate.getLanguage(mContext).getLanguage())));
        // Finds the position of the current language in the app's language code list and takes the
        // speech code at the same position, so the two lists must stay in the same order and the
        // current language must appear in the first one.
        SharedData.setLanguageCodesforSpeech(SharedData.getLanguageCodesforSpeech()[findIndex(SharedData.getLanguageCodes(),localizationDelegate.getLanguage(mContext).getLanguage())]);                  //Indexten gelen deger ile speechLanguage'ı bulma
        SpeechLanguage = SharedData.getLanguageCodeforSpeech();
        Log.d("kaydedilenISO", SharedData.getLanguageCodeforSpeech());
    }
    /**
     * Linear search returning the first index whose element equals t, or -1 for a null array or no
     * match; elements must be non-null because equals is called on them. For example, {"a","b"}
     * searched for "b" returns 1.
     */
    public static int findIndex(String arr[], String t) {

        // if array is Null
        if (arr == null) {
            return -1;
        }

        // find length of array
        int len = arr.length;
        int i = 0;

        // traverse in the array
        while (i < len) {

            // if the i-th element is t
            // then return the index
            if (arr[i].equals(t)) {
                return i;
            } else {
                i = i + 1;
            }
        }
        return -1;
    }

    private void initTexttoSpeech() {
        // The engine starts asynchronously; setLanguage can only be called once onInit reports
        // SUCCESS, so the language is chosen there.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale(SpeechLanguage));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "The Language is not supported!");
                        isLanguageSuppported = false;
                    } else {
                        isLanguageSuppported = true;
                        Log.i("TTS", "Language Supported.");
                    }
                    Log.i("TTS", "Initialization success.");
                } else {
                    // On a failed start isLanguageSuppported keeps its earlier value, so the voice
                    // button may still try to speak.
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Set right after construction so the completion callback is registered before any speak
        // call.
        textToSpeech.setOnUtteranceCompletedListener(this);
    }
    private void startVoice() {
        // API 21 and later use the four-argument speak. Older versions use the three-argument
        // form. Both give an utterance id, without which onUtteranceCompleted is never called.
        // QUEUE_FLUSH drops anything still queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int speechStatus = textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null,"tarot");

            if (speechStatus == TextToSpeech.ERROR) {
                Log.e("TTS", "Error in converting Text to Speech!"+speechStatus);
            }
        }

        else {
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "tarot");
            if (textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, params) == TextToSpeech.ERROR) {
                Log.e("TTS", "Error in converting Text to Speech!");
            }
        }
    }
    /**
     * Acts as a toggle: if speech is running it stops and shows the play icon, otherwise it shows
     * the stop icon and reads the current result text from the start.
     */
    private void makeSpeech ()
    {
        if (isLanguageSuppported) {
            speechText = tarotResultText.getText().toString();
            if (textToSpeech.isSpeaking()) {
                textToSpeech.stop();

                image_voice_tarot.setBackgroundResource(R.drawable.play_button3x);
            }
            else  {
                speechText = tarotResultText.getText().toString();
                image_voice_tarot.setBackgroundResource(R.drawable.stop_button3x);
                startVoice();
            }
        }else {
            Intent installIntent = new Intent();
            installIntent.setAction(
                    TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(installIntent);
        }
    }
    /**
     * Restarts this screen with the same intent and no transition animation, so it runs onCreate
     * again and requests a new reading.
     */
    public void refresh(){
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }
    /**
     * Slows speech to 0.8 of normal rate, then speaks when audio has been enabled or the user is
     * VIP; otherwise it opens one of two purchase screens, chosen by whether the saved purchase
     * layout is 0.
     */
    private void setTexttoVoice() {
        textToSpeech.setSpeechRate(0.8f);
        audioButtonEnabled = SharedData.getInstance(mContext).getAudioEnabled();
        if (audioButtonEnabled) {
            makeSpeech();
        }
        else {
            if (SharedData.getInstance(mContext).getIsVip()) {
                makeSpeech();
            }
            else {
                if (SharedData.getInstance(mContext).getPurchaseLayout() == 0) {
                    startActivity(new Intent(TarotResult.this,PurchaseActivity.class));
                } else
                {
                    startActivity(new Intent(TarotResult.this, NewPurchaseActivity.class));
                }
            }
        }
    }

    @Override
    public void onUtteranceCompleted(String s) {
        // The engine calls this on its own thread; views change only on the UI thread.
        runOnUiThread(() -> image_voice_tarot.setBackgroundResource(R.drawable.play_button3x));
    }

    private void setClickListeners(){

        // Each card opens the zoom screen with its saved URL string, which is null if its download
        // has not finished yet.
        tarot1.setOnClickListener(view -> {
            Intent intent = new Intent(TarotResult.this, ZoomActivity.class);
            intent.putExtra("image_uri", tarot1_Uri);
            startActivity(intent);
        });

        tarot2.setOnClickListener(view -> {
            Intent intent = new Intent(TarotResult.this, ZoomActivity.class);
            intent.putExtra("image_uri", tarot2_Uri);
            startActivity(intent);
        });

        tarot3.setOnClickListener(view -> {
            Intent intent = new Intent(TarotResult.this, ZoomActivity.class);
            intent.putExtra("image_uri", tarot3_Uri);
            startActivity(intent);
        });

        image_voice_tarot.setOnClickListener(view -> setTexttoVoice());

        // The transparent layer and the size panel open together; tapping the layer closes both.
        image_Aa.setOnClickListener(view -> {
            transparent_layout.setVisibility(View.VISIBLE);
            changeSizeLayout.setVisibility(View.VISIBLE);
        });

        // 0 shrinks and 1 enlarges the text by one 5-point step.
        minimizeTextSize.setOnClickListener(view -> setTextSize(0));

        enlargeTextSize.setOnClickListener(view -> setTextSize(1));

        transparent_layout.setOnClickListener(view -> {
            changeSizeLayout.setVisibility(View.INVISIBLE);
            transparent_layout.setVisibility(View.INVISIBLE);
        });

        // Leaves the screen and schedules the HUD to close, so it is not left over a screen that
        // is finishing.
        backbtn.setOnClickListener(v -> {onBackPressed();showHideProgressHud(false);});

        goToPhysic.setOnClickListener(v -> {
            String url = "https://play.google.com/store/apps/details?id=com.priletix.psychicsense";
            Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            startActivity(i);
        });

        facebook_share_layout.setOnClickListener(v -> {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote(tarotResultText.getText().toString())
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.priletix.horoscope"))
                    .build();
            // The "tarot_share_sent" event is logged only when the dialog can be shown, while
            // "tarot_facebook_share_opened" is logged on every tap.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(content);
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                mFirebaseAnalytics.logEvent("tarot_share_sent", null);
            }
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            mFirebaseAnalytics.logEvent("tarot_facebook_share_opened", null);
        });

        linear_share_layout.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Shares the reading as plain text followed by a newline, "Read more:" and the app
            // link string, through the system chooser.
            intent.putExtra(Intent.EXTRA_TEXT,  tarotResultText.getText() + newLine + "Read more:" + getString(R.string.app_link_horoscope));
            startActivity(Intent.createChooser(intent, getString(R.string.lcl_share_using)));
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            mFirebaseAnalytics.logEvent("tarot_share_opened", null);
        });
    }
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onBeforeLocaleChanged() {
    }

    @Override
    public void onAfterLocaleChanged() {

    }

    /**
     * Sends language, reading type, name and statuses with age fixed at 0, and expects a map with
     * "text" and "cards" back; the listeners are bound to this activity so they are removed when
     * it stops.
     */
    private void getTarotResult() {
        showHideProgressHud(true);
        mFunctions = FirebaseFunctions.getInstance();

        Map<String, Object> data = new HashMap<>();
        data.put("language",savedLanguage);
        data.put("type",tarotSelection);
        data.put("age",0);
        data.put("name",nameText);
        data.put("relationshipStatus",relationshipStatus);
        data.put("workStatus",workStatus);
        data.put("sex",genderStatus);


        mFunctions
                .getHttpsCallable("getTarotReadingCloud")
                .call(data)
                .addOnSuccessListener(activity,new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        try {
                            Map<String, Object> result = (Map<String, Object>) httpsCallableResult.getData();
                            String text                 = (String) result.get("text");
                            cards                = (ArrayList<Integer>) result.get("cards");
                            Log.d("gelenCards", "" + cards);
                            tarotResultText.setText(text);
                            // The third card is hidden first and shown only for the general
                            // reading, which also fetches its image from card index 2.
                            tarot3.setVisibility(View.GONE);

                            getTarotImages(storageReference, tarot1,0);
                            getTarotImages(storageReference, tarot2,1);

                            if (tarotSelection == 0) {
                                TarotTitle.setText(getString(R.string.lcl_Love_Tarot));
                            }
                            else if (tarotSelection == 1) {
                                TarotTitle.setText(getString(R.string.lcl_Money_Tarot));
                            }
                            else if (tarotSelection == 2) {
                                tarot3.setVisibility(View.VISIBLE);
                                getTarotImages(storageReference, tarot3,2);
                                TarotTitle.setText(getString(R.string.lcl_General_Tarot));
                            }

                            TarotTitle.setVisibility(View.VISIBLE);
                            mAdView2.setVisibility(View.VISIBLE);
                            jasmineLayout.setVisibility(View.VISIBLE);
                            share_layout.setVisibility(View.VISIBLE);
                            love_icon.setVisibility(View.VISIBLE);
                            showHideProgressHud(false);
                        }
                        catch (Exception e){
                            showHideProgressHud(false);
                            TarotTitle.setVisibility(View.VISIBLE);
                            mAdView2.setVisibility(View.VISIBLE);
                            jasmineLayout.setVisibility(View.VISIBLE);
                            share_layout.setVisibility(View.VISIBLE);
                            love_icon.setVisibility(View.VISIBLE);
                            Log.d("Error",e.toString());
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("Error", e.toString());
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        showHideProgressHud(false);
                    }
                });
    }

    /**
     * Creates at most one HUD while the field is non-null; hiding waits one second before
     * dismissing it and clearing the field.
     */
    private void showHideProgressHud(Boolean visible) {
        if (visible) {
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
    }   //spin hide or show
    /**
     * Resolves the card's file in storage to a download URL, loads it into the given image, and
     * records the URL in the field that matches the image by reference.
     */
    private void getTarotImages(StorageReference storageReference,ImageView tarotImage, int card_index) {
        StorageReference uriRef = storageReference.child(getImageName(card_index));
        uriRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(final Uri uri) {
                Log.d("gelenUri", "" + uri);
                // Glide throws for a destroyed activity, so the load is dropped once it is.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())
                    Glide.with(mContext)
                            .load(uri)
                            .into(tarotImage);
                // The URL is stored only while the screen is not finishing, since it is needed
                // only for later taps on the card.
                if (!activity.isFinishing() ) {

                    if (tarotImage  == tarot1){
                        tarot1_Uri = String.valueOf(uri);
                    }else if (tarotImage  == tarot2){
                        tarot2_Uri = String.valueOf(uri);
                    }else if (tarotImage  == tarot3){
                        tarot3_Uri = String.valueOf(uri);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String message = e.getMessage();
                Log.d("StorageError", message);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Enlarging needs a size of at least 40 and below 125; shrinking needs above 40 and at most
     * 125, so steps of 5 keep it within 40 to 125. For example 100 enlarges to 105, while 125
     * enlarging takes the else branch and stays 125. Both branches apply and save the resulting
     * size.
     */
    private int setTextSize(int way) {
        String textpercent2 = textView_75.getText().toString();
        String[] textpercent2LR = textpercent2.split("%");           // sagdan soldan aldı

        int fontSize = SharedData.getInstance(mContext).getSavedFontSize();
        if ((way == 1) && fontSize < 125 && fontSize >= 40) {
            fontSize += 5;
            tarotResultText.setTextSize(SharedData.getTextSizes(fontSize));
            SharedData.getInstance(mContext).setTextSize(SharedData.getTextSizes(fontSize));
            SharedData.getInstance(mContext).setTextpercent(fontSize);
            SharedData.getInstance(mContext).setFontSize(fontSize);
            textView_75.setText("%" + String.valueOf(fontSize));

        } else {
            if (way == 0 && fontSize <= 125 && fontSize > 40) {
                fontSize -= 5;
            }
            tarotResultText.setTextSize(SharedData.getTextSizes(fontSize));
            SharedData.getInstance(mContext).setTextSize(SharedData.getTextSizes(fontSize));
            SharedData.getInstance(mContext).setTextpercent(fontSize);
            SharedData.getInstance(mContext).setFontSize(fontSize);
            textView_75.setText("%" + String.valueOf(fontSize));
        }
        return 0;
    }
    /**
     * Builds the storage file name from the card number at the given position; for example a card
     * number 17 gives "tc_17.jpeg".
     */
    private String getImageName(int cardIndex) {
        Log.d("gelencardddd", "" + String.valueOf(cards.get(cardIndex)));
        return "tc_" + String.valueOf(cards.get(cardIndex)) + ".jpeg";
    }
    /**
     * Returns the screen diagonal in inches from pixels divided by dpi on each axis. For example
     * 1080 by 1920 pixels at 420 dpi gives about 2.57 and 4.57 inches, so a diagonal near 5.24.
     */
    private double getInches() {
        double yInches = 0;
        double xInches = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        xInches = (double) widthPixels / metrics.xdpi;
        yInches = (double) heightPixels / metrics.ydpi;
        return Math.sqrt(Math.pow(xInches, 2) + Math.pow(yInches, 2));
    }
}
