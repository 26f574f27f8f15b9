/*
 * Loads the bundled language.json and checks that each listed language has exactly the word keys
 * of ENG, with no empty value.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageFileTest {

    /**
     * A TreeSet makes the comparison ignore the order of keys in the file. Keys come from one JSON
     * object, so none repeat.
     */
    private static Set<String> keys(JSONObject words) {
        Set<String> keys = new TreeSet<>();
        for (Iterator<String> it = words.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    @Test
    public void everyLanguageHoldsExactlyTheKeysOfEnglish() throws Exception {
        // The file is an array whose first element maps each language code to an array. The word
        // map is that array's first object.
        JSONObject languages = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/assets/language.json")), "UTF-8")).getJSONObject(0);
        Set<String> english = keys(languages.getJSONArray("ENG").getJSONObject(0));
        for (String code : new String[]{"TUR", "GER", "SPA", "ITA", "FRE", "CZE", "POR", "RUS", "JPN", "GRE", "DAN"}) {
            JSONObject words = languages.getJSONArray(code).getJSONObject(0);
            assertEquals(code, english, keys(words));
            for (String key : english) {
                assertFalse(code + " " + key, words.getString(key).isEmpty());
            }
        }
    }
}
