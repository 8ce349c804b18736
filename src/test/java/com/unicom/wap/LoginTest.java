/*
 * Robolectric tests of Login against the test server: a wrong phone shows the error dialog and
 * keeps the form, the seed user's code and phone open ActividadPrincipal and store the token and
 * user data, and a stored valid token skips the form.
 */
package com.unicom.wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.unicom.wap.helpers.AppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends WapTestBase {

    @Test
    public void rightCredentialsOpenTheMainScreenAndWrongOnesShowTheServerError() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // No stored token: the server refuses it and the fields are shown.
        await(() -> login.findViewById(R.id.btoAceptar).getVisibility() == View.VISIBLE);

        ((EditText) login.findViewById(R.id.codigo)).setText("1234");
        ((EditText) login.findViewById(R.id.telefono)).setText("111");
        login.findViewById(R.id.btoAceptar).performClick();
        // The seed phone is 600000000, so 111 is refused.
        await(() -> login.getSupportFragmentManager().findFragmentByTag("DialogoError") != null);
        // A refused login leaves the token at the value read when none is stored.
        assertEquals("desconocido", AppHelper.getAccessToken(login));
        assertTrue(!login.isFinishing());

        ((EditText) login.findViewById(R.id.telefono)).setText("600000000");
        login.findViewById(R.id.btoAceptar).performClick();
        // Login finishes itself after starting the main screen.
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActividadPrincipal.class.getName(), next.getComponent().getClassName());
        assertNotEquals("desconocido", AppHelper.getAccessToken(login));
        assertEquals("Antonio García Pérez", AppHelper.loadUserData(login).first);
    }

    @Test
    public void aStoredValidTokenSkipsTheForm() throws Exception {
        // Stores the token before Login starts, so the verification call sent from onCreate
        // carries it.
        loginSeedUser();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        await(login::isFinishing);
        // The form is never shown on this path.
        assertEquals(View.GONE, login.findViewById(R.id.btoAceptar).getVisibility());
        assertEquals(ActividadPrincipal.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
