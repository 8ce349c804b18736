/*
 * Handles the server's reply to sending a service. When the reply's JSON has no "Error" value
 * (absent or JSON null), it deletes the service and all its local data through the main
 * controller. That covers the service record, each journey's incidents, photo files and image
 * records, then the tasks, transfers and the service row. Last, it clears the fragment's selection
 * and hides the options panel. A failed request leaves everything in place.
 */
package com.unicom.wap.incidencia;

import android.os.Environment;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Foto;
import com.unicom.wap.model.Journey;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class ActualizarServicioCallback extends AsyncHttpResponseHandler {
    final ServiciosFragment servicios;
    final int servicioId;

    ActualizarServicioCallback(ServiciosFragment servicios, int servicioId){
        this.servicios = servicios;
        this.servicioId = servicioId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        JSONObject jsonBody = AppHelper.toJsonObject(body);

        // The server accepted the service: remove it and its local data
        if (jsonBody.isNull("Error")) {

            AppHelper.getMainController(servicios.getActivity()).deleteServiceRecord(AppHelper.getMainController(servicios.getActivity()).getService(servicioId));

            // Journeys are read here, before deleteTasksByService further down, because their ids
            // are needed to find each journey's incidents and photos.
            ArrayList<Journey> journeyList = AppHelper.getMainController(servicios.getActivity()).getTasksByService(servicioId);
            String folderPath;

            // Photos are looked for under the external app images folder when storage is mounted,
            // otherwise under the app's internal files directory.
            if(AppHelper.isExternalStorageMounted()){
                folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.unicom.wap/images";
            }else{
                folderPath = servicios.getActivity().getFilesDir() + "/wap/images";
            }

            File imageFile;
            Foto imageRecord;

            for(int i=0; i<journeyList.size(); i++){

                AppHelper.getMainController(servicios.getActivity()).deleteIncidentsByTask(journeyList.get(i).id);

                // Photo records are grouped by a section key made of "TAR" plus the journey id,
                // e.g. journey 12 gives "TAR12".
                ArrayList<Foto> images = AppHelper.getMainController(servicios.getActivity()).getImagesBySection("TAR" + journeyList.get(i).id);

                // Delete each photo with its thumbnail and its record
                for(int k=0; k<images.size(); k++){

                    imageRecord = images.get(k);

                    imageFile = new File(folderPath + "/" + (imageRecord).fileName);
                    // Thumbnail name comes from replacing ".jpg", e.g. "a.jpg" becomes
                    // "athumb.jpg".
                    File imageFileThumb = new File(folderPath + "/" + (imageRecord).fileName.replace(".jpg", "thumb.jpg"));
                    // File.delete returns false instead of throwing when a file is missing, and
                    // the result is not checked.
                    imageFile.delete();
                    imageFileThumb.delete();

                    AppHelper.getMainController(servicios.getActivity()).deleteImage(imageRecord);
                }



            }
            AppHelper.getMainController(servicios.getActivity()).deleteTasksByService(servicioId);
            AppHelper.getMainController(servicios.getActivity()).deleteTransfersByCode(servicioId);
            AppHelper.getMainController(servicios.getActivity()).deleteService(servicioId);

            // Reset to -1 because the deleted service's index no longer points at it.
            servicios.selectedPosition = -1;
            servicios.getActivity().findViewById(R.id.llOpciones).setVisibility(View.GONE);

        }

    }

    /**
     * Failures do nothing, so the service stays stored locally.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
    }
}
