/*
 * Shows family members to choose from, each with a photo or initials and a full name. A tap on the
 * row or on the photo reports the bound member to OnFamilyMemberSelect. The photo comes either
 * from a link with rel "teamMemberImg", turned into a URL on the portal host, or from the patient
 * picture URL. If resolving the photo fails, the initials are shown instead. The id field decides
 * between the two photo sources, as the inline comment describes.
 */
package com.valralio.curapatient.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.LinkObject;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterFamilyMemberSelection extends RecyclerView.Adapter<AdapterFamilyMemberSelection.ViewHolder> {

    Context context;
    List<TeamMember> familyMemberList;
    OnFamilyMemberSelect onFamilyMemberSelect;
    /**
     * Starts at 0; while it is 0, a member's link image takes priority over the patient picture.
     */
    int id = 0;

    public AdapterFamilyMemberSelection(Context context, List<TeamMember> familyMemberList, OnFamilyMemberSelect onFamilyMemberSelect) {
        this.context = context;
        this.familyMemberList = familyMemberList;
        this.onFamilyMemberSelect = onFamilyMemberSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_family_member_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeamMember teamMember = familyMemberList.get(position);
        try {
            LinkObject linkObject = teamMember.getLinks().stream().filter(link -> link.getRel().equals("teamMemberImg")).findAny().orElse(null);
            // The link image is loaded only while id is 0. The patient picture below is requested
            // when no link image was.
            if (linkObject != null && id == 0) {
                // Removing "/api/" leaves the host root, and the link's href is appended to it.
                String url = "https://portal.example/api/".replace("/api/", "") + linkObject.getHref();
                // The context must be an Activity. A failed cast is caught like a missing link
                // list, and the initials are shown.
                Utils.loadProfileImageOrAvtar((Activity) context, url, holder.familyMemberIMg, holder.layoutInitial);
            }
            String pictureUrl = "https://portal.example/api/patients/" + teamMember.getPatientId() + "/picture/" + teamMember.getPatientId() + "?width=120";
            if (linkObject == null || id != 0)
            Utils.loadProfileImageOrAvtar((Activity) context, pictureUrl, holder.familyMemberIMg, holder.layoutInitial);
        } catch (Exception ex) {
            holder.familyMemberIMg.setVisibility(View.GONE);
            holder.layoutInitial.setVisibility(View.VISIBLE);
        }

        // The initials use the last name only when the Utils check passes for it. The full name
        // below is built from both fields without that check.
        holder.memberNameInitialTV.setText(Utils.getInitials(teamMember.getFirstName() + " " + (Utils.checkForNullAndEmptyString(teamMember.getLastName()) ? teamMember.getLastName() : "")));
        holder.memberNameTV.setText(teamMember.getFirstName() + " " + teamMember.getLastName());

        holder.memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFamilyMemberSelect.onFamilyMemberSelect(teamMember);
            }
        });

        // The photo gets its own listener with the same callback, so a tap on it also selects the
        // member.
        holder.familyMemberIMg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFamilyMemberSelect.onFamilyMemberSelect(teamMember);
            }
        });


    }

    /**
     * alpha is from 0 to 1, and textColorRes is a color resource id. context.getColor(int)
     * requires API 23 or later.
     */
    private void setSelectDeselectUI(ViewHolder holder, float alpha, int textColorRes) {
        // memberLayout is the same view as layoutInitial, so this alpha dims the initials layout.
        holder.memberLayout.setAlpha(alpha);
        holder.memberNameTV.setTextColor(context.getColor(textColorRes));
    }

    @Override
    public int getItemCount() {
        return familyMemberList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView memberNameInitialTV, memberNameTV;
        RelativeLayout memberLayout;
        RelativeLayout layoutInitial;
        ImageView familyMemberIMg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            memberNameInitialTV = itemView.findViewById(R.id.txtInitial);
            memberNameTV = itemView.findViewById(R.id.memberNameTV);
            layoutInitial = itemView.findViewById(R.id.layoutInitial);
            familyMemberIMg = itemView.findViewById(R.id.familyMemberIMg);
            // Looked up by the same id as layoutInitial, so memberLayout and layoutInitial
            // reference one view, and that view carries the row's selection click listener.
            memberLayout = itemView.findViewById(R.id.layoutInitial);
        }
    }

    public interface OnFamilyMemberSelect {
        void onFamilyMemberSelect(TeamMember teamMember);
    }

}
