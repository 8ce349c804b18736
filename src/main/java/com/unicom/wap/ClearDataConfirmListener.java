/*
 * Runs when the user confirms clearing session data. It blanks the saved token, empties the main
 * controller's database, deletes the files in the image folder and then closes the activity. The
 * image folder is under external storage when that is mounted, otherwise under the app's internal
 * files directory.
 */
package com.unicom.wap;

import android.os.Environment;
import android.view.View;

import com.unicom.wap.helpers.AppHelper;

import java.io.File;

class ClearDataConfirmListener implements View.OnClickListener {

    final OptionsListener parent;

    ClearDataConfirmListener(OptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        //Clear token
        AppHelper.saveToken(parent.activity, "");
        //Clear Database
        AppHelper.getMainController(parent.activity).clearAll();
        //Clear Images
        final String dirPath =
                AppHelper.isExternalStorageMounted() ?
                        Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/Android/data/com.unicom.wap/images" :
                        parent.activity.getFilesDir() + "/wap/images";

        File dir = new File(dirPath);
        // Deletion is skipped when the path does not exist or is not a directory.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
                new File(dir, children[i]).delete();
        }
        //Finish activity
        parent.activity.finish();
    }
}
