/*
 * Checks how the model classes read server JSON: the short keys of service and task lists, the
 * upper-case keys of a task detail, and the ENG and DES key pairs of a transfer. ISO dates come
 * back as dd/MM/yyyy HH:mm text and a JSON null date as an empty string. A null reference, in
 * contrast, becomes the text null.
 */
package com.unicom.wap.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric so the Android org.json classes behave as they do on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    @Test
    public void servicesAndTasksTakeTheirKeysAndStoredDateForms() throws Exception {
        // org.json's parser accepts the unquoted keys and single-quoted strings used here.
        JSONObject service = new JSONObject("{c:12,s:'2024-03-05T18:00:00',l:'2024-03-06T07:05:00',ls:'Madrid',"
                + "ll:'Barcelona',ki:182340,kf:182900,e:'F',t:'S',ti:'T',ct:4533,r:null}");
        // The same object twice gives two entries, so listFromJson keeps duplicates. Dates lose
        // their seconds, e.g. s 2024-03-05T18:00:00 becomes 05/03/2024 18:00.
        ArrayList<Incident> services = Incident.listFromJson(new JSONArray().put(service).put(service));
        assertEquals(2, services.size());
        Incident s = services.get(1);
        // A JSON null reference becomes the text "null", which the services list reads as none.
        assertEquals(List.of(12, "05/03/2024 18:00", "06/03/2024 07:05", "Madrid", "Barcelona", 182340, 182900, "F", "S", "T", 4533, "null"),
                List.of(s.id, s.startDate, s.endDate, s.startLocation, s.endLocation, s.startKm, s.endKm, s.status, s.tasksDone, s.type, s.tirCode, s.reference));
        // longer texts are kept whole
        s = Incident.fromJson(service.put("e", "IN").put("t", "SN").put("ti", "TR"));
        assertEquals(List.of("IN", "SN", "TR"), List.of(s.status, s.tasksDone, s.type));

        JSONObject task = new JSONObject("{c:104,cs:12,t:'C',fi:'2024-03-05T21:00:00',ff:'2024-03-05T22:30:00',fr:null,"
                + "l:'Henares',f:'N',la:40.6158,lo:-3.1994,o:'P'}");
        // A null fr gives an empty realTime, unlike the service's null r, which became the text
        // null.
        Journey t = (Journey) Journey.listFromJson(new JSONArray().put(task)).get(0);
        assertEquals(List.of(104, 12, "C", "05/03/2024 21:00", "05/03/2024 22:30", "", "Henares", "N", 40.6158, -3.1994, "P"),
                List.of(t.id, t.serviceId, t.type, t.departureTime, t.arrivalTime, t.realTime, t.placeName, t.finished, t.latitude, t.longitude, t.origin));

        JSONObject detail = new JSONObject("{T:'D',FI:'2024-03-05T09:00:00',FF:null,FR:'2024-03-05T10:45:00',nlug:'Zona Franca',"
                + "d1:'Calle 60, 19',d2:'Sector A',cp:'08040',po:'Barcelona',pr:'Barcelona',pa:'España',C:'Jordi',R:'EXP-5560',"
                + "NM1:'Electro',PE1:6400,NE1:'Caja',NUE1:160,V1:40,NM2:'Oficina',PE2:1800,NE2:'Palet',NUE2:6,V2:9,D:'CMR'}");
        // fromUpperCaseJson joins d1 and d2 with one space into address and turns the null FF into
        // an empty arrival time.
        Journey d = Journey.fromUpperCaseJson(detail);
        assertEquals(List.of("D", "05/03/2024 09:00", "", "05/03/2024 10:45", "Zona Franca", "Calle 60, 19 Sector A", "08040",
                "Barcelona", "Barcelona", "España", "Jordi", "EXP-5560", "CMR"),
                List.of(d.type, d.departureTime, d.arrivalTime, d.realTime, d.placeName, d.address, d.postalCode,
                        d.city, d.province, d.country, d.contact, d.reference, d.documents));
        // The numbered keys fill the goods fields: NM1 to V1 the first set and NM2 to V2 the
        // second.
        assertEquals(List.of("Electro", 6400, "Caja", 160, 40, "Oficina", 1800, "Palet", 6, 9),
                List.of(d.firstName, d.firstWeight, d.firstPackaging, d.firstPackages, d.firstVolume,
                        d.secondName, d.secondWeight, d.secondPackaging, d.secondPackages, d.secondVolume));
    }

    @Test
    public void transfersTakeEachPickupAndDropKey() throws Exception {
        // Each pair is a Transfer field suffix and its JSON key stem. Adding ENG gives the pickup
        // key and DES the drop key, e.g. LUGENG fills pickupPlace and LUGDES fills dropPlace.
        String[][] parts = { { "Place", "LUG" }, { "Road1", "DIR1" }, { "Road2", "DIR2" }, { "Postcode", "CP" },
                { "Town", "POB" }, { "Province", "PRO" }, { "Country", "PAI" }, { "Zone", "ZON" },
                { "Transport", "TRA" }, { "Vehicle", "VEH" }, { "Remark", "REM" } };
        JSONObject json = new JSONObject("{CODIGO:13,ENGANCHE:'S',DESENGANCHE:'N',FECENG:'2024-03-04T07:00:00',FECDES:null}");
        for (String[] p : parts) {
            json.put(p[1] + "ENG", "pickup" + p[0]);
            json.put(p[1] + "DES", "drop" + p[0]);
        }
        Transfer t = (Transfer) Transfer.listFromJson(new JSONArray().put(json)).get(0);
        assertEquals(List.of(13, "S", "N", "04/03/2024 07:00", ""), List.of(t.id, t.pickup, t.drop, t.pickupTime, t.dropTime));
        // Reads the public fields by reflection, so a field missing under the expected name fails
        // with NoSuchFieldException.
        for (String[] p : parts)
            for (String side : new String[] { "pickup", "drop" })
                assertEquals(side + p[0], Transfer.class.getField(side + p[0]).get(t));
    }
}
