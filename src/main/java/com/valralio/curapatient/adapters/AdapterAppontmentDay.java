/*
 * Binds tasks into therapy cards, each showing the therapy type's name and an image fetched from a
 * path built from the therapy's template or type id. Tapping a card opens WebViewActivity on the
 * first URL of the therapy resource. The id and image-id fields are scratch values that each bind
 * overwrites.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.WebViewActivity;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.utils.OnItemClickListenerwithTime;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterAppontmentDay extends RecyclerView.Adapter<AdapterAppontmentDay.ViewHolder> {

    Context context;
    List<Task> taskList;
    private OnItemClickListenerwithTime.OnItemClickCallback onItemClickCallback;
    /**
     * Overwritten on every bind, so after a bind it holds the last bound row's value; it is not
     * tied to any one row.
     */
    String id;
    String imgID;

    public AdapterAppontmentDay(Context context, List<Task> taskList, OnItemClickListenerwithTime.OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.taskList = taskList;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_appointmentday, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.TextTV.setText(taskList.get(position).getTherapyTypeResource().getName());

        // The template id wins when present; otherwise the therapy type id is used.
        if (taskList.get(position).getTherapyTypeTemplateId() != null) {
            id = String.valueOf(taskList.get(position).getTherapyTypeTemplateId());
        } else {
            id = String.valueOf(taskList.get(position).getTherapyTypeId());
        }
        // imgID follows the same rule as id, so both always hold the same value; template id 7
        // gives the path ending therapy/7/image/7, and a null template with type id 3 gives
        // therapy/3/image/3.
        if (taskList.get(position).getTherapyTypeTemplateId() != null) {
            imgID = String.valueOf(taskList.get(position).getTherapyTypeTemplateId());
        } else {
            imgID = String.valueOf(taskList.get(position).getTherapyTypeId());
        }

        String imgURL = "https://api.carehub.example/api/meta/therapy/" + id + "/image/" + imgID;

        Utils.setImage(context, imgURL, holder.ImageIV);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The task is read at click time with the position captured at bind time, and only
                // the first URL is used, so the list must be non-empty.
                String url = taskList.get(position).getTherapyTypeResource().getUrls().get(0);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                // Unlike the education cards in AdapterActivityMain, no taskName extra is sent
                // here.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView TextTV;
        private ImageView ImageIV;

        public ViewHolder(View itemView) {
            super(itemView);
            TextTV = itemView.findViewById(R.id.TextTV);
            ImageIV = itemView.findViewById(R.id.ImageIV);
        }

    }
}
