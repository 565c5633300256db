/*
 * Lists specialists. onCreate shows the loading state and queues a GsonRequest typed on
 * ObjSpecialist, with success and failure routed to the two listener classes. reLoadData repeats
 * the same request, and setupRecyclerView attaches an adapter over the specialists list.
 */
package com.albetix.quanzi.activity.qa;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.AdSpecialists;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.model.tribe.ObjSpecialist;
import com.albetix.quanzi.request.GsonRequest;
import com.albetix.quanzi.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class AtSpecialistLists extends BaseActivity {

    @Bind(R.id.rv_specialists)
    RecyclerView mRvSpecialists;

    /**
     * Starts empty rather than null, and this is the list handed to the adapter.
     */
    List<ObjSpecialist.DataEntity.SpecialistsListEntity> specialists = new ArrayList<ObjSpecialist.DataEntity.SpecialistsListEntity>();
    private AdSpecialists adapter;

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_specialist_lists;
    }

    @Override
    public String getActionBarTitle() {
        return "专家列表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading state goes up before the request is queued.
        mSwitchViewHelper.showLoading();
        loadSpecialists();
    }

    private void loadSpecialists() {
        GsonRequest<ObjSpecialist> request;
        request = new GsonRequest<>("http://m.questions.example/Qa_App/getSpecialists",
                new SpecialistTypeToken(this),
                new SpecialistResponseListener(this),
                new SpecialistErrorListener(this));
        RequestHelper.addRequest(request, this);
    }

    @Override
    public void reLoadData() {
        loadSpecialists();
    }

    final void setupRecyclerView() {
        
        // Each call builds a new adapter and layout manager, replacing any set before.
        adapter = new AdSpecialists(this, specialists);
        mRvSpecialists.setLayoutManager(new LinearLayoutManager(this));
        mRvSpecialists.setAdapter(adapter);
    }
}
