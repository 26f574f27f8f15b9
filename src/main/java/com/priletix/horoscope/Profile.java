/*
 * Builds a zodiac profile screen for the sign and language held in the GlobalVariables application
 * object, which every step reads. onCreate first fills the fixed labels from the bundled
 * language.json asset, then shows the sign's picture, name and date range, then starts one Volley
 * request for the profile text, and finally loads a banner ad. The response is a single tagged
 * string that is cut at each "TAG: " marker into the ruler, strength, compatibility and other text
 * views. The six values after the FAMOUS1 to FAMOUS6 markers go to DownloadImageTask, one per fam
 * image view. The bottom buttons each start another activity.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

public class Profile extends Activity {


    /**
     * Each button is wired in onCreate to start one other activity, leaving this activity in the
     * back stack.
     */
    ImageButton back, today, moon, cookie, tarotbutton, more;
    GlobalVariables globalVariables;
    /**
     * Empty until getJSONDataProfile builds the profile address from the selected sign and
     * language.
     */
    String jsonURL = "";
    /**
     * Holds twelve drawable ids in sign order from ARIES to PISCES, so the index from
     * returnSelectedSignNumber picks the picture, for example LEO gives 4 and R.drawable.leo.
     */
    List<Integer> ImageDrawableList = new ArrayList<Integer>( );
    private AdView mAdView;
    // The screen's request queue, stopped in onDestroy.
    RequestQueue rq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        back = findViewById(R.id.button18);
        today = findViewById(R.id.button19);
        moon = findViewById(R.id.button20);
        cookie = findViewById(R.id.button21);
        tarotbutton = findViewById(R.id.tarotaction);
        more = findViewById(R.id.button22);

        // The cast only works if the application class declared for the app is GlobalVariables;
        // otherwise a ClassCastException is thrown here.
        globalVariables = (GlobalVariables)getApplicationContext();
        // localizationNow must come after setContentView because it writes into views from the
        // layout. createImages must run before changeSignImage, or the empty list would throw
        // IndexOutOfBoundsException on get.
        localizationNow();
        createImages();
        changeSignImage();
        getJSONDataProfile();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Opens MainActivity as a new entry rather than finishing this screen, and the other
        // buttons do the same with their targets.
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent newPage = new Intent(Profile.this,MainActivity.class);
                startActivity(newPage);
            }

        });

        today.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent newPage = new Intent(Profile.this,ReadHoroscope.class);
                startActivity(newPage);
            }

        });

        moon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent newPage = new Intent(Profile.this,MoonForecast.class);
                startActivity(newPage);
            }

        });

        cookie.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent newPage = new Intent(Profile.this,FortuneCookie.class);
                startActivity(newPage);
            }

        });

        tarotbutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent newPage = new Intent(Profile.this,tarot.class);
                startActivity(newPage);
            }

        });

        more.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent newPage = new Intent(Profile.this, MoreActivity.class);
                startActivity(newPage);
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rq is assigned only inside getJSONDataProfile, so the check covers the case where the
        // activity is destroyed before a queue exists; stopping halts the queue's dispatchers once
        // the screen is gone.
        if (rq != null)
            rq.stop();
    }

    /*
---------------------------------------------------------------------------------------------------------
GET PROFILE DATA WITH API and WRITE
---------------------------------------------------------------------------------------------------------
*/

    public void getJSONDataProfile() {

        /*
        Profile data url. parameters are section, sign, language and version
        */
        jsonURL = "https://horoscope.example/astroloji/?section=profile&sign="+changeSignName(globalVariables.getSelectedSign())+"&language="+ globalVariables.getLanguage()+"&version=1.8";
        // getJSONDataProfile runs once per screen, so this is the screen's only queue.
        rq = Volley.newRequestQueue(this);
        /*
        Create String request from this volley url.
        first try the correct url and then go to error response if url not working.
        */
        StringRequest stringRequest = new StringRequest(Request.Method.GET, globalVariables.serverUrl(jsonURL), new Response.Listener<String>() {
            // Volley calls this on the main thread, which is why the listener can write to the
            // views directly.
            @Override
            public void onResponse(String response) {
                try {

                    // The body must be a JSON object whose key is the current language code and
                    // whose value is one string holding every tagged section.
                    JSONObject jsonObject = new JSONObject(response);

                    String profileString = jsonObject.getString(globalVariables.getLanguage());
                    String [] out;

                    // Each field is found by splitting the whole string at its own tag, taking the
                    // part after it, and cutting that at the next tag. For example "RULER: Mars
                    // STRENGTH: Brave" gives ["", "Mars STRENGTH: Brave"], and then "Mars " with
                    // its trailing space kept. Every tag must be present and followed by the next
                    // tag in this order. If a tag appears twice, out[1] is only the text between
                    // its first and second occurrence.
                    out = profileString.split("RULER: ");
                    String [] storeRuler;
                    storeRuler = out[1].split("STRENGTH: ");
                    TextView rulerTxtMain = (TextView) findViewById(R.id.ruler2);
                    rulerTxtMain.setText(storeRuler[0]);

                    out = profileString.split("STRENGTH: ");
                    String [] storeStrength;
                    storeStrength = out[1].split("WEAKNESS: ");
                    TextView strengthTxtMain = (TextView) findViewById(R.id.strength2);
                    strengthTxtMain.setText(storeStrength[0]);

                    out = profileString.split("WEAKNESS: ");
                    String [] storeWeakness;
                    storeWeakness = out[1].split("CHARISMATIC: ");
                    TextView weaknessTxtMain = (TextView) findViewById(R.id.weakness2);
                    weaknessTxtMain.setText(storeWeakness[0]);

                    out = profileString.split("CHARISMATIC: ");
                    String [] storeCharismatic;
                    storeCharismatic = out[1].split("GIFTMEN: ");
                    TextView charismaticTxtMain = (TextView) findViewById(R.id.charismatic2);
                    charismaticTxtMain.setText(storeCharismatic[0]);

                    out = profileString.split("GIFTMEN: ");
                    String [] storeGiftMen;
                    storeGiftMen = out[1].split("GIFTWOMEN: ");
                    TextView giftmenTxtMain = (TextView) findViewById(R.id.giftmen2);
                    giftmenTxtMain.setText(storeGiftMen[0]);

                    out = profileString.split("GIFTWOMEN: ");
                    String [] storeGiftWomen;
                    storeGiftWomen = out[1].split("BEST: ");
                    TextView giftwomenTxtMain = (TextView) findViewById(R.id.giftwomen2);
                    giftwomenTxtMain.setText(storeGiftWomen[0]);

                    out = profileString.split("BEST: ");
                    String [] storeBest;
                    storeBest = out[1].split("WORST: ");
                    TextView bestTxtMain = (TextView) findViewById(R.id.best2);
                    bestTxtMain.setText(storeBest[0]);

                    out = profileString.split("WORST: ");
                    String [] storeWorst;
                    storeWorst = out[1].split("FAMOUS1: ");
                    TextView worstTxtMain = (TextView) findViewById(R.id.worst2);
                    worstTxtMain.setText(storeWorst[0]);

                    // The famous entries are cut the same way, each ending at the next FAMOUS
                    // marker.
                    out = profileString.split("FAMOUS1: ");
                    String [] storeFamous1;
                    storeFamous1 = out[1].split("FAMOUS2: ");
                    out = profileString.split("FAMOUS2: ");
                    String [] storeFamous2;
                    storeFamous2 = out[1].split("FAMOUS3: ");
                    out = profileString.split("FAMOUS3: ");
                    String [] storeFamous3;
                    storeFamous3 = out[1].split("FAMOUS4: ");
                    out = profileString.split("FAMOUS4: ");
                    String [] storeFamous4;
                    storeFamous4 = out[1].split("FAMOUS5: ");
                    out = profileString.split("FAMOUS5: ");
                    String [] storeFamous5;
                    storeFamous5 = out[1].split("FAMOUS6: ");
                    out = profileString.split("FAMOUS6: ");
                    String [] storeFamous6;
                    // FAMOUS6 is the last marker and has no closing tag, so the split result is
                    // used as is and index 1 holds all text after "FAMOUS6: ".
                    storeFamous6 = out;
                    // Each task gets its own target view, so the six downloads run and fill their
                    // views independently of one another.
                    new DownloadImageTask((ImageView) findViewById(R.id.fam1))
                            .execute(storeFamous1[0]);
                    new DownloadImageTask((ImageView) findViewById(R.id.fam2))
                            .execute(storeFamous2[0]);
                    new DownloadImageTask((ImageView) findViewById(R.id.fam3))
                            .execute(storeFamous3[0]);
                    new DownloadImageTask((ImageView) findViewById(R.id.fam4))
                            .execute(storeFamous4[0]);
                    new DownloadImageTask((ImageView) findViewById(R.id.fam5))
                            .execute(storeFamous5[0]);
                    new DownloadImageTask((ImageView) findViewById(R.id.fam6))
                            .execute(storeFamous6[1]);

                    // The progress bar is hidden only after every field and image request has been
                    // set up. A JSON error leaves it as it was; a network error hides it.
                    hideShowProgressBar(false);
                }
                catch (JSONException hata) {
                    // A JSONException can only come from the first two statements, so no profile
                    // field has been written when this runs.
                    Log.w("hata:", hata);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError myerror) {
                /*
                If there is a problem with api or internet, log and show the error
                */
                Log.w("hata verdi:", myerror);
                // The bar is hidden before the toast appears, so a failed request does not leave
                // the spinner running; the toast shows the VolleyError's text.
                hideShowProgressBar(false);
                Toast.makeText(getApplicationContext(), myerror.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        //volley library que starter
        rq.add(stringRequest);

    }
    /**
     * Turns the selected sign name into the sign value sent in the query string. Any unmatched
     * name keeps the default "koc", which is the same value ARIES gets. A null name makes the
     * string switch throw NullPointerException.
     */
    public String changeSignName(String _signName){
        String burc = "koc";
        switch (_signName){
            case "ARIES" : burc = "koc"; break;
            case "TAURUS" : burc = "boga"; break;
            case "GEMINI" : burc = "ikizler"; break;
            case "CANCER" : burc = "yengec"; break;
            case "LEO" : burc = "aslan"; break;
            case "VIRGO" : burc = "basak"; break;
            case "LIBRA" : burc = "terazi"; break;
            case "SCORPIO" : burc = "akrep"; break;
            case "SAGITTARIUS" : burc = "yay"; break;
            case "CAPRICORN" : burc = "oglak"; break;
            case "AQUARIUS" : burc = "kova"; break;
            case "PISCES" : burc = "balik"; break;
        }
        return burc;
    }
    /**
     * Gives the sign's index into ImageDrawableList. An unmatched name falls back to 0, so the
     * ARIES picture is shown.
     */
    public Integer returnSelectedSignNumber(String _signName){
        Integer burc = 0;
        switch (_signName){
            case "ARIES" : burc = 0; break;
            case "TAURUS" : burc = 1; break;
            case "GEMINI" : burc = 2; break;
            case "CANCER" : burc = 3; break;
            case "LEO" : burc = 4; break;
            case "VIRGO" : burc = 5; break;
            case "LIBRA" : burc = 6; break;
            case "SCORPIO" : burc = 7; break;
            case "SAGITTARIUS" : burc = 8; break;
            case "CAPRICORN" : burc = 9; break;
            case "AQUARIUS" : burc = 10; break;
            case "PISCES" : burc = 11; break;
        }
        return burc;
    }
    private void createImages(){

        ImageDrawableList.add(R.drawable.aries);
        ImageDrawableList.add(R.drawable.taurus);
        ImageDrawableList.add(R.drawable.gemini);
        ImageDrawableList.add(R.drawable.cancer);
        ImageDrawableList.add(R.drawable.leo);
        ImageDrawableList.add(R.drawable.virgo);
        ImageDrawableList.add(R.drawable.libra);
        ImageDrawableList.add(R.drawable.scorpio);
        ImageDrawableList.add(R.drawable.sagittarius);
        ImageDrawableList.add(R.drawable.capricorn);
        ImageDrawableList.add(R.drawable.aquarius);
        ImageDrawableList.add(R.drawable.pisces);
    }
    public void changeSignImage(){
        ImageView imageView = (ImageView)findViewById(R.id.imageView2);
        // Picasso loads the drawable resource id found through the sign index into the header
        // image view.
        Picasso.with(getApplicationContext())
                .load(ImageDrawableList.get(returnSelectedSignNumber(globalVariables.getSelectedSign())))
                .into(imageView);
        TextView signTxt = (TextView) findViewById(R.id.textView25);
        signTxt.setText(changeNameFromLocalization(globalVariables.getSelectedSign()));
        signTxt = (TextView) findViewById(R.id.textView33);
        // The date-range key is the sign name with "DATE" appended, for example "LEO" becomes
        // "LEODATE", looked up in the same localized object as the name.
        signTxt.setText(changeNameFromLocalization(globalVariables.getSelectedSign()+"DATE"));

    }
    /**
     * GONE removes the bar from the layout as well as hiding it. The parameter is a boxed Boolean,
     * so passing null would throw NullPointerException when the if unboxes it.
     */
    public void hideShowProgressBar(Boolean visible){

        ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar2);
        if(visible){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
        }
    }
    public void localizationNow(){
        try {

            // Reads as many bytes as available() reports, using a single read call, and decodes
            // them as UTF-8.
            InputStream inputStream = getAssets().open("language.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            // The asset is an array whose first object maps each language code to a string. That
            // string is itself JSON text for an array, and the first element of that array holds
            // the label keys.
            JSONArray jsonArray = new JSONArray(json);
            JSONObject obj = jsonArray.getJSONObject(0);
            String stringJson = obj.getString(globalVariables.getLanguage());
            JSONArray NewJsonArray = new JSONArray(stringJson);
            JSONObject local = NewJsonArray.getJSONObject(0);
            TextView languageTxt = (TextView)findViewById(R.id.textView34);
            // getString throws JSONException on a missing key, which skips every later label, so
            // those keep their layout text. Keys such as "GIFT TO MEN" must match the asset's
            // spelling and spacing exactly.
            languageTxt.setText(local.getString("PROFILE"));
            languageTxt = (TextView)findViewById(R.id.ruler);
            languageTxt.setText(local.getString("RULER"));
            languageTxt = (TextView)findViewById(R.id.strength);
            languageTxt.setText(local.getString("STRENGTH"));
            languageTxt = (TextView)findViewById(R.id.weakness);
            languageTxt.setText(local.getString("WEAKNESS"));
            languageTxt = (TextView)findViewById(R.id.charismatic);
            languageTxt.setText(local.getString("CHARISMATIC"));
            languageTxt = (TextView)findViewById(R.id.giftmen);
            languageTxt.setText(local.getString("GIFT TO MEN"));
            languageTxt = (TextView)findViewById(R.id.giftwomen);
            languageTxt.setText(local.getString("GIFT TO WOMEN"));
            languageTxt = (TextView)findViewById(R.id.compability);
            languageTxt.setText(local.getString("COMPATIBILITY"));
            languageTxt = (TextView)findViewById(R.id.best);
            languageTxt.setText(local.getString("BEST"));
            languageTxt = (TextView)findViewById(R.id.worst);
            languageTxt.setText(local.getString("WORST"));
            languageTxt = (TextView)findViewById(R.id.famous);
            languageTxt.setText(local.getString("FAMOUS"));





        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException je){
            je.printStackTrace();
        }
    }
    /**
     * Re-opens and re-parses the whole asset on every call, so changeSignImage's two lookups read
     * the file twice.
     */
    public String changeNameFromLocalization(String key){
        try {

            InputStream inputStream = getAssets().open("language.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            JSONArray jsonArray = new JSONArray(json);
            JSONObject obj = jsonArray.getJSONObject(0);
            String stringJson = obj.getString(globalVariables.getLanguage());
            JSONArray NewJsonArray = new JSONArray(stringJson);
            JSONObject local = NewJsonArray.getJSONObject(0);
            return local.getString(key);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException je){
            je.printStackTrace();
        }
        // Reached after any IOException or JSONException, including a missing key, so the caller's
        // TextView is set to an empty string.
        return "";
    }
}
