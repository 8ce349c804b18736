/*
 * Holds the pickup and drop details of a transfer. Each side has its own time, place, two road
 * lines, postcode, town, province, country, zone, transport, vehicle and remark. fromJson reads
 * keys ending in ENG for the pickup side and DES for the drop side, and turns the two timestamps
 * into dd/MM/yyyy HH:mm text, or into "" when optString yields "null". listFromJson maps an array,
 * adding null for any element that isn't an object and returning an empty list for a null array.
 */
package com.unicom.wap.model;

import java.util.ArrayList;
import java.util.Calendar;

import com.unicom.wap.helpers.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class Transfer {

    public Transfer() {
    }

    /**
     * Apart from id, all 26 parameters are Strings. fromJson passes them in exactly this order,
     * pickup and drop first and then each side in turn, so two swapped arguments would still
     * compile and would put data in the wrong fields.
     */
    public Transfer(int id, String pickup, String drop, String pickupTime, String pickupPlace, String pickupRoad1, String pickupRoad2, String pickupPostcode, String pickupTown, String pickupProvince, String pickupCountry, String pickupZone, String pickupTransport, String pickupVehicle, String pickupRemark, String dropTime, String dropPlace, String dropRoad1, String dropRoad2, String dropPostcode, String dropTown, String dropProvince, String dropCountry, String dropZone, String dropTransport, String dropVehicle, String dropRemark) {
        this.id = id;
        this.pickup = pickup;
        this.drop = drop;

        this.pickupTime = pickupTime;
        this.pickupPlace = pickupPlace;
        this.pickupRoad1 = pickupRoad1;
        this.pickupRoad2 = pickupRoad2;
        this.pickupPostcode = pickupPostcode;
        this.pickupTown = pickupTown;
        this.pickupProvince = pickupProvince;
        this.pickupCountry = pickupCountry;
        this.pickupZone = pickupZone;
        this.pickupTransport = pickupTransport;
        this.pickupVehicle = pickupVehicle;
        this.pickupRemark = pickupRemark;

        this.dropTime = dropTime;
        this.dropPlace = dropPlace;
        this.dropRoad1 = dropRoad1;
        this.dropRoad2 = dropRoad2;
        this.dropPostcode = dropPostcode;
        this.dropTown = dropTown;
        this.dropProvince = dropProvince;
        this.dropCountry = dropCountry;
        this.dropZone = dropZone;
        this.dropTransport = dropTransport;
        this.dropVehicle = dropVehicle;
        this.dropRemark = dropRemark;
    }

    /**
     * Read from CODIGO; 0 when the key is missing.
     */
    public int id;

    /**
     * pickup and drop hold the ENGANCHE and DESENGANCHE texts as read, apart from the per-side
     * detail fields.
     */
    public String pickup;
    public String pickupTime;
    public String pickupPlace;
    public String pickupRoad1;
    public String pickupRoad2;
    public String pickupPostcode;
    public String pickupTown;
    public String pickupProvince;
    public String pickupCountry;
    public String pickupZone;
    public String pickupTransport;
    public String pickupVehicle;
    public String pickupRemark;

    public String drop;
    public String dropTime;
    public String dropPlace;
    public String dropRoad1;
    public String dropRoad2;
    public String dropPostcode;
    public String dropTown;
    public String dropProvince;
    public String dropCountry;
    public String dropZone;
    public String dropTransport;
    public String dropVehicle;
    public String dropRemark;

    public static Transfer fromJson(JSONObject obj) {
        if (obj != null) {
            // FECENG gives the pickup time and FECDES the drop time. Each has its T replaced by a
            // space to fit the parse pattern and is printed without seconds. A missing key gives
            // "", which still goes to parseDate, because only the text "null" is caught.
            String sD = obj.optString("FECENG");
            String eD = obj.optString("FECDES");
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

            // Each side's keys follow one pattern, LUG, DIR1, DIR2, CP, POB, PRO, PAI, ZON, TRA,
            // VEH and REM with the ENG or DES suffix, in the same order as the constructor's
            // parameters.
            return new Transfer(
                    obj.optInt("CODIGO"),
                    obj.optString("ENGANCHE"),
                    obj.optString("DESENGANCHE"),
                    sD,
                    obj.optString("LUGENG"),
                    obj.optString("DIR1ENG"),
                    obj.optString("DIR2ENG"),
                    obj.optString("CPENG"),
                    obj.optString("POBENG"),
                    obj.optString("PROENG"),
                    obj.optString("PAIENG"),
                    obj.optString("ZONENG"),
                    obj.optString("TRAENG"),
                    obj.optString("VEHENG"),
                    obj.optString("REMENG"),

                    eD,
                    obj.optString("LUGDES"),
                    obj.optString("DIR1DES"),
                    obj.optString("DIR2DES"),
                    obj.optString("CPDES"),
                    obj.optString("POBDES"),
                    obj.optString("PRODES"),
                    obj.optString("PAIDES"),
                    obj.optString("ZONDES"),
                    obj.optString("TRADES"),
                    obj.optString("VEHDES"),
                    obj.optString("REMDES")
            );
        }
        return null;
    }

    public static ArrayList listFromJson(JSONArray arr) {
        ArrayList ret = new ArrayList<Transfer>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                ret.add(Transfer.fromJson(arr.optJSONObject(i)));
            }
        }
        return ret;
    }
}
