/*
 * Displays the image file whose path arrives as the first argument, decoded at reduced size into
 * the layout's ImageView. onCreate reads the path. onCreateView then measures the file in a
 * bounds-only pass, derives a sample size aimed at about 400 pixels per side, and decodes again
 * with that size. The host activity must implement OnImageFragmentInteractionListener, which
 * onAttach checks.
 */
package com.albetix.quanzi.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.Logger;

/**
 * Shows a downsampled image decoded from a file path.
 */
public class FragImageSlide extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	
	private String filePath;
	private String secondParam;
	
	private OnImageFragmentInteractionListener listener;
	
	public static FragImageSlide newInstance(String param1, String param2) {
		FragImageSlide fragment = new FragImageSlide();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments()!=null){
			filePath = getArguments().getString(ARG_PARAM1);
			secondParam = getArguments().getString(ARG_PARAM2);
		}
		Logger.debug("debug", "FragWelcome onCreate");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_image_slider, container, false);
		ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
		
		//读取大图
		BitmapFactory.Options opts = new BitmapFactory.Options(); 
  
        opts.inJustDecodeBounds = true;

        //读取图片的宽高信息而不是图片本身
        BitmapFactory.decodeFile(filePath, opts);

        // Each ratio is the whole number of 400-pixel steps, with a floor of 1. For example, an
        // image 1200 wide and 1600 high gives heightRatio 4 and widthRatio 3, and any side under
        // 400 pixels stays at 1.
        int heightRatio = 1;
        int widthRatio = 1;
        if (opts.outHeight / 400 > 0) {  
        	heightRatio = opts.outHeight / 400;  
        }  
        if (opts.outWidth / 400 > 0) {  
        	widthRatio = opts.outWidth / 400;  
        }  
  
        // The smaller ratio wins, so in that example inSampleSize is 3 and the shorter side stays
        // at or above 400 pixels; the decoder may round the value down to a power of two.
        if (heightRatio >= widthRatio) {  
            opts.inSampleSize = widthRatio;  
        } else {  
            opts.inSampleSize = heightRatio;  
        }  
        // Turning bounds-only mode off makes this second call return pixel data.
        opts.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeFile(filePath, opts);
		
		iv.setImageBitmap(newBitmap);
		Logger.debug("debug", "FragWelcome onCreateView3");
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Throws ClassCastException with a clearer message when the host activity does not
			// implement the interface.
			listener = (OnImageFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnImageFragmentInteractionListener");
		}
	}
	
	// Drops the reference to the host activity's listener
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
	
	/**
	 * This interface must be implemented by activities that contain this
	 * fragment.
	 */
	public interface OnImageFragmentInteractionListener {
	}
	
}
