/*
 * Holds one stop of a service, read from two JSON shapes. fromJson reads the short-key list form
 * and fills times, place, position and origin; fromUpperCaseJson reads the upper-case detail form
 * and fills address, contact and two goods entries instead. Both turn three timestamps into
 * dd/MM/yyyy HH:mm text, or into "" when optString yields "null". Fields a form doesn't read keep
 * their defaults of null, 0 or 0.0. listFromJson maps an array of the short-key form, adding null
 * for any element that isn't an object.
 */
package com.unicom.wap.model;

import java.util.ArrayList;
import java.util.Calendar;

import com.unicom.wap.helpers.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class Journey {

    /**
     * Used by fromJson; address, contact, documents and both goods entries stay null or 0.
     */
    public Journey(int id, int serviceId, String type, String departureTime, String arrivalTime, String realTime, String placeName, String finished,double latitude, double longitude,String origin) {
        this.id = id;
        this.serviceId = serviceId;
        this.type = type;
        this.placeName = placeName;
        this.finished = finished;
        this.departureTime = departureTime;
        this.arrivalTime = arrivalTime;
        this.realTime = realTime;

        this.latitude = latitude;
        this.longitude = longitude;
        this.origin = origin;
    }

    /**
     * Used by the upper-case form. serviceId stays 0, and latitude and longitude stay 0.0.
     */
    public Journey(int id, String type, String departureTime, String arrivalTime, String realTime, String placeName, String finished, String address, String postalCode, String city, String province, String country, String contact, String reference, String firstName, int firstWeight, String firstPackaging, int firstPackages, int firstVolume, String secondName, int secondWeight, String secondPackaging, int secondPackages, int secondVolume, String documents,String origin) {
        this.id = id;
        this.type = type;
        this.placeName = placeName;
        this.finished = finished;
        this.address = address;
        this.postalCode = postalCode;
        this.city = city;
        this.province = province;
        this.country = country;
        this.contact = contact;
        this.reference = reference;
        this.firstName = firstName;
        this.firstWeight = firstWeight;
        this.firstPackaging = firstPackaging;
        this.firstPackages = firstPackages;
        this.firstVolume = firstVolume;
        this.secondName = secondName;
        this.secondWeight = secondWeight;
        this.secondPackaging = secondPackaging;
        this.secondPackages = secondPackages;
        this.secondVolume = secondVolume;
        this.documents = documents;
        this.origin = origin;

        this.departureTime = departureTime;
        this.arrivalTime = arrivalTime;
        this.realTime = realTime;
    }

    public Journey() {
    }

    public int id;
    public int serviceId;
    public String type;
    /**
     * The times are kept as display text, not as Calendar values; an empty string means the JSON
     * value was null.
     */
    public String departureTime;
    public String arrivalTime;
    public String realTime;
    public String placeName;
    public String finished;

    public String address;
    public String postalCode;
    public String city;
    public String province;
    public String country;
    public String contact;
    public String reference;

    /**
     * First goods entry, filled from NM1, PE1, NE1, NUE1 and V1 in the upper-case form.
     */
    public String firstName;
    public int firstWeight;
    public String firstPackaging;
    public int firstPackages;
    public int firstVolume;

    /**
     * Second goods entry, filled from the same keys ending in 2.
     */
    public String secondName;
    public int secondWeight;
    public String secondPackaging;
    public int secondPackages;
    public int secondVolume;

    public String documents;

    /**
     * Filled from la and lo through optDouble, which gives NaN when the key is missing or not
     * numeric.
     */
    public double latitude;
    public double longitude;
    public String origin;

    /**
     * fi, ff and fr hold the departure, arrival and real times. Only the exact text "null" is
     * turned into "". Any other value, including the "" that a missing key gives, has its T
     * replaced by a space and goes through parseDate and formatDate, which drops the seconds.
     */
    public static Journey fromJson(JSONObject obj) {
        if (obj != null) {
            String sD = obj.optString("fi");
            String eD = obj.optString("ff");
            String rD = obj.optString("fr");
            if (sD.equals("null")) {
                sD = "";
            }
            else {
                Calendar startDate = AppHelper.parseDate(sD.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
                sD = AppHelper.formatDate(startDate, "dd/MM/yyyy HH:mm");
            }
            if (eD.equals("null")) {
                eD = "";
            }
            else {
                Calendar startDate = AppHelper.parseDate(eD.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
                eD = AppHelper.formatDate(startDate, "dd/MM/yyyy HH:mm");
            }
            if (rD.equals("null")) {
                rD = "";
            }
            else {
                Calendar startDate = AppHelper.parseDate(rD.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
                rD = AppHelper.formatDate(startDate, "dd/MM/yyyy HH:mm");
            }


            // Keys map in constructor order: c is id, cs serviceId, t type, l placeName, f
            // finished, la and lo the position, and o origin.
            return new Journey(
                    obj.optInt("c"),
                    obj.optInt("cs"),
                    obj.optString("t"),
                    sD,
                    eD,
                    rD,
                    obj.optString("l"),
                    obj.optString("f"),
                    obj.optDouble("la"),
                    obj.optDouble("lo"),
                    obj.optString("o")
            );
        }
        return null;
    }

    public static ArrayList listFromJson(JSONArray arr) {
        ArrayList ret = new ArrayList<Journey>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                ret.add(Journey.fromJson(arr.optJSONObject(i)));
            }
        }
        return ret;
    }

    /**
     * Upper-case detail form. Dates are handled as in fromJson; id is always 0, and finished and
     * origin are always empty.
     */
    public static Journey fromUpperCaseJson(JSONObject obj) {
        if (obj != null) {
            String sD = obj.optString("FI");
            String eD = obj.optString("FF");
            String rD = obj.optString("FR");
            if (sD.equals("null")) {
                sD = "";
            }
            else {
                Calendar startDate = AppHelper.parseDate(sD.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
                sD = AppHelper.formatDate(startDate, "dd/MM/yyyy HH:mm");
            }
            if (eD.equals("null")) {
                eD = "";
            }
            else {
                Calendar startDate = AppHelper.parseDate(eD.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
                eD = AppHelper.formatDate(startDate, "dd/MM/yyyy HH:mm");
            }
            if (rD.equals("null")) {
                rD = "";
            }
            else {
                Calendar startDate = AppHelper.parseDate(rD.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
                rD = AppHelper.formatDate(startDate, "dd/MM/yyyy HH:mm");
            }

            // address joins d1 and d2 with a space, so when both are missing it is a single
            // space.
            return new Journey(
                    0,
                    obj.optString("T"),
                    sD,
                    eD,
                    rD,
                    obj.optString("nlug"),
                    "",
                    obj.optString("d1") + " " + obj.optString("d2"),
                    obj.optString("cp"),
                    obj.optString("po"),
                    obj.optString("pr"),
                    obj.optString("pa"),
                    obj.optString("C"),
                    obj.optString("R"),
                    obj.optString("NM1"),
                    obj.optInt("PE1"),
                    obj.optString("NE1"),
                    obj.optInt("NUE1"),
                    obj.optInt("V1"),
                    obj.optString("NM2"),
                    obj.optInt("PE2"),
                    obj.optString("NE2"),
                    obj.optInt("NUE2"),
                    obj.optInt("V2"),
                    obj.optString("D"),""
            );
        }
        return null;
    }
}
