/*
 * Runs the settings screen, where the user picks one of thirty app languages or opens outside web
 * and store pages. onCreate binds the views and wires the click handlers. It then sizes the six
 * top navigation buttons from the physical screen size and sets the daily, home and crystal-ball
 * button images and the check mark for the active language. A language tap goes through
 * changeLanguage, which updates the localization delegate, the application-wide language, two
 * preference files and then the check marks. A LocalizationActivityDelegate wraps the resource and
 * application-context lookups so the screen follows the chosen language, and navigation taps open
 * other screens behind a short-lived progress HUD.
 */
package com.priletix.horoscope.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.GlobalVariables;
import com.priletix.horoscope.MainActivity;
import com.priletix.horoscope.MoonForecast;
import com.priletix.horoscope.MoreActivity;
import com.priletix.horoscope.tarot;
import com.priletix.horoscope.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Calendar;

/**
 * Implements OnLocaleChangedListener so the delegate can call back around a language switch; both
 * callbacks here are empty, so nothing extra runs then.
 */
public class Settings extends Activity implements OnLocaleChangedListener {

    /**
     * Top navigation bar: a home button plus five feature buttons. changeIconSize resizes all six
     * together, and each one opens another activity.
     */
    ImageButton home_button, top_today, top_moon, top_cookie, top_tarot, top_more;

    private Context mContext;
    LinearLayout top_bar;
    /**
     * Tappable language rows. Each listener passes a fixed index into changeLanguage, and that
     * index, not the field name, decides which language code is applied.
     */
    FrameLayout trdil, engdil, dedil, pordil, frdil, itdil, spdil;
    FrameLayout rusdil, dandil, csdil, gredil, japdil;
    FrameLayout catalan, chinese, croatian, dutch, finnish, hindi, hungarian, indonesian, korean, malay, norwegian, polish, romanian, slovak, swedish, thai, ukrainian, vietnamese;
    /**
     * Rows that open outside web or store pages through ACTION_VIEW intents.
     */
    FrameLayout twitter, facebook, instagram, youtube, bm, siteon;
    /**
     * Progress overlay shown during navigation; null means none is showing, which
     * showHideProgressHud checks before creating one.
     */
    private KProgressHUD hud;
    /**
     * Check marks, one per language row; hideShowTick leaves at most one of them visible.
     */
    ImageView tick1, tick2, tick3, tick4, tick5;
    ImageView tick6, tick7, tick8, tick9, tick10;
    ImageView tick11, tick12, tick13, tick14, tick15;
    ImageView tick16, tick17, tick18, tick19, tick20;
    ImageView tick21, tick22, tick23, tick24, tick25;
    ImageView tick26, tick27, tick28, tick29, tick30;

    /**
     * Created during field initialisation with this activity, so it already exists when the
     * framework calls attachBaseContext, which happens before onCreate.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after super.onResume so the delegate runs its own resume handling each time
        // this screen returns to the foreground.
        localizationDelegate.onResume(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The delegate wraps the incoming base context, so resources loaded by this activity use
        // the chosen language rather than the device default.
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    @Override
    public Context getApplicationContext() {
        // Returning the delegate-wrapped context keeps lookups made through the application
        // context in the selected language too.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        // getString and layout inflation in this screen go through here, so the HUD label
        // R.string.Localization_Loading is also localized.
        return localizationDelegate.getResources(super.getResources());
    }

    /**
     * Left empty: no work is done before or after the delegate switches language.
     */
    @Override
    public void onBeforeLocaleChanged() {

    }

    @Override
    public void onAfterLocaleChanged() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The listener and the delegate's onCreate come before super.onCreate so the delegate is
        // ready before the activity's own creation runs.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Title removal must be requested before setContentView, because window features cannot
        // change once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the screen uses the full display.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings_languages);
        mContext = Settings.this;
        // Hands the delegate's current Locale to SharedData before any view is touched.
        SharedData.getInstance(mContext).handOnToProgram(localizationDelegate.getLanguage(mContext));
        // Binds every view field. setClickListeners, changeIconSize and the calls after them dereference
        // those fields, so this must run first or they fail with NullPointerException.
        findViews();
        setClickListeners();
        // Changes layout params while still in onCreate, before the first layout pass, so the
        // buttons are measured at their new size from the start.
        changeIconSize();

