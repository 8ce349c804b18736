/*
 * Robolectric tests of DatabaseHelper on the app's real database file: upgrading version 1 and 2
 * schemas to 3 without losing rows, each model field surviving a write and read in its own column,
 * and the sync log that keeps one minute-precision time per table name.
 */
package com.unicom.wap.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Foto;
import com.unicom.wap.model.Incident;
import com.unicom.wap.model.Journey;
import com.unicom.wap.model.Station;
import com.unicom.wap.model.Transfer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void version1And2DatabasesUpgradeTo3KeepingTheirRows() {
        for (int version = 1; version <= 2; version++) {
            // Deleting the file first makes each loop start from a freshly created current schema.
            ctx.deleteDatabase("WapDataBase.db");
            // Take the current schema back to what onUpgrade implies for that version.
            DatabaseHelper old = new DatabaseHelper(ctx);
            SQLiteDatabase db = old.getWritableDatabase();
            // SERVICIOS is recreated with only the ten older columns, without the TIR code and
            // reference that the upgrade has to add.
            db.execSQL("DROP TABLE SERVICIOS");
            db.execSQL("CREATE TABLE SERVICIOS(ID INTEGER PRIMARY KEY, FECHAINICIO VARCHAR(16), FECHAFIN VARCHAR(16), "
                    + "LUGARINICIO VARCHAR(75), LUGARFIN VARCHAR(75), KMINICIO INTEGER, KMFIN INTEGER, "
                    + "ESTADO VARCHAR(1), TAREAS VARCHAR(1), TIPO VARCHAR(1))");
            // Version 1 had no TRANSBORDOS table, so the upgrade has to create it; the
            // insertTransfer below checks that.
            if (version == 1)
                db.execSQL("DROP TABLE TRANSBORDOS");
            db.execSQL("INSERT INTO SERVICIOS VALUES(7, '01/02/2024 08:00', '', 'Huesca', 'Teruel', 100, 0, 'I', 'N', 'C')");
            // setVersion marks the file as that old version, so the next helper's open runs
            // onUpgrade from it.
            db.setVersion(version);
            // Closing lets the new helper open the file again and see the version.
            old.close();

            DatabaseHelper helper = new DatabaseHelper(ctx);
            Incident kept = helper.getService(7);
            assertEquals(version + ": upgraded row", "Huesca", kept.startLocation);
            assertEquals("01/02/2024 08:00", kept.startDate);
            assertEquals(100, kept.startKm);
            assertEquals("I", kept.status);
            // The added TIR column reads 0 for the old row.
            assertEquals(0, kept.tirCode);
            // "null" is the services list's mark for no reference (as the server's JSON null gives).
            assertEquals("null", kept.reference);
            assertEquals(3, helper.getReadableDatabase().getVersion());

            // After the upgrade the new columns take values, showing they exist.
            helper.insertService(new Incident(8, "", "", "A", "B", 0, 0, "", "N", "T", 4521, "PED-1"));
            assertEquals("PED-1", helper.getService(8).reference);
            assertEquals(4521, helper.getService(8).tirCode);
            Transfer transfer = new Transfer();
            transfer.id = 8;
            transfer.pickupPlace = "Dos Hermanas";
            helper.insertTransfer(transfer);
            assertEquals(version + ": TRANSBORDOS", "Dos Hermanas", helper.getTransfer(8).pickupPlace);
            helper.close();
        }
    }

    @Test
    public void everyFieldReadsBackFromItsOwnColumn() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(ctx);
        // Every value differs from the others of its type, so a swapped pair of columns fails the
        // list comparison.
        helper.insertService(new Incident(11, "01/03/2024 08:00", "02/03/2024 18:30", "Zaragoza", "Valencia",
                1000, 1300, "F", "S", "T", 4521, "PED-24"));
        Incident s = helper.getService(11);
        assertEquals(List.of(11, "01/03/2024 08:00", "02/03/2024 18:30", "Zaragoza", "Valencia", 1000, 1300, "F", "S", "T", 4521, "PED-24"),
                List.of(s.id, s.startDate, s.endDate, s.startLocation, s.endLocation, s.startKm, s.endKm, s.status, s.tasksDone, s.type, s.tirCode, s.reference));

        helper.insertTask(new Journey(101, 11, "C", "01/03/2024 08:00", "01/03/2024 09:00", "01/03/2024 08:40",
                "Plaza", "S", 41.5, -0.75, "P"));
        // A task of service 12 must not appear in service 11's list.
        helper.insertTask(new Journey(102, 12, "D", "", "", "", "Other", "N", 0, 0, "V"));
        ArrayList<Journey> tasks = helper.getTasksByService(11);
        assertEquals(1, tasks.size());
        Journey t = tasks.get(0);
        assertEquals(List.of(101, 11, "C", "01/03/2024 08:00", "01/03/2024 09:00", "01/03/2024 08:40", "Plaza", "S", 41.5, -0.75, "P"),
                List.of(t.id, t.serviceId, t.type, t.departureTime, t.arrivalTime, t.realTime, t.placeName, t.finished, t.latitude, t.longitude, t.origin));

        helper.insertIncident(new Station(5, 101, "Sobre 3", "Peaje", "01/03/2024", "10:15", 12.5, "Autopista"));
        Station i = helper.getIncident(5);
        assertEquals(List.of(5, 101, "Sobre 3", "Peaje", "01/03/2024", "10:15", 12.5, "Autopista"),
                List.of(i.id, i.taskId, i.subject, i.concept, i.date, i.time, i.amount, i.note));

        // Each text field of the transfer carries its own name, so a shifted column shows up.
        Transfer transfer = new Transfer();
        transfer.id = 13;
        // getFields covers the public fields, so fields added to Transfer are checked without
        // editing the test.
        for (Field f : Transfer.class.getFields())
            if (f.getType() == String.class)
                f.set(transfer, f.getName());
        helper.insertTransfer(transfer);
        Transfer back = helper.getTransfer(13);
        for (Field f : Transfer.class.getFields())
            assertEquals(f.getName(), f.get(transfer), f.get(back));
        // A missing ID returns null rather than throwing.
        assertNull(helper.getTransfer(14));

        // On the empty table the first image gets ID 1, then the next one up.
        assertEquals(1, helper.insertImage(new Foto(0, -1, "a.jpg", "PC", 2, "TAR101", "Documento WAP")));
        // remoteId is kept as given, whether -1 or 900.
        assertEquals(2, helper.insertImage(new Foto(0, 900, "b.jpg", "VI", 12, "TAR102", "Ticket")));
        // The prefix query with the full section name still matches that section.
        Foto byPrefix = helper.getImagesBySectionPrefix("TAR101").get(0);
        assertEquals(List.of(1, -1, "a.jpg", "PC", 2, "TAR101", "Documento WAP"), List.of(byPrefix.id, byPrefix.remoteId,
                byPrefix.fileName, byPrefix.fileType, byPrefix.typeCode, byPrefix.section, byPrefix.description));
        List<Foto> exact = helper.getImagesBySection("TAR102");
        assertEquals(1, exact.size());
        Foto b = exact.get(0);
        assertEquals(List.of(2, 900, "b.jpg", "VI", 12, "Ticket"),
                List.of(b.id, b.remoteId, b.fileName, b.fileType, b.typeCode, b.description));
    }

    @Test
    public void syncDatesAreStoredAsMinutesAndUpdatedInPlace() {
        DatabaseHelper helper = new DatabaseHelper(ctx);
        // Before any logSync there is no row at all.
        assertEquals(-1, helper.getSyncId("SERVICIOS"));
        assertEquals("01/01/2000 00:01", helper.getLastSync("SERVICIOS"));

        // logSync inserts the first row, which gets ID 1.
        helper.logSync("SERVICIOS");
        int id = helper.getSyncId("SERVICIOS");
        assertEquals(1, id);
        assertRecent(helper.getLastSync("SERVICIOS"));
        assertEquals("01/01/2000 00:01", helper.getLastSync("TAREAS"));

        SQLiteDatabase db = helper.getWritableDatabase();
        // Sets the stored time back directly, so updateSyncDate can be seen moving it forward.
        db.execSQL("UPDATE SINCRONIZACION SET FECHA = '05/06/2023 10:20'");
        assertEquals("05/06/2023 10:20", helper.getLastSync("SERVICIOS"));
        helper.updateSyncDate(id);
        assertRecent(helper.getLastSync("SERVICIOS"));
        // updateSyncDate changes the time in the same row instead of adding one.
        assertEquals(id, helper.getSyncId("SERVICIOS"));
    }

    private static void assertRecent(String date) {
        // dd/MM/yyyy HH:mm with no seconds, as the table keeps minutes.
        assertTrue(date, date.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        long at = AppHelper.parseDate(date, "dd/MM/yyyy HH:mm").getTimeInMillis();
        long now = Calendar.getInstance().getTimeInMillis();
        // Up to 120 000 ms back: the stored time drops the seconds, so it can lag by just under a
        // minute, for example 59 s when logged at the 59th second.
        assertTrue(date, at <= now && now - at < 120_000);
    }
}
