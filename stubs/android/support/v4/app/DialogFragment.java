package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for the renamed support library's DialogFragment: a Fragment whose view is shown in an
 * android.app.Dialog. setStyle/a(int, int) set style (2 = no title) and theme, show/a(o, String)
 * open it under a tag, b() is the Dialog, dismiss/a() close it.
 */
public class DialogFragment extends Fragment {

    int style, theme;
    Dialog dialog;

    public void setStyle(int style, int theme) {
        this.style = style;
        this.theme = theme;
    }

    public void a(int style, int theme) { setStyle(style, theme); }

    public void show(o manager, String tag) {
        manager.put(this, 0, tag, null);
    }

    public void a(o manager, String tag) { show(manager, tag); }

    public Dialog b() { return dialog; }

    public void dismiss() {
        if (mgr != null && mgr.added.contains(this))
            mgr.drop(this, false);
    }

    public void a() { dismiss(); }

    @Override
    void hostShow(ViewGroup box) {
        dialog = new Dialog(act, theme);
        if (style == 2)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (hostView(null) != null)
            dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (d == dialog)
                    dismiss();
            }
        });
        dialog.show();
        hostReady();
    }

    @Override
    void hostHide() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // the view stays in the closed Dialog, where b() still finds it
        view = null;
        super.hostHide();
    }
}
