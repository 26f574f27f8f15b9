/*
 * Shows the rising-sign text handed over by RisingSign and lets the user open Profile or calculate
 * again. onCreate reads the "yukselen" text and the "yukselenCode" number from the intent, sets
 * labels through localizationNow, and wires the navigation buttons. Tapping signgo first stores
 * the sign key for the code in the shared GlobalVariables, then starts Profile.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RisingSignResult extends Activity {
    ImageButton back,today,moon,cookie,more,tarotbutton;
    TextView risingresulttext;
    private String yukselen;
    /**
     * The reply's code, 0 to 11. It becomes 0 when the extra is absent, and changeCode treats 0 as
     * ARIES.
     */
    Integer yukselenCode;
    Button calculateagainbtn;
    LinearLayout signgo;
    GlobalVariables globalVariables;
    private AdView mAdView;
    String selectedLanguage=new String();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rising_sign_result);
        // A missing extra gives null, which setText shows as nothing; RisingSign itself sends an
        // empty string when its asset lookup fails.
        yukselen = getIntent().getStringExtra("yukselen");
        yukselenCode = getIntent().getIntExtra("yukselenCode",0);
        globalVariables = (GlobalVariables) getApplicationContext();

        selectedLanguage=globalVariables.getLanguage();
        risingresulttext = (TextView)findViewById(R.id.risingresulttext);
        calculateagainbtn = (Button)findViewById(R.id.calculateagainbtn);

        risingresulttext.setText(yukselen);

        back = (ImageButton)findViewById(R.id.button18);
        today = (ImageButton)findViewById(R.id.button19);
        moon = (ImageButton)findViewById(R.id.button20);
        cookie = (ImageButton)findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton)findViewById(R.id.button22);
        signgo = (LinearLayout) findViewById(R.id.signgo);
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Starts RisingSign without finishing this screen.
        calculateagainbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RisingSignResult.this, RisingSign.class);
                startActivity(intent);
            }
        });
        signgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeCode runs before Profile is started, so the shared selected sign already
                // holds this result when the next screen is created.
                changeCode();
                Intent intent = new Intent(RisingSignResult.this, Profile.class);
                startActivity(intent);
            }
        });
        // Each navigation button starts its screen on top of this one without finishing it.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSignResult.this, MainActivity.class);
                startActivity(intent);
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSignResult.this, ReadHoroscope.class);
                startActivity(intent);
            }
        });
        moon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSignResult.this, MoonForecast.class);
                startActivity(intent);
            }
        });
        cookie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSignResult.this, FortuneCookie.class);
                startActivity(intent);
            }
        });
        tarotbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSignResult.this, tarot.class);
                startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSignResult.this,MoreActivity.class);
                startActivity(intent);
            }
        });
        localizationNow();
    }

    public void localizationNow() {
        // Reads the same asset layout as RisingSign: the current language's entry in the first
        // object is parsed as an array whose first object maps label keys to translations. A read
        // or parse failure is printed and leaves the remaining labels with their layout text; the
        // result text set in onCreate is not touched.
        try {
            InputStream is = getAssets().open("language.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONArray jArray = new JSONArray(json);
            JSONObject jsonObject = jArray.getJSONObject(0);
            String language = jsonObject.getString(globalVariables.getLanguage());
            JSONArray languageItems = new JSONArray(language);
            JSONObject strings = languageItems.getJSONObject(0);


            TextView risingsun = (TextView)findViewById(R.id.risingsun);
            risingsun.setText(strings.getString("Rising Sign"));

            TextView yourrisingsun = (TextView)findViewById(R.id.yourrisingsun);
            yourrisingsun.setText(strings.getString("Your Rising Sign"));

            Button calculateagainbtn = (Button) findViewById(R.id.calculateagainbtn);
            calculateagainbtn.setText(strings.getString("Calculate Again"));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void changeCode() {
        // Uses the same 0 to 11 order as RisingSign.getCode, from ARIES to PISCES, so code 7
        // stores SCORPIO. A code outside that range leaves the selected sign as it was.
        // yukselenCode is unboxed for each comparison; onCreate assigns it from getIntExtra before
        // any click can reach here.
        if (yukselenCode == 0) {
            globalVariables.setSelectedSign("ARIES");
        }else if (yukselenCode == 1) {
            globalVariables.setSelectedSign("TAURUS");
        }else if (yukselenCode == 2) {
            globalVariables.setSelectedSign("GEMINI");
        }else if (yukselenCode == 3) {
            globalVariables.setSelectedSign("CANCER");
        }else if (yukselenCode == 4) {
            globalVariables.setSelectedSign("LEO");
        }else if (yukselenCode == 5) {
            globalVariables.setSelectedSign("VIRGO");
        }else if (yukselenCode == 6) {
            globalVariables.setSelectedSign("LIBRA");
        }else if (yukselenCode == 7) {
            globalVariables.setSelectedSign("SCORPIO");
        }else if (yukselenCode == 8) {
            globalVariables.setSelectedSign("SAGITTARIUS");
        }else if (yukselenCode == 9) {
            globalVariables.setSelectedSign("CAPRICORN");
        }else if (yukselenCode == 10) {
            globalVariables.setSelectedSign("AQUARIUS");
        }else if (yukselenCode == 11) {
            globalVariables.setSelectedSign("PISCES");
        }
    }
}
