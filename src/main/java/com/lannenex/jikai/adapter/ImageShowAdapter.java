/*
 * Feeds a list-style view of ImageItemInfo items, using two row layouts chosen by each item's type
 * field. Type 0 rows show a fixed default layout with no image loaded, and type 1 rows load the
 * item's path into an image view. Each type keeps its own holder, stored as the row view's tag, so
 * recycled rows skip findViewById.
 */
package com.lannenex.jikai.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannenex.jikai.R;
import com.lannenex.jikai.entity.ImageItemInfo;
import com.lannenex.jikai.util.GlideUtil;
import com.lannenex.jikai.util.UIUtil;

import java.util.List;

public class ImageShowAdapter extends BaseAdapter {
    /**
     * The caller's list is held as is and must not be null, because getCount reads its size.
     */
    private List<ImageItemInfo> list;
    private Activity mActivity;

    public ImageShowAdapter(Activity activity, List<ImageItemInfo> values) {
        mActivity = activity;
        list = values;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // The type field drives recycling: the framework hands back only a convertView inflated
        // for the same type, so casting its tag to the matching holder is consistent.
        return list.get(position).type;
    }
    @Override
    public int getViewTypeCount() {
        // There are two view types, so each item's type must be 0 or 1; the framework requires
        // types below this count.
        return 2;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Type 0 binds nothing after the holder lookup, so its row always shows the layout as
        // inflated.
        if(type==0){
            HolderFirst typeFirstHolder = null;
            if (convertView == null) {
                convertView = UIUtil.inflate(R.layout.item_list_image_defaut);
                typeFirstHolder = new HolderFirst();
                typeFirstHolder.imageview = convertView.findViewById(R.id.imageview);
                convertView.setTag(typeFirstHolder);
            } else {
                typeFirstHolder = (HolderFirst) convertView.getTag();
            }
        } else if(type==1){
            HolderOther typeOtherHolder = null;
            if (convertView == null) {
                convertView = UIUtil.inflate(R.layout.item_list_image_show);
                typeOtherHolder = new HolderOther();
                typeOtherHolder.imageview = convertView.findViewById(R.id.imageview);
                convertView.setTag(typeOtherHolder);
            } else {
                typeOtherHolder = (HolderOther) convertView.getTag();
            }

            ImageItemInfo info=list.get(position);
            if(info!=null){
                GlideUtil.glideImg(typeOtherHolder.imageview,info.path,GlideUtil.GLIDE_TYPE_ORIGINAL);
            }
        }

        return convertView;
    }

    class HolderFirst {
        ImageView imageview;
    }

    class HolderOther {
        ImageView imageview;
    }
}
