package com.solrato.digipos3.callbacks;

import com.solrato.digipos3.utils.ApiResponse;

import java.util.List;

/**
 * Result with an error code, a message and a list of untyped objects.
 */
public interface DataCallback {

    void onResult(ApiResponse res,String error, String message, List<Object> obj);
}
