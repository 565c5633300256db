/*
 * Full-screen pager for reviewing image paths received in the intent, with a position title such
 * as 2/5 and a delete button. Deleting removes the current path from both the local list and the
 * pager adapter. Going back starts the screen named by the incoming source extra and hands it the
 * paths that were kept, so that screen receives the edited list.
 */
package com.albetix.quanzi.activity.theme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.daily.AtPostDaily;
import com.albetix.quanzi.adapter.imagepicker.ImageSlidePagerAdapter;
import com.albetix.quanzi.fragment.FragImageSlide;
import com.albetix.quanzi.view.hnbview.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class AtImageFilter extends AppCompatActivity implements ViewPager.OnPageChangeListener, FragImageSlide.OnImageFragmentInteractionListener {

    private TextView titleView;

    /**
     * Filled from the intent, passed to the adapter and sent back by onBackPressed, so each
     * deletion has to update it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private ImageSlidePagerAdapter adapter;

    /**
     * Zero-based index of the page on screen; onPageSelected keeps it current, and delete and the
     * title both read it.
     */
    private int currentIndex;

    /**
     * Name of the screen that opened this one; onBackPressed uses it to pick where to return.
     */
    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_image_check);
        titleView = (TextView)findViewById(R.id.tv_actionbar_center);
        CustomViewPager viewPager = (CustomViewPager)findViewById(R.id.viewPager);
        Intent intent = getIntent();
        if (intent != null) {
            List<String> intentList = intent.getStringArrayListExtra("com.albetix.albetix.intent_extra_key");
            source = intent.getStringExtra("com.albetix.albetix.intent_extra_key_2");
            imagePaths.clear();
            // Null or empty extras leave imagePaths empty, so the title reads 0/0.
            if(intentList!=null&&intentList.size()>0){
                for(int i=0;i<intentList.size();i++){
                    imagePaths.add(intentList.get(i));
                }
            }

            currentIndex = 0;
            updateTitle();
            // Keeps one page on each side of the visible one in memory.
            viewPager.setOffscreenPageLimit(1);
            adapter = new ImageSlidePagerAdapter(getSupportFragmentManager(), imagePaths);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentIndex);
            viewPager.addOnPageChangeListener(this);
        }
    }

    private void updateTitle(){
        // For example, index 1 with five paths shows 2/5, and an empty list shows 0/0 instead of
        // 1/0.
        if(imagePaths.size()==0){
            titleView.setText("0/0");
        }else {
            titleView.setText((currentIndex+1) + "/" + imagePaths.size());
        }
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_delete:
                // Removes the same index from the list and from the adapter so both stay aligned.
                if(currentIndex<imagePaths.size()){
                    imagePaths.remove(currentIndex);
                    adapter.removeItem(currentIndex);
                    updateTitle();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base call and finish both close this screen; a new instance of the caller is then
        // started with the edited list.
        super.onBackPressed();
        finish();
        Intent intent;
        // "AtTheme" and "AtPostTheme" return to those screens; any other value goes to
        // AtPostDaily.
        switch (source){
            case "AtTheme":
                intent = new Intent(this, AtTheme.class);
                break;
            case "AtPostTheme":
                intent = new Intent(this, AtPostTheme.class);
                break;
            default:
                intent = new Intent(this, AtPostDaily.class);
                break;
        }
        // Sets the source extra to AtImageFilter and sends the remaining paths, using the same
        // keys this screen reads in onCreate.
        intent.putExtra("com.albetix.albetix.intent_extra_key_2", "AtImageFilter");
        intent.putStringArrayListExtra("com.albetix.albetix.intent_extra_key", imagePaths);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs once the user settles on a page, so delete and the title point at that page.
        currentIndex = position;
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
