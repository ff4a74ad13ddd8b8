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
        Iterator i = hashmap.keys();
        while (i.hasNext()) {
            String json_key = (String) i.next();
            list.add(json_key);
        }
        Collections.sort(list);

        for (String strsign : list) {
            Object val = hashmap.get(strsign);
            jsonenv.put(strsign, val);
        }
        return jsonenv;
    }
}
