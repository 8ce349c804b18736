package com.unicom.wap.tabs;

import android.support.v4.app.Fragment;

/**
 * <p>Clase de implementación de las pestañas de la app</p>
 * <p>Sólo tiene un nombre y un fragmento relacionado con el nombre</p>
 */
public class TabItem {

    /**
     * A tab pairs a name with a fragment. getFragment returns the stored instance, so the same
     * fragment comes back every time.
     */
    protected String name;
    protected Fragment fragment;

    /**
     * Constructor
     *
     * @param name Nombre de la pestaña
     * @param f Fragmento relaccionado con el nombre
     */
    public TabItem(String name, Fragment f) {
        this.name = name;
        fragment = f;
    }

    /**
     * @return Proporciona el fragmento correspondiente a la pestaña
     */
    public Fragment getFragment() { return fragment; }
}
