package com.drametro.miyamibao.app.ui.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks an image from the gallery and crops it with the system's crop screen.
 * <p>pickImage starts the picker; its result comes to onActivityResult under REQUEST_PICK with the
 * image in getData(). new Crop(source).output(out).asSquare(size).start(activity) starts the crop;
 * its result comes under REQUEST_CROP, getOutput gives the cropped file's Uri, and a failed crop
 * answers RESULT_ERROR with the cause in getError.
 */
public class Crop {

    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    private static final String ACTION_CROP = "com.android.camera.action.CROP";
    private static final String EXTRA_ERROR = "error";

    private final Intent mCropIntent;

    /**
     * @param source the image to crop
     */
    public Crop(Uri source) {
        mCropIntent = new Intent(ACTION_CROP)
                .setDataAndType(source, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("return-data", false);
    }

    /**
     * The file the cropped image is written to.
     */
    public Crop output(Uri output) {
        mCropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    /**
     * Crops a square, saved at size x size pixels.
     */
    public Crop asSquare(int size) {
        mCropIntent.putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", size)
                .putExtra("outputY", size);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(mCropIntent, REQUEST_CROP);
    }

    public static void pickImage(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    /**
     * The cropped image's Uri from the crop result: its output extra or, where the crop screen
     * answers with a plain Uri, the result's data.
     */
    public static Uri getOutput(Intent result) {
        Uri output = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return output != null ? output : result.getData();
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
