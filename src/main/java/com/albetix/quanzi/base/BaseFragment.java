/*
 * Base fragment that records which page is shown and for how long, keyed by the fragment's simple
 * class name. onResume and a visible hint start the timer and report a page view. A hidden hint
 * reports the elapsed seconds and stores them in pageDurations. The fragment also keeps the host
 * activity and application in fields and offers bindButterKnife to subclasses, with unbinding in
 * onDestroyView.
 */
package com.albetix.quanzi.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment {
    public Activity activity;
    public Application application;
    /**
     * Latest duration per fragment name; a later report for the same name replaces the earlier
     * one.
     */
    private Map<String, Long> pageDurations = new HashMap<>();
    private long startTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        String sName = getClass().getName();
        String sn = sName.substring(sName.lastIndexOf(".") + 1);
        // Whole seconds, truncated. For example, resuming at 5000 ms gives 5 and hiding at 12900
        // ms gives 12, so 7 seconds is reported.
        startTime = System.currentTimeMillis() / 1000L;
        EventTracker.trackPageView(getActivity(), sn);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String sName = getClass().getName();
        String sn = sName.substring(sName.lastIndexOf(".") + 1);
        // When true, timing restarts.
        if (isVisibleToUser) {
            startTime = System.currentTimeMillis() / 1000L;
            EventTracker.trackPageView(getActivity(), sn);
        }
        // When false, the time since startTime is recorded and reported, but only once timing has
        // started.
        if (startTime > 0 && !isVisibleToUser) {
            long endTimes = System.currentTimeMillis() / 1000L;
            pageDurations.put(sn,endTimes - startTime);
            EventTracker.trackTime(getActivity(), sn, endTimes - startTime);
            Logger.debug("FragTest","fragMap = " + pageDurations.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity field stays null until this callback runs.
        activity = getActivity();
    }

    public void bindButterKnife(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is called in onCreate, so the fragment must already be attached at this
        // point.
        application = getActivity().getApplication();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
