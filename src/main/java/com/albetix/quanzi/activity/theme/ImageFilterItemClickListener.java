/*
 * Opens the image filter screen when an image on the post-theme screen is tapped. It passes the
 * full image path list and the caller name "AtPostTheme".
 */
package com.albetix.quanzi.activity.theme;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageFilterItemClickListener implements AdapterView.OnItemClickListener {
    final AtPostTheme theme;
    ImageFilterItemClickListener(AtPostTheme theme) {
        this.theme = theme;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view != null) {
            Intent filterIntent = new Intent(theme.activity, AtImageFilter.class);
            filterIntent.putStringArrayListExtra("com.albetix.albetix.intent_extra_key", theme.imagePaths);

            // The filter screen starts only while the shared isReadyToPost flag is true; otherwise
            // the tap does nothing.
            if (AtPostTheme.isReadyToPost) {
                filterIntent.putExtra("com.albetix.albetix.intent_extra_key_2", "AtPostTheme");
                theme.activity.startActivity(filterIntent);
            }
        }
    }
}
