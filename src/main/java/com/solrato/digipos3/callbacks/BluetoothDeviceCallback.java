/*
 * Callback that receives a Bluetooth device together with an Integer position.
 */
package com.solrato.digipos3.callbacks;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDeviceCallback {

    void onResult(BluetoothDevice device,Integer position);
}
