package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.w;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: shows one page of its `w` adapter at a time;
 * a(int, boolean) selects a page and tells the `bn` listener. Pages made once stay until the
 * adapter changes.
 */
public class ViewPager extends FrameLayout {

    w adapter;
    bn listener;
    int current;
    final SparseArray<Object> pages = new SparseArray<Object>();

    public ViewPager(Context context) { super(context); }

    public ViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(w newAdapter) {
        if (adapter != null)
            for (int i = 0; i < pages.size(); i++)
                adapter.a(this, pages.keyAt(i), pages.valueAt(i));
        pages.clear();
        adapter = newAdapter;
        current = 0;
        if (adapter != null && adapter.b() > 0)
            show(0);
    }

    public void setOnPageChangeListener(bn l) { listener = l; }

    public void a(int item, boolean smoothScroll) {
        if (adapter == null || adapter.b() == 0)
            return;
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        boolean changed = item != current;
        current = item;
        show(item);
        if (changed && listener != null)
            listener.a(item);
    }

    void show(int item) {
        pages.put(item, adapter.a(this, item));
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(View.GONE);
        View page = ((Fragment) pages.get(item)).getView();
        if (page != null)
            page.setVisibility(View.VISIBLE);
    }
}
