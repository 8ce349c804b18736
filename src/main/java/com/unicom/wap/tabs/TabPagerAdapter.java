package com.unicom.wap.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.o;
import android.support.v4.app.w;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * <p>Adaptador para las pestañas de la app</p>
 *
 * @see TabItem
 */
public class TabPagerAdapter extends w {

    /**
     * Every element must be a TabItem, or the cast in a(int) throws ClassCastException. The page
     * count follows the list size at each call.
     */
    ArrayList items;

    /**
     * Constructor
     *
     * @param fm Manejador de fragmentos a usar
     * @param items Lista de pestañas que construyen la pestaña
     */
    public TabPagerAdapter(o fm, ArrayList items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment a(int position) { return ((TabItem)items.get(position)).getFragment(); }

    @Override
    public int b() {
        return items.size();
    }

    /**
     * object must be a Fragment, or the cast throws ClassCastException.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
        ab ft = ((Fragment)object).l().a();
        ft.a(((Fragment)object));
        ft.a();
        super.a(container, position, object);
    }
}
