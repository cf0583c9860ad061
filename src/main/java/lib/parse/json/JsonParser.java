/*
 * Static helpers over one shared Gson instance. parseObject maps JSON onto a class. parseList
 * builds a List<T> type token so the elements come back as T, and it turns a null result into a
 * new empty list.
 */
package lib.parse.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON解析（Gson）。空串解析为null对象或空列表。
 */
public class JsonParser {
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
