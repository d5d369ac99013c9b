/*
 * Lists the patient's remaining tasks and relays a tapped task to a listener. newInstance stores
 * the dashboard task list in the arguments. On view creation, init reads the list back, drops
 * test-result and test-recommendation tasks, and shows the rest in a vertical RecyclerView
 * together with count labels and today's date. Row taps come back from AdapterRemainingTasks
 * through onTaskSelect and are forwarded to the listener given to newInstance, or else to the host
 * activity.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterRemainingTasks;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentToDoList extends Fragment implements AdapterRemainingTasks.OnTaskSelectListener {
    View view;
    RecyclerView remainingTasksRV;
    SharedPreferenceController sharedPreferenceController;
    /**
     * Full list read back from the arguments; it stays null when the fragment has no arguments.
     */
    List<Task> dashboardTaskList;
    AdapterRemainingTasks adapterRemainingTasks;
    /**
     * Set only by the one-argument constructor; onTaskSelect fills it from the activity when it is
     * null.
     */
    OnTaskSelectListener onTaskSelectListener;
    ImageView backIV;
    TextView dateTV,taskCountTV,tasksRemainingTV;

    /**
     * The list is cast to Serializable before going into the Bundle, so a List implementation that
     * is not Serializable throws ClassCastException here.
     */
    public static FragmentToDoList newInstance(List<Task>  dashboardTaskList, OnTaskSelectListener listener) {
        Bundle args = new Bundle();
        args.putSerializable("task",(Serializable) dashboardTaskList);
        FragmentToDoList fragment = new FragmentToDoList(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentToDoList() {
    }

    public FragmentToDoList(OnTaskSelectListener onTaskSelectListener) {
        this.onTaskSelectListener = onTaskSelectListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_to_do_list, container, false);
        init();
        return view;
    }

    private void init() {
        sharedPreferenceController = new SharedPreferenceController(getActivity());

        remainingTasksRV = view.findViewById(R.id.tasksRV);
        backIV = view.findViewById(R.id.backIV);
        dateTV = view.findViewById(R.id.dateTV);
        taskCountTV = view.findViewById(R.id.taskCountTV);
        tasksRemainingTV = view.findViewById(R.id.tasksRemainingTV);


        if (getArguments() != null) {
            // Same object type as was stored under "task" by newInstance; when there are no
            // arguments this whole block is skipped, so the RecyclerView gets no adapter and the
            // text views keep their layout text.
            dashboardTaskList = (List<Task>) getArguments().getSerializable("task");
          List<Task> remainingTaskList = new ArrayList<>();
            // Test result and test recommendation tasks are not listed as remaining tasks
            for (Task task : dashboardTaskList){
                // Each task must have a non-null type, since equals is called on it directly.
                if (!task.getTaskType().equals("TEST-RESULT") && !task.getTaskType().equals("TEST-RECOMMEND")){
                    remainingTaskList.add(task);
                }
            }
            // The adapter is given the filtered list, so row positions count only the tasks kept
            // above.
            adapterRemainingTasks = new AdapterRemainingTasks(getContext(),remainingTaskList, this);
            remainingTasksRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            remainingTasksRV.setHasFixedSize(true);
            remainingTasksRV.setAdapter(adapterRemainingTasks);

            // Counts only the filtered tasks; with 3 of 5 dashboard tasks kept, the label starts
            // with "3".
            taskCountTV.setText(remainingTaskList.size()+" "+getContext().getString(R.string.tasks_remaining));
            if (remainingTaskList.size() > 0){
                // Both numbers are the same filtered count, so 3 remaining tasks give "3" in both
                // places between the "top" and "of ur" strings.
                tasksRemainingTV.setText(getContext().getString(R.string.top)+ " "+ remainingTaskList.size()+ " "
                        + getContext().getString(R.string.of_ur)+ " "+ remainingTaskList.size()+ " "+getContext().getString(R.string.tasks_remaining) );
            }else {
                tasksRemainingTV.setText("No Task to Display");
            }

        }

        // The current time is passed in as a decimal string of epoch milliseconds.
        dateTV.setText(Utils.getDateInFormat("MM/dd/yyyy",String.valueOf(System.currentTimeMillis())));
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onTaskSelect(int position,Task task) {
        // Relays the adapter callback to the host. Position indexes the filtered list, not the
        // list given to newInstance. A re-created fragment has no listener field, so the host
        // activity is used.
        if (onTaskSelectListener == null && getActivity() instanceof OnTaskSelectListener) {
            onTaskSelectListener = (OnTaskSelectListener) getActivity();
        }
        // If no listener was passed in and the host activity does not implement
        // OnTaskSelectListener, the field is still null here and this call throws.
        onTaskSelectListener.onTaskSelect(position,task);
    }
    /**
     * Implemented by whoever should receive the tapped task; the position it gets indexes the
     * filtered list.
     */
    public interface OnTaskSelectListener {
        void onTaskSelect(int position,Task task);
    }
}
