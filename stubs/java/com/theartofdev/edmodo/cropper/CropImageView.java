/*
 * Stand-in for CropImageView of the Android-Image-Cropper library (com.theartofdev.edmodo), which
 * no registry serves. Not the library's view: it only carries the nested types the app uses,
 * the Guidelines option and the CropResult that gives back the image Uri.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    private CropImageView() {
    }

    /** When the crop guidelines are shown. The stand-in has no crop screen, so it is only recorded. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** Result of a crop: the Uri of the cropped image. */
    public static class CropResult {
        /**
         * Only the image Uri is kept here; the library's CropResult also gives the original Uri,
         * an error and the crop rectangle.
         */
        private final Uri uri;

        protected CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
