// Stand-in for the host library's JSON serializer, over fastjson (binds by accessors).
package com.netease.pluginbasiclib.common.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

public class JsonSerializer {
    private static final JsonSerializer instance = new JsonSerializer();

    public static JsonSerializer getInstance() {
        return instance;
    }

    public String serialize(Object object) {
        return JSON.toJSONString(object);
    }

    public <T> T deserialize(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    /** A generic type, e.g. (json, ArrayList.class, Object.class); whole numbers come back as Integer/Long. */
    public <T> T deserialize(String json, Class<T> rawType, Class<?>... typeArgs) {
        return JSON.parseObject(json, new ParameterizedTypeImpl(typeArgs, null, rawType));
    }
}
