/*
 * Holds the app-wide choices made on the screens: the sign, the Chinese and druid signs, the
 * language, the section, the two love signs and a tarot id. It is an Application subclass, and
 * screens reach it by casting getApplicationContext(). The values are plain fields with getters
 * and setters and are kept in memory only. It also points request URLs at a configured server and
 * translates keys from the bundled language.json, both through mContext.
 */
package com.priletix.horoscope;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalVariables extends Application implements Serializable {

    //Seçilen Burç
    String selectedSign;
    //Seçilen çince
    String selectedChineseSign;
    //Seçilen druid
    String selectedDruidSign;
    //Seçilen Dil
    String language;
    //Seçilen Kategori
    String section;
    //Aşk  için seçilen burç
    String loveSelectedSign1;
    //Aşk  için seçilen burç
    String loveSelectedSign2;
    //seçilen tarot id'si...
    Integer selectedTarot;
    /**
     * Starts as the application itself; setmContext can replace it, which changes the assets and
     * SharedPreferences that serverUrl and changeNameFromLocalization read.
     */
    Context mContext = this;

    public String getSelectedSign() {
        return selectedSign;
    }

    public String getSelectedChineseSign() {
        return selectedChineseSign;
    }

    public String getSelectedDruidSign() {
        return selectedDruidSign;
    }

    public String getLanguage() {
        return language;
    }

    public String getSection() {
        return section;
    }

    public String getLoveSelectedSign1() {
        return loveSelectedSign1;
    }

    public String getLoveSelectedSign2() {
        return loveSelectedSign2;
    }

    public Integer getSelectedTarot() {
        return selectedTarot;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setSelectedSign(String selectedSign) {
        this.selectedSign = selectedSign;
    }

    public void setSelectedChineseSign(String selectedChineseSign) {
        this.selectedChineseSign = selectedChineseSign;
    }

    public void setSelectedDruidSign(String selectedDruidSign) {
        this.selectedDruidSign = selectedDruidSign;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setLoveSelectedSign1(String loveSelectedSign1) {
        this.loveSelectedSign1 = loveSelectedSign1;
    }

    public void setLoveSelectedSign2(String loveSelectedSign2) {
        this.loveSelectedSign2 = loveSelectedSign2;
    }

    public void setSelectedTarot(Integer _selectedTarot) {
        this.selectedTarot = _selectedTarot;
    }

    /**
     * The address of the content server: when the default SharedPreferences hold "server" (such
     * as http://127.0.0.1:8123), it takes the place of the URL's scheme and host; unset, the URL
     * goes out as written.
     */
    public String serverUrl(String url) {
        String server = PreferenceManager.getDefaultSharedPreferences(mContext).getString("server", null);
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * Uses the same two-level lookup as the screens but takes the language from the field. It
     * returns "" when the asset cannot be read, the JSON is malformed, or the key has no entry.
     */
    public String  changeNameFromLocalization(String key)
    {
        try {
            InputStream is = mContext.getAssets().open("language.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONArray localizationArray = new JSONArray(json);

            JSONObject jsonObject = localizationArray.getJSONObject(0);

            // The value under the language code is JSON text holding an array, which is parsed
            // again below.
            String languageList=jsonObject.getString(language);

            JSONArray languages = new JSONArray(languageList);
            JSONObject languageObject = languages.getJSONObject(0);
            return languageObject.getString(key);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
