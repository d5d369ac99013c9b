/*
 * Supplies list rows for education tasks, each with an image, the task name and a tap action that
 * opens the task's first resource URL. The image comes from the task's therapy image URL through
 * Glide when the Utils check passes, otherwise from a bundled drawable. A URL containing
 * "download" is handed to the system with ACTION_VIEW. Any other URL is opened in WebViewActivity
 * together with the task name.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.WebViewActivity;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.widgets.FontRobotoMedium;

import java.util.List;

public class AdapterEducation extends BaseAdapter {
    Context context;
    List<Task> taskList;

    public AdapterEducation(Context context, List<Task> viewHUTasks) {
        this.context=context;
        this.taskList=viewHUTasks;
    }

    @Override
    public int getCount() {
        return taskList.size();
    }

    /**
     * Returns null, and getItemId below returns 0 for every row, so callers cannot look items up
     * through these methods.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Task task=taskList.get(position);

        // A recycled row view is reused as it is, so each field below is set again on every call
        // to replace the previous task's content.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_education_adapter,null);
        }

        ImageView covidImage = (ImageView)convertView.findViewById(R.id.covidImageIV);
        //Image Resource Set
        if(Utils.checkForNullAndEmptyString(task.getTherapyImageUrl())){
            setImage(context,task.getTherapyImageUrl(),covidImage);
        }else {
            covidImage.setImageResource(R.drawable.education);
        }


        FontRobotoMedium instructionTV = convertView.findViewById(R.id.instructionTV);
        instructionTV.setText(task.getName());

        LinearLayout gridLL = convertView.findViewById(R.id.gridLL);
        gridLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only the first URL of the resource is used, and the "download" check is a
                    // plain substring test anywhere in it.
                    if((task.getTherapyTypeResource().getUrls().get(0)).contains("download")){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.getTherapyTypeResource().getUrls().get(0)));
                        context.startActivity(intent);
                    }
                    else{
                        Intent i = new Intent(context, WebViewActivity.class);
                        i.putExtra("url", (task.getTherapyTypeResource().getUrls().get(0)));
                        i.putExtra("taskName",task.getName());
                        context.startActivity(i);
                    }
                }catch (Exception ex){
                    Toast.makeText(context, "Unable to open this content", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    /**
     * Glide loads the image asynchronously and sets it on the view once it is ready.
     */
    private void setImage(Context context, String logoUrl, ImageView img){
        Glide.with(context).load(logoUrl).into(img);
    }

}
