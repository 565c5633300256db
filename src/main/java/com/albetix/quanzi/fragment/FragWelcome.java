/*
 * Shows one welcome page whose background is the drawable resource id given as text in the
 * "param1" argument. onAttach requires the host activity to implement the empty
 * OnGuideFragmentInteractionListener and keeps that reference until onDetach.
 */
package com.albetix.quanzi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.quanzi.R;

public class FragWelcome extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1;
    private String param2;
    private FragWelcome.OnGuideFragmentInteractionListener listener;

    public FragWelcome() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // param1 must hold a decimal resource id; a null or non-numeric value throws
        // NumberFormatException here.
        view.setBackgroundResource(Integer.valueOf(param1));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with the activity's description, so a host without the
            // interface fails at attach time.
            listener = (FragWelcome.OnGuideFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnGuideFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnGuideFragmentInteractionListener {
    }
}
