/*
 * Shows the user's profile fields and lets the user edit them. onResume fills every field from
 * stored preferences and QuanziDataUtils, and onClick opens an edit dialog, the status dialog, the
 * country screen or the system image picker. Edit dialogs report back through onPrimaryText and
 * onSecondaryText, and clickedId, set by onClick, tells onPrimaryText which field to re-read. A
 * picked image returns in onActivityResult, where its file path is resolved and handed to
 * HeadUploadTask, which decodes a reduced, upright bitmap on a worker thread, writes it to a local
 * file and then starts the upload.
 */
package com.albetix.quanzi.activity.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.dialog.DFUserInfoDialog;
import com.albetix.quanzi.network.ResolveUrlTask;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 个人信息
 */
public class AtMeInfo extends BaseActivity implements OnPairTextListener
{
	/**
	 * Written by every onClick, including rows that open no dialog, and read later by
	 * onPrimaryText; a result that arrives before any click finds 0 and refreshes nothing.
	 */
	private int clickedId = 0;             // 记录点击view的id

	@Bind(R.id.tv_motto) TextView tvMotto;                    // 个性签名
	@Bind(R.id.tv_introduce) TextView tvIntroduce;            // 个人介绍
	@Bind(R.id.tv_hobby) TextView tvHobby;                    // 个人爱好
	@Bind(R.id.tv_nickname) TextView tvNickName;              // 用户昵称
	@Bind(R.id.tv_country) TextView tvCountry;                // 目的国
	@Bind(R.id.tv_status) TextView tvStatus;                  // 移民阶段
	@Bind(R.id.iv_head) CircleImageView ivHead;               // 头像


	// 获取layout布局文件
	@Override
	public int getContentViewId()
	{
		return R.layout.layout_at_me_info;
	}


	// 获取action bar标题
	@Override
	public String getActionBarTitle()
	{
		return getResources().getString(R.string.person_info);
	}


