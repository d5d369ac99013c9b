/*
 * Binds family or team members into cards, each with a photo or initials, a display name, a
 * formatted phone number and a role line. The action string chosen at construction switches the
 * rows between two modes. In the members list mode a tap opens member details; in swap mode a tap
 * reports a selection along with the row's check views. The fields phoneFormat and selectedId are
 * shared by all rows and changed by binds and taps, so a tap in swap mode alters how later binds
 * render phone numbers. updateList replaces the data and rebinds every row without resetting that
 * state.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.model.LinkObject;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.utils.PatternedTextWatcher;
import com.valralio.curapatient.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterFamilyMemberList extends RecyclerView.Adapter<AdapterFamilyMemberList.ViewHolder> {

    List<TeamMember> teamMembers;
    OnFamilyMemberSelectedListener listener;
    Context context;
    String selectedId = "", action;
    /**
     * Starts as "family". A swap-mode tap sets it to "swap", after which binds leave phoneTV
     * untouched, and a bind in members-list mode sets "family" again.
     */
    private String phoneFormat = "family";


    public AdapterFamilyMemberList(List<TeamMember> teamMembers, Context context,String action,  OnFamilyMemberSelectedListener listener) {
        this.teamMembers = teamMembers;
        this.context = context;
        this.action = action;
        if (listener != null)
            this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type. RecyclerView then reuses a
        // holder only for the same position and never shares one between members.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_femily_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TeamMember teamMember = teamMembers.get(position);
        try {
            // Picks any link whose rel is "teamMemberImg". A null link list or a null rel throws,
            // and the catch below handles it.
            LinkObject linkObject = teamMember.getLinks().stream().filter(link -> link.getRel().equals("teamMemberImg")).findAny().orElse(null);
            if (linkObject != null) {
                String url = "https://portal.example/api/".replace("/api/", "") + linkObject.getHref();
                // The context must be a MainActivity; otherwise the cast throws and the row falls
                // back to initials.
                Utils.loadProfileImageOrAvtar((MainActivity) context, url, holder.familyMemberIMg, holder.layoutInitial);
            }
            // The patient picture, at width 120, is requested only when there is no link image.
            // A null patientId becomes the text "null" in the URL.
            String pictureUrl = "https://portal.example/api/patients/" + teamMember.getPatientId() + "/picture/" + teamMember.getPatientId() + "?width=120";
            if (linkObject == null)
                Utils.loadProfileImageOrAvtar((MainActivity) context, pictureUrl, holder.familyMemberIMg, holder.layoutInitial);
        } catch (Exception ex) {
            holder.familyMemberIMg.setVisibility(View.GONE);
            holder.layoutInitial.setVisibility(View.VISIBLE);
        }
        // The last name is included only when the Utils check passes for it; otherwise an empty
        // string stands in for it.
        holder.txtInitial.setText(Utils.getInitials(teamMember.getFirstName() + " " + (Utils.checkForNullAndEmptyString(teamMember.getLastName()) ? teamMember.getLastName() : "")));
        if (teamMember.getFirstName() != null) {
            // A first name equal to the email is treated like a missing name and shown as the
            // fixed placeholder label.
            if (teamMember.getFirstName().equals(teamMember.getEmail()))
                holder.familyMemberTV.setText("Othena User");
            else
                holder.familyMemberTV.setText(teamMember.getFirstName() + " " + teamMember.getLastName());
        } else {
            holder.familyMemberTV.setText("Othena User");
        }
        // Phone numbers are formatted only while phoneFormat is not "swap". Each branch replaces
        // the holder's watcher before setting the text, so the new pattern, not an old one, sees
        // that text.
        if(!phoneFormat.equals("swap")){
            if(phoneFormat.equals("family")) {
                // Numbers containing "+1" keep their full text and get the "##-###-###-####"
                // pattern. This test runs first, so any other "+" number falls through to the next
                // branch.
                if (teamMember.getPhoneNumber() != null && teamMember.getPhoneNumber().contains("+1")) {
                    String phone = teamMember.getPhoneNumber().replace("-", "");
                    setPhoneWatcher(holder, new PatternedTextWatcher("##-###-###-####"));
                    holder.phoneTV.setText(teamMember.getPhoneNumber());
                } else if (teamMember.getPhoneNumber() != null && teamMember.getPhoneNumber().contains("+")) {
                    setPhoneWatcher(holder, new PatternedTextWatcher("(###) ###-####"));
                    // Drops the first two characters, the plus and one digit, so "+4415550000" is
                    // shown as "415550000".
                    holder.phoneTV.setText(teamMember.getPhoneNumber().substring(2));
                } else if (teamMember.getPhoneNumber() == null) {
                    setPhoneWatcher(holder, null);
                    holder.phoneTV.setText("N/A");
                } else if (teamMember.getPhoneNumber() != null) {
                    setPhoneWatcher(holder, new PatternedTextWatcher("(###) ###-####"));
                    // Strips brackets, dashes and spaces, so "(555) 123-4567" becomes "5551234567"
                    // before the watcher sees it.
                    String p = teamMember.getPhoneNumber().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
                    holder.phoneTV.setText(p);
                }
            }
            else
            {
                setPhoneWatcher(holder, null);
                holder.phoneTV.setText(teamMember.getPhoneNumber() != null ? teamMember.getPhoneNumber() : "N/A");
            }
        }

        // Without a relationship, the row is labelled as the main household. Otherwise it reads
        // the role, a dash and the relationship.
        if (teamMember.getRelationship() == null) {
            holder.descriptionTxt.setText("Main House Hold");
        } else {
            holder.descriptionTxt.setText(teamMember.getRelationship() != null ? teamMember.getRole() + " - " + teamMember.getRelationship() : teamMember.getRole());
        }
        if(action.equals("membersList")) {
            // Restoring "family" here affects only rows bound after this one, because the phone
            // block above has already run for this row.
            phoneFormat = "family";
            holder.nextImageView.setVisibility(View.VISIBLE);
            holder.layoutCheck.setVisibility(View.GONE);
            holder.membercardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.redirectToMEmberDetails(teamMember);
                }
            });
        }
        else if(action.equals("swapMember")) {
            holder.nextImageView.setVisibility(View.GONE);
            // selectedId starts empty, so on the first swap-mode bind any member flagged as
            // selected gets the treatment below. Its check layout is shown, its select image is
            // hidden and its flag is cleared through setSelected(false). After a tap, this applies
            // only to members whose account id differs from the tapped one.
            if (selectedId != null && !selectedId.equals(teamMember.getAccountId())) {
                if (teamMember.isSelected()) {
                    holder.layoutCheck.setVisibility(View.VISIBLE);
                    holder.selectImg.setVisibility(View.GONE);
                    teamMember.setSelected(false);
                }
            }
            holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneFormat = "swap";
                    // Reads the member from the current list by the bound position, so a list
                    // replaced through updateList is used. Its account id becomes selectedId for
                    // later binds.
                    TeamMember teamMember = teamMembers.get(position);
                    selectedId = teamMember.getAccountId();
                    listener.selectMember(teamMember, holder.layoutCheck, holder.selectImg);
                }
            });
        }
    }

    /**
     * Removes the previously attached watcher before adding the new one, so a rebound holder never
     * runs two patterns at once. A null watcher only clears the old one.
     */
    private void setPhoneWatcher(ViewHolder holder, TextWatcher watcher) {
        if (holder.phoneWatcher != null)
            holder.phoneTV.removeTextChangedListener(holder.phoneWatcher);
        holder.phoneWatcher = watcher;
        if (watcher != null)
            holder.phoneTV.addTextChangedListener(watcher);
    }

    @Override
    public int getItemCount() {
        return teamMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView familyMemberIMg;
        TextView familyMemberTV;
        TextView descriptionTxt;
        ImageView nextImageView;
        CardView membercardView;
        RelativeLayout layoutInitial;
        TextView txtInitial;
        RelativeLayout memberLayout;
        ImageView selectImg;
        RelativeLayout layoutCheck;
        TextView phoneTV;
        /**
         * The watcher currently attached to phoneTV, kept so that setPhoneWatcher can remove it.
         */
        TextWatcher phoneWatcher;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            familyMemberIMg = itemView.findViewById(R.id.familyMemberIMg);
            familyMemberTV = itemView.findViewById(R.id.familyMemberTV);
            descriptionTxt = itemView.findViewById(R.id.descriptionTxt);
            nextImageView = itemView.findViewById(R.id.nextImageView);
            membercardView = itemView.findViewById(R.id.membercardView);
            layoutInitial = itemView.findViewById(R.id.layoutInitialActionBar);
            txtInitial = itemView.findViewById(R.id.txtInitial);
            memberLayout = itemView.findViewById(R.id.memberLayout);
            selectImg = itemView.findViewById(R.id.selectImg);
            layoutCheck = itemView.findViewById(R.id.layoutCheck);
            phoneTV = itemView.findViewById(R.id.phoneTV);
        }
    }

    public interface OnFamilyMemberSelectedListener {
        void redirectToMEmberDetails(TeamMember member);
        /**
         * Receives the tapped member together with the row's check layout and select image, in
         * that order, so the listener can update them.
         */
        void selectMember(TeamMember member, View view, View view2);
    }

    /**
     * Replaces the list reference and rebinds all rows; phoneFormat and selectedId keep their
     * current values.
     */
    public void updateList(List<TeamMember> teamMembers) {
        this.teamMembers = teamMembers;
        notifyDataSetChanged();
    }

    public List<TeamMember> getTeameMembers() {
        return teamMembers;
    }

}
