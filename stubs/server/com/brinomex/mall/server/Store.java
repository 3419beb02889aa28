/*
 * Part of the mall-server stand-in: the in-memory store. Each table is a list of JSON records with
 * the field names of the app's beans, seeded from data/<table>.json on the class path (stubs/server/data)
 * the first time it is used after a reset.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    public synchronized void reset() {
        tables.clear();
    }

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            InputStream in = Store.class.getClassLoader().getResourceAsStream("data/" + name + ".json");
            if (in != null) {
                JsonArray seed = MallServer.parse(read(in)).getAsJsonArray();
                for (JsonElement e : seed) rows.add(e.getAsJsonObject());
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** The record of that id, or null. */
    public JsonObject find(String table, long id) {
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsLong() == id) return row;
        }
        return null;
    }

    /** Records whose field equals the value (compared as text). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull()
                    && row.get(field).getAsString().equals(String.valueOf(value))) out.add(row);
        }
        return out;
    }

    /** Adds the record with the next free id, which it returns. */
    public synchronized long insert(String table, JsonObject row) {
        long id = 0;
        for (JsonObject r : table(table)) if (r.has("id")) id = Math.max(id, r.get("id").getAsLong());
        row.addProperty("id", ++id);
        table(table).add(row);
        return id;
    }

    private static String read(InputStream in) {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = reader.read(buf)) > 0; ) sb.append(buf, 0, n);
            return sb.toString();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
