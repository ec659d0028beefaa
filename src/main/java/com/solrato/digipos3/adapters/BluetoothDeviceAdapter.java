/*
 * Lists Bluetooth devices as rows showing each device's name and hardware address, and turns a tap
 * on a row into a callback carrying that device and its position. Registered callbacks are kept in
 * a list, and each row is tagged with its position so the click handler can look up the device
 * before notifying every listener.
 */
package com.solrato.digipos3.adapters;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.BluetoothDeviceCallback;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAdapter extends BaseAdapter {
	
	private final List<BluetoothDevice> devices;
    /**
     * Grows through addListener, and nothing here removes entries, so each callback stays
     * registered for the adapter's lifetime.
     */
    private ArrayList<BluetoothDeviceCallback> listeners;
    private Context context;

	public BluetoothDeviceAdapter(Context context, List<BluetoothDevice> devices) {
		this.context = context;
        this.devices = devices;
        listeners = new ArrayList<BluetoothDeviceCallback>();
	}

    /**
     * Walks the listeners from last registered to first, so with callbacks A then B added, B is
     * called before A.
     */
    private void notifyDeviceClicked(BluetoothDevice device, Integer position){
        for (int i = listeners.size() - 1; i >= 0; --i) {
            listeners.get(i).onResult(device, position);
        }
    }



    public void addListener(BluetoothDeviceCallback callback) {
        listeners.add(callback);
    }


	@Override
	public int getCount() {
		// A null device list counts as zero rows.
		return (devices == null ? 0 : devices.size());
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are offset by one from the position, so row 0 has id 1 and row 3 has id 4.
		return (position + 1);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the list's layout params are not applied at inflation
			// time.
			convertView = inflater.inflate(R.layout.item_layout_bluetooth, null);
		}
		
		final BluetoothDevice device = devices.get(position);
        
        ((TextView)convertView.findViewById(R.id.device_name)).setText(device.getName());
        ((TextView)convertView.findViewById(R.id.device_mac_address)).setText(device.getAddress());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                notifyDeviceClicked(devices.get(position), position);
            }
        };

        // Rewritten on every bind, including recycled views, so a click reports the position this
        // view shows now.
        convertView.setTag(position);

        convertView.setOnClickListener(listener);
		return convertView;
	}
}
