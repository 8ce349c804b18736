/*
 * Tests the side menu of ActividadPrincipal: a profile photo from the gallery or the camera, clear
 * data (item 101) and exit (item 100), and the push id being sent and stored, then sent again on
 * the next start.
 */
package com.unicom.wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.d.a.n;
import com.unicom.wap.helpers.AppHelper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class MenuAndPushTest extends WapTestBase {

    @Test
    public void profilePhotoFromTheGalleryThenClearDataAndExit() throws Exception {
        ActividadPrincipal a = startMain();
        // The services screen is shown, so the title's click opens the menu.
        a.findViewById(R.id.imgtituloi).performClick();
        assertTrue(a.getDrawer().isMenuVisible());
        a.profilePhoto.performClick();
        chooseInImageDialog(a, R.id.seleccion);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file is 48 pixels wide, and the width of the menu bitmap proves it was
        // decoded from the returned Uri.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(File.createTempFile("pick", ".jpg"), 48))));
        File photo = new File(AppHelper.getProfilePhotoPath(a));
        assertTrue(photo.exists());
        assertEquals(48, ((BitmapDrawable) a.profilePhoto.getDrawable()).getBitmap().getWidth());

        menuItem(a, 101).performClick();
        // Clear data asks for confirmation first; the asserts below run after accepting it.
        dialog(a, "DialogoConfirmacion").getDialog().findViewById(R.id.aceptar).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", AppHelper.getAccessToken(a));
        assertTrue(a.getMainController().getAllServices().isEmpty());
        assertEquals(0, photo.getParentFile().list().length);

        // A new activity is built to check exit on its own.
        ActividadPrincipal b = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        menuItem(b, 100).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void withoutExternalStorageACameraPhotoIsKeptInTheAppFilesAndClearDataRemovesIt() throws Exception {
        // Unmounted external storage makes getProfilePhotoPath fall back to the app's files
        // folder, as asserted below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ActividadPrincipal a = startMain();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registers a camera activity so the capture intent can resolve.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(capture, camera);
        a.profilePhoto.performClick();
        chooseInImageDialog(a, R.id.tomarfoto);
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 52-pixel-wide JPEG where the capture intent asked, as a camera would, before
        // the result arrives with no data.
        jpeg(new File(out.getPath()), 52);
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        File photo = new File(a.getFilesDir() + "/wap/images/fotoPerfil.jpg");
        assertEquals(photo.getPath(), AppHelper.getProfilePhotoPath(a));
        assertEquals(52, ((BitmapDrawable) a.profilePhoto.getDrawable()).getBitmap().getWidth());

        menuItem(a, 101).performClick();
        dialog(a, "DialogoConfirmacion").getDialog().findViewById(R.id.aceptar).performClick();
        assertFalse(photo.exists());
    }

    @Test
    public void pushRegistrationSendsAndStoresTheIdThenResendsIt() throws Exception {
        ActividadPrincipal a = startMain();
        // The first start has no stored id, so a new one is created, sent and stored only once the
        // server accepts it; waiting on the preference waits for all of that.
        await(() -> !AppHelper.loadPreference(a, "regid").isEmpty());
        JSONObject first = server.lastRequest("registrarid");
        assertEquals(AppHelper.loadPreference(a, "regid"), first.getString("REGID"));
        assertEquals(AppHelper.getAccessToken(a), first.getString("TOKEN"));

        // a stored id of an earlier run, which the next start must send instead of registering again
        AppHelper.savePreference(a, "regid", "stored-id");
        // Only building the activity is needed; its onCreate calls PushRegistration.start.
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        // Compares by reference: a new request object means the resend arrived.
        await(() -> server.lastRequest("registrarid") != first);
        assertEquals("stored-id", server.lastRequest("registrarid").getString("REGID"));
    }

    private static void chooseInImageDialog(ActividadPrincipal a, int button) {
        // The dialog is committed asynchronously, so the looper is run until it appears.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogoSolicitudImagen") != null);
        dialog(a, "DialogoSolicitudImagen").getDialog().findViewById(button).performClick();
    }

    private static n menuItem(ActividadPrincipal a, int id) {
        // The menu items are siblings of the profile photo, so its parent holds them all.
        ViewGroup menu = (ViewGroup) a.profilePhoto.getParent();
        for (int i = 0; i < menu.getChildCount(); i++)
            if (menu.getChildAt(i) instanceof n && ((n) menu.getChildAt(i)).getID() == id)
                return (n) menu.getChildAt(i);
        throw new AssertionError("no menu item " + id);
    }

    private static File jpeg(File file, int width) throws Exception {
        // Writes a JPEG of the given width and height 30, with one green pixel.
        BufferedImage img = new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0x00ff00);
        ImageIO.write(img, "jpg", file);
        return file;
    }
}
