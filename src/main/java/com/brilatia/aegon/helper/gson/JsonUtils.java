/*
 * Wraps Gson in static helpers that catch failures: parsers return null and serializers return an
 * empty string. Two lazily created Gson instances are cached and shared. The plain one serializes
 * every field, and the other reads and writes only fields marked @Expose, which fromJsonType, the
 * expose helpers and the map and list parsers use.
 */
package com.brilatia.aegon.helper.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public final class JsonUtils {

    public static Gson gson = null;

    public static Gson exposeGson = null;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static List<Integer> parseIntegerList(String data) {
        return JsonUtils.<List<Integer>>fromJsonType(data, new TypeToken<List<Integer>>() {
        }.getType());
    }

    /**
     * On a creation failure the cache stays null and null is returned. Each caller then throws on
     * the null and its own catch turns that into a null or empty result.
     */
    public static Gson getExposeGson() {
        try {
            if (exposeGson == null) {
                exposeGson = new GsonBuilder()//加入了Expose的注释
                        .excludeFieldsWithoutExposeAnnotation()//加入了Expose的注释
                        .create();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            exposeGson = null;
        }
        return exposeGson;
    }

    public static <T> T fromJsonSafely(Gson gson ,String data, Class<T> type) {
        try {
            // Catches Exception only, so an Error raised inside Gson still propagates; a null gson
            // argument also ends in null.
            return gson.fromJson(data, type);
        } catch (Exception ignore) {
            return null;
        }
    }

    public static Object fromJsonWithExpose(Class type, String data) {
        try {
            return JsonUtils.getExposeGson().fromJson(data, type);
        } catch (Throwable t) {
            return null;
        }
    }

    /** fromJsonWithExpose with the result typed; null on any failure. */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(Class<T> type, String data) {
        return (T) fromJsonWithExpose(type, data);
    }

    /** fromJsonSafely under the name its callers use. */
    public static <T> T fromJson(Gson gson, String data, Class<T> type) {
        return fromJsonSafely(gson, data, type);
    }

    /** toJsonSafely under the name its callers use. */
    public static String toJson(Gson gson, Object src) {
        return toJsonSafely(gson, src);
    }

    /**
     * Takes a full generic Type, so element types survive: "[1,2]" parsed with the List<Integer>
     * token gives Integers, not Doubles.
     */
    public static <T> T fromJsonType(String data, Type type) {
        try {
            return getExposeGson().fromJson(data, type);
        } catch (Throwable t) {
            return null;
        }
    }


    public static String toJsonSafely(Gson gson, Object src) {
        try {
            return gson.toJson(src);
        } catch (Exception ignore) {
            // Unlike the parsers, a failure here yields an empty string, not null.
            return "";
        }
    }

    public static String toJsonWithExpose(Object src) {
        try {
            return JsonUtils.getExposeGson().toJson(src);
        } catch (Exception e) {
            return "";
        }
    }


    public static HashMap<String, Integer> parseStringIntegerMap(String data) {
        try {
            // A JSON object such as {"a":1} maps each key to an Integer; malformed input comes
            // back as null.
            return fromJsonType(data, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
        } catch (Exception e) {
        }
        return null;
    }

    public static HashMap<String, Boolean> parseStringBooleanMap(String data) {
        try {
            return fromJsonType(data, new TypeToken<HashMap<String, Boolean>>() {
            }.getType());
        } catch (Exception e) {
        }
        return null;
    }

    public static HashMap<String, String> parseStringStringMap(String data) {
        try {
            return fromJsonType(data, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
        }
        return null;
    }

    public static List<String> parseStringList(String data) {
        // No try block is needed, because fromJsonType already catches every Throwable and returns
        // null.
        return fromJsonType(data, new TypeToken<List<String>>() {
        }.getType());
    }

}
