/*
 * Shows the first-run user agreement dialog with links to the protocol and privacy pages. It reads
 * and sets the same first-apply flag as AppInitManager.applyPermission, so once either has saved
 * the flag, this dialog no longer appears.
 */
package com.lannenex.jikai.manager;

import android.view.View;
import android.widget.TextView;

import com.lannenex.jikai.R;
import com.lannenex.jikai.activity.WebviewPrivacyPolicyActivity;
import com.lannenex.jikai.activity.WebviewProtocolActivity;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.widget.CustomAlterDialog;

/**
 *用户协议弹框
 */
public class AppViewUtil {

    /**
     * 首次打开界面提示协议
     */
    public static  void showUserProtocolDialog(BaseActivity activity){
        // An already saved flag means consent was recorded, so no dialog is shown.
        if(SharedPreferenceManager.getInstance().getFirstApply()){
            return;
        }
        View dialogUserProtocol = View.inflate(activity, R.layout.view_dialog_userprotocol, null);
        TextView tvUserprotocol= dialogUserProtocol.findViewById(R.id.tv_userprotocol);
        TextView tvPrivacyPolicy = dialogUserProtocol.findViewById(R.id.tv_privacy_policy);
        tvUserprotocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toActivity(WebviewProtocolActivity.class);

            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toActivity(WebviewPrivacyPolicyActivity.class);
            }
        });
        new CustomAlterDialog.Builder(activity)
                .setView(dialogUserProtocol)
                .setCancelable(false)
                .setSureButton("同意", new CustomAlterDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View v, CustomAlterDialog dialog) {
                        dialog.dismiss();
                        // Saving the flag here also makes applyPermission skip its request later,
                        // since it checks the same flag.
                        SharedPreferenceManager.getInstance().saveFirstApply();

                    }
                }).setCancelButton("不同意", new CustomAlterDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(View v, CustomAlterDialog dialog) {
                dialog.dismiss();
                activity.finish();
                // Declining closes this activity and then ends the whole process.
                System.exit(0);
            }
        }).show();
    }
}
