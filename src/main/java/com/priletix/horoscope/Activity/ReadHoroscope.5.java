package com.priletix.horoscope.Activity;
import android.content.Context;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.R;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OSSubscriptionObserver;
import java.util.ArrayList;

public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener, OSSubscriptionObserver {

    Context mContext;
    private InterstitialAd mInterstitialAd;

    TextView txt_year;
    Button fav;


    //////////  top navigation
    View l_today, l_yesterday, l_tomorrow, l_weekly, l_monthly, l_yearly;
    TextView todaytext, yesterdaytext, tomorrowtext, weeklytext, monthlytext, yearlytext;


    /**
     * This is the year shown before the user picks one. It also matches the last entry in both
     * pickers.
     */
    Integer selectedYear = 2020;

    ///////////////      favorite
    private void checkFavorite() {
        Integer selectedHOroscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        String selectedHOroscopeAPIName = SharedData.getHoroscopeAPINames()[selectedHOroscope];
        // The favourite is stored by API name, not by index, so the selected index is converted
        // first. A null favourite shows the unfavourited icon.
        if ((SharedData.getInstance(mContext).getFavoritedSign() != null) && (SharedData.getInstance(mContext).getFavoritedSign().equals(selectedHOroscopeAPIName))) {
            fav.setBackgroundResource(R.drawable.fav2);
        } else {
            fav.setBackgroundResource(R.drawable.fav1);
        }
    }

    /**
     * Toggles the single favourite sign. With none stored it sets this sign. If this sign is
     * already stored it removes it. If another sign is stored it replaces it, so only one
     * favourite exists at a time.
     */
    private void updateFavorite() {
        Integer selectedHOroscope = SharedData.getInstance(mContext).getSelectedHoroscope();
        String selectedHOroscopeAPIName = SharedData.getHoroscopeAPINames()[selectedHOroscope];

        if (SharedData.getInstance(mContext).getFavoritedSign() == null) {
            SharedData.getInstance(mContext).setFavoriteSign(selectedHOroscopeAPIName);
            fav.setBackgroundResource(R.drawable.fav2);
        } else if (SharedData.getInstance(mContext).getFavoritedSign().equals(selectedHOroscopeAPIName)) {

            SharedData.getInstance(mContext).deleteFavoriteSign();
            fav.setBackgroundResource(R.drawable.fav1);
        } else {
            SharedData.getInstance(mContext).setFavoriteSign(selectedHOroscopeAPIName);
            fav.setBackgroundResource(R.drawable.fav2);
        }
    }

    //////////  top navigation
    private void changeTopNavigationColor(Integer index) {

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

    private void changeYearForMonthly() {
        ArrayList csZb = new ArrayList<String>() {{
            add("2018");
            add("2019");
            add("2020");
        }};
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ReadHoroscope.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker position maps to the list order above, so 0 is 2018 and 2 is 2020.
                // Both must change together. Any other position keeps the previous selectedYear
                // but still loads the reading.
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

                // VIP users skip the interstitial and get the reading straight away.
                if (SharedData.getInstance(mContext).getIsVip()) {
                    getWeek_month_yearFunction("monthly");
                    return;
                }

                // When the ad is shown, this callback does not load the monthly reading itself; it
                // is loaded here only when no ad is ready.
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

        pvOptions.setPicker(csZb);
        pvOptions.show();
    }

    private void changeYearForYearly() {
        ArrayList csZb = new ArrayList<String>() {{
            add("2017");
            add("2018");
            add("2019");
            add("2020");
        }};
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ReadHoroscope.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Same mapping as the monthly picker, with one extra year: 0 is 2017 and 3 is
                // 2020.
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

                if (SharedData.getInstance(mContext).getIsVip()) {
                    getWeek_month_yearFunction("yearly");
                    return;
                }

                // When the ad is shown, this callback does not load the yearly reading itself; it
                // is loaded here only when no ad is ready.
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

        pvOptions.setPicker(csZb);
        pvOptions.show();
    }


}
