package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the renamed support library's FragmentActivity: an Activity that hosts Fragments
 * through its manager `o` (e() and getSupportFragmentManager()), hands activity results to the
 * fragment that asked for them and builds the fragments named by <fragment> tags of its layouts.
 */
public class FragmentActivity extends Activity {

    static final String NS = "http://schemas.android.com/apk/res/android";

    final o mgr = new o(this, null);
    boolean resumed;
    // the fragment that started the pending activity for result
    Fragment asker;
    // the fragment whose view is being inflated
    Fragment building;

    public o e() { return mgr; }

    public o getSupportFragmentManager() { return mgr; }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        asker = null;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f = asker;
        asker = null;
        if (f != null)
            f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name))
            return super.onCreateView(parent, name, context, attrs);
        String cls = attrs.getAttributeValue(NS, "name");
        if (cls == null)
            cls = attrs.getAttributeValue(null, "class");
        int id = attrs.getAttributeResourceValue(NS, "id", View.NO_ID);
        Fragment f;
        try {
            f = (Fragment) getClassLoader().loadClass(cls).getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            throw new InflateException("Cannot make fragment " + cls, ex);
        }
        o m = building != null ? building.mgr : mgr;
        if (building != null)
            building.kids.add(f);
        m.added.add(f);
        f.hostCreate(m, id, attrs.getAttributeValue(NS, "tag"));
        View v = f.hostView((ViewGroup) parent);
        if (id != View.NO_ID)
            v.setId(id);
        f.hostReady();
        return v;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        mgr.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        mgr.pause();
    }

    @Override
    public void onBackPressed() {
        if (mgr.getBackStackEntryCount() > 0)
            mgr.popBackStack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mgr.dropAll();
    }
}
