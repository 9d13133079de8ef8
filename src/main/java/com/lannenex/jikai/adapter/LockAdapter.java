/*
 * Lists LockInfo entries in a RecyclerView, showing the product name, image and two codes, each
 * code prefixed by a string resource. The adapter keeps its own copy of the items, replaced
 * wholesale by setData. Each row has two click targets that report the bound position to one
 * listener: the whole row through onClick and the change button through onClickBtn.
 */
package com.lannenex.jikai.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenex.jikai.R;
import com.lannenex.jikai.entity.LockInfo;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.GlideUtil;
import com.lannenex.jikai.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class LockAdapter extends RecyclerView.Adapter<LockAdapter.Holder> {

    private Activity mActivity;
    /**
     * Own copy, filled by the constructor and by setData; the caller's list is not kept.
     */
    private List<LockInfo> list = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public LockAdapter(Activity activity, List<LockInfo> datas) {
        mActivity = activity;
        list.clear();
        list.addAll(datas);
        setHasStableIds(true);
    }

    /**
     * Clears and refills the copy, then redraws every row.
     */
    public void setData(List<LockInfo> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public LockAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(UIUtil.inflate(R.layout.item_lock));
    }

    @Override
    public void onBindViewHolder(@NonNull LockAdapter.Holder holder,
                @SuppressLint("RecyclerView") final int position) {
        final LockInfo info = list.get(position);
        if (info != null) {
            holder.tv_name.setText(info.getProductName());
            // This is plain string concatenation, so a null code shows as the text null after the
            // label.
            holder.tv_code_lock.setText(ContextUtil.getString(R.string.lock_code) + info.getNfcCode());
            holder.tv_code_product.setText(ContextUtil.getString(R.string.lock_code2) + info.getProductNo());
            // The image is loaded from the item's image value. For a null entry the check above
            // skips all text and image binding, so the row keeps whatever a recycled view showed.
            GlideUtil.glideImg(holder.iv_image, info.getProductImg());
        }

        // The button gets its own listener, so a tap on it reports onClickBtn rather than the
        // row's onClick; both use the position captured at bind time.
        holder.tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClickBtn(position);
                }
            }
        });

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

    /**
     * Implementers handle both callbacks: onClick for the row and onClickBtn for the change
     * button.
     */
    public interface OnItemClickListener {

        void onClick(int position);
        void onClickBtn(int position);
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
        TextView tv_code_lock;
        TextView tv_code_product;
        TextView tv_change;

        public Holder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_code_lock = itemView.findViewById(R.id.tv_code_lock);
            tv_code_product = itemView.findViewById(R.id.tv_code_product);
            tv_change = itemView.findViewById(R.id.tv_change);
        }
    }

}
