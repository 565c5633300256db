/*
 * Handles the add tile of ImagePickerAdapter. While the adapter's path list has fewer than ten
 * entries, it asks the listener to add an image; otherwise it shows the amount-limit toast. The
 * list includes the trailing "default" entry, so the toast appears once nine images are picked.
 */
package com.albetix.quanzi.adapter.imagepicker;

import android.view.View;
import android.widget.Toast;

import com.albetix.quanzi.R;

class AddButtonClickListener implements View.OnClickListener {
	
	final ImagePickerAdapter owner;
	
	AddButtonClickListener(ImagePickerAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if(owner.paths.size() < 10){
			owner.listener.onAddBtnClicked("");
		}
		else{
			Toast.makeText(owner.activity, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
		}
	}
}
