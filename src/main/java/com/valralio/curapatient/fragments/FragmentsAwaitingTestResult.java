/*
 * Shows an awaiting-test-result screen with four sections, each with a header row, a hidden detail
 * panel and an arrow icon. init looks up the views and registers this fragment as the click
 * listener. onClick matches a tapped header to its panel and icon and toggles them through
 * expandLayout. The back image pops the host activity.
 */
package com.valralio.curapatient.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.SharedPreferenceController;

public class FragmentsAwaitingTestResult extends Fragment implements View.OnClickListener {

    TextView LastAssesmentTV, AssesmentCompletedTV, InitiatedByTV, StartedCarePlanDateTV, ReferenceIDTV;
    private Button btnStartAsmts, btnUpdateRecentLocation, btnLatestInfo, btnRequestAddtesting;
    View view;
    private ImageView imgTrack, imgSelf, imgRecovery, imgShare, imgBack;
    private LinearLayout layoutTrack, layoutSelfQuarantine, layoutConfirmRecovery, layoutShare, layoutExpSelfQuanrantine, layoutExpConfirmRecovery, layoutExpShare, layoutExpTrack;
    private Context context;
    SharedPreferenceController sharedPreferenceController;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragments_awaiting_result, container, false);
        // Created before init, so it is ready before any click can arrive.
        sharedPreferenceController = new SharedPreferenceController(getActivity());

        init();
        return view;
    }

    private void init() {

        AssesmentCompletedTV = view.findViewById(R.id.AssesmentCompletedTV);
        LastAssesmentTV = view.findViewById(R.id.LastAssesmentTV);
        InitiatedByTV = view.findViewById(R.id.InitiatedByTV);
        StartedCarePlanDateTV = view.findViewById(R.id.StartedCarePlanDateTV);
        ReferenceIDTV = view.findViewById(R.id.ReferenceIDTV);

        btnUpdateRecentLocation = view.findViewById(R.id.btnUpdateRecentLocation);
        btnUpdateRecentLocation.setOnClickListener(this);

        btnStartAsmts = view.findViewById(R.id.btnStartAsmts);
        btnStartAsmts.setOnClickListener(this);

        btnLatestInfo = view.findViewById(R.id.btnLatestInfo);
        btnLatestInfo.setOnClickListener(this);

        btnRequestAddtesting = view.findViewById(R.id.btnRequestAddtesting);
        btnRequestAddtesting.setOnClickListener(this);

        // Arrow icons are kept so expandLayout can switch each one between the next and down
        // images for its section.
        imgTrack = (ImageView) view.findViewById(R.id.imgTrack);
        imgSelf = (ImageView) view.findViewById(R.id.imgSelf);
        imgRecovery = (ImageView) view.findViewById(R.id.imgRecovery);
        imgShare = (ImageView) view.findViewById(R.id.imgShare);
        imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        // Each header row is clickable and has its own detail panel below.
        layoutShare = (LinearLayout) view.findViewById(R.id.layoutShare);
        layoutShare.setOnClickListener(this);
        layoutTrack = (LinearLayout) view.findViewById(R.id.layoutTrack);
        layoutTrack.setOnClickListener(this);
        layoutSelfQuarantine = (LinearLayout) view.findViewById(R.id.layoutSelfQuarantine);
        layoutSelfQuarantine.setOnClickListener(this);
        layoutConfirmRecovery = (LinearLayout) view.findViewById(R.id.layoutConfirmRecovery);
        layoutConfirmRecovery.setOnClickListener(this);

        // Detail panels whose visibility expandLayout toggles; each header row is paired with one
        // of them in onClick.
        layoutExpShare = view.findViewById(R.id.layoutExpShare);
        layoutExpTrack = view.findViewById(R.id.layoutExpTrack);
        layoutExpSelfQuanrantine = view.findViewById(R.id.layoutExpSelfQuanrantine);
        layoutExpConfirmRecovery = view.findViewById(R.id.layoutExpConfirmRecovery);
    }

    @Override
    public void onClick(View view) {

        // Every header id is paired with its own panel and icon, so each section opens and closes
        // on its own and the others stay as they are.
        switch (view.getId()) {

            case R.id.layoutTrack:
                expandLayout(layoutExpTrack, imgTrack);
                break;
            case R.id.layoutSelfQuarantine:
                expandLayout(layoutExpSelfQuanrantine, imgSelf);
                break;
            case R.id.layoutConfirmRecovery:
                expandLayout(layoutExpConfirmRecovery, imgRecovery);
                break;
            case R.id.layoutShare:
                expandLayout(layoutExpShare, imgShare);
                break;
            case R.id.imgBack:
                getActivity().onBackPressed();
                break;

        }

    }

    /**
     * Acts as a toggle: a shown panel is hidden and its arrow points next, and a hidden panel is
     * shown and its arrow points down.
     */
    private void expandLayout(LinearLayout layout,ImageView imageView) {
        // isShown is true only when the panel and all its ancestors are visible, so a panel under
        // a hidden ancestor is treated as collapsed and made VISIBLE.
        if (layout.isShown()) {
            layout.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.ic_next);
        }else {
            layout.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.ic_down);
        }
    }
}
