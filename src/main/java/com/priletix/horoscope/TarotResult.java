/*
 * Shows the result of a tarot spread: it draws nine distinct cards at random, hides the slots the
 * chosen spread does not use, and fills the remaining slots with each card's localized name,
 * description, position header and image. The spread and the language are read from the shared
 * GlobalVariables application object, and every card field is looked up by re-reading the
 * tarot.json asset. Header and title strings are translated through language.json. A banner ad and
 * an interstitial are loaded on creation, and the interstitial is shown as soon as it finishes
 * loading. The bottom buttons open the other screens of the app.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarotResult extends Activity {

    /**
     * Each spread's header array has one label per card slot it shows (6, 5, 9, 6 and 7), matching
     * totalCardCount; the labels are keys into language.json, not display text.
     */
    String[] loveHeaders={"Your Feelings & Expectations", "Partner's Feelings & Expectations", "Characteristics", "Relationship's Strength", "Relationship's Weakness", "True Love"};
    String[] moneyHeaders={"Financial Statement", "Feelings & Thoughts", "The Impact Of Past", "Spiritual Relationship", "Change Of Financial Statement"};
    String[] wishesHeaders={"Desire & Wishes", "The Impact Of Past", "Wishes From Future", "The Impact Of Present", "People Who Help", "Things Oppose Wishes", "Recommendation Of Your Behaviours", "Guidance For Your Wishes", "Expected Results"};
    String[] psychologicalHeaders={"Desire", "Feelings", "Concerns", "Frustration", "Guidance", "Conclusion"};
    String[] careerHeaders={"Current State & Feelings", "Steps To Be Taken", "Hard To Change Things", "Present Status", "Personal Changes", "Past Carreer Performance", "Expected Conclusion"};
    /**
     * Indexed by the selected tarot, in the same order as HeaderMaintitleArray, CardCount and
     * totalCardCount: love, money, wishes, psychological, career.
     */
    String[][] headerArray={loveHeaders,moneyHeaders,wishesHeaders,psychologicalHeaders,careerHeaders};
    String[] HeaderMaintitleArray={"Love Tarot","Money Tarot","Wishes Tarot","Psychological Tarot","Career Tarot"};

    private AdView mAdView;
    LinearLayout ll;
    GlobalVariables globalVariables;
    InterstitialAd mInterstitialAd;
    TextView tarotmaintitle;
    private Intent intent;
    ImageButton back,today,moon,cookie,more;
    ImageButton tarotbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarot_result);
        tarotmaintitle = (TextView)findViewById(R.id.tarotmaintitle);
        ll = (LinearLayout) findViewById(R.id.ll1);
        back = (ImageButton)findViewById(R.id.button18);
        today = (ImageButton)findViewById(R.id.button19);
        moon = (ImageButton)findViewById(R.id.button20);
        cookie = (ImageButton)findViewById(R.id.button21);
        tarotbutton =(ImageButton)findViewById(R.id.tarotaction);
        more = (ImageButton)findViewById(R.id.button22);


        // The same AdRequest is used for both the banner and the interstitial.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(adRequest);

        // Calls showInterstitial from onAdLoaded, so the full-screen ad appears once its load
        // completes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    // Each navigation button starts its target activity and leaves this one on the back stack.
    back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TarotResult.this, MainActivity.class);
            startActivity(intent);

        }
    });
    today.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TarotResult.this, ReadHoroscope.class);
            startActivity(intent);
        }
    });
    moon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TarotResult.this, MoonForecast.class);
            startActivity(intent);
        }
    });
    cookie.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TarotResult.this, FortuneCookie.class);
            startActivity(intent);
        }
    });
        tarotbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TarotResult.this, tarot.class);
                startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TarotResult.this, MoreActivity.class);
                startActivity(intent);
            }
        });
        // The application object holds the selected spread index and the language code used
        // throughout this screen.
        globalVariables = (GlobalVariables) getApplicationContext();
        intent = getIntent();
        Integer[] cardSlotIds = {R.id.tarotResult1, R.id.tarotResult2, R.id.tarotResult3, R.id.tarotResult4, R.id.tarotResult5, R.id.tarotResult6, R.id.tarotResult7, R.id.tarotResult8, R.id.tarotResult9};
        // Per spread, one more than the number of trailing slots to hide; the hide loop below
        // turns this into a count.
        Integer[] CardCount = {4, 5, 0, 4, 3 };
        Integer[] totalCardCount = {6, 5, 9, 6, 7};

        // Holds the tarots-array index drawn for each of the nine slots. The largest spread uses
        // all nine.
        Integer[] randomTarotCard = {0,0,0,0,0,0,0,0,0};

        tarotmaintitle.setText(localizationWord(HeaderMaintitleArray[globalVariables.getSelectedTarot()]));

        // All nine slots are always drawn, even when the spread shows fewer.
        for(Integer i=0; i<9; i++){
            Random r = new Random();
            int Low = 1;
            int High = 150;
            // Gives 1 to 149 inclusive, so entry 0 of the tarots array is never drawn. Entries 2k and
            // 2k+1 are one card upright and reversed, so a card already lying in an earlier slot is
            // drawn again.
            int Result = r.nextInt(High-Low) + Low;
            for(int j=0; j<i; j++){
                if(randomTarotCard[j]/2 == Result/2){
                    Result = r.nextInt(High-Low) + Low;
                    // Resetting j to -1 restarts the scan at slot 0, so a redrawn value is checked
                    // against every earlier slot. For example, if slot 0 holds 10 and 11 is drawn,
                    // 10/2 == 11/2 == 5, so 11 is rejected.
                    j = -1;
                }
            }
            randomTarotCard[i] = Result;
        }


        // Hide the card slots the selected spread does not use
        for(Integer i=8; i>9-CardCount[globalVariables.getSelectedTarot()]; i--){
            // Trace for love (CardCount 4): the loop runs while i > 5, so i is 8, 7 and 6, hiding
            // three slots and leaving six. For career (3) only 8 and 7 are hidden; for wishes (0)
            // nothing is.
            LinearLayout cardLayout = (LinearLayout)findViewById(cardSlotIds[i]);
            cardLayout.setVisibility(View.GONE);
        }

        // Fills the first totalCardCount slots, which are exactly the ones the loop above left
        // visible.
        for(Integer i=0; i<totalCardCount[globalVariables.getSelectedTarot()]; i++){

            LinearLayout visibleLinearLayout = (LinearLayout)findViewById(cardSlotIds[i]);

            // Each slot layout must contain views tagged title, description, image and header;
            // they are found by tag, not by id.
            TextView title = (TextView) visibleLinearLayout.findViewWithTag("title");
            TextView description = (TextView) visibleLinearLayout.findViewWithTag("description");
            ImageView image = (ImageView) visibleLinearLayout.findViewWithTag("image");
            TextView header = (TextView) visibleLinearLayout.findViewWithTag("header");
            title.setText(getTarotTitle(randomTarotCard[i], "name"));
            description.setText(getTarotTitle(randomTarotCard[i], "description"));


            final String[] selectedTarotArray = headerArray[globalVariables.getSelectedTarot()];
            header.setText(localizationWord(selectedTarotArray[i]));



            image.setImageDrawable(getTarotImage(randomTarotCard[i]));
            // An entry whose reversed field is yesReversed is drawn upside down. Any other value,
            // including the empty string returned on a parse error, leaves the image upright.
            if(getTarotReversed(randomTarotCard[i]).equals("yesReversed"))
            {
                rotateImageView(image, 180);
            }

        }
    }

    /**
     * Reads the whole tarot.json asset into a string using available() as the size. Returns null
     * if opening or reading throws.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("tarot.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Re-reads and re-parses tarot.json on every call. The card entry holds one object per
     * language code, and key selects a field in it (name or description).
     */
    public String getTarotTitle(Integer number, String key){
        String text = "";
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray tarots = obj.getJSONArray("tarots");
            JSONObject tarotObj = tarots.getJSONObject(number);
            String usingLanguage;
            // The eleven listed codes map to themselves. Any other code, English included, falls
            // back to the ENG object.
            switch (globalVariables.getLanguage()) {
                case "TUR":usingLanguage="TUR";break;
                case "FRE":usingLanguage="FRE";break;
                case "SPA":usingLanguage="SPA";break;
                case "ITA":usingLanguage="ITA";break;
                case "POR":usingLanguage="POR";break;
                case "RUS":usingLanguage="RUS";break;
                case "DAN":usingLanguage="DAN";break;
                case "JPN":usingLanguage="JPN";break;
                case "GRE":usingLanguage="GRE";break;
                case "GER":usingLanguage="GER";break;
                case "CZE":usingLanguage="CZE";break;
                default: usingLanguage="ENG";break;
            }
            JSONObject jsonObj = tarotObj.getJSONObject(usingLanguage);
            if (jsonObj == null) {
                text = "";
            } else {
                text = jsonObj.getString(key);
            }
        } catch (JSONException e) {
         e.printStackTrace();
     }
      return text;
    }
    /**
     * Returns the entry's reversed field, or the empty string if tarot.json cannot be parsed or
     * lacks it.
     */
    public String getTarotReversed(Integer number){
        String text = "";
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray tarots = obj.getJSONArray("tarots");
            JSONObject tarotObj = tarots.getJSONObject(number);
            text=tarotObj.getString("reversed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }
    /**
     * The entry's image field is an asset path. It is decoded with Drawable.createFromStream; a
     * failed open or a JSON error yields a transparent drawable instead.
     */
    public Drawable getTarotImage(Integer number){
        Drawable d = null;
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray tarots = obj.getJSONArray("tarots");
            JSONObject tarotObj = tarots.getJSONObject(number);
            String imageFile=tarotObj.getString("image");
            try {
                InputStream imageStream = getAssets().open(imageFile);
                d = Drawable.createFromStream(imageStream, null);
                imageStream.close();
            } catch (IOException ex) {
                d = new ColorDrawable(Color.TRANSPARENT);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            d = new ColorDrawable(Color.TRANSPARENT);
        }
        return d;
    }
    /**
     * A zero-duration animation with fillAfter keeps the view drawn at its end rotation. Both
     * pivots are 0.5 relative to the view, so it turns about its centre.
     */
    private void rotateImageView(ImageView imageView, float degree){
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, degree,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnim.setDuration(0);
        rotateAnim.setFillAfter(true);
        imageView.startAnimation(rotateAnim);
    }
    /**
     * language.json is an array whose first object maps each language code to a string that itself
     * holds a JSON array. The first object of that inner array maps word to its translation.
     */
    public String localizationWord(String word) {
        try {
            InputStream is = getAssets().open("language.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            JSONArray localizationArray = new JSONArray(json);
            JSONObject jsonObject = localizationArray.getJSONObject(0);
            // The inner list is stored as a string, so it is parsed a second time on the next
            // line.
            String languageList = jsonObject.getString(globalVariables.getLanguage());
            JSONArray languages = new JSONArray(languageList);
            JSONObject languageObject = languages.getJSONObject(0);
            return languageObject.getString(word);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Shows the ad only once it has finished loading; otherwise the call does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
