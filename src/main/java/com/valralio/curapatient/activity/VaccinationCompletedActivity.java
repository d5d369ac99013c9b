/*
 * Shows a confirmation screen for a finished task that arrives as a serialized Task under the
 * intent extra "Task", filling name, initials, profile picture, location, provider, reference,
 * date, time and vaccine type from that task and the stored user session. onCreate sets the layout
 * and calls init, which looks up every view, wires both buttons to onClick and then calls setData.
 * Any exception in init or setData is reported through Utils.recordExceptionDetails and
 * Crashlytics rather than ending the activity. The profile picture is loaded with Glide, and when
 * loading fails the initials layout takes its place. Both buttons simply finish the activity.
 */
package com.valralio.curapatient.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

public class VaccinationCompletedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the launching intent in init and used only by setData.
     */
    Task task;
    LinearLayout backButtonLinearLayoutSucessfullAppointment;
    Button continueButton;
    TextView txtName, txtInitial, txtdate, txtTime, taskNameTV, txtRefID, txtLocation, txtProvider,vaccinationTypeTV;
    ImageView profileImage;
    RelativeLayout layoutInitialActionBar;

    /**
     * Created first in init, because setData reads the user session through it and both catch
     * blocks pass it on.
     */
    SharedPreferenceController sharedPreferenceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_done_suceesfull);
        init();
    }

    /**
     * Views must be found before setData writes to them, so setData is the last step.
     */
    public void init() {
        try {
            sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
            // The key "Task" must match the key the launching screen used when it put the extra.
            task = (Task) getIntent().getSerializableExtra("Task");
            continueButton = findViewById(R.id.continueButton);
            continueButton.setOnClickListener(this);
            backButtonLinearLayoutSucessfullAppointment = findViewById(R.id.backButtonLinearLayoutSucessfullAppointment);
            backButtonLinearLayoutSucessfullAppointment.setOnClickListener(this);
            layoutInitialActionBar = findViewById(R.id.layoutInitialActionBar);
            txtInitial = findViewById(R.id.txtInitial);
            profileImage = findViewById(R.id.profileImageActionBarIV);

            txtName = findViewById(R.id.txtName);

            txtdate = findViewById(R.id.txtdate);
            txtTime = findViewById(R.id.txtTime);
            txtRefID = findViewById(R.id.txtRefId);
            txtLocation = findViewById(R.id.txtLocation);
            txtProvider = findViewById(R.id.txtProvider);
            taskNameTV = findViewById(R.id.taskNameTV);
            vaccinationTypeTV = findViewById(R.id.vaccinationTypeTV);
            // This runs only if no view lookup above threw, because an exception jumps straight to
            // the catch block.
            setData();
        } catch (Exception e) {
            Utils.recordExceptionDetails(sharedPreferenceController,getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Reads the session through getUserSession for each field and fills the views in order. An
     * exception part way through leaves the earlier views filled and the later ones at their
     * layout defaults.
     */
    private void setData() {
        try {
            // The picture URL puts the session's patient id into the path twice and adds a fixed
            // width parameter.
            String imageUrl = "https://portal.example/api/patients/" + sharedPreferenceController.getUserSession().getPatientId() + "/picture/" + sharedPreferenceController.getUserSession().getPatientId() + "?width=120";
            loadProfileImage(imageUrl, profileImage);
            txtName.setText(sharedPreferenceController.getUserSession().getFirstName() + " " + sharedPreferenceController.getUserSession().getLastName());
            // The last name joins the initials only when Utils.checkForNullAndEmptyString accepts
            // it. For first name "Ana" with a null last name, the initials come from "Ana ".
            txtInitial.setText(Utils.getInitials(sharedPreferenceController.getUserSession().getFirstName() + " " + (Utils.checkForNullAndEmptyString(sharedPreferenceController.getUserSession().getLastName()) ? sharedPreferenceController.getUserSession().getLastName() : "")));
            taskNameTV.setText(task.getName());

            // Task location first, then the session's location, then the organization name
            String locationName = "";
            if (task.getLocation() != null && task.getLocation().getName() != null) {
                locationName = task.getLocation().getName();
            } else if (sharedPreferenceController.getUserSession().getLocation() != null && sharedPreferenceController.getUserSession().getLocation().getName() != null) {
                locationName = sharedPreferenceController.getUserSession().getLocation().getName();
            } else if (sharedPreferenceController.getUserSession().getOrganizationName() != null) {
                locationName = sharedPreferenceController.getUserSession().getOrganizationName();
            }
            // This stays the empty string when none of the three sources has a value.
            txtLocation.setText(locationName);
            // The provider is shown as the R.string.dr text, a space and the performer name.
            txtProvider.setText(getString(R.string.dr) + " " + task.getPerformerName());
            txtRefID.setText(task.getId() != null ? task.getId() : "N/A");
            txtdate.setText(task.getDueDateStr() != null ? task.getDueDateStr() : "");
            // The time comes from the task's modified date, not from the due date shown above it.
            txtTime.setText(Utils.getTimeFormLongDate(task.getDateModified()));
            // Lower-casing with Locale.ROOT keeps the match the same on every device locale; for
            // example, a Turkish locale would otherwise turn "I" into a dotless i. For other
            // service types, vaccinationTypeTV keeps its layout visibility.
            if(task.getServiceType().toLowerCase(Locale.ROOT).equals("immunization")){
                if(task.getVaccineType() != null){
                 vaccinationTypeTV.setVisibility(View.VISIBLE);
                 vaccinationTypeTV.setText(task.getVaccineType());
                }else{
                    vaccinationTypeTV.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            Utils.recordExceptionDetails(sharedPreferenceController,getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Both buttons close the screen and return to the previous activity; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.continueButton:
                finish();
                break;
            case R.id.backButtonLinearLayoutSucessfullAppointment:
                finish();
                break;
        }
    }

    /**
     * Skips the load once the activity is destroyed, since Glide refuses to start a request for a
     * destroyed activity.
     */
    private void loadProfileImage(String url, final ImageView iv) {
        if (!isDestroyed()) {
            // Neither the memory cache nor the disk cache is used, so every load fetches the
            // picture again.
            Glide.with(this)
                    .load(url)
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Show the initials instead of the missing picture
                            iv.setVisibility(View.GONE);

                            layoutInitialActionBar.setVisibility(View.VISIBLE);
                            // Returning false lets Glide go on with its own failure handling on
                            // the target after the swap to initials.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide place the drawable into iv itself.
                            return false;
                        }
                    })
                    .into(iv);
        }
    }
}
