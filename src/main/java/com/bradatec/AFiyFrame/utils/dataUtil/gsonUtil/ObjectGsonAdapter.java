/*
 * Turns a JSON object into the requested GsonObject implementation by re-parsing its text with a
 * new default Gson; any JSON element that is not an object gives null.
 */
package com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.reflect.Type;

public class ObjectGsonAdapter implements JsonDeserializer<GsonObject> {
    @Override
    public GsonObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            MLog.e("registerTypeAdapter", "type=" + typeOfT);
            JsonObject la = json.getAsJsonObject();
            // A separate Gson keeps this call from re-entering the adapter for the same type,
            // which context.deserialize would do; as a result, the registered adapters are not
            // applied to this object's fields.
            GsonObject p = new Gson().fromJson(la.toString(), typeOfT);
            return p;
        }
        return null;
    }
}
