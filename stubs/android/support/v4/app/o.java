package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for the renamed support library's FragmentManager, one per FragmentActivity (and per
 * Fragment for its children): a() begins a transaction, a(int) is the fragment shown in that
 * container, a(String) the one of that tag, plus the back stack. Transactions run on commit.
 */
public class o {

    final FragmentActivity act;
    final Fragment parent;
    final ArrayList<Fragment> added = new ArrayList<Fragment>();
    final ArrayList<ab> stack = new ArrayList<ab>();

    o(FragmentActivity act, Fragment parent) {
        this.act = act;
        this.parent = parent;
    }

    public ab a() { return new ab(this); }

    public Fragment a(int id) {
        for (int i = added.size() - 1; i >= 0; i--)
            if (added.get(i).cid == id)
                return added.get(i);
        return null;
    }

    public Fragment a(String tag) {
        for (int i = added.size() - 1; i >= 0; i--)
            if (tag.equals(added.get(i).tag))
                return added.get(i);
        return null;
    }

    public int getBackStackEntryCount() { return stack.size(); }

    public void popBackStack() {
        if (!stack.isEmpty())
            stack.remove(stack.size() - 1).undo();
    }

    boolean resumed() { return parent == null ? act.resumed : parent.st == 3; }

    ViewGroup box(int id) {
        View v = parent != null && parent.view != null ? parent.view.findViewById(id) : null;
        if (v == null)
            v = act.findViewById(id);
        if (v == null)
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id));
        return (ViewGroup) v;
    }

    void put(Fragment f, int id, String tag, ViewGroup box) {
        added.add(f);
        f.hostCreate(this, id, tag);
        f.hostShow(box);
    }

    // the fragment shown in the container, or null
    Fragment shown(int id) {
        Fragment f = a(id);
        return f != null && f.view != null ? f : null;
    }

    void drop(Fragment f, boolean keep) {
        added.remove(f);
        if (keep)
            f.hostHide();
        else
            f.hostDestroy();
    }

    void dropAll() {
        ArrayList<Fragment> all = new ArrayList<Fragment>(added);
        for (ab t : stack)
            for (ab.Op op : t.ops)
                all.addAll(op.gone);
        added.clear();
        stack.clear();
        for (int i = all.size() - 1; i >= 0; i--)
            all.get(i).hostDestroy();
    }

    void resume() {
        for (Fragment f : new ArrayList<Fragment>(added))
            if (f.st == 2)
                f.hostResume();
    }

    void pause() {
        for (Fragment f : new ArrayList<Fragment>(added))
            f.hostPause();
    }
}
