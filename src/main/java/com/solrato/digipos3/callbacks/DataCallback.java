package com.solrato.digipos3.callbacks;

import com.solrato.digipos3.utils.ApiResponse;

import java.util.List;

/**
 * Result with the balance before and after the transaction and the caller's extras.
 */
public interface DataCallback {

    void onResult(ApiResponse res,String balanceBefore, String balanceAfter, List<Object> extras);
}
