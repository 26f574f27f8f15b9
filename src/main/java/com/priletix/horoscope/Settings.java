/*
 * Builds the settings screen: a language picker, bottom navigation buttons to the app's other
 * screens, and links that open outside web pages. The chosen language lives in the shared
 * application object; picking one writes it there first, then redraws the tick marks from it, then
 * saves it to default shared preferences. On start, localizationNow reads the current language
 * from that same object to fill the screen's headings from a bundled JSON asset. hideShowTick then
 * marks the current language. Both must run after setContentView and after the application object
 * is fetched.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends Activity {

    /**
     * Bottom navigation buttons; each click starts a new instance of its target screen without
     * finishing this one.
     */
    ImageButton back, cookie, tarotbutton, more, today, moon;
    /**
     * One tappable row per supported language; each row's click sets its own three-letter code in
     * the shared application object.
     */
    FrameLayout  eng, tr,  de, fr, sp, it, cs, por, rus, jap, gre, dan ;
    /**
     * Rows that each open one fixed web address in an outside app.
     */
    FrameLayout twitter, facebook, instagram, youtube, bm, siteon;
    // GlobalVariables
    GlobalVariables globalVariables;
    Locale myLocale;
    /**
     * Wires up every view and listener. The order matters here: globalVariables is assigned before
     * localizationNow runs, because that method reads the language through the field rather than
     * fetching its own reference.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // GlobalVariables
        globalVariables = (GlobalVariables) getApplicationContext();

        // Runs before any listener exists, so the headings are translated once per creation of
        // this screen. Language clicks later do not call it again.
        localizationNow();
        // Shows the tick for whatever language was already in the application object when the
        // screen opened.
        hideShowTick();
        back = (ImageButton) findViewById(R.id.button18);
        today = (ImageButton) findViewById(R.id.button19);
        moon = (ImageButton) findViewById(R.id.button20);
        cookie = (ImageButton) findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton) findViewById(R.id.button22);

        tr = (FrameLayout)findViewById(R.id.tr); eng = (FrameLayout)findViewById(R.id.eng);
        it = (FrameLayout)findViewById(R.id.it); de = (FrameLayout)findViewById(R.id.de);
        fr = (FrameLayout)findViewById(R.id.fr); sp = (FrameLayout)findViewById(R.id.sp);
        cs = (FrameLayout)findViewById(R.id.cs); por = (FrameLayout)findViewById(R.id.por);
        rus = (FrameLayout)findViewById(R.id.rus); jap = (FrameLayout)findViewById(R.id.jap);
        gre = (FrameLayout)findViewById(R.id.gre); dan = (FrameLayout)findViewById(R.id.dan);
        twitter = (FrameLayout)findViewById(R.id.twitter); facebook = (FrameLayout)findViewById(R.id.facebook);
        instagram = (FrameLayout)findViewById(R.id.instagram); youtube = (FrameLayout)findViewById(R.id.youtube);
        bm = (FrameLayout)findViewById(R.id.bm); siteon = (FrameLayout)findViewById(R.id.siteon);

        // The back button starts the main screen as a new activity. It does not call finish, so
        // this settings screen stays on the back stack beneath it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, MainActivity.class );
                Settings.this.startActivity(intent);
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, ReadHoroscope.class );
                Settings.this.startActivity(intent);
            }
        });

        moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, MoonForecast.class );
                Settings.this.startActivity(intent);
            }
        });
        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, FortuneCookie.class );
                Settings.this.startActivity(intent);
            }
        });
        tarotbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, tarot.class );
                Settings.this.startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( Settings.this, MoreActivity.class );
                Settings.this.startActivity(intent);
            }
        });

        // All six link rows follow one pattern: an ACTION_VIEW intent whose data is a web address.
        // The system picks a browser or matching app to handle it.
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://twitter.com/exampleapps"));
                startActivity(intent);
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/ExampleApps/"));
                startActivity(intent);
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.instagram.com/exampleapps/"));
                startActivity(intent);
            }
        });
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/user/ExampleApps"));
                startActivity(intent);
            }
        });
        bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://exampleapps.example"));
                startActivity(intent);
            }
        });
        siteon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://appsite.example"));
                startActivity(intent);
            }
        });

//SELECT LANG ---------------------------------------------------------------------------------------------------------------------------------
        // GlobalVariables
        eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three calls run in a fixed order. The code is stored first so that both
                // hideShowTick and saveLanguage read the new value. Only the tick and the stored
                // preference change on a click; the headings keep their current text.
                globalVariables.setLanguage("ENG");
                hideShowTick();
                saveLanguage();
            }
        });
        tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("TUR");
                hideShowTick();
                saveLanguage();
            }
        });
        sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("SPA");
                hideShowTick();
                saveLanguage();
            }
        });
        de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("GER");
                hideShowTick();
                saveLanguage();
            }
        });
        it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("ITA");
                hideShowTick();
                saveLanguage();
            }
        });
        fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("FRE");
                hideShowTick();
                saveLanguage();
            }
        });
        cs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("CZE");
                hideShowTick();
                saveLanguage();
            }
        });

        por.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("POR");
                hideShowTick();
                saveLanguage();
            }
        });
        rus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("RUS");
                hideShowTick();
                saveLanguage();
            }
        });
        jap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("JPN");
                hideShowTick();
                saveLanguage();
            }
        });
        gre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("GRE");
                hideShowTick();
                saveLanguage();
            }
        });
        dan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setLanguage("DAN");
                hideShowTick();
                saveLanguage();
            }
        });




    }// END ON-CREATE
    /**
     * Persists the current language so it can be restored on later launches. It takes a fresh
     * reference to the application object, so it does not depend on onCreate having set the field.
     */
    public void saveLanguage()
    {
        // GlobalVariables
        GlobalVariables globalVariables = ((GlobalVariables) getApplicationContext());
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor= settings.edit();

        // The key "language" is the only thing written here; the value is whatever code the
        // application object holds, including null.
        editor.putString("language", globalVariables.getLanguage()); //Saves the user chosen language
        // commit writes synchronously before returning, so the value is stored by the time the
        // click handler finishes.
        editor.commit();
    }
    /**
     * Makes exactly one of the tick views visible, matching the current language code.
     */
    public void hideShowTick()
    {
        // GlobalVariables
        GlobalVariables globalVariables = ((GlobalVariables) getApplicationContext());

        // check0 is looked up with the same id as check_1. So the default branch below shows the
        // same tick as "ENG".
        ImageView check0 = (ImageView) findViewById(R.id.check_1);
        ImageView check_1 = (ImageView) findViewById(R.id.check_1); ImageView check_2 = (ImageView) findViewById(R.id.check_2);
        ImageView check_3 = (ImageView) findViewById(R.id.check_3); ImageView check_4 = (ImageView) findViewById(R.id.check_4);
        ImageView check_5 = (ImageView) findViewById(R.id.check_5); ImageView check_6 = (ImageView) findViewById(R.id.check_6);
        ImageView check_7 = (ImageView) findViewById(R.id.check_7); ImageView check_8 = (ImageView) findViewById(R.id.check_8);
        ImageView check_9 = (ImageView) findViewById(R.id.check_9); ImageView check_10 = (ImageView) findViewById(R.id.check_10);
        ImageView check_11 = (ImageView) findViewById(R.id.check_11); ImageView check_12 = (ImageView) findViewById(R.id.check_12);
        // Hides every tick first, so a previous selection never stays visible alongside the new
        // one.
        check_1.setVisibility(View.GONE); check_2.setVisibility(View.GONE);
        check_3.setVisibility(View.GONE); check_4.setVisibility(View.GONE);
        check_5.setVisibility(View.GONE); check_6.setVisibility(View.GONE);
        check_7.setVisibility(View.GONE); check_8.setVisibility(View.GONE);
        check_9.setVisibility(View.GONE); check_10.setVisibility(View.GONE);
        check_11.setVisibility(View.GONE); check_12.setVisibility(View.GONE);

        // A null language is checked before the switch, because switching on a null String throws.
        // The null case falls to the else branch and shows the first tick, the same one as "ENG".
        if(globalVariables.getLanguage() != null){
            // Codes map to ticks in the order ENG, TUR, SPA, GER, ITA, FRE, CZE, POR, RUS, JPN,
            // GRE, DAN. For example, "GER" makes check_4 visible and leaves the other eleven
            // hidden.
            switch (globalVariables.getLanguage()){
                case "ENG": check_1.setVisibility(View.VISIBLE); break;
                case "TUR": check_2.setVisibility(View.VISIBLE); break;
                case "SPA": check_3.setVisibility(View.VISIBLE); break;
                case "GER": check_4.setVisibility(View.VISIBLE); break;
                case "ITA": check_5.setVisibility(View.VISIBLE); break;
                case "FRE": check_6.setVisibility(View.VISIBLE); break;
                case "CZE": check_7.setVisibility(View.VISIBLE); break;
                case "POR": check_8.setVisibility(View.VISIBLE); break;
                case "RUS": check_9.setVisibility(View.VISIBLE); break;
                case "JPN": check_10.setVisibility(View.VISIBLE); break;
                case "GRE": check_11.setVisibility(View.VISIBLE); break;
                case "DAN": check_12.setVisibility(View.VISIBLE); break;
                // Any code not listed, such as a lowercase "eng", reaches this branch and shows
                // the first tick.
                default: check0.setVisibility(View.VISIBLE); break;
            }
        }else{check_1.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Fills four headings from the asset language.json. The asset is expected to be a top-level
     * array whose first object is keyed by language code. Each code's value is text holding
     * another array, and that array's first object maps English heading keys to translated text.
     */
    public void localizationNow(){
        try {
            // The asset is read whole into memory. Its byte count comes from available(), and a
            // single read call fills the buffer.
            InputStream is = getAssets().open("language.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The bytes are decoded as UTF-8, so the asset must be saved in that encoding for
            // non-Latin scripts such as Russian or Japanese to show correctly.
            String json = new String(buffer, "UTF-8");

            JSONArray localizationArray = new JSONArray(json);
            JSONObject jsonObject = localizationArray.getJSONObject( 0 );
            // Looks up the current language code in the first object. For example, with "GER" it
            // reads the text stored under "GER". That text is then parsed below as an array whose
            // first object holds the German headings.
            String languageList = jsonObject.getString(globalVariables.getLanguage());
            JSONArray languages = new JSONArray(languageList);
            JSONObject languageObject = languages.getJSONObject( 0 );
            TextView languageTxt = (TextView) findViewById(R.id.textViewLanguage);
            // Each heading uses an English phrase as its key. A key missing from the chosen
            // language throws JSONException, and the headings after it are left as the layout
            // defines them.
            languageTxt.setText(languageObject.getString("Languages"));
            TextView followUsTxt = (TextView) findViewById(R.id.textViewFollowUs);
            followUsTxt.setText(languageObject.getString("Follow Us"));
            TextView otherAppsTxt = (TextView) findViewById(R.id.textViewOtherApps);
            otherAppsTxt.setText(languageObject.getString("Our Other Apps"));
            TextView otherTxt = (TextView) findViewById(R.id.otherTxt);
            // Reuses the "Our Other Apps" key, so this view and the one above always show
            // identical text.
            otherTxt.setText(languageObject.getString("Our Other Apps"));


        } catch (IOException e) {

            // Both failures, an unreadable asset or malformed or incomplete JSON, are only logged.
            // Any headings set before the failure keep their new text, and the screen still opens.
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
