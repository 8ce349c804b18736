/*
 * Checks WAPEditText's hint, which is shown as the field's own text. setHint puts the hint in the
 * first colour, focus clears it and switches to the second colour, and losing focus brings it back
 * only when the text is blank. A value set by code keeps the hint colour until the user types a
 * key.
 */
package com.unicom.wap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WAPEditTextTest {

    @Test
    public void theHintLeavesOnFocusAndComesBackOnlyOverBlankText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAPEditText km = new WAPEditText(activity, Robolectric.buildAttributeSet().build());
        // A second field gives focus somewhere to go, since km loses focus only when another view
        // takes it.
        WAPEditText other = new WAPEditText(activity, Robolectric.buildAttributeSet().build());
        LinearLayout form = new LinearLayout(activity);
        form.addView(km);
        form.addView(other);
        // The fields are attached to a shown activity first, so requestFocus can succeed and clear
        // the hint.
        activity.setContentView(form);

        km.setHint("Kilómetros", Color.GRAY, Color.BLACK);
        assertEquals("Kilómetros", km.getText().toString());
        assertEquals(Color.GRAY, km.getCurrentTextColor());
        assertTrue(km.isHintShown());

        assertTrue(km.requestFocus());
        assertEquals("", km.getText().toString());
        assertEquals(Color.BLACK, km.getCurrentTextColor());
        other.requestFocus();
        assertEquals("Kilómetros", km.getText().toString());
        assertEquals(Color.GRAY, km.getCurrentTextColor());

        // A stored value put in by code keeps the hint colour until the first key.
        km.setText("18");
        km.requestFocus();
        assertEquals("18", km.getText().toString());
        assertEquals(Color.GRAY, km.getCurrentTextColor());
        // The cursor goes to the end, so the typed 7 is appended and gives 187.
        km.setSelection(2);
        km.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        km.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_7));
        assertEquals("187", km.getText().toString());
        assertEquals(Color.BLACK, km.getCurrentTextColor());
        other.requestFocus();
        assertEquals("187", km.getText().toString());
        assertFalse(km.isHintShown());

        km.requestFocus();
        // Text of only spaces counts as blank, so the hint returns on leaving.
        km.setText("  ");
        other.requestFocus();
        assertEquals("Kilómetros", km.getText().toString());
        assertEquals(Color.GRAY, km.getCurrentTextColor());
    }
}
