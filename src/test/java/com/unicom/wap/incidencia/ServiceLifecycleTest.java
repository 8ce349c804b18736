/*
 * Exercises the service lifecycle on the service list, covering the start dialog with its reset,
 * the end dialog's checks, the statistics screen, processing a finished service, and the list
 * after a sync. Each test starts the main activity through the overridden startMain, which saves
 * it in the activity field so that the instance helpers can reach the list fragment and the dialog
 * tagged DIALOG. Clicks go through click(), which idles the main looper so that posted work has
 * run before the assertions. Results are checked in three places: the fake server's service
 * records, the local DatabaseHelper, and the text of freshly built list rows.
 */
package com.unicom.wap.incidencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.WapTestBase;
import com.unicom.wap.database.DatabaseHelper;
import com.unicom.wap.model.Foto;
import com.unicom.wap.model.Incident;
import com.unicom.wap.model.Station;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;

public class ServiceLifecycleTest extends WapTestBase {

    /**
     * The start and the end share this dialog tag, and its title tells the two apart.
     */
    static final String DIALOG = "ServiciosDatosInicioFin";
    /**
     * Null until startMain runs, so every test must call startMain before any instance helper.
     */
    ActividadPrincipal activity;

    /**
     * Service 11 has not been started in the fixture, so the end button is hidden and the reset
     * option is absent from the dialog.
     */
    @Test
    public void startsAServiceWithPickedDateTimeAndKmThenResetsIt() throws Exception {
        ActividadPrincipal a = startMain();
        DatabaseHelper db = a.getMainController();
        select(11);
        assertEquals(View.GONE, a.findViewById(R.id.llFin).getVisibility());
        click(a.findViewById(R.id.llBotonInicio));
        View d = dialog().getDialog().findViewById(android.R.id.content);
        assertEquals(View.GONE, d.findViewById(R.id.noiniciar).getVisibility());

        click(d.findViewById(R.id.aceptar));
        // With no date, time or km entered, the accept button shows an error and sends nothing.
        assertEquals("Faltan campos por rellenar", text(a, "DialogoError", R.id.mensaje));
        assertNull(server.lastRequest("actualizarservicio"));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(d, day);
        click(d.findViewById(R.id.selhora));
        pickTime(a, 20, 5);
        assertEquals("20:05", ((TextView) d.findViewById(R.id.selhora)).getText().toString());
        // more km than a whole number holds are refused like missing ones
        ((EditText) d.findViewById(R.id.kilometros)).setText("99999999999");
        // 99999999999 exceeds Integer.MAX_VALUE (2147483647), so the value is refused exactly as
        // if it were missing.
        click(d.findViewById(R.id.aceptar));
        assertNull(server.lastRequest("actualizarservicio"));
        ((EditText) d.findViewById(R.id.kilometros)).setText("1000");
        click(d.findViewById(R.id.aceptar));
        await(() -> a.getSupportFragmentManager().findFragmentByTag(DIALOG) == null);

        // The server receives the start as ESTADO "I" with an ISO date-time, while the local row
        // keeps dd/MM/yyyy HH:mm.
        JSONObject s = server.service(11);
        assertEquals("I", s.getString("ESTADO"));
        assertEquals(1000, s.getInt("KMINICIO"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + "T20:05:00", s.getString("FECHAINICIO"));
        Incident local = db.getService(11);
        assertEquals("I", local.status);
        assertEquals(1000, local.startKm);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()) + " 20:05", local.startDate);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llFin).getVisibility());
        // The row shows only the start km while no end is stored.
        assertEquals("Inicio: 1000 Kms.", rowText(11, R.id.kilometros));

        // Reopened, the dialog shows the stored start and offers the reset.
        click(a.findViewById(R.id.llBotonInicio));
        // The dialog is looked up again because the earlier one was dismissed after the save.
        d = dialog().getDialog().findViewById(android.R.id.content);
        assertEquals("20:05", ((TextView) d.findViewById(R.id.selhora)).getText().toString());
        assertEquals("1000", ((EditText) d.findViewById(R.id.kilometros)).getText().toString());
        // The reset option clears the state to "" and the km to 0 on both the server and the local
        // copy, which hides the end button again.
        click(d.findViewById(R.id.noiniciar));
        await(() -> a.getSupportFragmentManager().findFragmentByTag(DIALOG) == null);
        assertEquals("", server.service(11).getString("ESTADO"));
        assertEquals(0, server.service(11).getInt("KMINICIO"));
        assertEquals("", db.getService(11).status);
        assertEquals(0, db.getService(11).startKm);
        assertEquals(View.GONE, a.findViewById(R.id.llFin).getVisibility());
    }

    /**
     * Service 12 is already started at 182340 km and still has open tasks, so the end needs a
     * confirmation first.
     */
    @Test
    public void endingNeedsMoreKmThanTheStartAndAnArrivalAfterIt() throws Exception {
        ActividadPrincipal a = startMain();
        select(12);
        assertEquals(View.GONE, a.findViewById(R.id.llProcesar).getVisibility());
        click(a.findViewById(R.id.llBotonFin));
        // Tasks 104 and 105 are open: the end is confirmed first.
        click(dialog(a, "DialogoConfirmacion").getDialog().findViewById(R.id.aceptar));
        View d = dialog().getDialog().findViewById(android.R.id.content);
        assertEquals("Fin del servicio", ((TextView) d.findViewById(R.id.titulo)).getText().toString());

        ((EditText) d.findViewById(R.id.kilometros)).setText("182340");
        click(d.findViewById(R.id.aceptar));
        // An end km of 182340 equals the start, so a message states the minimum and nothing is
        // sent.
        assertTrue(text(a, "DialogoMensaje", R.id.mensaje).endsWith("que son 182340 kms."));
        assertNull(server.lastRequest("actualizarservicio"));

        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -2);
        // Moving the arrival date two days back makes the arrival earlier than the departure, so a
        // valid km alone is not enough.
        pickDate(d, before);
        ((EditText) d.findViewById(R.id.kilometros)).setText("182500");
        click(d.findViewById(R.id.aceptar));
        await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogoError") != null);
        assertEquals("La llegada no puede ser anterior a la salida", text(a, "DialogoError", R.id.mensaje));
        assertEquals("I", a.getMainController().getService(12).status);
        // After the refusal the end dialog stays open, and the service remains in state "I".
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(DIALOG) != null);
        // Cancelled, the refused end must not reach the list nor a later save of the start.
        click(d.findViewById(R.id.cancelar));
        click(a.findViewById(R.id.llBotonInicio));
        click(dialog().getDialog().findViewById(R.id.aceptar));
        await(() -> a.getSupportFragmentManager().findFragmentByTag(DIALOG) == null);
        // Saving the start after a cancelled end must leave endKm at 0, so the refused values were
        // not kept.
        assertEquals(0, a.getMainController().getService(12).endKm);
        assertEquals("Inicio: 182340 Kms.", rowText(12, R.id.kilometros));

        click(a.findViewById(R.id.llBotonFin));
        click(dialog(a, "DialogoConfirmacion").getDialog().findViewById(R.id.aceptar));
        d = dialog().getDialog().findViewById(android.R.id.content);
        ((EditText) d.findViewById(R.id.kilometros)).setText("182500");
        // With today's date and 182500 km, which is above the start, the end succeeds.
        click(d.findViewById(R.id.aceptar));
        await(() -> a.getSupportFragmentManager().findFragmentByTag(DIALOG) == null);
        assertEquals("F", server.service(12).getString("ESTADO"));
        assertEquals(182500, server.service(12).getInt("KMFIN"));
        Incident local = a.getMainController().getService(12);
        assertEquals("F", local.status);
        assertEquals(182500, local.endKm);
        // Processing is offered only once the service is in state "F", and the row then shows both
        // km values.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llProcesar).getVisibility());
        assertEquals("182340 Kms. - 182500 Kms.", rowText(12, R.id.kilometros));
    }

    /**
     * Service 13 in the fixture runs from 07:00 to 13:45 on one day, from 95210 to 95432 km.
     */
    @Test
    public void statisticsShowTheServiceDatesHoursAndKm() throws Exception {
        ActividadPrincipal a = startMain();
        select(13);
        click(a.findViewById(R.id.llBotonEstadísticas));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof EstadisticasFragment);
        Incident s = a.getMainController().getService(13);
        // The date is read from the stored start instead of computed, because the fixture places
        // it relative to the current day.
        String yesterday = s.startDate.split(" ")[0];
        assertEquals(yesterday + " 07:00", s.startDate);
        // Start and end fall on the same day, which gives 0 days.
        assertEquals("Fechas - 0 días", shown(a, R.id.cabecerafechas));
        assertEquals(yesterday, shown(a, R.id.fechainicio));
        assertEquals(yesterday, shown(a, R.id.fechafin));
        // The span of 6 h 45 min is shown as whole hours, "6 horas".
        assertEquals("Horas - 6 horas", shown(a, R.id.cabecerahoras));
        assertEquals("07:00", shown(a, R.id.horainicio));
        assertEquals("13:45", shown(a, R.id.horafin));
        // The km header shows 95432 - 95210 = 222.
        assertEquals("Kilómetros - 222 kms.", shown(a, R.id.cabecerakilometros));
        assertEquals("95210", shown(a, R.id.kminicio));
        assertEquals("95432", shown(a, R.id.kmfin));
    }

    @Test
    public void processingAFinishedServiceRemovesItsLocalRowsAndImages() throws Exception {
        ActividadPrincipal a = startMain();
        DatabaseHelper db = a.getMainController();
        // The incident for task 106 must be removed with service 13, while the one for task 101
        // must survive, giving the count of 1 checked below.
        db.insertIncident(new Station(500, 106, "S", "Peaje", "01/01/2025", "10:00", 5.0, ""));
        db.insertIncident(new Station(501, 101, "S", "Peaje", "01/01/2025", "10:00", 5.0, ""));
        // The image and its thumbnail sit in the external images folder, and the thumbnail name
        // inserts "thumb" before ".jpg".
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.unicom.wap/images");
        dir.mkdirs();
        File image = new File(dir, "a.jpg"), thumb = new File(dir, "athumb.jpg");
        assertTrue(image.createNewFile() && thumb.createNewFile());
        // The image row belongs to section TAR106, so processing must delete both the row and its
        // two files.
        db.insertImage(new Foto(0, 7, "a.jpg", "PC", 1, "TAR106", "Documento WAP"));

        select(13);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llProcesar).getVisibility());
        click(a.findViewById(R.id.llBotonProcesar));
        click(dialog(a, "DialogoConfirmacion").getDialog().findViewById(R.id.aceptar));
        // Processing runs asynchronously, so the test waits until the local service is gone.
        await(() -> !db.hasService(13));

        // Processing is sent as actualizarservicio with TIPO "P", after which the server also
        // drops the service.
        assertEquals("P", server.lastRequest("actualizarservicio").getString("TIPO"));
        assertNull(server.service(13));
        assertTrue(db.getTasksByService(13).isEmpty());
        assertNull(db.getTransfer(13));
        assertEquals(1, db.getAllIncidents().size());
        assertTrue(db.getImagesBySection("TAR106").isEmpty());
        assertFalse(image.exists() || thumb.exists());
        // Two services remain both locally and in the adapter, and the options bar hides because
        // the selected service is gone.
        assertEquals(2, db.getAllServices().size());
        assertEquals(2, fragment().adapter.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.llOpciones).getVisibility());
    }

    @Test
    public void aRowReboundToAnotherServiceShowsThatServicesDates() throws Exception {
        ActividadPrincipal a = startMain();
        // The first timer tick syncs the deletion, and the second, unnumbered tick refreshes the
        // list.
        server.removeService(11);
        a.onTimerTick();
        await(() -> !a.getMainController().hasService(11));
        // The next sync refreshes the list: service 12 now takes the row service 11 had.
        a.onTimerTick();
        ListView list = a.findViewById(R.id.lista);
        await(() -> list.getAdapter().getCount() == 4);
        // Idling for 100 ms lets the list lay out its children before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        // Walks the laid-out children until one has a route view, skipping any children without
        // one.
        for (int i = 0; row.findViewById(R.id.ruta) == null; i++)
            row = list.getChildAt(i);
        assertEquals("Madrid - Barcelona", ((TextView) row.findViewById(R.id.ruta)).getText().toString());
        TextView dates = row.findViewById(R.id.fechas);
        assertEquals(View.VISIBLE, dates.getVisibility());
        // The recycled row must show service 12's start date, not the dates left from service 11.
        assertEquals(a.getMainController().getService(12).startDate.split(" ")[0], dates.getText().toString());
    }

    /**
     * Reads whichever fragment currently fills R.id.content, so the caller must be on the service
     * list.
     */
    private ServiciosFragment fragment() {
        return (ServiciosFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Saving the activity here lets the helpers run without taking it as a parameter.
     */
    @Override
    protected ActividadPrincipal startMain() throws Exception {
        return activity = super.startMain();
    }

    /**
     * Casts every adapter item to Incident and builds a fresh view for the matching one, so the
     * text reflects the current adapter data.
     */
    private View row(int id) {
        ServiciosFragment f = fragment();
        for (int i = 0; i < f.adapter.getCount(); i++)
            if (((Incident) f.adapter.getItem(i)).id == id)
                return f.adapter.getView(i, null, f.listView);
        throw new AssertionError("no row for service " + id);
    }

    /**
     * Selecting a row must reveal the options bar, and every action button the tests click is
     * inside it.
     */
    private void select(int id) {
        click(row(id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llOpciones).getVisibility());
    }

    private String rowText(int id, int view) {
        return ((TextView) row(id).findViewById(view)).getText().toString();
    }

    private DialogFragment dialog() {
        return dialog(activity, DIALOG);
    }

    private void pickDate(View d, Calendar day) {
        click(d.findViewById(R.id.selfecha));
        // Calendar.MONTH is already zero-based, which matches what the shared pickDate expects.
        pickDate(activity, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // After the pick, the date field must show the same day as dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()),
                ((TextView) d.findViewById(R.id.selfecha)).getText().toString());
    }

    /**
     * Reads a view from the dialog found under the given tag, so that dialog must be showing.
     */
    private static String text(ActividadPrincipal a, String tag, int view) {
        return ((TextView) dialog(a, tag).getDialog().findViewById(view)).getText().toString();
    }

    private static String shown(ActividadPrincipal a, int view) {
        return ((TextView) a.findViewById(view)).getText().toString();
    }

    /**
     * Asserting on performClick's return value catches a view that has no click listener, and
     * idle() runs the work that the click posted.
     */
    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
