/*
 * Drives the incident screens of one task through the real UI, from the service list through the
 * task list to the incident list and detail form. The single test creates an incident after
 * checking the form's validation messages, edits it, and then deletes it. After each stage it
 * checks the requests the test server recorded, the local store reached through getMainController,
 * and the list adapter. Every screen change is a fragment replacement in R.id.content, so each
 * click is followed by a wait for the expected fragment class. The spinner system property is set
 * before each test and cleared after it, so the form's listener-driven field visibility behaves as
 * it does on a device.
 */
package com.unicom.wap.incidencia;

import static com.unicom.wap.incidencia.RouteMapTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.WapTestBase;
import com.unicom.wap.model.Incident;
import com.unicom.wap.model.Journey;
import com.unicom.wap.model.Station;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IncidencesTest extends WapTestBase {

    // as on a device: a spinner tells its listener of a selection at layout, not within setSelection
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        // System properties are JVM-wide, so clearing the property returns later test classes in
        // the same run to the default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * The steps build on each other, because the incident created with server ID 1000 is the one
     * edited and then deleted.
     */
    @Test
    public void newEditAndDeleteAnIncidenceOfATask() throws Exception {
        ActividadPrincipal a = startMain();
        clickRow(a.findViewById(R.id.lista), R.id.servicio_layout, o -> ((Incident) o).id == 12);
        a.findViewById(R.id.llBotonTareas).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TareasFragment);
        clickRow(a.findViewById(R.id.lista), R.id.tarea_layout, o -> ((Journey) o).id == 104);
        a.findViewById(R.id.llBotonIncidencias).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof IncidenceListFragment);
        // Task 104 starts with two incidents in the fixture, and the creation below raises the
        // count to three.
        assertEquals(2, ((ListView) a.findViewById(R.id.lista)).getAdapter().getCount());

        // The title-bar button opens an empty detail form here and acts as save inside the form.
        a.findViewById(R.id.imgtitulod).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof IncidenciaDetailFragment);
        assertEquals("Faltan campos por rellenar", save(a));
        a.findViewById(R.id.selfecha).performClick();
        // The month argument is zero-based like Calendar, so 2024, 2, 5 appears below as
        // 05/03/2024.
        pickDate(a, 2024, 2, 5);
        a.findViewById(R.id.selhora).performClick();
        pickTime(a, 9, 5);
        assertEquals("05/03/2024", text(a, R.id.selfecha));
        assertEquals("09:05", text(a, R.id.selhora));
        ((EditText) a.findViewById(R.id.importe)).setText("12,50");
        // A decimal comma is refused as a format error, while "12.5" below is accepted.
        assertEquals("El formato del importe no es correcto", save(a));
        ((EditText) a.findViewById(R.id.importe)).setText("12.5");
        ((Spinner) a.findViewById(R.id.concepto)).setSelection(7);
        // Concept position 7 reveals the free-text concept field, which then becomes required, so
        // the save fails with a new message.
        await(() -> a.findViewById(R.id.conceptovarios).getVisibility() == View.VISIBLE);
        assertEquals("Debes introducir el concepto de la incidencia", save(a));
        // None of the three refused saves reached the server.
        assertNull(server.lastRequest("nuevaincidencia"));

        ((Spinner) a.findViewById(R.id.sobre)).setSelection(1);
        ((EditText) a.findViewById(R.id.conceptovarios)).setText("Peaje");
        ((EditText) a.findViewById(R.id.ampliacion)).setText("AP-2");
        // This save succeeds, so the app returns to the list instead of showing an error dialog.
        a.findViewById(R.id.imgtitulod).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof IncidenceListFragment);
        JSONObject sent = server.lastRequest("nuevaincidencia");
        assertEquals("05/03/2024 09:05", sent.getString("FECHA"));
        assertEquals(104, sent.getInt("CODTAR"));
        Station s = a.getMainController().getIncident(1000); // the server's ID
        // The free-text concept is stored with a leading "+", and subject position 1 reads back as
        // "Remolque".
        assertEquals("+Peaje Remolque 12.5 AP-2", s.concept + " " + s.subject + " " + s.amount + " " + s.note);
        ListView list = a.findViewById(R.id.lista);
        assertEquals(3, list.getAdapter().getCount());
        // The list row at position 1 shows the concept without the "+".
        assertEquals("Peaje", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.concepto)).getText().toString());

        clickRow(list, R.id.incidencia_layout, o -> ((Station) o).id == 1000);
        a.findViewById(R.id.llBotonEditar).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof IncidenciaDetailFragment);
        assertEquals("Peaje", text(a, R.id.conceptovarios));
        assertEquals("12.5", text(a, R.id.importe));
        a.findViewById(R.id.selfecha).performClick();
        // The date picker is a dialog tagged "datepicker", and its year and day views come from
        // the picker library's resources.
        View shown = dialog(a, "datepicker").getDialog().getWindow().getDecorView();
        // the picker opens on the stored date
        assertEquals("2024", ((TextView) shown.findViewById(com.fourmob.datetimepicker.R.id.date_picker_year)).getText().toString());
        assertEquals("05", ((TextView) shown.findViewById(com.fourmob.datetimepicker.R.id.date_picker_day)).getText().toString());
        dialog(a, "datepicker").dismiss();
        ((Spinner) a.findViewById(R.id.concepto)).setSelection(1);
        // Picking a fixed concept (position 1) hides the free-text field again.
        await(() -> a.findViewById(R.id.conceptovarios).getVisibility() == View.GONE);
        ((EditText) a.findViewById(R.id.importe)).setText("30");
        a.findViewById(R.id.imgtitulod).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof IncidenceListFragment);
        assertEquals(1000, server.lastRequest("editarincidencia").getInt("CODINC"));
        s = a.getMainController().getIncident(1000);
        // The edit keeps the server ID, and the amount "30" is stored as the double 30.0.
        assertEquals("Rueda pinchada Remolque 30.0", s.concept + " " + s.subject + " " + s.amount);

        ListView edited = a.findViewById(R.id.lista);
        clickRow(edited, R.id.incidencia_layout, o -> ((Station) o).id == 1000);
        a.findViewById(R.id.llBotonBorrar).performClick();
        // Cancelling the confirmation must send nothing, which is checked before accepting the
        // same dialog a second time.
        dialog(a, "DialogoConfirmacion").getDialog().findViewById(R.id.cancelar).performClick();
        assertNull(server.lastRequest("eliminarincidencia"));
        a.findViewById(R.id.llBotonBorrar).performClick();
        dialog(a, "DialogoConfirmacion").getDialog().findViewById(R.id.aceptar).performClick();
        await(() -> edited.getAdapter().getCount() == 2);
        assertEquals(1000, server.lastRequest("eliminarincidencia").getInt("CODINC"));
        // After the delete, the local incident table holds no rows at all, although the list
        // adapter still counts two items.
        assertTrue(a.getMainController().getAllIncidents().isEmpty());
    }

    /** Saves through the title-bar button and gives the error shown, dismissing it. */
    private static String save(ActividadPrincipal a) {
        // The error dialog must be dismissed here, or a later save would find the old dialog under
        // the same tag.
        a.findViewById(R.id.imgtitulod).performClick();
        DialogFragment error = dialog(a, "DialogoError");
        String message = ((TextView) error.getDialog().findViewById(R.id.mensaje)).getText().toString();
        error.dismiss();
        return message;
    }

    /**
     * Reads whatever text a TextView or EditText shows on the activity.
     */
    private static String text(ActividadPrincipal a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
