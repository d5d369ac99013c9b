/*
 * Renders a list of strings as RecyclerView rows using the layout_assessment_report row, with each
 * string shown in the assesmnetTV view. The list handed to the constructor replaces the one
 * created at the field. The holder caches the view lookup, so a bind only sets text.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;

import java.util.ArrayList;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder>{

    Context context;
    ArrayList<String> testList = new ArrayList<>();

    public TestAdapter(Context context, ArrayList<String> testList) {
        this.context=context;
        // Assigned after the field initializer runs, so the list in use is always the argument
        // passed here.
        this.testList=testList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        view = layoutInflater.inflate(R.layout.layout_assessment_report, parent, false);
        // Qualified name of the nested holder type; it is the same class as the ViewHolder return
        // type.
        return new TestAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Binds one string per row; the position runs from 0 to getItemCount() - 1.
        holder.assesmnetTV.setText(testList.get(position));
    }

    @Override
    public int getItemCount() {
        return testList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView assesmnetTV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            assesmnetTV=itemView.findViewById(R.id.assesmnetTV);
        }
    }
}