	// 执行onCreate()
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 显示宽度与分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConstants.screenWidth = dm.widthPixels;
		// These are static AppConstants fields, so any code reading them sees the values from the
		// last time this activity was created.
		AppConstants.scaleRatio = dm.density;
	}


	/**
	 *  按钮监听
	 */
	public void onClick(View view)
	{
		// Saved before the switch because the dialog callbacks receive only text and need this id
		// to know which row started them.
		clickedId = view.getId();
		switch (view.getId())
		{
			case R.id.rl_head:                  // 采集头像
				pickImage();
				break;

			case R.id.rl_nickname:              // 昵称
				showEditDialog(getString(R.string.nickname), tvNickName.getText().toString());
				break;

			case R.id.rl_migrate_status:		// 移民阶段
				AlertDialog nationBottomDialog = DialogUtil.createNationDialog(this, this);
				nationBottomDialog.getWindow().setWindowAnimations(R.style.dialogStyle); //设置窗口弹出动画
				nationBottomDialog.show();
				break;

			case R.id.rl_migrate_country:       // 目标国家
				// No dialog here; the country text is refreshed by onResume when this activity
				// returns to the front, so onPrimaryText needs no case for this row.
				UiUtils.startActivity(this, AtImNation.class);
				break;

			case R.id.rl_migrate_signature:     // 签名
				showEditDialog(getString(R.string.sign), tvMotto.getText().toString());
				break;

			case R.id.rl_migrate_introduce:     // 介绍
				showEditDialog(getString(R.string.introduce), tvIntroduce.getText().toString());
				break;

			case R.id.rl_migrate_hobby:         // 爱好
				showEditDialog(getString(R.string.hobby), tvHobby.getText().toString());
				break;

			default:
				break;
		}
	}


	// 根据标题执行编辑文本框
	private void showEditDialog(String title, String text)
	{
		DFUserInfoDialog dialog = DialogUtil.createUserInfoDialog(this, title, text, this);
		// The dialog is shown only when DialogUtil returns one; a null result opens nothing.
		if (dialog != null)
		{
			dialog.show(getFragmentManager(), "userDialog");
		}
	}


	// 采集头像
	public void pickImage()
	{
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , "image/*");
		// Request code 11 is the value onActivityResult checks, so both must change together.
		startActivityForResult(photoPickerIntent , 11);
	}


	// 活动返回
	@Override
	protected void onResume()
	{
		super.onResume();

		// The keys are passed exactly as written, leading space included, so they must match the
		// keys the values were stored under; an absent key shows an empty string. This runs on
		// every return to the activity, which also picks up changes from the country screen.
		tvNickName.setText(PrefsHelper.getString(context, " key_user_name", ""));
		tvMotto.setText(PrefsHelper.getString(context, " key_user_motto", ""));
		tvIntroduce.setText(PrefsHelper.getString(context, " key_user_introduction", ""));
		tvHobby.setText(PrefsHelper.getString(context, " key_user_hobby", ""));
		tvStatus.setText(QuanziDataUtils.getUserStatusText(context));
		tvCountry.setText(QuanziDataUtils.getUserNationTitle(context));
		UiUtils.loadAvatar(context, ivHead);
	}


	/**
	 * 修改成功时执行的方法。
	 */
	@Override
	public void onPrimaryText(String text)
	{
		Toast.makeText(this, R.string.person_info_succeed, Toast.LENGTH_SHORT).show();

		// Re-reads only the field for the row that was clicked last, and shows the stored value
		// rather than the text passed in.
		switch (clickedId)
		{
			case R.id.rl_nickname:
				tvNickName.setText(PrefsHelper.getString(context, " key_user_name", ""));
				break;

			case R.id.rl_migrate_status:		// 移民阶段
				tvStatus.setText(QuanziDataUtils.getUserStatusText(context));
				break;

			case R.id.rl_migrate_signature:
				tvMotto.setText(PrefsHelper.getString(context, " key_user_motto", ""));
				break;

			case R.id.rl_migrate_introduce:
				tvIntroduce.setText(PrefsHelper.getString(context, " key_user_introduction", ""));
				break;

			case R.id.rl_migrate_hobby:
				tvHobby.setText(PrefsHelper.getString(context, " key_user_hobby", ""));
				break;

			default:
				break;
		}
	}


	/**
	 * 修改失败时执行的方法。
	 */
	@Override
	public void onSecondaryText(String text)
	{
		// Only a failure toast is shown; no field changes and clickedId keeps its value.
		Toast.makeText(this, R.string.person_info_failed, Toast.LENGTH_SHORT).show();
	}


	/**
	 * 将图片返回数据进行上传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Acts only on a successful pick for the request code from pickImage; cancelled picks and
		// other requests are ignored.
		if (resultCode == RESULT_OK && requestCode == 11)
		{
			String imagePath = getPathFromUri(data.getData());
			// A null path skips the upload, but the empty string that getPathFromUri returns when
			// there is no cursor passes this check and reaches HeadUploadTask.
			if (imagePath != null)
			{
				new HeadUploadTask().execute(imagePath);
			}
			Logger.debug("debug", "imagePath" + imagePath);
		}
	}


	/**
	 * 获取Image路径信息
	 *
	 * @param uri uri
	 * @return Image--path
	 */
	private String getPathFromUri(Uri uri)
	{
		String path = "";
		String[] projection = {MediaStore.Images.Media.DATA};
		// Queries the file path column of the picked item and reads it from the first row.
		Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null)
		{
			cursor.moveToFirst();
			int column_index = cursor.getColumnIndex(projection[0]);
			path = cursor.getString(column_index);
			cursor.close();
		}
		return path;
	}


	/**
	 * 获取需要旋转角度
	 *
	 * @param srcPath 路径
	 * @return 角度
	 */
	public int readExifRotation(String srcPath)
	{
		// A missing tag defaults to normal orientation and read errors are caught, so both give 0;
		// mirrored or transposed orientations also fall to the default and give 0.
		int degree = 0;

		try
		{
			ExifInterface exifInterface = new ExifInterface(srcPath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation)
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					break;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return degree;
	}


	/**
	 * 旋转图片指定的角度
	 *
	 * @param angle  角度
	 * @param bitmap 图片
	 * @return 旋转后的图片
	 */
	public Bitmap rotateBitmap(int angle, Bitmap bitmap)
	{
		Bitmap resultBitmap = null;
		//旋转图片  动作
		Matrix matrix = new Matrix();
		// For 90 and 270 degrees, createBitmap with this matrix swaps width and height; for
		// example, a 100x200 bitmap becomes 200x100.
		matrix.postRotate(angle);
		// A null input, such as a failed decode, gives a null result instead of an exception.
		if (bitmap != null)
		{
			resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return resultBitmap;
	}


	/**
	 * 使用async task上传相册图片服务，执行压缩、图片存储、上传等动作
	 */
	class HeadUploadTask extends AsyncTask<String, Void, Bitmap>
	{
		final AtMeInfo meInfo = AtMeInfo.this;

		@Override
		protected Bitmap doInBackground(String... params)
		{
			// Runs on a worker thread, so decoding and the EXIF read stay off the main thread.
			return decodeSampledBitmap(params);
		}


		@Override
		protected void onPostExecute(Bitmap result)
		{
			// Runs on the main thread, as onPostExecute does, so the file write in
			// saveAndUploadHead happens there too.
			saveAndUploadHead(result);
		}


		protected Bitmap decodeSampledBitmap(String... params)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this call only fills outWidth and outHeight.
			BitmapFactory.decodeFile(params[0], options);

			// Calculate inSampleSize
			int heightScaler = 1;
			// Each scaler is that side divided by 128, and stays 1 when the side is under 128; for
			// example, a 3000x4000 image gives widthScaler 23 and heightScaler 31.
			if (options.outHeight / 128 > 0)
			{
				heightScaler = options.outHeight / 128;
			}
			int widthScaler = 1;
			if (options.outWidth / 128 > 0)
			{
				widthScaler = options.outWidth / 128;
			}

			// The larger scaler wins, so the longer side decides; the 3000x4000 example requests
			// 31. Images with both sides under 128 give 1, which means no reduction.
			options.inSampleSize = heightScaler <= widthScaler ? widthScaler : heightScaler;
			options.inJustDecodeBounds = false;

			// Orientation is read from the file because the decode does not apply it; rotating by
			// this angle turns the pixels upright.
			int degree = readExifRotation(params[0]);
			Bitmap srcBitmap = BitmapFactory.decodeFile(params[0], options);
			return rotateBitmap(degree, srcBitmap);
		}


		protected void saveAndUploadHead(Bitmap bitmap)
		{
			// A null bitmap ends the task with no file write and no upload.
			if (bitmap != null)
			{
				// The file name is fixed, so each pick replaces the previous local head image.
				String lightHead = QuanziDataUtils.getServerUrl() + File.separator + "thread" + File.separator + "user_local_head.png";
				File headFile = new File(lightHead);
				if (new File(lightHead).exists())
				{
					headFile.delete();
				}
				try
				{
					FileOutputStream outStream = new FileOutputStream(lightHead);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The image is compressed as JPEG at quality 100 in memory, then written to
					// the file in one call.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					outStream.write(baos.toByteArray());
					baos.close();
					outStream.close();
				}
				catch (Exception e)
				{
					// A write error returns here, so no upload starts from a partly written file.
					e.printStackTrace();
					return;
				}

				// Without a network, a retry toast is shown and the written file stays on disk.
				if (NetworkUtil.isNetworkAvailable(BasicApplication.getAppContext()))
				{
					// ResolveUrlTask receives the upload address, the local file path and an empty
					// string; MeInfoUploadCallback receives this task and the bitmap.
					new ResolveUrlTask(activity, new MeInfoUploadCallback(this, bitmap)).execute("http://www.migrant-portal.example/personal_userinfo/saveHeadImg", lightHead, "");
				}
				else
				{
					ToastUtils.show(context, getString(R.string.net_error_retry));
				}
			}
		}
	}
}
