/*
 * Callback that delivers an ApiResponse together with a DeviceID object.
 */
package com.solrato.digipos3.callbacks;

import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.utils.ApiResponse;

public interface DeviceIdCallback {

    void onResult(ApiResponse res,DeviceID obj);

}
