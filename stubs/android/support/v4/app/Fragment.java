package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for the renamed support library's Fragment: a screen part hosted by the manager `o` of a
 * FragmentActivity. Hooks: a(Bundle) create, onCreateView or a(LayoutInflater, ViewGroup, Bundle)
 * view, d(Bundle) activity created, e() resume, t() destroy.
 */
public class Fragment {

    FragmentActivity act;
    o mgr, kidMgr;
    int cid;
    String tag;
    View view;
    // 0 new, 1 created, 2 view shown, 3 resumed
    int st;
    // fragments made by <fragment> tags of this fragment's view
    final ArrayList<Fragment> kids = new ArrayList<Fragment>();

    public FragmentActivity j() { return act; }

    public FragmentActivity getActivity() { return act; }

    public o l() { return mgr; }

    public o m() {
        if (kidMgr == null)
            kidMgr = new o(act, this);
        return kidMgr;
    }

    public View getView() { return view; }

    public void c(boolean hasMenu) {}

    public void a(Bundle savedInstanceState) {}

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    public void d(Bundle savedInstanceState) {}

    public void e() {}

    public void t() {}

    public void startActivityForResult(Intent intent, int requestCode) {
        act.startActivityForResult(intent, requestCode);
        act.asker = this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    // Host side, run by the manager
    void hostCreate(o m, int id, String t) {
        mgr = m;
        act = m.act;
        cid = id;
        tag = t;
        if (st == 0) {
            st = 1;
            a((Bundle) null);
        }
    }

    View hostView(ViewGroup box) {
        Fragment was = act.building;
        act.building = this;
        try {
            view = onCreateView(act.getLayoutInflater(), box, null);
        } finally {
            act.building = was;
        }
        return view;
    }

    void hostShow(ViewGroup box) {
        hostView(box);
        if (view != null && box != null)
            box.addView(view);
        hostReady();
    }

    void hostReady() {
        st = 2;
        d((Bundle) null);
        if (mgr.resumed())
            hostResume();
    }

    void hostResume() {
        st = 3;
        e();
        if (kidMgr != null)
            kidMgr.resume();
    }

    void hostPause() {
        if (st == 3)
            st = 2;
        if (kidMgr != null)
            kidMgr.pause();
    }

    // the view goes, with the fragments living in it
    void hostHide() {
        for (Fragment k : new ArrayList<Fragment>(kids))
            k.mgr.drop(k, false);
        kids.clear();
        if (kidMgr != null)
            kidMgr.dropAll();
        if (view != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        if (st > 1)
            st = 1;
    }

    void hostDestroy() {
        hostHide();
        if (st > 0) {
            st = 0;
            t();
        }
    }
}
