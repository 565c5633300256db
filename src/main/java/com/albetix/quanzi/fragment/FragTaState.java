/*
 * Lists one user's tribe posts or Q&A entries in a RecyclerView, chosen by the type argument.
 * onCreate reads the user id and owner flag from the host AtOtherUserCenter; onCreateView binds
 * the view, and initRecycler requests the first ten items through loadList. Later pages come from
 * loadMore, which computes a start offset from a page counter and the known total, then hands the
 * URL to loadPageIfNeeded. The canLoad and loadedAll flags keep loadMore from sending requests
 * while a flag is cleared or after a type is marked complete.
 */
package com.albetix.quanzi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.albetix.quanzi.adapter.tacenter.AdTaQA;
import com.albetix.quanzi.adapter.tacenter.AdTaTribe;
import com.albetix.quanzi.base.BaseFragment;
import com.albetix.quanzi.model.tribe.ObjTaQa;
import com.albetix.quanzi.model.tribe.ObjTaTribe;
import com.albetix.quanzi.request.GsonRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FragTaState extends BaseFragment {

    /**
     * Passed by reference to the adapters in initRecycler, so each adapter reads these same list
     * objects.
     */
    List<ObjTaTribe.DataEntity.ListEntity> tribeList = new ArrayList<ObjTaTribe.DataEntity.ListEntity>();
    List<ObjTaQa.DataEntity.ListEntity> qaList = new ArrayList<ObjTaQa.DataEntity.ListEntity>();

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    AdTaTribe tribeAdapter;
    AdTaQA qaAdapter;
    LinearLayoutManager layoutManager;

    String type;
    private String uid;
    private boolean isOwner;

    /**
     * Page n starts at item n*10; initRecycler requests the first page, index 0.
     */
    private int tribePageIndex = 0;
    private int qaPageIndex = 0;

    /**
     * Page size, which loadMore shrinks for a final partial page.
     */
    private int tribeNum = 10;
    private int qaNum = 10;

    private boolean tribeLoadedAll = false;
    private boolean qaLoadedAll = false;

    /**
     * loadMore reads these to find the last page; as int fields they are 0 until assigned.
     */
    int tribeTotal;
    int qaTotal;
    private View footerView;

    public static FragTaState newInstance(String type) {
        FragTaState fragment = new FragTaState();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be AtOtherUserCenter; otherwise these casts throw ClassCastException.
        uid = ((AtOtherUserCenter) getActivity()).userId;
        isOwner = ((AtOtherUserCenter) getActivity()).isSpecial;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Read before initRecycler, which branches on it.
        type = getArguments().getString("type");

        View view = inflater.inflate(R.layout.fragment_ta_detail, container, false);
        ButterKnife.bind(this, view);
        initRecycler();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added once the view exists, because mRecyclerView is only bound in onCreateView.
        mRecyclerView.addOnScrollListener(new TaStateScrollListener(this));
    }

    private void initRecycler() {
        footerView = View.inflate(getActivity(), R.layout.recycler_footer,
                null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Any type other than tribe takes the Q&A adapter and endpoint, but loadMore acts only on
        // exactly tribe or qa.
        if ("tribe".equals(type)) {
            tribeAdapter = new AdTaTribe(getActivity(), tribeList, isOwner);
            mRecyclerView.setAdapter(tribeAdapter);
            String url = "http://m.portal.example/Qa_App/getTribeInfoById?uid=" + uid
                    + "&start=0&num=10";
            loadList(url, "tribe");
        } else {
            qaAdapter = new AdTaQA(getActivity(), qaList, isOwner);
            mRecyclerView.setAdapter(qaAdapter);
            String url = "http://m.portal.example/Qa_App/getQaInfoById?uid=" + uid
                    + "&start=0&num=10";
            loadList(url, "qa");
        }
    }

    /**
     * The type parameter shadows the field. This first-page path uses the TaStateMoreTribe and
     * TaStateMoreQa callbacks, while later pages use the ones in loadPageIfNeeded. addRequest is
     * given this fragment along with each request.
     */
    private void loadList(String url, final String type) {
        if ("tribe".equals(type)) {
            // first, it needs to load first 10 items.
            GsonRequest tribeRequest = new GsonRequest(
                    url,
                    new TaStateMoreTribeTypeToken(this),
                    new TaStateMoreTribeListener(this),
                    new TaStateMoreTribeErrorListener(this));

            // bind request on this.
            RequestHelper.addRequest(tribeRequest, this);
        } else {
            // first, it needs to load first 10 items.
            GsonRequest qaRequest = new GsonRequest(
                    url,
                    new TaStateMoreQaTypeToken(this),
                    new TaStateMoreQaListener(this),
                    new TaStateMoreQaErrorListener(this));

            // bind request on this.
            RequestHelper.addRequest(qaRequest, this);
        }
    }

    /**
     * Worked example for tribe with tribeTotal 25. First call: index 1, start 10, 15 items remain,
     * so num stays 10. Second call: start 20, 5 items remain, so tribeNum becomes 6. Third call:
     * start 30 is at least 25, so the no-more footer is shown and nothing is requested.
     */
    final void loadMore() {
        if ("tribe".equals(type) && !tribeLoadedAll && canLoadTribe) {
            // Cleared before anything else, so scroll events that arrive meanwhile skip this
            // branch. It also stays false after the no-more footer return below.
            canLoadTribe = false;
            tribePageIndex += 1;
            int pageStart = tribePageIndex * 10;
            Logger.debug("FragTaState", "pageStart:" + pageStart + "--mTribeTotal:" + tribeTotal);
            if (pageStart < tribeTotal && tribeTotal - pageStart < 10
                    && tribeTotal - pageStart > 0) {
                //配合原始接口的tolal
                tribeNum = (tribeTotal - pageStart) + 1;
            } else if (pageStart >= tribeTotal) {
                TextView textView = new TextView(getActivity());
                textView.setText("没有更多内容");
                // The footer is set and the last position refreshed. With tribeTotal 0, the very
                // first loadMore call already lands here.
                tribeAdapter.setFooterView(textView, true);
                tribeAdapter.notifyItemChanged(tribeAdapter.getItemCount() - 1);
                return;
            }
            String url = "http://m.portal.example/Qa_App/getTribeInfoById?uid=" + uid
                    + "&start=" + pageStart + "&num=" + tribeNum;
            loadPageIfNeeded(pageStart, tribeTotal, url, "tribe");
        }
        // Not an else: each branch checks type itself, and only one of them can match.
        if ("qa".equals(type) && !qaLoadedAll && canLoadQa) {
            canLoadQa = false;
            qaPageIndex += 1;
            int qaPageStart = qaPageIndex * 10;
            Logger.debug("FragTaState", "qaPageStart:" + qaPageStart + "--mQaTotal:" + qaTotal);
            if (qaPageStart < qaTotal && qaTotal - qaPageStart < 10 && qaTotal - qaPageStart > 0) {
                qaNum = qaTotal - qaPageStart + 1;
            } else if (qaPageStart >= qaTotal) {
                TextView textView = new TextView(getActivity());
                textView.setText("没有更多内容");
                qaAdapter.setFooterView(textView, true);
                qaAdapter.notifyItemChanged(qaAdapter.getItemCount() - 1);
                return;
            }
            String url = "http://m.portal.example/Qa_App/getQaInfoById?uid=" + uid
                    + "&start=" + qaPageStart + "&num=" + qaNum;
            loadPageIfNeeded(qaPageStart, qaTotal, url, "qa");
        }
    }

    /**
     * A total of 0 does nothing and leaves loadedAll false. A start at or past the total only sets
     * the loadedAll flag for that type.
     */
    private void loadPageIfNeeded(int pageStart, int total, final String url, final String type) {
        if (total != 0) {
            if (pageStart < total) {
                if ("tribe".equals(type)) {
                    GsonRequest tribeRequest = new GsonRequest(
                            url,
                            new TaStateTribeTypeToken(this),
                            new TaStateTribeListener(this),
                            new TaStateTribeErrorListener(this));

                    // bind request on this.
                    RequestHelper.addRequest(tribeRequest, this);
                } else {
                    GsonRequest qaRequest = new GsonRequest(
                            url,
                            new TaStateQaTypeToken(this),
                            new TaStateQaListener(this),
                            new TaStateQaErrorListener(this));

                    // bind request on this.
                    RequestHelper.addRequest(qaRequest, this);
                }

            } else if ("tribe".equals(type)) {
                tribeLoadedAll = true;
            } else {
                qaLoadedAll = true;
            }
        }
    }

    /**
     * Both start true; loadMore sets the matching flag to false before it issues a page request
     * for that type.
     */
    boolean canLoadTribe = true;
    boolean canLoadQa = true;

}
