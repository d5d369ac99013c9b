/*
 * Shows the same task rows as AdapterTask, reusing its layout and ViewHolder. It also resets the
 * status colour and timeline background on every bind, so recycled rows don't keep a previous
 * task's look. The default look is captured from the first holder created and reused for every
 * later row.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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

public class AdapterTaskList extends RecyclerView.Adapter<AdapterTask.ViewHolder> {

    List<TestKitTask> taskList;
    Context context;
    boolean afterOpen;
    /**
     * Text colours of the status view as inflated, used to undo the Completed colour on recycled
     * rows.
     */
    private ColorStateList defaultStatusColors;
    /**
     * Timeline background as inflated, kept as a ConstantState so each row can get its own new
     * drawable. It is null when the layout gives the line no background.
     */
    private Drawable.ConstantState defaultTimeLineBackground;

    public AdapterTaskList(List<TestKitTask> taskList, Context context, boolean afterOpen) {
        this.taskList = taskList;
        this.context = context;
        this.afterOpen = afterOpen;
    }

    @Override
    public AdapterTask.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task, parent, false);
        AdapterTask.ViewHolder holder = new AdapterTask.ViewHolder(view);
        // Captured only once, from a freshly inflated holder that no bind has touched yet, so the
        // values are the layout defaults.
        if (defaultStatusColors == null) {
            defaultStatusColors = holder.txtTaskStatus.getTextColors();
            Drawable background = holder.timeLine1.getBackground();
            defaultTimeLineBackground = background == null ? null : background.getConstantState();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AdapterTask.ViewHolder viewHolder, int position) {

        TestKitTask task = taskList.get(position);

        // Same day/month/year rendering as AdapterTask, in the default time zone.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date(task.getDateCreated()));
        viewHolder.txtTaskName.setText(task.getName());
        viewHolder.txtTaskStatus.setText(task.getTaskStatus());
        if (task.getTaskStatus().equals("Completed")) {
            viewHolder.txtTaskStatus.setTextColor(context.getColor(R.color.login_button));
        } else {
            // Restores the inflated colours, for example on a holder last used for a Completed
            // task and now bound to a task with another status.
            viewHolder.txtTaskStatus.setTextColor(defaultStatusColors);
        }
        viewHolder.txtTaskDuration.setText("- Schedule for " + date);
        setTaskImage(viewHolder.imgTask, task.getName());

        // A Completed task at position 0, 1 or 2 gets a colorPrimary line. Any other row,
        // including Completed ones from position 3 on, gets a fresh copy of the default
        // background.
        if (position == 0 && task.getTaskStatus().equals("Completed")) {
            viewHolder.timeLine1.setBackgroundColor(context.getColor(R.color.colorPrimary));
        } else if (position == 1 && task.getTaskStatus().equals("Completed")) {
            viewHolder.timeLine1.setBackgroundColor(context.getColor(R.color.colorPrimary));
        } else if (position == 2 && task.getTaskStatus().equals("Completed")) {
            viewHolder.timeLine1.setBackgroundColor(context.getColor(R.color.colorPrimary));
        } else {
            viewHolder.timeLine1.setBackground(defaultTimeLineBackground == null ? null : defaultTimeLineBackground.newDrawable());
        }

        // afterOpen is fixed per adapter, so every row gets the same background and no reset is
        // needed.
        if (afterOpen) {
            viewHolder.layoutTask.setBackgroundColor(context.getColor(R.color.white));
        }
    }

    /**
     * Matches exact names to three icons; any other name leaves the previous image in place.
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
        return taskList.size();
    }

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
