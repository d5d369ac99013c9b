/*
 * Lists answer choices for a symptom question as checkboxes, and treats the choice whose text
 * matches the none_of_the_above string as exclusive. Check state lives in each Choices object's
 * isCheck flag. Binding copies that flag to the checkbox, and each click rewrites the flags and
 * calls notifyDataSetChanged so every row redraws. Each click also rebuilds a list of picked
 * choices, stores it on one ServiceQuestionModel, and passes a growing list of that model to the
 * AddSelectedSymptoms callback with the clicked position.
 */
package com.valralio.curapatient.adapters.testKitFlow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.ServiceQuestionModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterSymptomAssessment extends RecyclerView.Adapter<AdapterSymptomAssessment.ViewHolder> {

    Context context;
    List<Choices> choicesList;
    /**
     * Choices picked so far, in click order; this one list instance is reused and handed to the
     * model on every click.
     */
    ArrayList<Choices> userSelectedChoices = new ArrayList<>();
    ServiceQuestionModel serviceQuestionModel = new ServiceQuestionModel();
    /**
     * Grows by one entry per click, or two for the none choice, and is never cleared in this
     * class; every entry is the same model object.
     */
    List<ServiceQuestionModel> selectedSymptomList = new ArrayList<>();
    AddSelectedSymptoms addSelectedSymptoms;

    public AdapterSymptomAssessment(Context context, List<Choices> choicesList, AddSelectedSymptoms addSelectedSymptoms) {
        this.context = context;
        this.choicesList = choicesList;
        this.addSelectedSymptoms = addSelectedSymptoms;
    }

    /**
     * Called after every click with the accumulated model list and the position of the clicked
     * row.
     */
    public interface AddSelectedSymptoms {
        void onSelectSymptom(List<ServiceQuestionModel> choicesList, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_symptom_assessments, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.symptomNameCheckBox.setText(choicesList.get(position).getAnswerText());

        // The checkbox is set both ways from the model so a recycled holder does not show the
        // previous row's state.
        if (choicesList.get(position).isCheck) {
            holder.symptomNameCheckBox.setChecked(true);
        } else {
            holder.symptomNameCheckBox.setChecked(false);
        }

        holder.symptomNameCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this runs, the CheckBox has already toggled itself. The model flag
                // is flipped below, and the rebind then writes it back, so the widget and the
                // model stay in step.
                Choices clickedChoice = choicesList.get(position);
                // Removing first and re-adding only when the choice was unchecked makes this a
                // toggle. Example: clicking A gives [A], clicking B gives [A, B], and clicking A
                // again removes it and does not re-add it, leaving [B].
                userSelectedChoices.remove(clickedChoice);
                if (!clickedChoice.isCheck) {
                    userSelectedChoices.add(clickedChoice);
                }
                serviceQuestionModel.setPatientAnswerList(userSelectedChoices);

                selectedSymptomList.add(serviceQuestionModel);
                // An ordinary choice flips its own flag and then clears the none choice, which is
                // found by scanning the list's texts. Picking a symptom therefore undoes an
                // earlier none answer.
                if (!choicesList.get(position).getAnswerText().equals(context.getString(R.string.none_of_the_above))) {
                    if (choicesList.get(position).isCheck) {
                        choicesList.get(position).setCheck(false);
                    } else {
                        choicesList.get(position).setCheck(true);
                    }
                    int index = -1;
                    for (int i = 0; i < choicesList.size(); i++) {
                        if (choicesList.get(i).getAnswerText().equals(context.getString(R.string.none_of_the_above))) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        choicesList.get(index).setCheck(false);
                        userSelectedChoices.remove(choicesList.get(index));
                    }
                    notifyDataSetChanged();
                } else {
                    //Logic for none of above
                    if (choicesList.get(position).getAnswerText().equals(context.getString(R.string.none_of_the_above))) {
                        // Selecting none clears every other choice and flips only its own flag.
                        for (int i = 0; i < choicesList.size(); i++) {
                            Choices choices = choicesList.get(i);
                            if (i != position) {
                                choices.setCheck(false);
                            } else {
                                if (choices.isCheck) {
                                    choices.setCheck(false);
                                } else {
                                    choices.setCheck(true);
                                }

                            }
                        }
                    }
                    notifyDataSetChanged();
                    // The picked list becomes only the none choice, whichever way its flag was
                    // just flipped. The model is appended again here, so this click adds two
                    // entries.
                    userSelectedChoices.clear();
                    userSelectedChoices.add(choicesList.get(position));
                    serviceQuestionModel.setPatientAnswerList(userSelectedChoices);
                    selectedSymptomList.add(serviceQuestionModel);

                }
                // Reached on every click from either branch, after the flags are updated and the
                // rebind is requested.
                addSelectedSymptoms.onSelectSymptom(selectedSymptomList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return choicesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox symptomNameCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            this.symptomNameCheckBox = (CheckBox) itemView.findViewById(R.id.symptomNameCheckBox);

        }
    }
}
