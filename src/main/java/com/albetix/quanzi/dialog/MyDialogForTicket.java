/*
 * Dialog fragment with two layouts, chosen by the DialogType argument. Single shows the text in
 * tip_dialog with one button, and Double shows it in ticket_dialog with online and phone choices.
 * newInstance stores the text under "p1" and the type under "p2"; onCreateDialog reads both and
 * keeps the type in ticketType, which onClick uses later. Clicks report to the OnConfirmListener
 * given to setListener, always with a null argument, and then dismiss the dialog.
 */
package com.albetix.quanzi.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.OnConfirmListener;
import com.albetix.quanzi.view.hnbview.HnbTextView;

/**
 * ticket
 */
public class MyDialogForTicket extends DialogFragment implements View.OnClickListener {

    private OnConfirmListener listener;
    /**
     * Set in onCreateDialog from the "p2" argument and read in onClick, so it holds a value only
     * once the dialog has been created.
     */
    private DialogType ticketType;

    /**
     * The framework recreates the fragment through this empty constructor; use newInstance to
     * supply the arguments.
     */
    public MyDialogForTicket() {
    }

    public static MyDialogForTicket newInstance(String p1,DialogType dialogType) {
        MyDialogForTicket frag = new MyDialogForTicket();

        Bundle args = new Bundle();
        args.putString("p1", p1);
        args.putSerializable("p2",dialogType);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null type matches neither branch, which leaves contentView null and the dialog without
        // custom content.
        View contentView = null;
        ticketType  = (DialogType) getArguments().getSerializable("p2");
        if(ticketType == DialogType.Single){
            LayoutInflater mInflater = LayoutInflater.from(BasicApplication.getAppContext());
            contentView = mInflater.inflate(R.layout.tip_dialog, null);
            ((TextView) contentView.findViewById(R.id.tv_desc)).setText(getArguments().getString("p1"));
            contentView.findViewById(R.id.btn_sure).setOnClickListener(this);
        }else if(ticketType == DialogType.Double){
            LayoutInflater mInflater = LayoutInflater.from(BasicApplication.getAppContext());
            contentView = mInflater.inflate(R.layout.ticket_dialog, null);
            ((HnbTextView) contentView.findViewById(R.id.tv_desc)).setText(getArguments().getString("p1"));
            contentView.findViewById(R.id.rl_online).setOnClickListener(this);
            contentView.findViewById(R.id.rl_phone).setOnClickListener(this);
        }
        builder.setView(contentView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogStyle;
        // A touch outside cancels the dialog without calling the listener.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    /**
     * 点击方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
            case R.id.rl_online:
                //在线咨询
                if(getDialog()!= null){
                    // rl_online reaches onNegative only for types other than Single; the Single
                    // dialog's btn_sure only dismisses, as in MyDialogForTips.
                    if(ticketType != DialogType.Single){
                        if (listener != null) {
                            listener.onNegative(null);
                        }
                    }
                    getDialog().dismiss();
                }
                break;
            // rl_phone calls onPositive and rl_online calls onNegative, both with null.
            case R.id.rl_phone:
                //电话咨询
                if(getDialog()!= null){
                    if(listener != null){
                        listener.onPositive(null);
                    }
                    getDialog().dismiss();
                }
                break;
        }
    }

}
