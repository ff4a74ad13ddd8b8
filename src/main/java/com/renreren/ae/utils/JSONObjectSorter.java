package com.renreren.ae.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectSorter {
    public static JSONObject sortJSONObject(JSONObject hashmap) throws JSONException {
        ArrayList<String> list = new ArrayList<String>();
        JSONObject jsonenv = new JSONObject();
        Iterator<String> i = hashmap.keys();
        while (i.hasNext()) {
            list.add(i.next());
        }
        Collections.sort(list);

        for (String strsign : list) {
            Object val = hashmap.get(strsign);
            jsonenv.put(strsign, val);
        }
        return jsonenv;
    }
}
