/*
 * Lets the user pick an insurance payer from a list that the presenter loads, or type one in, then
 * hands the choice to the host activity. initUI asks the presenter for the list.
 * loadInsurancePayersListSuccessfully builds the adapter and keeps a copy in searchInsuranceList,
 * which the search filter and reset read. A row tap only records that payer. Confirm opens a
 * dialog naming the choice, and its OK button pops this fragment off the back stack and then calls
 * setInsuranceData. onAttach requires the host to implement OnHeadlineSelectedListener and throws
 * ClassCastException otherwise.
 */
package com.valralio.curapatient.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterInsurancePayersList;
import com.valralio.curapatient.model.InsurancePayersList;
import com.valralio.curapatient.presenter.AddInsuranceDetailsActivityPresenter;
import com.valralio.curapatient.presenterImpl.AddInsuranceDetailsActivityPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.AddInsuranceDetailsActivityView;

import java.util.ArrayList;
import java.util.List;

public class FragmentInsurancePayerList extends Fragment implements View.OnClickListener,
        AddInsuranceDetailsActivityView, AdapterInsurancePayersList.OnSelectInsuranceListner {

    ImageView backIV;
    TextView toolbarTitle;
    RecyclerView insurancePayerListRV;
    LinearLayout confirmBtnLayout;
    TextView confirmTV;
    AddInsuranceDetailsActivityPresenter addInsuranceDetailsActivityPresenter;
    SharedPreferenceController sharedPreferenceController;
    AdapterInsurancePayersList adapterInsurancePayersList;
    EditText searchET;
    LinearLayout searchLayout;
    /**
     * Payer from the most recent row tap; it stays set even after the manual-entry box is checked,
     * and confirm decides whether to use it.
     */
    InsurancePayersList insurancePayersList;
    CheckBox myInsuranceNotPresentCB;
    EditText enterManuallyInsuranceET;
    /**
     * Holds the typed payer name; it is replaced by a new object each time the confirm dialog
     * opens.
     */
    InsurancePayersList userEnteredInsurancePlanName;
    OnHeadlineSelectedListener mCallback;
    /**
     * Copy of the loaded payers; the search reads it and never changes it, so the full set can
     * always be restored.
     */
    List<InsurancePayersList> searchInsuranceList;
    LinearLayout okLayout;
    LinearLayout cancelLayout;
    TextView okTV;
    TextView cancelTV;
    TextView nameOfSelectedInsurance;

    View view;

    // Container Activity must implement this interface
    public interface OnHeadlineSelectedListener {
        /**
         * Called once per OK in the confirm dialog, with either the tapped payer or an object
         * holding only the typed name.
         */
        public void setInsuranceData(InsurancePayersList insurancePayersList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_insurance_payers, container, false);
        initUI();



        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (OnHeadlineSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void initUI() {
        backIV = (ImageView)view.findViewById(R.id.backIV);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbarTitle);
        insurancePayerListRV = (RecyclerView) view.findViewById(R.id.insurancePayerListRV);
        confirmBtnLayout = (LinearLayout) view.findViewById(R.id.confirmBtnLayout);
        confirmTV = (TextView) view.findViewById(R.id.confirmTV);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        searchET = (EditText) view.findViewById(R.id.searchET);
        myInsuranceNotPresentCB = (CheckBox) view.findViewById(R.id.myInsuranceNotPresentCB);
        enterManuallyInsuranceET = (EditText) view.findViewById(R.id.enterManuallyInsuranceET);

        myInsuranceNotPresentCB.setOnClickListener(this);

        searchLayout.setOnClickListener(this);
        backIV.setOnClickListener(this);

        toolbarTitle.setOnClickListener(this);
        confirmTV.setOnClickListener(this);

        confirmBtnLayout.setVisibility(View.VISIBLE);

        sharedPreferenceController = new SharedPreferenceController(getActivity());

        addInsuranceDetailsActivityPresenter = new AddInsuranceDetailsActivityPresenterImpl(getActivity(),
                this, sharedPreferenceController);

        // The list comes back through loadInsurancePayersListSuccessfully, or through
        // getInsuranceFailed, which shows an error toast.
        addInsuranceDetailsActivityPresenter.getInsurancePayersList();


        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is null until a non-empty list has loaded, so searching before then
                // is ignored.
                if(adapterInsurancePayersList!=null) {
                    // Filtering is posted to the main thread, where the search text is read as
                    // well.
                    searchET.post(new Runnable() {

                        @Override
                        public void run() {
                            if (searchET.getText().toString().length() == 0) {
                                // Clearing the box restores the full copy; with no loaded payers
                                // the adapter is left as it is.
                                if (searchInsuranceList!=null &&searchInsuranceList.size()>0) {
                                    adapterInsurancePayersList.updateList(searchInsuranceList);
                                }
                            } else {
                                // The text is lowercased here and the payer names inside filter,
                                // so matching ignores case.
                                filter(searchET.getText().toString().toLowerCase());
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backIV:
                getActivity().getSupportFragmentManager().popBackStack();
                break;

            case R.id.confirmTV:
                // Passes the payer last tapped in the list. It is null if none was tapped or the
                // manual entry box is checked, and the dialog then falls back to the typed name.
                selectedInsuranceDialog(myInsuranceNotPresentCB.isChecked() ? null : insurancePayersList);
                break;

            case R.id.toolbarTitle:
                // Tapping the toolbar title pops the back stack the same way the back arrow does.
                getActivity().getSupportFragmentManager().popBackStack();
                break;

            case R.id.myInsuranceNotPresentCB:
                // Checking the box swaps the search bar and list for the manual entry field;
                // unchecking swaps them back.
                if(myInsuranceNotPresentCB.isChecked()){
                    searchLayout.setVisibility(View.GONE);
                    insurancePayerListRV.setVisibility(View.GONE);
                    enterManuallyInsuranceET.setVisibility(View.VISIBLE);

                }else if(!myInsuranceNotPresentCB.isChecked()){
                    searchLayout.setVisibility(View.VISIBLE);
                    insurancePayerListRV.setVisibility(View.VISIBLE);
                    enterManuallyInsuranceET.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showProgress(String progressMsg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void loadInsurancePayersListSuccessfully(List<InsurancePayersList> insurancePayersList) {
        if (insurancePayersList != null && insurancePayersList.size() > 0) {
            // A new list is made from the loaded payers for searching, while the adapter receives
            // the list that was passed in; an empty or null result leaves the screen without an
            // adapter.
            searchInsuranceList = new ArrayList<>(insurancePayersList);
            adapterInsurancePayersList = new AdapterInsurancePayersList(getActivity(),insurancePayersList, this);
            insurancePayerListRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            insurancePayerListRV.setAdapter(adapterInsurancePayersList);
        }
    }

    @Override
    public void getInsuranceFailed() {
        // Uses a literal "Error" title with the failure text from resources.
        Utils.openNoticeToast(getActivity(),"Error",getResources().getString(R.string.failed_to_load_insurance_payer_list));
    }

    @Override
    public void updatedInsuranceProfileSuccessfully() {

    }

    @Override
    public void updateInsuranceProfileFailed() {

    }

    @Override
    public void onInsuranceClick(InsurancePayersList insurancePayersList, int pos) {
        // Only records the choice; nothing is shown or sent until confirm is pressed.
        this.insurancePayersList = insurancePayersList;
    }

    private void selectedInsuranceDialog(final InsurancePayersList insurancePayersList){
        // Created before anything else in the dialog, so it is never null when OK is pressed; with
        // no payer passed, the OK handler's second branch always runs.
        userEnteredInsurancePlanName = new InsurancePayersList();
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_selected_insurance);
        okLayout =  dialog.findViewById(R.id.okLayout);
        cancelLayout =  dialog.findViewById(R.id.cancelLayout);
        okTV = (TextView)dialog.findViewById(R.id.okTV);
        cancelTV = (TextView)dialog.findViewById(R.id.confirm_text);
        nameOfSelectedInsurance = (TextView)dialog.findViewById(R.id.nameOfSelectedInsurance);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.show();
        // The dialog ignores back presses and outside touches, so only the OK or Cancel areas
        // close it.
        dialog.setCancelable(false);

        // A passed payer whose name is null shows the typed name in the dialog, yet OK still sends
        // the payer object, because the OK handler only tests the payer for null.
        if(insurancePayersList !=null && insurancePayersList.getPayerName()!=null) {

            nameOfSelectedInsurance.setText(insurancePayersList.getPayerName());
        }else{

            // The typed text is trimmed, so a blank field gives an empty name, which OK still
            // sends.
            userEnteredInsurancePlanName.setPayerName(enterManuallyInsuranceET.getText().toString().trim());
            nameOfSelectedInsurance.setText(userEnteredInsurancePlanName.getPayerName());

        }



        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(insurancePayersList !=null) {
                    // The fragment is popped immediately, before the callback runs, so the host
                    // receives the data after this screen has left the back stack.
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                    mCallback.setInsuranceData(insurancePayersList);
                    dialog.dismiss();
                }else if(userEnteredInsurancePlanName !=null){
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                    mCallback.setInsuranceData(userEnteredInsurancePlanName);
                    dialog.dismiss();
                }

            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Keeps payers whose lowercased name contains the already lowercased text; for example "care"
     * matches a payer named "Health Care Plan". When nothing matches, the adapter keeps its
     * current list. Any exception, such as one from a payer with a null name, ends the filter and
     * leaves the list as it was.
     */
    private void filter(String text) {
        try {
            List<InsurancePayersList> temp = new ArrayList();

            List<InsurancePayersList> payers = searchInsuranceList;
            if (payers != null && payers.size() > 0) {
                for (InsurancePayersList d : payers) {

                    if (d.getPayerName().toLowerCase().contains(text)) {
                        temp.add(d);
                    }

                }
                if (temp.size() > 0) {
                    adapterInsurancePayersList.updateList(temp);
                }
            }
        }catch (Exception e){

        }
    }
}
