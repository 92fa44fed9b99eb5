// Stand-in for the OkGo HTTP library (com.lzy.okgo.model.HttpHeaders).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Header names and values, in the order they were put. */
public class HttpHeaders {

    public final Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void clear() {
        values.clear();
    }
}
