/*
 * Shows a menu screen whose four rows and six bottom buttons each start another screen with a
 * plain Intent, and whose row labels are translated from a bundled asset. onCreate looks up every
 * view first, wires every click, then calls localizationNow, which reads the language code from
 * the GlobalVariables application object. No handler calls finish, so each tap leaves this screen
 * on the back stack under the new one.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "more" screen: the only way to the Chinese and druid horoscopes, the rising sign and the
 * settings.
 */
public class MoreActivity extends Activity {

    /**
     * These are the same six bottom-bar buttons, under the same ids, as in FortuneResult and
     * tarot, and they are wired the same way.
     */
    ImageButton back, today, moon, cookie, tarotbutton, more;
    /**
     * These are the tappable rows; their labels are separate TextViews filled in localizationNow.
     */
    LinearLayout chinese, druid, risingsign, settings;
    GlobalVariables globalVariables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // This object holds the language code that localizationNow looks up; the cast requires the
        // app's Application class to be GlobalVariables.
        globalVariables = (GlobalVariables) getApplicationContext();

        back = (ImageButton) findViewById(R.id.button18);
        today = (ImageButton) findViewById(R.id.button19);
        moon = (ImageButton) findViewById(R.id.button20);
        cookie = (ImageButton) findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton) findViewById(R.id.button22);
        chinese = (LinearLayout) findViewById(R.id.chinese);
        druid = (LinearLayout) findViewById(R.id.druid);
        risingsign = (LinearLayout) findViewById(R.id.risingsign);
        settings = (LinearLayout) findViewById(R.id.settings);

        chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, Chinese.class);
                startActivity(intent);
            }
        });
        druid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, Druid.class);
                startActivity(intent);
            }
        });
        risingsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, RisingSign.class);
                startActivity(intent);
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, Settings.class);
                startActivity(intent);
            }
        });

        // back starts MainActivity again rather than calling finish.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, ReadHoroscope.class);
                startActivity(intent);
            }
        });
        moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, MoonForecast.class);
                startActivity(intent);
            }
        });
        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, FortuneCookie.class);
                startActivity(intent);
            }
        });
        tarotbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, tarot.class);
                startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no Intent flags set, the more button opens this same screen again on top of
                // itself.
                Intent intent = new Intent(MoreActivity.this, MoreActivity.class);
                startActivity(intent);
            }
        });

        // This runs last, once the label TextViews exist in the inflated layout.
        localizationNow();
    }

    public void localizationNow() {
        try {
            InputStream is = getAssets().open("language.json");
            // Sized from available() and filled by one read, the buffer holds the whole asset as
            // one UTF-8 string.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            // The asset is an array whose element 0 maps language codes to a nested array, which
            // is read as text and parsed a second time; element 0 of that array maps English
            // labels to their translations.
            JSONArray jsonArray = new JSONArray(json);
            JSONObject obj = jsonArray.getJSONObject(0);
            // An unknown language code throws JSONException here, and every label keeps its layout
            // text.
            String languageJson = obj.getString(globalVariables.getLanguage());
            JSONArray words = new JSONArray(languageJson);
            JSONObject item = words.getJSONObject(0);

            TextView chinesetxt = (TextView) findViewById(R.id.chinesetxt);
            // The labels are set in order, and a missing key throws. If "Druid Horoscope" were
            // absent, the Chinese label would be translated while Druid, Rising Sign and Languages
            // kept their layout text.
            chinesetxt.setText(item.getString("Chinese Horoscope"));
            TextView druidtxt = (TextView) findViewById(R.id.druidtxt);
            druidtxt.setText(item.getString("Druid Horoscope"));
            TextView risingsigntxt = (TextView) findViewById(R.id.risingsigntxt);
            risingsigntxt.setText(item.getString("Rising Sign"));
            TextView settingstxt = (TextView) findViewById(R.id.settingstxt);
            // The settings row is labelled with the "Languages" translation.
            settingstxt.setText(item.getString("Languages"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
