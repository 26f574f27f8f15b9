/*
 * Shows the twelve zodiac signs as tappable tiles, with their names and date ranges translated
 * from a bundled JSON asset, and opens ReadHoroscope when a tile is tapped. On creation it picks a
 * language code, either a saved preference or one derived from the device locale, and stores it on
 * the shared GlobalVariables application object. localizationNow then reads that same code to
 * choose which translation block fills the labels, so the language must be set before it runs.
 * Each tile's listener writes a fixed English sign key into GlobalVariables before starting
 * ReadHoroscope, so the chosen sign is passed through shared state rather than through the Intent.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * One clickable container per sign, bound in onCreate to layout ids; each carries a listener
     * that records its sign and opens ReadHoroscope.
     */
    LinearLayout ARIES, TAURUS, GEMINI, CANCER, LEO, VIRGO, LIBRA, SCORPIO, SAGITTARIUS, CAPRICORN, AQUARIUS, PISCES;
    /**
     * Points at the application object, so the language and selected sign written here live beyond
     * this activity.
     */
    GlobalVariables globalVariables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this call
        // comes after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        globalVariables = new GlobalVariables();
        // getApplicationContext returns the app's Application instance, so this cast succeeds only
        // when GlobalVariables is the application class the app runs with.
        globalVariables = ((GlobalVariables) getApplicationContext());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this.getApplicationContext());
        // A saved "language" preference wins; the locale-derived code is used only when nothing is
        // stored, and this method never writes the preference back.
        String myLanguage = pref.getString("language", returnLanguage());
        globalVariables.setLanguage(myLanguage);

        // Must run after setContentView so findViewById can reach the labels, and after
        // setLanguage because it reads getLanguage to pick the translation block.
        localizationNow();

        ARIES = (LinearLayout) findViewById(R.id.koc);
        TAURUS = (LinearLayout) findViewById(R.id.boga);
        GEMINI = (LinearLayout) findViewById(R.id.ikizler);
        CANCER = (LinearLayout) findViewById(R.id.yengec);
        LEO = (LinearLayout) findViewById(R.id.aslan);
        VIRGO = (LinearLayout) findViewById(R.id.basak);
        LIBRA = (LinearLayout) findViewById(R.id.terazi);
        SCORPIO = (LinearLayout) findViewById(R.id.akrep);
        SAGITTARIUS = (LinearLayout) findViewById(R.id.yay);
        CAPRICORN = (LinearLayout) findViewById(R.id.oglak);
        AQUARIUS = (LinearLayout) findViewById(R.id.kova);
        PISCES = (LinearLayout) findViewById(R.id.balik);

        // The stored key is always the uppercase English sign name, whatever language the labels
        // show, so ReadHoroscope gets the same key in every locale.
        ARIES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("ARIES");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        TAURUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("TAURUS");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        GEMINI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("GEMINI");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        CANCER.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("CANCER");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        LEO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("LEO");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        VIRGO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("VIRGO");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        LIBRA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("LIBRA");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        SCORPIO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("SCORPIO");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        SAGITTARIUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("SAGITTARIUS");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        CAPRICORN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("CAPRICORN");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        AQUARIUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("AQUARIUS");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
        PISCES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setSelectedSign("PISCES");
                Intent i = new Intent(MainActivity.this, ReadHoroscope.class);
                startActivity(i);
            }
        });
    }

    /**
     * Maps the default locale to a three-letter language code by exact match on its
     * language_COUNTRY text. For example, "fr_CA" gives "FRE" and "ca_ES" gives "SPA". A bare
     * language such as "fr", an unlisted country such as "en_GB", or a locale with a script or
     * variant suffix matches no case and falls to "ENG". Every code returned here must exist as a
     * key in language.json, or localizationNow fails to look it up.
     */
    public String returnLanguage() {
        String value = "ENG";
        switch (Locale.getDefault().toString()) {
            case "en_US":
                value = "ENG";
                break;
            case "de_DE":
                value = "GER";
                break;
            case "cs_CZ":
                value = "CZE";
                break;
            case "fr_BE":
                value = "FRE";
                break;
            case "fr_CA":
                value = "FRE";
                break;
            case "fr_FR":
                value = "FRE";
                break;
            case "fr_CH":
                value = "FRE";
                break;
            case "de_AT":
                value = "GER";
                break;
            case "de_LI":
                value = "GER";
                break;
            case "de_CH":
                value = "GER";
                break;
            case "da_DK":
                value = "DAN";
                break;
            case "da_GL":
                value = "DAN";
                break;
            case "ja_JP":
                value = "JPN";
                break;
            case "el_GR":
                value = "GRE";
                break;
            case "el_CY":
                value = "GRE";
                break;
            case "ru_RU":
                value = "RUS";
                break;
            case "ru_BY":
                value = "RUS";
                break;
            case "ru_UA":
                value = "RUS";
                break;
            case "ru_KG":
                value = "RUS";
                break;
            case "ru_KZ":
                value = "RUS";
                break;
            case "ru_MD":
                value = "RUS";
                break;
            case "pt_PT":
                value = "POR";
                break;
            case "pt_AO":
                value = "POR";
                break;
            case "pt_BR":
                value = "POR";
                break;
            case "pt_CV":
                value = "POR";
                break;
            case "pt_GW":
                value = "POR";        break;
            case "pt_MO":
                value = "POR";
                break;
            case "pt_MZ":
                value = "POR";
                break;
            case "pt_ST":
                value = "POR";
                break;
            case "pt_TL":
                value = "POR";
                break;
            case "it_IT":
                value = "ITA";
                break;
            case "it_CH":
                value = "ITA";
                break;
            case "es_ES":
                value = "SPA";
                break;
            case "ca_ES":
                value = "SPA";
                break;
            case "es_US":
                value = "SPA";
                break;
            case "tr_TR":
                value = "TUR";
                break;
            // Any locale not listed above gets English labels.
            default:
                value = "ENG";
                break;
        }
        return value;
    }

    /**
     * Fills the name and date labels of all twelve signs from assets/language.json. The file must
     * be a JSON array whose first object maps language codes to text. That text is parsed again as
     * an array, and its first object holds keys such as "ARIES" and "ARIESDATE". Labels are set
     * one at a time, so a missing key stops partway: earlier labels are already translated and
     * later ones keep their layout text.
     */
    public void localizationNow() {
        try {

            InputStream is = getAssets().open("language.json");
            // The buffer is sized from available() and filled by one read call, so the decoded
            // string holds exactly the bytes this read returns.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The asset is decoded as UTF-8, which lets non-Latin translations such as Greek,
            // Russian or Japanese display correctly.
            String json = new String(buffer, "UTF-8");
            JSONArray jsonArray = new JSONArray(json);
            JSONObject obj = jsonArray.getJSONObject(0);
            // If the current language code has no entry in the file, this throws JSONException
            // before any label is touched, so the whole screen keeps its layout defaults.
            String languageList = obj.getString(globalVariables.getLanguage());
            // The value is fetched as text and parsed a second time, because the per-language
            // block is itself an array of objects.
            JSONArray languages = new JSONArray(languageList);
            JSONObject item = languages.getJSONObject(0);

            // Date-range labels come first, each read from the sign name followed by "DATE".
            TextView tv_aries = (TextView) findViewById(R.id.txtAries);
            tv_aries.setText(item.getString("ARIESDATE"));

            TextView tv_taurus = (TextView) findViewById(R.id.txtTaurus);
            tv_taurus.setText(item.getString("TAURUSDATE"));

            TextView tv_gemini = (TextView) findViewById(R.id.txtGemini);
            tv_gemini.setText(item.getString("GEMINIDATE"));

            TextView tv_cancer = (TextView) findViewById(R.id.txtCancer);
            tv_cancer.setText(item.getString("CANCERDATE"));

            TextView tv_leo = (TextView) findViewById(R.id.txtLeo);
            tv_leo.setText(item.getString("LEODATE"));

            TextView tv_virgo = (TextView) findViewById(R.id.txtVirgo);
            tv_virgo.setText(item.getString("VIRGODATE"));

            TextView tv_libra = (TextView) findViewById(R.id.txtLibra);
            tv_libra.setText(item.getString("LIBRADATE"));

            TextView tv_scorpio = (TextView) findViewById(R.id.txtScorpio);
            tv_scorpio.setText(item.getString("SCORPIODATE"));

            TextView tv_sagittarius = (TextView) findViewById(R.id.txtSagittarius);
            tv_sagittarius.setText(item.getString("SAGITTARIUSDATE"));

            TextView tv_capricorn = (TextView) findViewById(R.id.txtCapricorn);
            tv_capricorn.setText(item.getString("CAPRICORNDATE"));

            TextView tv_aquarius = (TextView) findViewById(R.id.txtAquarius);
            tv_aquarius.setText(item.getString("AQUARIUSDATE"));

            TextView tv_pisces = (TextView) findViewById(R.id.txtPisces);
            tv_pisces.setText(item.getString("PISCESDATE"));

            // Sign-name labels use the bare uppercase sign key, the same key the click listeners
            // store as the selected sign.
            TextView tv_aries_name = (TextView) findViewById(R.id.txtAriesName);
            tv_aries_name.setText(item.getString("ARIES"));

            TextView tv_taurus_name = (TextView) findViewById(R.id.txtTaurusName);
            tv_taurus_name.setText(item.getString("TAURUS"));

            TextView tv_gemini_name = (TextView) findViewById(R.id.txtGeminiName);
            tv_gemini_name.setText(item.getString("GEMINI"));

            TextView tv_cancer_name = (TextView) findViewById(R.id.txtCancerName);
            tv_cancer_name.setText(item.getString("CANCER"));

            TextView tv_leo_name = (TextView) findViewById(R.id.txtLeoName);
            tv_leo_name.setText(item.getString("LEO"));

            TextView tv_virgo_name = (TextView) findViewById(R.id.txtVirgoName);
            tv_virgo_name.setText(item.getString("VIRGO"));

            TextView tv_libra_name = (TextView) findViewById(R.id.txtLibraName);
            tv_libra_name.setText(item.getString("LIBRA"));

            TextView tv_scorpio_name = (TextView) findViewById(R.id.txtScorpioName);
            tv_scorpio_name.setText(item.getString("SCORPIO"));

            TextView tv_sagittarius_name = (TextView) findViewById(R.id.txtSagittariusName);
            tv_sagittarius_name.setText(item.getString("SAGITTARIUS"));

            TextView tv_capricorn_name = (TextView) findViewById(R.id.txtCapricornName);
            tv_capricorn_name.setText(item.getString("CAPRICORN"));

            TextView tv_aquarius_name = (TextView) findViewById(R.id.txtAquarisName);
            tv_aquarius_name.setText(item.getString("AQUARIUS"));

            TextView tv_pisces_name = (TextView) findViewById(R.id.txtPiscesName);
            tv_pisces_name.setText(item.getString("PISCES"));

        } catch (IOException ex) {
            // Asset and parse failures are only logged; the activity still runs, with untranslated
            // labels.
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
