/*
 * Shows a fortune chosen at random from a bundled asset and translates the title from a second
 * asset; both lookups are keyed by the language stored on the GlobalVariables application object.
 * onCreate wires the bottom navigation buttons, each of which starts its screen with a plain
 * Intent, then fills the text and the title. Both readers load a whole asset into memory and catch
 * I/O and JSON errors, which leaves the fortune empty or the title as laid out.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cracked cookie: one fortune picked at random from fortunes.json, in the user's language.
 */
public class FortuneResult extends Activity {

    ImageButton back, today, moon, cookie, tarotbutton, more;
    TextView fortuneresult;
    /**
     * This is the application context cast to the app's own Application subclass; it supplies the
     * language code both readers use.
     */
    GlobalVariables globalVariables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortune_result);

        globalVariables = (GlobalVariables) getApplicationContext();

        back = (ImageButton) findViewById(R.id.button18);
        today = (ImageButton) findViewById(R.id.button19);
        moon = (ImageButton) findViewById(R.id.button20);
        cookie = (ImageButton) findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton) findViewById(R.id.button22);
        fortuneresult = (TextView) findViewById(R.id.fortuneresult);

        // back goes to MainActivity by starting it anew rather than finishing this screen.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent next = new Intent(FortuneResult.this, MainActivity.class);
                startActivity(next);
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent next = new Intent(FortuneResult.this, ReadHoroscope.class);
                startActivity(next);
            }
        });
        moon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent next = new Intent(FortuneResult.this, MoonForecast.class);
                startActivity(next);
            }
        });
        cookie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent next = new Intent(FortuneResult.this, FortuneCookie.class);
                startActivity(next);
            }
        });
        tarotbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent next = new Intent(FortuneResult.this, tarot.class);
                startActivity(next);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent next = new Intent(FortuneResult.this, MoreActivity.class);
                startActivity(next);
            }
        });

        // Both calls run after setContentView, since they write into views it inflates.
        fortuneresult.setText(randomFortune());
        localizationNow();
    }

    /**
     * fortunes.json maps each language code to a list of fortunes; "" when the language has none.
     */
    public String randomFortune() {
        try {
            InputStream is = getAssets().open("fortunes.json");
            // The buffer is sized from available() and filled by a single read, so the whole asset
            // is taken as one UTF-8 string.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            // The top level maps a language code to an array of fortunes; a code with no entry
            // throws JSONException, and the method then returns "".
            JSONArray fortunes = new JSONObject(json).getJSONArray(globalVariables.getLanguage());
            // nextInt(n) gives 0..n-1, so with 12 fortunes any index from 0 to 11 is equally
            // likely.
            return fortunes.getString(new Random().nextInt(fortunes.length()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void localizationNow() {
        try {
            InputStream is = getAssets().open("language.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            JSONArray localizationArray = new JSONArray(json);
            // language.json is an array whose element 0 maps each language code to a nested array,
            // which is read here as text and parsed again; element 0 of that array maps English
            // labels to translations.
            JSONObject jsonObject = localizationArray.getJSONObject(0);
            String languageList = jsonObject.getString(globalVariables.getLanguage());
            JSONArray languages = new JSONArray(languageList);
            JSONObject languageObject = languages.getJSONObject(0);
            TextView fortunetitle = (TextView) findViewById(R.id.fortunetitle);
            // A missing "Fortune Cookie" label throws JSONException, and the title keeps its
            // layout text.
            fortunetitle.setText(languageObject.getString("Fortune Cookie"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
