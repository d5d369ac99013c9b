/*
 * Shows feed items in one of two row styles, chosen by the type string given to the constructor.
 * "BANNER" rows get a colour-coded background and image. Other types use the helpful info layout,
 * and "INFO" rows also get a picture chosen by position, plus a date. Every row gets a title, a
 * subtitle and an action button whose label follows the item's action. Button clicks go to the
 * LearnMoreClickListener, but only for items that have an action.
 */
package com.valralio.curapatient.adapters.testKitFlow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.testKitFlow.OthenaFeed;
import com.valralio.curapatient.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class AdapterOthenaFeed extends RecyclerView.Adapter<AdapterOthenaFeed.ViewHolder> {

    Context context;

    List<OthenaFeed> othenaFeedList;
    /**
     * Taken once when the adapter is created, so every INFO row shows that same moment, not the
     * time of the bind.
     */
    Calendar date=Calendar.getInstance();
    LearnMoreClickListener listener;

    public interface LearnMoreClickListener{
        void  learnMoreClick(OthenaFeed othenaFeed);
    }
    /**
     * Fixed for the adapter's lifetime; both view creation and binding call equals on it, so it
     * must be non-null.
     */
    String type;
    public AdapterOthenaFeed(Context context, List<OthenaFeed> othenaFeedList,  LearnMoreClickListener listener,String type) {
        this.context=context;
        this.othenaFeedList=othenaFeedList;
        this.listener=listener;
        this.type=type;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view;
        // Only the exact string "BANNER" picks the banner layout; any other type, including
        // "INFO", gets layout_helpful_info.
        if (type.equals("BANNER")){
            view = layoutInflater.inflate(R.layout.layout_othena_feed, parent, false);

        }
        else {
            view = layoutInflater.inflate(R.layout.layout_helpful_info, parent, false);
        }
        return new ViewHolder(view);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OthenaFeed othenaFeed=othenaFeedList.get(position);
       if (type.equals("BANNER")){
           // Cleared first so a reused banner row with a null or unrecognised colour does not keep
           // a previous item's artwork.
           holder.layoutBk.setBackground(null);
           holder.feedIMG.setImageDrawable(null);
           if(othenaFeed.getColor()!=null) {
               // Each known colour sets a matching background and image. Any other colour shows
               // no background or image.
               switch (othenaFeed.getColor()) {
                   case "GREEN":
                       holder.layoutBk.setBackground(context.getDrawable(R.drawable.ic_bk_covid_pcr));
                       holder.feedIMG.setImageResource(R.drawable.pcr_covid_img);

                       break;
                   case "ORANGE":
                       holder.layoutBk.setBackground(context.getDrawable(R.drawable.ic_bk_safe_family));
                       holder.feedIMG.setImageResource(R.drawable.safe_family_img);

                       break;
                   case "YELLOW":
                       holder.layoutBk.setBackground(context.getDrawable(R.drawable.ic_img_bk_marketplace));
                       holder.feedIMG.setImageResource(R.drawable.marketplace_img);

                       break;
                   case "BLUE":
                       holder.layoutBk.setBackground(context.getDrawable(R.drawable.ic_bk_covid_pcr_two));
                       holder.feedIMG.setImageResource(R.drawable.rsv_pcr_img);
                       break;
               }
           }

       }
       if (type.equals("INFO")){

           // Only positions 0 and 1 set an image; later rows keep whatever image the view already
           // holds, and all rows get 0.7 alpha.
           if(position==0){
               holder.layoutIV.setImageResource(R.drawable.img_group_testing);
               holder.layoutIV.setAlpha((float) 0.7);
           }else if(position==1){
               holder.layoutIV.setImageResource(R.drawable.img_travel_testing);
               holder.layoutIV.setAlpha((float) 0.7);
           }
           else {
               holder.layoutIV.setAlpha((float) 0.7);
           }
           // Formats the creation time in milliseconds with the pattern "MMMM dd, yyyy": full
           // month name, two-digit day, four-digit year.
           holder.dateTV.setText(Utils.getDateInFormat("MMMM dd, yyyy",String.valueOf(date.getTimeInMillis())));
       }
        // Label choice: "OPENURL" or no action gives learn_more, "BOOK" gives book_now, and any
        // other action gives start_now.
        if(othenaFeed.getAction() != null) {
           if(othenaFeed.getAction().equals("OPENURL")) {
               holder.learnMoreBtn.setText(context.getString(R.string.learn_more));
           }else if(othenaFeed.getAction().equals("BOOK")){
               holder.learnMoreBtn.setText(context.getString(R.string.book_now));
           }else {
               holder.learnMoreBtn.setText(context.getString(R.string.start_now));
           }
         }else {
            holder.learnMoreBtn.setText(context.getString(R.string.learn_more));
        }
        if (othenaFeed.getName()!=null){
            holder.titleTV.setText(othenaFeed.getName());
        }else {
            holder.titleTV.setText("");
        }
        if (othenaFeed.getDescription()!=null){
            holder.subTitleTV.setText(othenaFeed.getDescription());
        }else {
            holder.subTitleTV.setText("");
        }

        // A row with a null action still shows learn_more, but its click does nothing, since the
        // listener is only called when an action exists.
        holder.learnMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(othenaFeed.getAction() != null) {
                    listener.learnMoreClick(othenaFeed);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return othenaFeedList.size();
    }

    /**
     * Holds lookups for views from both layouts; binding uses layoutBk and feedIMG only for
     * BANNER, and layoutIV and dateTV only for INFO.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        Button learnMoreBtn;
        TextView titleTV, subTitleTV,dateTV;
        RelativeLayout layoutBk;
        ImageView feedIMG,layoutIV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTV=itemView.findViewById(R.id.titleTV);
            subTitleTV=itemView.findViewById(R.id.subTitleTV);
            learnMoreBtn=itemView.findViewById(R.id.learnMoreBtn);
            layoutBk=itemView.findViewById(R.id.layoutBk);
            feedIMG=itemView.findViewById(R.id.feedIMG);
            dateTV=itemView.findViewById(R.id.dateTV);
            layoutIV=itemView.findViewById(R.id.layoutIV);
        }
    }
}
