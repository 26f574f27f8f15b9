package com.priletix.horoscope.Activity;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.R;
import com.google.android.gms.ads.AdView;
import com.onesignal.OSSubscriptionObserver;

/**
 * A horoscope reading screen whose view fields are all populated by fndbyıd. It also registers as
 * a locale-change listener, a TextToSpeech utterance-completion listener and a OneSignal
 * subscription observer.
 */
public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener, OSSubscriptionObserver {

    TextView minimizeTextSize, enlargeTextSize;
    ImageView image_Aa;
    TextView textView_75;
    LinearLayout transparent_layout;

    ImageView horoscope_image;
    private RelativeLayout changeSizeLayout;

    Context mContext;

    View gocookie, gotarot, gomoon;

    TextView monthlyYearlyTxt, monthlyYearlyTxt2;

    TextView todaytext, tomorrowtext, monthlytext;

    /**
     * The four locked_forecast fields are children of forecast_layout1 to forecast_layout4, one
     * each. signgo is bound separately to R.id.gosign.
     */
    RelativeLayout locked_forecast1, locked_forecast2, locked_forecast3, locked_forecast4, signgo;
    Button fav;

    ImageButton home_button, top_today, top_cookie, top_moon, top_tarotbutton, top_more;
    ImageView img_articles, img_burc_imajlari_, img_quizes, img_locked;
    LinearLayout premium_gorsel;

    LinearLayout linear_locked, top_bar, linear_today, linear_tomorrow, linear_monthly, linear_weekly, linear_yearly, linear_yesterday, linear_share, linear_select_year;
    View l_today, l_yesterday, l_weekly, l_monthly, l_yearly, l_tomorrow;
    ProgressBar progressBar1, progressBar2, progressBar3, progressBar;

    ImageView image_star, fourth_article_image1, fourth_article_image2, fourth_article_image3, first_article_image,
            second_article_image1, second_article_image2, second_article_image3, third_article_image1, third_article_image2,
            third_article_image3, fifth_article_image1, fifth_article_image2, fifth_article_image3, image_go;



    /**
     * forecast_layout1 to forecast_layout4 act as lookup roots for their same-named children, so
     * they must be bound before those children.
     */
    LinearLayout forecast_layout1, forecast_layout2, forecast_layout3, forecast_layout4, facebook_share_layout, compatible_liear1, compatible_liear2,
            linear_share_layout, linear_articles, linear_memes_and_quotes, linear_quizzes, linear_work_love_health, linear_premium,
            linear_read_now, love_gorsel, luckynumbers_gorsel, health_gorsel, todaylikehate_gorsel, radar_chart, linear_chart,
            locked_layout, compatible_liear3, todaysAdditionalButtons;
    RelativeLayout compatibleMenu;

    ListView compatiblesList;
    TextView read_more;

    TextView first_article_title, first_article_content;
    TextView second_article_title, second_date;
    TextView third_article_title, third_date;
    TextView fourth_article_title, fourth_date;
    TextView fifth_article_title, fifth_date;

    TextView tv_forecast_text1, tv_forecast_text2, tv_forecast_text3, tv_forecast_text4,
            tv_forecast_title1, tv_forecast_title2;
    ImageView forecast_imageView1, forecast_imageView2, forecast_imageView3, forecast_imageView4;

    TextView close_compatible_menu;
    private TextView countdown_text;

    //Rating images
    ImageView love_rating, money_rating, career_rating, health_rating, rating_work, rating_harmony, rating_communication;
    /**
     * average_rating and the four ratings in the line above are bound under the Rating images
     * block. rating_work, rating_harmony and rating_communication are bound separately from
     * img_rating1 to img_rating3.
     */
    ImageView average_rating, img_baloon;

    View included_Second_layout, included_third_layout, included_fourth_layout, included_fifth_layout, included_countdown;
    RelativeLayout included_first_layout;

    /**
     * share_layout is the view with id share_layout_facebook, not the one with id share_layout.
     */
    View share_layout, articles_menu;

    /**
     * image_voice5 to image_voice8 have their visibility set from VIP status at bind time. The
     * first four and image_voice_monthly are only looked up.
     */
    ImageView image_voice1, image_voice2, image_voice3, image_voice_monthly, image_voice5, image_voice6, image_voice7, image_voice8;

    private ScrollView mainScrollView;
    private AdView mAdView, mAdView2, mAdView3, mAdview_wekly;
    TextView loveText, healthText;

    /**
     * signImageLeft shares its view with horoscope_image, and signTextLeft is bound to
     * R.id.horoscope_text.
     */
    ImageView signImageLeft;
    TextView signTextLeft, textDateLabel;


    /**
     * Binds every view field to the current content view. It must run after the layout is set,
     * because findViewById returns null for ids not in the view hierarchy. The child lookups below
     * call methods on the included roots, so a null root throws there rather than later. Some
     * fields assigned here are declared outside this class.
     */
    private void fndbyıd(){

        txt_select_year = findViewById(R.id.txt_select_year);
        txt_year = findViewById(R.id.txt_year);
        txt_pay = findViewById(R.id.txt_pay);
        txt_premium = findViewById(R.id.txt_premium);
        txt_articles = findViewById(R.id.txt_articles);
        // The field name and the id differ: txt_celebrity_match holds the view with id
        // txt_burc_imajlari.
        txt_celebrity_match = findViewById(R.id.txt_burc_imajlari);
        txt_quizes = findViewById(R.id.txt_quizes);
        txt_premium_icerik = findViewById(R.id.txt_premium_icerik);
        signTextLeft = findViewById(R.id.horoscope_text);
        txt_tomorrow_forecast=findViewById(R.id.txt_tomorrow_forecast);
        txt_read_now=findViewById(R.id.txt_read_now);

        // These four progress labels pair by suffix with progressBar to progressBar3 bound below.
        txtProgress = findViewById(R.id.txtProgress);
        txtProgress1 = findViewById(R.id.txtProgress1);
        txtProgress2 = findViewById(R.id.txtProgress2);
        txtProgress3 = findViewById(R.id.txtProgress3);

        image_go = findViewById(R.id.image_go);
        image_star = findViewById(R.id.image_star);
        img_articles = findViewById(R.id.img_articles);
        // img_burc_imajlari_ carries a trailing underscore that its id does not.
        img_burc_imajlari_ = findViewById(R.id.img_burc_imajlari);
        img_quizes = findViewById(R.id.img_quizes);
        premium_gorsel = findViewById(R.id.premium_gorsel);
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
        // The layout id uses a capital Y (linear_Yearly), unlike the other tab ids. Renaming
        // either side without the other breaks the R reference at compile time.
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

        // signImageLeft and horoscope_image are bound to the same R.id.horoscope_image view.
        // Changes made through either field affect the single image.
        signImageLeft = findViewById(R.id.horoscope_image);

        mAdView = findViewById(R.id.adView);
        mAdView2 = findViewById(R.id.adView2);
        mAdView3 = findViewById(R.id.adView3);
        mAdview_wekly = findViewById(R.id.adView_weekly);


        mainScrollView = findViewById(R.id.mainScrollView);
        compatiblesList = findViewById(R.id.compatibles_list);

        close_compatible_menu = findViewById(R.id.close_compatibles_menu);

        // The id is spelled compatable_menu, while the list and linears use compatibles_. The R
        // field has to match the layout spelling exactly.
        compatibleMenu = findViewById(R.id.compatable_menu);
        compatible_liear1 = findViewById(R.id.compatibles_linear1);
        compatible_liear2 = findViewById(R.id.compatibles_linear2);
        compatible_liear3 = findViewById(R.id.compatibles_linear3);

        read_more = findViewById(R.id.txt_read_more);

        // These map in order: work to img_rating1, harmony to img_rating2, communication to
        // img_rating3. Reordering the ids in the layout changes which rating each field shows.
        rating_work = findViewById(R.id.img_rating1);
        rating_harmony = findViewById(R.id.img_rating2);
        rating_communication = findViewById(R.id.img_rating3);
        img_baloon = findViewById(R.id.img_baloon);

        // The five include roots must be assigned before the child lookups further down, which
        // depend on them.
        included_first_layout = findViewById(R.id.first_layout_item);
        included_Second_layout = findViewById(R.id.second_layout_item);
        included_third_layout = findViewById(R.id.third_layout_item);
        included_fourth_layout = findViewById(R.id.fourth_layout_item);
        included_fifth_layout = findViewById(R.id.fifth_layout_item);

        //Articles
        first_article_content = findViewById(R.id.first_article_content);
        first_article_title = findViewById(R.id.first_article_title);

        // The second and fourth includes use the same child ids, and so do the third and fifth.
        // Each lookup therefore goes through its own include root. An activity-wide findViewById
        // would return only the first match, and two fields would end up pointing at the same
        // view.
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

        // These three labels are TextViews bound from the work_label, love_label and health_label
        // ids.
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


        // facebook_share_layout is a separate view from share_layout, which is bound from
        // share_layout_facebook further down.
        facebook_share_layout = findViewById(R.id.facebook_share_layout);
        //Facebook Layout
        included_countdown = findViewById(R.id.included_countdown);
        // The names cross over here. linear_share_layout holds R.id.share_layout, while
        // share_layout holds R.id.share_layout_facebook.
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

        // All four forecast layouts reuse forecast_title, forecast_text, forecast_imageView and
        // locked_forecast. Each lookup is scoped to its own forecast_layout so that title1 to
        // title4, and the other sets, reach four distinct views. Those layouts have to be bound
        // first, just above.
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

        // Only voice buttons 5 to 8 depend on VIP status here; image_voice1 to image_voice4 keep
        // whatever visibility the layout gives them. These visibilities reflect VIP status at the
        // moment this method runs, not any later change.
        image_voice5.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
        image_voice6.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
        image_voice7.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
        image_voice8.setVisibility(SharedData.getInstance(mContext).getIsVip()?View.VISIBLE:View.GONE);
    }

}
