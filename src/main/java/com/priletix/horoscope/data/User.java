/*
 * Collects the profile fields held by SharedData into a map and sends it to the backend in one
 * call, with no listener attached.
 */
package com.priletix.horoscope.data;

import android.content.Context;

import com.google.firebase.functions.FirebaseFunctions;
import com.priletix.horoscope.Activity.SharedData;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's user as the backend knows it: createUser sends the profile SharedData holds to the
 * "userProfileCloud" callable. The reply is not used.
 */
public class User {

    public static void createUser(Context context) {
        SharedData sharedData = SharedData.getInstance(context);

        // The map keys are the field names the callable receives; the values go in as the getters
        // return them.
        Map<String, Object> data = new HashMap<>();
        data.put("fcmToken", sharedData.getFcmToken());
        data.put("oneSignalId", sharedData.getOneSignalId());
        data.put("language", sharedData.getSavedLanguage());
        data.put("country", sharedData.getLocale());
        data.put("name", sharedData.getName());
        data.put("surname", sharedData.getSurname());
        data.put("email", sharedData.getEmail());
        data.put("gender", sharedData.getGender());
        data.put("birthday", sharedData.getUserBirthday());
        data.put("age", sharedData.getAge());
        data.put("relationship", sharedData.getRelationShip());
        data.put("workStatus", sharedData.getWorkStatus());
        data.put("appVersion", sharedData.getAppVersion());
        data.put("isVip", sharedData.getIsVip());

        // The returned Task is discarded, so neither a reply nor a failure reaches the caller.
        FirebaseFunctions.getInstance().getHttpsCallable("userProfileCloud").call(data);
    }
}
