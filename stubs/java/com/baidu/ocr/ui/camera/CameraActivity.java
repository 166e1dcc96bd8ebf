/*
 * Stand-in for the Baidu OCR UI module's CameraActivity, the device camera: a plain stand-in.
 * It takes no photo: it saves a plain grey placeholder picture (JPEG) to the "outputFilePath"
 * extra and returns RESULT_OK at once (RESULT_CANCELED when it cannot write there).
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File out = new File(getIntent().getStringExtra("outputFilePath"));
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
