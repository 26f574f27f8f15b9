/*
 * Shows the day's moon forecast. onCreate binds the views, loads a banner ad and wires six
 * navigation buttons. It then fills three lookup lists and sends one Volley GET whose JSON reply
 * carries index strings; each index picks an icon, a colour or a label, and the rest of the reply
 * fills the text views. Static headings come separately from a bundled language.json asset. The
 * lists are filled synchronously before the request is queued, so they are complete by the time
 * the response listener runs; the queue in rq is shared with onDestroy, which stops it.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoonForecast  extends Activity {

    private Activity activity;
    private String jsonURL;
    ImageButton back, today, moon, cookie, more,tarotbutton;
    /**
     * Indexed by the reply's "Affect" value, so the order of the adds in createAffectImages fixes
     * which drawable each number shows.
     */
    List<Integer> affectDrawableList = new ArrayList();
    List<Integer> awareDrawableList = new ArrayList();
    List<String> colorList = new ArrayList();

    /**
     * Raw strings from the server reply; the three *Number fields are parsed as list indices, so
     * they must be decimal integers.
     */
    private String moonString, affectNumber, awareNumber, colorNumber, position;
    private JSONObject moonJSON;


    
    TextView moonmonthytext, affecttext,awaretext,colortext,moontext;

    ImageView affectimg, awareimg, colorimg;


    private com.google.android.gms.ads.AdView mAdView;
    GlobalVariables globalVariables;
    // The screen's request queue, stopped in onDestroy.
    RequestQueue rq;

    /**
     * Read once in onCreate and reused for the request URL, as the JSON key of the forecast text,
     * and for the Config lookups.
     */
    String selectedLanguage = new String();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         this.activity = this;

        this.setContentView(R.layout.activity_moon_forecast);

        globalVariables = (GlobalVariables) getApplicationContext();
        selectedLanguage = globalVariables.getLanguage();

        moonmonthytext = ((TextView) findViewById(R.id.moonmonthy));
        moontext = ((TextView) findViewById(R.id.moontext));
        affecttext =(TextView) findViewById(R.id.affecttext);
        awaretext =(TextView) findViewById(R.id.awaretext);
        colortext =(TextView) findViewById(R.id.colortext);

        affectimg =(ImageView) findViewById(R.id.affectimg);
        awareimg =(ImageView) findViewById(R.id.awareimg);
        colorimg =(ImageView) findViewById(R.id.colorimg);

        back = (ImageButton) findViewById(R.id.button18);
        today = (ImageButton) findViewById(R.id.button19);
        moon = (ImageButton) findViewById(R.id.button20);
        cookie = (ImageButton) findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton) findViewById(R.id.button22);
        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        // Back is the only button that finishes this screen, so returning to MainActivity drops
        // this screen from the back stack, while the other buttons leave it underneath the screen
        // they open.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MoonForecast.this, MainActivity.class);
                MoonForecast.this.startActivity(intent);
                MoonForecast.this.finish();
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MoonForecast.this, ReadHoroscope.class);
                MoonForecast.this.startActivity(intent);
            }
        });

        moon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens another instance of this same screen on top of the current one, which runs
                // onCreate and sends the request again.
                Intent intent = new Intent(MoonForecast.this, MoonForecast.class);
                MoonForecast.this.startActivity(intent);
            }
        });

        cookie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MoonForecast.this, FortuneCookie.class);
                MoonForecast.this.startActivity(intent);
            }
        });

        tarotbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MoonForecast.this, tarot.class);
                MoonForecast.this.startActivity(intent);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MoonForecast.this, MoreActivity.class);
                MoonForecast.this.startActivity(intent);
            }
        });
        
        // The lists must be built before getMoonJson queues the request, because the response
        // listener indexes into them.
        createAffectImages();
        createAwareImages();
        createColorList();
        getMoonJson();

        localizationNow();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rq is set only inside getMoonJson, so the check covers a screen destroyed before the
        // queue was created; stop halts the queue's dispatchers.
        if (rq != null)
            rq.stop();
    }

    /**
     * Ten hex strings for Color.parseColor, indexed 0 to 9 by the reply's "Color" value; for
     * example "3" selects "#9b59b6".
     */
    private void createColorList() {
        colorList.add("#1abc9c");
        colorList.add("#2ecc71");
        colorList.add("#3498db");
        colorList.add("#9b59b6");
        colorList.add("#f1c40f");
        colorList.add("#e74c3c");
        colorList.add("#ecf0f1");
        colorList.add("#f39c12");
        colorList.add("#FFFFFF");
        colorList.add("#000000");
    }

    /**
     * Twenty-two entries, so valid "Affect" values are 0 to 21; for example "2" shows
     * affect_helpful.
     */
    private void createAffectImages() {
        affectDrawableList.add(R.drawable.affect_crazy);
        affectDrawableList.add(R.drawable.affect_stubborn);
        affectDrawableList.add(R.drawable.affect_helpful);
        affectDrawableList.add(R.drawable.affect_generous);
        affectDrawableList.add(R.drawable.affect_diligent);
        affectDrawableList.add(R.drawable.affect_cute);
        affectDrawableList.add(R.drawable.affect_happy);
        affectDrawableList.add(R.drawable.affect_successful);
        affectDrawableList.add(R.drawable.affect_lucky);
        affectDrawableList.add(R.drawable.affect_witty);
        affectDrawableList.add(R.drawable.affect_elegant);
        affectDrawableList.add(R.drawable.affect_careful);
        affectDrawableList.add(R.drawable.affect_sexy);
        affectDrawableList.add(R.drawable.affect_clean);
        affectDrawableList.add(R.drawable.affect_active);
        affectDrawableList.add(R.drawable.affect_attractive);
        affectDrawableList.add(R.drawable.affect_unhappy);
        affectDrawableList.add(R.drawable.affect_lazy);
        affectDrawableList.add(R.drawable.affect_unsuccessful);
        affectDrawableList.add(R.drawable.affect_unlucky);
        affectDrawableList.add(R.drawable.affect_weak);
        affectDrawableList.add(R.drawable.affect_boring);
    }

    /**
     * Twenty-six entries, so valid "Aware" values are 0 to 25.
     */
    private void createAwareImages() {
        awareDrawableList.add(R.drawable.aware_family);
        awareDrawableList.add(R.drawable.aware_dog);
        awareDrawableList.add(R.drawable.aware_teeth);
        awareDrawableList.add(R.drawable.aware_love);
        awareDrawableList.add(R.drawable.aware_money);
        awareDrawableList.add(R.drawable.aware_savings);
        awareDrawableList.add(R.drawable.aware_drinks);
        awareDrawableList.add(R.drawable.aware_eats);
        awareDrawableList.add(R.drawable.aware_education);
        awareDrawableList.add(R.drawable.aware_cars);
        awareDrawableList.add(R.drawable.aware_messages);
        awareDrawableList.add(R.drawable.aware_calls);
        awareDrawableList.add(R.drawable.aware_health);
        awareDrawableList.add(R.drawable.aware_work);
        awareDrawableList.add(R.drawable.aware_travel);
        awareDrawableList.add(R.drawable.aware_security);
        awareDrawableList.add(R.drawable.aware_shopping);
        awareDrawableList.add(R.drawable.aware_weather);
        awareDrawableList.add(R.drawable.aware_clothes);
        awareDrawableList.add(R.drawable.aware_eyes);
        awareDrawableList.add(R.drawable.aware_medicine);
        awareDrawableList.add(R.drawable.aware_bath);
        awareDrawableList.add(R.drawable.aware_heart);
        awareDrawableList.add(R.drawable.aware_ears);
        awareDrawableList.add(R.drawable.aware_perfume);
        awareDrawableList.add(R.drawable.aware_muscles);
    }

    private void getMoonJson() {
        // The language code goes into the query string, and the reply is expected to hold the
        // forecast text under that same code as a key.
        jsonURL = "https://horoscope-api.example/astroloji/?section=getMoon&language=" + selectedLanguage + "&version=1.8";
        rq = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, globalVariables.serverUrl(jsonURL),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            moonJSON = new JSONObject(response);
                            // The forecast sentence is keyed by the language code, for example
                            // "en", while the other fields have fixed names.
                            moonString = moonJSON.getString(selectedLanguage);
                            position = moonJSON.getString("Position");
                            affectNumber = moonJSON.getString("Affect");
                            awareNumber = moonJSON.getString("Aware");
                            colorNumber = moonJSON.getString("Color");

                            // Config returns the display text for each index string in the chosen
                            // language; the same index strings are parsed as list positions below.
                            String awareText = Config.newInstance(activity).getAware(selectedLanguage, awareNumber);
                            String affectText = Config.newInstance(activity).getAffect(selectedLanguage, affectNumber);
                            String colorText = Config.newInstance(activity).getColor(selectedLanguage, colorNumber);

                            moontext.setText(moonString);
                            affecttext.setText(affectText);
                            colortext.setText(colorText);
                            awaretext.setText(awareText);

                            // Integer.parseInt turns the index string into a list position, so
                            // "Affect":"5" loads affect_cute into affectimg.
                            Picasso.with(MoonForecast.this.getApplicationContext()).load(affectDrawableList.get(Integer.parseInt(affectNumber))).into(affectimg);
                            Picasso.with(MoonForecast.this.getApplicationContext()).load(awareDrawableList.get(Integer.parseInt(awareNumber))).into(awareimg);

                            moonmonthytext.setText(Config.newInstance(activity).getMoonIn(selectedLanguage, position));

                            // The cast requires colorimg's background to be a GradientDrawable;
                            // setColor then fills that shape with the chosen colour.
                            GradientDrawable bgShape = (GradientDrawable) MoonForecast.this.colorimg.getBackground();
                            bgShape.setColor(Color.parseColor(colorList.get(Integer.parseInt(colorNumber))));

                        } catch (JSONException ex) {
                            Log.w("hata:", ex);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are logged and shown to the user as a short toast of
                // the error text.
                Log.w("hata verdi:", error);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();

            }
        });

        // The timeout is 50000 ms, and retry rethrows the error at once, so a failed attempt goes
        // straight to the error listener.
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

    /**
     * Sets the four static headings from the asset file, independent of the network request.
     */
    public void localizationNow()
    {
        try {
            InputStream is = getAssets().open("language.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The asset is decoded as UTF-8 so translated headings with non-ASCII characters read
            // correctly.
            String json = new String(buffer, "UTF-8");
            JSONArray localizationArray = new JSONArray(json);
            // The asset's first object maps each language code to a string that itself holds a
            // JSON array, so it is parsed a second time.
            JSONObject jsonObject = localizationArray.getJSONObject(0);
            String languageList = jsonObject.getString(globalVariables.getLanguage());
            JSONArray languages = new JSONArray(languageList);
            // The first object of that inner array maps the English heading text, used as keys, to
            // the translated heading.
            JSONObject languageObject = languages.getJSONObject(0);

            TextView moonforecast = (TextView) findViewById(R.id.moonforecast);
            moonforecast.setText(languageObject.getString("Today's Moon Forecast"));

            TextView todayaffect = (TextView) findViewById(R.id.todayaffect);
            todayaffect.setText(languageObject.getString("TODAY AFFECT YOU"));

            TextView todayaware = (TextView) findViewById(R.id.todayaware);
            todayaware.setText(languageObject.getString("TODAY BE AWARE OF"));

            TextView todaycolor = (TextView) findViewById(R.id.todaycolor);
            todaycolor.setText(languageObject.getString("TODAY YOUR COLOR"));




        } catch (IOException e) {
            // If the asset is missing or malformed, the headings keep the text set in the layout.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
