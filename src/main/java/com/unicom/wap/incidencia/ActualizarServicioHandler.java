package com.unicom.wap.incidencia;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handler for actualizarServicio. Both callbacks are empty, so the response is never inspected.
 */
class ActualizarServicioHandler extends AsyncHttpResponseHandler {
    final TareasFragment fragment;

    ActualizarServicioHandler(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte response[]) {
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte response[], Throwable error) {
    }
}
