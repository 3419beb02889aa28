/*
 * Replacement for the maker's Gson helper (com.android.xutils.http) in stubs/: the member this app
 * calls, written from its caller.
 */
package com.android.xutils.http;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
