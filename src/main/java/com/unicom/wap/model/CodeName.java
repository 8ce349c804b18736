/*
 * Holds a numeric code and a name read from the CODIGO and NOMBRE keys, which give 0 and "" when
 * missing. listFromJson adds null for any array element that isn't an object, and returns an empty
 * list for a null array.
 */
package com.unicom.wap.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CodeName {

    public CodeName(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int code;
    public String name;

    public static CodeName fromJson(JSONObject obj) {
        if (obj != null) {
            return new CodeName(
                    obj.optInt("CODIGO"),
                    obj.optString("NOMBRE")
            );
        }
        return null;
    }

    public static ArrayList listFromJson(JSONArray arr) {
        ArrayList ret = new ArrayList<CodeName>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                ret.add(CodeName.fromJson(arr.optJSONObject(i)));
            }
        }
        return ret;
    }
}
