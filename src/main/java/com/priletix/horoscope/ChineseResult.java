/*
 * Shows the reading for the Chinese zodiac sign stored in the application-wide GlobalVariables, in
 * the language stored there. onCreate fills the image list, binds the views and navigation
 * buttons, loads a banner and an interstitial ad, and then starts an HTTP GET through Volley. The
 * response listener sets the reading text, the localized sign name, the sign image and the element
 * label. Labels are translated from the bundled language.json asset, which localizationNow and
 * localization each read and parse again on every call. The request queue is kept in rq so that
 * onDestroy can stop it.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChineseResult extends Activity {
    ImageButton back, today, moon, cookie, tarotbutton, more, chineseback;
    TextView chinesetext, chineseelement, chinesename;
    /**
     * Drawable ids indexed by the number that returnSelectedSignNumber gives, so createImages has
     * to fill this list before any response is handled.
     */
    List<Integer> ImageDrawableList = new ArrayList<Integer>();
    ImageView chineseimg;
    /**
     * Holds the address built by the last getChineseData call, before it goes through
     * GlobalVariables.serverUrl.
     */
    String jsonURL = "";
    /**
     * The parsed body of the last successful response, whose key for the selected language holds
     * the reading.
     */
    JSONObject chineseJSON;
    String selectedLanguage, chineseString;
    GlobalVariables globalVariables;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    // The screen's request queue, stopped in onDestroy.
    RequestQueue rq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chinese_result);

        // The cast only works when GlobalVariables is the application class, because
        // getApplicationContext returns the Application instance.
        globalVariables = (GlobalVariables) getApplicationContext();

        selectedLanguage = globalVariables.getLanguage();

        // Runs before the request is queued, so the response listener always finds all thirteen
        // entries in ImageDrawableList.
        createImages();

        chineseimg = (ImageView) findViewById(R.id.chineseimg);
        chinesename = (TextView) findViewById(R.id.chinesename);
        chineseelement = (TextView) findViewById(R.id.chineseelement);
        chinesetext = (TextView) findViewById(R.id.chinesetext);
        back = (ImageButton) findViewById(R.id.button18);
        today = (ImageButton) findViewById(R.id.button19);
        moon = (ImageButton) findViewById(R.id.button20);
        cookie = (ImageButton) findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton) findViewById(R.id.button22);
        chineseback = (ImageButton) findViewById(R.id.chineseback);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The interstitial shares the banner's AdRequest, and the listener below shows it as soon
        // as it has loaded, without any user action.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        // Each navigation button starts its target activity on top of this one without finishing
        // it, so returning comes back to this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChineseResult.this, MainActivity.class);
                startActivity(i);
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChineseResult.this, ReadHoroscope.class);
                startActivity(i);
            }
        });

        moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChineseResult.this, MoonForecast.class);
                startActivity(i);
            }
        });

        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChineseResult.this, FortuneCookie.class);
                startActivity(i);
            }
        });

        tarotbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChineseResult.this, tarot.class);
                startActivity(i);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChineseResult.this, MoreActivity.class);
                startActivity(i);
            }
        });

        chineseback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChineseResult.this, Chinese.class);
                startActivity(i);
            }
        });

        // Runs after every view is bound, because the response listener writes to them.
        // localization runs next, while the request is only queued, so it sets the labels before
        // any response arrives.
        getChineseData();
        localization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rq is only set once getChineseData has run. Stopping the queue halts its dispatchers, so
        // a request still queued is not processed after the screen is gone.
        if (rq != null)
            rq.stop();
    }

    private void getChineseData()
    {
        // The sign passes through changeChineseSignName, so the query carries one of the twelve
        // known names, or "rat" for anything else, together with the language code.
        jsonURL = "https://horoscope-api.example/astroloji/?section=getChinese&sign=" +
                changeChineseSignName(globalVariables.getSelectedChineseSign()) +
                "&language=" +
                selectedLanguage +
                "&version=1.8";
        Log.w("gelen url:", jsonURL);
        rq = Volley.newRequestQueue(this);
        // The request is sent to the address that GlobalVariables.serverUrl returns for jsonURL,
        // not to jsonURL itself.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, globalVariables.serverUrl(jsonURL), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    // The body must be a JSON object with a key equal to the language code. For
                    // "en", a body such as {"en":"..."} yields the text under "en".
                    chineseJSON = new JSONObject(response);
                    chineseString = chineseJSON.getString(selectedLanguage);
                    chinesetext.setText(chineseString);
                    chinesename.setText(chinesenames());
                    ImageView SignImage = (ImageView) findViewById(R.id.chineseimg);
                    // The sign name is turned into a number from 1 to 12, which indexes
                    // ImageDrawableList. For example, "dog" gives 11, and entry 11 is
                    // R.drawable.dog.
                    Picasso.with(getApplicationContext())
                                    .load(ImageDrawableList.get(returnSelectedSignNumber(globalVariables.getSelectedChineseSign()))).into(SignImage);
                   changeelements();
                }catch(JSONException ex){
                    Log.w("hata:", ex);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures are only logged, so the reading area stays as the
                // layout left it.
                Log.w("hata verdi:", error);
            }
        });
        // Each attempt is given a 50000 ms timeout. Because retry rethrows the error, the first
        // failure goes straight to the error listener.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        rq.add(stringRequest);
    }

    // Json okuma cevirme başlangıç
    public String localizationNow(String word){
        // Reads language.json, which is an array whose first object maps each language code to a
        // string. That string is itself a JSON array whose first object maps English keys to
        // translations. For example, word "Ox" returns the selected language's entry under "Ox".
        // Any IO or JSON error is printed and yields "".
        String langselected =  "";
        try {
            InputStream is = getAssets().open("language.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            JSONArray localizationArray = new JSONArray(json);
            JSONObject jsonObject = localizationArray.getJSONObject(0);

            langselected = jsonObject.getString(globalVariables.getLanguage());

            JSONArray languages = new JSONArray(langselected);
            JSONObject languageObject = languages.getJSONObject(0);

            langselected = languageObject.getString(word);
            return langselected;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    private void showInterstitial() {
        mInterstitialAd.show();
    }

    /**
     * Passes each of the twelve known sign names through unchanged and turns any other value, for
     * example "cat", into "rat". The switch on a String throws if the argument is null.
     */
    public String changeChineseSignName(String _signName) {
        switch (_signName) {
            case "rat":
                _signName = "rat";
                break;
            case "ox":
                _signName = "ox";
                break;
            case "tiger":
                _signName = "tiger";
                break;
            case "rabbit":
                _signName = "rabbit";
                break;
            case "dragon":
                _signName = "dragon";
                break;
            case "snake":
                _signName = "snake";
                break;
            case "horse":
                _signName = "horse";
                break;
            case "ram":
                _signName = "ram";
                break;
            case "monkey":
                _signName = "monkey";
                break;
            case "rooster":
                _signName = "rooster";
                break;
            case "dog":
                _signName = "dog";
                break;
            case "pig":
                _signName = "pig";
                break;
            default:
                _signName = "rat";
                break;
        }
        return _signName;
    }

    /**
     * Maps the stored sign to its capitalised English key and translates that key through
     * localizationNow. An unknown sign gets the literal "Rat", which is not translated.
     */
    private String chinesenames (){
        String finalWord = "";
        switch (globalVariables.getSelectedChineseSign()) {
            case "rat":
                finalWord = localizationNow("Rat");
                break;
            case "ox":
                finalWord = localizationNow("Ox");
                break;
            case "tiger":
                finalWord = localizationNow("Tiger");
                break;
            case "rabbit":
                finalWord = localizationNow("Rabbit");
                break;
            case "dragon":
                finalWord = localizationNow("Dragon");
                break;
            case "snake":
                finalWord = localizationNow("Snake");
                break;
            case "horse":
                finalWord = localizationNow("Horse");
                break;
            case "ram":
                finalWord = localizationNow("Ram");
                break;
            case "monkey":
                finalWord = localizationNow("Monkey");
                break;
            case "rooster":
                finalWord = localizationNow("Rooster");
                break;
            case "dog":
                finalWord = localizationNow("Dog");
                break;
            case "pig":
                finalWord = localizationNow("Pig");
                break;
            default:
                finalWord = "Rat";
                break;
        }
        return finalWord;
    }

    private void changeelements (){
        String value = globalVariables.getSelectedChineseSign();
        if (value == "rat" || value == "ox" || value == "tiger") {
            chineseelement.setText("Water");
        } else if (value == "dragon" || value == "snake" || value == "rabbit") {
            chineseelement.setText("Wood");
        } else if (value == "horse" || value == "ram" || value == "monkey") {
            chineseelement.setText("Fire");
        } else if (value == "rooster" || value == "dog" || value == "pig") {
            chineseelement.setText("Metal");
            localization();
        }
    }

    /**
     * Parses language.json in the same way as localizationNow, then writes translated text into
     * the screen's title and labels. Any IO or JSON error is printed, and the labels keep their
     * current text.
     */
    public void localization(){
        String languageList = "";

        try {
            InputStream is = getAssets().open("language.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");

            JSONArray localizationArray = new JSONArray(json);
            JSONObject jsonObject = localizationArray.getJSONObject(0);

            languageList = jsonObject.getString(globalVariables.getLanguage());

            JSONArray languages = new JSONArray(languageList);
            JSONObject languageObject = languages.getJSONObject(0);

            TextView cinresulttitle = (TextView) findViewById(R.id.cinresulttitle);
            // The keys here are English phrases, so each one must exist in the selected language's
            // object. Otherwise getString throws, and the labels after this one are not set.
            cinresulttitle.setText(languageObject.getString("Chinese Horoscope"));
            TextView elementtext = (TextView) findViewById(R.id.elementtext);
            elementtext.setText(languageObject.getString("Fixed Element"));
            TextView chineseelement = (TextView) findViewById(R.id.chineseelement);
            chineseelement.setText(languageObject.getString("Water"));
            TextView chineseelement2 = (TextView) findViewById(R.id.chineseelement);
            chineseelement2.setText(languageObject.getString("Wood"));
            TextView chineseelement3 = (TextView) findViewById(R.id.chineseelement);
            chineseelement3.setText(languageObject.getString("Fire"));
            TextView chineseelement4 = (TextView) findViewById(R.id.chineseelement);
            chineseelement4.setText(languageObject.getString("Metal"));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a sign name into its position from 1 to 12 in ImageDrawableList. Names that no case
     * matches fall to 1, which is the rat image.
     */
    public Integer returnSelectedSignNumber(String _signName) {
        Integer signNumber;
        switch (_signName){
            case "Rat":
                signNumber = 1;
                break;
            case "ox":
                signNumber = 2;
                break;
            case "tiger":
                signNumber = 3;
                break;
            case "rabbit":
                signNumber = 4;
                break;
            case "dragon":
                signNumber = 5;
                break;
            case "snake":
                signNumber = 6;
                break;
            case "horse":
                signNumber = 7;
                break;
            case "ram":
                signNumber = 8;
                break;
            case "monkey":
                signNumber = 9;
                break;
            case "rooster":
                signNumber = 10;
                break;
            case "dog":
                signNumber = 11;
                break;
            case "pig":
                signNumber = 12;
                break;
            default:
                signNumber = 1;
                break;
        }
        return signNumber;
    }

    /**
     * Adds rat twice, so that index 0 is padding and the one-based numbers from
     * returnSelectedSignNumber line up with their images. For example, pig maps to 12, and the
     * thirteenth entry is R.drawable.pig.
     */
    private void createImages()
    {
        ImageDrawableList.add(R.drawable.rat);
        ImageDrawableList.add(R.drawable.rat);
        ImageDrawableList.add(R.drawable.ox);
        ImageDrawableList.add(R.drawable.tiger);
        ImageDrawableList.add(R.drawable.rabbit);
        ImageDrawableList.add(R.drawable.dragon);
        ImageDrawableList.add(R.drawable.snake);
        ImageDrawableList.add(R.drawable.horse);
        ImageDrawableList.add(R.drawable.ram);
        ImageDrawableList.add(R.drawable.monkey);
        ImageDrawableList.add(R.drawable.rooster);
        ImageDrawableList.add(R.drawable.dog);
        ImageDrawableList.add(R.drawable.pig);
    }

}
