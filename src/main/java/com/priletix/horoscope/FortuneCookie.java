/*
 * Runs a tap game that reveals a fortune. Each tap on the cookie image fades it by a random step,
 * while a repeating timer brightens it again, and once opacity reaches zero FortuneResult opens.
 * onCreate wires the cookie image and the navigation buttons, loads a banner ad, starts the timer
 * and localizes the title and hint. The image's alpha is the only game state: crackcookie and the
 * timer runnable both read and change it, and both run on the main thread. glowHandler keeps the
 * timer so onDestroy can cancel it.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FortuneCookie extends Activity {
    ImageButton back;
    ImageButton today;
    ImageButton moon;
    ImageButton cookie;
    ImageButton tarotbutton;
    ImageButton more;

    ImageButton fortuneimg;

    TextView fortunetext;

    GlobalVariables globalVariables;
    String selectedLanguage;

    private AdView mAdView;

    // The glow timer's handler, kept so that onDestroy can stop the timer.
    Handler glowHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortune_cookie);

        globalVariables = (GlobalVariables)getApplicationContext();
        selectedLanguage = globalVariables.getLanguage();

        back = (ImageButton)findViewById(R.id.button18);
        today = (ImageButton)findViewById(R.id.button19);
        moon = (ImageButton)findViewById(R.id.button20);
        cookie = (ImageButton)findViewById(R.id.button21);
        tarotbutton = (ImageButton)findViewById(R.id.tarotaction);
        more = (ImageButton)findViewById(R.id.button22);

        fortuneimg = (ImageButton)findViewById(R.id.fortuneimg);

        fortunetext = (TextView)findViewById(R.id.fortunetext);

        //бннер
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        fortuneimg.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                crackcookie();
            }
        });

        back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(FortuneCookie.this,MainActivity.class);
                startActivity(next);
            }
        });

        today.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(FortuneCookie.this,ReadHoroscope.class);
                startActivity(next);
            }
        });

        moon.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(FortuneCookie.this,MoonForecast.class);
                startActivity(next);
            }
        });

        cookie.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Starts a fresh copy of this screen on top, with its own timer and its own cookie
                // opacity.
                Intent next = new Intent(FortuneCookie.this,FortuneCookie.class);
                startActivity(next);
            }
        });

        tarotbutton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(FortuneCookie.this,tarot.class);
                startActivity(next);
            }
        });

        more.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(FortuneCookie.this,MoreActivity.class);
                startActivity(next);
            }
        });

        //fortune glow
        timer();
        // Runs after timer() has posted its first step, which fires 500 ms later.
        localizationNow();
    }

    /**
     * Sets the title, then the tap hint. If the hint key is missing, the title has already changed
     * but the hint keeps its layout text; a missing asset or malformed JSON leaves both unchanged.
     */
    public void localizationNow(){
        try {
            InputStream is = getAssets().open("language.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONArray localizationArray = new JSONArray(json);

            JSONObject jsonObject = localizationArray.getJSONObject(0);

            String languageList=jsonObject.getString(globalVariables.getLanguage());

            JSONArray languages = new JSONArray(languageList);
            JSONObject languageObject = languages.getJSONObject(0);
            TextView fortuneCookie =(TextView) findViewById(R.id.FortuneCookie);
            fortuneCookie.setText(languageObject.getString("Fortune Cookie"));
            TextView fortunetext =(TextView) findViewById(R.id.fortunetext);
            fortunetext.setText(languageObject.getString("Tap few times to crack"));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //fortune glow

    public void crackcookie()
    {
        Random rand = new Random();
        // The step lies in [0.05, 0.50). For example, a nextFloat of 0.5 gives 0.05 + 0.5 * 0.45 =
        // 0.275, so from full opacity four such taps reach 1 - 1.1 = -0.1, provided the timer adds
        // nothing in between.
        float randomazalt = 0.05f + (rand.nextFloat() * (0.50f - 0.05f));

        float oldalpha = fortuneimg.getAlpha();
        float newalpha = oldalpha-randomazalt;

        // Alpha is not clamped at zero here, so it can go negative; the check below uses <= 0 for
        // that reason.
        fortuneimg.setAlpha(newalpha);

        // Reads back the alpha that was just set, and opens the result screen once it is at or
        // below zero.
        if (fortuneimg.getAlpha()<=0.00f) {
            Intent next = new Intent(FortuneCookie.this,FortuneResult.class);
            next.putExtra("empty","");
            startActivity(next);
        }
    }

    /**
     * Every 500 ms the opacity rises by a random amount in [0.05, 0.20). For example, a nextFloat
     * of 0.4 gives 0.05 + 0.4 * 0.15 = 0.11, up to full opacity (1). Taps must outpace this rise
     * to reach zero. The timer runs until the screen is destroyed.
     */
    public void timer()
    {
        glowHandler=new Handler();
        glowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Random rand = new Random();
                float randomartirma = 0.05f + (rand.nextFloat() * (0.20f - 0.05f));

                float oldalpha = fortuneimg.getAlpha();
                float newalpha = oldalpha+randomartirma;

                // The clamp keeps opacity at or below 1, so taps never start from more than full
                // opacity.
                fortuneimg.setAlpha(Math.min(newalpha, 1.0f));

                //called every 500 milliseconds, which could be used to
                //run a timer, etc.
                glowHandler.postDelayed(this, 500);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, including the runnable that re-posts itself
        // every 500 ms and would otherwise keep touching fortuneimg after the screen is gone.
        glowHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
