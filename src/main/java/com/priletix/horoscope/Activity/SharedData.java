/*
 * Keeps one shared object per process that holds the app's lookup tables and user settings. The
 * static arrays hold resource ids and API name strings, and arrays that share an order are read by
 * the same index. Instance methods either keep flags in memory, which are lost when the process
 * ends, or read and write one key each in a named SharedPreferences file through the Context given
 * to the first getInstance call. A reader and its writer must use the same file and key. The
 * crystal ball state works as a cycle: setCrystalDownloadDate stores the day as year * 1000 + day
 * of year, controlTodayResult compares it with today, and changeBackgroundIcon picks the tab icon
 * from that and clears the stored text on another day. The class also maps device language codes
 * to three-letter API codes, derives the user's age and country, maps font percentages to text
 * sizes and logs font choices to Firebase Analytics.
 */
package com.priletix.horoscope.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.priletix.horoscope.GlobalVariables;
import com.priletix.horoscope.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class SharedData {

    /**
     * Holds the single instance for the process; it stays null until the first getInstance call
     * creates it.
     */
    private static SharedData single_instance = null;
    //Global Variables
    String zodiacSign;
    String email;
    String surname;
    String name;
    String country;
    String oneSignalId;
    String isVipMember;
    String userBirthday;
    String profile_url;
    String locale;
    String language;
    String appVersion;
    int crystalDownloadDate;
    /**
     * This is the context passed to the first getInstance call, and every SharedPreferences read
     * and write in this class goes through it.
     */
    private Context mContext;

    private  String fcmToken;

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    /**
     * Held in memory only, so a value given to setAppID lasts until the process ends.
     */
    private String appID = "YOUR_APP_ID";
    private String secretKey = "YOUR_SECRET_KEY";

    int relationShip;
    int workStatus;
    int gender;
    int age;

    /**
     * Starts at -1 and is kept in memory only; nothing in this class stores it.
     */
    int countdownText = -1;
    boolean iscountdownFinished = false;
    boolean isNotifyPremium = false;
    boolean ShowVIPScreenFirstTime = false;
    int purchaseLayout = 0;

    public int getCountdownText() {
        return countdownText;
    }

    public void setCountdownText(int countdownText) {
        this.countdownText = countdownText;
    }

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private SharedData(Context context) {
        this.mContext = context;
    }

    public boolean isIscountdownFinished() {
        return iscountdownFinished;
    }

    public void setIscountdownFinished(boolean iscountdownFinished) {
        this.iscountdownFinished = iscountdownFinished;
    }

    public boolean isNotifyPremium() {
        return isNotifyPremium;
    }

    public void setNotifyPremium(boolean notifyPremium) {
        isNotifyPremium = notifyPremium;
    }

    public boolean isShowVIPScreenFirstTime() {
        return ShowVIPScreenFirstTime;
    }

    public void setShowVIPScreenFirstTime(boolean showVIPScreenFirstTime) {
        ShowVIPScreenFirstTime = showVIPScreenFirstTime;
    }

    public int getPurchaseLayout() {
        return purchaseLayout;
    }

    public void setPurchaseLayout(int purchaseLayout) {
        this.purchaseLayout = purchaseLayout;
    }

    /**
     * setCrystalBallText writes this field, but getCrystalBallText reads the stored copy instead,
     * so the field plays no part in the returned text.
     */
    private String crystalBallText;

    public String getCrystalBallText() {
        // Reads the "crystalBallText" key of the "Crystal_Text" file and returns null when nothing
        // is stored or after the text has been cleared.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Crystal_Text", Context.MODE_PRIVATE);
        return sharedPreferences.getString("crystalBallText", null);
    }

    public void setCrystalBallText(String crystalBallText) {
        this.crystalBallText = crystalBallText;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Crystal_Text", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sharedPreferences.edit();
        // A null text passed here removes the key, because putString with null works like remove.
        // getCrystalBallText then returns null.
        edt.putString("crystalBallText", crystalBallText);
        edt.apply();
        edt.commit();
    }

    public void changeBackgroundIcon(View horoscopeTab) {
         // getInstance(mContext) returns this same instance, since the instance already exists.
         // When the stored date is today, the plain ball icon is shown; otherwise the star icon is
         // shown and the stored text is cleared, so getCrystalBallText returns null until a new
         // text is stored.
         if (getInstance(mContext).controlTodayResult() ) {
            horoscopeTab.setBackgroundResource(R.drawable.icon_crystalball3x);
        } else {
             horoscopeTab.setBackgroundResource(R.drawable.icon_crystalball_star3x);
             getInstance(mContext).setCrystalBallText(null);
        }
    }

    /**
     * This compares the day as year * 1000 + day of the year, as CrystalBallActivity stores it, so
     * a day of another month or year never matches. The stored default of -1 never matches.
     */
    public boolean controlTodayResult() {
        int today;
        Calendar calendar = Calendar.getInstance();
        // Day 45 of a year gives that year times 1000 plus 45. Because DAY_OF_YEAR never exceeds
        // 366, two different days never give the same number.
        today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        int gelenDate;
        // This reads the stored value, which is -1 when nothing has been stored.
        gelenDate = getInstance(mContext).getCrystalDownloadDate();
        return gelenDate == today;
    }

    public int getCrystalDownloadDate() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Crystal_Date", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        // This logs the in-memory field, while the value returned comes from storage. After a
        // restart the log shows 0 even when a day is stored.
        int todayIs = crystalDownloadDate;
        Log.d("gelenDate", todayIs + "");
        return sharedPreferences.getInt("crystal_date", -1);

    }

    public void setCrystalDownloadDate(int crystalDownloadDate) {
        // The value must use the year * 1000 + day of year form for controlTodayResult to report a
        // match on the same day.
        this.crystalDownloadDate = crystalDownloadDate;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Crystal_Date", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sharedPreferences.edit();
        edt.putInt("crystal_date", crystalDownloadDate);
        edt.apply();
        edt.commit();
    }

