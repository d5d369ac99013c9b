/*
 * Shows Medal entries in a RecyclerView, with each medal's name and an image chosen from its
 * numeric id. Clicks on the image go to an OnItemClickListener registered through
 * setOnItemClickListener. That listener has to be set before any image is tapped, because the
 * click handler calls it without a null check.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Medal;

import java.util.List;

public class AdapterMyMedals extends RecyclerView.Adapter<AdapterMyMedals.ViewHolder> {
    List<Medal> medalsList;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mItemClickListener;
    Context context;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, Medal medal);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public AdapterMyMedals(List<Medal> myMedalList, Context context) {
        this.medalsList = myMedalList;
        this.context = context;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView medalName;
        public ImageView imgMedal;

        public ViewHolder(View view) {
            super(view);
            medalName = (TextView) view.findViewById(R.id.txtMedalName);
            imgMedal = (ImageView) view.findViewById(R.id.imgMedal);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_medal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Medal medal = medalsList.get(position);
        holder.medalName.setText(medal.getMedalName());

        // The id is passed as a Long and unboxed inside setMedalImage, so a medal with a null id
        // throws there.
        setMedalImage(holder.imgMedal,medal.getId());
        // The listener receives the image view, the position captured at bind time, and the bound
        // medal.
        holder.imgMedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClickListener(holder.imgMedal, position,medal);
            }
        });

    }
    /**
     * Maps ids to images: 1 gives ic_phase_1, 2 gives ic_initial_asses, and 3 gives
     * ic_daily_asses. Any other id, such as 7, falls through to ic_daily_asses as well.
     */
    private void setMedalImage(ImageView imgMedal, Long id){
        // Comparing with an int literal unboxes the Long, so values are compared rather than
        // object references.
        if ( id == 1){
            imgMedal.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_phase_1));
        }else if( id == 2){
            imgMedal.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_initial_asses));
        }else if( id == 3){
            imgMedal.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_daily_asses));
        }else{
            imgMedal.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_daily_asses));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no zero-row fallback.
        return medalsList.size();
    }
}
