/*
 * Collects profile details through a country spinner, a status spinner and a user-name field,
 * filling both spinners from string-array resources in onCreate. Pressing the finish button saves
 * the name, the status and a nation id to preferences. It then sends the name, the status and the
 * country title in a UserRequestTask, whose result goes to RegisterInfoCallback.
 */
package com.albetix.quanzi.activity.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.umeng.analytics.MobclickAgent;

public class AtRegisterInfo extends BaseActivity {
	/**
	 * Kept so the request task in onClick receives this activity.
	 */
	Activity activity;
	@Bind(R.id.spinner_country)
	Spinner spinnerCountry;
	@Bind(R.id.spinner_status)
	Spinner spinnerStatus;
	@Bind(R.id.register_info_user_name_et)
	EditText editText;
	@Override
	public String getActionBarTitle() {
		return null;
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_at_register_info;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		activity=this;
		initActionBar(getString(R.string.account_person_info_more),getString(R.string.flip));
		String[] countries = getResources().getStringArray(R.array.array_country);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, countries);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCountry.setAdapter(adapter);
		spinnerCountry.setOnItemSelectedListener(new RegisterInfoSpinnerListener(this));
		
		// onClick maps the selected status position into AppConstants.imStatuses, so this array
		// and that one must list the statuses in the same order and length.
		String[] statuss = getResources().getStringArray(R.array.array_imigrate_status);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, statuss);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerStatus.setAdapter(adapter2);
		spinnerStatus.setOnItemSelectedListener(new RegisterInfoSpinnerStubListener(this));
	}
	
	private void initActionBar(String title, String finish) {
        TextView tvLeft = (TextView) findViewById(R.id.tv_actionbar_left);
        TextView tvRight = (TextView) findViewById(R.id.tv_actionbar_right);
        tvLeft.setText(title);
        tvRight.setText(finish);
        tvRight.setOnClickListener(new RegisterInfoCloseClickListener(this));
    }
	/**
	 * Only the finish button acts; other view ids fall through to the default case.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			// Nothing is saved or sent when no country is selected or the name field returns null
			// text. An empty name still passes.
			if (spinnerCountry.getSelectedItem() == null||editText.getText()==null) {
				return;
			}
			String user_nation_name=spinnerCountry.getSelectedItem().toString();
			String user_status_name=AppConstants.imStatuses[spinnerStatus.getSelectedItemPosition()];
			String user_name=editText.getText().toString();
			
			PrefsHelper.putString(context, " key_user_name",user_name );
			PrefsHelper.putString(context, " key_user_status",user_status_name );
			
			// Preferences keep the nation id looked up from the country title, while the request
			// below sends the title itself.
			String user_nation = QuanziDataUtils.getNationIdByTitle(context, user_nation_name);
			PrefsHelper.putString(context, " key_user_nation",user_nation );
			
			// The arguments are a request tag, the endpoint, the name, the status, the country
			// title and three empty trailing values.
			new UserRequestTask(activity, new RegisterInfoCallback(this)).execute(
					"tag_register_more",
					"http://www.app-host.example/user_register/appendMoreInfo",
					user_name,
					user_status_name,
					user_nation_name, "", "", "");
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.in_from_left,
				R.anim.out_from_right);
	}

	@Override
	public void onResume()
	{
	    super.onResume();
	    MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
