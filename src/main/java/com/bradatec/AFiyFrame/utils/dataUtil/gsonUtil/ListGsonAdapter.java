/*
 * Deserializes any List target by converting each element of a JSON array with the list's first
 * type argument through the Gson context, so element types get their own registered adapters. A
 * JSON value that is not an array gives an immutable empty list rather than an error.
 */
package com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListGsonAdapter implements JsonDeserializer<List<?>> {
    @Override
    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonArray()) {
            JsonArray jsonArray = json.getAsJsonArray();
            // typeOfT must be parameterized: List<Foo> gives itemType Foo, while a raw List target
            // fails this cast with a ClassCastException.
            Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            MLog.e("aaaaa", "typeOfT=" + typeOfT.toString() + "@itemType=" + itemType);
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement jsonElement = jsonArray.get(i);
                Object obj = context.deserialize(jsonElement, itemType);
                list.add(obj);
            }
            return list;
        } else {
            // The returned empty list is immutable, so add or remove on it throws.
            return Collections.emptyList();
        }
    }
}
