/*
 * Lists test-kit tasks as timeline rows, each showing the task name, status, scheduled date and an
 * icon chosen by task name. The adapter reads taskList on each bind and never changes it, and
 * afterOpen applies one background to every row.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.testKitFlow.TestKitTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterTask extends RecyclerView.Adapter<AdapterTask.ViewHolder> {


    List<TestKitTask> taskList;
    Context context;
    /**
     * Fixed for the life of the adapter, so when it is set every row gets the same white
     * background.
     */
    boolean afterOpen;

    public AdapterTask(List<TestKitTask> taskList, Context context, boolean afterOpen) {
        this.taskList = taskList;
        this.context = context;
        this.afterOpen = afterOpen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        TestKitTask task = taskList.get(position);

        // A new formatter is built on each bind, and the task's creation time is shown as
        // day/month/year with slashes in the device's default time zone.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date(task.getDateCreated()));
        viewHolder.txtTaskName.setText(task.getName());
        viewHolder.txtTaskStatus.setText(task.getTaskStatus());
        // Only Completed rows get the login_button colour; rows with other statuses keep whatever
        // colour the text view already has.
        if (task.getTaskStatus().equals("Completed")) {
            viewHolder.txtTaskStatus.setTextColor(context.getColor(R.color.login_button));
        }
        viewHolder.txtTaskDuration.setText("- Schedule for " + date);
        setTaskImage(viewHolder.imgTask, task.getName());

        // All three branches do the same thing: a Completed task in one of the first three
        // positions gets a colorPrimary timeline line. From position 3 on, the line keeps its
        // layout colour whatever the status.
        if (position == 0 && task.getTaskStatus().equals("Completed")) {
            viewHolder.timeLine1.setBackgroundColor(context.getColor(R.color.colorPrimary));
        } else if (position == 1 && task.getTaskStatus().equals("Completed")) {
            viewHolder.timeLine1.setBackgroundColor(context.getColor(R.color.colorPrimary));
        } else if (position == 2 && task.getTaskStatus().equals("Completed")) {
            viewHolder.timeLine1.setBackgroundColor(context.getColor(R.color.colorPrimary));
        }

        if (afterOpen) {
            viewHolder.layoutTask.setBackgroundColor(context.getColor(R.color.white));
        }
    }

    /**
     * Maps the three known task names to icons by exact, case-sensitive match; any other name
     * leaves the image view unchanged.
     */
    private void setTaskImage(ImageView imgTask, String name) {
        if (name.equals("Daily Assessment")) {
            imgTask.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_daily_assesment));

        } else if (name.equals("Telehealth Appointment")) {
            imgTask.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_telehealth));

        } else if (name.equals("Read Instruction")) {
            imgTask.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_read_instruction));

        }
    }

    @Override
    public int getItemCount() {
        // One row per entry in taskList.
        return taskList.size();
    }

    /**
     * Looks up the row views once per holder so that binds can reuse them. AdapterTaskList also
     * uses this holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTaskName, txtTaskStatus, txtTaskDuration;
        public ImageView imgTask;
        public View timeLine1;
        public LinearLayout layoutTask;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTaskName = itemView.findViewById(R.id.txtTaskName);
            txtTaskStatus = itemView.findViewById(R.id.txtTaskStatus);
            txtTaskDuration = itemView.findViewById(R.id.txtTaskDuration);
            imgTask = itemView.findViewById(R.id.imgTask);
            timeLine1 = itemView.findViewById(R.id.timeLine1);
            layoutTask = itemView.findViewById(R.id.layoutTask);
        }
    }

}
