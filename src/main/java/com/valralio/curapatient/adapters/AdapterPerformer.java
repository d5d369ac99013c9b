/*
 * Lists care providers in a RecyclerView and lets the user pick one to add. Each row shows the
 * name, first specialty, organization and a picture that Glide loads from a URL built from the
 * performer id. Tapping a card toggles that row's add button, and pressing the button reports the
 * row position to AddPerformerClickListener. updateList swaps in a new list and rebinds every row,
 * and getPerformersList returns whatever list the adapter holds at that moment.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Performer;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdapterPerformer extends  RecyclerView.Adapter<AdapterPerformer.ViewHolder>{
    Context context;
    List<Performer> performerList;
    AddPerformerClickListener listener;

  /**
   * Implemented by the host; it receives the position of the row whose add button was pressed.
   */
  public interface AddPerformerClickListener{
       void onAddPerformerClick(int pos);

   }

    public AdapterPerformer(Context context, List<Performer> performerList,AddPerformerClickListener listener ){
        this.context = context;
        this.performerList = performerList;
        this.listener=listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
         public ImageView imgSelect;
        public ImageView imageMember;
        public TextView txtName;
        public TextView txtRole;
        public TextView txtHospital;
        public CardView layoutPerformer;
        public Button btnAddProvider;


        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            imageMember = itemView.findViewById(R.id.imageMember);
            txtName = itemView.findViewById(R.id.txtName);
            txtRole = itemView.findViewById(R.id.txtRole);
            txtHospital = itemView.findViewById(R.id.txtHospital);
            layoutPerformer = itemView.findViewById(R.id.layoutPerformer);
            btnAddProvider = itemView.findViewById(R.id.btnAddProvider);
        }
    }

    @NonNull
    @NotNull
    @Override
    public AdapterPerformer.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_performer, parent, false);
        return new AdapterPerformer.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        Performer performer = performerList.get(position);
        // String concatenation turns a null part into the word null, so first name Ann with no
        // last name shows "Ann null".
        holder.txtName.setText(performer.getFirstName() + " " + performer.getLastName());
        // Only the first specialty is shown. With no specialties the role view is cleared.
        if (performer.getSpecialties() != null && performer.getSpecialties().size() > 0) {
            holder.txtRole.setText(performer.getSpecialties().get(0).getName());
        } else {
            holder.txtRole.setText("");
        }
        holder.txtHospital.setText(performer.getOrganization());
        // The picture is requested again on every bind, and its URL depends only on the id.
        setPerformerImage(performer.getId(), holder.imageMember);
        holder.btnAddProvider.setVisibility(View.GONE);

        holder.layoutPerformer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // isShown is true only when the button and all its ancestors are visible. The shown
               // state lives in the view, not in the data, so it is hidden again on each bind.
               if(holder.btnAddProvider.isShown()){
                   holder.btnAddProvider.setVisibility(View.GONE);
               }
               else {
                   holder.btnAddProvider.setVisibility(View.VISIBLE);
               }
            }
        });

        holder.btnAddProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound.
                listener.onAddPerformerClick(position);
            }
        });

    }

    private void setPerformerImage(String id, ImageView imageMember) {
        // The id fills two path segments and the width is fixed at 120, so id p1 gives
        // /performers/p1/picture/p1?width=120 after the host part.
        String imagePath = "https://patient-portal.example/api/performers/" + id + "/picture/" + id + "?width=120";
        // Glide ties the request to the context's lifecycle. Loading into a view replaces any
        // earlier request for that view, so a recycled row ends up with the new performer's
        // picture rather than the previous one.
        Glide.with(context).load(imagePath).into(imageMember);
    }


    @Override
    public int getItemCount() {
        return performerList.size();
    }

    public void updateList(List<Performer> performerList) {
        // The reference is replaced, not copied, and every row is rebound.
        this.performerList = performerList;
        notifyDataSetChanged();
    }
    public List<Performer> getPerformersList() {
        // Returns the same list object the adapter uses, so changes made to it show on the next
        // rebind.
        return performerList;

    }

}
