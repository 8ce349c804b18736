package android.support.v4.app;

/**
 * Stand-in for the support library's DialogFragment under its renamed name `e`; the dialogs of
 * the app extend it.
 */
public class e extends DialogFragment {
}
