/*
 * Stand-in for the crop screen of the Android-Image-Cropper library (com.theartofdev.edmodo),
 * which no registry serves. It shows nothing and crops nothing: it finishes at once with
 * RESULT_OK and the source image Uri as the result, read back by CropImage.getActivityResult.
 * Must be declared in the app manifest.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE_URI);
        Intent result = new Intent();
        result.putExtra(CropImage.EXTRA_RESULT_URI, source);
        setResult(RESULT_OK, result);
        finish();
    }
}
