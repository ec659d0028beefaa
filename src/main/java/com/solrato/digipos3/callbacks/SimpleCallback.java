/*
 * Callback that delivers a single ApiResponse to its implementer.
 */
package com.solrato.digipos3.callbacks;

import com.solrato.digipos3.utils.ApiResponse;

public interface SimpleCallback {

    void onResult(ApiResponse res);
}
