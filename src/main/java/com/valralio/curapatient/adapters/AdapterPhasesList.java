/*
 * Shows the same phase cards as the phases adapter, but inflates a different row layout and fills
 * each card's nested task list with AdapterTaskList. Rows are held in AdapterPhases.ViewHolder, so
 * the view lookups and the expand/collapse toggle come from that class. Tapping the see-more area
 * opens ActivityTimeline and leaves the card's expanded state as it is.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityTimeline;
import com.valralio.curapatient.model.testKitFlow.GoalDetailsTestFlow;
import com.valralio.curapatient.model.testKitFlow.TestKitTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The type parameter is AdapterPhases.ViewHolder. That is why the create and bind methods use that
 * class and not the ViewHolder declared inside this one.
 */
public class AdapterPhasesList extends RecyclerView.Adapter<AdapterPhases.ViewHolder> {
    Context context;
    List<GoalDetailsTestFlow> carePlanDetailList;
    AdapterPhases.OnSeeMorePhasesClickListener mOnClickListener;

    public AdapterPhasesList(List<GoalDetailsTestFlow> carePlanDetailList, Context context) {
        this.carePlanDetailList = carePlanDetailList;
        this.context = context;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtPhaseCount, txtPhaseName, txtDuration, txtStartDate, txtLabelPhaseStatus, txtPhaseStatus, txtTaskNamenew, txtLabelProgress, txtPhaseProgressStatus, todaystaskDateTV;
        public ImageView imgExpCollapse, patientImg;
        public LinearLayout layoutTomorrowTask, layoutTodayTask, layoutTasks, layoutSeeMorePhases;
        public RecyclerView tasksRecyclerViewOne, tasksRecyclerViewTwo;


        public ViewHolder(View itemView) {
            super(itemView);

            txtPhaseCount = itemView.findViewById(R.id.txtPhaseCount);
            txtPhaseName = itemView.findViewById(R.id.txtPhaseName);
            txtDuration = itemView.findViewById(R.id.txtDuration);
            txtStartDate = itemView.findViewById(R.id.txtStartDate);
            txtLabelPhaseStatus = itemView.findViewById(R.id.txtLabelPhaseStatus);
            txtPhaseStatus = itemView.findViewById(R.id.txtPhaseStatus);
            imgExpCollapse = itemView.findViewById(R.id.imgExpCollapse);
            layoutTomorrowTask = itemView.findViewById(R.id.layoutTomorrowTask);
            layoutTodayTask = itemView.findViewById(R.id.layoutTodayTask);
            layoutTasks = itemView.findViewById(R.id.layoutTasks);
            tasksRecyclerViewOne = itemView.findViewById(R.id.tasksRecyclerViewOne);
            tasksRecyclerViewTwo = itemView.findViewById(R.id.tasksRecyclerViewTwo);
            layoutSeeMorePhases = itemView.findViewById(R.id.layoutSeeMorePhases);
            txtLabelProgress = itemView.findViewById(R.id.txtLabelProgress);
            txtPhaseProgressStatus = itemView.findViewById(R.id.txtPhaseProgressStatus);
            todaystaskDateTV = itemView.findViewById(R.id.todaystaskDateTV);
            patientImg = itemView.findViewById(R.id.patientImg);


            // As in the phases adapter, isShown() checks the actual on-screen visibility, so a
            // section hidden through a parent counts as not shown and is made visible.
            imgExpCollapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (layoutTasks.isShown()) {
                        layoutTasks.setVisibility(View.GONE);
                        imgExpCollapse.setImageResource(R.mipmap.ic_expand);
                    } else {
                        layoutTasks.setVisibility(View.VISIBLE);
                        imgExpCollapse.setImageResource(R.mipmap.ic_collapse);
                    }
                }
            });
        }
    }

    @Override
    public AdapterPhases.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout must contain every id that AdapterPhases.ViewHolder looks up, including
        // imgExpCollapse, because that holder's constructor sets a listener on it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptert_task_list_layout, parent, false);
        AdapterPhases.ViewHolder vh = new AdapterPhases.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterPhases.ViewHolder holder, int position) {
        final GoalDetailsTestFlow carePlanDetailsModels = carePlanDetailList.get(position);
        String duration = String.valueOf(carePlanDetailsModels.getEndDay());
        // The phase number counts from 1 (position 2 shows "Phase 3").
        holder.txtPhaseCount.setText("Phase " + (position + 1));
        holder.txtPhaseName.setText(carePlanDetailsModels.getName());

        // The goal needs at least one task, because get(0) runs with no check. Only the first
        // task's start date is used for both date fields.
        TestKitTask mainModel = carePlanDetailsModels.getTasks().get(0);

        // The date is formatted as day/month/year using the default locale and time zone of the
        // device.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date resultdate = new Date(mainModel.getStartDate());
        String startDate = sdf.format(resultdate);
        holder.txtStartDate.setText(startDate);
        holder.txtPhaseProgressStatus.setText(carePlanDetailsModels.getGoalStatus());
        holder.todaystaskDateTV.setText("Today’s Task " + startDate);
        // The value comes from the goal's end day, e.g. 30 gives "30 Day".
        holder.txtDuration.setText(duration + " Day");
        // The nested list is rebuilt on every bind, so a recycled card never keeps the tasks of
        // the goal it showed before.
        AdapterTaskList adapterTask = new AdapterTaskList(carePlanDetailsModels.getTasks(), context, false);
        holder.tasksRecyclerViewOne.setLayoutManager(new LinearLayoutManager(context));
        holder.tasksRecyclerViewOne.setAdapter(adapterTask);


        // Unlike the phases adapter, this handler opens the timeline without collapsing the card's
        // task section. No data is added to the intent.
        holder.layoutSeeMorePhases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityTimeline.class);
                context.startActivity(intent);
            }
        });


    }

    public void updateList() {

    }

    @Override
    public int getItemCount() {
        // The size is read from the list passed to the constructor at each call.
        return carePlanDetailList.size();
    }

    public interface OnSeeMorePhasesClickListener {
        public void onClickListener(View v);
    }
}
