/*
 * Shows a menu of tarot readings above the shared bottom navigation bar. Each reading row calls
 * openSpread with a fixed index, which stores it on the GlobalVariables application object and
 * only then starts TarotResult, so the choice travels through that shared object rather than the
 * Intent. The navigation buttons start their screens with plain Intents. Finally, localizationNow
 * replaces the title and row labels with translations from the language.json asset.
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
 * Lists the five tarot spreads. A tap stores the spread's index, in the order of
 * TarotResult.HeaderMaintitleArray, and opens TarotResult.
 */
public class tarot extends Activity {

    ImageButton back, today, moon, cookie, tarotbutton, more;
    /**
     * One row per reading; the index each row passes to openSpread is its position in this
     * declaration order, 0 to 4.
     */
    LinearLayout lovetarot, moneytarot, wishestarot, psychologicaltarot, careertarot;
    GlobalVariables globalVariables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarot);

        // This object supplies both the language code and the slot that openSpread writes the
        // chosen index into.
        globalVariables = (GlobalVariables) getApplicationContext();

        back = (ImageButton) findViewById(R.id.button18);
        today = (ImageButton) findViewById(R.id.button19);
        moon = (ImageButton) findViewById(R.id.button20);
        cookie = (ImageButton) findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton) findViewById(R.id.button22);
        lovetarot = (LinearLayout) findViewById(R.id.lovetarot);
        moneytarot = (LinearLayout) findViewById(R.id.moneytarot);
        wishestarot = (LinearLayout) findViewById(R.id.wishestarot);
        psychologicaltarot = (LinearLayout) findViewById(R.id.psychologicaltarot);
        careertarot = (LinearLayout) findViewById(R.id.careertarot);

        lovetarot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Love is index 0, money 1, wishes 2, psychological 3 and career 4; changing these
                // numbers changes which reading each row opens.
                openSpread(0);
            }
        });
        moneytarot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpread(1);
            }
        });
        wishestarot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpread(2);
            }
        });
        psychologicaltarot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpread(3);
            }
        });
        careertarot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpread(4);
            }
        });

        // As on the other screens, back starts MainActivity anew rather than finishing this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(tarot.this, MainActivity.class);
                startActivity(intent);
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(tarot.this, ReadHoroscope.class);
                startActivity(intent);
            }
        });
        moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(tarot.this, MoonForecast.class);
                startActivity(intent);
            }
        });
        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(tarot.this, FortuneCookie.class);
                startActivity(intent);
            }
        });
        tarotbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tarot button opens this same screen again from itself, with no Intent flags.
                Intent intent = new Intent(tarot.this, tarot.class);
                startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(tarot.this, MoreActivity.class);
                startActivity(intent);
            }
        });

        // This runs after the views are found and wired, since it writes into the inflated
        // TextViews.
        localizationNow();
    }

    /**
     * The index is written before startActivity, so it is already stored when TarotResult starts;
     * nothing is put in the Intent.
     */
    private void openSpread(Integer index) {
        globalVariables.setSelectedTarot(index);
        Intent intent = new Intent(tarot.this, TarotResult.class);
        startActivity(intent);
    }

    public void localizationNow() {
        try {
            InputStream is = getAssets().open("language.json");
            // The whole asset is read with one read into a buffer sized by available().
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            // Element 0 of the asset maps language codes to a nested array kept as text, which is
            // parsed again here; element 0 of that array maps English labels to translations.
            JSONArray jsonArray = new JSONArray(json);
            JSONObject obj = jsonArray.getJSONObject(0);
            // An unknown language code throws here, and no label is translated.
            String languageJson = obj.getString(globalVariables.getLanguage());
            JSONArray words = new JSONArray(languageJson);
            JSONObject item = words.getJSONObject(0);

            TextView tarottitle = (TextView) findViewById(R.id.tarottitle);
            // Each label is looked up by its English text; a missing key throws JSONException and
            // leaves that label and all later ones untranslated.
            tarottitle.setText(item.getString("Today's Tarot Reading"));
            TextView lovetarottext = (TextView) findViewById(R.id.lovetarottext);
            lovetarottext.setText(item.getString("Love Tarot"));
            TextView moneytarottext = (TextView) findViewById(R.id.moneytarottext);
            moneytarottext.setText(item.getString("Money Tarot"));
            TextView wishestarottext = (TextView) findViewById(R.id.wishestarottext);
            wishestarottext.setText(item.getString("Wishes Tarot"));
            TextView psychologicaltarottext = (TextView) findViewById(R.id.psychologicaltarottext);
            psychologicaltarottext.setText(item.getString("Psychological Tarot"));
            TextView careertarottext = (TextView) findViewById(R.id.careertarottext);
            careertarottext.setText(item.getString("Career Tarot"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
