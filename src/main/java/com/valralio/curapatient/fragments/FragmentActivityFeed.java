/*
 * Hosts a two-tab pager showing NewActivitiesFragment first and FragmentAllActivity second, with
 * the TabLayout bound to it. The pages are managed by this fragment's child fragment manager, as
 * is FragmentLatestNews, which openNewsFragment slides into the frame container with back-stack
 * support. The FragmentActivityFeedView callbacks send messages to a short toast and progress
 * calls to the host cast to MainActivity, so the fragment must live in that activity.
 */
package com.valralio.curapatient.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.adapters.AdapterActivityFeedPager;
import com.valralio.curapatient.model.ActivityByDate;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.view.FragmentActivityFeedView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentActivityFeed extends Fragment implements View.OnClickListener, FragmentActivityFeedView {

    ViewPager activityFeedPager;
    View view;
    private SharedPreferenceController sharedPreferenceController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in the field because init finds every child view through it, so it must be set
        // before init runs.
        view = inflater.inflate(R.layout.fragments_activity_feed, container, false);
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        init();
        return view;
    }


    private void init() {

        NewActivitiesFragment fragmentNewActivity = new NewActivitiesFragment();
        FragmentAllActivity fragmentAllActivity = new FragmentAllActivity();

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragmentNewActivity);
        // List order is tab order: the new activities page is tab 0.
        fragmentList.add(fragmentAllActivity);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        AdapterActivityFeedPager adapterActivityFeedPager = new AdapterActivityFeedPager(getChildFragmentManager(), fragmentList, getContext());

        activityFeedPager = view.findViewById(R.id.activityFeedPager);
        activityFeedPager.setAdapter(adapterActivityFeedPager);

        TabLayout tabs = view.findViewById(R.id.activityFeedTabLayout);
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 3 dp to pixels; the cast truncates, so density 1.5 gives 4 px and density 2.0
        // gives 6 px.
        int heightPx = (int) (scale * 3.0f);
        tabs.setSelectedTabIndicatorHeight(heightPx);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        tabs.setupWithViewPager(activityFeedPager);

        NestedScrollView nestedScrollView;
        nestedScrollView = view.findViewById(R.id.nest_scrollview);
        // fillViewport stretches the scroll view's content to at least the scroll view's own
        // height, so short content still fills the visible area.
        nestedScrollView.setFillViewport(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                getActivity().onBackPressed();

                break;
        }
    }
    FragmentTransaction mFragmentTransaction;

    private FragmentManager mFragmentManager;
    /**
     * The enter and pop-exit animations slide the news page up and back down, while the zero
     * entries leave the replaced content without animation. addToBackStack lets back pop the news
     * page and restore what the frame held.
     */
    public void openNewsFragment() {
        mFragmentManager = getChildFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.frame, new FragmentLatestNews());
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public void showProgress(String s) {
        ((MainActivity) getActivity()).showProgress(s);
    }

    @Override
    public void hideProgress() {
        ((MainActivity) getActivity()).hideProgress();
    }

    @Override
    public void loadedActivitySuccessfully(List<ActivityByDate> dateAndActivityResponses) {



    }

}
