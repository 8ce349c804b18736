/*
 * Implemented by ActividadPrincipal, which redraws its side menu when called.
 */
package com.unicom.wap;

/**
 * Told by ServicesSyncHandler when a sync has stored new data for the screen being shown.
 */
public interface RefreshCallback {
    void onRefreshed();
}
