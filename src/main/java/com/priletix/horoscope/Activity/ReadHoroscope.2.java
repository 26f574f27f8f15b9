package com.priletix.horoscope.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.onesignal.OSSubscriptionObserver;
import java.util.Calendar;

/**
 * Screen that shows a horoscope and reads its sections aloud with TextToSpeech. It also loads
 * Remote Config flags that control audio access, the purchase screen and the discount countdown.
 */
public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener,
        TextToSpeech.OnUtteranceCompletedListener, OSSubscriptionObserver {

    TextView healthText, workText, loveText, txt_year, tv_forecast_text1, tv_forecast_text2, tv_forecast_text3, tv_forecast_text4,
            monthlyYearlyTxt, monthlyYearlyTxt2;

    String savedLanguage = "";
    String data = "";
    int selectedVoice = 0;
    boolean audioButtonEnabled = false;
    boolean showNewVIPScreen = false;
    boolean isLanguageSuppported = true;
    Integer selectedYear = 2020;
    Integer selectedButton = 1;
    View included_countdown;
    Context mContext;
    FirebaseAnalytics mFirebaseAnalytics;

    ImageView image_voice1, image_voice2, image_voice3, image_voice5, image_voice6, image_voice7, image_voice8,image_voice_monthly;
    private TextToSpeech t1;
    private FirebaseRemoteConfig remoteConfig;


    /**
     * Returns the index of the first element equal to t, or -1 if arr is null or nothing matches.
     * A null element throws, because equals is called on the element and not on t.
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
     * Toggles speech for one section. 1 is work, 2 love, 3 health, 4 monthly/yearly, and 5 to 8
     * are the four forecast texts. Tapping the section that is already speaking stops it. Any
     * other tap turns its button to stop, resets the other section buttons to play, and speaks its
     * text.
     */
    private void makeSpeech(int review_number) {

        // If the language has no voice, the user is sent to MainActivity and then to the system
        // screen that installs TTS data. Nothing is spoken in that case.
        if (isLanguageSuppported == true) {
            if (review_number == 1) {
                if (t1.isSpeaking()) {
                    // Here the text is read inside each branch, while the other sections read it
                    // before the isSpeaking check. Either way, data holds this section's text
                    // before startVoice runs.
                    data = workText.getText().toString();

                    if (selectedVoice == 1) {
                        t1.stop();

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
                    data = workText.getText().toString();
                    image_voice1.setBackgroundResource(R.drawable.stop_button3x);
                    image_voice2.setBackgroundResource(R.drawable.play_button3x);
                    image_voice3.setBackgroundResource(R.drawable.play_button3x);
                    image_voice5.setBackgroundResource(R.drawable.play_button3x);
                    image_voice6.setBackgroundResource(R.drawable.play_button3x);
                    image_voice7.setBackgroundResource(R.drawable.play_button3x);
                    image_voice8.setBackgroundResource(R.drawable.play_button3x);
                    startVoice();

                }
            } else if (review_number == 2) {
                data = loveText.getText().toString();
                if (t1.isSpeaking()) {
                    if (selectedVoice == 2) {
                        t1.stop();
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
            } else if (review_number == 3) {
                data = healthText.getText().toString();
                if (t1.isSpeaking()) {
                    if (selectedVoice == 3) {
                        t1.stop();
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
                Log.i("TTS", "button clicked: " + data);
            } else if (review_number == 5) {
                data = tv_forecast_text1.getText().toString();
                Log.d("okunan:5", "" + data);

                if (t1.isSpeaking()) {
                    if (selectedVoice == 5) {
                        t1.stop();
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
                Log.i("TTS", "button clicked: " + data);
            } else if (review_number == 6) {
                data = tv_forecast_text2.getText().toString();
                Log.d("okunan:6", "" + data + "+++++");

                if (t1.isSpeaking()) {
                    if (selectedVoice == 6) {
                        t1.stop();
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
                Log.i("TTS", "button clicked: " + data);
            } else if (review_number == 7) {
                data = tv_forecast_text3.getText().toString();
                Log.d("okunan:7", "" + data);
                if (t1.isSpeaking()) {
                    if (selectedVoice == 7) {
                        t1.stop();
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
                Log.i("TTS", "button clicked: " + data);
            } else if (review_number == 8) {
                data = tv_forecast_text4.getText().toString();
                Log.d("okunan:8", "" + data);
                if (t1.isSpeaking()) {
                    if (selectedVoice == 8) {
                        t1.stop();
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
                Log.i("TTS", "button clicked: " + data);
            } else if (review_number == 4) {
                // Both monthly/yearly views are joined into one utterance with no separator
                // between them. Only the monthly button changes; the seven section buttons keep
                // their current images.
                data = monthlyYearlyTxt.getText().toString() + monthlyYearlyTxt2.getText().toString();

                if (t1.isSpeaking()) {
                    if (selectedVoice == 4) {
                        t1.stop();
                        image_voice_monthly.setBackgroundResource(R.drawable.play_button3x);
                    } else {

                        image_voice_monthly.setBackgroundResource(R.drawable.stop_button3x);
                        startVoice();
                    }

                } else {
                    image_voice_monthly.setBackgroundResource(R.drawable.stop_button3x);
                    startVoice();
                }
                Log.i("TTS", "button clicked: " + data);
            }
        } else {
            startActivity(new Intent(ReadHoroscope.this, MainActivity.class));
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(intent);
        }
        // The event is logged after every tap, including stops and the unsupported-language
        // redirect. selectedButton picks the event name: 0 is today, 1 yesterday, 2 tomorrow, 3
        // weekly, 4 monthly, and any other value counts as yearly.
        Bundle params = new Bundle();
        // "locked" is true for users who are not VIP.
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
     * Entry point for audio buttons. Audio plays when the remote audioButtonEnabled flag is on or
     * the user is VIP. Otherwise a purchase screen opens and v is ignored.
     */
    private void setTexttoVoice(int v) {

        // Speech runs at 0.8 times the normal rate.
        t1.setSpeechRate((float) 0.80);
        // Any current utterance is stopped before makeSpeech checks isSpeaking.
        t1.stop();
        if (audioButtonEnabled == true) {
            makeSpeech(v);

        } else {

            if (SharedData.getInstance(mContext).getIsVip()) {
                makeSpeech(v);
            } else {
                // A stored purchase layout of 0 opens the old purchase screen. Any other value
                // opens the new one.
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
     * The three-argument speak is deprecated from API 21, so it is called only below that level.
     */
    @SuppressWarnings("deprecation")
    private void startVoice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH drops anything queued or playing, so only one section is heard at a
            // time. A failure is only logged; the button images already changed stay as they are.
            int error = t1.speak(data, TextToSpeech.QUEUE_FLUSH, null, null);
            if (error == TextToSpeech.ERROR) {
                Log.e("TTS", "Error in converting Text to Speech!" + error);
            }
        } else {

            int error = t1.speak(data, TextToSpeech.QUEUE_FLUSH, null);
            if (error == TextToSpeech.ERROR) {
                Log.e("TTS", "Error in converting Text to Speech!");
            }
        }
    }

    /**
     * Fetches Remote Config and copies its flags into SharedData. A fetch that fails leaves every
     * stored value and the countdown view untouched.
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
                        if (task.isSuccessful()) {
                            boolean updated = remoteConfig.getBoolean("isDiscountEnabled");
                            // A long above Integer.MAX_VALUE would wrap in this cast.
                            int tempSeconds = (int) remoteConfig.getLong("leftDuration");
                            audioButtonEnabled = (boolean) remoteConfig.getBoolean("audioButtonEnabled");
                            boolean showFirstVipScreen = (boolean) remoteConfig.getBoolean("showPremiumFirstScreen");
                            showNewVIPScreen = (boolean) remoteConfig.getBoolean("showNewVIPScreen");
                            boolean showRateScreen = (boolean) remoteConfig.getBoolean("showRateScreenCrystalAndroid");
                            Log.d("gelenRateScreen", "" + showRateScreen);


                            SharedData.getInstance(mContext).setShowRateScreenCrystal(showRateScreen);


                            SharedData.getInstance(mContext).setAudioEnabled(audioButtonEnabled);
                            Log.d("gelenAudio", "" + audioButtonEnabled);

                            // The remote first-VIP-screen flag is copied only once, on the first
                            // start of a non-VIP user. VIP users always get false.
                            if (!SharedData.getInstance(mContext).getIsVip()) {
                                if (SharedData.getInstance(mContext).getVIPfirstStart()) {

                                    SharedData.getInstance(mContext).setShowVIPScreenFirstTime(showFirstVipScreen);
                                    SharedData.getInstance(mContext).setVIPfirstStart(false);


                                }
                            } else {
                                SharedData.getInstance(mContext).setShowVIPScreenFirstTime(false);
                            }
                            // showNewVIPScreen maps to purchase layout 1, which setTexttoVoice
                            // uses to choose NewPurchaseActivity.
                            if (showNewVIPScreen) {
                                SharedData.getInstance(mContext).setPurchaseLayout(1);
                            } else {
                                SharedData.getInstance(mContext).setPurchaseLayout(0);
                            }
                            // When the discount is off, the countdown is marked finished. Turning
                            // the flag back on does not clear this here.
                            if (!updated) {
                                SharedData.getInstance(mContext).setIscountdownFinished(true);
                            }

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
                            // This check runs last, so VIP users never see the countdown whatever
                            // the branches above did.
                            if (SharedData.getInstance(mContext).getIsVip()) {
                                included_countdown.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    /**
     * Replaces the 2020 default of selectedYear with the current year, taken from the default time
     * zone and locale.
     */
    private void getCurrentYearAndSet() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        txt_year.setText(String.valueOf(year));
        selectedYear = year;
    }
}
