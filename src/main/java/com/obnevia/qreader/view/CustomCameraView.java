/*
 * Extends the camera preview so it takes one photo at a time and reports the result through a
 * CaptureCallback. takePhoto picks the target path and starts the capture. The listener added in
 * init passes the JPEG bytes to saveImg, which writes them to that path and can scale the file.
 * saveImg then reports success or asks for write-storage permission, and the answer comes back
 * through onRequestPermissionsResult. setActivity must be called before a capture for the
 * permission step to work, and release drops the activity and the callback.
 */
package com.obnevia.qreader.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obnevia.qreader.common.utils.ImageUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;

import java.io.ByteArrayInputStream;
import java.io.File;

public class CustomCameraView extends CameraView {

    /**
     * Request code that onRequestPermissionsResult uses to tell the write-storage answer apart
     * from other requests.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 100;
    public static final int PHOTO_COMPRESS_WIDTH = 300;
    public static final int PHOTO_COMPRESS_HEIGHT = 300;
    /**
     * Target size passed to ImageUtils.doCompress when compression is on; the setters accept only
     * positive values, so zero or a negative value keeps the previous size.
     */
    private int compressWidth = PHOTO_COMPRESS_WIDTH;
    private int compressHeight = PHOTO_COMPRESS_HEIGHT;
    private boolean isCompress;
    /**
     * Set by takePhoto and cleared in saveImg or when the file check in takePhoto fails; while it
     * is set, further takePhoto calls are ignored.
     */
    private boolean mCapturingPicture;
    private Activity mActivity;
    /**
     * Set by createPicFile for each capture and read later by saveImg and callbackSuccess, so the
     * success report names the file the latest capture used.
     */
    private String photoFilePath;
    private CaptureCallback captureCallback;

    public CustomCameraView(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * After this, callbacks are skipped, and a capture that needs permission ends without any
     * report.
     */
    public void release() {
        mActivity = null;
        captureCallback = null;
    }

    public void setCaptureCallback(CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }

    public interface CaptureCallback {
        void onCaptureSuccess(String path);

        void onCaptureFaied();
    }

    private void init() {
        // One listener drives the whole capture: a camera error reports failure, and a taken
        // picture goes to saveImg.
        addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {

            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                callbackFailed();
            }

            @Override
            public void onPictureTaken(byte[] jpeg) {
                saveImg(jpeg);
            }
        });
    }

    private void callbackFailed() {
        if (captureCallback != null) {
            captureCallback.onCaptureFaied();
        }
    }

    private void callbackSuccess() {
        if (captureCallback != null) {
            captureCallback.onCaptureSuccess(photoFilePath);
        }
    }

    /**
     * A null, finishing or destroyed activity counts as no permission, so saveImg then goes on to
     * request it; with a null activity the capture fails instead.
     */
    private boolean hasWriteSdPermission() {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return false;
        }
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void setCompressWidth(int compressWidth) {
        if (compressWidth > 0) {
            this.compressWidth = compressWidth;
        }
    }

    public void setCompressHeight(int compressHeight) {
        if (compressHeight > 0) {
            this.compressHeight = compressHeight;
        }
    }

    public void setCompress(boolean compress) {
        isCompress = compress;
    }

    public boolean isCaptureing() {
        return mCapturingPicture;
    }

    private void requestWriteSdPermission() {
        // With no activity to ask through (none set, or released), the capture fails.
        if (mActivity == null) {
            callbackFailed();
            return;
        }
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * permission request result callback
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty permissions array, which Android delivers when the request is interrupted,
        // returns without calling back either way.
        if (permissions.length < 1) {
            return;
        }
        if (requestCode == PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // The photo was already written in saveImg, so a grant only triggers the success
            // report with photoFilePath.
            boolean grant = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (grant) {
                callbackSuccess();
            } else {
                callbackFailed();
            }
        } else if (requestCode == 16) {
            // For request 16, every result must be granted to start the camera; an empty result
            // array leaves grant true and also starts it.
            boolean grant = true;
            for (int grantResult : grantResults) {
                grant = grant && grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (grant) {
                if (!super.isStarted()) {
                    super.start();
                }
            } else {
                callbackFailed();
            }
        }
    }


    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    private boolean createPicFile() {
        // Succeeds only if a file already exists at the path ImageUtils returns; the capture is
        // written into that file later by saveImg.
        photoFilePath = ImageUtils.getPhotoFilePath(getContext());
        File photoFile = new File(photoFilePath);
        if (photoFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public void takePhoto() {
        if (mCapturingPicture) {
            return;
        }
        mCapturingPicture = true;
        if (createPicFile()) {
            // The picture arrives later through onPictureTaken, which hands it to saveImg.
            capturePicture();
        } else {
            // The capture ends here, so the next takePhoto can start one.
            mCapturingPicture = false;
            callbackFailed();
        }
    }


    private void saveImg(byte[] jpeg) {
        // Cleared first, so every outcome below, including a null picture, lets the next takePhoto
        // run.
        mCapturingPicture = false;
        if (jpeg != null) {
            // The file is written and, if enabled, compressed before the permission check, so when
            // permission has to be requested the photo is already on disk.
            ImageUtils.copyInputStreamToFile(new ByteArrayInputStream(jpeg), new File(photoFilePath));
            if (isCompress) {
                ImageUtils.doCompress(photoFilePath, compressWidth, compressHeight);
            }
            if (hasWriteSdPermission()) {
                callbackSuccess();
            } else {
                requestWriteSdPermission();
            }
        } else {
            callbackFailed();
        }
    }
}
