/*
 * Lists tasks, each with a name, a description and an icon chosen by task type, plus a completion
 * marker. Completed tasks show a check icon and all other tasks show a redirect icon. Both icons
 * report the row's position and task to OnTaskSelectListener. Description and icon are reset
 * before the type checks, so recycled rows do not keep the previous task's values.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Task;

import java.util.List;

public class AdapterRemainingTasks extends RecyclerView.Adapter<AdapterRemainingTasks.ViewHolder> {
    Context context;
    List<Task> remainingTaskList;
    OnTaskSelectListener listener;
    /**
     * Holds the position of the last tapped row. It is -1 before any tap and is written by both
     * icon handlers.
     */
    int selectedId = -1;

    public AdapterRemainingTasks(Context context, List<Task> remainingTaskList, OnTaskSelectListener listener) {
        this.context = context;
        this.remainingTaskList = remainingTaskList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_remaining_task, parent, false);
        AdapterRemainingTasks.ViewHolder vh = new AdapterRemainingTasks.ViewHolder(itemLayoutView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row position indexes straight into the task list given to the constructor.
        final Task task = remainingTaskList.get(position);

        holder.txtTaskName.setText(task.getName());
        holder.txtTaskDesc.setText("");
        holder.taskIV.setImageDrawable(null);
        // getTaskType() must not be null, since equals is called on it directly. Matching is exact
        // and case-sensitive. Other types show no description and no icon.
        if (task.getTaskType().equals("Family")) {
            holder.txtTaskDesc.setText(context.getString(R.string.pre_entering_family_member));
            holder.taskIV.setImageResource(R.drawable.ic_checklist_off);

        } else if (task.getTaskType().equals("Education")) {
            holder.txtTaskDesc.setText(context.getString(R.string.learn_more_about_covid));
            holder.taskIV.setImageResource(R.drawable.ic_checklist_off);

        } else if (task.getTaskType().equals("Appointment")) {
            // Appointment rows get a description and icon only when the name contains "Vaccination
            // (ROUND". Other appointments show no description and no icon.
            if (task.getName() != null && task.getName().contains("Vaccination (ROUND")) {
                holder.txtTaskDesc.setText(context.getString(R.string.all_ages));
                holder.taskIV.setImageResource(R.drawable.ic_calendar_off);
            }
        }

        // The status must equal "COMPLETED" exactly. A null status or any other text, such as
        // lowercase "completed", counts as not completed.
        if (task.getTaskStatus() != null && task.getTaskStatus().equals("COMPLETED")) {
            // Exactly one of the two icons is visible at a time, so a row always offers one tap
            // target.
            holder.redirectIV.setVisibility(View.GONE);
            holder.checkedIV.setVisibility(View.VISIBLE);
        } else {
            holder.redirectIV.setVisibility(View.VISIBLE);
            holder.checkedIV.setVisibility(View.GONE);
        }

        // Both handlers report the position captured at this bind, not the holder's current
        // adapter position.
        holder.redirectIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = position;
                listener.onTaskSelect(position, task);
            }
        });
        holder.checkedIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = position;
                listener.onTaskSelect(position, task);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the task list given to the constructor.
        return remainingTaskList.size();
    }

    /**
     * The holder is an inner class, so it keeps a reference to its adapter. Its views are looked
     * up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTaskName, txtTaskDesc;
        RelativeLayout contactLayout;
        ImageView redirectIV, taskIV, checkedIV;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTaskName = itemView.findViewById(R.id.txtTaskName);
            txtTaskDesc = itemView.findViewById(R.id.txtTaskDesc);
            redirectIV = itemView.findViewById(R.id.redirectIV);
            contactLayout = itemView.findViewById(R.id.contactLayout);
            taskIV = itemView.findViewById(R.id.taskIV);
            checkedIV = itemView.findViewById(R.id.checkedIV);
        }
    }

    /**
     * Both icons call this with the same arguments. The receiver can tell completed tasks from
     * pending ones only by the task, not by which icon was tapped.
     */
    public interface OnTaskSelectListener {
        public void onTaskSelect(int position, Task task);
    }
}
