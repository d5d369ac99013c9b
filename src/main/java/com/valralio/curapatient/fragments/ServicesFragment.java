/*
 * Shows the signed-in patient's service requests in one list, switched between requests whose
 * status is REQUESTED and those that are COMPLETED. The views are looked up and wired only after a
 * no-op AsyncTask posts back to the main thread, and that same step creates the presenter and
 * starts the first fetch of every service of the patient. Each fetch result is split into an open
 * list and a completed list, and the one matching clickType is bound to a new AdapterOpenRequest.
 * Because clickType is set before each fetch, the callback knows which tab asked for it. Deletes
 * go through the presenter, and the position and list saved when delete is clicked are used once
 * the success callback removes the row.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityRideRequestResult;
import com.valralio.curapatient.activity.ActivityServiceSummary;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.adapters.AdapterOpenRequest;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.model.testKitFlow.OthenaFeed;
import com.valralio.curapatient.presenter.VaccinationServiceActivityPresenter;
import com.valralio.curapatient.presenterImpl.VaccinationServiceActivityPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.VaccinationServiceView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ServicesFragment extends Fragment implements VaccinationServiceView, View.OnClickListener, AdapterOpenRequest.OnNextClick , AdapterOpenRequest.onDeleteClick {
    private FragmentManager mFragmentManager ;
    private FragmentTransaction mFragmentTransaction ;
    RelativeLayout layoutProfileIV;
    View view;
    TextView initialTxt,nameTXT,openTXT,completedTXT,discover_Service_btn;
    private SharedPreferenceController sharedPreferenceController;
    private VaccinationServiceActivityPresenter vaccinationServiceActivityPresenter;
    CircleImageView profileCV;
    UserSession userSession;
    LinearLayout completedRequestLayout,openRequestLayout,topLayout,layoutDropdown;
    RelativeLayout relativelayoutInitialView;
    AdapterOpenRequest adapterOpenRequest;
    TextView headerTV;
    RecyclerView requestRecyclerView;
    LinearLayout linear_no_Service;
    /**
     * The list handed over by the adapter on the last delete click; deletedServiceSuccessfull
     * removes the confirmed row from it.
     */
    List<VaccineService> deletionList;
    /**
     * Both lists are rebuilt from scratch on every non-empty fetch result.
     */
    List<VaccineService> openList,completedList;
    /**
     * Which tab the next fetch result is shown in, "open" or "complete"; with any other value
     * onGetAllPublicServiceTypeSuccess binds nothing.
     */
    String clickType="open";
    /**
     * Adapter position of the row whose delete is in flight, set in onuserdeleteClick and read by
     * deletedServiceSuccessfull.
     */
    int Servicepoisition;
    public ServicesFragment() {
        // Required empty public constructor
    }
    /**
     * Both parameters are ignored and the arguments bundle is left empty.
     */
    public static ServicesFragment newInstance(String param1, String param2) {
        ServicesFragment fragment = new ServicesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_services, container, false);
        // init looks up the views and setupData wires them, both in onPostExecute on the main
        // thread. No click listener or presenter exists until then.
        new ServiceFragmentAsynktask().execute();
        return view ;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run before setupData or any presenter callback, since every view field is null until
     * here; the cast in the last line requires the host to be MainActivity.
     */
    private void init(){
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        layoutProfileIV = view.findViewById(R.id.layoutProfileIV);
        relativelayoutInitialView = view.findViewById(R.id.relativelayoutInitialView);
        initialTxt = view.findViewById(R.id.initialTxt);
        profileCV = view.findViewById(R.id.profileCV);
        nameTXT = view.findViewById(R.id.nameTXT);
        openTXT = view.findViewById(R.id.openTXT);
        completedTXT = view.findViewById(R.id.completedTXT);
        layoutDropdown = view.findViewById(R.id.layoutDropdown);
        completedRequestLayout = view.findViewById(R.id.completedRequestLayout);
        openRequestLayout = view.findViewById(R.id.openRequestLayout);
        headerTV = view.findViewById(R.id.headerTV);
        requestRecyclerView = view.findViewById(R.id.requestRecyclerView);
        linear_no_Service = view.findViewById(R.id.linear_no_Service);
        discover_Service_btn = view.findViewById(R.id.discover_Service_btn);
        topLayout = view.findViewById(R.id.topLayout);
        ((MainActivity) getActivity()).disableMenu(false);
    }

    /**
     * Wires the four clickable views to onClick, fills the name and initials from the stored
     * session when both name parts are non-null, then builds the presenter and starts the first
     * fetch for the open tab.
     */
    private void setupData(){
        openRequestLayout.setOnClickListener(this);
        completedRequestLayout.setOnClickListener(this);
        discover_Service_btn.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        userSession = sharedPreferenceController.getUserSession();
        if(userSession.getFirstName() != null && userSession.getLastName() != null) {
            nameTXT.setText(userSession.getFirstName() + " " + userSession.getLastName());
            // The initials come from first name, two spaces, and last name, or an empty string
            // when checkForNullAndEmptyString rejects it; for example "Ana" and "Lee" pass "Ana
            // Lee" to getInitials.
            initialTxt.setText(Utils.getInitials(userSession.getFirstName() + "  " + (Utils.checkForNullAndEmptyString(userSession.getLastName()) ? userSession.getLastName() : "")));
        }
        vaccinationServiceActivityPresenter = new VaccinationServiceActivityPresenterImpl(getActivity(), sharedPreferenceController, this);
        openRequest();

    }

    /**
     * Sets clickType before the fetch so the callback shows the open list; the tab is restyled at
     * once rather than waiting for the result.
     */
    private void openRequest(){
        clickType="open";
        // The request type string must equal the literal checked in
        // onGetAllPublicServiceTypeSuccess, otherwise the result is ignored.
        vaccinationServiceActivityPresenter.getAllPublicServiceType(sharedPreferenceController.getUserSession().getPatientId(), "openCompleteNewRequest");
        openServiceLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.openRequestLayout:{
                openRequest();
                break;
            }
            case R.id.completedRequestLayout:{
                // Both tabs fetch the same full list, and only clickType decides which half is
                // shown.
                clickType="complete";
                vaccinationServiceActivityPresenter.getAllPublicServiceType(sharedPreferenceController.getUserSession().getPatientId(), "openCompleteNewRequest");
                completedServiceLayout();
                break;
            }
            case R.id.discover_Service_btn:{
                openFragment(new FragmentNewRequest());
                break;
            }
            case R.id.topLayout:
                if(getActivity() != null && (MainActivity) getActivity() != null) {
                    ((MainActivity) getActivity()).openBottomDialogSwapPatients();
                }
                break;
        }
    }
    /**
     * Replaces the content of mainFrame in the host activity and adds the change to the back stack
     * so Back returns to this list; the same slide animations serve enter, exit and both pop
     * directions.
     */
    public void openFragment(Fragment fragment) {
        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commit();
    }

    @Override
    public void onGetAllPublicServiceTypeSuccess(List<VaccineService> publicVaccineServiceList, String requestType) {
        // An empty result shows the placeholder without resetting openList or completedList, so
        // they keep the rows of the previous fetch.
        if(publicVaccineServiceList.size()>0){
            openList = new ArrayList<>();
            completedList = new ArrayList<>();
            if(requestType.equals("openCompleteNewRequest")) {
                for (int i = 0; i < publicVaccineServiceList.size(); i++) {
                    VaccineService data = publicVaccineServiceList.get(i);
                    // Only the REQUESTED and COMPLETED statuses are kept, and a null or other
                    // status goes to neither list; for example statuses [REQUESTED, X, COMPLETED,
                    // null] give one open row and one completed row.
                    if (publicVaccineServiceList.get(i).getStatus() != null && publicVaccineServiceList.get(i).getStatus().equals("REQUESTED")) {
                        openList.add(data);
                    } else if (publicVaccineServiceList.get(i).getStatus() != null && publicVaccineServiceList.get(i).getStatus().equals("COMPLETED")) {
                        completedList.add(data);
                    }
                }
                if(clickType !=null && clickType.equals("open")) {
                    if (openList.size() > 0) {
                        // Re-applying openServiceLayout also installs a fresh LinearLayoutManager
                        // before the adapter is set.
                        openServiceLayout();
                        // A new adapter is built for each result, so deletedServiceSuccessfull
                        // notifies whichever list was bound last.
                        adapterOpenRequest = new AdapterOpenRequest(getActivity(), openList, this, this);
                        requestRecyclerView.setVisibility(View.VISIBLE);
                        linear_no_Service.setVisibility(View.GONE);
                        requestRecyclerView.setAdapter(adapterOpenRequest);
                        adapterOpenRequest.notifyDataSetChanged();
                    } else {
                        requestRecyclerView.setVisibility(View.GONE);
                        linear_no_Service.setVisibility(View.VISIBLE);
                    }
                }else if(clickType!=null && clickType.equals("complete")){
                    // This branch relies on completedServiceLayout having installed the layout
                    // manager when the tab was clicked.
                    if (completedList.size() > 0) {
                        adapterOpenRequest = new AdapterOpenRequest(getActivity(), completedList, this, this);
                        requestRecyclerView.setVisibility(View.VISIBLE);
                        linear_no_Service.setVisibility(View.GONE);
                        requestRecyclerView.setAdapter(adapterOpenRequest);
                        adapterOpenRequest.notifyDataSetChanged();
                    } else {
                        requestRecyclerView.setVisibility(View.GONE);
                        linear_no_Service.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else {
            linear_no_Service.setVisibility(View.VISIBLE);
            requestRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the Completed tab and greys the Open one; each call also replaces the
     * RecyclerView's layout manager with a new vertical one.
     */
    private void completedServiceLayout(){
        completedRequestLayout.setBackgroundResource(R.drawable.nice_blue_bk);
        openRequestLayout.setBackgroundResource(R.drawable.requests_bluish_bk);
        openTXT.setTextColor(getActivity().getColor(R.color.grayBlue));
        completedTXT.setTextColor(getActivity().getColor(R.color.white));
        requestRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Mirror of completedServiceLayout: highlights Open, greys Completed and installs a new
     * vertical layout manager.
     */
    private void openServiceLayout(){
        openRequestLayout.setBackgroundResource(R.drawable.nice_blue_bk);
        completedRequestLayout.setBackgroundResource(R.drawable.requests_bluish_bk);
        openTXT.setTextColor(getActivity().getColor(R.color.white));
        completedTXT.setTextColor(getActivity().getColor(R.color.grayBlue));
        requestRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onGetAllPublicServiceTypeFailed() {
        linear_no_Service.setVisibility(View.VISIBLE);
        requestRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Runs after the presenter confirms a delete: it refreshes the session through MainActivity,
     * shows a toast, then removes the saved row and notifies the adapter so the rows below are
     * rebound with their new positions.
     */
    @Override
    public void deletedServiceSuccessfull() {
        if(getActivity() != null) {
            ((MainActivity) getActivity()).getMobileSession();
        }
        Utils.openSuccessToast(getActivity(), getString(R.string.request_removed_success));
        // For example, removing position 1 from 4 rows notifies a removal at 1 and then a change
        // over 3 items starting at 1.
        if(deletionList !=null && deletionList.size() >0){
            deletionList.remove(Servicepoisition);
            adapterOpenRequest.notifyItemRemoved(Servicepoisition);
            adapterOpenRequest.notifyItemRangeChanged(Servicepoisition,deletionList.size());
            // When the last row goes, the placeholder replaces the list.
            if(deletionList.size() == 0){
                linear_no_Service.setVisibility(View.VISIBLE);
                requestRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row tap from the adapter: a name that contains "COVID-19 TESTING", ignoring case, opens the
     * summary screen and waits for its result under request code 373; any other name opens the
     * ride request result screen. Both screens get the service as the "vaccineServiceDetails"
     * extra.
     */
    @Override
    public void onClick(int position, VaccineService vaccineService) {
        if(vaccineService.getName() != null && vaccineService.getName().toUpperCase().contains("COVID-19 TESTING")){
            Intent intentInstitute = new Intent(getActivity(), ActivityServiceSummary.class);
            intentInstitute.putExtra("vaccineServiceDetails", vaccineService);
            startActivityForResult(intentInstitute, 373);
        } else {
            Intent intentInstitute = new Intent(getActivity(), ActivityRideRequestResult.class);
            intentInstitute.putExtra("vaccineServiceDetails", vaccineService);
            startActivity(intentInstitute);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the summary screen, whatever resultCode, clears the host's back stack;
        // popBackStack is asynchronous, so the count stays fixed during the loop and one pop is
        // queued per entry.
        if(requestCode == 373){
            if(getActivity() != null){
                FragmentManager fm1 = getActivity().getSupportFragmentManager();
                for (int i = 0; i < fm1.getBackStackEntryCount(); ++i) {
                    fm1.popBackStack();
                }
            }
        }
    }

    /**
     * Sends the cancel for requestId and keeps the position and list for
     * deletedServiceSuccessfull; a null requestId does nothing, and only the latest click is kept.
     */
    @Override
    public void onuserdeleteClick(int position, String requestId,List<VaccineService> deletionLists) {
        if(requestId !=null) {
            vaccinationServiceActivityPresenter.deleteServiceCancel(requestId);
            Servicepoisition = position;
            deletionList = new ArrayList<>();
            deletionList = deletionLists;
        }
    }

    @Override
    public void deletedServicesFailed() {

    }


    /**
     * Asks MainActivity to refresh its bottom menu selection when this screen leaves; any
     * exception from that call is swallowed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if(getActivity() != null) {
                ((MainActivity) getActivity()).updateBottomMenuSelection();
            }
        } catch (Exception e){
        }
    }

    /**
     * Forwards to the host's progress display, and does nothing once the fragment has no activity.
     */
    @Override
    public void showProgress(String message) {
        if(getActivity() != null) {
            ((MainActivity) getActivity()).showProgress(message);
        }
    }

    @Override
    public void hideProgress() {
        if(getActivity() != null) {
            ((MainActivity) getActivity()).hideProgress();
        }
    }
    /**
     * The background step does no work; the order in onPostExecute matters because setupData reads
     * the views and the controller that init creates.
     */
    class ServiceFragmentAsynktask extends AsyncTask<Void, Void, Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            init();
            setupData();
        }
    }

    @Override
    public void othenaServicesSuccess(List<CarePlan> data) {

    }

    @Override
    public void onServiceSelectedSuccess(List<CarePlan> data) {

    }

    @Override
    public void onServiceSelectedFailed() {

    }
    @Override
    public void onGetOthenaFeedSuccess(List<OthenaFeed> othenaFeedList) {

    }

    @Override
    public void onGetOthenaFeedFailed() {

    }

}
