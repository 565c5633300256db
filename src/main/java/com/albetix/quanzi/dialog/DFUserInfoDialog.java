/*
 * Dialog fragment for editing one text value. newInstance stores two strings as arguments, and
 * onCreateDialog shows the second one in an EditText with the cursor at its end. The caller sets
 * an OnConfirmListener: the cancel button reports this fragment, and the confirm button reports
 * the EditText, so the caller reads the edited text itself.
 */
package com.albetix.quanzi.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.OnConfirmListener;

public class DFUserInfoDialog extends DialogFragment implements View.OnClickListener {
    private EditText et_info;
    /**
     * Set only through setListener and not kept in the arguments, so a fragment the system
     * recreates has none.
     */
    private OnConfirmListener listener;
    private String p1;
    private String p2;
    /**
     * The framework recreates the fragment through this empty constructor, so values travel in the
     * arguments set by newInstance.
     */
    public DFUserInfoDialog() {
    }

    public static DFUserInfoDialog newInstance(String p1,String p2) {
        DFUserInfoDialog frag = new DFUserInfoDialog();

        Bundle args = new Bundle();
        args.putString("p1", p1);
        args.putString("p2", p2);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        p1 = getArguments().getString("p1");
        p2 = getArguments().getString("p2");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater mInflater = LayoutInflater.from(BasicApplication.getAppContext());
        View contentView = mInflater.inflate(R.layout.dialog_update_userinfo, null);
        et_info = ((EditText) contentView.findViewById(R.id.et_info));
        if(et_info!=null){
            et_info.setText(p2);
            // setSelection puts the cursor after the last character of p2, for example at index 5
            // for a 5-character value.
            et_info.setSelection(p2.length());
        }

        contentView.findViewById(R.id.positiveButton).setOnClickListener(this);
        contentView.findViewById(R.id.negativeButton).setOnClickListener(this);
        builder.setView(contentView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogStyle;

        return alertDialog;
    }

    /**
     * 点击方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negativeButton:      //取消
                if (listener != null) {
                    listener.onPositive(this);
                }
                getDialog().dismiss();
                break;
            case R.id.positiveButton:
                // Without a listener, or without the EditText, the confirm button does nothing and
                // the dialog stays open.
                if (listener != null && et_info!= null) {        //确定
                    listener.onNegative(et_info);
                    getDialog().dismiss();
                }
                break;
        }
    }
}
