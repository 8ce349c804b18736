package android.support.v4.app;

import android.view.ViewGroup;

/**
 * Stand-in for the renamed support library's FragmentPagerAdapter: pages are the Fragments a(int)
 * gives, b() of them, put into the pager through the manager given to w(o).
 */
public abstract class w {

    final o mgr;

    public w(o fm) { mgr = fm; }

    public abstract Fragment a(int position);

    public abstract int b();

    // makes the page at position in container; the pager calls it
    public Object a(ViewGroup container, int position) {
        Fragment f = a(position);
        if (!mgr.added.contains(f))
            mgr.put(f, container.getId(), null, container);
        else if (f.view == null)
            f.hostShow(container);
        return f;
    }

    // takes the page's view out of the pager; the fragment stays in the manager
    public void a(ViewGroup container, int position, Object object) {
        ((Fragment) object).hostHide();
    }
}
