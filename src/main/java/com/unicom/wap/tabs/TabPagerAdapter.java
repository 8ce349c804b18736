package com.unicom.wap.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * <p>Adaptador para las pestañas de la app</p>
 *
 * @see TabItem
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Every element must be a TabItem, or the cast in getItem throws ClassCastException. The page
     * count follows the list size at each call.
     */
    ArrayList items;

    /**
     * Constructor
     *
     * @param fm Manejador de fragmentos a usar
     * @param items Lista de pestañas que construyen la pestaña
     */
    public TabPagerAdapter(FragmentManager fm, ArrayList items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) { return ((TabItem)items.get(position)).getFragment(); }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * object must be a Fragment, or the cast throws ClassCastException.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        FragmentTransaction ft = ((Fragment)object).getFragmentManager().beginTransaction();
        ft.remove(((Fragment)object));
        ft.commit();
        super.destroyItem(container, position, object);
    }
}
