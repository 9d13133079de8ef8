/*
 * Shows a swipeable full-screen pager of images passed in through the launching Intent, with a top
 * bar holding a back button, an "n/total" counter and an optional delete button. A tap on a photo
 * toggles that bar. initData reads the list, start position, completeness flag and type extras,
 * builds an ImageAdapter over that same list and keeps the counter in step with page changes.
 * Deletions edit the shared list in place after a confirmation dialog. The edited list reaches
 * PhotoShowManager.nofityDel either when the screen is left after a deletion, or at once when the
 * last image is removed.
 */
package com.lannenex.jikai.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.adapter.ImageAdapter;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.entity.ImageItemInfo;
import com.lannenex.jikai.manager.PhotoShowManager;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.StatusBarUtil;
import com.lannenex.jikai.widget.CustomAlterDialog;
import com.lannenex.jikai.widget.NoFixedViewPage;

import java.util.ArrayList;

public class ImageActivity extends BaseActivity {


    @BindView(R.id.header_title)
    TextView header_title;

    @BindView(R.id.delete)
    TextView delete;

    @BindView(R.id.top_rl)
    RelativeLayout top_rl;

    @BindView(R.id.viewpager)
    NoFixedViewPage mViewPager;

    /**
     * False means the incoming list ends with one extra entry, which initData drops before
     * building the pager.
     */
    private boolean isComplete;
    /**
     * Index of the page on screen; starts from the "position" extra, follows onPageSelected, and
     * is the index ImageDel removes.
     */
    protected int mCurrentPosition = 0;

    private ArrayList<ImageItemInfo> imageURL;

    private ImageAdapter imagePageAdapter;
    /**
     * Taken from the "type" extra, -1 when absent; only 0 changes anything, by hiding the delete
     * button.
     */
    private int type = -1;
    /**
     * Set after a deletion that leaves images behind, so that leaving the screen reports the
     * shortened list.
     */
    private boolean isdelete = false;

    @Override
    protected int createView() {
        return R.layout.activity_image;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, ContextUtil.getColor(R.color.black));
    }

    @Override
    protected void initData() {
        // Shows the top bar with its slide-in animation before any data is loaded.
        initVisibleState();

        imageURL = (ArrayList<ImageItemInfo>) getIntent().getSerializableExtra("imageURL");
        mCurrentPosition = getIntent().getIntExtra("position", 0);
        isComplete = getIntent().getBooleanExtra("isComplete", false);
        type = getIntent().getIntExtra("type", -1);

        // A missing extra becomes an empty list so later size() calls don't throw; with isComplete
        // false, 4 received items become 3.
        if (imageURL == null) {
            imageURL = new ArrayList<>();
        } else {
            // An incomplete list carries a trailing placeholder item; drop it
            if (!isComplete) {
                if (imageURL.size() > 0) {
                    imageURL.remove(imageURL.size() - 1);
                }
            }
        }

        if (type == 0) {

            delete.setVisibility(View.INVISIBLE);
        }
        // The adapter holds the same list object, so removals in ImageDel appear after
        // notifyDataSetChanged.
        imagePageAdapter = new ImageAdapter(this, imageURL);
        imagePageAdapter.setPhotoViewClickListener(new ImageAdapter.PhotoViewClickListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

                setVisibleState();
            }
        });
        mViewPager.setAdapter(imagePageAdapter);
        mViewPager.setCurrentItem(mCurrentPosition, true);

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;

                LogUtil.d("imageURL-----"+imageURL.get(position).path);

                header_title.setText((mCurrentPosition + 1) + "/" + imageURL.size());
            }
        });
        // Set here as well because onPageSelected need not fire for the starting page; position 2
        // with 5 images reads "3/5".
        header_title.setText((mCurrentPosition + 1) + "/" + imageURL.size());
    }

    @OnClick({R.id.delete, R.id.back})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Deletions are reported before finishing so the receiver sees the trimmed list.
                if (isdelete) {
                    notifyImageDel();
                }
                finish();
                break;

            case R.id.delete:

                ImageDel();

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the back button and returns true, so the default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isdelete) {
                notifyImageDel();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void ImageDel() {
        new CustomAlterDialog.Builder(this)
                .setMsg(ContextUtil.getString(R.string.tip_delete_image))
                .setCancelButton(ContextUtil.getString(R.string.data_cancel), null)
                .setSureButton(ContextUtil.getString(R.string.data_sure), new CustomAlterDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View v, CustomAlterDialog customAlterDialog) {
                        // With more than one image, the current one is removed and the screen
                        // stays; the counter keeps the old index with the new total, so deleting
                        // index 1 of 3 shows "2/2".
                        if (imageURL.size() > 1) {
                            imageURL.remove(mCurrentPosition);
                            imagePageAdapter.notifyDataSetChanged();
                            header_title.setText((mCurrentPosition + 1) + "/" + imageURL.size());
                            isdelete = true;
                        } else if (imageURL.size() == 1) {
                            isdelete = false;
                            imageURL.remove(mCurrentPosition);
                            notifyImageDel();
                            finish();
                        }
                    }
                })
                .build()
                .show();
    }

    private void notifyImageDel() {
        // The list itself is handed over, not a copy made here.
        PhotoShowManager.getInstance().nofityDel(imageURL);
    }

    @SuppressLint("InlinedApi")
    private void initVisibleState() {
        StatusBarUtil.setColor(this, ContextUtil.getColor(R.color.black));
        setVisible();
    }

    @SuppressLint("InlinedApi")
    private void setVisible() {

        // setAnimation attaches the animation so that it plays with the visibility change that
        // follows.
        top_rl.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in));
        top_rl.setVisibility(View.VISIBLE);


    }

    @SuppressLint("InlinedApi")
    private void setInVisible() {

        // GONE, not INVISIBLE, so the bar also stops taking space in the layout.
        top_rl.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out));
        top_rl.setVisibility(View.GONE);

    }

    private void setVisibleState() {
        // Chooses the direction from the bar's current visibility, so each photo tap flips it.
        if (top_rl.getVisibility() == View.VISIBLE) {
            setInVisible();
        } else {
            setVisible();
        }
    }
}
