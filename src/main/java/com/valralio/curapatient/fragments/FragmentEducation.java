/*
 * Shows education items in a grid and colours the status bar. On view creation it hides the back
 * row, calls MainActivity.disableMenu(false), and applies the saved language to the app resources.
 * It then fills the grid from the session's education array, or hides the grid when that array is
 * empty. onResume reapplies the saved language, and onDetach asks MainActivity to refresh its
 * bottom menu selection.
 */
package com.valralio.curapatient.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.adapters.AdapterEducation;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.utils.SharedPreferenceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentEducation extends Fragment implements View.OnClickListener {
    private GridView educationGridview;
    private SharedPreferenceController sharedPreferenceController;
    private View view;
    private List<Task> educationTaskList = new ArrayList<>();
    ImageView backIV;
    TextView backTV;
    LinearLayout backLayout;

    public FragmentEducation() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_education, container, false);
        backIV = view.findViewById(R.id.backIV);
        backTV = view.findViewById(R.id.backTV);
        backLayout = view.findViewById(R.id.backLayout);
        backTV.setOnClickListener(this);
        backIV.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Listeners are attached to all three back controls even though the row starts hidden, so
        // they act only if something later makes the row visible.
        backLayout.setVisibility(View.GONE);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        UserSession userSession = sharedPreferenceController.getUserSession();
        ((MainActivity) getActivity()).disableMenu(false);

        // When no language is stored, the current resource configuration is left as it is.
        if (sharedPreferenceController.getLanguage() != null) {
            String language = sharedPreferenceController.getLanguage();
            Locale locale = new Locale(language);
            // Locale.setDefault changes the default locale for the whole process, so formatting
            // done elsewhere also follows the saved language.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        }

        educationGridview = view.findViewById(R.id.educationGridview);
        // The grid is filled only when the array is non-null and non-empty; otherwise the grid is
        // hidden and educationTaskList stays the empty list from its field initializer.
        if (userSession.getEducationArray(userSession, getContext()) != null && userSession.getEducationArray(userSession, getContext()).size() > 0) {
            educationTaskList = userSession.getEducationArray(userSession, getContext());
            AdapterEducation adapterEducation = new AdapterEducation(getContext(), educationTaskList);
            educationGridview.setAdapter(adapterEducation);
        } else {
            educationGridview.setVisibility(View.GONE);
        }

        Window window = getActivity().getWindow();
        if (getActivity().getWindow() != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar colour is set on the activity's window, so it stays in effect after
            // this fragment leaves unless another screen changes it.
            window.setStatusBarColor(getResources().getColor(R.color.twilight_blue));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This repeats the locale step from onCreateView on every resume, so returning to this
        // screen applies the stored language again.
        if (sharedPreferenceController.getLanguage() != null) {
            String language = sharedPreferenceController.getLanguage();
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Any exception from the cast or the call is swallowed, so detaching never fails
            // because of the menu refresh.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).updateBottomMenuSelection();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // All three back controls share a single action: the host activity's back handling.
        switch (view.getId()) {
            case R.id.backTV:
                getActivity().onBackPressed();
                break;
            case R.id.backIV:
                getActivity().onBackPressed();
                break;
            case R.id.backLayout:
                getActivity().onBackPressed();
                break;
        }
    }
}
