/*
 * Collects a birth date, birth hour and place, turns the month and day into a sign key, and asks a
 * remote service for a rising-sign number. calculate checks the place field, getSignName picks the
 * key, and getJsonResult sends the key and hour through one shared Volley queue while a progress
 * dialog shows. getCode maps the number in the reply to an uppercase sign key. That key's text is
 * looked up in the language.json asset for the current language and passed, with the number, to
 * RisingSignResult. The picker callbacks write choosenMonth, choosenDay and choosenHour, which
 * calculate reads later.
 */
package com.priletix.horoscope;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RisingSign extends Activity {
    ImageButton more, back, today, moon, cookie,tarotbutton;
    private AdView mAdView;
    /**
     * Title and text of the error dialog that calculate shows when the place field is empty;
     * localizationNow never changes them, so they stay fixed.
     */
    String checkError = "Error";
    String emptyError = "Please enter your birth of place.";
    Activity mContext;
    TextView birthdaytext, birthtimetext, placetext;
    Button calculatebtn;
    /**
     * Text form of the picked date, rewritten by the date picker; the sign is chosen from
     * choosenMonth and choosenDay, not from this string.
     */
    String birthday = "04-22-1991";
    DatePickerPopWin pickerPopWin;
    SweetAlertDialog pDialog;
    // One request queue for every calculation, stopped in onDestroy.
    RequestQueue rq;
    GlobalVariables globalVariables;
    String selectedLanguage = new String();
    /**
     * Defaults used if the user never opens a picker: month 2 with day 11 makes getSignName return
     * "kova", and the hour sent is 13.
     */
    int choosenMonth = 2;
    int choosenDay = 11;
    int choosenHour = 13;

    @Override
    protected void onDestroy() {
        // Dismissing the progress dialog keeps a shown dialog from outliving the activity's
        // window; clearing the field tells the error listener not to touch it.
        super.onDestroy();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        if (rq != null)
            rq.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rising_sign);
        mContext = this;

        // The application object is cast to GlobalVariables; it supplies the language key for
        // every asset lookup and serverUrl, which the request address passes through.
        globalVariables = (GlobalVariables) getApplicationContext();
        selectedLanguage = globalVariables.getLanguage();

        birthdaytext = (TextView) findViewById(R.id.birthdaytext);
        birthtimetext = (TextView) findViewById(R.id.birthtimetext);
        placetext = (EditText) findViewById(R.id.placetext);
        calculatebtn = (Button) findViewById(R.id.calculatebtn);
        back = (ImageButton) findViewById(R.id.button18);
        today = (ImageButton) findViewById(R.id.button19);
        moon = (ImageButton) findViewById(R.id.button20);
        cookie = (ImageButton) findViewById(R.id.button21);
        tarotbutton = (ImageButton) findViewById(R.id.tarotaction);
        more = (ImageButton) findViewById(R.id.button22);
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The picker spans 1920 to 2050 and opens on a fixed date. Only month and day are kept;
        // the year appears in the label but never reaches the sign lookup. A callback with year
        // 1991, month 4 and day 22 writes "22-4-1991", with no zero padding, and stores month 4
        // and day 22, which getSignName maps to "boga".
        pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                birthday = String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year);
                birthdaytext.setText(birthday);
                choosenMonth = month;
                choosenDay = day;
            }
        }).textConfirm("TAMAM")
                .textCancel("İPTAL")
                .btnTextSize(16)
                .viewTextSize(30)
                .colorCancel(Color.parseColor("#999999"))
                .colorConfirm(Color.parseColor("#009900"))
                .minYear(1920)
                .maxYear(2050)
                .showDayMonthYear(true)
                .dateChose("1991-04-22")
                .build();

        birthdaytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerPopWin.showPopWin(RisingSign.this);
            }
        });
        birthtimetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog always opens at 10:05 in 24-hour mode, not at the last chosen time.
                int hour = 10;
                int min = 05;
                TimePickerDialog timePickerDialog;
                timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hour and minute are both shown zero padded (9 and 7 give "09:07"), but
                        // only the hour is stored, so minutes never reach the request.
                        birthtimetext.setText(String.format("%02d:%02d", hourOfDay, minute));
                        choosenHour = hourOfDay;
                    }
                }, hour, min, true);
                timePickerDialog.show();
            }
        });
        calculatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
        // Each navigation button starts its screen on top of this one without finishing it.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSign.this, MainActivity.class);
                startActivity(intent);
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSign.this, ReadHoroscope.class);
                startActivity(intent);
            }
        });
        moon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSign.this, MoonForecast.class);
                startActivity(intent);
            }
        });
        cookie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSign.this, FortuneCookie.class);
                startActivity(intent);
            }
        });
        tarotbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSign.this, tarot.class);
                startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RisingSign.this,MoreActivity.class);
                startActivity(intent);
            }
        });
        // Runs after all listeners are set and replaces the layout's fixed labels with strings for
        // the current language.
        localizationNow();
    }

    // Maps a birth month and day to the sign key expected by the service.
    private String getSignName(int month, int day) {
        // Months run 1 to 12, and each month holds two keys split at a cutoff day: month 6 with
        // day 21 gives "ikizler", and day 22 gives "yengec". A month outside 1 to 12 leaves the
        // empty string, and the day is not range checked.
        String signName="";
        if (month == 3) {
            signName= day <= 20 ? "balik" : "koc";
        } else if (month == 4) {
            signName= day <= 19 ? "koc" : "boga";
        } else if (month == 5) {
            signName= day <= 20 ? "boga" : "ikizler";
        } else if (month == 6) {
            signName= day <= 21 ? "ikizler" : "yengec";
        } else if (month == 7) {
            signName= day <= 22 ? "yengec" : "aslan";
        } else if (month == 8) {
            signName= day <= 22 ? "aslan" : "basak";
        } else if (month == 9) {
            signName= day <= 22 ? "basak" : "terazi";
        } else if (month == 10) {
            signName= day <= 22 ? "terazi" : "akrep";
        } else if (month == 11) {
            signName= day <= 21 ? "akrep" : "yay";
        } else if (month == 12) {
            signName= day <= 21 ? "yay" : "oglak";
        } else if (month == 1) {
            signName= day <= 19 ? "oglak" : "kova";
        } else if (month == 2) {
            signName= day <= 18 ? "kova" : "balik";
        }
        return signName;
    }

    /**
     * Sends the sign key and hour as query parameters, so key "kova" with hour 13 gives
     * sign=kova&birthTimeHour=13; the address goes through globalVariables.serverUrl before use.
     * Both listeners hide the progress dialog opened here.
     */
    private void getJsonResult(final String sign,String hour) {
        String jsonURL="https://horoscope-api.example/astroloji/risingSign.php?sign="+sign+"&birthTimeHour="+hour;
        showProgress();
        // The request queue is built on the first call and reused after.
        if (rq == null) rq = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(
                StringRequest.Method.GET,
                globalVariables.serverUrl(jsonURL),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is hidden first so the spinner goes away even when
                            // parsing below fails.
                            pDialog.hide();
                            JSONObject jsonObject=new JSONObject(response);
                            // The reply must hold a key equal to the sign sent, with a numeric
                            // string value from 0 to 11. Any parse or lookup failure is logged
                            // and shown in a toast, and the user stays on this screen.
                            String yukselenCode=jsonObject.getString(sign);
                            // The same code string is parsed twice, once to pick the asset key and
                            // once for the extra: a reply of "3" gives CANCER and sends 3 to
                            // RisingSignResult.
                            String assetCode=getCode(Integer.parseInt(yukselenCode));
                            // An empty string comes back when the asset or key is missing, so the
                            // next screen can open with blank text instead of failing here.
                            String yukselen = getAssetJsonResult(selectedLanguage,assetCode);
                            Intent intent = new Intent(RisingSign.this, RisingSignResult.class);
                            intent.putExtra("yukselen", yukselen);
                            intent.putExtra("yukselenCode",Integer.parseInt(yukselenCode));
                            startActivity(intent);
                        } catch (Exception ex) {
                            Log.w("hata:", ex);
                            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // pDialog is null once onDestroy has run, hence the check. This path only
                        // hides the dialog and logs; no message reaches the user.
                        if (pDialog != null) {
                            pDialog.hide();
                        }
                        Log.w("hata verdi:", error);
                    }
                });
        // Each attempt may wait up to 50000 ms. retry rethrows the error it receives, which makes
        // Volley end the request after the first failure instead of trying again.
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

    private void calculate() {
        // Only whether the place text is empty is checked; the place itself is not part of the
        // request. Month, day and hour come from the fields the pickers last wrote.
        if (!placetext.getText().toString().equals("")) {
            String sign=getSignName(choosenMonth, choosenDay);
            // The hour is sent as plain decimal text, so 9 becomes "9" with no padding.
            getJsonResult(sign,choosenHour+"");
        } else {
            showDialog(checkError, emptyError, SweetAlertDialog.ERROR_TYPE);
        }
    }

    private String getCode(int code) {
        // Maps the service's numbers 0 to 11 onto the uppercase keys that getAssetJsonResult reads
        // from language.json, in order from ARIES to PISCES; any other number returns null.
        String rvalue = null;
        if (code == 0) {
            rvalue = "ARIES";
        } else if (code == 1) {
            rvalue = "TAURUS";
        } else if (code == 2) {
            rvalue = "GEMINI";
        } else if (code == 3) {
            rvalue = "CANCER";
        } else if (code == 4) {
            rvalue = "LEO";
        } else if (code == 5) {
            rvalue = "VIRGO";
        } else if (code == 6) {
            rvalue = "LIBRA";
        } else if (code == 7) {
            rvalue = "SCORPIO";
        } else if (code == 8) {
            rvalue = "SAGITTARIUS";
        } else if (code == 9) {
            rvalue = "CAPRICORN";
        } else if (code == 10) {
            rvalue = "AQUARIUS";
        } else if (code == 11) {
            rvalue = "PISCES";
        }
        return rvalue;
    }

    private JSONObject getJson() {
        // Returns the first element of the top-level array in language.json after stripping
        // newlines and tabs. It returns null, with the trace printed, when the asset cannot be
        // read or parsed; this includes loadJSONFromAsset returning null, since replace then
        // throws inside the try.
        JSONObject object = null;
        try {
            String jsonString = loadJSONFromAsset(mContext).replace("\n", "").replace("\t", "");
            JSONArray jsonArray = new JSONArray(jsonString);
            object = (JSONObject) jsonArray.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public String loadJSONFromAsset(Activity activity) {
        // Sizes the buffer from available(), fills it with a single read, and decodes it as UTF-8;
        // an IOException prints the trace and yields null.
        String json = null;
        try {
            InputStream is = activity.getAssets().open("language.json");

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

    private String getAssetJsonResult(String lang, String code) {
        // Takes the language's array from the object that getJson returns and reads the code key
        // from each item in turn, so the value kept comes from the last item. A missing language,
        // a null object or any item without the key throws, and the method then returns the empty
        // string.
        String rValue = "";
        try {
            JSONObject jsonObject = getJson();
            JSONArray jsonArray = jsonObject.getJSONArray(lang);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject item = (JSONObject) jsonArray.get(j);
                rValue = item.getString(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rValue = "";
        }
        return rValue;
    }

    public void localizationNow() {
        // In language.json, the first object of the top-level array holds one entry per language
        // key. That entry is read as text and parsed again as an array whose first object maps
        // label keys to translations. Keys must match the asset exactly, including trailing spaces
        // such as "Birthday ". A failure prints the trace and stops there: labels already set keep
        // their new text, and the rest keep the layout's text.
        try {
            InputStream is = getAssets().open("language.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONArray jArray = new JSONArray(json);
            JSONObject jsonObject = jArray.getJSONObject(0);
            // getString on an array value returns its JSON text, which the next line parses back
            // into an array.
            String language = jsonObject.getString(globalVariables.getLanguage());
            JSONArray languageItems = new JSONArray(language);
            JSONObject strings = languageItems.getJSONObject(0);

            TextView risingsunn = (TextView) findViewById(R.id.risingsunn);
            risingsunn.setText(strings.getString("Rising Sign"));

            TextView birthday = (TextView)findViewById(R.id.birthday);
            birthday.setText(strings.getString("Birthday "));

            TextView birthtime = (TextView)findViewById(R.id.birthtime);
            birthtime.setText(strings.getString("Birth time "));

            TextView birthplace = (TextView)findViewById(R.id.birthplace);
            birthplace.setText(strings.getString("Place of birth "));


            // These local lookups return the same views that the fields set in onCreate already
            // hold.
            EditText placetext = (EditText)findViewById(R.id.placetext);
            placetext.setHint(strings.getString("place..."));

            Button calculatebtn = (Button)findViewById(R.id.calculatebtn);
            calculatebtn.setText(strings.getString("Calculate"));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showProgress() {
        // A fresh dialog is built on every call and stored in pDialog, replacing any earlier one.
        // It is made non-cancelable so the user cannot dismiss it while the request runs.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Loading");
        pDialog.show();
        pDialog.setCancelable(false);
    }

    public void showDialog(String dialogTitle, String dialogContent, int dialogType) {
        // This local pDialog shadows the field, so onDestroy and the request listeners never touch
        // this dialog; only the user closes it.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, dialogType);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(dialogTitle)
                .setContentText(dialogContent);
        pDialog.setCancelable(true);
        pDialog.show();
    }
}
