// Stand-in for Firebase Cloud Functions (not served here): call(data) POSTs the data's entries as
// form fields to <server>/callable/<name> off the main thread, decodes the reply's "result" as
// Firebase does (lists, maps, strings, Integer/Long/Double, booleans, null) and completes the Task
// on the main thread, or fails it.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return FirebaseApp.background(() -> {
            StringBuilder form = new StringBuilder();
            if (data != null) {
                // Unlike Firebase, which posts the data as JSON under "data" and accepts any
                // encodable value, this stub needs a Map, sends each entry's toString() as a
                // URL-encoded form field and drops entries whose value is null.
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                    if (entry.getValue() != null) {
                        form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey().toString(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                    }
                }
            }
            String reply = FirebaseApp.fetch("/callable/" + name, form.toString());
            return new HttpsCallableResult(decode(new JSONObject(reply).get("result")));
        });
    }

    private static Object decode(Object value) throws Exception {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(decode(array.get(i)));
            }
            return list;
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, decode(object.get(key)));
            }
            return map;
        } else if (value instanceof Integer || value instanceof Long) {
            long number = ((Number) value).longValue();
            return number == (int) number ? (Object) (int) number : (Object) number;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
