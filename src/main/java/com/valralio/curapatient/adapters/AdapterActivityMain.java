/*
 * Binds a list of tasks into clickable cards in one of two modes picked at construction. In task
 * mode the icon is chosen from the task type, and appointments also get a rewritten title and a
 * description built from location, due date or the session's current status. In education mode the
 * card shows the therapy image when one is given, or a bundled drawable. A tap either hands the
 * task to MainActivity.updatePagerData or opens WebViewActivity on the therapy's first URL, so the
 * context must be a MainActivity in task mode.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.WebViewActivity;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterActivityMain extends RecyclerView.Adapter<AdapterActivityMain.ViewHolder> {

    Context context;

    List<Task> taskList;

    boolean showingAlert;

    UserSession userSession;

    /**
     * Fixed for the adapter's life, so every row is bound in the same mode.
     */
    boolean isForEducation;

    public AdapterActivityMain(Context context, List<Task> taskList, boolean showingAlert, boolean isForEducation, UserSession userSession) {
        this.context = context;
        this.taskList = taskList;
        this.showingAlert = showingAlert;
        this.isForEducation = isForEducation;
        this.userSession = userSession;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adapter_activity_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Task task = taskList.get(position);
        holder.titleTV.setText(task.getName());

        // A null task description falls back to the therapy type resource's description, so that
        // resource must be non-null whenever the task has none.
        if (task.getDescriptions() == null) {
            holder.descriptionTV.setText(task.getTherapyTypeResource().getDescription());
        } else {
            holder.descriptionTV.setText(task.getDescriptions());
        }
        // Task mode calls getTaskType on every row, so the type must be non-null here.
        if (!isForEducation) {
            // The lowercase contains check also matches types such as "Initial Assessment", which
            // the exact comparison alone would miss.
            if (task.getTaskType().equals("Assessment") || task.getTaskType().toLowerCase().contains("assessment")) {
                holder.infoIV.setImageResource(R.drawable.assessment);
            } else if (task.getTaskType().equals("Appointment")) {
                // For a task named "Physio", the title becomes "Physio Appointment - " followed by
                // the patient name, replacing the plain name set above.
                holder.titleTV.setText(task.getName() + " Appointment - " + task.getPatientName());
                holder.infoIV.setImageResource(R.drawable.ic_appointment);
                // Location and date are shown only when both exist, on two lines: the location
                // name, then the due date formatted against the user session.
                if (task.getDueDate() != null && task.getLocation() != null) {
                    holder.descriptionTV.setText(task.getLocation().getName() + "\n" + Utils.getDateAndTimeForDashboard(task.getDueDate(), userSession));
                } else {
                    // Without a date or location, the text depends on the session status, which
                    // must be non-null because equals is called on it.
                    if (userSession.getCurrentStatus().equals("WAITING-QUEUE")) {
                        holder.descriptionTV.setText(R.string.you_will_recive);
                    } else if (userSession.getCurrentStatus().equals("BOOK-APPOINTMENT")) {
                        // Repeats the same null fallback used before the type checks, so booking
                        // shows the task's own description when it has one.
                        holder.descriptionTV.setText(task.getDescriptions() == null ? task.getTherapyTypeResource().getDescription() : task.getDescriptions());
                    } else {
                        holder.descriptionTV.setText(task.getTherapyTypeResource().getDescription());
                    }
                }
            } else if (task.getTaskType().equals("Profile")) {
                holder.infoIV.setImageResource(R.drawable.personal_profile);
            } else if (task.getTaskType().equals("Family")) {
                holder.infoIV.setImageResource(R.drawable.family);
            } else if (task.getTaskType().equals("Insurance")) {
                holder.infoIV.setImageResource(R.drawable.ic_insurance_information);
            } else {
                holder.infoIV.setImageResource(R.drawable.assessment);
            }

        } else {
            // When Utils.checkForNullAndEmptyString accepts the therapy image URL, the image is
            // loaded through Utils.setImage; otherwise the education drawable is shown.
            if (Utils.checkForNullAndEmptyString(task.getTherapyImageUrl())) {
                Utils.setImage(context, task.getTherapyImageUrl(), holder.infoIV);
            } else {
                holder.infoIV.setImageResource(R.drawable.education);
            }

        }
        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before, and it captures this bind's task.
        holder.mainActivityLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isForEducation) {
                    ((MainActivity) context).updatePagerData(task);
                } else {

                    Intent intent = new Intent(context, WebViewActivity.class);
                    // Only the first URL of the therapy resource is opened, so that list must be
                    // non-empty for education tasks.
                    intent.putExtra("url", task.getTherapyTypeResource().getUrls().get(0));
                    intent.putExtra("taskName", task.getName());
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTV, descriptionTV;
        public LinearLayout mainActivityLL;

        CardView mainActivityCardView;

        public ImageView infoIV;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.titleTV);
            descriptionTV = itemView.findViewById(R.id.descriptionTV);
            mainActivityLL = itemView.findViewById(R.id.mainActivityLL);
            mainActivityCardView = itemView.findViewById(R.id.mainActivityCardView);
            infoIV = itemView.findViewById(R.id.infoIV);
        }

    }

}
