/*
 * Shows service categories as selectable chips in a RecyclerView. One chosen position gets green
 * styling, each category's picture is loaded from a URL built from its name, and the "All" entry
 * gets a bundled tick icon. Tapping a row stores its position as selected, passes the category
 * name to the listener, then redraws all rows so the highlight moves.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterServiceCategories extends RecyclerView.Adapter<AdapterServiceCategories.ViewHolder> {

    List<String> categoryList;
    Context context;
    OnCategorySelectListener listener;
    /**
     * Position of the highlighted row; starting at 0 marks the first category as chosen before any
     * tap.
     */
    int selectedItem = 0;
    public AdapterServiceCategories(List<String> categoryList, Context context, OnCategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public AdapterServiceCategories.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_service_category,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterServiceCategories.ViewHolder holder, int position  ) {

        String categoryName = categoryList.get(position);
        holder.categoryTV.setText(categoryName);
        // Both branches set the background and the text colour, so a row that loses the selection
        // on a redraw goes back to the plain style.
        if(position == selectedItem){
            holder.serviceLayout.setBackgroundResource(R.drawable.circule_green);
            holder.categoryTV.setTextColor(context.getColor(R.color.primary_Green));
        }else {
            holder.serviceLayout.setBackgroundResource(R.drawable.circule_greenish);
            holder.categoryTV.setTextColor(context.getColor(R.color.text_color));
        }
        if(categoryName.equals("All")){
            holder.categoryIcon.setImageResource(R.drawable.ic_blue_double_tick);
        }else {
            // Only spaces are encoded for the path; "Home Care" gives
            // .../masterData/Home%20Care/picture, and other characters are left as they are.
            String url = "https://service-host.example/api/masterData/"+categoryName.replace(" ", "%20")+"/picture";
            if(url!=null){
                Utils.loadImageFromUrlByHeader(context,url,holder.serviceLayout,holder.categoryIcon);
            }
        }


        holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new position is stored before the listener runs. notifyDataSetChanged then
                // rebinds every row, so the old and new selected rows both change style.
                selectedItem = position;
                listener.onCategorySelect(categoryName);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView categoryIcon;
        TextView categoryTV;
        RelativeLayout categoryLayout,serviceLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryIcon = itemView.findViewById(R.id.categoryIcon);
            categoryTV = itemView.findViewById(R.id.categoryTV);
            categoryLayout = itemView.findViewById(R.id.categoryLayout);
            serviceLayout = itemView.findViewById(R.id.serviceLayout);


        }

    }

    public interface OnCategorySelectListener{
        void onCategorySelect(String category);
    }
}
