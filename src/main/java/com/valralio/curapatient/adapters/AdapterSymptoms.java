/*
 * Shows each choice of one Question as a row in a RecyclerView and records what the patient picks.
 * choiceType and the question's answer type choose both the row layout and its behaviour: a radio
 * row for MULTIPLE_CHOICE Symptoms/Other, a checkbox row for other Symptoms/Other, a tier row for
 * FACILITIES_QUESTION and a button row for Life-threatening. Taps change the row look through the
 * setSymptomOther and setLifeThreatening helpers, and record or drop answers through Utils using
 * the full choice list and a position. Binding reads the static Constants.multichoiceAnswersMap
 * and Constants.patientAnswers to redraw rows, while selectedItem and selectedOptionId keep the
 * last tap across rebinds.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.model.SurveyPatientAnswer;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class AdapterSymptoms extends RecyclerView.Adapter<AdapterSymptoms.ViewHolder> {

    /**
     * Used for strings, colours and drawables while binding and in click handlers.
     */
    Context context;
    /**
     * Compared against "Life-threatening", "Symptoms", "Other" and "FACILITIES_QUESTION" in both
     * onCreateViewHolder and onBindViewHolder, so both methods must agree on these literals.
     */
    String choiceType;
    /**
     * Id of the choice tapped last. It is null until the first tap, so the first
     * FACILITIES_QUESTION bind resets every row.
     */
    String selectedOptionId;
    // for multiple choice having radio button
    int selectedItem = -1;
    /**
     * Supplies the choice list that drives the item count, the row text and the ids used as answer
     * keys.
     */
    Question question;

    public AdapterSymptoms(Context context, String choiceType, Question question) {
        this.context = context;
        this.choiceType = choiceType;
        this.question = question;
    }

    /**
     * The layout depends on choiceType alone, except for Symptoms/Other, where MULTIPLE_CHOICE
     * gets the radio layout and any other answer type gets the checkbox layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        String answerText = question.getChoiceList().get(viewType).getAnswerText();

        if (choiceType.equals("Life-threatening")) {
            view = inflater.inflate(R.layout.layout_assessments_choice_button, parent, false);
        } else if (choiceType.equals("Symptoms") || choiceType.equals("Other")) {
            view = question.getAnswerType().equals("MULTIPLE_CHOICE") ? inflater.inflate(R.layout.layout_radio, parent, false) : inflater.inflate(R.layout.layout_other, parent, false);

        } else if (choiceType.equals("FACILITIES_QUESTION")) {
            view = inflater.inflate(R.layout.layout_tier_question, parent, false);
        }
        return new ViewHolder(view);

    }


    /**
     * Records the choice at position through Utils, which receives the whole list so it can read
     * that choice. It is used by checkbox, facility and life-threatening taps, and by every bind
     * of the selected radio row.
     */
    private void addAnswerObject(int position) {

        Utils.addMultichoiceAnswersToList(question.getChoiceList(), position);

    }

    /**
     * Counterpart of addAnswerObject, called with the same list and position.
     */
    private void removeAnswerObject(int position) {

        Utils.removeMultichoiceAnswerFromList(question.getChoiceList(), position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        String answerText = question.getChoiceList().get(position).getAnswerText();
        // Life-threatening symptoms are left to the txtChoice branch at the end.
        if (!question.getAnswerType().equals("MULTIPLE_CHOICE") && !choiceType.equals("Life-threatening")) {

            if (choiceType.equals("Other") || choiceType.equals("Symptoms")) {

                // Rows whose answer is recorded for this question are drawn checked and the rest
                // are reset here, because recycled holders keep their previous look. Before any
                // answer is recorded on this screen, stored answers are restored.
                if (!Constants.multichoiceAnswersMap.containsKey(Integer.parseInt(question.getChoiceList().get(position).getId()))) {
                    setSymptomOtherIsSelected(viewHolder);
                } else {
                    setSymptomOtherNotSelected(viewHolder);
                }
                // Runs after the reset above because checkIfAnswerAlreadyGiven only turns matching
                // rows on and never turns any off.
                if (Constants.multichoiceAnswersMap.isEmpty())
                    checkIfAnswerAlreadyGiven(position, viewHolder);

                viewHolder.checkOption.setText(answerText);
                viewHolder.checkOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers the choice tapped last; the rebinds below draw each row from
                        // the recorded answers.
                        selectedOptionId = question.getChoiceList().get(position).getId();

                        // "none of the above" toggles itself and clears every other choice
                        if (question.getChoiceList().get(position).getAnswerText().equals(context.getString(R.string.none_of_the_above))) {
                            // Worked case: when "none of the above" is unchecked, a tap sets its
                            // isCheck to true and every other choice to false. A second tap leaves
                            // every isCheck false.
                            for (int index = 0; index < question.getChoiceList().size(); index++) {
                                Choices choice = question.getChoiceList().get(index);
                                if (index != position) {
                                    choice.setCheck(false);
                                } else if (choice.isCheck) {
                                    choice.setCheck(false);
                                } else {
                                    choice.setCheck(true);
                                }
                            }
                            // Rebinds every row so the cleared choices are redrawn from the
                            // recorded answers.
                            notifyDataSetChanged();
                        }

                        // For any other choice, only the rows whose Choices.isCheck is set are
                        // rebound, for example a previously chosen "none of the above" row.
                        if (!question.getChoiceList().get(position).getAnswerText().equals(context.getString(R.string.none_of_the_above))) {
                            for (int index = 0; index < question.getChoiceList().size(); index++) {
                                if (question.getChoiceList().get(index).isCheck) {
                                    notifyItemChanged(index);
                                }
                            }
                        }

                        // A row currently marked selected is drawn unchecked and its answer is
                        // dropped. Any other row is drawn checked and recorded.
                        if (viewHolder.checkOption.isSelected()) {
                            setSymptomOtherIsSelected(viewHolder);
                            removeAnswerObject(position);
                        } else {
                            setSymptomOtherNotSelected(viewHolder);
                            addAnswerObject(position);
                        }
                    }
                });

            } else if (choiceType.equals("FACILITIES_QUESTION")) {

                // Every row except the last tapped choice is reset to the unselected look.
                // selectedOptionId is assigned from the tapped choice's own id field, and before
                // any tap it is null, so every row is reset.
                if (selectedOptionId != (question.getChoiceList().get(position).id)) {
                    setSymptomOtherIsSelected(viewHolder);
                }
                viewHolder.checkOption.setText(answerText);
                // The checkbox ignores taps here; selection goes through layoutFacility below.
                viewHolder.checkOption.setClickable(false);

                // A row whose text is one of four literal yes words shows the question's short
                // name with every "%" removed, so "Tier 2%" becomes "Tier 2". Any other row shows
                // "None" at text size 12.
                if (answerText.equals("Yes") || answerText.equals("Si") || answerText.equals("có") || answerText.equals("Đúng")) {
                    viewHolder.txtQuestion.setText(question.getQuestionShortName().replace("%", ""));
                } else {
                    viewHolder.txtQuestion.setText("None");
                    viewHolder.txtQuestion.setTextSize(12);
                }

                viewHolder.layoutFacility.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: the tapped row is drawn as chosen and recorded, Utils
                        // drops the answers of the other choices, and the full rebind resets every
                        // other row through the selectedOptionId check.
                        setSymptomOtherNotSelected(viewHolder);
                        addAnswerObject(position);
                        Utils.removeMultiChoiceNonSelectedChoices(question.getChoiceList(), position);
                        selectedOptionId = question.getChoiceList().get(position).id;

                        notifyDataSetChanged();
                    }
                });

            }

        } else if (question.getAnswerType().equals("MULTIPLE_CHOICE") && !choiceType.equals("Life-threatening")) {

            if (choiceType.equals("Other") || choiceType.equals("Symptoms")) {
                viewHolder.yesNoTV.setText(answerText);

                // if item selected highlight it and add its answer, otherwise reset it and remove its answer

                if (selectedItem == position) {
                    // Every rebind passes through here, so the recorded answer follows
                    // selectedItem. While selectedItem is -1, each bound row drops its answer;
                    // after a tap, only that position is recorded.
                    viewHolder.layoutRadioButton.setBackgroundResource(R.drawable.green_selected_btn);
                    addAnswerObject(position);
                    viewHolder.selectedLayout.setBackground(context.getDrawable(R.drawable.radio_button_selected));
                } else {
                    viewHolder.selectedLayout.setBackground(context.getDrawable(R.drawable.white_circle));
                    viewHolder.layoutRadioButton.setBackgroundResource(R.drawable.questions_buttons_bk);
                    removeAnswerObject(position);
                }

                viewHolder.layoutRadioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the new single choice and rebinds all rows, so the previous row
                        // loses its highlight and its answer.
                        selectedItem = position;
                        notifyDataSetChanged();
                    }
                });
            }


        } else if ((!question.getAnswerType().equals("MULTIPLE_CHOICE") && choiceType.equals("Other")) || choiceType.equals("Symptoms")) {

            checkIfAnswerAlreadyGiven(position, viewHolder);

            viewHolder.checkOption.setText(answerText);
            viewHolder.checkOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.checkOption.isSelected()) {
                        setSymptomOtherIsSelected(viewHolder);
                        removeAnswerObject(position);
                    } else {
                        setSymptomOtherNotSelected(viewHolder);
                        addAnswerObject(position);
                    }
                }
            });
        } else if (!question.getAnswerType().equals("MULTIPLE_CHOICE") || choiceType.equals("Life-threatening")) {

            // Restores the green look of a stored answer before the text is set.
            checkIfAnswerAlreadyGiven(position, viewHolder);
            viewHolder.txtChoice.setText(answerText);

            viewHolder.txtChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected flag on txtChoice is the toggle. When it is set, a tap turns
                    // the row grey and removes the answer; otherwise the row turns green and the
                    // answer is recorded.
                    if (viewHolder.txtChoice.isSelected()) {
                        setLifeThreateningIsSelected(viewHolder, position);
                        removeAnswerObject(position);
                    } else {
                        setLifeThreateningNotSelected(viewHolder, position);
                        addAnswerObject(position);
                    }
                }
            });

        }


    }

    /**
     * Draws the unchosen look: blue background, with selection and checkbox cleared, and also on
     * layoutTier for FACILITIES_QUESTION rows. It dereferences othersLayout and checkOption for
     * every row type that calls it, and logs the checkbox text under the tag check_options.
     */
    private void setSymptomOtherIsSelected(ViewHolder viewHolder) {
        if (choiceType.equals("FACILITIES_QUESTION")) {
            viewHolder.layoutTier.setBackgroundResource(R.drawable.other_style_nice_blue);
            viewHolder.txtQuestion.setTextColor(context.getColor(R.color.dark_indigo));
        }
        viewHolder.othersLayout.setBackgroundResource(R.drawable.other_style_nice_blue);
        viewHolder.checkOption.setTextColor(context.getColor(R.color.dark_indigo));
        viewHolder.othersLayout.setSelected(false);
        viewHolder.checkOption.setChecked(false);
        Log.i("check_options", viewHolder.checkOption.getText().toString());


    }

    /**
     * Draws the chosen look: green background, with selection and checkbox set. The checkbox tap
     * handler reads this state on the next tap.
     */
    private void setSymptomOtherNotSelected(ViewHolder viewHolder) {
        if (choiceType.equals("FACILITIES_QUESTION")) {
            viewHolder.layoutTier.setBackgroundResource(R.drawable.green_selected_btn);
            viewHolder.txtQuestion.setTextColor(context.getColor(R.color.dark_indigo));
        }
        viewHolder.othersLayout.setBackgroundResource(R.drawable.green_selected_btn);
        viewHolder.checkOption.setTextColor(context.getColor(R.color.dark_indigo));
        viewHolder.othersLayout.setSelected(true);
        viewHolder.checkOption.setChecked(true);

    }

    /**
     * Life-threatening version of the unchosen look, applied to txtChoice only.
     */
    private void setLifeThreateningIsSelected(ViewHolder viewHolder, int position) {

        viewHolder.txtChoice.setBackgroundResource(R.drawable.questions_buttons_bk);
        viewHolder.txtChoice.setTextColor(context.getColor(R.color.dark_indigo));
        viewHolder.txtChoice.setSelected(false);

    }


    /**
     * Marks txtChoice green and selected, which the next tap reads as on.
     */
    private void setLifeThreateningNotSelected(ViewHolder viewHolder, int position) {

        viewHolder.txtChoice.setBackgroundResource(R.drawable.green_selected_btn);
        viewHolder.txtChoice.setTextColor(context.getColor(R.color.dark_indigo));
        viewHolder.txtChoice.setSelected(true);

    }


    /**
     * Looks up this choice's numeric id in the multichoice map of every stored
     * SurveyPatientAnswer, not only the answers to this question. The Integer key is unboxed, so
     * the comparison is by value. On a match, Other/Symptoms answers set the checkbox row's chosen
     * look and other types colour txtChoice green. No path here clears a row, and a null or empty
     * patientAnswers leaves the row untouched.
     */
    private void checkIfAnswerAlreadyGiven(int position, ViewHolder viewHolder) {

        Choices choice = question.getChoiceList().get(position);

        if (Constants.patientAnswers != null && Constants.patientAnswers.size() > 0) {
            // checking multichoice answers
            for (SurveyPatientAnswer patientAnswer : Constants.patientAnswers) {

                HashMap<Integer, String> multiChoices = patientAnswer.getMultichoiceAnsMap();

                if (multiChoices != null && multiChoices.size() > 0) {
                    for (Map.Entry<Integer, String> entry : multiChoices.entrySet()) {

                        if (entry.getKey() == Integer.parseInt(choice.getId())) {

                            if (patientAnswer.getQuestionType().equals("Other") || patientAnswer.getQuestionType().equals("Symptoms")) {
                                viewHolder.othersLayout.setBackgroundResource(R.drawable.green_selected_btn);
                                viewHolder.checkOption.setTextColor(context.getColor(R.color.dark_indigo));
                                viewHolder.othersLayout.setSelected(true);
                                viewHolder.checkOption.setChecked(true);
                            } else {
                                viewHolder.txtChoice.setBackgroundResource(R.drawable.green_selected_btn);
                                viewHolder.txtChoice.setTextColor(context.getColor(R.color.dark_indigo));
                                viewHolder.othersLayout.setSelected(true);
                                viewHolder.checkOption.setChecked(true);

                            }

                        }
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per choice of the question.
        return question.getChoiceList().size();
    }

    /**
     * Looks up the ids of all four row layouts. Ids missing from the inflated layout stay null, so
     * each bind branch touches only the views of its own layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout othersLayout, selectedLayout;
        public TextView txtChoice, txtQuestion, yesNoTV;
        public CheckBox checkOption;
        public RelativeLayout layoutTier, layoutFacility;
        public LinearLayout layoutRadioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            txtChoice = itemView.findViewById(R.id.txtChoice);
            checkOption = itemView.findViewById(R.id.checkOption);
            othersLayout = itemView.findViewById(R.id.othersLayout);
            layoutTier = itemView.findViewById(R.id.layoutTier);
            txtQuestion = itemView.findViewById(R.id.txtTierQuestion);
            layoutFacility = itemView.findViewById(R.id.layoutFacility);
            layoutRadioButton = itemView.findViewById(R.id.layoutRadioButton);
            yesNoTV = itemView.findViewById(R.id.yesNoTV);
            selectedLayout = itemView.findViewById(R.id.selectedLayout);
        }
    }
}
