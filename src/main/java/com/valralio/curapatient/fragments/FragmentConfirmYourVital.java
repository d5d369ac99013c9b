/*
 * Inflates the confirm-vitals layout and creates a shared-preferences controller for it. It
 * implements the activity-feed view callbacks by showing messages as short toasts and by passing
 * progress display to the host activity.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.model.ActivityByDate;
import com.valralio.curapatient.presenter.FragmentActivityFeedPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.view.FragmentActivityFeedView;

import java.util.List;

public class FragmentConfirmYourVital extends Fragment implements View.OnClickListener,FragmentActivityFeedView {
    private FragmentActivityFeedPresenter fragmentActivityFeedPresenter;
    private SharedPreferenceController sharedPreferenceController;
    ViewPager activityFeedPager;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.custom_confirm_your_vitals, container, false);
        sharedPreferenceController=new SharedPreferenceController(getActivity());

        init();
        return view;
    }

    private void init() {

    }


    /**
     * Only the `imgBack` id is handled; it triggers the host activity's back press.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.imgBack:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(getActivity(),msg);
    }

    /**
     * The host activity is cast to `MainActivity` for both showing and hiding progress.
     */
    @Override
    public void showProgress(String msg) {
        ((MainActivity)getActivity()).showProgress(msg);
    }

    @Override
    public void hideProgress() {
        ((MainActivity)getActivity()).hideProgress();
    }

    /**
     * A successful load only shows a "loaded successfully" toast; the returned list is not
     * displayed here.
     */
    @Override
    public void loadedActivitySuccessfully(List<ActivityByDate> activityByDateList) {
        showMsg(getResources().getString(R.string.loaded_sucessfully));
    }
}
