package com.albetix.quanzi.activity.theme;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.albetix.quanzi.model.entity.ImagePath;

import java.util.ArrayList;

/**
 * Opens the image filter from a reply's picked images, as ImageFilterItemClickListener does for a
 * new theme; the filter returns what is left to AtTheme.onNewIntent.
 */
class ThemeImageFilterItemClickListener implements AdapterView.OnItemClickListener {
    final AtTheme theme;
    ThemeImageFilterItemClickListener(AtTheme theme) {
        this.theme = theme;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view != null && position < theme.selectPathList.size() && AtTheme.isReadyToPost) {
            ArrayList<String> paths = new ArrayList<String>();
            for (ImagePath image : theme.selectPathList) {
                paths.add(image.getLocalPath());
            }
            Intent filterIntent = new Intent(theme, AtImageFilter.class);
            filterIntent.putStringArrayListExtra("com.albetix.albetix.intent_extra_key", paths);
            filterIntent.putExtra("com.albetix.albetix.intent_extra_key_2", "AtTheme");
            theme.startActivity(filterIntent);
        }
    }
}
