/*
 * Tests the image screen of a task: uploading gallery picks, replacing an image, changing its
 * document type, previewing it, and deleting it. The tests also cover the fallback to app storage
 * when external storage is unmounted, and images that are added while uploads are still pending.
 * pick() answers the gallery intent with a generated JPEG of a chosen width, which later
 * identifies which image is stored. After each stage the tests compare the fragment's adapter and
 * list, the local image rows under the task's TAR section, the files in imageDir, and the fake
 * server's stored files and recorded requests. openImages walks from service to task to the images
 * button.
 */
package com.unicom.wap.incidencia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.WapTestBase;
import com.unicom.wap.model.Foto;
import com.unicom.wap.model.Incident;
import com.unicom.wap.model.Journey;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class TaskImagesTest extends WapTestBase {

    /**
     * The steps share one uploaded image, so they must run in this order.
     */
    @Test
    public void typesAddReplaceChangeTypeViewAndDelete() throws Exception {
        ActividadPrincipal a = startMain();
        TaskImagesFragment f = openImages(a, 12, 104);
        await(() -> a.findViewById(R.id.imgtitulod).getVisibility() == View.VISIBLE);
        // The add button appears only after the document types have loaded, and task 104 requests
        // types of kind "PC".
        assertEquals("PC", server.lastRequest("tiposgd").getString("TIPO"));

        a.findViewById(R.id.imgtitulod).performClick();
        pick(a, 40);
        // The upload is complete only once the server holds the file, the adapter item has a
        // positive remote ID, and the row is laid out.
        await(() -> server.fileCount() == 1 && f.adapter.getCount() == 1 && ((Foto) f.adapter.getItem(0)).remoteId > 0
                && f.listView.getChildCount() == 1);
        Foto foto = a.getMainController().getImagesBySectionPrefix("TAR104").get(0);
        // The new image takes type code 1 by default.
        assertEquals(1, foto.typeCode);
        File file = new File(f.imageDir + foto.fileName);
        // The thumbnail name is the file name with ".jpg" replaced by "thumb.jpg".
        File thumb = new File(f.imageDir + foto.fileName.replace(".jpg", "thumb.jpg"));
        assertTrue(thumb.exists());
        // The server copy must match the local file byte for byte.
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.file(foto.remoteId));
        assertEquals("104", server.lastRequest("nuevoarchivo").getString("CODIGO"));
        View row = row(f);
        Spinner types = row.findViewById(R.id.tipogd);
        // The row's type spinner offers three types, and position 1 is "CMR".
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("CMR", types.getAdapter().getItem(1));

        row.findViewById(R.id.editar).performClick();
        // Replacing the image uploads new content under the same remote ID, so the server still
        // holds a single file.
        pick(a, 60);
        await(() -> server.lastRequest("editararchivo") != null);
        assertEquals(String.valueOf(foto.remoteId), server.lastRequest("editararchivo").getString("CODARC"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.file(foto.remoteId));
        assertEquals(1, server.fileCount());

        // Spinner position 2 maps to CODGD 3, which is sent without file content and saved
        // locally.
        types.setSelection(2);
        await(() -> server.lastRequest("editararchivosin") != null && server.lastRequest("editararchivosin").optInt("CODGD") == 3);
        assertEquals(3, a.getMainController().getImagesBySectionPrefix("TAR104").get(0).typeCode);

        row.findViewById(R.id.ver).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ImagePreviewFragment);
        ImageView shown = a.findViewById(R.id.imagen);
        // A width of 60 proves the preview shows the replacing image, not the first one.
        assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        ListView before = f.listView;
        a.onBackPressed();
        // Going back rebuilds the list view, so the wait is on a new list instance with its row.
        await(() -> f.listView != before && f.listView.getChildCount() == 1);

        // Deleting removes the server file, the local row, the image file and its thumbnail.
        row(f).findViewById(R.id.borrar).performClick();
        dialog(a, "DialogoConfirmacion").getDialog().findViewById(R.id.aceptar).performClick();
        await(() -> server.fileCount() == 0);
        assertEquals(0, f.adapter.getCount());
        assertTrue(a.getMainController().getImagesBySectionPrefix("TAR104").isEmpty());
        assertFalse(file.exists() || thumb.exists());
    }

    @Test
    public void withoutExternalStorageTheImageIsKeptInTheAppFilesAndUploaded() throws Exception {
        // Marking external storage unmounted before the activity starts makes images go under the
        // app's files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ActividadPrincipal a = startMain();
        TaskImagesFragment f = openImages(a, 12, 105);
        await(() -> a.findViewById(R.id.imgtitulod).getVisibility() == View.VISIBLE);
        // Task 105 requests types of kind "VI", and its default type code is 11.
        assertEquals("VI", server.lastRequest("tiposgd").getString("TIPO"));
        a.findViewById(R.id.imgtitulod).performClick();
        pick(a, 40);
        await(() -> f.adapter.getCount() == 1 && ((Foto) f.adapter.getItem(0)).remoteId > 0);
        Foto foto = a.getMainController().getImagesBySectionPrefix("TAR105").get(0);
        assertEquals(11, foto.typeCode);
        // The stored file is read from getFilesDir()/wap/images/ and must match the upload.
        assertArrayEquals(Files.readAllBytes(new File(a.getFilesDir() + "/wap/images/" + foto.fileName).toPath()),
                server.file(foto.remoteId));
    }

    @Test
    public void imagesAddedBeforeAnyAnswerKeepTheirRowsAndARefusedOneStaysUnsent() throws Exception {
        ActividadPrincipal a = startMain();
        TaskImagesFragment f = openImages(a, 12, 104);
        await(() -> a.findViewById(R.id.imgtitulod).getVisibility() == View.VISIBLE);
        Foto first, second;
        // the server answers no upload until both images are in the list
        synchronized (server) {
            a.findViewById(R.id.imgtitulod).performClick();
            pick(a, 40);
            first = (Foto) f.adapter.getItem(0);
            a.findViewById(R.id.imgtitulod).performClick();
            pick(a, 60);
            second = (Foto) f.adapter.getItem(1);
        }
        // Runs main-looper tasks with 5 ms pauses, at most 1000 times (about 5 s), until the first
        // upload has its remote ID.
        for (int i = 0; first.remoteId <= 0 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // The answers must update the existing Foto objects in place instead of replacing the list
        // items.
        assertSame(first, f.adapter.getItem(0));
        assertSame(second, f.adapter.getItem(1));
        await(() -> second.remoteId > 0);

        // the office removes the task: the refused image keeps the code of an unsent one
        server.removeTask(104);
        // Task 104 is removed on the server before this pick, so its upload is refused with an
        // error dialog.
        a.findViewById(R.id.imgtitulod).performClick();
        pick(a, 50);
        Foto third = (Foto) f.adapter.getItem(2);
        await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogoError") != null);
        // A refused image keeps remoteId -1, both in the adapter and in the local row.
        assertEquals(-1, third.remoteId);
        assertEquals(-1, a.getMainController().getImagesBySectionPrefix("TAR104").stream().filter(x -> x.id == third.id).findFirst().get().remoteId);
    }

    /** Chooses the gallery in the image dialog and answers the pick with a JPEG of the given width. */
    private void pick(ActividadPrincipal a, int width) throws Exception {
        // The image dialog appears asynchronously after the add or edit click.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogoSolicitudImagen") != null);
        dialog(a, "DialogoSolicitudImagen").getDialog().findViewById(R.id.seleccion).performClick();
        // The gallery choice must start an ACTION_PICK intent for a result, and the result is
        // answered with that same intent.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Only the width varies between picks, and one red pixel keeps the image from being blank.
        BufferedImage img = new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(5, 5, 0xff0000);
        File jpeg = File.createTempFile("pick", ".jpg");
        ImageIO.write(img, "jpg", jpeg);
        // Answers with a file URI to a temp JPEG, as a gallery would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
    }

    /**
     * Returns the first laid-out row, which is the only one in these tests.
     */
    private static View row(TaskImagesFragment f) {
        return f.listView.getChildAt(0);
    }

    /**
     * Unlike the shared clickRow, these predicates check the item type with instanceof before
     * casting.
     */
    private static TaskImagesFragment openImages(ActividadPrincipal a, int service, int task) {
        clickRow(a.findViewById(R.id.lista), R.id.servicio_layout, o -> o instanceof Incident && ((Incident) o).id == service);
        a.findViewById(R.id.llBotonTareas).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TareasFragment);
        clickRow(a.findViewById(R.id.lista), R.id.tarea_layout, o -> o instanceof Journey && ((Journey) o).id == task);
        a.findViewById(R.id.llBotonImagenes).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TaskImagesFragment);
        return (TaskImagesFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Clicks the given view in a fresh row for the first matching item, and fails when nothing
     * matches.
     */
    private static void clickRow(ListView list, int id, Predicate<Object> which) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (which.test(list.getAdapter().getItem(i))) {
                list.getAdapter().getView(i, null, list).findViewById(id).performClick();
                return;
            }
        throw new AssertionError("no row");
    }
}
