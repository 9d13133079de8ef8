/*
 * Binds DemoInfo1 items for a draggable list from the BaseRecyclerViewAdapterHelper library. Each
 * row shows the item's name and a picture, and tapping the picture shows a toast with that name.
 * The layout id and data go straight to the base class.
 */
package com.lannenex.jikai.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannenex.jikai.R;
import com.lannenex.jikai.entity.DemoInfo1;
import com.lannenex.jikai.util.GlideUtil;
import com.lannenex.jikai.util.UIUtil;

import java.util.List;

public class DemoAdapter extends BaseItemDraggableAdapter<DemoInfo1,BaseViewHolder> {

    public DemoAdapter(int layoutId, List data) {
        super(layoutId,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DemoInfo1 item) {
        holder.setText(R.id.tv_name,item.getName());
        // The image source is a constant, so every row loads the same picture whatever the item.
        GlideUtil.glideImg(holder.getView(R.id.iv_image), "https://f11.baidu.com/it/u=441199240,1161357554&fm=173&app=49&f=JPEG?w=640&h=400&s=8A8865804A9A31D69EA944AD0300B002&access=215967316",GlideUtil.GLIDE_TYPE_ORIGINAL);
        holder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.showToast(item.getName());
            }
        });

    }
}
