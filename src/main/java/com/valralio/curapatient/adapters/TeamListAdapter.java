/*
 * Lists team names in a RecyclerView, one team_list_adapter_layout row per string in the given
 * list. The holder resolves teamNameTxt once when it is created. Each bind then sets that view to
 * the name at the bound position, and the row count is the list size read at call time.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;

import java.util.ArrayList;

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.ViewHolder> {
    Context context;
    ArrayList<String> teamList;


    public TeamListAdapter(Context context, ArrayList<String> patientTeamList) {
        this.context = context;
        this.teamList = patientTeamList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        view = layoutInflater.inflate(R.layout.team_list_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The position comes from RecyclerView and stays in the range 0 to getItemCount() - 1.
        holder.teamNameTxt.setText(teamList.get(position));

    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    /**
     * teamNameTxt is public so code outside the holder can reach the bound TextView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView teamNameTxt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once here so that each bind only sets text, with no repeated view search.
            teamNameTxt = itemView.findViewById(R.id.teamNameTxt);
        }
    }
}
