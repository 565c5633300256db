/*
 * Fills a grid with popular tribes followed by one extra "more" cell. The count, the item lookup,
 * the view type and the inflated layout all test the same rule, that the last position is the
 * "more" cell. Two layouts are used, and only tribe cells are bound to data.
 */
package com.albetix.quanzi.adapter.tribe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.model.tribe.HotTribe;
import com.albetix.quanzi.view.hnbview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

class HotTribeAdapter extends BaseAdapter {
    private Activity activity;
    private List<HotTribe.Tribe> tribes = new ArrayList<>();
    private int selected = 0;

    private final int typeItem = 1;
    private final int typeMore = 2;

    public HotTribeAdapter(Activity activity, List<HotTribe.Tribe> tribes) {
        super();
        this.activity = activity;
        this.tribes = tribes;
    }

    // 最后一项为“更多”
    public int getCount() {
        // With tribes present the "more" cell adds one: four tribes give a count of 5, and
        // position 4 is "more". An empty list shows nothing, not even that cell.
        return tribes.size() > 0 ? tribes.size() + 1 : 0;
    }

    public Object getItem(int position) {
        return position == getCount() - 1 ? "more" : tribes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android expects every view type to be below the type count; typeMore is 2, so the count
        // is 3 even though type 0 is never used.
        return typeMore + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getCount() - 1 ? typeMore : typeItem;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        HotTribeViewHolder holder;
        if (convertView == null) {
            if (position == getCount() - 1) {
                convertView = View.inflate(activity, R.layout.hot_circle_more, null);
                // The "more" layout has no data views, so its holder is built with null and keeps
                // all its fields null; getView never binds it.
                holder = new HotTribeViewHolder(null);
            } else {
                convertView = View.inflate(activity, R.layout.hot_circle_item, null);
                holder = new HotTribeViewHolder(convertView);
            }
            convertView.setTag(holder);
        } else {
            holder = (HotTribeViewHolder) convertView.getTag();
        }
        if (position != getCount() - 1) {
            // For any position before the last, getItem returns the tribe itself, so the cast
            // holds.
            HotTribe.Tribe hotSquare = tribes == null ? null : (HotTribe.Tribe)getItem(position);
            holder.bind(hotSquare);
        }
        return convertView;
    }


    class HotTribeViewHolder{
        CircleImageView icon;
        TextView nameView;
        TextView careNumView;
        TextView themeNumView;
        public HotTribeViewHolder(View view) {
            if (view != null) {
                icon = (CircleImageView) view.findViewById(R.id.iv_tribe);
                nameView = (TextView) view.findViewById(R.id.tv_circle_name);
                careNumView = (TextView) view.findViewById(R.id.tv_care_num);
                themeNumView = (TextView) view.findViewById(R.id.tv_theme_num);
            }
        }

        public void bind(HotTribe.Tribe mTribe) {
            // A null tribe leaves the cell's previous content in place.
            if (mTribe != null) {
                ImageLoaderHelper.displayDefault(mTribe.getImg_url(), icon);
                careNumView.setText(UiUtils.formatCount(mTribe.getFollow_num()));
                nameView.setText(mTribe.getName());
                themeNumView.setText(UiUtils.formatCount(mTribe.getTheme_num()));
            }
        }
    }


}