//DATA RELATED

    static String languageCodeforSpeech;

    /**
     * There are twelve ids, and their index matches horoscopeAPINames, horoscopeImages and
     * horoscopeNames, from aries to pisces.
     */
    static int[] horoscopeDate = {R.string.horoscopeDates0, R.string.horoscopeDates1, R.string.horoscopeDates2, R.string.horoscopeDates3,
            R.string.horoscopeDates4, R.string.horoscopeDates5, R.string.horoscopeDates6, R.string.horoscopeDates7, R.string.horoscopeDates8,
            R.string.horoscopeDates9, R.string.horoscopeDates10, R.string.horoscopeDates11};

    public Boolean getVIPfirstStart() {
        return VIPfirstStart;
    }

    public void setVIPfirstStart(Boolean VIPfirstStart) {
        this.VIPfirstStart = VIPfirstStart;
    }

    /**
     * Holds 31 drawable ids in the order of their numbered names.
     */
    static int[] day = {R.drawable.daily_1_yellow3x, R.drawable.daily_2_yellow3x, R.drawable.daily_3_yellow3x, R.drawable.daily_4_yellow3x,
            R.drawable.daily_5_yellow3x, R.drawable.daily_6_yellow3x, R.drawable.daily_7_yellow3x, R.drawable.daily_8_yellow3x, R.drawable.daily_9_yellow3x,
            R.drawable.daily_10_yellow3x, R.drawable.daily_11_yellow3x, R.drawable.daily_12_yellow3x, R.drawable.daily_13_yellow3x, R.drawable.daily_14_yellow3x
            , R.drawable.daily_15_yellow3x, R.drawable.daily_16_yellow3x, R.drawable.daily_17_yellow3x, R.drawable.daily_18_yellow3x, R.drawable.daily_19_yellow3x
            , R.drawable.daily_20_yellow3x, R.drawable.daily_21_yellow3x, R.drawable.daily_22_yellow3x, R.drawable.daily_23_yellow3x, R.drawable.daily_24_yellow3x
            , R.drawable.daily_25_yellow3x, R.drawable.daily_26_yellow3x, R.drawable.daily_27_yellow3x, R.drawable.daily_28_yellow3x, R.drawable.daily_29_yellow3x
            , R.drawable.daily_30_yellow3x, R.drawable.daily_31_yellow3x};

    /**
     * Holds twelve API names in the same order as chineseHoroscopeNames and
     * chineseHoroscopeImages, so one index picks the matching entry from all three.
     */
    static String[] chineseHoroscopeAPINames = {"monkey", "rooster", "dog", "pig", "rat", "ox", "tiger", "rabbit", "dragon", "snake", "horse", "ram"};

    static int[] chineseHoroscopeNames = {
            R.string.lcl_Monkey, R.string.lcl_Rooster, R.string.lcl_Dog, R.string.lcl_Pig, R.string.lcl_Rat,
            R.string.lcl_Ox, R.string.lcl_Tiger, R.string.lcl_Rabbit, R.string.lcl_Dragon, R.string.lcl_Snake, R.string.lcl_Horse, R.string.lcl_Ram
    };

    static int[] chineseHoroscopeImages = {R.drawable.monkey, R.drawable.rooster, R.drawable.dog, R.drawable.pig, R.drawable.rat, R.drawable.ox, R.drawable.tiger, R.drawable.rabbit, R.drawable.dragon, R.drawable.snake,
            R.drawable.horse, R.drawable.ram};

    /**
     * Holds 22 API names, read by the same index as the 22 ids in druidHoroscopeNames.
     */
    static String[] druidHoroscopeAPINames = {"apple_tree", "ash_tree", "beech", "birch", "cedar", "chestnut_tree", "cypress_tree", "elm_tree", "fig_tree",
            "fir_tree", "hazel", "hornbeam", "jasmine", "linden", "maple", "mountain_ash", "nutwood", "oak_tree", "olive_tree", "pine_tree",
            "poplar_tree", "willow"};

    static int[] druidHoroscopeNames = {R.string.lcl_Apple_tree, R.string.lcl_Ash_Tree, R.string.lcl_Beech_Tree, R.string.lcl_Birch_Tree, R.string.lcl_Cedar_Tree,
            R.string.lcl_Chestnut_Tree, R.string.lcl_Cypress_Tree, R.string.lcl_Elm_Tree, R.string.lcl_Fig_Tree, R.string.lcl_Fir_Tree, R.string.lcl_Hazel_Tree,
            R.string.lcl_Hornbeam_Tree, R.string.lcl_Jasmine_Tree, R.string.lcl_Linden_Tree, R.string.lcl_Maple_Tree, R.string.lcl_Mountainash_Tree, R.string.lcl_Nutwood_Tree,
            R.string.lcl_Oak_Tree, R.string.lcl_Olive_Tree, R.string.lcl_Pine_Tree, R.string.lcl_Poplar_Tree, R.string.lcl_Willlow_Tree};

    /**
     * Holds five star drawables.
     */
    static int[] ratingImages = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};

    private int textpercent;

    /**
     * The index of a sign here is the value kept in selectedHoroscope; handOnToProgram reads this
     * array with it.
     */
    static String[] horoscopeAPINames = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};

    static int[] horoscopeImages = {R.drawable.aries2x, R.drawable.taurus2x, R.drawable.gemini2x, R.drawable.cancer2x, R.drawable.leo2x, R.drawable.virgo2x,
            R.drawable.libra2x, R.drawable.scorpio2x, R.drawable.sagittarius2x, R.drawable.capricorn2x, R.drawable.aquarius2x, R.drawable.pisces2x};

    static int[] horoscopeNames = {R.string.lcl_aries, R.string.lcl_TAURUS, R.string.lcl_GEMINI, R.string.lcl_CANCER, R.string.lcl_LEO, R.string.lcl_VIRGO,
            R.string.lcl_LIBRA, R.string.lcl_SCORPIO, R.string.lcl_SAGITTARIUS, R.string.lcl_CAPRICORN, R.string.lcl_AQUARIUS, R.string.lcl_PISCES};

    /**
     * Holds 26 string ids.
     */
    static int[] awareNames = {R.string.lcl_Calls, R.string.lcl_Family, R.string.lcl_Dog, R.string.lcl_Teeth, R.string.lcl_Love, R.string.lcl_Money, R.string.lcl_Savings, R.string.lcl_Drinks,
            R.string.lcl_Eats, R.string.lcl_Education, R.string.lcl_Cars, R.string.lcl_Messages, R.string.lcl_Health, R.string.lcl_Work, R.string.lcl_Travel, R.string.lcl_Security,
            R.string.lcl_Shopping, R.string.lcl_Weather, R.string.lcl_Clothes, R.string.lcl_Eyes, R.string.lcl_Medicine, R.string.lcl_Bath, R.string.lcl_Heart, R.string.lcl_Ears, R.string.lcl_Perfume, R.string.lcl_Muscles};

    /**
     * Holds 22 string ids.
     */
    static int[] affectNames = {R.string.lcl_Crazy, R.string.lcl_Stubborn, R.string.lcl_Helpful, R.string.lcl_Generous, R.string.lcl_Diligent, R.string.lcl_Cute,
            R.string.lcl_Happy, R.string.lcl_Successful, R.string.lcl_Lucky, R.string.lcl_Witty, R.string.lcl_Elegant, R.string.lcl_Careful, R.string.lcl_Sexy, R.string.lcl_Clean,
            R.string.lcl_Active, R.string.lcl_Attractive, R.string.lcl_Unhappy, R.string.lcl_Lazy, R.string.lcl_Unsuccessful, R.string.lcl_Unlucky, R.string.lcl_Weak,
            R.string.lcl_Boring};

    /**
     * These are string ids of colour names, not colour values.
     */
    static int[] colorCodes = {R.string.lcl_Turquoise, R.string.lcl_Green, R.string.lcl_Blue, R.string.lcl_Purple, R.string.lcl_Yellow, R.string.lcl_Red,
            R.string.lcl_Gray, R.string.lcl_Orange, R.string.lcl_White, R.string.lcl_Black};

    static int[] moonInCode = {R.string.lcl_Moon_in_Aries, R.string.lcl_Moon_in_Taurus, R.string.lcl_Moon_in_Gemini, R.string.lcl_Moon_in_Cancer, R.string.lcl_Moon_in_Leo, R.string.lcl_Moon_in_Virgo,
            R.string.lcl_Moon_in_Libra, R.string.lcl_Moon_in_Scorpio, R.string.lcl_Moon_in_Sagittarius, R.string.lcl_Moon_in_Capricorn, R.string.lcl_Moon_in_Aquarius, R.string.lcl_Moon_in_Pisces};

    static int[] colorsOfText = {R.string.lcl_Moon_in_Aries, R.string.lcl_Moon_in_Taurus, R.string.lcl_Moon_in_Gemini, R.string.lcl_Moon_in_Cancer, R.string.lcl_Moon_in_Leo, R.string.lcl_Moon_in_Virgo,
            R.string.lcl_Moon_in_Libra, R.string.lcl_Moon_in_Scorpio, R.string.lcl_Moon_in_Sagittarius, R.string.lcl_Moon_in_Capricorn, R.string.lcl_Moon_in_Aquarius, R.string.lcl_Moon_in_Pisces};

    /**
     * Holds 30 codes, each at the same index as its three-letter form in languageCodesforSpeech.
     * "in" is the code Java's Locale has used for Indonesian.
     */
    static String[] languageCodes = {"en", "tr", "de", "pt", "fr", "it", "es", "ru", "da", "cs", "el", "ja", "zh", "nl", "fi", "in", "ko", "ms", "no", "sv", "th", "vi", "pl", "hu",
            "ca", "hr", "ro", "sk", "uk", "hi"};


    static String[] languageCodesforSpeech = {"eng", "tur", "deu", "por", "fra", "ita", "spa", "rus", "dan", "ces", "ell", "jpn", "zho", "nld", "fin", "ind", "kor", "msa", "nor",
            "swe", "tha", "vie", "pol", "hun", "cat", "hrv", "ron", "slk", "ukr", "hin"};

    /**
     * These flags live in memory and reset on each process start. firstStart,
     * firstStartforCrystalBall and firstTimeSendData are written by their setters, but their
     * getters read the stored flags instead.
     */
    private Boolean isVip = false;
    private Boolean firstStart = true;
    private Boolean firstStartforCrystalBall = true;
    private boolean firstTimeSendData = true;
    private Boolean VIPfirstStart = true;
    private Boolean isAudioEnabled = false;
    private Boolean showRateScreenCrystal = false;


    /**
     * Defaults to 0, which is aries in horoscopeAPINames.
     */
    private int selectedHoroscope;

    /**
     * Stays 0 until setTextSize runs, and getTextSize turns 0 into 16.
     */
    private int textSize;

    boolean isNewSession = true;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Held in memory only, so setAndroidVersion lasts until the process ends.
     */
    private double androidVersion = 1.1;

    /**
     * Holds four tab icons.
     */
    static int[] tab_bar = {R.drawable.icon_moon_yellow3x, R.drawable.icon_tarot_yellow3x, R.drawable.icon_crystalball3x, R.drawable.icon_more_yellow3x};

    public Boolean getAudioEnabled() {
        return isAudioEnabled;
    }

    public void setAudioEnabled(Boolean isAudioEnabled) {
        this.isAudioEnabled = isAudioEnabled;
    }

    public Boolean getShowRateScreenCrystal() {
        return showRateScreenCrystal;
    }

    public void setShowRateScreenCrystal(Boolean showRateScreenCrystal) {
        this.showRateScreenCrystal = showRateScreenCrystal;
    }

    /**
     * The array itself is returned, so a caller that writes into it changes the table for every
     * other reader.
     */
    public static int[] getHoroscopeDate() {
        return horoscopeDate;
    }

    /**
     * This replaces the table for the whole process, because the field is static.
     */
    public static void setHoroscopeDate(int[] horoscopeDate) {
        SharedData.horoscopeDate = horoscopeDate;
    }


    public static String[] getLanguageCodesforSpeech() {
        return languageCodesforSpeech;
    }

    /**
     * This sets the single code that getLanguageCodeforSpeech returns; the languageCodesforSpeech
     * array is left as it is.
     */
    public static void setLanguageCodesforSpeech(String languageCodeforSpeech) {
        SharedData.languageCodeforSpeech = languageCodeforSpeech;
    }

    public static String getLanguageCodeforSpeech() {
        return languageCodeforSpeech;
    }

    /**
     * Only the first call's context is kept, and later calls return the same instance and ignore
     * their argument.
     */
    public static SharedData getInstance(Context context) {
        if (single_instance == null)
            single_instance = new SharedData(context);

        return single_instance;
    }

    /**
     * Hands the language and the sign on to the program's globals, which its screens (moon, more,
     * tarot, profile) read: the program's home screen sets them, so they are empty when a screen
     * of this package came first.
     */
    public void handOnToProgram(Locale locale) {
        // The application object must be a GlobalVariables, or this cast throws
        // ClassCastException.
        GlobalVariables globals = (GlobalVariables) mContext.getApplicationContext();
        // Each value is filled only while it is null, so a value the home screen already set is
        // kept.
        if (globals.getLanguage() == null) {
            globals.setLanguage(programLanguage(locale.getLanguage()));
        }
        if (globals.getSelectedSign() == null) {
            // Locale.ROOT keeps the result independent of the device locale, so "pisces" becomes
            // "PISCES" even where Turkish casing rules would turn the i into a dotted capital.
            globals.setSelectedSign(horoscopeAPINames[getSelectedHoroscope()].toUpperCase(Locale.ROOT));
        }
    }

    /** The program's code for a language: language.json holds twelve; the others read English, as on its home screen. */
    public static String programLanguage(String language) {
        // For example, "de" gives "GER", which is in the list, while "fi" gives "FIN", which is
        // not, so the result is "ENG".
        String code = changeLanguageNameForAPI(language);
        return Arrays.asList("ENG", "TUR", "GER", "SPA", "ITA", "FRE", "CZE", "POR", "RUS", "JPN", "GRE", "DAN").contains(code) ? code : "ENG";
    }

    public Boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(Boolean Vip) {
        isVip = Vip;
    }


    // Moon in Horoscope
    public static int[] getMoonInCode() {
        return moonInCode;
    }


    // Get Color code
    public static int[] getColorCodes() {
        return colorCodes;
    }


    // Get Affect Names
    public static int[] getAffectNames() {
        return affectNames;
    }


    // Get Aware Names
    public static int[] getAwareNames() {
        return awareNames;
    }


    // Get Language Codes
    public static String[] getLanguageCodes() {
        return languageCodes;
    }


    // Get Chinese Horoscope Images
    public static int[] getChineseHoroscopeImages() {
        return chineseHoroscopeImages;
    }


    // Get Chinese Horoscope API Names
    public static String[] getChineseHoroscopeAPINames() {
        return chineseHoroscopeAPINames;
    }


    // Get Druid Horoscope API Names
    public static String[] getDruidHoroscopeAPINames() {
        return druidHoroscopeAPINames;
    }


    // Get Druid Horoscope Names
    public static int[] getDruidHoroscopeNames() {
        return druidHoroscopeNames;
    }


    // Get Selected Horoscope
    public int getSelectedHoroscope() {
        return selectedHoroscope;
    }

    public void setSelectedHoroscope(int selectedHoroscope) {
        this.selectedHoroscope = selectedHoroscope;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public static String[] getHoroscopeAPINames() {
        return horoscopeAPINames;
    }

    public static void setHoroscopeAPINames(String[] horoscopeAPINames) {
        SharedData.horoscopeAPINames = horoscopeAPINames;
    }

    public static String changeLanguageNameForAPI(String language) {
        String apiNames = "ENG";
        // A null language throws NullPointerException, because a switch on a String does. Any code
        // without a case keeps the default "ENG"; this includes "zh" and "no" from languageCodes.
        switch (language) {
            case "en":
                apiNames = "ENG";
                break;
            case "tr":
                apiNames = "TUR";
                break;
            case "de":
                apiNames = "GER";
                break;
            case "pt":
                apiNames = "POR";
                break;
            case "fr":
                apiNames = "FRE";
                break;
            case "it":
                apiNames = "ITA";
                break;
            case "es":
                apiNames = "SPA";
                break;
            case "ru":
                apiNames = "RUS";
                break;
            case "da":
                apiNames = "DAN";
                break;
            case "cs":
                apiNames = "CZE";
                break;
            case "el":
                apiNames = "GRE";
                break;
            case "ja":
                apiNames = "JPN";
                break;
            // These two cases match only these exact strings, script part included.
            case "zh-Hans":
                apiNames = "ZHHANS";
                break;
            case "zh-Hant":
                apiNames = "ZHHANT";
                break;
            case "nl":
                apiNames = "NEL";
                break;
            case "fi":
                apiNames = "FIN";
                break;
            case "in":
                apiNames = "END";
                break;
            case "ko":
                apiNames = "KOR";
                break;
            case "ms":
                apiNames = "MAL";
                break;
            case "nb":
                apiNames = "NOR";
                break;
            case "sv":
                apiNames = "SWE";
                break;
            case "th":
                apiNames = "THA";
                break;
            case "vi":
                apiNames = "VIE";
                break;
            case "pl":
                apiNames = "POL";
                break;
            case "hu":
                apiNames = "HUN";
                break;
            case "ca":
                apiNames = "CAT";
                break;
            case "hr":
                apiNames = "CRO";
                break;
            case "ro":
                apiNames = "ROM";
                break;
            case "sk":
                apiNames = "SLO";
                break;
            case "uk":
                apiNames = "UKR";
                break;
            case "hi":
                apiNames = "IND";
                break;
        }

        return apiNames;
    }


    // Get Tab Bar Images
    public static int[] getTab_bar() {
        return tab_bar;
    }

    public static void setTab_bar(int[] tab_bar) {
        SharedData.tab_bar = tab_bar;
    }


    // Get Horoscope Names
    public static int[] getHoroscopeNames() {
        return horoscopeNames;
    }

    public static void setHoroscopeNames(int[] horoscopeNames) {
        SharedData.horoscopeNames = horoscopeNames;
    }


    // Get Day Images
    public static int[] getDay() {
        return day;
    }

    public static void setDay(int[] day) {
        SharedData.day = day;
    }


    // Get Horoscope Images
    public static int[] getHoroscopeImages() {
        return horoscopeImages;
    }


    // Get Rating Images
    public static int[] getRatingImages() {
        return ratingImages;
    }

    // Set Horoscope Images
    public void setHoroscopeImages(int[] horoscopeImages) {
        SharedData.horoscopeImages = horoscopeImages;
    }


    /**
     * Stores the percentage that getTextSizes turns into a text size; the cases there run from 40
     * to 125 in steps of 5.
     */
    public void setFontSize(int font) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Fontsize", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("saved_fontsize", font);
        editor.apply();
        editor.commit();
    }

    public int getSavedFontSize() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Fontsize", Context.MODE_PRIVATE);
        // The default of 75 maps to a text size of 16 in getTextSizes.
        return sharedPreferences.getInt("saved_fontsize", 75);
    }


    public void setFavoriteSign(String sign) {
        // Stores the sign string in its own file; deleteFavoriteSign removes it, and after that
        // getFavoritedSign returns null.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FavoriteSign", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("favorited_sign", sign);
        editor.apply();
        editor.commit();
    }

    public void deleteFavoriteSign() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FavoriteSign", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("favorited_sign");
        editor.apply();
        editor.commit();
    }

    public String getFavoritedSign() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FavoriteSign", Context.MODE_PRIVATE);
        return sharedPreferences.getString("favorited_sign", null);
    }

    /**
     * This reads the stored flag, which setFirstStart writes, so it outlives the process. It is
     * true until setFirstStart(false) has run.
     */
    public boolean getFirstStart() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FirstStart", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("first_start", true);
    }

    /**
     * The field is set first, then the same value is stored; getFirstStart and isFirstStart both
     * read the stored key.
     */
    public void setFirstStart(boolean isFirstStart) {
        this.firstStart = isFirstStart;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FirstStart", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_start", firstStart);
        editor.apply();
        editor.commit();
    }


    /**
     * This works the same way as getFirstStart: setFirstSendData stores the flag and this reads it.
     */
    public boolean getFirstSendData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FirstSendData", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("first_sendData", true);
    }

    /**
     * Stores the flag that getFirstSendData reads; once it is set to false, it stays false across
     * restarts until set again.
     */
    public void setFirstSendData(boolean isFirstTime) {
        this.firstTimeSendData = isFirstTime;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FirstSendData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_sendData", firstTimeSendData);
        editor.apply();
        editor.commit();
    }

    /**
     * This works the same way as getFirstStart: setFirstStartforCrystal stores the flag and this
     * reads it, true until it is set false.
     */
    public boolean getFirstStartforCrystal() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FirstStartCrystal", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("first_starCrystal", true);
    }

    public void setFirstStartforCrystal(boolean isFirstStartforCrystalBall) {
        this.firstStartforCrystalBall = isFirstStartforCrystalBall;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FirstStartCrystal", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_starCrystal", firstStartforCrystalBall);
        editor.apply();
        editor.commit();
    }

    /**
     * This reads the stored flag. Before setFirstStart has ever run, it returns false.
     */
    public boolean isFirstStart() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FirstStart", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("first_start", false);
    }

    public String getSavedLanguage() {
        // This reads through the application context, and it returns "en" when no language is
        // stored. No method in this class writes "LanguagePref".
        SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences("LanguagePref", Context.MODE_PRIVATE);
        return sharedPreferences.getString("saved_language", "en");
    }

    public String getName() {

        // The "TarotInfo1" file also holds gender, workstatus, relationship and birthday. Each
        // value is taken from getAll() and cast to String, so a value that is not a String under
        // one of these keys throws ClassCastException, and a missing key gives null.
        SharedPreferences pref = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        return (String) pref.getAll().get("name");

    }


    public void setName(String name) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name", name);
        editor.apply();
        editor.commit();
    }

    public String getSurname() {
        // The surname is kept in its own "Surname" file, apart from the "TarotInfo1" values.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Surname", Context.MODE_PRIVATE);
        return sharedPreferences.getString("saved_surname", null);
    }

    public void setSurname(String surname) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Surname", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("saved_surname", surname);
        editor.apply();
        editor.commit();
    }

    public String getGender() {
        SharedPreferences pref = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        return (String) pref.getAll().get("gender");
    }

    /**
     * The int is stored as its decimal string, so getGender returns, for example, "2" rather than
     * a number; setWorkStatus and setRelationShip work the same way.
     */
    public void setGender(int gender) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("gender", String.valueOf(gender));
        editor.apply();
        editor.commit();
    }

    public String getWorkStatus() {
        SharedPreferences pref = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        return (String) pref.getAll().get("workstatus");
    }

    public void setWorkStatus(int workstatus) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("workstatus", String.valueOf(workstatus));
        editor.apply();
        editor.commit();
    }

    public String getRelationShip() {
        SharedPreferences pref = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        return (String) pref.getAll().get("relationship");
    }

    public void setRelationShip(int relationship) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("relationship", String.valueOf(relationship));
        editor.apply();
        editor.commit();
    }


    public void FirstTimeSetEmail(boolean isFirstTimeToAskMail) {
        // This writes the same key that isMailAllowed reads, which returns true until a false
        // value has been stored. The write uses apply only.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("EmailSendTrue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstTimeEmail", isFirstTimeToAskMail);
        editor.apply();
    }

    public boolean isMailAllowed() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("EmailSendTrue", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("firstTimeEmail", true);
    }


    public String getAge() {
        Calendar birthDate = Calendar.getInstance();
        String ageVal = null;
        // This returns null when no birthday is stored.
        if (getUserBirthday() != null) {
            Calendar today = Calendar.getInstance();

            String bDate = String.valueOf(getUserBirthday());
            // The birthday is expected as day/month/year numbers. A part that is not a number
            // throws NumberFormatException, and fewer than three parts throw
            // ArrayIndexOutOfBoundsException.
            String split[] = bDate.split("/");  // split into day, month and year
            int day = Integer.parseInt(split[0]);   // getting day dd
            int month = Integer.parseInt(split[1]) ;   // getting month mm
            int year = Integer.parseInt(split[2]);

            birthDate.set(year, month, day);

            // This is the difference in years; for example, a birth year 20 years back gives 20.
            int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

            // When today's day of the year comes before the birth date's, the birthday has not
            // arrived yet this year, so 20 becomes 19.
            if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)){
                age--;
            }

            ageVal = new Integer(age).toString();

        }

        return ageVal;
    }

    /**
     * This sets only the field; getAge computes its result from the stored birthday and does not
     * read it.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public String getUserBirthday() {
        SharedPreferences pref = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        return (String) pref.getAll().get("birthday");
    }

    public void setUserBirthday(String userBirthday) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("TarotInfo1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("birthday", userBirthday);
        editor.apply();
        editor.commit();
    }

    public String getAppVersion() {
        PackageInfo packageInfo = null;
        try {
            // The result is the integer versionCode as a string, not versionName.
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String version = packageInfo.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return String.valueOf(packageInfo.versionCode);
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        // The email is kept in its own "Email" file and is null until setEmail has run.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Email", Context.MODE_PRIVATE);
        return sharedPreferences.getString("saved_email", null);
    }

    public void setEmail(String email) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Email", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("saved_email", email);
        editor.apply();
        editor.commit();
    }

    public String getLocale() {


        // getUserCountry returns either null or a lowercase two-letter code, so "tr" becomes "TR",
        // and null passes through unchanged.
        String countryCode = getUserCountry(mContext);
        String language;
        if (countryCode != null && countryCode.length() >= 2) {
            language = countryCode.substring(0, 2);
            String country = countryCode.substring(2);
            language = language.toUpperCase() + country;
        } else {
            language = countryCode;
        }

        return language;

    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getOneSignalId() {
        // The file name and key contain a dotless ı, so setOneSignalId and this method must keep
        // these exact strings to reach the same value.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("OneSıgnalId", Context.MODE_PRIVATE);
        return sharedPreferences.getString("saved_OneSıgnalId", null);
    }

    public void setOneSignalId(String oneSignalId) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("OneSıgnalId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("saved_OneSıgnalId", oneSignalId);
        editor.apply();
        editor.commit();
    }


    /**
     * This is the in-memory language, set by setLanguage, and it is separate from the stored value
     * that getSavedLanguage returns.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public String getIsVipMember() {
        return isVipMember;
    }

    public void setIsVipMember(String isVipMember) {
        this.isVipMember = isVipMember;
    }


    public static String getUserCountry(Context context) {
        try {
            // The SIM's country is tried first, then the network's. Each is accepted only as a
            // two-letter code and lowercased with Locale.US.
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        // Any exception, such as a missing telephony service, also ends here with null.
        return null;
    }


    public String getProfile_url() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ProfileUrl", Context.MODE_PRIVATE);
        return sharedPreferences.getString("saved_profile_url", null);
    }

    public void setProfile_url(String profile_url) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ProfileUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("saved_profile_url", profile_url);
        editor.apply();
        editor.commit();

    }


    public boolean getFirstRateUs() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FirstTimeRate", Context.MODE_PRIVATE);
        // Returns true until setFirstRateUs has run.
        return sharedPreferences.getBoolean("first_time_rate", true);
    }

    /**
     * Always stores false, so the flag only moves one way; nothing in this class sets it back to
     * true.
     */
    public void setFirstRateUs() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FirstTimeRate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_time_rate", false);
        editor.apply();

    }


    public boolean isNewSession() {
        return isNewSession;
    }

    public void setNewSession(boolean newSession) {
        isNewSession = newSession;
    }


    /**
     * This is an in-memory value that is never stored, so after a restart it falls back to 16.
     */
    public int getTextSize() {

        if (textSize == 0) {
            return 16;
        } else {
            return textSize;
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Each call logs a "font_page" event with no parameters.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mFirebaseAnalytics.logEvent("font_page",null);
    }

    /**
     * This returns the stored percentage from setFontSize, not the field that setTextpercent
     * writes.
     */
    public int getTextpercent() {
        return getSavedFontSize();
    }

    /**
     * This keeps the value in memory and logs it as "selected_font"; it is not stored, so
     * setFontSize must be called for the value to last.
     */
    public void setTextpercent(int textpercent) {
        this.textpercent = textpercent;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle bundle = new Bundle();
        bundle.putInt("font",textpercent);
        mFirebaseAnalytics.logEvent("selected_font",bundle);
    }

    public double getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(double androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * Each case gives fontSize / 5 + 1; for example, 75 gives 16, 40 gives 9 and 125 gives 26.
     */
    public static int getTextSizes(int fontSize) {
        int value;
        switch (fontSize) {
            // Any value without a case, such as 0 or 77, falls through to the 75 case and gives
            // 16.
            default:
            case 75:
                value = 16;
                break;
            case 80:
                value = 17;
                break;
            case 85:
                value = 18;
                break;
            case 90:
                value = 19;
                break;
            case 95:
                value = 20;
                break;
            case 100:
                value = 21;
                break;
            case 105:
                value = 22;
                break;
            case 110:
                value = 23;
                break;
            case 115:
                value = 24;
                break;
            case 120:
                value = 25;
                break;
            case 125:
                value = 26;
                break;
            case 70:
                value = 15;
                break;
            case 65:
                value = 14;
                break;
            case 60:
                value = 13;
                break;
            case 55:
                value = 12;
                break;
            case 50:
                value = 11;
                break;
            case 45:
                value = 10;
                break;
            case 40:
                value = 9;
                break;
        }
        return value;
    }
}
