/*
 * Builds an incident record from a JSON object with short keys and turns its two timestamps into
 * day/month/year hour:minute display text. listFromJson maps a whole array, adding null for any
 * element that isn't an object and returning an empty list for a null array.
 */
package com.unicom.wap.model;

import java.util.ArrayList;
import java.util.Calendar;

import com.unicom.wap.helpers.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class Incident {
    public Incident() {
    }

    public Incident(int id, String startDate, String endDate, String startLocation, String endLocation, int startKm, int endKm, String status, String tasksDone, String type, int tirCode, String reference) {
        this.id = id;

        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.startKm = startKm;
        this.endKm = endKm;
        this.status = status;
        this.tasksDone = tasksDone;
        this.type = type;
        this.tirCode = tirCode;
        this.reference = reference;

        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int id;
    public String startDate;
    public String endDate;
    public String startLocation;
    public String endLocation;

    public int startKm;
    public int endKm;
    public String status;
    public String tasksDone;
    public String type;
    public int tirCode;
    public String reference;

    public static Incident fromJson(JSONObject obj) {
        if (obj != null) {
            String sD = obj.optString("s");
            String eD = obj.optString("l");

            // A value shaped yyyy-MM-ddTHH:mm:ss has its T replaced by a space to match the parse
            // pattern, and comes out as dd/MM/yyyy HH:mm with the seconds dropped.
            Calendar startDate = AppHelper.parseDate(sD.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
            String frontStartDate = AppHelper.formatDate(startDate, "dd/MM/yyyy HH:mm");

            // The startDate variable is reused for the end date; only the two formatted strings
            // reach the constructor.
            startDate = AppHelper.parseDate(eD.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
            String frontEndDate = AppHelper.formatDate(startDate, "dd/MM/yyyy HH:mm");

            // Keys map in constructor order: c is id, ls and ll the locations, ki and kf the
            // kilometre marks, e the status, t the tasks done, ti the type, ct the tirCode and r
            // the reference. Missing int keys give 0 and missing string keys give "".
            return new Incident(
                    obj.optInt("c"),
                    frontStartDate,
                    frontEndDate,
                    obj.optString("ls"),
                    obj.optString("ll"),
                    obj.optInt("ki"),
                    obj.optInt("kf"),
                    obj.optString("e"),
                    obj.optString("t"),
                    obj.optString("ti"),
                    obj.optInt("ct"),
                    obj.optString("r")
            );
        }
        return null;
    }

    public static ArrayList listFromJson(JSONArray arr) {
        ArrayList ret = new ArrayList<Incident>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                ret.add(Incident.fromJson(arr.optJSONObject(i)));
            }
        }
        return ret;
    }
}
