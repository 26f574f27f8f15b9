/*
 * Shows the twelve Chinese zodiac signs as tappable layouts, with labels translated from a bundled
 * JSON asset. onCreate casts the application context to GlobalVariables, reads the language, loads
 * a banner ad, builds a date picker, wires the navigation buttons and sign layouts, and finally
 * calls localizationNow to set the texts. Tapping a sign stores its lowercase name in the globals
 * and then opens ChineseResult. Tapping the sign prompt opens the date picker. Its callback writes
 * the chosen date into birthday, choosenMonth and choosenDay and shows the date in place of the
 * prompt.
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

public class Chinese extends Activity{

    /**
     * Obtained by casting the application context, so this is the process-wide instance that other
     * activities also reach through their application context.
     */
    GlobalVariables globalVariables;
    private AdView mAdView;


    ImageButton back,today,moon,cookie,tarotbutton,more;

    LinearLayout Rat,Ox, Tiger, Rabbit, Dragon, Snake, Horse, Ram, Monkey, Rooster, Dog, Pig;
    TextView chinesesign;

    DatePickerPopWin pickerPopWin;

    /**
     * The default is in month-day-year order. After a date is picked, it holds day-month-year text
     * instead.
     */
    String birthday = "04-22-1991";
    /**
     * These initial values stay until the picker's callback overwrites them.
     */
    int choosenMonth = 2;
    int choosenDay = 11;
    String selectedLanguage = new String();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chinese);
        globalVariables = new GlobalVariables();

        // The cast succeeds only when GlobalVariables is the app's Application class. It replaces
        // the instance created on the line above, so the sign set by the listeners lands in the
        // shared object.
        globalVariables = (GlobalVariables) getApplicationContext();
        selectedLanguage = globalVariables.getLanguage();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request uses default settings, and the banner loads asynchronously without blocking
        // the rest of onCreate.
        mAdView.loadAd(adRequest);



        // Built once here and reused on every tap of the sign prompt. The callback runs on confirm
        // and replaces the prompt text that localizationNow sets.
        pickerPopWin = new DatePickerPopWin.Builder(Chinese.this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // Stored as day-month-year without zero padding, for example day 22, month 4, year
                // 1991 gives "22-4-1991". This differs from the year-month-day shape of the
                // default.
                birthday = String.valueOf(day)+"-"+String.valueOf(month)+"-"+String.valueOf(year);
                //seçilen günü chinesesign textine yazdır.
                chinesesign.setText(birthday);
                choosenMonth = month;
                choosenDay = day;

            }
        }).textConfirm("TAMAM") //text of confirm button
                .textCancel("İPTAL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(30) // pick view text size
                .colorCancel(Color.parseColor("#999999"))//color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .minYear(1920) //min year in loop
                .maxYear(2100) // max year in loop
                .showDayMonthYear(true) // shows like dd mm yyyy
                .dateChose("1991-04-22") // date chose when init popwindow
                .build();

        // These lookups must follow setContentView, because findViewById returns null before the
        // layout is inflated and the listener calls below would then throw.
        back = (ImageButton)findViewById(R.id.button18);
        today = (ImageButton)findViewById(R.id.button19);
        moon = (ImageButton)findViewById(R.id.button20);
        cookie = (ImageButton)findViewById(R.id.button21);
        tarotbutton = (ImageButton)findViewById(R.id.tarotaction);
        more = (ImageButton)findViewById(R.id.button22);
        chinesesign = (TextView)findViewById(R.id.chinesesign);

        //Buttons
        Rat = (LinearLayout)findViewById(R.id.rat);
        Ox = (LinearLayout)findViewById(R.id.ox);
        Tiger = (LinearLayout)findViewById(R.id.tiger);
        Rabbit = (LinearLayout)findViewById(R.id.rabbit);
        Dragon = (LinearLayout)findViewById(R.id.dragon);
        Snake = (LinearLayout)findViewById(R.id.snake);
        Horse = (LinearLayout)findViewById(R.id.horse);
        Ram = (LinearLayout)findViewById(R.id.ram);
        Monkey = (LinearLayout)findViewById(R.id.monkey);
        Rooster = (LinearLayout)findViewById(R.id.rooster);
        Dog = (LinearLayout)findViewById(R.id.dog);
        Pig = (LinearLayout)findViewById(R.id.pig);

        // Navigation starts each target with a bare intent and never finishes this activity. Back
        // opens MainActivity the same way rather than returning to it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Chinese.this,MainActivity.class);
                startActivity(intent);
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the intent built in AlarmReceiver, this one carries no sign, language or
                // globals extras.
                Intent intent= new Intent(Chinese.this,ReadHoroscope.class);
                startActivity(intent);

            }
        });
        moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Chinese.this,MoonForecast.class);
                startActivity(intent);

            }
        });
        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Chinese.this,FortuneCookie.class);
                startActivity(intent);

            }
        });
        tarotbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Chinese.this,tarot.class);
                startActivity(intent);

            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Chinese.this,MoreActivity.class);
                startActivity(intent);

            }
        });

        //button settings
        Rat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen sign is passed only through the globals. The intent started by
                // openChineseResult carries no extras, so the sign must be set before that call.
                globalVariables.setSelectedChineseSign("rat");
                openChineseResult();
            }
        });
        Ox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("ox");
                openChineseResult();
            }
        });
        Tiger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("tiger");
                openChineseResult();
            }
        });
        Rabbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("rabbit");
                openChineseResult();
            }
        });
        Dragon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("dragon");
                openChineseResult();
            }
        });
        Snake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("snake");
                openChineseResult();
            }
        });
        Horse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("horse");
                openChineseResult();
            }
        });
        Ram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("ram");
                openChineseResult();
            }
        });
        Monkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("monkey");
                openChineseResult();
            }
        });

        Rooster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("rooster");
                openChineseResult();
            }
        });
        Dog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("dog");
                openChineseResult();
            }
        });
        Pig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalVariables.setSelectedChineseSign("pig");
                openChineseResult();
            }
        });



        chinesesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker built in onCreate. The picked date arrives later through its
                // OnDatePickedListener, not as a return value here.
                pickerPopWin.showPopWin(Chinese.this);
            }
        });

        // Runs last, after every view exists. It overwrites the layout's texts, including the
        // prompt, which a later date pick replaces again.
        localizationNow();
    }

    /**
     * Expects language.json to be a top-level array. Its first object maps each language code to a
     * value that is parsed again as an array, and that array's first object maps English phrases
     * to translations. For example, the value under key "Rat" in the current language's object
     * becomes the rat label.
     */
    public void localizationNow(){
        try {
            InputStream is = getAssets().open("language.json");
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            JSONArray localizationArray = new JSONArray(json);
            JSONObject jsonObject = localizationArray.getJSONObject(0);
            // getLanguage is read again here, not the selectedLanguage field. If the code has no
            // entry, JSONException is thrown before any label changes.
            String languageList = jsonObject.getString(globalVariables.getLanguage());
            JSONArray languages = new JSONArray(languageList);
            JSONObject languageObject = languages.getJSONObject(0);

            TextView chinesehoroscopetxt = (TextView)findViewById(R.id.chinesehoroscopetxt);
            // Each label uses its English text as the key. If one key is absent, JSONException
            // stops the remaining assignments, so earlier labels show translations and later ones
            // keep the layout's text.
            chinesehoroscopetxt.setText(languageObject.getString("Chinese Horoscope"));
            // This local variable finds the same view as the chinesesign field, so setting it here
            // also changes what the date picker later overwrites.
            TextView chinesesign = (TextView)findViewById(R.id.chinesesign);
            chinesesign.setText(languageObject.getString("What's my sign ?"));
            TextView rattext = (TextView)findViewById(R.id.rattext);
            rattext.setText(languageObject.getString("Rat"));
            TextView oxtext = (TextView)findViewById(R.id.oxtext);
            oxtext.setText(languageObject.getString("Ox"));
            TextView tigertext = (TextView)findViewById(R.id.tigertext);
            tigertext.setText(languageObject.getString("Tiger"));
            TextView rabbittext = (TextView)findViewById(R.id.rabbittext);
            rabbittext.setText(languageObject.getString("Rabbit"));
            TextView dragontext = (TextView)findViewById(R.id.dragontext);
            dragontext.setText(languageObject.getString("Dragon"));
            TextView snaketext = (TextView)findViewById(R.id.snaketext);
            snaketext.setText(languageObject.getString("Snake"));
            TextView horsetext = (TextView)findViewById(R.id.horsetext);
            horsetext.setText(languageObject.getString("Horse"));
            TextView ramtext = (TextView)findViewById(R.id.ramtext);
            ramtext.setText(languageObject.getString("Ram"));
            TextView monkeytext = (TextView)findViewById(R.id.monkeytext);
            monkeytext.setText(languageObject.getString("Monkey"));
            TextView roostertext = (TextView)findViewById(R.id.roostertext);
            roostertext.setText(languageObject.getString("Rooster"));
            TextView dogtext = (TextView)findViewById(R.id.dogtext);
            dogtext.setText(languageObject.getString("Dog"));
            TextView pigtext = (TextView)findViewById(R.id.pigtext);
            pigtext.setText(languageObject.getString("Pig"));


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all twelve sign listeners. It leaves this activity running beneath ChineseResult
     * rather than finishing it.
     */
    private void openChineseResult() {



            Intent intent= new Intent(Chinese.this,ChineseResult.class);
            startActivity(intent);
        }

}
