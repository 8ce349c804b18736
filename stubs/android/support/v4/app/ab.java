package android.support.v4.app;

import java.util.ArrayList;

/**
 * Stand-in for the renamed support library's FragmentTransaction: a(int, Fragment) add,
 * b(int, Fragment) replace, a(Fragment) remove, a(String) add to back stack, a() commit. A commit
 * runs at once; popping the back stack undoes it.
 */
public class ab {

    static class Op {
        final int kind, cid;
        final Fragment f;
        final ArrayList<Fragment> gone = new ArrayList<Fragment>();

        Op(int kind, int cid, Fragment f) {
            this.kind = kind;
            this.cid = cid;
            this.f = f;
        }
    }

    static final int ADD = 1, REPLACE = 2, REMOVE = 3;

    final o m;
    final ArrayList<Op> ops = new ArrayList<Op>();
    boolean back;

    ab(o m) { this.m = m; }

    public ab a(int containerId, Fragment f) {
        ops.add(new Op(ADD, containerId, f));
        return this;
    }

    public ab b(int containerId, Fragment f) {
        ops.add(new Op(REPLACE, containerId, f));
        return this;
    }

    public ab a(Fragment f) {
        ops.add(new Op(REMOVE, 0, f));
        return this;
    }

    public ab a(String name) {
        back = true;
        return this;
    }

    public int a() {
        for (Op op : ops) {
            if (op.kind == REMOVE) {
                op.gone.add(op.f);
                m.drop(op.f, back);
                continue;
            }
            // one fragment is shown per container: an add hides the one it covers
            Fragment top = m.shown(op.cid);
            if (op.kind == ADD && top != null)
                top.hostHide();
            if (op.kind == REPLACE)
                for (Fragment g : new ArrayList<Fragment>(m.added))
                    if (g.cid == op.cid) {
                        op.gone.add(g);
                        m.drop(g, back);
                    }
            m.put(op.f, op.cid, null, m.box(op.cid));
        }
        if (back)
            m.stack.add(this);
        return 0;
    }

    void undo() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            if (op.kind == REMOVE) {
                m.put(op.f, op.f.cid, op.f.tag, op.f.cid == 0 ? null : m.box(op.f.cid));
                continue;
            }
            m.drop(op.f, false);
            if (op.kind == REPLACE)
                for (Fragment g : op.gone)
                    m.put(g, g.cid, g.tag, m.box(g.cid));
            else if (m.a(op.cid) != null && m.a(op.cid).view == null)
                m.a(op.cid).hostShow(m.box(op.cid));
        }
    }
}
