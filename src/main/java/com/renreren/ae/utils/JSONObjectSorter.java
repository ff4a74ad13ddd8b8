/*
 * Copies a JSONObject's top-level keys into a new JSONObject in ascending String order, e.g. "b",
 * "A", "a" become "A", "a", "b"; Android's JSONObject keeps insertion order, so the copy
 * serialises sorted, while nested objects stay as they were.
 */
package com.renreren.ae.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectSorter {
    public static JSONObject sortJSONObject(JSONObject json) throws JSONException {
        ArrayList<String> list = new ArrayList<String>();
        JSONObject sorted = new JSONObject();
        Iterator<String> i = json.keys();
        while (i.hasNext()) {
            list.add(i.next());
        }
        Collections.sort(list);

        for (String key : list) {
            Object val = json.get(key);
            sorted.put(key, val);
        }
        return sorted;
    }
}
