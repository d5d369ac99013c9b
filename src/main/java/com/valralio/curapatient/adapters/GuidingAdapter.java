/*
 * Builds a strip of section headers from a question list. Only entries whose type is "Header" are
 * visible, and the rest collapse to nothing. Tapping a header reports its position and view to
 * onSelectTitle. It then marks that header selected, giving it the filled arrow and white text
 * while the others get the grey arrow and black text.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ServiceQuestionModel;

import java.util.List;

public class GuidingAdapter extends RecyclerView.Adapter<GuidingAdapter.ViewHolder> {

    Context context;
    List<ServiceQuestionModel> questions;
    /**
     * -1 means no header has been tapped yet.
     */
    int selectedPosition=-1;
    onSelectTitle listener;

    public interface  onSelectTitle{
         void onSelectTitleValues(int pos,View v);
    }
    public GuidingAdapter(Context context, List<ServiceQuestionModel> questions, onSelectTitle listener) {
        this.context = context;
        this.questions = questions;
        this.listener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_guiding, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ServiceQuestionModel model=questions.get(position);

        if(selectedPosition==position){
            holder.linear.setBackground(context.getDrawable(R.drawable.arrow_shape));
            holder.guid_value.setTextColor(context.getColor(R.color.white));
        }else{
            holder.linear.setBackground(context.getDrawable(R.drawable.arrow_shape_grey));
            holder.guid_value.setTextColor(context.getColor(R.color.black));
        }

        // the first item is highlighted until something is selected
        if(position==0 && selectedPosition==-1){
            holder.linear.setBackground(context.getDrawable(R.drawable.arrow_shape));
            holder.guid_value.setTextColor(context.getColor(R.color.white));
        }

        // The comparison is case-sensitive and calls equals on getQuestionType, so that value must
        // be non-null.
        if(model.getQuestionType().equals("Header"))
        {
            holder.linear.setVisibility(View.VISIBLE);
            holder.guid_value.setText(model.getQuestion());
        }
        else{
            // Non-header rows stay in the adapter, so positions still line up with the question
            // list even though those rows take no space.
            holder.linear.setVisibility(View.GONE);
        }

        holder.linear.setOnClickListener((v)->{
            if(model.getQuestionType().equals("Header")) {
                // The listener runs before selectedPosition changes and before the redraw, so the
                // old highlight is still on screen when it runs.
                listener.onSelectTitleValues(position,v);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
    @Override
    public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so RecyclerView only reuses
            // a holder for that same position.
            return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView guid_value;
        public LinearLayout linear;
        public ViewHolder(View v) {
            super(v);

            guid_value=v.findViewById(R.id.guid_value);
            linear=v.findViewById(R.id.linear);
        }
    }
}
