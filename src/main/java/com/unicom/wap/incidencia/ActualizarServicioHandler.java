package com.unicom.wap.incidencia;

import org.apache.http.Header;

/**
 * Handler for actualizarServicio. Both callbacks only defer to the superclass, so the response is
 * never inspected.
 */
class ActualizarServicioHandler extends com.b.a.a.f {
    final TareasFragment fragment;

    ActualizarServicioHandler(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int statusCode, Header headers[], byte response[]) {
        super.a(statusCode, headers, response);
    }

    @Override
    public void a(int statusCode, Header headers[], byte response[], Throwable error) {
        super.a(statusCode, headers, response, error);
    }
}
