/*
 * Lists care-team members with their full name, role and picture, and opens
 * ProviderProfileActivity for a member when the row's arrow is tapped. The picture URL is built
 * from the member's performerId and loaded through Glide.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ProviderProfileActivity;
import com.valralio.curapatient.model.TeamMember;

import java.util.List;

public class AdapterTeamFirst extends RecyclerView.Adapter<AdapterTeamFirst.ViewHolder> {

    Context context;
    List<TeamMember> teamMembers;

    public AdapterTeamFirst(Context context, List<TeamMember> teamMembers) {
        this.context = context;
        this.teamMembers = teamMembers;
    }

    @Override
    public AdapterTeamFirst.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_team_item, parent, false);
        return new AdapterTeamFirst.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterTeamFirst.ViewHolder viewHolder, int position) {

        TeamMember member = teamMembers.get(position);

        // The displayed name is the first and last name joined by one space.
        viewHolder.txtName.setText(member.getFirstName() + " " + member.getLastName());
        viewHolder.txtProfile.setText(member.getRole());

        setPerformerImage(member.getPerformerId(), viewHolder.imageMember);

        viewHolder.imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the member's performerId as "providerId" and the role as "role". The
                // listener captures this row's member, so each row opens its own profile.
                context.startActivity(new Intent(context, ProviderProfileActivity.class).putExtra("providerId", member.getPerformerId()).putExtra("role", member.getRole()));
            }
        });
    }

    private void setPerformerImage(String performerId, ImageView imageView) {

        // performerId fills both path segments, and the width parameter asks for 120.
        String url = "https://patients.example/api/performers/" + performerId + "/picture/" + performerId + "?width=120";

        // Glide loads the picture asynchronously and ties the request to the lifecycle of context;
        // loading into a recycled view replaces that view's earlier request.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public int getItemCount() {
        return teamMembers.size();
    }

    /**
     * Views of one member row, looked up once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageMember, imgNext;
        public TextView txtName, txtProfile;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageMember = itemView.findViewById(R.id.imageMember);
            imgNext = itemView.findViewById(R.id.imgNext);
            txtName = itemView.findViewById(R.id.txtName);
            txtProfile = itemView.findViewById(R.id.txtProfile);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

}
