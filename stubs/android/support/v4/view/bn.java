package android.support.v4.view;

/**
 * Stand-in for the renamed support library's ViewPager.OnPageChangeListener: a(int) page selected,
 * a(int, float, int) scrolled, b(int) scroll state.
 */
public interface bn {

    void a(int position);

    void a(int position, float positionOffset, int positionOffsetPixels);

    void b(int state);
}