        // SharedData sets the look of the crystal-ball button here, which is why top_cookie must
        // already be bound.
        SharedData.getInstance(mContext).changeBackgroundIcon(top_cookie);
        changeToday();
        setHomeButton();
        // Shows the check mark for the language the delegate reports at start-up.
        hideShowTick();
    }

    private void setClickListeners() {


        // Each navigation handler shows the HUD, starts the target screen, then asks the HUD to
        // hide. The hide is delayed by one second, so the spinner stays up briefly while the new
        // screen opens. This activity is not finished, so it stays on the back stack.
        home_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent  = new Intent(Settings.this,MainActivity.class);
                startActivity(intent);

                showHideProgressHud(false);
            }
        });

        top_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent  = new Intent(Settings.this,ReadHoroscope.class);
                startActivity(intent);

                showHideProgressHud(false);
            }
        });

        top_moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent  = new Intent(Settings.this,MoonForecast.class);
                startActivity(intent);

                showHideProgressHud(false);
            }
        });

        top_cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent  = new Intent(Settings.this,CrystalBallActivity.class);
                startActivity(intent);

                showHideProgressHud(false);
            }
        });

        top_tarot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent  = new Intent(Settings.this,tarot.class);
                startActivity(intent);

                showHideProgressHud(false);
            }
        });

        top_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent  = new Intent(Settings.this,MoreActivity.class);
                startActivity(intent);

                showHideProgressHud(false);
            }
        });

        // The social and store rows open their page with ACTION_VIEW and let the system choose a
        // browser or app. If nothing on the device can handle the intent, startActivity throws
        // ActivityNotFoundException.
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplestudio"));
                startActivity(browserIntent);
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleStudio/"));
                startActivity(browserIntent);
            }
        });

        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplestudio/"));
                startActivity(browserIntent);
            }
        });

        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same effect as the other link rows; the URI is set through setData instead of
                // the constructor.
                String url = "https://www.youtube.com/user/ExampleStudio";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(browserIntent);
            }
        });

        siteon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplestudio.example"));
                startActivity(browserIntent);
            }
        });

        // Language rows pass indexes 0 to 29 in the order below. The index selects entries in
        // SharedData's code arrays, so reordering either side changes which language a row
        // applies.
        engdil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(0);
            }
        });

        trdil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(1);
            }
        });

        dedil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(2);
            }
        });

        pordil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(3);
            }
        });

        frdil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(4);
            }
        });

        itdil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(5);
            }
        });

        spdil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(6);
            }
        });

        rusdil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(7);
            }
        });

        dandil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(8);
            }
        });

        csdil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(9);
            }
        });

        gredil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(10);
            }
        });

        japdil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(11);
            }
        });

        // Indexes from 12 on cover the remaining languages. hideShowTick matches by language code,
        // not by index, so which tick lights up depends on the code stored at a row's index.
        chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(12);
            }
        });

        dutch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(13);
            }
        });

        finnish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(14);
            }
        });

        indonesian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(15);
            }
        });

        korean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(16);
            }
        });

        malay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(17);
            }
        });

        norwegian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(18);
            }
        });

        swedish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(19);
            }
        });

        thai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(20);
            }
        });

        vietnamese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(21);
            }
        });

        polish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(22);
            }
        });

        hungarian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(23);
            }
        });

        catalan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(24);
            }
        });

        croatian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(25);
            }
        });

        romanian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(26);
            }
        });

        slovak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(27);
            }
        });

        ukrainian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(28);
            }
        });

        hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage(29);
            }
        });
    }

    /**
     * Applies the language at index i in this order: delegate language, application-wide program
     * language, saved language preference, speech code in SharedData, saved speech preference, and
     * finally the check marks. Both code arrays are read at the same i, so they must stay aligned;
     * an index past the end of either array throws ArrayIndexOutOfBoundsException.
     */
    private void changeLanguage(int i){
        // The delegate stores the new language; the locale listeners this activity registered do
        // nothing.
        localizationDelegate.setLanguage(mContext, SharedData.getLanguageCodes()[i]);
        ((GlobalVariables) getApplicationContext()).setLanguage(SharedData.programLanguage(SharedData.getLanguageCodes()[i]));
        setLocale(SharedData.getLanguageCodes()[i]);
        SharedData.setLanguageCodesforSpeech(SharedData.getLanguageCodesforSpeech()[i]);
        setLocaleSpeech(SharedData.getLanguageCodesforSpeech()[i]);
        // Redrawn last so the mark follows the language the delegate now reports.
        hideShowTick();
    }


    /**
     * Every id must exist in activity_settings_languages. findViewById returns null for an absent
     * id, and the later calls on that field would then throw NullPointerException.
     */
    private void findViews() {

        home_button = (ImageButton) findViewById(R.id.img_btn_home);
        top_today = (ImageButton) findViewById(R.id.top_today);
        top_moon = (ImageButton) findViewById(R.id.top_moon);
        top_cookie = (ImageButton) findViewById(R.id.top_cookie);
        top_tarot = (ImageButton) findViewById(R.id.top_tarot);
        top_more = (ImageButton) findViewById(R.id.top_more);
        top_bar = (LinearLayout) findViewById(R.id.top_bar);
        trdil = (FrameLayout) findViewById(R.id.tr);
        engdil = (FrameLayout) findViewById(R.id.eng);
        itdil = (FrameLayout) findViewById(R.id.it);
        dedil = (FrameLayout) findViewById(R.id.de);
        frdil = (FrameLayout) findViewById(R.id.fr);
        spdil = (FrameLayout) findViewById(R.id.sp);
        csdil = (FrameLayout) findViewById(R.id.cs);
        pordil = (FrameLayout) findViewById(R.id.por);
        rusdil = (FrameLayout) findViewById(R.id.rus);
        japdil = (FrameLayout) findViewById(R.id.jap);
        gredil = (FrameLayout) findViewById(R.id.gre);
        dandil = (FrameLayout) findViewById(R.id.dan);

        catalan = (FrameLayout) findViewById(R.id.catalan);
        chinese = (FrameLayout) findViewById(R.id.chinese);
        croatian = (FrameLayout) findViewById(R.id.croatian);
        dutch = (FrameLayout) findViewById(R.id.dutch);
        finnish = (FrameLayout) findViewById(R.id.finnish);
        hindi = (FrameLayout) findViewById(R.id.hindi);
        hungarian = (FrameLayout) findViewById(R.id.hungarian);
        indonesian = (FrameLayout) findViewById(R.id.indonesian);
        malay = (FrameLayout) findViewById(R.id.malay);
        norwegian = (FrameLayout) findViewById(R.id.norwegian);
        polish = (FrameLayout) findViewById(R.id.polish);
        romanian = (FrameLayout) findViewById(R.id.romanian);
        slovak = (FrameLayout) findViewById(R.id.slovak);
        swedish = (FrameLayout) findViewById(R.id.swedish);
        thai = (FrameLayout) findViewById(R.id.thai);
        ukrainian = (FrameLayout) findViewById(R.id.ukrainian);
        vietnamese = (FrameLayout) findViewById(R.id.vietnamese);
        korean = (FrameLayout) findViewById(R.id.korean);

        twitter = (FrameLayout) findViewById(R.id.twitter);
        facebook = (FrameLayout) findViewById(R.id.facebook);
        instagram = (FrameLayout) findViewById(R.id.instagram);
        youtube = (FrameLayout) findViewById(R.id.youtube);
        bm = (FrameLayout) findViewById(R.id.bm);
        siteon = (FrameLayout) findViewById(R.id.siteon);

        // check_1 to check_30 map in order to tick1 to tick30, and the switch in hideShowTick
        // relies on this numbering.
        tick1 = (ImageView)findViewById(R.id.check_1);
        tick2 = (ImageView)findViewById(R.id.check_2);
        tick3 = (ImageView)findViewById(R.id.check_3);
        tick4 = (ImageView)findViewById(R.id.check_4);
        tick5 = (ImageView)findViewById(R.id.check_5);
        tick6 = (ImageView)findViewById(R.id.check_6);
        tick7 = (ImageView)findViewById(R.id.check_7);
        tick8 = (ImageView)findViewById(R.id.check_8);
        tick9 = (ImageView)findViewById(R.id.check_9);
        tick10 = (ImageView)findViewById(R.id.check_10);
        tick11 = (ImageView)findViewById(R.id.check_11);
        tick12 = (ImageView)findViewById(R.id.check_12);
        tick13 = (ImageView)findViewById(R.id.check_13);
        tick14 = (ImageView)findViewById(R.id.check_14);
        tick15 = (ImageView)findViewById(R.id.check_15);
        tick16 = (ImageView)findViewById(R.id.check_16);
        tick17 = (ImageView)findViewById(R.id.check_17);
        tick18 = (ImageView)findViewById(R.id.check_18);
        tick19 = (ImageView)findViewById(R.id.check_19);
        tick20 = (ImageView)findViewById(R.id.check_20);
        tick21 = (ImageView)findViewById(R.id.check_21);
        tick22 = (ImageView)findViewById(R.id.check_22);
        tick23 = (ImageView)findViewById(R.id.check_23);
        tick24 = (ImageView)findViewById(R.id.check_24);
        tick25 = (ImageView)findViewById(R.id.check_25);
        tick26 = (ImageView)findViewById(R.id.check_26);
        tick27 = (ImageView)findViewById(R.id.check_27);
        tick28 = (ImageView)findViewById(R.id.check_28);
        tick29 = (ImageView)findViewById(R.id.check_29);
        tick30 = (ImageView)findViewById(R.id.check_30);
    }

    /**
     * Picks the daily button background for the current day of the month in the default time zone;
     * for example, the 17th gives daily_17_3x. Days 1 to 31 each have a branch, and any other
     * value leaves the background unchanged.
     */
    private void changeToday() {

        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DAY_OF_MONTH);

        if (date == 1){
            top_today.setBackgroundResource(R.drawable.daily_1_3x);
        }else if (date == 2){
            top_today.setBackgroundResource(R.drawable.daily_2_3x);
        }else if (date == 3){
            top_today.setBackgroundResource(R.drawable.daily_3_3x);
        }else if (date == 4){
            top_today.setBackgroundResource(R.drawable.daily_4_3x);
        }else if (date == 5){
            top_today.setBackgroundResource(R.drawable.daily_5_3x);
        }else if (date == 6){
            top_today.setBackgroundResource(R.drawable.daily_6_3x);
        }else if (date == 7){
            top_today.setBackgroundResource(R.drawable.daily_7_3x);
        }else if (date == 8){
            top_today.setBackgroundResource(R.drawable.daily_8_3x);
        }else if (date == 9){
            top_today.setBackgroundResource(R.drawable.daily_9_3x);
        }else if (date == 10){
            top_today.setBackgroundResource(R.drawable.daily_10_3x);
        }else if (date == 11){
            top_today.setBackgroundResource(R.drawable.daily_11_3x);
        }else if (date == 12){
            top_today.setBackgroundResource(R.drawable.daily_12_3x);
        }else if (date == 13){
            top_today.setBackgroundResource(R.drawable.daily_13_3x);
        }else if (date == 14){
            top_today.setBackgroundResource(R.drawable.daily_14_3x);
        }else if (date == 15){
            top_today.setBackgroundResource(R.drawable.daily_15_3x);
        }else if (date == 16){
            top_today.setBackgroundResource(R.drawable.daily_16_3x);
        }else if (date == 17){
            top_today.setBackgroundResource(R.drawable.daily_17_3x);
        }else if (date == 18){
            top_today.setBackgroundResource(R.drawable.daily_18_3x);
        }else if (date == 19){
            top_today.setBackgroundResource(R.drawable.daily_19_3x);
        }else if (date == 20){
            top_today.setBackgroundResource(R.drawable.daily_20_3x);
        }else if (date == 21){
            top_today.setBackgroundResource(R.drawable.daily_21_3x);
        }else if (date == 22){
            top_today.setBackgroundResource(R.drawable.daily_22_3x);
        }else if (date == 23){
            top_today.setBackgroundResource(R.drawable.daily_23_3x);
        }else if (date == 24){
            top_today.setBackgroundResource(R.drawable.daily_24_3x);
        }else if (date == 25){
            top_today.setBackgroundResource(R.drawable.daily_25_3x);
        }else if (date == 26){
            top_today.setBackgroundResource(R.drawable.daily_26_3x);
        }else if (date == 27){
            top_today.setBackgroundResource(R.drawable.daily_27_3x);
        }else if (date == 28){
            top_today.setBackgroundResource(R.drawable.daily_28_3x);
        }else if (date == 29){
            top_today.setBackgroundResource(R.drawable.daily_29_3x);
        }else if (date == 30){
            top_today.setBackgroundResource(R.drawable.daily_30_3x);
        }else if (date == 31){
            top_today.setBackgroundResource(R.drawable.daily_31_3x);
        }
    }

    /**
     * Estimates the physical screen diagonal from pixel size and the reported x and y densities.
     * Example: 1080 by 1920 pixels at 480 dpi both ways gives 2.25 and 4 inches, so the diagonal
     * is sqrt(5.0625 + 16), about 4.59.
     */
    private double getInches(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int widthPixels  = dm.widthPixels;
        final int heightPixels = dm.heightPixels;

        final double widthDpi  = dm.xdpi;
        final double heightDpi = dm.ydpi;

        // The density fields are doubles, so the pixel count is promoted and the fractional inches
        // are kept.
        final double widthInches  = widthPixels / widthDpi;
        final double heightInches = heightPixels / heightDpi;

        double diagonalInches = Math.sqrt(
                (widthInches * widthInches) + (heightInches * heightInches));
        return diagonalInches;
    }

    /**
     * Sizes the six top navigation buttons as equal squares across the screen width. This runs
     * only from onCreate, after findViews has bound the buttons.
     */
    private void changeIconSize() {

        // The screen width in pixels drives the button size below.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Spacing per icon grows with the physical screen diagonal
        int top_icon_size;
        double inches = getInches();

        // The thresholds are tested in ascending order, so the first match wins. The chosen value
        // is subtracted straight from a pixel width, so it acts as a pixel count.
        if (inches < 4)
            top_icon_size = 20;
        else if (inches < 5)
            top_icon_size = 30;
        else if (inches < 6)
            top_icon_size = 48;
        else
            top_icon_size = 56;
        int total_icon_width = top_icon_size*6;
        // Integer division splits the remaining width evenly and drops any remainder. Example: a
        // width of 1080 on a 4.59-inch screen gives top_icon_size 30 and a total of 180, so each
        // button is (1080 - 180) / 6 = 150 pixels.
        int button_size = (width - total_icon_width)/6;

        // Width and height get the same value, so every button is square; the existing params
        // object is edited in place.
        home_button.getLayoutParams().width=button_size;
        home_button.getLayoutParams().height=button_size;

        top_today.getLayoutParams().width=button_size;
        top_today.getLayoutParams().height=button_size;

        top_moon.getLayoutParams().width=button_size;
        top_moon.getLayoutParams().height=button_size;

        top_tarot.getLayoutParams().width=button_size;
        top_tarot.getLayoutParams().height=button_size;

        top_cookie.getLayoutParams().width=button_size;
        top_cookie.getLayoutParams().height=button_size;

        top_more.getLayoutParams().width=button_size;
        top_more.getLayoutParams().height=button_size;


        // requestLayout makes the edited params take effect on the next layout pass.
        home_button.requestLayout();
        top_today.requestLayout();
        top_moon.requestLayout();
        top_tarot.requestLayout();
        top_cookie.requestLayout();
        top_more.requestLayout();
    }

    /**
     * Hides every mark, then shows the one that matches the delegate's language code. A code with
     * no case leaves all marks hidden.
     */
    public void hideShowTick() {

        hideTicks();
        // Locale.getLanguage reports Indonesian with the legacy "in" code, which is why the switch
        // matches "in" even though setLocale saves "id".
        String langPref = localizationDelegate.getLanguage(mContext).getLanguage();
        switch (langPref) {
            // Case order differs from row order. The tick number, not the position of the case,
            // ties each code to its row; for example, "hi" shows tick30 and "sv" shows tick20.
            case "en":
                tick1.setVisibility(View.VISIBLE);
                break;
            case "de":
                tick3.setVisibility(View.VISIBLE);
                break;
            case "hi":
                tick30.setVisibility(View.VISIBLE);
                break;
            case "fr":
                tick5.setVisibility(View.VISIBLE);
                break;
            case "tr":
                tick2.setVisibility(View.VISIBLE);
                break;
            case "it":
                tick6.setVisibility(View.VISIBLE);
                break;
            case "es":
                tick7.setVisibility(View.VISIBLE);
                break;
            case "pt":
                tick4.setVisibility(View.VISIBLE);
                break;
            case "ru":
                tick8.setVisibility(View.VISIBLE);
                break;
            case "sv":
                tick20.setVisibility(View.VISIBLE);
                break;
            case "da":
                tick9.setVisibility(View.VISIBLE);
                break;
            case "el":
                tick11.setVisibility(View.VISIBLE);
                break;
            case "cs":
                tick10.setVisibility(View.VISIBLE);
                break;
            case "ja":
                tick12.setVisibility(View.VISIBLE);
                break;
            case "ca":
                tick25.setVisibility(View.VISIBLE);
                break;
            case "zh":
                tick13.setVisibility(View.VISIBLE);
                break;
            case "nl":
                tick14.setVisibility(View.VISIBLE);
                break;
            case "fi":
                tick15.setVisibility(View.VISIBLE);
                break;
            case "in":
                tick16.setVisibility(View.VISIBLE);
                break;
            case "ko":
                tick17.setVisibility(View.VISIBLE);
                break;
            case "ms":
                tick18.setVisibility(View.VISIBLE);
                break;
            case "no":
                tick19.setVisibility(View.VISIBLE);
                break;
            case "th":
                tick21.setVisibility(View.VISIBLE);
                break;
            case "vi":
                tick22.setVisibility(View.VISIBLE);
                break;
            case "pl":
                tick23.setVisibility(View.VISIBLE);
                break;
            case "hu":
                tick24.setVisibility(View.VISIBLE);
                break;
            case "hr":
                tick26.setVisibility(View.VISIBLE);
                break;
            case "ro":
                tick27.setVisibility(View.VISIBLE);
                break;
            case "sk":
                tick28.setVisibility(View.VISIBLE);
                break;
            case "uk":
                tick29.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden marks take no layout space.
     */
    private void hideTicks(){

        tick1.setVisibility(View.GONE);
        tick2.setVisibility(View.GONE);
        tick3.setVisibility(View.GONE);
        tick4.setVisibility(View.GONE);
        tick5.setVisibility(View.GONE);
        tick6.setVisibility(View.GONE);
        tick7.setVisibility(View.GONE);
        tick8.setVisibility(View.GONE);
        tick9.setVisibility(View.GONE);
        tick10.setVisibility(View.GONE);
        tick11.setVisibility(View.GONE);
        tick12.setVisibility(View.GONE);
        tick13.setVisibility(View.GONE);
        tick14.setVisibility(View.GONE);
        tick15.setVisibility(View.GONE);
        tick16.setVisibility(View.GONE);
        tick17.setVisibility(View.GONE);
        tick18.setVisibility(View.GONE);
        tick19.setVisibility(View.GONE);
        tick20.setVisibility(View.GONE);
        tick21.setVisibility(View.GONE);
        tick22.setVisibility(View.GONE);
        tick23.setVisibility(View.GONE);
        tick24.setVisibility(View.GONE);
        tick25.setVisibility(View.GONE);
        tick26.setVisibility(View.GONE);
        tick27.setVisibility(View.GONE);
        tick28.setVisibility(View.GONE);
        tick29.setVisibility(View.GONE);
        tick30.setVisibility(View.GONE);
    }

    /**
     * Saves the chosen code under saved_language in the LanguagePref file.
     */
    private void setLocale(String lang) {

        // Indonesian is stored as "id" instead of the legacy "in" code
        String temp_lang = lang;
        if (lang.equals("in")){
            temp_lang = "id";
        }

        // commit writes synchronously before returning, unlike apply.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("LanguagePref", MODE_PRIVATE).edit();
        editor.putString("saved_language", temp_lang);
        editor.commit();
    }

    /**
     * Stores the speech code taken from SharedData's speech array under saved_speech in
     * SpeechPref, without rewriting the code.
     */
    private void setLocaleSpeech(String lang) {

        SharedPreferences.Editor editor = mContext.getSharedPreferences("SpeechPref", MODE_PRIVATE).edit();
        editor.putString("saved_speech", lang);
        editor.commit();
    }

    /**
     * The saved horoscope index selects the home button image from SharedData.horoscopeImages, so
     * the index must lie within that array.
     */
    private void setHomeButton() {

        int selectedHoroscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        home_button.setBackgroundResource(SharedData.horoscopeImages[selectedHoroscope]);
    }

    /**
     * Showing creates the HUD only when none exists, so repeated taps reuse one overlay. Hiding is
     * scheduled one second later on the calling thread's looper, which for click handlers is the
     * main thread.
     */
    private void showHideProgressHud(Boolean show){

        if (show){
            if (hud == null){
                // Spinning style with a 50% dim behind it; it is cancellable, so the user can
                // close it before the delayed hide runs.
                hud = KProgressHUD.create(mContext)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(mContext.getString(R.string.Localization_Loading))
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }

        }else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The null check and the reset let a later show create a fresh HUD. If an
                    // earlier delayed run already dismissed it, this run does nothing.
                    if (hud != null) {
                        hud.dismiss();
                        hud = null;
                    }
                }
            }, 1000);
        }
    }

}
