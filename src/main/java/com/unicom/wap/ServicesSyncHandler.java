/*
 * Applies the server's sync response for services, tasks and transfers to the local store, then
 * asks the server what was deleted since the previous sync. Each of the three lists is written
 * record by record, with a has-check choosing between update and insert. The SERVICIOS sync entry
 * is then created or re-stamped, any visible list is refreshed, and a DeleteSyncHandler receives
 * the deletion reply. Server errors show a dialog, while parse failures are swallowed.
 */
package com.unicom.wap;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.incidencia.ServiciosFragment;
import com.unicom.wap.incidencia.TareasFragment;
import com.unicom.wap.model.Incident;
import com.unicom.wap.model.Journey;
import com.unicom.wap.model.Transfer;
import com.unicom.wap.helpers.AppHelper;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ServicesSyncHandler extends AsyncHttpResponseHandler {

    final ActividadPrincipal activity;

    ServicesSyncHandler(ActividadPrincipal activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // The sync this one follows: removals since then are asked for below, once it is stamped.
        String lastSync = AppHelper.getMainController(activity).getLastSync("SERVICIOS");

        // Any exception in this block, including a missing Servicios, Tareas or Transbordos array,
        // skips every step after it without a message; records written before it stay written.
        try {
            JSONObject results = AppHelper.toJsonObject(bytes);
            // A missing or null Error means success; otherwise the Error text is shown and nothing
            // is stored.
            if (results.isNull("Error")) {
                final ArrayList<Incident> servicios = Incident.listFromJson(results.getJSONArray("Servicios"));
                for (int i = 0; i < servicios.size(); i++) {
                    // Services are matched by id: an existing id is updated and an unknown one is
                    // inserted.
                    if (AppHelper.getMainController(activity).hasService(servicios.get(i).id))
                        AppHelper.getMainController(activity).updateService(servicios.get(i));
                    else
                        AppHelper.getMainController(activity).insertService(servicios.get(i));
                }

                // The services list is refreshed here, before tasks and transfers are stored, and
                // refreshCallback fires for the services screen at this point.
                if (activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment) {
                    if (activity.refreshCallback != null)
                        activity.refreshCallback.onRefreshed();
                    ((ServiciosFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).refreshServicios();
                }

                //Sync Tasks
                final ArrayList<Journey> tareas = Journey.listFromJson(results.getJSONArray("Tareas"));
                // Tasks follow the same id-based update-or-insert rule as services.
                for (int i = 0; i < tareas.size(); i++) {
                    if (AppHelper.getMainController(activity).hasTask(tareas.get(i).id))
                        AppHelper.getMainController(activity).updateTask(tareas.get(i));
                    else
                        AppHelper.getMainController(activity).insertTask(tareas.get(i));
                }

                //Sync Transfers
                final ArrayList<Transfer> transbordos = Transfer.listFromJson(results.getJSONArray("Transbordos"));
                // Transfers follow the same id-based update-or-insert rule.
                for (int i = 0; i < transbordos.size(); i++) {
                    if (AppHelper.getMainController(activity).hasTransfer(transbordos.get(i).id))
                        AppHelper.getMainController(activity).updateTransfer(transbordos.get(i));
                    else
                        AppHelper.getMainController(activity).insertTransfer(transbordos.get(i));
                }

                // A syncId of -1 leads to logging a new SERVICIOS entry; any other id only has its
                // date updated.
                int syncId = AppHelper.getMainController(activity).getSyncId("SERVICIOS");
                if (syncId == -1)
                    AppHelper.getMainController(activity).logSync("SERVICIOS");
                else
                    AppHelper.getMainController(activity).updateSyncDate(syncId);

                // The services list is refreshed a second time once tasks and transfers are
                // stored. The task list and its refreshCallback are handled only when
                // TareasFragment is showing.
                if (activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment)
                    ((ServiciosFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).refreshServicios();
                if (activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TareasFragment) {
                    if (activity.refreshCallback != null)
                        activity.refreshCallback.onRefreshed();
                    ((TareasFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).actualizarLista();
                }
            } else
                AppHelper.showErrorDialog(activity, "Error", results.getString("Error"));
        } catch (Exception e) {
        }

        //Sync Deletes
        JSONObject deleteParams = new JSONObject();
        // This runs after the try block, so the deletion request is built even after a parse
        // failure or server error. FECHA is the sync date read before this sync was stamped, the
        // one the services request used. No deletion request is sent while that date equals
        // "01/01/2000 00:01" (a first sync has nothing to remove).
        try {
            // If the token or date cannot be put, the empty catch leaves that key out and the
            // request is still built.
            deleteParams.put("TOKEN", AppHelper.getAccessToken(activity));
            deleteParams.put("FECHA", lastSync);
        } catch (JSONException ex) {}

        //Do Delete Sync
        if (!lastSync.equals("01/01/2000 00:01"))
            activity.httpClient.post(
                    activity,
                    AppHelper.buildUrl("eliminacioneswap"),
                    AppHelper.toStringEntity(deleteParams),
                    "application/json",
                    new DeleteSyncHandler(this));
    }

    /**
     * A transport failure shows an error and sends no deletion request, because only onSuccess
     * posts one.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        AppHelper.showErrorDialog(activity, "Error", "No se ha podido procesar la petición de lectura de los servicios");
    }
}
