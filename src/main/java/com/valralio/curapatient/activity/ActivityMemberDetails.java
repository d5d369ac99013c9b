/*
 * Shows one family member's details and appointment. onCreate sets the layout, and init reads the
 * "accountId" and "id" extras, starts the presenter's details request, binds the views and asks
 * for the map asynchronously. The presenter answers through the FamilyMemberView callbacks. The
 * two-argument success callback hands the member and tasks to setData. setData fills in the name,
 * sex and age, initials and photo, then either the first vaccination record or the first active
 * task's appointment, its check-in QR code and the coordinates, plus the list of COVID19LAB
 * observations. Clicks expand panels, switch accounts or open a removal dialog, and later
 * presenter callbacks close the screen or show toasts. showRoute needs the map that onMapReady
 * stores.
 */
package com.valralio.curapatient.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterVaccinationsCompleted;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.ObservationValueResource;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.presenterImpl.FamilymemberPresenterImpl;
import com.valralio.curapatient.utils.DownloadTask;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FamilyMemberView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityMemberDetails extends BaseActivity implements FamilyMemberView, View.OnClickListener, OnMapReadyCallback {

    TextView memberNameTV;
    TextView ageTV;
    TextView virtualWaitngRoomTV;
    TextView descriptionTV;
    TextView roundOneTV;
    TextView scheduledTV;
    TextView txtIntial;
    RelativeLayout realtiveLayoutInitail;
    CircleImageView profileIV;
    LinearLayout closeMemberActivityLayout;
    Button swapToPatientBtn;
    LinearLayout dateLayout;
    LinearLayout vaccinatedLayout;
    TextView vaccine_lot_NumberTV;
    TextView manufarure_nameTV;
    TextView vacine_AdministeredTV;
    TextView firstRoundDetailsTxt;
    LinearLayout roundInfoLayout;
    TextView congratulationTxt;
    TextView removeFamilyMemberTV;
    ImageView imgQRCode;
    TextView hospitalNameTV;
    TextView hopsitalAddressTV;
    TextView dateTV;
    TextView vaccineTypeNameTV;
    TextView apmtIdTV;
    CardView appointmentDetailsCardView;
    TextView roundDateTV;
    LinearLayout mapLayout;
    TextView dateNotAvialableVaccineName;
    LinearLayout dueDateNotLayout;
    ImageView apmtDetailsArrowImg;
    LinearLayout vaccinationLayout;
    RecyclerView vaccinationsRV;
    ImageView vaccinationsArrowImg;

    GoogleMap mMap;
    SupportMapFragment mapFragment;
    /**
     * setData copies the member's coordinates from the first active task's location and the user's
     * from the session location. Any of them stays null when its source is absent, and then
     * onClick skips drawing the route.
     */
    Double memberLat, memberLong, userLat, userLong;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    ViewGroup viewGroup;
    View dialogView;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    SimpleDateFormat formatter;
    /**
     * Both come from the launching intent. accountId is used to load the details and to switch
     * accounts; id is used to delete the member.
     */
    String accountId = null, id = null;
    LinearLayout cancelLayout, confirmLayout;
    View view_line;
    public FamilyMemberPresenter familyMemberPresenter;
    String imagePath = "";
    AdapterVaccinationsCompleted adapterVaccinationsCompleted;
    /**
     * Created once per activity. setData only inserts into it and never clears it; its contents
     * feed the completed-vaccinations adapter.
     */
    List<ObservationResource> observationResourcesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        // init must run after setContentView, because every findViewById call in it looks up views
        // in the inflated layout.
        init();
    }

    /*
     * init method is used for initialize all UI elements
     *
     */

    public void init() {
        // getStringExtra returns null for a missing extra, so either field can still be null after
        // this block.
        if (getIntent() != null) {
            accountId = getIntent().getStringExtra("accountId");
            id = getIntent().getStringExtra("id");
        }
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        familyMemberPresenter = new FamilymemberPresenterImpl(getApplicationContext(), this, sharedPreferenceController);
        // Requests the member for accountId; the result arrives through
        // getFamilyMemberDetailsSuccessfull or getFamilyMemberDetailsFailed below.
        familyMemberPresenter.getFamilyMemberDetails(accountId);
        memberNameTV = (TextView) findViewById(R.id.memberNameTV);
        ageTV = (TextView) findViewById(R.id.ageTV);
        virtualWaitngRoomTV = (TextView) findViewById(R.id.virtualWaitngRoomTV);
        descriptionTV = (TextView) findViewById(R.id.descriptionTV);
        roundOneTV = (TextView) findViewById(R.id.roundOneTV);
        scheduledTV = (TextView) findViewById(R.id.scheduledTV);
        txtIntial = (TextView) findViewById(R.id.txtIntial);
        realtiveLayoutInitail = (RelativeLayout) findViewById(R.id.realtiveLayoutInitail);
        profileIV = (CircleImageView) findViewById(R.id.profileIV);
        closeMemberActivityLayout = (LinearLayout) findViewById(R.id.closeMemberActivityLayout);
        closeMemberActivityLayout.setOnClickListener(this);
        swapToPatientBtn = (Button) findViewById(R.id.swapToPatientBtn);
        swapToPatientBtn.setOnClickListener(this);
        dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
        dateLayout.setOnClickListener(this);
        vaccinatedLayout = (LinearLayout) findViewById(R.id.vaccinatedLayout);
        vaccine_lot_NumberTV = (TextView) findViewById(R.id.vaccine_lot_NumberTV);
        manufarure_nameTV = (TextView) findViewById(R.id.manufarure_nameTV);
        vacine_AdministeredTV = (TextView) findViewById(R.id.vacine_AdministeredTV);
        firstRoundDetailsTxt = (TextView) findViewById(R.id.firstRoundDetailsTxt);
        roundInfoLayout = (LinearLayout) findViewById(R.id.roundInfoLayout);
        congratulationTxt = (TextView) findViewById(R.id.congratulationTxt);
        removeFamilyMemberTV = (TextView) findViewById(R.id.removeFamilyMemberTV);
        removeFamilyMemberTV.setOnClickListener(this);
        imgQRCode = (ImageView) findViewById(R.id.imgQRCode);
        hospitalNameTV = (TextView) findViewById(R.id.hospitalNameTV);
        hopsitalAddressTV = (TextView) findViewById(R.id.hopsitalAddressTV);
        dateTV = (TextView) findViewById(R.id.dateTV);
        vaccineTypeNameTV = (TextView) findViewById(R.id.vaccineTypeNameTV);
        apmtIdTV = (TextView) findViewById(R.id.apmtIdTV);
        appointmentDetailsCardView = (CardView) findViewById(R.id.appointmentDetailsCardView);
        roundDateTV = (TextView) findViewById(R.id.roundDateTV);
        mapLayout = (LinearLayout) findViewById(R.id.mapLayout);
        dateNotAvialableVaccineName = (TextView) findViewById(R.id.dateNotAvialableVaccineName);
        dueDateNotLayout = (LinearLayout) findViewById(R.id.dueDateNotLayout);
        apmtDetailsArrowImg = (ImageView) findViewById(R.id.apmtDetailsArrowImg);
        vaccinationLayout = (LinearLayout) findViewById(R.id.vaccinationLayout);
        vaccinationLayout.setOnClickListener(this);
        vaccinationsRV = (RecyclerView) findViewById(R.id.vaccinationsRV);
        vaccinationsArrowImg = (ImageView) findViewById(R.id.vaccinationsArrowImg);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // The map fragment is looked up by R.id.map in the inflated layout; getMapAsync later
        // delivers the GoogleMap to onMapReady.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    /**
     * The single-argument variant does nothing; only the two-argument overload below fills the
     * screen.
     */
    @Override
    public void getFamilyMemberDetailsSuccessfull(List<Task> familyMemberTask) {

    }

    @Override
    public void getFamilyMemberDetailsSuccessfull(FamilyMember familyMember, List<Task> tasksList) {
        setData(familyMember, tasksList);
    }

    private void setData(FamilyMember familyMember, List<Task> tasksList) {
        try {
            // The formatter takes the time zone from the user's session rather than the device
            // default.
            formatter = new SimpleDateFormat("MMMM dd, yyyy hh:mm a");
            formatter.setTimeZone(Utils.getUserTimeZone(sharedPreferenceController.getUserSession()));
            txtIntial.setVisibility(View.VISIBLE);
            profileIV.setVisibility(View.GONE);
            memberNameTV.setText(familyMember.getFirstName() + " " + familyMember.getLastName());
            // Matching is case-insensitive: "m" and "M" both give the male label. Any other
            // non-null value gives the other label, and a null sex leaves ageTV untouched.
            if (familyMember.getSex() != null) {
                if (familyMember.getSex().equalsIgnoreCase("M"))
                    ageTV.setText(getResources().getString(R.string.male) + " " + familyMember.getAge() + " " + getResources().getString(R.string.years_old));
                else if (familyMember.getSex().equalsIgnoreCase("F"))
                    ageTV.setText(getResources().getString(R.string.female) + " " + familyMember.getAge() + " " + getResources().getString(R.string.years_old));
                else
                    ageTV.setText(getResources().getString(R.string.other) + " " + familyMember.getAge() + " " + getResources().getString(R.string.years_old));
            }
            // The last name is appended only when Utils.checkForNullAndEmptyString accepts it;
            // otherwise the initials come from the first name followed by a space.
            txtIntial.setText(Utils.getInitials(familyMember.getFirstName() + " " + (Utils.checkForNullAndEmptyString(familyMember.getLastName()) ? familyMember.getLastName() : "")));

            // Utils.loadProfileImageOrAvtar gets the image path, the circle image and the initials
            // layout, so it can choose between the photo and the initials.
            if (familyMember.getProfileImage() != null) {
                imagePath = familyMember.getProfileImage();
                String myURL = "https://portal.example/api/".replace("/api/", "") + familyMember.getProfileImage();
                Utils.loadProfileImageOrAvtar(ActivityMemberDetails.this,imagePath,profileIV,realtiveLayoutInitail);
            }
            // Picks one of two layouts. With no active task list and at least one observation, the
            // screen shows the first observation's vaccination data. With a non-empty task list,
            // it shows the first task's appointment. A non-null but empty task list together with
            // observations matches neither branch, so that part of the screen stays as the layout
            // defines it.
            if (familyMember.getActiveTaskList() == null && familyMember.getObservationList() != null && familyMember.getObservationList().size() > 0) {
                vaccinatedLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);
                if (view_line != null) view_line.setVisibility(View.GONE);
                roundInfoLayout.setVisibility(View.VISIBLE);
                descriptionTV.setVisibility(View.GONE);
                vaccine_lot_NumberTV.setText(familyMember.getObservationList().get(0).getVaccineLotNumber());
                manufarure_nameTV.setText(familyMember.getObservationList().get(0).getVaccineManufacture());
                // dateCreated is turned into a string with String.valueOf and then formatted for
                // the session's display format.
                vacine_AdministeredTV.setText(Utils.getDateInDisplayDateFormat(String.valueOf(familyMember.getObservationList().get(0).getDateCreated()), sharedPreferenceController.getUserSession()));
                firstRoundDetailsTxt.setText(getResources().getString(R.string.testing_round_details));
                virtualWaitngRoomTV.setText(getResources().getString(R.string.no_Appointment));
            } else if (familyMember.getActiveTaskList() != null && familyMember.getActiveTaskList().size() > 0) {
                roundInfoLayout.setVisibility(View.GONE);
                // A null task name leaves both name views at their layout defaults.
                if (familyMember.getActiveTaskList().get(0).getName() != null) {
                    dateNotAvialableVaccineName.setText(familyMember.getActiveTaskList().get(0).getName());
                    roundOneTV.setText(familyMember.getActiveTaskList().get(0).getName());
                }
                if (familyMember.getActiveTaskList().get(0).getDueDate() != null) {
                    scheduledTV.setText(Utils.getDateAndTimeForDashboardWithoutTZ(familyMember.getActiveTaskList().get(0).getDueDate()));
                } else {
                    scheduledTV.setText(getResources().getString(R.string.date_has_not_booked));
                }
                try {

                    // The QR code encodes a JSON object with the first task's id under "taskId",
                    // the fixed "command" value "CHECKIN", and its patient id under "patientId".
                    // Any exception while building it or the bitmap hides the QR image instead of
                    // aborting setData.
                    JSONObject QRcodeInfo = new JSONObject();
                    QRcodeInfo.put("taskId", familyMember.getActiveTaskList().get(0).getId());
                    QRcodeInfo.put("command", "CHECKIN");
                    QRcodeInfo.put("patientId", familyMember.getActiveTaskList().get(0).getPatientId());
                    Bitmap qrCodeBitmap = Utils.generateQRBitmap(QRcodeInfo.toString(), getApplicationContext());
                    imgQRCode.setImageBitmap(qrCodeBitmap);
                    imgQRCode.setContentDescription(getString(R.string.this_is_qr_code));
                } catch (Exception ex) {
                    imgQRCode.setVisibility(View.GONE);
                }
                virtualWaitngRoomTV.setText(getResources().getString(R.string.scheduled));
                // With a due date, the dashboard-formatted text has "am" and "pm" uppercased, so
                // "10:30 am" becomes "10:30 AM". Without one, the not-scheduled layout is shown
                // and the appointment card and dateLayout are hidden, so the card can't be
                // expanded.
                if (familyMember.getActiveTaskList().get(0).getDueDate() != null) {
                    dateTV.setText(Utils.getDateAndTimeForDashboardWithoutTZ(familyMember.getActiveTaskList().get(0).getDueDate()).replace("pm", "PM").replace("am", "AM"));
                } else {
                    dueDateNotLayout.setVisibility(View.VISIBLE);
                    appointmentDetailsCardView.setVisibility(View.GONE);
                    virtualWaitngRoomTV.setText(getResources().getString(R.string.not_schedule_yet));
                    descriptionTV.setVisibility(View.GONE);
                    if (view_line != null) view_line.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.GONE);
                    roundOneTV.setText(familyMember.getActiveTaskList().get(0).getName());
                }

                // With no location, the hospital name keeps its layout text and only the address
                // shows the not-booked message.
                if (familyMember.getActiveTaskList().get(0).getLocation() != null) {
                    hospitalNameTV.setText(familyMember.getActiveTaskList().get(0).getLocation().getName());
                    hopsitalAddressTV.setText(familyMember.getActiveTaskList().get(0).getLocation().getFullAddress());
                } else {
                    hopsitalAddressTV.setText(getResources().getString(R.string.location_not_booked));
                }
                apmtIdTV.setText(familyMember.getActiveTaskList().get(0).getId());
                if (familyMember.getActiveTaskList().get(0).getDueDate() != null) {
                    // The due date is rendered as MM/dd/yyyy; with no due date the round date view
                    // is hidden entirely.
                    roundDateTV.setText(Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(familyMember.getActiveTaskList().get(0).getDueDate())));
                } else {
                    roundDateTV.setVisibility(View.GONE);
                }
                if (familyMember.getActiveTaskList().get(0).getClinicAppointmentResource() != null) {
                    vaccineTypeNameTV.setText(familyMember.getActiveTaskList().get(0).getClinicAppointmentResource().getInventoryName());
                } else {
                    vaccineTypeNameTV.setText(getResources().getString(R.string.jonh));
                }

                // These coordinates are kept for showRoute when the appointment panel is expanded.
                // The user's position comes from the session's location, not from the device.
                if (familyMember.getActiveTaskList().get(0).getLocation() != null) {
                    memberLat = familyMember.getActiveTaskList().get(0).getLocation().getGpsLatitude();
                    memberLong = familyMember.getActiveTaskList().get(0).getLocation().getGpsLongitude();
                }
                if (sharedPreferenceController.getUserSession().getLocation() != null) {
                    userLat = sharedPreferenceController.getUserSession().getLocation().getGpsLatitude();
                    userLong = sharedPreferenceController.getUserSession().getLocation().getGpsLongitude();
                }

            }

            // Each observation whose first value has type "COVID19LAB" is inserted at index 0,
            // which reverses their order: matching observations A, B, C end up as C, B, A. Each
            // observation is expected to have at least one value; an empty values list throws, and
            // the catch below ends setData.
            if (familyMember.getObservationList() != null && familyMember.getObservationList().size() > 0) {
                for (ObservationResource observationResource : familyMember.getObservationList()) {
                    if (observationResource.getObservationValues().get(0).getValueType().equals("COVID19LAB"))
                        observationResourcesList.add(0, observationResource);
                }
            }
            // The adapter and layout manager are attached only when at least one COVID19LAB
            // observation was found; otherwise the RecyclerView stays without an adapter.
            if (observationResourcesList.size() > 0) {
                adapterVaccinationsCompleted = new AdapterVaccinationsCompleted(getApplicationContext(), observationResourcesList);
                vaccinationsRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                vaccinationsRV.setAdapter(adapterVaccinationsCompleted);
            }
        } catch (Exception ex) {
            // Any exception stops the remaining binding and is recorded, and the screen keeps
            // whatever was already set.
            Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
        }

    }

    @Override
    public void getFamilyMembersAppointment(List<FamilyMember> appointmentDetails) {

    }

    @Override
    public void getFamilyMemberDetailsFailed() {
    }

    @Override
    public void getFamilyMembersSuccessfully(List<TeamMember> familyMemberList) {

    }

    @Override
    public void getFamilyMembersFailed() {

    }

    @Override
    public void addfamilyMemberSuccessfull(PatientResource patientResource) {

    }

    @Override
    public void addfamilyMemberFail() {

    }

    @Override
    public void acceptFamilyMemberSuccess() {

    }

    @Override
    public void acceptFamilyMemberFailed() {

    }

    @Override
    public void addVaccineServicesSuccessfull(List<CarePlan> carePlans) {

    }

    @Override
    public void addVaccineServicesFail() {

    }

    /*
     * onClick method is used to perform
     * click event on UI elements
     *
     */
    @Override
    public void onClick(View v) {
        // Each case handles one of the views registered with this listener in init.
        switch (v.getId()) {
            case R.id.closeMemberActivityLayout:
                finish();
                break;
            case R.id.swapToPatientBtn:
                // The member's accountId is passed only when both accountId and id pass the string
                // check; otherwise the presenter is called with null. switchUserAccountSuccess or
                // switchUserAccountFailed reports the outcome.
                if (Utils.checkForNullAndEmptyString(accountId) && Utils.checkForNullAndEmptyString(id)) {
                    familyMemberPresenter.switchFamilyMemberAccount(accountId);
                } else {
                    familyMemberPresenter.switchFamilyMemberAccount(null);
                }
                break;
            case R.id.removeFamilyMemberTV:
                removeFamilyMemberDialog();
                break;
            case R.id.dateLayout:
                // isShown is true only when the card and all its ancestors are visible, so the
                // click toggles the card and map together and flips the arrow. On each expansion
                // the route is drawn again, and only when all four coordinates were set in
                // setData.
                if (appointmentDetailsCardView.isShown()) {
                    appointmentDetailsCardView.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.GONE);
                    apmtDetailsArrowImg.setRotation(0);
                } else {
                    appointmentDetailsCardView.setVisibility(View.VISIBLE);
                    mapLayout.setVisibility(View.VISIBLE);
                    apmtDetailsArrowImg.setRotation(180);
                    if (userLat != null && userLong != null && memberLat != null && memberLong != null) {
                        mapLayout.setVisibility(View.VISIBLE);
                        showRoute(userLat, userLong, memberLat, memberLong);
                    }
                }
                break;
            case R.id.vaccinationLayout:
                // Toggles the completed-vaccinations list with the same visibility and
                // arrow-rotation pattern as the appointment panel.
                if (vaccinationsRV.isShown()) {
                    vaccinationsRV.setVisibility(View.GONE);
                    vaccinationsArrowImg.setRotation(0);
                } else {
                    vaccinationsRV.setVisibility(View.VISIBLE);
                    vaccinationsArrowImg.setRotation(180);
                }
                break;
        }
    }

    /*
     * switchUserAccountSuccess method is used to finish the activity after switching current account to family member account
     *
     */

    @Override
    public void switchUserAccountSuccess() {
        // After a successful switch, this screen closes.
        finish();

    }

    /*
     * switchUserAccountFailed method is used to show a failed msg if any problem occurs while switching current account to family member account
     *
     */
    @Override
    public void switchUserAccountFailed() {
        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.failed_switch_account));
    }

    /*
     * deletedFamilyMemberSuccessfull method is used to show a success msg if family member is removed sucessfully
     *
     */

    @Override
    public void deletedFamilyMemberSuccessfull() {
        // The activity is finished first; the success toast is then shown with this activity as
        // context.
        finish();
        Utils.openSuccessToast(this, getString(R.string.successfully_to_remove_account));
    }

    /*
     * deletedFamilyMemberFailed method is used to show a failed msg if any  problem occurs while removing family member
     *
     */

    @Override
    public void deletedFamilyMemberFailed() {
        // alertDialog is the dialog built in removeFamilyMemberDialog, the only path in this class
        // that triggers deleteFamilyMember.
        alertDialog.dismiss();
        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.failed_to_remove_account));
    }

    /*
     * removeFamilyMemberDialog method is used to show a dialog if user wants to remove familymember
     *
     */

    private void removeFamilyMemberDialog() {
        // The dialog layout is inflated against the activity's content view so it gets layout
        // parameters, with attachToRoot false so the dialog, not the content view, becomes its
        // parent.
        builder = new AlertDialog.Builder(ActivityMemberDetails.this);
        viewGroup = (ViewGroup) findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.remove_family_member_layout, viewGroup, false);
        cancelLayout = (LinearLayout) dialogView.findViewById(R.id.cancelLayout);
        confirmLayout = (LinearLayout) dialogView.findViewById(R.id.confirmLayout);
        builder.setView(dialogView);
        alertDialog = builder.create();
        builder.setCancelable(false);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion uses id, not accountId. The presenter reports back through
                // deletedFamilyMemberSuccessfull or deletedFamilyMemberFailed.
                familyMemberPresenter.deleteFamilyMember(id);
                alertDialog.dismiss();
            }
        });
        // Back presses and outside taps can't close the dialog, so only Cancel or Confirm dismiss
        // it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The map is kept for showRoute, which returns without drawing until this callback has
        // run.
        googleMap.setIndoorEnabled(false);
    }

    void showRoute(Double userLat, Double userLong, Double memberLat, Double memberLong) {
        // Only the user's coordinates and the map are checked here; the member's coordinates are
        // checked by the caller in onClick.
        if (userLat == null || userLong == null || mMap == null) {
            return;
        }
        LatLng userLocation = new LatLng(userLat, userLong);
        LatLng memberLocation = new LatLng(memberLat, memberLong);
        // Clearing first removes the previous markers and route, so expanding the panel again
        // doesn't stack duplicates.
        mMap.clear();
        Marker userLocationMarker = mMap.addMarker(new MarkerOptions().position(userLocation));
        userLocationMarker.setVisible(true);
        // The camera moves twice, so the final view is centred on the member's location at zoom
        // 10.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 10f));
        Marker memberLocationMarker = mMap.addMarker(new MarkerOptions().position(memberLocation));
        memberLocationMarker.setVisible(true);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(memberLocation, 10f));
        drawRoute(userLocation, memberLocation);

    }

    private void drawRoute(LatLng userLocation, LatLng memberLocation) {
        // Utils builds the directions request URL from the two points, and DownloadTask receives
        // the map so it can draw the fetched route on it.
        String url = Utils.getDirectionsUrl(userLocation, memberLocation);
        DownloadTask downloadTask = new DownloadTask(mMap, getApplicationContext());
        // Start downloading the route data
        downloadTask.execute(url);

    }
}
