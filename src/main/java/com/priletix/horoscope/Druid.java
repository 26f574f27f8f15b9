/*
 * Shows a menu of druid tree signs and lets the user open the reading for one, move to other
 * screens, or pick a birth date. In onCreate each tree row's click handler stores a sign key in
 * the application-wide GlobalVariables and then calls openDruidResult, which starts DruidResult. A
 * date picker popup writes the chosen date into the druidsign label and into the birthday,
 * choosenMonth and choosenDay fields. A banner ad is loaded, and localizationNow runs last to
 * replace the label texts with strings for the current language from the language.json asset.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Druid extends Activity {

    /**
     * Starts in month-day-year order; once a date is picked it holds day-month-year instead, for
     * example "5-3-1991".
     */
    String birthday = "04-22-1991";
    /**
     * Written as an octal literal, but the value is simply 2; the picker callback overwrites it
     * with the library's month value.
     */
    int choosenMonth = 02;
    int choosenDay = 11;
    /**
     * Set in onCreate from getApplicationContext(); every click handler and localizationNow depend
     * on it, so it must be set before any of them run.
     */
    GlobalVariables globalVariables;
    /**
     * Holds the language code read once in onCreate; localizationNow reads the language from
     * globalVariables again rather than from this field.
     */
    String selectedLanguage = new String();
    ImageButton back, today, tarotbutton, moon, cookie, more;
    private AdView mAdView;
    LinearLayout appletree,ashtree,beechtree,birchtree,cedartree,chestnuttree,cypresstree,elmtree,figtree,firtree,hazeltree,hornbeamtree,jasminetree,lindentree,mapletree,mountainashtree,nutwoodtree,oaktree,olivetree,pinetree,poplartree,willowtree;
    TextView druidsign;
    /**
     * The popup that druidsign's click listener shows; it holds whichever instance was assigned
     * last in onCreate.
     */
    DatePickerPopWin pickerPopWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below looks up views in it.
        setContentView(R.layout.activity_druid);

        // Builds a day-month-year picker limited to 1920–2100 and preset to 22 April 1991; the
        // confirm and cancel labels are fixed strings that localizationNow does not translate.
        pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // Concatenates the numbers without zero padding, so year 1991, month 3, day 5
                // gives "5-3-1991", and this replaces the translated prompt in druidsign.
                birthday = String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year);
                druidsign.setText(birthday);
                choosenMonth = month;
                choosenDay = day;
            }
        }).textConfirm("TAMAM") //text of confirm button
                .textCancel("İPTAL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(30)
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .minYear(1920) //min year in loop
                .maxYear(2100) // max year in loop
                .showDayMonthYear(true) // shows like dd mm yyyy
                .dateChose("1991-04-22") // date chose when init popwindow
                .build();

        // The cast succeeds only if the application object is a GlobalVariables instance;
        // otherwise a ClassCastException is thrown and the screen fails to open.
        globalVariables = (GlobalVariables) getApplicationContext();
        selectedLanguage = globalVariables.getLanguage();

        // The ids button18–button22 and tarotaction belong to the bottom navigation bar; each
        // button is wired to an activity further down.
        back = (ImageButton) findViewById(R.id.button18);
        today = (ImageButton) findViewById(R.id.button19);
        moon = (ImageButton) findViewById(R.id.button20);
        cookie = (ImageButton) findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton) findViewById(R.id.button22);
        appletree = (LinearLayout) findViewById(R.id.appletree);
        ashtree = (LinearLayout) findViewById(R.id.ashtree);
        beechtree = (LinearLayout) findViewById(R.id.beechtree);
        birchtree = (LinearLayout) findViewById(R.id.birchtree);
        cedartree = (LinearLayout) findViewById(R.id.cedartree);
        chestnuttree = (LinearLayout) findViewById(R.id.chestnuttree);
        cypresstree = (LinearLayout) findViewById(R.id.cypresstree);
        elmtree = (LinearLayout) findViewById(R.id.elmtree);
        figtree = (LinearLayout) findViewById(R.id.figtree);
        firtree = (LinearLayout) findViewById(R.id.firtree);
        hazeltree = (LinearLayout) findViewById(R.id.hazeltree);
        hornbeamtree = (LinearLayout) findViewById(R.id.hornbeamtree);
        jasminetree = (LinearLayout) findViewById(R.id.jasminetree);
        lindentree = (LinearLayout) findViewById(R.id.lindentree);
        mapletree = (LinearLayout) findViewById(R.id.mapletree);
        mountainashtree = (LinearLayout) findViewById(R.id.mountainashtree);
        nutwoodtree = (LinearLayout) findViewById(R.id.nutwoodtree);
        oaktree = (LinearLayout) findViewById(R.id.oaktree);
        olivetree = (LinearLayout) findViewById(R.id.olivetree);
        pinetree = (LinearLayout) findViewById(R.id.pinetree);
        poplartree = (LinearLayout) findViewById(R.id.poplartree);
        willowtree = (LinearLayout) findViewById(R.id.willowtree);
        druidsign = (TextView) findViewById(R.id.druidsign);

        // Each of the 22 tree rows follows the same pattern: store one fixed sign key, then launch
        // the result screen, so the key is already set when the new activity starts.
        appletree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are not uniform: some end in "_tree" and others, such as "beech" or
                // "hazel", do not. Whatever reads the stored key must match these exact strings,
                // so renaming one here changes which sign is selected.
                globalVariables.setSelectedDruidSign("apple_tree");
                openDruidResult();
            }
        });

        ashtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("ash_tree");
                openDruidResult();
            }
        });

        beechtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bare name with no "_tree" suffix, unlike apple_tree and ash_tree above.
                globalVariables.setSelectedDruidSign("beech");
                openDruidResult();
            }
        });

        birchtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("birch");
                openDruidResult();
            }
        });

        cedartree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("cedar");
                openDruidResult();
            }
        });

        chestnuttree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("chestnut_tree");
                openDruidResult();
            }
        });

        cypresstree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("cypress_tree");
                openDruidResult();
            }
        });

        elmtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("elm_tree");
                openDruidResult();
            }
        });

        figtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("fig_tree");
                openDruidResult();
            }
        });

        firtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("fir_tree");
                openDruidResult();
            }
        });

        hazeltree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("hazel");
                openDruidResult();
            }
        });

        hornbeamtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("hornbeam");
                openDruidResult();
            }
        });

        jasminetree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("jasmine");
                openDruidResult();
            }
        });

        lindentree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("linden");
                openDruidResult();
            }
        });

        mapletree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("maple");
                openDruidResult();
            }
        });

        mountainashtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-word names use an underscore, giving "mountain_ash", which matches the
                // mountainash label id without its separator.
                globalVariables.setSelectedDruidSign("mountain_ash");
                openDruidResult();
            }
        });

        nutwoodtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("nutwood");
                openDruidResult();
            }
        });

        oaktree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("oak_tree");
                openDruidResult();
            }
        });

        olivetree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("olive_tree");
                openDruidResult();
            }
        });

        pinetree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("pine_tree");
                openDruidResult();
            }
        });

        poplartree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("poplar_tree");
                openDruidResult();
            }
        });

        willowtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedDruidSign("willow");
                openDruidResult();
            }
        });

        // Loads a default ad request into the AdView declared in the layout; no targeting or test
        // settings are added.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Replaces the picker built near the top of onCreate with one that has the same settings,
        // and this one is what druidsign's listener shows.
        pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                birthday = String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year);
                druidsign.setText(birthday);
                choosenMonth = month;
                choosenDay = day;
            }
        }).textConfirm("TAMAM") //text of confirm button
                .textCancel("İPTAL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(30)
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .minYear(1920) //min year in loop
                .maxYear(2100) // max year in loop
                .showDayMonthYear(true) // shows like dd mm yyyy
                .dateChose("1991-04-22") // date chose when init popwindow
                .build();

        // Each navigation button starts a new activity without finishing this one, so Druid stays
        // on the back stack below it, including when going to MainActivity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Druid.this, MainActivity.class);
                startActivity(intent);
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Druid.this, ReadHoroscope.class);
                startActivity(intent);
            }
        });

        moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Druid.this, MoonForecast.class);
                startActivity(intent);
            }
        });

        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Druid.this, FortuneCookie.class);
                startActivity(intent);
            }
        });

        tarotbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Druid.this, tarot.class);
                startActivity(intent);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Druid.this, MoreActivity.class);
                startActivity(intent);
            }
        });

        // Tapping the sign label opens the date picker; a confirmed date comes back through
        // onDatePickCompleted above.
        druidsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Druid.this is passed as the activity the popup window is shown over.
                pickerPopWin.showPopWin(Druid.this);
            }
        });

        // Runs after every view is wired, so the translated texts overwrite the layout's default
        // label texts, including druidsign's initial text.
        localizationNow();

    }

    /**
     * Only launches DruidResult; no ad is shown here.
     */
    private void openDruidResult() {
        Intent intent = new Intent(this, DruidResult.class);
        startActivity(intent);

    }

    /**
     * Reads language.json, picks the current language's entry and sets each label from a lookup
     * keyed by its English text. The lookups run in order, so a missing key throws JSONException
     * and leaves that label and all later labels with their layout text.
     */
    public void localizationNow() {
        InputStream is;
        try {
            is = this.getAssets().open("language.json");
            // The buffer is sized from available() and filled with a single read before the stream
            // is closed.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decodes the bytes as UTF-8, so the asset must be saved in that encoding for
            // non-ASCII translations to come out right.
            String json = new String(buffer, "UTF-8");
            // The file is a top-level array whose first object maps language codes to their texts.
            JSONArray languages = new JSONArray(json);
            JSONObject languageEntry = languages.getJSONObject(0);
            // The value stored under the language code is a string that itself contains JSON, so
            // it needs its own parse on the next line.
            String signsJson = languageEntry.getString(globalVariables.getLanguage());
            JSONArray signs = new JSONArray(signsJson);
            // The first object of that inner array maps English labels such as "Oak Tree" to the
            // translated text.
            JSONObject texts = signs.getJSONObject(0);

                // Each label is looked up by id and given the text stored under its English name.
                TextView druidtitle = (TextView) findViewById(R.id.druidtitle);
                druidtitle.setText(texts.getString("Druid Horoscope"));
                // This local variable hides the druidsign field but finds the same view, so the
                // prompt text set here is what a later date pick replaces.
                TextView druidsign = (TextView) findViewById(R.id.druidsign);
                druidsign.setText(texts.getString("What's my sign ?"));
                TextView apple = (TextView) findViewById(R.id.apple);
                apple.setText(texts.getString("Apple Tree"));
                TextView ash = (TextView) findViewById(R.id.ash);
                ash.setText(texts.getString("Ash Tree"));
                TextView beech = (TextView) findViewById(R.id.beech);
                beech.setText(texts.getString("Beech Tree"));
                TextView birch = (TextView) findViewById(R.id.birch);
                birch.setText(texts.getString("Birch Tree"));
                TextView cedar = (TextView) findViewById(R.id.cedar);
                cedar.setText(texts.getString("Cedar Tree"));
                TextView chestnut = (TextView) findViewById(R.id.chestnut);
                chestnut.setText(texts.getString("Chestnut Tree"));
                TextView cypress = (TextView) findViewById(R.id.cypress);
                cypress.setText(texts.getString("Cypress Tree"));
                TextView elm = (TextView) findViewById(R.id.elm);
                elm.setText(texts.getString("Elm Tree"));
                TextView fig = (TextView) findViewById(R.id.fig);
                fig.setText(texts.getString("Fig Tree"));
                TextView fir = (TextView) findViewById(R.id.fir);
                fir.setText(texts.getString("Fir Tree"));
                TextView hazel = (TextView) findViewById(R.id.hazel);
                hazel.setText(texts.getString("Hazel Tree"));
                TextView hornbeam = (TextView) findViewById(R.id.hornbeam);
                hornbeam.setText(texts.getString("Hornbeam Tree"));
                TextView jasmine = (TextView) findViewById(R.id.jasmine);
                jasmine.setText(texts.getString("Jasmine Tree"));
                TextView linden = (TextView) findViewById(R.id.linden);
                linden.setText(texts.getString("Linden Tree"));
                TextView maple = (TextView) findViewById(R.id.maple);
                maple.setText(texts.getString("Maple Tree"));
                TextView mountainash = (TextView) findViewById(R.id.mountainash);
                mountainash.setText(texts.getString("Mountain Ash Tree"));
                TextView nutwood = (TextView) findViewById(R.id.nutwood);
                nutwood.setText(texts.getString("Nutwood Tree"));
                TextView oak = (TextView) findViewById(R.id.oak);
                oak.setText(texts.getString("Oak Tree"));
                TextView olive = (TextView) findViewById(R.id.olive);
                olive.setText(texts.getString("Olive Tree"));
                TextView pine = (TextView) findViewById(R.id.pine);
                pine.setText(texts.getString("Pine Tree"));
                TextView poplar = (TextView) findViewById(R.id.poplar);
                poplar.setText(texts.getString("Poplar Tree"));
                TextView willow = (TextView) findViewById(R.id.willow);
                willow.setText(texts.getString("Willow Tree"));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
