/*
 * Builds a fixed list of three network image entries and hands it, together with the grid view, to
 * PhotoShowManager, which takes over the grid. Activity results are forwarded to the same manager,
 * so results of screens started from the grid come back to it.
 */
package com.lannenex.jikai.activity;

import android.content.Intent;

import butterknife.BindView;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.entity.ImageItemInfo;
import com.lannenex.jikai.manager.PhotoShowManager;
import com.lannenex.jikai.widget.NoScrollGridview;

import java.util.ArrayList;

public class ImageGridActivity extends BaseActivity {

    @BindView(R.id.iv01)
    NoScrollGridview iv01;

    /**
     * Created when the activity is constructed, so init never receives a null list.
     */
    private ArrayList<ImageItemInfo> mImageItemInfos = new ArrayList<>();

    @Override
    protected int createView() {
        return R.layout.activity_image_grid;
    }

    @Override
    protected void initView() {
        mImageItemInfos.add(new ImageItemInfo(1, "https://img0.utuku.china.com/800x0/toutiao/20191128/1e6f5c20-04b7-477e-b949-74bf6129248b.jpg"));
        mImageItemInfos.add(new ImageItemInfo(1, "https://gss0.bdstatic.com/5bVWsj_p_tVS5dKfpU_Y_D3/res/r/image/2019-11-27/acd8a88b3395c05fc9cfef3791c01f6f.jpg"));
        mImageItemInfos.add(new ImageItemInfo(1, "https://gss0.bdstatic.com/5bVWsj_p_tVS5dKfpU_Y_D3/res/r/image/2019-11-27/8c450acc03331e042cf033e0d423e7bd.gif"));
        PhotoShowManager.getInstance().init(this, iv01, mImageItemInfos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on unfiltered, with its request code, result code and data.
        PhotoShowManager.getInstance().getPicSelect(requestCode, resultCode, data);
    }
}
