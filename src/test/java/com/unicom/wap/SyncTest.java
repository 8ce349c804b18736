/*
 * Checks that the first sync stores three services with their tasks and transfer and lists them,
 * and that a service removed on the server is dropped by a later sync.
 */
package com.unicom.wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.unicom.wap.incidencia.ServiciosFragment;

import org.junit.Test;

public class SyncTest extends WapTestBase {

    @Test
    public void syncStoresAndListsServicesTasksAndTransfersAndAppliesRemovals() throws Exception {
        ActividadPrincipal activity = startMain();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment);
        assertEquals(3, activity.getMainController().getAllServices().size());
        ListView list = activity.findViewById(R.id.lista);
        // header and footer around the three services
        assertEquals(5, list.getAdapter().getCount());
        // Service 11 has two tasks and 13 a transfer in the server's data.
        assertEquals(2, activity.getMainController().getTasksByService(11).size());
        assertNotNull(activity.getMainController().getTransfer(13));

        server.removeService(12);
        // the next sync falls in a later minute than the removal
        Thread.sleep(60_000 - System.currentTimeMillis() % 60_000 + 100);
        // Called directly rather than waiting for the timer's period.
        activity.onTimerTick();
        await(() -> !activity.getMainController().hasService(12));
        assertFalse(activity.getMainController().hasService(12));
        assertEquals(2, activity.getMainController().getAllServices().size());
    }
}
