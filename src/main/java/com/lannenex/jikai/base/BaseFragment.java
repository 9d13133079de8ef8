/*
 * Base fragment that inflates the layout id from createView, binds ButterKnife to it, and runs
 * initView then initData once the host activity is created. The Unbinder from binding is released
 * in onDestroy. It also starts activities with one optional extra and shows one progress dialog at
 * a time on the UI thread.
 */
package com.lannenex.jikai.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannenex.jikai.util.ThreadUtil;
import com.lannenex.jikai.widget.CustomAlterProgressDialog;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder = null;
    private CustomAlterProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
        createView();
        // The layout is inflated with no parent, so the root's layout params from the XML are not
        // applied.
        View view = inflater.inflate(createView(), null);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 子类需要实现此方法，用于实例化布局文件
     *
     * @return 布局资源id
     */
    protected abstract int createView();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so bound views exist when the hooks run.
        initView();
        initData();
    }


    /**
     * 子类需要实现此方法，用于初始化布局中的控件等
     */
    protected void initView() {
    }

    /**
     * 子类需要实现此方法，用于初始赋值等操作
     */
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    public void toActivity(Class<?> cls) {
        toActivity(cls, null,  null);
    }

    public void toActivity(Class<?> cls, String key, Object value) {
        Intent intent = new Intent(getActivity(), cls);
        // String is tested first because a String is also Serializable: text goes through the
        // String overload and other Serializable objects through the other. Any other value, or
        // null, adds no extra, and the activity starts without it.
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
        startActivity(intent);
    }


    public void showProgressDialog(boolean cancelable, final String msg) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getActivity is read when the runnable runs, so the fragment must still be
                // attached then. A dialog still showing is closed first, as it is replaced.
                dismissProgressDialog();
                progressDialog = new CustomAlterProgressDialog.Builder(getActivity()).setCancelable(cancelable).setMsg(msg).build();
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }
        });
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(false, msg);
    }

    public void showProgressDialog() {
        showProgressDialog(false, "");
    }

    /**
     * Closes only a dialog that is still showing, so a call with none open does nothing.
     */
    public void dismissProgressDialog() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
