package com.chinaums.qmf3g.fragment.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.chinaums.qmf3g.base.BaseFragment;
import com.xm.xmsmk.R;

/**
 * The home tab. A scanned code that no business module takes is offered to the user: open it as a
 * URL or copy it.
 */
public class FragmentVIPCard extends BaseFragment {

    Activity mActivity;

    /** The text of the last scanned code. */
    String mCodeScan;

    /** The scanned code as the backend's QR verification returned it. */
    String mUmsQrcode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vipcard;
    }

    @Override
    protected void initView(View rootView) {
        mActivity = getActivity();
    }

    /** Shows the scanned content with the action (open or copy) as its confirm button. */
    void showAlertDialog(final String content, final String action) {
        new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setPositiveButton(action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new OpenUrlOrCopyTask(FragmentVIPCard.this, action, content).run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
