/*
 * Shows Bluetooth devices in a RecyclerView, one row per device with its name, and a connected
 * label on the row whose address equals the stored mac. The adapter keeps its own copy of the
 * device list, which setData replaces. notifyDataByMac stores a new address and redraws every row.
 * Row taps are passed on by position to a listener set with setOnItemClick.
 */
package com.lannenex.jikai.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenex.jikai.R;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class BleAdapter extends RecyclerView.Adapter<BleAdapter.Holder> {

    private Activity mActivity;
    /**
     * Own copy: the constructor and setData copy the given items in, so later changes to the
     * caller's list are not seen until setData is called again.
     */
    private List<BluetoothDevice> list = new ArrayList<>();
    /**
     * Compared with each device address in onBindViewHolder; it starts empty and is replaced by
     * notifyDataByMac.
     */
    private String mac="";
    private OnItemClickListener mClickListener;

    public BleAdapter(Activity activity, List<BluetoothDevice> datas) {
        mActivity = activity;
        list.clear();
        list.addAll(datas);
        setHasStableIds(true);

        mac="";
    }

    public void setData(List<BluetoothDevice> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Stores the address and redraws all rows, so the previously connected row loses its label and
     * the matching row gains it.
     */
    public void notifyDataByMac(String mac) {
        this.mac = mac;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public BleAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(UIUtil.inflate(R.layout.item_ble));
    }

    @Override
    public void onBindViewHolder(@NonNull BleAdapter.Holder holder,
                @SuppressLint("RecyclerView") final int position) {
        BluetoothDevice info = list.get(position);
        if (info != null) {
            holder.tv_name.setText(info.getName());
            // mac is the receiver of equals, so a null device address gives false rather than an
            // exception; the else branch clears text left over from a recycled row.
            if(mac.equals(info.getAddress())){
                holder.tv_connect.setText(ContextUtil.getString(R.string.text_connected));
            }else{
                holder.tv_connect.setText("");
            }
        }
        // The position is captured at bind time, and the listener is called only if one has been
        // set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(position);
                }
            }
        });
    }

    public void setOnItemClick(OnItemClickListener itemClick) {
        this.mClickListener = itemClick;
    }

    public interface OnItemClickListener {

        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        TextView tv_name;
        TextView tv_connect;

        public Holder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_connect = itemView.findViewById(R.id.tv_connect);
        }
    }

}
