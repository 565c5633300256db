/*
 * Shows a list of specialists in a RecyclerView, one inflated row per entry of the caller's list.
 * onCreateViewHolder wraps each row in MyViewHolder, whose constructor binds its child views, and
 * onBindViewHolder hands the entry at the position to bindData. The click listeners that bindData
 * attaches reach back through getOwnerAdapter to the adapter's context, which they cast to
 * Activity, so that context must be an Activity.
 */
package com.albetix.quanzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.model.tribe.ObjSpecialist;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.view.hnbview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AdSpecialists extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Bind(R.id.btn_ask)
    Button mBtnAsk;
    @Bind(R.id.civ_head)
    CircleImageView mCivHead;
    @Bind(R.id.ll_des_container)
    LinearLayout mLlDesContainer;
    @Bind(R.id.tv_des)
    TextView mTvDes;
    @Bind(R.id.tv_label)
    TextView mTvLabel;
    @Bind(R.id.tv_name)
    TextView mTvName;
    /**
     * The constructor replaces this default with the caller's list, so the count and contents
     * follow that list, and it must not be null because getItemCount calls size on it.
     */
    private List<ObjSpecialist.DataEntity.SpecialistsListEntity> specialists = new ArrayList<>();
    final Context context;

    public AdSpecialists(Context context, List<ObjSpecialist.DataEntity.SpecialistsListEntity> specialists) {
        this.context = context;
        this.specialists = specialists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_recycler_view_specialist, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.bindData(specialists.get(position));
    }


    @Override
    public int getItemCount() {
        return specialists.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.civ_head)
        CircleImageView mCivHead;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_label)
        TextView mTvLabel;
        @Bind(R.id.tv_des)
        TextView mTvDes;
        @Bind(R.id.ll_des_container)
        LinearLayout mLlDesContainer;
        @Bind(R.id.btn_ask)
        Button mBtnAsk;
        View rootView;

        public MyViewHolder(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Lets the top-level listener classes reach the enclosing adapter and its context.
         */
        AdSpecialists getOwnerAdapter() {
            return AdSpecialists.this;
        }

        /**
         * Fills the avatar, name, label and signature from the entry.
         */
        public void bindData(ObjSpecialist.DataEntity.SpecialistsListEntity specialistsListEntity) {
            ImageLoaderHelper.displayDefault(specialistsListEntity.headurl, mCivHead);
            mTvName.setText(specialistsListEntity.name);
            mTvLabel.setText(specialistsListEntity.expertLabel);
            mTvDes.setText(specialistsListEntity.signature);

            // The listeners are replaced on every bind, so a recycled row acts on the entry it
            // currently shows.
            rootView.setOnClickListener(new ProfileClickListener(this, specialistsListEntity));
            mBtnAsk.setOnClickListener(new AskClickListener(this, specialistsListEntity));

        }
    }

}
