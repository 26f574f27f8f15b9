/*
 * Shows the reading for the druid tree sign chosen on an earlier screen. onCreate wires the
 * navigation buttons and starts a banner and an interstitial ad. It then queues a Volley request
 * for the reading and sets the screen title from the bundled language.json. The shared
 * GlobalVariables object supplies the sign and language: the sign goes through changeDruidSignName
 * into the request URL, and the reply is a JSON object whose field named after the language code
 * holds the text. When the reply arrives, druidnames localizes the tree's display name through the
 * same asset lookup, and rq holds the queue until onDestroy stops it.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DruidResult extends Activity {
    ImageButton back;
    ImageButton backbtn;
    ImageButton today;
    ImageButton moon;
    ImageButton cookie;
    ImageButton tarotbutton;
    ImageButton more;

    TextView druidname;
    TextView druidtext;

    /**
     * Parsed reply, kept after onResponse so the whole object stays reachable after the text is
     * read from it.
     */
    JSONObject druidJSON;

    GlobalVariables globalVariables;
    String selectedLanguage;

    /**
     * Rebuilt by getDruidData before each request, so the empty starting value is never sent.
     */
    String jsonURL=""; // json url
    String druidString;

    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    // The screen's request queue, stopped in onDestroy.
    RequestQueue rq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_druid_result);

        globalVariables = (GlobalVariables)getApplicationContext();
        // Read once and reused both in the URL and as the key into the reply, while the
        // localizationNow methods read the language from globalVariables again on each call.
        selectedLanguage = globalVariables.getLanguage();

        back = (ImageButton)findViewById(R.id.button18);
        today = (ImageButton)findViewById(R.id.button19);
        moon = (ImageButton)findViewById(R.id.button20);
        cookie = (ImageButton)findViewById(R.id.button21);
        tarotbutton = (ImageButton)findViewById(R.id.tarotaction);
        more = (ImageButton)findViewById(R.id.button22);
        backbtn = (ImageButton)findViewById(R.id.backbtn);

        druidname = (TextView)findViewById(R.id.druidname);
        druidtext = (TextView)findViewById(R.id.druidtext);

        //бннер
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(adRequest);
        // Because the listener calls showInterstitial from onAdLoaded, the full-screen ad appears
        // as soon as it finishes loading, without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(DruidResult.this,MainActivity.class);
                startActivity(next);
            }
        });

        today.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(DruidResult.this,ReadHoroscope.class);
                startActivity(next);
            }
        });

        moon.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(DruidResult.this,MoonForecast.class);
                startActivity(next);
            }
        });

        cookie.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(DruidResult.this,FortuneCookie.class);
                startActivity(next);
            }
        });

        tarotbutton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(DruidResult.this,tarot.class);
                startActivity(next);
            }
        });

        more.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(DruidResult.this,MoreActivity.class);
                startActivity(next);
            }
        });

        // Opens the druid picker as a new activity on top of this one rather than finishing this
        // screen.
        backbtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent next = new Intent(DruidResult.this,Druid.class);
                startActivity(next);
            }
        });

        // getDruidData only queues the request, so localizationNow sets the title before the reply
        // fills the name and reading.
        getDruidData();
        localizationNow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatcher threads, so the request does not keep running
        // after the screen is gone.
        if (rq != null)
            rq.stop();
    }

    private void getDruidData() {
        // For example, sign "oak_tree" with language code "en" gives
        // ...?section=getDruid&sign=oak_tree&language=en&version=1.8. The parts are joined without
        // URL encoding.
        jsonURL = "https://horoscope-service.example/astroloji/?section=getDruid&sign="+changeDruidSignName(globalVariables.getSelectedDruidSign())+"&language="+selectedLanguage+"&version=1.8";
        Log.w("gelen url:",jsonURL);

        // getDruidData runs once per screen, so this is the screen's only queue.
        rq = Volley.newRequestQueue(this);
        // serverUrl may swap the scheme and host for a configured server before the request goes
        // out.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, globalVariables.serverUrl(jsonURL),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            druidJSON= new JSONObject(response);

                            // The reply must hold a string under the language code. If it is
                            // missing or the body is not a JSON object, the JSONException is only
                            // logged and both views keep their layout text.
                            druidString=druidJSON.getString(selectedLanguage);

                            druidtext.setText(druidString);
                            // Volley delivers onResponse on the main thread, so the views can be
                            // set here directly; druidnames reads language.json again for each
                            // reply.
                            druidname.setText(druidnames());
                        } catch (JSONException ex) {
                            Log.w("hata:",ex);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged, and the name and reading stay as laid
                // out.
                Log.w("hata verdi:",error);
            }
        });

        //50 sn timeout
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait 50000 ms, which is 50 seconds, before timing out.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing makes the first timeout or error final, so Volley never makes a
                // second attempt.
                throw error;
            }
        });

        // Add the request to the RequestQueue.
        rq.add(stringRequest);
    }

    /**
     * Translates one English key into the active language. language.json is an array whose first
     * object maps language codes to strings, and each string holds another JSON array whose first
     * object maps keys to translations. It returns "" when the asset is missing, the JSON is
     * malformed, or the key is absent.
     */
    public String  localizationNow(String word)
    {
        try {
            InputStream is = getAssets().open("language.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            // One read into a buffer of available() bytes takes in the whole asset before it is
            // decoded as UTF-8.
            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONArray localizationArray = new JSONArray(json);

            JSONObject jsonObject = localizationArray.getJSONObject(0);

            // The value under the language code is itself JSON text, so it is parsed a second time
            // below.
            String languageList=jsonObject.getString(globalVariables.getLanguage());

            JSONArray languages = new JSONArray(languageList);
            JSONObject languageObject = languages.getJSONObject(0);
            return languageObject.getString(word);


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps the selected sign key to the English label used as a key in language.json. For example,
     * "beech" becomes "Beech Tree", which localizationNow then translates.
     */
    private String druidnames() {
        String druidnames = "";

        switch (globalVariables.getSelectedDruidSign()) {
            case "apple_tree":
                druidnames = localizationNow("Apple Tree");
                break;
            case "ash_tree":
                druidnames = localizationNow("Ash Tree");
                break;
            case "beech":
                druidnames = localizationNow("Beech Tree");
                break;
            case "birch":
                druidnames = localizationNow("Birch Tree");
                break;
            case "cedar":
                druidnames = localizationNow("Cedar Tree");
                break;
            case "chestnut_tree":
                druidnames = localizationNow("Chestnut Tree");
                break;
            case "cypress_tree":
                druidnames = localizationNow("Cypress Tree");
                break;
            case "elm_tree":
                druidnames = localizationNow("Elm Tree");
                break;
            case "fig_tree":
                druidnames = localizationNow("Fig Tree");
                break;
            case "fir_tree":
                druidnames = localizationNow("Fir Tree");
                break;
            case "hazel":
                druidnames = localizationNow("Hazel Tree");
                break;
            case "hornbeam":
                druidnames = localizationNow("Hornbeam Tree");
                break;
            case "jasmine":
                druidnames = localizationNow("Jasmine Tree");
                break;
            case "linden":
                druidnames = localizationNow("Linden Tree");
                break;
            case "maple":
                druidnames = localizationNow("Maple Tree");
                break;
            case "mountain_ash":
                druidnames = localizationNow("Mountain Ash Tree");
                break;
            case "nutwood":
                druidnames = localizationNow("Nutwood Tree");
                break;
            case "oak_tree":
                druidnames = localizationNow("Oak Tree");
                break;
            case "olive_tree":
                druidnames = localizationNow("Olive Tree");
                break;
            case "pine_tree":
                druidnames = localizationNow("Pine Tree");
                break;
            case "poplar_tree":
                druidnames = localizationNow("Poplar Tree");
                break;
            case "willow":
                druidnames = localizationNow("Willow Tree");
                break;
            default:
                druidnames = "apple_tree";
                break;
        }
        return druidnames;
    }

    /**
     * Passes each listed key through unchanged, including "rooster", and turns any other value
     * into "apple_tree", so the URL always carries one of these keys. A null argument throws
     * NullPointerException at the string switch.
     */
    public String  changeDruidSignName(String _signName)
    {
        switch (_signName)
        {
            case "apple_tree":
                _signName = "apple_tree";
                break;
            case "ash_tree":
                _signName = "ash_tree";
                break;
            case "beech":
                _signName = "beech";
                break;
            case "birch":
                _signName = "birch";
                break;
            case "cedar":
                _signName = "cedar";
                break;
            case "chestnut_tree":
                _signName = "chestnut_tree";
                break;
            case "cypress_tree":
                _signName = "cypress_tree";
                break;
            case "elm_tree":
                _signName = "elm_tree";
                break;
            case "fig_tree":
                _signName = "fig_tree";
                break;
            case "rooster":
                _signName = "rooster";
                break;
            case "fir_tree":
                _signName = "fir_tree";
                break;
            case "hazel":
                _signName = "hazel";
                break;
            case "hornbeam":
                _signName = "hornbeam";
                break;
            case "jasmine":
                _signName = "jasmine";
                break;
            case "linden":
                _signName = "linden";
                break;
            case "maple":
                _signName = "maple";
                break;
            case "mountain_ash":
                _signName = "mountain_ash";
                break;
            case "nutwood":
                _signName = "nutwood";
                break;
            case "oak_tree":
                _signName = "oak_tree";
                break;
            case "olive_tree":
                _signName = "olive_tree";
                break;
            case "pine_tree":
                _signName = "pine_tree";
                break;
            case "poplar_tree":
                _signName = "poplar_tree";
                break;
            case "willow":
                _signName = "willow";
                break;
            default:
                _signName = "apple_tree";
                break;
        }
        return _signName;
    }

    /**
     * Sets the screen title to the translation of "Druid Horoscope"; on any IO or JSON failure the
     * title keeps its layout text.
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
            // Looked up on each call instead of being stored in a field.
            TextView druidresulttitle =(TextView) findViewById(R.id.druidresulttitle);
            druidresulttitle.setText(languageObject.getString("Druid Horoscope"));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only from onAdLoaded, so the ad has finished loading when show is called.
     */
    private void showInterstitial() {
        //Load it first, and then show the full screen ad
        mInterstitialAd.show();
    }
}
