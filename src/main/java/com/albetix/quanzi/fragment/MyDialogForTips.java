/*
 * Tip dialog built from the newInstance arguments: "p1" is the message and "p2" the DialogType.
 * Single shows one confirm button. Double adds a cancel button, and only in that mode does confirm
 * call the callback's onNegative before dismissing. The callback is optional and is set through
 * setCallback.
 */
package com.albetix.quanzi.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.OnConfirmListener;
import com.albetix.quanzi.dialog.DialogType;

public class MyDialogForTips extends DialogFragment implements View.OnClickListener {

  private OnConfirmListener callback;
  private DialogType tipType;

  public MyDialogForTips() {
  }

  /**
   * DialogType is stored as a Serializable in the argument bundle, so it is kept with the
   * fragment's arguments when the fragment is recreated.
   */
  public static MyDialogForTips newInstance(String p1, DialogType p2) {
    MyDialogForTips dialog = new MyDialogForTips();
    Bundle args = new Bundle();
    args.putString("p1", p1);
    args.putSerializable("p2", p2);
    dialog.setArguments(args);
    return dialog;
  }

  public void setCallback(OnConfirmListener callback) {
    this.callback = callback;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater;
    View view = null;
    // tipType is set only here, so onClick relies on the dialog having been created. A type other
    // than Single or Double leaves view null.
    tipType = (DialogType) getArguments().getSerializable("p2");
    if (tipType == DialogType.Single) {
      // Inflated with the application context rather than the activity, and with no parent.
      inflater = LayoutInflater.from(BasicApplication.getAppContext());
      view = inflater.inflate(R.layout.tip_dialog, null);
      TextView descTxt = (TextView) view.findViewById(R.id.tv_desc);
      descTxt.setText(getArguments().getString("p1"));
      view.findViewById(R.id.btn_sure).setOnClickListener(this);
    } else if (tipType == DialogType.Double) {
      inflater = LayoutInflater.from(BasicApplication.getAppContext());
      view = inflater.inflate(R.layout.tip_dialog2, null);
      TextView descTxt = (TextView) view.findViewById(R.id.tv_desc);
      descTxt.setText(getArguments().getString("p1"));

      view.findViewById(R.id.btn_sure).setOnClickListener(this);
      view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }
    builder.setView(view);
    Dialog dialog = builder.create();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    // The animation style is written into the window's attributes object before the dialog is
    // returned.
    wlp.windowAnimations = R.style.dialogStyle;
    return dialog;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // Cancel only dismisses and never calls the callback.
      case R.id.btn_cancel:
        if (getDialog() != null) {
          getDialog().dismiss();
        }
        break;
      case R.id.btn_sure:
        if (getDialog() != null) {
          if (tipType != DialogType.Single && callback != null) {
            callback.onNegative(null);
          }
          getDialog().dismiss();
        }
        break;
    }
  }
}
