/*
 * Drives the main activity through a service's task list. It checks what each row shows, how a
 * task's status is saved on the device and on the test server, when the app asks to end a service,
 * and how the task detail tabs switch pages. Every test starts the activity with startMain and
 * reaches the tasks through openTasks. After that it acts only through clicks on views and dialog
 * buttons. It uses await for fragments and dialogs that appear after the click returns. Ids such
 * as service 12 and task 104 refer to records in the server object, which some tests change
 * through removeTask and removeService.
 */
package com.unicom.wap.incidencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.WapTestBase;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Incident;
import com.unicom.wap.model.Journey;

import org.junit.Test;

public class TasksTest extends WapTestBase {

    /**
     * Set by startMain at the start of every test. All helpers reach the activity through it, so
     * none of them may run before that.
     */
    private ActividadPrincipal a;

    /**
     * Needs the services list to be the fragment in R.id.content. It clicks the matching service's
     * row to select it, then the tasks button, and returns the tasks fragment. If no row has that
     * id, nothing new is selected before the tasks button is clicked.
     */
    private TareasFragment openTasks(int serviceId) {
        ServiciosFragment s = (ServiciosFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
        for (int i = 0; i < s.adapter.getCount(); i++)
            if (((Incident) s.adapter.getItem(i)).id == serviceId)
                s.adapter.getView(i, null, s.listView).findViewById(R.id.servicio_layout).performClick();
        a.findViewById(R.id.llBotonTareas).performClick();
        // The fragment swap finishes after the click returns, so reading R.id.content at once
        // would still find the services list and the cast below would fail.
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TareasFragment);
        return (TareasFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Builds a fresh row from the adapter's current data rather than reading one on screen. The
     * tests both read these views and click them.
     */
    private View row(TareasFragment f, int index) {
        return f.adapter.getView(index, null, f.listView);
    }

    /**
     * Row positions don't match task ids, since service 13 puts a pickup row before its tasks. The
     * test fails here when the task is absent.
     */
    private int indexOf(TareasFragment f, int taskId) {
        for (int i = 0; i < f.adapter.getCount(); i++)
            if (((Journey) f.adapter.getItem(i)).id == taskId)
                return i;
        throw new AssertionError("no task " + taskId);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A null result means the dialog with that tag is not showing. The tests assert on that to
     * tell open from closed.
     */
    private DialogFragment dialog(String tag) {
        return dialog(a, tag);
    }

    /**
     * Reads the task from the main controller's list, not from the server, so a test can compare
     * what the app kept with what the server received. Gives null when the service has no such
     * task.
     */
    private Journey stored(int serviceId, int taskId) {
        for (Object t : a.getMainController().getTasksByService(serviceId))
            if (((Journey) t).id == taskId)
                return (Journey) t;
        return null;
    }

    /** Selects the task, opens Estado, answers si/no, picks hh:mm and accepts. */
    private void setStatus(TareasFragment f, int taskId, boolean done, int hour, int minute) {
        row(f, indexOf(f, taskId)).performClick();
        setStatus(done, hour, minute);
    }

    /** The same for the task already selected. */
    private void setStatus(boolean done, int hour, int minute) {
        a.findViewById(R.id.llBotonEstado).performClick();
        // The status dialog appears only after the click, so the test waits before fetching it.
        await(() -> dialog("TareaEstado") != null);
        DialogFragment d = dialog("TareaEstado");
        // R.id.si leads to finished S and R.id.no to N, as the tests later read back.
        d.getDialog().findViewById(done ? R.id.si : R.id.no).performClick();
        d.getDialog().findViewById(R.id.selhora).performClick();
        await(() -> dialog("timepicker") != null);
        // The time picker is a dialog of its own. The hour and minute picked become the task's
        // real time, e.g. 10, 30 gives a FECHAREAL ending T10:30:00.
        pickTime(a, hour, minute);
        // Accept comes last, after the answer and time are set. The result is stored
        // asynchronously, so callers wait on it.
        d.getDialog().findViewById(R.id.aceptar).performClick();
    }

    @Test
    public void taskListShowsPickupAndDropRowsAndANotStartedServiceAsksToStart() throws Exception {
        a = startMain();
        TareasFragment f = openTasks(13);
        // pickup row, tasks 106 and 107, drop row
        assertEquals(4, f.adapter.getCount());
        assertEquals("Enganchas:", text(row(f, 0), R.id.textoenganche));
        assertEquals("Aparcamiento Transportes del Sur", text(row(f, 0), R.id.enganche));
        assertEquals("Dos Hermanas", text(row(f, 0), R.id.pobenganche));
        assertEquals(View.VISIBLE, row(f, 0).findViewById(R.id.cpenganche).getVisibility());
        View drop = row(f, 3);
        assertEquals("Desenganchas:", text(drop, R.id.textoenganche));
        assertEquals("Terminal de contenedores", text(drop, R.id.enganche));
        assertEquals(View.GONE, drop.findViewById(R.id.direccion2).getVisibility());
        assertEquals("29001", text(drop, R.id.cpenganche));
        assertEquals(View.VISIBLE, drop.findViewById(R.id.pobenganche).getVisibility());
        View task = row(f, 1);
        assertEquals(View.GONE, task.findViewById(R.id.tareatransbordo).getVisibility());
        assertEquals("Carga", text(task, R.id.tipo));
        assertEquals("Mercasevilla", text(task, R.id.lugar));
        // Only the end is compared, so whatever text comes before the time window is not fixed by
        // this test.
        assertTrue(text(task, R.id.horario).endsWith(" de 07:30 a 08:30"));
        assertTrue(text(task, R.id.real).endsWith(" 08:05"));
        // Opening service 13 asks nothing. Service 11 below raises this confirmation because it is
        // not started.
        assertNull(dialog("DialogoConfirmacion"));

        a.onBackPressed();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment);
        f = openTasks(11);
        await(() -> dialog("DialogoConfirmacion") != null);
        DialogFragment ask = dialog("DialogoConfirmacion");
        assertTrue(text(ask.getDialog().getWindow().getDecorView(), R.id.mensaje).contains("no está iniciado"));
        // While the service is not started, selecting a task shows the options bar but keeps the
        // status button hidden.
        row(f, 0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llOpciones).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llEstado).getVisibility());
        // Accepting opens ServiciosDatosInicioFin, where the test gives a date and a kilometre
        // count of 120500.
        ask.getDialog().findViewById(R.id.aceptar).performClick();
        await(() -> dialog("ServiciosDatosInicioFin") != null);
        DialogFragment start = dialog("ServiciosDatosInicioFin");
        start.getDialog().findViewById(R.id.selfecha).performClick();
        await(() -> dialog("datepicker") != null);
        // Done accepts the picker's preset date unchanged.
        dialog("datepicker").getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        ((TextView) start.getDialog().findViewById(R.id.kilometros)).setText("120500");
        start.getDialog().findViewById(R.id.aceptar).performClick();
        await(() -> dialog("ServiciosDatosInicioFin") == null);
        // The server now holds service 11 in state I.
        assertEquals("I", server.service(11).getString("ESTADO"));
        // started from the task list: its tasks can now be set
        row(f, 0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llEstado).getVisibility());
    }

    @Test
    public void finishingTheLastOpenTaskStoresItAndAsksToEndTheService() throws Exception {
        a = startMain();
        TareasFragment f = openTasks(12);
        // 104 is finished first while 105 stays open. This first step must save the task but not
        // mark the service's tasks done.
        setStatus(f, 104, true, 10, 30);
        await(() -> "S".equals(stored(12, 104).finished));
        assertEquals("S", server.task(104).getString("FINALIZADO"));
        // The picked 10:30 reaches the server as a time ending T10:30:00 and is kept on the device
        // as text ending 10:30.
        assertTrue(server.task(104).getString("FECHAREAL").endsWith("T10:30:00"));
        assertTrue(stored(12, 104).realTime.endsWith("10:30"));
        View done = row(f, indexOf(f, 104));
        // A finished row shows its real-time block with the picked time.
        assertEquals(View.VISIBLE, done.findViewById(R.id.llreal).getVisibility());
        assertTrue(text(done, R.id.real).endsWith("10:30"));
        assertNull(dialog("DialogoConfirmacion"));
        assertEquals("N", a.getMainController().getService(12).tasksDone);

        setStatus(f, 105, true, 11, 0);
        // Finishing 105, the last open task, sets tasksDone to S. It also sends actualizarservicio
        // with TIPO S and raises the end confirmation.
        await(() -> dialog("DialogoConfirmacion") != null);
        assertEquals("S", a.getMainController().getService(12).tasksDone);
        await(() -> server.lastRequest("actualizarservicio") != null);
        assertEquals("S", server.lastRequest("actualizarservicio").getString("TIPO"));
        dialog("DialogoConfirmacion").getDialog().findViewById(R.id.aceptar).performClick();
        await(() -> dialog("ServiciosDatosInicioFin") != null);
        // By the time ServiciosDatosInicioFin shows, content has already gone back from the tasks
        // to the services list.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment);
    }

    @Test
    public void taskDetailLoadsAndItsTabsSwitchPages() throws Exception {
        a = startMain();
        TareasFragment f = openTasks(12);
        row(f, indexOf(f, 105)).performClick();
        a.findViewById(R.id.llBotonDetalles).performClick();
        // Also waits for the pager adapter, because the tabs' pages are read through it and it is
        // null at first.
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TaskDetailFragment
                && ((TaskDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.content)).pagerAdapter != null);
        TaskDetailFragment d = (TaskDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
        // The detail is asked of the server with the selected task's id in CODTAR.
        assertEquals(105, server.lastRequest("datostarea").getInt("CODTAR"));
        View general = d.pagerAdapter.getItem(0).getView();
        assertEquals("Descarga", text(general, R.id.tipo));
        assertEquals("Zona Franca de Barcelona", text(general, R.id.lugar));
        assertEquals("08040", text(general, R.id.codigopostal));

        TextView generalTab = a.findViewById(R.id.general), goodsTab = a.findViewById(R.id.mercancias);
        // Clicking the goods tab moves the pager to page 1. It gives that tab the blue text and
        // the btnbckwhiteselr background, and gives the general tab btnbckwhiteunsell.
        goodsTab.performClick();
        View goods = d.pagerAdapter.getItem(1).getView();
        assertEquals(1, d.pager.getCurrentItem());
        assertEquals("Electrodomésticos", text(goods, R.id.nommer1));
        assertEquals("6400", text(goods, R.id.peso1));
        assertEquals("CMR 0012388, albarán ALB-80230", text(goods, R.id.documentos));
        // Text colour of the selected tab.
        int blue = Color.rgb(63, 157, 217);
        assertEquals(blue, goodsTab.getCurrentTextColor());
        assertEquals(R.drawable.btnbckwhiteselr, shadowOf(goodsTab.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btnbckwhiteunsell, shadowOf(generalTab.getBackground()).getCreatedFromResId());

        generalTab.performClick();
        assertEquals(0, d.pager.getCurrentItem());
        assertEquals(blue, generalTab.getCurrentTextColor());
        // The general tab's selected background is btnbckwhitesell, a different drawable from the
        // goods tab's btnbckwhiteselr.
        assertEquals(R.drawable.btnbckwhitesell, shadowOf(generalTab.getBackground()).getCreatedFromResId());
    }

    @Test
    public void completionOfATransferServiceCountsOnlyItsTasks() throws Exception {
        a = startMain();
        TareasFragment f = openTasks(13);
        // Answering no stores 106 as N, and with it still open there is no end prompt.
        setStatus(f, 106, false, 9, 0);
        await(() -> "N".equals(stored(13, 106).finished));
        assertEquals("N", a.getMainController().getService(13).tasksDone);
        assertNull(dialog("DialogoConfirmacion"));
        // a sync refreshes the list while 106 is selected: the pickup and drop rows stay, so 106 is set
        a.onTimerTick();
        // Waiting for the eliminacioneswap request shows the sync ran before the row count is
        // checked.
        await(() -> server.lastRequest("eliminacioneswap") != null);
        assertEquals(4, f.adapter.getCount());
        // Uses the selection kept through the refresh instead of clicking a row again.
        setStatus(true, 9, 0);
        await(() -> dialog("DialogoConfirmacion") != null);
        // Only once 106 is finished do tasksDone become S and the end prompt appear.
        assertEquals("S", stored(13, 106).finished);
        assertEquals("S", a.getMainController().getService(13).tasksDone);
        // the office removes the service before the driver agrees to end it: the list shows, no end dialog
        server.removeService(13);
        a.onTimerTick();
        // Waits for the sync to drop service 13 from the controller before the pending prompt is
        // answered.
        await(() -> !a.getMainController().hasService(13));
        dialog("DialogoConfirmacion").getDialog().findViewById(R.id.aceptar).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment);
        // Accepting then lands on the services list with no end dialog, and the estadoservicio
        // preference is cleared.
        assertNull(dialog("ServiciosDatosInicioFin"));
        assertEquals("", AppHelper.loadPreference(a, "estadoservicio"));
    }

    @Test
    public void aRefusedOrCancelledStatusLeavesTheTaskOpen() throws Exception {
        a = startMain();
        TareasFragment f = openTasks(12);
        // Removing 104 on the server makes the status update below fail.
        server.removeTask(104);
        setStatus(f, 104, true, 10, 30);
        await(() -> dialog("DialogoError") != null);
        // The server's refusal shows as DialogoError with its message, and the task stays N on the
        // device.
        assertEquals("La tarea no existe", text(dialog("DialogoError").getDialog().getWindow().getDecorView(), R.id.mensaje));
        assertEquals("N", stored(12, 104).finished);
        // the user closes the error, then cancels the status dialog left open under it
        dialog("DialogoError").getDialog().findViewById(R.id.aceptar).performClick();
        dialog("TareaEstado").getDialog().findViewById(R.id.cancelar).performClick();
        // Cancelling closes the status dialog, and the row still hides its real-time block.
        assertNull(dialog("TareaEstado"));
        assertEquals(View.GONE, row(f, indexOf(f, 104)).findViewById(R.id.llreal).getVisibility());
        // 104 is still open, so finishing 105 must not end the service
        setStatus(f, 105, true, 11, 0);
        // 105 is saved as finished, yet with 104 open no end prompt is raised.
        await(() -> "S".equals(stored(12, 105).finished));
        assertNull(dialog("DialogoConfirmacion"));
        assertEquals("N", a.getMainController().getService(12).tasksDone);
        // No actualizarservicio request was sent at any point in this test.
        assertNull(server.lastRequest("actualizarservicio"));
    }
}
