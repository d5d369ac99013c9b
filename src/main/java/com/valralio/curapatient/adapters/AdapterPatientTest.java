/*
 * Lists a patient's observation records in a RecyclerView. Each row gets a name, dates, lot number
 * and location, with "N/A" wherever a value is missing. At most one row is expanded at a time:
 * selectedItem holds its position, a tap on a row with a task id moves or clears it, and
 * notifyDataSetChanged rebinds every row so the old one collapses. The expanded row loads a record
 * image from a URL built from the task id. Taps on the camera or add-image controls pass the task
 * id to OpenGalleryListener, which the host implements.
 */
package com.valralio.curapatient.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.Utils;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.List;

public class AdapterPatientTest extends  RecyclerView.Adapter<AdapterPatientTest.ViewHolder>{
    Context context;
    List<ObservationResource> observationResourcesList;
    boolean isVaccination;
    DateUtils dateUtils;
    /**
     * Adapter position of the expanded row; -1 means no row is expanded.
     */
    int selectedItem = -1;
    OpenGalleryListener openGalleryListener;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");

    public AdapterPatientTest(Context context, List<ObservationResource> observationResourcesList, boolean isVaccination, OpenGalleryListener openGalleryListener){
        this.context = context;
        this.observationResourcesList = observationResourcesList;
        this.isVaccination = isVaccination;
        // A single DateUtils is built from the context when the adapter is created and is shared
        // by every bind.
        dateUtils = new DateUtils(context);
        this.openGalleryListener = openGalleryListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView testNameTV, testingTypeTV, specimenID, locationTV, testingDateTV, vaccineLotNoTV,vaccinationNameTV,vaccinationLocationTV,vaccineDateTV;
        TextView  vaccineTimeTV,resultUploadedTV;
        LinearLayout vaccinationResultLayout, layoutView;
        ImageView openPdf, expandIV, userSelectedIMG;
        RelativeLayout pdfLayout,cameraLayout;
        ImageView imgCamera,addImage;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            testNameTV = itemView.findViewById(R.id.testNameTV);
            testingTypeTV = itemView.findViewById(R.id.testingTypeTV);
            specimenID = itemView.findViewById(R.id.specimenID);
            locationTV = itemView.findViewById(R.id.locationTV);
            testingDateTV = itemView.findViewById(R.id.testingDateTV);
            openPdf = itemView.findViewById(R.id.openPdf);
            pdfLayout = itemView.findViewById(R.id.pdfLayout);
            vaccinationResultLayout = itemView.findViewById(R.id.vaccinationResultLayout);
            layoutView = itemView.findViewById(R.id.layoutView);
            expandIV = itemView.findViewById(R.id.expandIV);
            vaccineLotNoTV = itemView.findViewById(R.id.vaccineLotNoTV);
            userSelectedIMG = itemView.findViewById(R.id.userSelectedIMG);
            cameraLayout = itemView.findViewById(R.id.cameraLayout);
            vaccinationNameTV = itemView.findViewById(R.id.vaccinationNameTV);
            vaccinationLocationTV = itemView.findViewById(R.id.vaccinationLocationTV);
            vaccineDateTV = itemView.findViewById(R.id.vaccineDateTV);
            vaccineTimeTV = itemView.findViewById(R.id.vaccineTimeTV);
            imgCamera = itemView.findViewById(R.id.imgCamera);
            addImage = itemView.findViewById(R.id.addImage);
        }
    }

    @NonNull
    @NotNull
    @Override
    public AdapterPatientTest.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_patient_test, parent, false);
        return new AdapterPatientTest.ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        ObservationResource observationResource = observationResourcesList.get(position);

        // Both parts are needed or the row shows N/A. They are joined with a hyphen, so task "A"
        // and manufacturer "B" give "A-B".
        if (observationResource.getVaccineManufacture() != null && observationResource.getTaskName() != null) {
            holder.testNameTV.setText(observationResource.getTaskName() + "-" + observationResource.getVaccineManufacture());
        } else {
            holder.testNameTV.setText("N/A");
        }

        // The location must also be present even though only the date is formatted. The helper
        // gets the whole record plus the pattern, which prints the full month name, day, year, a
        // bullet, 12-hour time, AM/PM marker and zone.
        if (observationResource.getDateCreated() != null && observationResource.getTaskLocation() != null) {
            holder.testingDateTV.setText(dateUtils.getFullaDateforTest(observationResource,
                    "MMMM dd, yyyy \u2022 hh:mm a zzz", observationResource.getDateCreated()));
        } else {
            holder.testingDateTV.setText("N/A");
        }

        if (observationResource.getVaccineLotNumber() != null) {
            holder.vaccineLotNoTV.setText(observationResource.getVaccineLotNumber());
        } else {
            holder.vaccineLotNoTV.setText("N/A");
        }

        // Date and time come from the same validated date through two patterns. If formatting
        // throws, the exception is only printed and both views keep the text they already held.
        if (observationResource.getValidatedDate() != null) {
            try {
                holder.vaccineDateTV.setText(dateUtils.getFullaDateforTest(observationResource,
                        "E, dd LLL yyyy", observationResource.getValidatedDate()));
                holder.vaccineTimeTV.setText(dateUtils.getFullaDateforTest(observationResource,
                        "hh:mm a zzz", observationResource.getValidatedDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.vaccineDateTV.setText("N/A");
            holder.vaccineTimeTV.setText("N/A");
        }

        // Like the test name above, this one needs both the task name and the manufacturer.
        if (observationResource.getVaccineManufacture() != null && observationResource.getTaskName() != null) {
            holder.vaccinationNameTV.setText(observationResource.getTaskName() + "-" + observationResource.getVaccineManufacture());
        } else {
            holder.vaccinationNameTV.setText("N/A");
        }

        if (observationResource.getTaskLocation() != null) {
            holder.vaccinationLocationTV.setText(observationResource.getTaskLocation());
        } else {
            holder.vaccinationLocationTV.setText("N/A");
        }

        // Expansion depends only on selectedItem, so each rebind redraws the arrow and the result
        // section from that one field.
        if (selectedItem == position) {
            // 180 points the arrow the other way; the 360 below is a full turn, which looks the
            // same as no rotation.
            holder.expandIV.setRotation(180);
            holder.vaccinationResultLayout.setVisibility(View.VISIBLE);


            // The image view is shown and the camera layout hidden before loading starts.
            // Utils.loadImageFromUrlByHeader receives both views along with the URL built from the
            // task id.
            if(observationResource.getTaskId() != null){
                String imagePath = "https://patient-portal.example/api/tasks/" + observationResource.getTaskId() + "/vaccineRecord";
                holder.userSelectedIMG.setVisibility(View.VISIBLE);
                holder.cameraLayout.setVisibility(View.GONE);
                if(imagePath != null){
                    Utils.loadImageFromUrlByHeader(context, imagePath, holder.cameraLayout, holder.userSelectedIMG);
                }
            }

        } else {
            holder.expandIV.setRotation(360);
            holder.vaccinationResultLayout.setVisibility(View.GONE);
        }



        // Rows without a task id ignore taps and never expand. Tapping another row moves the
        // selection there, and tapping the expanded row sets it back to -1. Example: with row 2
        // open, tapping row 5 sets selectedItem to 5, and the full rebind collapses row 2 and
        // opens row 5.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (observationResource.getTaskId() != null) {
                    if (selectedItem != position) {
                        selectedItem = position;
                        // The arrow turns at once, and the rebind that follows redraws it from
                        // selectedItem anyway.
                        holder.expandIV.setRotation(180);

                    } else {
                        selectedItem = -1;

                    }
                    notifyDataSetChanged();
                }
            }
        });


        // The camera and add-image controls both report this row's task id, which may be null.
        holder.imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    openGalleryListener.onOpenGallery(observationResource.getTaskId());
            }
        });

        holder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGalleryListener.onOpenGallery(observationResource.getTaskId());
            }
        });



    }

    @Override
    public int getItemCount() {
        return observationResourcesList.size();
    }

    /**
     * Implemented by the host; it receives the task id of the row whose image should be picked.
     */
    public interface OpenGalleryListener{
        void onOpenGallery(String id);
    }

}
