/*
 * Shows an assessment's questions and answers, one row per answer. Each row's picture is loaded by
 * the caller through OnLoadImageistener. The edit icon stays visible only when the screen name is
 * "afterAssessment". A row is flagged in red, bold and faded when its score is at least 500, or
 * when it is the last row of an assessment marked not eligible. Tapping the edit icon passes the
 * answer's stored position to OnEditListener.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.AssessmentsQuestionAnswer;
import com.valralio.curapatient.model.Question;

import java.util.List;

public class AdapterAssessmentsQuestionAnswers extends RecyclerView.Adapter<AdapterAssessmentsQuestionAnswers.ViewHolder> {

    Context context;
    List<AssessmentsQuestionAnswer> assessmentsQuestionAnswers;
    OnEditListener listener;
    OnLoadImageistener loadImageistener;
    /**
     * equals is called on this on every bind, so it must be non-null; it is fixed for the adapter,
     * so the edit icon's visibility is the same on every row.
     */
    String fromScreen;
    /**
     * When true, the last row is flagged even if its score is under 500.
     */
    boolean notEligible;

    public AdapterAssessmentsQuestionAnswers(Context context, List<AssessmentsQuestionAnswer> assessmentsQuestionAnswers, OnEditListener listener, OnLoadImageistener loadImageistener, String fromScreen, boolean notEligible) {
        this.context = context;
        this.assessmentsQuestionAnswers = assessmentsQuestionAnswers;
        this.listener = listener;
        this.loadImageistener = loadImageistener;
        this.fromScreen = fromScreen;
        this.notEligible = notEligible;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answers, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AssessmentsQuestionAnswer assessmentsQuestionAnswer = assessmentsQuestionAnswers.get(position);
        holder.txtQuestion.setText(assessmentsQuestionAnswer.getQuestion());
        holder.txtAnswer.setText(assessmentsQuestionAnswer.getAnswer());

        // The picture is cleared when there is no image, so a recycled holder does not keep the
        // previous row's image.
        if (assessmentsQuestionAnswer.getImage() != null) {
            loadImageistener.onLoadImage(assessmentsQuestionAnswer.getImage(), holder.imageAns);
        } else {
            holder.imageAns.setImageDrawable(null);
        }

        // The icon is only ever hidden here, never made visible again, which works only because
        // fromScreen never changes between binds.
        if (!fromScreen.equals("afterAssessment")) {
            holder.imgEdit.setVisibility(View.GONE);
        }

        // Colour, typeface and edit icon are reset before the branches because holders are
        // recycled; otherwise a row bound after a flagged one would stay red and bold.
        holder.txtAnswer.setTextColor(context.getColor(R.color.dark_indigo));
        holder.txtAnswer.setTypeface(holder.txtAnswer.getTypeface(), Typeface.NORMAL);
        holder.imgEdit.setImageResource(R.drawable.ic_ans_edit);
        // A score of 500 is flagged and 499 is not, unless that row is the last one and
        // notEligible is set.
        if (assessmentsQuestionAnswer.getScore() >= 500) {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.txtQuestion.setAlpha(0.3f);
            holder.txtAnswer.setAlpha(0.7f);
            holder.txtAnswer.setTextColor(context.getColor(R.color.red));
            holder.txtAnswer.setTypeface(holder.txtAnswer.getTypeface(), Typeface.BOLD);
            holder.imgEdit.setImageResource(R.drawable.ic_red_edit);
            holder.imgEdit.setAlpha(0.7f);
            holder.imageAns.setAlpha(0.3f);
        } else if (position == assessmentsQuestionAnswers.size() - 1 && notEligible) {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.txtQuestion.setAlpha(0.3f);
            holder.txtAnswer.setAlpha(0.7f);
            holder.txtAnswer.setTextColor(context.getColor(R.color.red));
            holder.txtAnswer.setTypeface(holder.txtAnswer.getTypeface(), Typeface.BOLD);
            holder.imgEdit.setImageResource(R.drawable.ic_red_edit);
            holder.imgEdit.setAlpha(0.7f);
            holder.imageAns.setAlpha(0.3f);
        } else {
            holder.leftView.setVisibility(View.GONE);
            holder.txtQuestion.setAlpha(1f);
            holder.txtAnswer.setAlpha(1f);
            holder.imgEdit.setAlpha(1f);
            holder.imageAns.setAlpha(1f);
        }
        holder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer's own stored position is passed, not the adapter position, so the
                // editor is told which question to reopen even if the list order differs.
                listener.onEdit(assessmentsQuestionAnswer.getPosition());
            }
        });


    }

    @Override
    public int getItemCount() {
        return assessmentsQuestionAnswers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageAns, imgEdit;
        TextView txtAnswer, txtQuestion;
        LinearLayout leftView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageAns = itemView.findViewById(R.id.imgAns);
            imgEdit = itemView.findViewById(R.id.imgEdit);
            txtAnswer = itemView.findViewById(R.id.txtAnswer);
            txtQuestion = itemView.findViewById(R.id.txtQuestion);
            leftView = itemView.findViewById(R.id.leftView);
        }
    }

    public interface OnEditListener {
        void onEdit(int position);
    }

    /**
     * Picture loading is left to the caller, which gets the answer's Question and the view to
     * fill.
     */
    public interface OnLoadImageistener {
        void onLoadImage(Question question, ImageView imageView);
    }
}
