/*
 * Main activity: onCreate builds the side menu, places ServiciosFragment as the root of
 * R.id.content, starts push registration and a location check, then syncs services once and again
 * on a Timer. Each sync posts the token and the last SERVICIOS sync time, and ServicesSyncHandler
 * stores the answer and calls onRefreshed, which redraws the menu. Later screens replace the root
 * through showFragment. The profile photo needs createImageFile to set imagePath before the picker
 * or camera starts, and onActivityResult consumes it.
 */
package com.unicom.wap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.d.a.e;
import com.d.a.n;
import com.loopj.android.http.AsyncHttpClient;
import com.unicom.wap.database.DatabaseHelper;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.helpers.LocationService;
import com.unicom.wap.incidencia.ServiciosFragment;
import com.unicom.wap.registration.PushRegistration;
import com.unicom.wap.ui.WAPTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts every screen in R.id.content under the title bar, owns the side menu, the database and
 * the client, and syncs the services at start and every five minutes.
 */
public class ActividadPrincipal extends FragmentActivity implements View.OnClickListener, RefreshCallback {

    /**
     * Requests are posted with this activity as their context, which is what lets onDestroy cancel
     * them all.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    public RefreshCallback refreshCallback;

    /**
     * Created first in onCreate, since the first sync reads its last sync time.
     */
    DatabaseHelper mainController;
    e drawer;
    ImageView profilePhoto;
    WAPTextView userName;
    Timer timer;
    // Set by createImageFile for the profile photo's pick or capture (the camera writes there)
    // and cleared by its result, so a result while it is null is a fragment's.
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principal);
        mainController = new DatabaseHelper(this);
        refreshCallback = this;

        // Side menu: profile photo, user name, exit (100) and clear data (101).
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        profilePhoto = new ImageView(this);
        profilePhoto.setBackgroundColor(Color.LTGRAY);
        profilePhoto.setOnClickListener(new ImagePickerClickListener(this));
        menu.addView(profilePhoto, AppHelper.dpToPx(getResources(), 96), AppHelper.dpToPx(getResources(), 96));
        userName = new WAPTextView(this);
        menu.addView(userName);
        menu.addView(new n(this, 100, "Salir"));
        menu.addView(new n(this, 101, "Borrar datos"));
        drawer = new e(this, menu, new OptionsListener(this));
        // Runs only once userName and profilePhoto exist, which is why it comes after building the
        // menu.
        refreshMenu();

        findViewById(R.id.imgtituloi).setOnClickListener(this);
        // Added without a back stack entry, so it stays as the bottom screen that showFragment's
        // entries pop back to.
        getSupportFragmentManager().beginTransaction().add(R.id.content, new ServiciosFragment()).commit();

        PushRegistration.start(this);

        LocationService location = new LocationService(this);
        if (!location.isProviderAvailable())
            location.showGpsDialog(new LocationSettingsClickListener(this), new EmptyClickListener(this));
        // Only the providers were asked for here: the updates that refreshLocation asked for stop.
        location.removeUpdates();

        // The first sync runs at once; the timer waits a full period (300000 ms) before the second
        // and then repeats at that period.
        onTimerTick();
        timer = new Timer();
        timer.schedule(new UiThreadTimerTask(this), 300000, 300000);
    }

    public DatabaseHelper getMainController() {
        return mainController;
    }

    public e getDrawer() {
        return drawer;
    }

    public void showFragment(Fragment fragment) {
        // addToBackStack keeps the replaced screen, so Back and AppHelper.popBackOrFinish return
        // to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
    }

    public void refreshMenu() {
        userName.setText(AppHelper.loadUserData(this).first);
        // With no file the current image stays, which is the grey background until a photo is
        // first saved.
        if (new File(AppHelper.getProfilePhotoPath(this)).exists())
            profilePhoto.setImageBitmap(BitmapFactory.decodeFile(AppHelper.getProfilePhotoPath(this)));
    }

    /**
     * 0 is the services screen, the only one whose title offers the side menu. The others close it.
     */
    public void setCurrentScreen(int screen) {
        if (screen != 0)
            drawer.b();
    }

    public File createImageFile() throws IOException {
        // Named by the current time to the second, in the profile photo's folder; two calls in the
        // same second get the same name, and createNewFile then leaves the existing file. A
        // missing folder makes createNewFile throw.
        File image = new File(new File(AppHelper.getProfilePhotoPath(this)).getParentFile(),
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
        image.createNewFile();
        imagePath = image.getAbsolutePath();
        return image;
    }

    public void onTimerTick() {
        JSONObject params = new JSONObject();
        try {
            params.put("TOKEN", AppHelper.getAccessToken(this));
            // Last sync time of SERVICIOS; on a new database it is the helper's default value.
            params.put("FECHA", getMainController().getLastSync("SERVICIOS"));
        } catch (JSONException ex) {}
        httpClient.post(this, AppHelper.buildUrl("servicioswap"), AppHelper.toStringEntity(params),
                "application/json", new ServicesSyncHandler(this));
    }

    // The handler refreshes the list itself; the activity brings its side menu (stored user name
    // and photo) up to date.
    @Override
    public void onRefreshed() {
        refreshMenu();
    }

    // The title's right image: tag 0 opens the side menu, tag 1 goes back.
    @Override
    public void onClick(View v) {
        // equals on a boxed Integer makes a null or non-Integer tag match neither case, so the
        // click does nothing.
        if (Integer.valueOf(0).equals(v.getTag()))
            drawer.a();
        if (Integer.valueOf(1).equals(v.getTag()))
            AppHelper.popBackOrFinish(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imagePath is taken and cleared before any check, so a cancelled or foreign result cannot
        // leave it set for the next one.
        String path = imagePath;
        imagePath = null;
        if (path == null || resultCode != Activity.RESULT_OK || (requestCode != 1 && requestCode != 2))
            return;
        // Code 1 decodes the Uri returned in data, and code 2 the file the camera wrote at path;
        // in the tests a 48-pixel-wide picked JPEG shows as a 48-wide bitmap.
        Bitmap photo = requestCode == 1 ? (data == null ? null : AppHelper.decodeUri(this, data.getData()))
                : BitmapFactory.decodeFile(path);
        if (photo == null)
            return;
        try {
            // Always re-encoded as JPEG at quality 80 into the fixed profile photo path, whatever
            // file the image came from.
            FileOutputStream out = new FileOutputStream(AppHelper.getProfilePhotoPath(this));
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException ex) {}
        refreshMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks; cancelRequests with true also interrupts requests already running.
        timer.cancel();
        httpClient.cancelRequests(this, true);
    }
}
