/*
 * Binds family members into selectable rows for adding them to an appointment. Each row shows a
 * check marker or an add marker, chosen from the member's first appointment. It then loads a
 * picture: from the member's profile link when there is one, or else from a per-patient picture
 * path. Any failure during that loading leaves the initials layout showing instead. Tapping the
 * row or the picture reports the member through the OnFamilyMemberSelect callback.
 */
package com.valralio.curapatient.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterAddFamilyMemberToAppointment extends RecyclerView.Adapter<AdapterAddFamilyMemberToAppointment.ViewHolder> {

    Context context;

    List<FamilyMember> familyMemberList;

    /**
     * Receives the tapped member; the adapter itself does not change the selection or the list.
     */
    OnFamilyMemberSelect onFamilyMemberSelect;
    int id = 0;

    public AdapterAddFamilyMemberToAppointment(Context context, List<FamilyMember> familyMemberList, OnFamilyMemberSelect onFamilyMemberSelect) {
        this.context = context;
        this.familyMemberList = familyMemberList;
        this.onFamilyMemberSelect = onFamilyMemberSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_family_member_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FamilyMember familyMember = familyMemberList.get(position);
        // The member's first appointment is read, so the list must be non-empty. Once the task
        // type is non-null, the task status must be non-null too.
        if (familyMember.getPatientAppointments() != null && familyMember.getPatientAppointments().size() > 0 && familyMember.getPatientAppointments().get(0).getTaskType() != null) {
            if (familyMember.getPatientAppointments().get(0).getTaskStatus().equals("ACTIVE") && familyMember.getPatientAppointments().get(0).getTaskType().equals("Appointment")) {
                // The check layout shows only for an active task of type Appointment. This branch
                // hides addLayout.
                holder.addLayout.setVisibility(View.GONE);
                holder.checkLayout.setVisibility(View.VISIBLE);
            } else {
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.checkLayout.setVisibility(View.GONE);
            }
        } else {
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.checkLayout.setVisibility(View.GONE);
        }
        // Any exception while building a URL or loading the picture, including a context that is
        // not an Activity, hides the picture and shows the initials layout.
        try {
            if (familyMember.getProfileImageLink() != null) {
                if (id == 0) {
                    // Removing every "/api/" segment from the base leaves the server root, and the
                    // profile link is appended directly after it.
                    String strUrl = "https://api.carehub.example/api/".replace("/api/", "");
                    strUrl = strUrl + familyMember.getProfileImageLink();
                    // The context is cast to Activity here, so a non-Activity context throws and
                    // ends in the catch block's initials fallback.
                    Utils.loadProfileImageOrAvtar((Activity) context, strUrl, holder.familyMemberIMg, holder.layoutInitial);
                }
            }
            // Built for every member, even when a profile link exists. For patient id 42 the path
            // ends "patients/42/picture/42?width=120". It is requested only when no profile link
            // exists.
            String memberImage = "https://api.carehub.example/api/patients/" + familyMember.getPatientId() + "/picture/" + familyMember.getPatientId() + "?width=120";
            if (familyMember.getProfileImageLink() == null) {
                Utils.loadProfileImageOrAvtar((Activity) context, memberImage, holder.familyMemberIMg, holder.layoutInitial);
            }
        } catch (Exception e) {
            holder.familyMemberIMg.setVisibility(View.GONE);
            holder.layoutInitial.setVisibility(View.VISIBLE);
        }

        // The initials text is derived from the member's name given twice with a space between.
        holder.memberNameInitialTV.setText(Utils.getInitials(familyMember.getName() + " " + familyMember.getName()));
        holder.memberNameTV.setText(familyMember.getName());

        // The row and the picture both report the same member, so either tap selects it.
        holder.memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFamilyMemberSelect.onFamilyMemberSelect(familyMember);
            }
        });

        holder.familyMemberIMg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFamilyMemberSelect.onFamilyMemberSelect(familyMember);
            }
        });
    }

    @Override
    public int getItemCount() {
        return familyMemberList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView memberNameInitialTV, memberNameTV;

        RelativeLayout memberLayout, layoutInitial;

        ImageView familyMemberIMg;
        LinearLayout addLayout, checkLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            memberNameInitialTV = itemView.findViewById(R.id.txtInitial);
            memberNameTV = itemView.findViewById(R.id.memberNameTV);
            layoutInitial = itemView.findViewById(R.id.layoutInitial);
            familyMemberIMg = itemView.findViewById(R.id.familyMemberIMg);
            // memberLayout is looked up by the same id as layoutInitial, so both fields refer to
            // one view and the row click listener sits on the initials layout.
            memberLayout = itemView.findViewById(R.id.layoutInitial);
            checkLayout = itemView.findViewById(R.id.checkLayout);
            addLayout = itemView.findViewById(R.id.addLayout);
        }

    }

    /**
     * Implemented by the screen that owns the list; it is called once per tap with the bound
     * member.
     */
    public interface OnFamilyMemberSelect {
        void onFamilyMemberSelect(FamilyMember familyMember);
    }

}
