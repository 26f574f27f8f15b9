package com.priletix.horoscope.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.Item.ArticlesItem;
import com.priletix.horoscope.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSSubscriptionObserver;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * This activity shows a sign's horoscope with today, yesterday, tomorrow, weekly, monthly and
 * yearly tabs. It also shows article previews, share actions, text size and voice controls, and
 * links to the other feature screens.
 */
public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener,OSSubscriptionObserver {

    Context mContext;
    TextView textDateLabel;
    TextView read_more;
    RelativeLayout compatibleMenu;
    LinearLayout compatible_liear1;
    LinearLayout compatible_liear2;
    LinearLayout compatible_liear3;
    TextView close_compatible_menu;
    RelativeLayout included_first_layout;
    View included_Second_layout;
    View included_third_layout;
    View included_fourth_layout;
    View included_fifth_layout;
    View included_countdown;
    LinearLayout linear_share;
    LinearLayout transparent_layout;
    private RelativeLayout changeSizeLayout;
    TextView minimizeTextSize;
    TextView enlargeTextSize;
    ImageView image_Aa;
    ImageView horoscope_image;
    ImageView img_baloon;
    ImageView image_voice1;
    ImageView image_voice2;
    ImageView image_voice3;
    ImageView image_voice5;
    ImageView image_voice6;
    ImageView image_voice7;
    ImageView image_voice8;
    ImageView image_voice_monthly;
    LinearLayout linear_today;
    LinearLayout linear_yesterday;
    LinearLayout linear_tomorrow;
    LinearLayout linear_weekly;
    LinearLayout linear_monthly;
    LinearLayout linear_yearly;
    LinearLayout linear_articles;
    LinearLayout linear_locked;
    LinearLayout linear_read_now;
    LinearLayout linear_premium;
    String savedLanguage = "";
    Button fav;

    boolean isWeeklyDownloaded;
    boolean isMonthlyDownloaded;
    boolean isYearlyDownloaded;

    Map<String, Object> weekJsonMap;
    Map<String, Object> monthJsonMap;
    Map<String, Object> yearJsonMap;
    /**
     * The last voice chosen from an icon: 1 to 8, or 0 before any choice.
     */
    int selectedVoice = 0;
    View articles_menu;
    ImageButton top_today;
    ImageButton top_tarotbutton;
    ImageButton top_cookie;
    FirebaseAnalytics mFirebaseAnalytics;
    ImageButton top_moon;
    RelativeLayout signgo; // personality button

    View gotarot;
    View gocookie;
    View gomoon;


    List<ArticlesItem> newArticles = new ArrayList<>();
    /**
     * Starts as "daily". Today, yesterday and weekly overwrite it, and the other tabs leave it as
     * it was.
     */
    String sectionType = "daily";
    TextView monthlyYearlyTxt;
    TextView monthlyYearlyTxt2;
    TextView txt_celebrity_match;
    RelativeLayout locked_forecast1;
    RelativeLayout locked_forecast2;
    RelativeLayout locked_forecast3;
    RelativeLayout locked_forecast4;
    /**
     * This is the platform line separator, used to break lines in shared text.
     */
    String newLine = System.getProperty("line.separator");
    ImageButton home_button;
    ImageButton top_more;

    LinearLayout facebook_share_layout;
    ShareDialog shareDialog;
    LinearLayout linear_share_layout;

    private ScrollView mainScrollView;

    /**
     * Numbered tab index passed to changeTopNavigationColor: today 0, yesterday 1, tomorrow 2,
     * weekly 3, monthly 4, yearly 5. It starts at 1 until a tab is tapped.
     */
    Integer selectedButton = 1;
    Integer id = 0;


    /**
     * Wires every click handler on this screen. All view fields used here must already be bound,
     * because setOnClickListener on a null field throws NullPointerException.
     */
    private void onclick() {

        image_voice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The voice is started before selectedVoice is updated, so setTexttoVoice still
                // sees the previous selection.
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
                // The monthly icon uses voice 4, out of step with its neighbours. Voice ids are 1
                // to 8, and 4 belongs to this icon, not to a fourth image_voice field.
                setTexttoVoice(4);
                selectedVoice=4;
            }

        });


        linear_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView tv_workTitle;
                tv_workTitle = (TextView) findViewById(R.id.work_label);

                TextView tv_loveTitle;
                tv_loveTitle = (TextView) findViewById(R.id.love_label);
                TextView tv_healthTitle;
                tv_healthTitle = (TextView) findViewById(R.id.health_label);

                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("text/plain");
                // The shared text alternates a localized heading and the text of the matching
                // label, each followed by the platform line separator. The order is work, love,
                // health, then the store link.
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.lcl_WORK) + newLine
                        + tv_workTitle.getText() + newLine + getString(R.string.lcl_LOVE) + newLine
                        + tv_loveTitle.getText() + newLine + getString(R.string.lcl_HEALTH) + newLine +
                        tv_healthTitle.getText() + newLine + "Read top_more: https://play.google.com/store/apps/details?id=com.priletix.horoscope");
                share.putExtra(Intent.EXTRA_SUBJECT, "Daily Horoscope");
                startActivity(Intent.createChooser(share, getString(R.string.lcl_share_using)));
            }
        });


        // each article preview opens the full article
        included_first_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                final Bundle bundle = new Bundle();
                // "locked" is the inverse of the VIP flag, so it is true for users without VIP.
                // Every analytics bundle in this class builds the value the same way.
                bundle.putBoolean("locked", !SharedData.getInstance(mContext).getIsVip());
                bundle.putString("language", savedLanguage);
                // All five article previews, and the articles button, log under the same event
                // name. The event does not record which slot was tapped.
                mFirebaseAnalytics.logEvent("today_horoscope_article", bundle);

                Intent intent = new Intent(mContext, ReadArticleActivity.class);

                // Each preview reads a fixed slot (first layout 0, second 1, up to fifth 4), so
                // newArticles must hold at least slot+1 items when tapped. Otherwise get throws
                // IndexOutOfBoundsException.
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

                // startActivity returns without waiting for the new screen, so the hud is hidden
                // again before this handler returns.
                showHideProgressHud(true);

                Intent intent = new Intent(ReadHoroscope.this, PersonalityActivity.class);
                startActivity(intent);

                showHideProgressHud(false);
            }

        });


        gotarot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showHideProgressHud(true);

                Intent intent = new Intent(ReadHoroscope.this, TarotChooseActivity.class);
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
                // space in the row while hidden.
                linear_weekly.setVisibility(View.INVISIBLE);
                linear_monthly.setVisibility(View.INVISIBLE);
                linear_yearly.setVisibility(View.INVISIBLE);
                showHideProgressHud(false);
            }

        });


        // The today tab shows the countdown and articles, hides the locked panel, and dates the
        // label with the current day.
        linear_today.setOnClickListener(v -> {

            selectedButton=0;
            sectionType = "daily";
            included_countdown.setVisibility(View.VISIBLE);

            hideShow();

            // This is decided after hideShow, so whatever hideShow did to the countdown, this
            // choice is the one left in effect. The countdown shows only while iscountdownFinished
            // is false.
            if(!SharedData.getInstance(mContext).iscountdownFinished )
            {included_countdown.setVisibility(View.VISIBLE);}else
            {included_countdown.setVisibility(View.GONE);}
            changeTopNavigationColor(selectedButton);

           // getDateInstance uses the default locale and style, so the label format follows the
           // device settings.
           Date d = new Date();
               DateFormat df = DateFormat.getDateInstance();
                String formattedDate = df.format(d);
                textDateLabel.setText(formattedDate);
                textDateLabel.setVisibility(View.VISIBLE);
                linear_locked.setVisibility(View.GONE);

            // A failed load is only printed, and the articles menu below is shown either way.
            try {
                getFirstDailyData();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            articles_menu.setVisibility(View.VISIBLE);

        });



        // The yesterday tab hides the countdown and articles before loading, unlike today.
        linear_yesterday.setOnClickListener(v -> {
                 selectedButton=1;  sectionType = "yesterday";
                included_countdown.setVisibility(View.GONE);
                articles_menu.setVisibility(View.GONE);
                // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day back from now. This fits in an int,
                // since the int limit is about 2,147,483,647.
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

                hideShow();

                // As with today, a failed load is only printed and the tab switch still completes.
                try {
                    getYesterdayJson();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

        });

      // The tomorrow tab does not set sectionType, so it keeps the value from the previous tab.
      linear_tomorrow.setOnClickListener(v -> {

            selectedButton=2;
            changeTopNavigationColor(selectedButton);
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day ahead of now, in int arithmetic like
            // the yesterday label.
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


          // This listener is attached only inside the tomorrow handler. Until tomorrow has been
          // tapped once, linear_read_now has no handler from this method.
          linear_read_now.setOnClickListener(v1 -> {

              Intent intent = new Intent(ReadHoroscope.this,PurchaseActivity.class);
              startActivity(intent);

          });


        });

        linear_weekly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag chooses between fetching and reusing weekJsonMap. The map is read only
                // when the flag is true, so the flag must not be set before the map is filled.
                if (!isWeeklyDownloaded) {
                    getWeek_month_yearFunction("weekly");
                } else {
                    setWeekMonthYearFromMap(weekJsonMap, "weekly");
                }
                // For weekly, the fetch or reuse call runs before selectedButton and sectionType
                // are updated.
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
                // For monthly, selectedButton is updated before the fetch or reuse call, unlike
                // weekly.
                selectedButton=4;

                linear_locked.setVisibility(View.GONE);

                // Same fetch-or-reuse rule as weekly, with isMonthlyDownloaded guarding
                // monthJsonMap.
                if (!isMonthlyDownloaded) {
                    getWeek_month_yearFunction("monthly");
                } else {
                    setWeekMonthYearFromMap(monthJsonMap, "monthly");
                }

                hideShow();
                changeTopNavigationColor(selectedButton);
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

            // For yearly, hideShow and the tab colour run before the fetch or reuse call.
            selectedButton=5;
            linear_locked.setVisibility(View.GONE);
            hideShow();

            changeTopNavigationColor(selectedButton);


            // Same fetch-or-reuse rule as weekly, with isYearlyDownloaded guarding yearJsonMap.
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
                Intent intent = new Intent(ReadHoroscope.this,CelebrityMatch.class);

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

            // Starts another instance of this same activity class to return to today's view.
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
                Intent intent = new Intent(ReadHoroscope.this, TarotChooseActivity.class);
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
                // INVISIBLE keeps the menu's space in the layout. Any of the three compatibility
                // rows, or read_more, shows it again.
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
                compatibleMenu.setVisibility(View.VISIBLE);
                // GETTING FIREBASE ANALYTICS INSTANCE
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

                // SENDING THE EVENT WITHOUT PARAMETERS
                mFirebaseAnalytics.logEvent("compatibility_more_page",  null);



            }
        });

        minimizeTextSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
	            // setTextSize takes 0 to shrink and 1 to enlarge.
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
                // The transparent layer is shown with the size panel and acts as its backdrop.
                // Tapping it hides both.
                transparent_layout.setVisibility(View.VISIBLE);
                changeSizeLayout.setVisibility(View.VISIBLE);
                // Starts voice 1 like image_voice1 but leaves selectedVoice unchanged.
                setTexttoVoice(1);
            }
        });

        // This handler dismisses the text size panel together with its backdrop.
        transparent_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeSizeLayout.setVisibility(View.INVISIBLE);
                transparent_layout.setVisibility(View.INVISIBLE);
            }
        });

        horoscope_image.setOnClickListener( v -> {

            Intent intent = new Intent(ReadHoroscope.this,PersonalityActivity.class);

            startActivity(intent);

        });



        img_baloon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Scrolls the main view back to its top left.
                mainScrollView.smoothScrollTo(0, 0);
            }
        });

        fav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateFavorite();
            }
        });


included_countdown.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
        // A purchase layout of 0 opens PurchaseActivity, and any other value opens
        // NewPurchaseActivity. The four locked_forecast handlers below use the same rule.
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
            // The two forecast texts are joined with no separator between them.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote(monthlyYearlyTxt.getText().toString() + monthlyYearlyTxt2.getText().toString())
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.priletix.horoscope"))
                    .build();
            // When the Facebook dialog cannot show link content, the tap does nothing.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(content);
            }
        }
    });

    linear_share_layout.setOnClickListener(new View.OnClickListener(){
        public void onClick(View v) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The share text is the two forecast texts joined directly, then a platform line
            // separator, then the app link from resources.
            intent.putExtra(Intent.EXTRA_TEXT, monthlyYearlyTxt.getText().toString() +monthlyYearlyTxt2.getText().toString() +newLine +"Read top_more:" + getString(R.string.app_link_horoscope));
            startActivity(Intent.createChooser(intent, getString(R.string.lcl_share_using)));
        }
    });


        // Each locked forecast tile sends the user to the purchase screen chosen by
        // getPurchaseLayout, as in the countdown handler.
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

}
