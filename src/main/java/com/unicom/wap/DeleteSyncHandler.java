/*
 * Handles the server's reply to the deletion request that ServicesSyncHandler sends after a sync.
 * It parses the body as a JSON array of removed records and deletes each matching service or task
 * through the main controller. It then redraws the task list if a TareasFragment is showing. A
 * failed request shows nothing to the user.
 */
package com.unicom.wap;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.incidencia.TareasFragment;
import com.unicom.wap.helpers.AppHelper;

import org.apache.http.Header;
import org.json.JSONArray;

class DeleteSyncHandler extends AsyncHttpResponseHandler {

    final ServicesSyncHandler parent;

    DeleteSyncHandler(ServicesSyncHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        //Collect Deleted Items
        JSONArray deletedItems = AppHelper.toJsonArray(bytes);
        // Each entry names a TABLA. SERVICIOS entries delete services, TAREAS entries delete
        // tasks, and other tables are skipped. A missing ID becomes 0 through optInt.
        for (int i = 0; i < deletedItems.length(); i++) {
            // For example, {"TABLA":"TAREAS","ID":7} removes task 7. An element that is not an
            // object throws in getJSONObject and is skipped by the catch, so later entries are
            // still processed.
            try {
                if (deletedItems.getJSONObject(i).optString("TABLA").equals("SERVICIOS"))
                    AppHelper.getMainController(parent.activity).deleteService(deletedItems.optJSONObject(i).optInt("ID"));
                if (deletedItems.getJSONObject(i).optString("TABLA").equals("TAREAS"))
                    AppHelper.getMainController(parent.activity).deleteTask(deletedItems.optJSONObject(i).optInt("ID"));
            } catch (Exception e) {
            }
        }
        // Only the task list is redrawn here, and only when it is the fragment currently in
        // R.id.content.
        if (parent.activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TareasFragment)
            ((TareasFragment) parent.activity.getSupportFragmentManager().findFragmentById(R.id.content)).actualizarLista();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
    }
}
