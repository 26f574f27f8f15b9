/*
 * Translates numeric codes for aware topics, affect words, colours and moon positions into
 * localized text. Each public getter first maps the number to an English key with a private code
 * method. getJsonResult then reads and parses the bundled language.json asset again through the
 * activity captured at construction, and looks up the key under the requested language.
 * newInstance keeps one shared instance in a static field. Lookup failures are logged and turn
 * into an empty string rather than an exception.
 */
package com.priletix.horoscope;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class Config {
    /**
     * Set by the first newInstance call and never replaced, so the static field keeps a reference
     * to that first activity.
     */
    static Config config;
    private Activity activity;

    public Config(Activity activity){
        this.activity = activity;
    }

    /**
     * After the first call, the activity argument is ignored, and every caller gets the instance
     * built with the first activity.
     */
    public static Config newInstance(Activity activity){
        if (config == null) {
            config = new Config(activity);
        }
        return config;
    }


    /**
     * Returns the whole asset decoded as UTF-8, or null when opening or reading fails.
     */
    public String loadJSONFromAsset(Activity activity) {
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

    /**
     * Removes newlines and tabs, then takes element 0 of the top-level array as the object keyed
     * by language. Any failure, including a null string from loadJSONFromAsset, is printed and
     * returns null.
     */
    private JSONObject getJson()
    {
        JSONObject languages = null;
        try {
            String json = loadJSONFromAsset(this.activity);
            String trim = json.replace("\n", "").replace("\t", "");

            languages = (JSONObject) new JSONArray(trim).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return languages;
    }

    /**
     * The number is first turned into an English key such as "Money" for "4", and that key is then
     * looked up under the language.
     */
    public String getAware(String language, String number){

        return getJsonResult(language, getAwareCode(number));

    }

    /**
     * Looks up key in every object of the language's array, and the last object's value wins. If
     * getJson returned null, the language is missing, or any object lacks the key, the exception
     * is printed and "" is returned.
     */
    private String getJsonResult(String language, String key)
    {
        String localValue = "";
        try {
            JSONObject languages = getJson();
            // Unlike ChineseResult, which reparses the language entry from a string, this reads
            // the language value directly as a JSONArray.
            JSONArray items = languages.getJSONArray(language);
            for(int i = 0; i < items.length(); i++)
            {
                localValue = ((JSONObject)items.get(i)).getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            localValue = "";
        }
        return localValue;
    }

    /**
     * The number must be non-null, because equals is called on it. Matching is exact, so "04" or "
     * 4" finds no key, and an unmatched number leaves the key as an empty string.
     */
    private String getAwareCode(String number)
    {
        String getCode = "";
        if (number.equals("11")) {
            getCode = "Calls";
        }
        else if (number.equals("0")){
            getCode = "Family";
        }
        else if (number.equals("1")){
            getCode = "Dog";
        }
        else if (number.equals("2")){
            getCode = "Teeth";
        }
        else if (number.equals("3")){
            getCode = "Love";
        }
        else if (number.equals("4")){
            getCode = "Money";
        }
        else if (number.equals("5")){
            getCode = "Savings";
        }
        else if (number.equals("6")){
            getCode = "Drinks";
        }
        else if (number.equals("7")){
            getCode = "Eats";
        }
        else if (number.equals("8")){
            getCode = "Education";
        }
        else if (number.equals("9")){
            getCode = "Cars";
        }
        else if (number.equals("10")){
            getCode = "Messages";
        }
        else if (number.equals("12")){
            getCode = "Health";
        }
        else if (number.equals("13")){
            getCode = "Work";
        }
        else if (number.equals("14")){
            getCode = "Travel";
        }
        else if (number.equals("15")){
            getCode = "Security";
        }
        else if (number.equals("16")){
            getCode = "Shopping";
        }
        else if (number.equals("17")){
            getCode = "Weather";
        }
        else if (number.equals("18")){
            getCode = "Clothes";
        }
        else if (number.equals("19")){
            getCode = "Eyes";
        }
        else if (number.equals("20")){
            getCode = "Medicine";
        }
        else if (number.equals("21")){
            getCode = "Bath";
        }
        else if (number.equals("22")){
            getCode = "Heart";
        }
        else if (number.equals("23")){
            getCode = "Ears";
        }
        else if (number.equals("24")){
            getCode = "Perfume";
        }
        else if (number.equals("25")){
            getCode = "Muscles";
        }
        return getCode;
    }

    /**
     * Codes "0" to "21" map to affect words, with "18" checked first. Checking it first changes no
     * result, because each comparison is exact.
     */
    private String getAffectCode(String number)
    {
        String getCode = "";
        if (number.equals("18")) {
            getCode = "Unsuccessful";
        }
        else if (number.equals("0")){
            getCode = "Crazy";
        }
        else if (number.equals("1")){
            getCode = "Stubborn";
        }
        else if (number.equals("2")){
            getCode = "Helpful";
        }
        else if (number.equals("3")){
            getCode = "Generous";
        }
        else if (number.equals("4")){
            getCode = "Diligent";
        }
        else if (number.equals("5")){
            getCode = "Cute";
        }
        else if (number.equals("6")){
            getCode = "Happy";
        }
        else if (number.equals("7")){
            getCode = "Successful";
        }
        else if (number.equals("8")){
            getCode = "Lucky";
        }
        else if (number.equals("9")){
            getCode = "Witty";
        }
        else if (number.equals("10")){
            getCode = "Elegant";
        }
        else if (number.equals("11")){
            getCode = "Careful";
        }
        else if (number.equals("12")){
            getCode = "Sexy";
        }
        else if (number.equals("13")){
            getCode = "Clean";
        }
        else if (number.equals("14")){
            getCode = "Active";
        }
        else if (number.equals("15")){
            getCode = "Attractive";
        }
        else if (number.equals("16")){
            getCode = "Unhappy";
        }
        else if (number.equals("17")){
            getCode = "Lazy";
        }
        else if (number.equals("19")){
            getCode = "Unlucky";
        }
        else if (number.equals("20")){
            getCode = "Weak";
        }
        else if (number.equals("21")){
            getCode = "Boring";
        }
        return getCode;
    }

    /**
     * Codes "0" to "9" map to colour keys, for example "5" to "Red". Any other string leaves the
     * key empty.
     */
    private String getColorCode(String number)
    {
        String getCode = "";
        if (number.equals("7")) {
            getCode = "Orange";
        }
        else if (number.equals("0")){
            getCode = "Turquoise";
        }
        else if (number.equals("1")){
            getCode = "Green";
        }
        else if (number.equals("2")){
            getCode = "Blue";
        }
        else if (number.equals("3")){
            getCode = "Purple";
        }
        else if (number.equals("4")){
            getCode = "Yellow";
        }
        else if (number.equals("5")){
            getCode = "Red";
        }
        else if (number.equals("6")){
            getCode = "Gray";
        }
        else if (number.equals("8")){
            getCode = "White";
        }
        else if (number.equals("9")){
            getCode = "Black";
        }
        return getCode;
    }

    /**
     * Works like getAware, but uses the affect table. For example, ("en", "8") looks up the
     * English key "Lucky".
     */
    public String getAffect(String language, String number){

        return getJsonResult(language, getAffectCode(number));

    }

    public String getColor(String language, String number){

        return getJsonResult(language, getColorCode(number));

    }

    /**
     * Codes "0" to "11" follow the zodiac order from Aries to Pisces. For example, "9" gives "Moon
     * in Capricorn", and the whole phrase is used as the key.
     */
    private String getMoonInCode(String number)
    {
        String getCode = "";
        if (number.equals("9")) {
            getCode = "Moon in Capricorn";
        }
        else if (number.equals("0")){
            getCode = "Moon in Aries";
        }
        else if (number.equals("1")){
            getCode = "Moon in Taurus";
        }
        else if (number.equals("2")){
            getCode = "Moon in Gemini";
        }
        else if (number.equals("3")){
            getCode = "Moon in Cancer";
        }
        else if (number.equals("4")){
            getCode = "Moon in Leo";
        }
        else if (number.equals("5")){
            getCode = "Moon in Virgo";
        }
        else if (number.equals("6")){
            getCode = "Moon in Libra";
        }
        else if (number.equals("7")){
            getCode = "Moon in Scorpio";
        }
        else if (number.equals("8")){
            getCode = "Moon in Sagittarius";
        }
        else if (number.equals("10")){
            getCode = "Moon in Aquarius";
        }
        else if (number.equals("11")){
            getCode = "Moon in Pisces";
        }
        return getCode;
    }

    public String getMoonIn(String language, String number){

        return getJsonResult(language, getMoonInCode(number));

    }
}
