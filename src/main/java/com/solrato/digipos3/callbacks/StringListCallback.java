package com.solrato.digipos3.callbacks;

import com.solrato.digipos3.utils.ApiResponse;

import java.util.List;

/**
 * Delivers a response and the caller's extras.
 */
public interface StringListCallback {

    void onResult(ApiResponse res,List<String> extras );
}
