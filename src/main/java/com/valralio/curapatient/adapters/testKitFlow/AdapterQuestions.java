/*
 * Shows question models as expandable rows, each with an HTML-rendered title over a WebView body.
 * Binding reads each model's selected flag to set the arrow's rotation and the body's visibility.
 * A tap on the header flips that flag on the model itself and calls notifyDataSetChanged, so the
 * next bind redraws every row from the models. The expand state therefore lives in the list passed
 * in, not in the holders.
 */
package com.valralio.curapatient.adapters.testKitFlow;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ServiceQuestionModel;

import java.util.List;

public class AdapterQuestions extends RecyclerView.Adapter<AdapterQuestions.ViewHolder> {

    Context context;
    /**
     * Held by reference, so the selected flags written on tap also change the caller's models.
     */
    List<ServiceQuestionModel> questionList;

    public AdapterQuestions(Context context, List<ServiceQuestionModel> questionList) {
        this.context = context;
        this.questionList = questionList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_faq, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Guards the get below; if the list is empty nothing is bound and the holder keeps
        // whatever it showed before.
        if (questionList.size() > 0) {
            ServiceQuestionModel serviceQuestionModel = questionList.get(position);

            if (serviceQuestionModel.getQuestion() != null) {

                // A row whose question equals this text, ignoring case, collapses its whole layout
                // so the acknowledgment entry takes no space. Every other row is made visible
                // again so a recycled holder does not stay hidden. The title is still set in both
                // cases.
                if (serviceQuestionModel.getQuestion().equalsIgnoreCase("I have read and Understood")) {
                    holder.faqMainLayout.setVisibility(View.GONE);
                } else {
                    holder.faqMainLayout.setVisibility(View.VISIBLE);
                }
                // Html.fromHtml parses the question as HTML, so tags such as bold render as
                // styling instead of as literal text.
                holder.questionTitle.setText(Html.fromHtml(serviceQuestionModel.getQuestion()));
            }

            if (serviceQuestionModel.getSubtitle() != null) {
                // Settings are applied only when there is content to load; JavaScript is enabled
                // so scripts inside the subtitle HTML can run.
                WebSettings webSettings = holder.loadDataWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
                webSettings.setDefaultFontSize(15);
                // The subtitle is loaded as inline HTML in UTF-8 with no base or history URL. When
                // the subtitle is null the WebView is cleared instead.
                holder.loadDataWebView.loadDataWithBaseURL(null, serviceQuestionModel.getSubtitle(), "text/html", "UTF-8", null);
            } else {
                holder.loadDataWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            }

            // Rotation 180 points the arrow the other way for an expanded row; 360 is a full turn,
            // which looks the same as 0.
            if (serviceQuestionModel.isSelected()) {
                holder.expandIV.setRotation(180);
                holder.loadDataWebView.setVisibility(View.VISIBLE);
            } else {
                holder.expandIV.setRotation(360);
                holder.loadDataWebView.setVisibility(View.GONE);
                serviceQuestionModel.setSelected(false);
            }

            // A new listener is set on every bind and captures this position's model, so a
            // recycled holder always toggles the model it currently shows.
            holder.openDetailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing updates the views at once and clears the flag. Expanding only
                    // sets the flag and relies on the full rebind from notifyDataSetChanged to
                    // rotate the arrow and show the WebView. Other rows' flags are untouched, so
                    // several rows can be open together.
                    if (serviceQuestionModel.isSelected()) {
                        holder.expandIV.setRotation(360);
                        holder.loadDataWebView.setVisibility(View.GONE);
                        serviceQuestionModel.setSelected(false);
                    } else {
                        serviceQuestionModel.setSelected(true);
                    }
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView questionTitle;
        WebView loadDataWebView;
        LinearLayout faqMainLayout, openDetailsLayout;
        ImageView expandIV;


        public ViewHolder(View itemView) {
            super(itemView);
            this.questionTitle = (TextView) itemView.findViewById(R.id.questionTitle);
            this.loadDataWebView = (WebView) itemView.findViewById(R.id.loadDataWebView);
            this.faqMainLayout = (LinearLayout) itemView.findViewById(R.id.faqMainLayout);
            this.openDetailsLayout = (LinearLayout) itemView.findViewById(R.id.openDetailsLayout);
            this.expandIV = (ImageView) itemView.findViewById(R.id.expandIV);
        }
    }
}
