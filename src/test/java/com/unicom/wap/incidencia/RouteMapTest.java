/*
 * Tests the route map of a task against the test server by faking the device location through
 * Robolectric's ShadowLocationManager. The first test feeds a last known fix, opens the map, and
 * checks the distance label, the list of steps, the markers and the camera. It then toggles
 * between steps and map, pushes a new fix, and checks that leaving the screen unregisters the
 * location listeners. The second test turns every provider off and checks that the confirmation
 * dialog leads to the system location settings. openMap walks service, task and route buttons, and
 * the shared clickRow helper is also used by IncidencesTest.
 */
package com.unicom.wap.incidencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.WapTestBase;
import com.unicom.wap.model.Incident;
import com.unicom.wap.model.Journey;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

public class RouteMapTest extends WapTestBase {

    /**
     * The last known location must be set before openMap, since the route is built from it when
     * the fragment opens.
     */
    @Test
    public void routeFromTheCurrentPositionToTheTaskGivesKilometresAndSteps() throws Exception {
        ActividadPrincipal a = startMain();
        ShadowLocationManager lm = gps(a, true);
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(40.4169, -3.7035)); // Madrid, Puerta del Sol
        MapFragment map = openMap(a, 12, 104);

        TextView km = a.findViewById(R.id.kilometros);
        // The distance is printed with a decimal comma, so 48.01 km reads "48,01 kilómetros".
        assertEquals("48,01 kilómetros", km.getText().toString());
        ListView steps = a.findViewById(R.id.listaindicaciones);
        assertEquals(1, steps.getAdapter().getCount());
        View row = steps.getAdapter().getView(0, null, steps);
        assertEquals("1.", ((TextView) row.findViewById(R.id.orden)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.direccion)).getText().toString().startsWith("Dirígete en línea recta"));
        // The GoogleMap is taken from the map fragment with b(), and the test reads its markers
        // and target fields.
        GoogleMap g = ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).b();
        await(() -> g.markers.size() == 2);
        // Marker 1 sits at the task's latitude, while the camera stays on the origin fix.
        assertEquals(40.6158, g.markers.get(1).position.latitude, 1e-9);
        assertEquals(40.4169, g.target.latitude, 1e-9);

        // The steps button hides both the distance label and the map, and the map button shows the
        // distance again.
        a.findViewById(R.id.botonindicaciones).performClick();
        assertEquals(View.VISIBLE, steps.getVisibility());
        assertEquals(View.GONE, km.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.map).getVisibility());
        a.findViewById(R.id.botonmapa).performClick();
        assertEquals(View.GONE, steps.getVisibility());
        assertEquals(View.VISIBLE, km.getVisibility());

        // a new position from the location service replaces the origin and reloads the route
        lm.simulateLocation(at(40.6333, -3.1667)); // Guadalajara
        // The wait ends only once the label has changed from the first route's "48," prefix, which
        // proves the route was reloaded.
        await(() -> !km.getText().toString().startsWith("48,"));
        assertEquals("3,377 kilómetros", km.getText().toString());
        assertEquals(40.6333, map.origin.latitude, 1e-9);

        // back on the task list, nothing listens for positions any more
        a.onBackPressed();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TareasFragment);
        // An empty listener set means the map fragment stopped location updates when it was
        // replaced.
        assertTrue(lm.getLocationUpdateListeners().isEmpty());
    }

    /**
     * With GPS off and the network provider always off in gps(), no provider is enabled, so the
     * confirmation dialog appears instead of a route.
     */
    @Test
    public void withoutLocationProvidersTheGpsDialogOpensTheSettings() throws Exception {
        ActividadPrincipal a = startMain();
        gps(a, false);
        openMap(a, 12, 104);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogoConfirmacion");
        dialog.getDialog().findViewById(R.id.aceptar).performClick();
        // The accept button must start an activity with the system location-settings action.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
    }

    /**
     * Only the GPS provider follows the flag, and the network provider is always disabled, so the
     * GPS provider alone decides the outcome.
     */
    private static ShadowLocationManager gps(Context c, boolean on) {
        ShadowLocationManager lm = shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        return lm;
    }

    /**
     * Builds a GPS-provider fix at the given coordinates, stamped with the wall clock at the
     * moment of the call.
     */
    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * The route button is visible only for a task that has a route, which is asserted before it is
     * clicked.
     */
    private static MapFragment openMap(ActividadPrincipal a, int service, int task) {
        clickRow(a.findViewById(R.id.lista), R.id.servicio_layout, o -> ((Incident) o).id == service);
        a.findViewById(R.id.llBotonTareas).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TareasFragment);
        clickRow(a.findViewById(R.id.lista), R.id.tarea_layout, o -> ((Journey) o).id == task);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llRuta).getVisibility());
        a.findViewById(R.id.llBotonRuta).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MapFragment);
        return (MapFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Scans the adapter in order and clicks the view with the given id inside a freshly built row
     * for the first item that matches. Null items are skipped before the predicate runs, so
     * predicates may cast without a check.
     */
    static void clickRow(ListView list, int id, Predicate<Object> which) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) != null && which.test(list.getAdapter().getItem(i))) {
                // The row is built with getView(i, null, list) rather than taken from the laid-out
                // children, so it works whether or not the row is on screen.
                list.getAdapter().getView(i, null, list).findViewById(id).performClick();
                return;
            }
        // Reaching this line means no item matched, which fails the calling test.
        throw new AssertionError("no row");
    }
}
