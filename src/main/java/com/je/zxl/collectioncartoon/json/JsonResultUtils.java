/*
 * Static factories for JsonResultHelper. A null string becomes "{}", and a null JSONObject is
 * passed on to the constructor, which replaces it with an empty object.
 */
package com.je.zxl.collectioncartoon.json;

import com.alibaba.fastjson.JSONObject;

public class JsonResultUtils {


    public final static JsonResultHelper helper(String json) {


        if (json == null) {
            return new JsonResultHelper("{}");
        }
        return new JsonResultHelper(json);


    }

    public final static JsonResultHelper helper(JSONObject json) {


        if (json == null) {
            new JsonResultHelper("");
        }
        return new JsonResultHelper(json);


    }
}
