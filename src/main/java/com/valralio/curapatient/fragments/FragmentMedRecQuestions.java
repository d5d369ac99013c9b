/*
 * Shows one assessment question and turns the user's input into a stored answer. The factory packs
 * the question, its zero-based position and the total count into arguments. onCreateView reads
 * them and, by question type and answer type, builds a choice list, a single text field with a
 * unit, a notes field or a vitals panel. When the host calls onContinue, putAnswersInList checks
 * the input and writes one SurveyPatientAnswer into the shared Constants.patientAnswers list,
 * replacing any earlier entry for the same question. Choice questions read their selections from
 * the shared Constants.multichoiceAnswersMap, which is cleared once they are stored.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityStartAssessment;
import com.valralio.curapatient.adapters.AdapterSymptoms;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.model.SurveyPatientAnswer;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * Fragment : FragmentMedRecQuestions
 */

public class FragmentMedRecQuestions extends Fragment implements View.OnClickListener {

    private LinearLayout questionsLayout;
    private ScrollView scrollView;
    /**
     * Question read from the arguments in onCreateView; every builder and putAnswersInList read
     * it, so they must run after it is set.
     */
    private Question questionObject;
    private LinearLayout questionCountLayout;
    private TextView questionCount;
    private TextView questionCountTotal;
    private TextView question;
    private TextView subheader;
    private AdapterSymptoms adapterSymptoms;
    private Button nextBtn;
    private ImageView imgQuestion;
    private RecyclerView recyclerViewItems;
    private View view;
    /**
     * Input field of the single-value layout; set only by addEditText and read by putAnswersInList
     * for Temperature, Pulse, Oxygen and Sentiment questions.
     */
    private EditText description;
    /**
     * Notes field; set only by addAdditionalNotesEditText and read by putAnswersInList for Comment
     * questions.
     */
    private EditText notes;
    private TextView sendCommentsTV;
    private TextView confirmVitalsTV;

    /**
     * The bundle keys here must match those read in onCreateView; position is zero-based, since
     * onCreateView adds one before showing it.
     */
    public static FragmentMedRecQuestions newInstance(Question questionObject, int postion, int questionSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", postion);
        bundle.putParcelable("questions", questionObject);
        bundle.putInt("questionsSize", questionSize);
        FragmentMedRecQuestions medRecQuestions = new FragmentMedRecQuestions();
        medRecQuestions.setArguments(bundle);
        return medRecQuestions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_assessment_questios, container, false);
        int position;
        int questionSize;
        questionsLayout = view.findViewById(R.id.questionsLayout);
        scrollView = view.findViewById(R.id.scrollView);
        scrollView.fullScroll(View.FOCUS_DOWN);
        question = view.findViewById(R.id.question);
        subheader = view.findViewById(R.id.subheader);
        imgQuestion = view.findViewById(R.id.imgQuestion);
        recyclerViewItems = view.findViewById(R.id.recyclerViewItems);
        questionCountLayout = view.findViewById(R.id.questionCountLayout);
        questionCount = view.findViewById(R.id.questionCount);
        questionCountTotal = view.findViewById(R.id.questionCountTotal);
        // Without arguments the inflated layout is returned with no question filled in.
        if (getArguments() != null) {
            questionObject = getArguments().getParcelable("questions");
            position = getArguments().getInt("position");
            questionSize = getArguments().getInt("questionsSize");
            if (questionObject != null) {
                // Type comparisons here ignore case. Only the life-threatening branch leaves the
                // counter's visibility as the layout sets it; every other matched branch shows it.
                // A type and answer-type pair that matches no branch gets no input built, but the
                // counter text below is still set.
                if ("Life-threatening".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_OPTIONS")) {
                    addLifeThreateningTypeQuestion();
                } else if ("Symptoms".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_OPTIONS")) {
                    questionCountLayout.setVisibility(View.VISIBLE);
                    addLifeThreateningTypeQuestion();
                } else if ("Other".equalsIgnoreCase(questionObject.getQuestionType()) && (questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_CHOICE") || questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_OPTIONS"))) {
                    questionCountLayout.setVisibility(View.VISIBLE);
                    addLifeThreateningTypeQuestion();
                } else if ("Temperature".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    questionCountLayout.setVisibility(View.VISIBLE);
                    addEditText(questionObject, "Temperature");
                } else if ("Pulse".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    questionCountLayout.setVisibility(View.VISIBLE);
                    addEditText(questionObject, "Pulse");
                } else if ("Oxygen".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    questionCountLayout.setVisibility(View.VISIBLE);
                    addEditText(questionObject, "Oxygen");
                } else if ("Sentiment".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    questionCountLayout.setVisibility(View.VISIBLE);
                    addEditText(questionObject, "Sentiment");
                } else if ("Quarantine".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_CHOICE")) {
                    questionCountLayout.setVisibility(View.VISIBLE);
                    addLifeThreateningTypeQuestion();
                } else if ("Comment".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    questionCountLayout.setVisibility(View.VISIBLE);
                    addAdditionalNotesEditText();
                } else if ("Vital".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    questionCountLayout.setVisibility(View.VISIBLE);
                    addVitals();
                }
                // Example: position 0 with 5 questions shows "1" and " / 5".
                questionCount.setText(String.valueOf(position + 1));
                questionCountTotal.setText(String.valueOf(" / " + questionSize));
            }
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the fields holding the
        // input views and the question survive with it.
        setRetainInstance(true);
    }

    /**
     * Returns true and tells the hosting ActivityStartAssessment to advance only when an answer
     * was accepted; false keeps the user on this question. The host must be an
     * ActivityStartAssessment, because getActivity() is cast to it.
     */
    public boolean onContinue() {
        if (putAnswersInList()) {
            ((ActivityStartAssessment) getActivity()).nextButtonClick();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the choice list for every choice-based type: the question text is set, and
     * AdapterSymptoms, given the whole question, supplies the rows in a vertical
     * LinearLayoutManager.
     */
    private void addLifeThreateningTypeQuestion() {
        subheader.setVisibility(View.GONE);
        question.setText(questionObject.getQuestion());
        List<Choices> choicesList = questionObject.getChoiceList();
        List<String> answers = new ArrayList<>();
        for (Choices answer : choicesList) {
            answers.add(answer.getAnswerText());
        }
        // This check is case-sensitive, unlike those in onCreateView. Only the exact type Other
        // gets the Other mode, while Life-threatening, Symptoms and Quarantine all get the
        // Symptoms mode.
        if (questionObject.getQuestionType().equals("Other")) {
            adapterSymptoms = new AdapterSymptoms(getContext(), "Other", questionObject);
        } else {
            adapterSymptoms = new AdapterSymptoms(getContext(), "Symptoms", questionObject);
        }
        recyclerViewItems.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewItems.setAdapter(adapterSymptoms);
    }

    /**
     * Replaces any content of questionsLayout with a single value field. The question text comes
     * from the field and the image from the parameter, and onCreateView passes the same object to
     * both.
     */
    private void addEditText(Question questionObject, String type) {
        questionsLayout.removeAllViews();
        subheader.setVisibility(View.GONE);
        question.setText(this.questionObject.getQuestion());
        ((ActivityStartAssessment) getActivity()).setQuestionTypeImage(questionObject, imgQuestion);
        View view = getLayoutInflater().inflate(R.layout.layout_assessment_temperature, null);
        LinearLayout tempertureLayout = view.findViewById(R.id.tempertureLayout);
        description = view.findViewById(R.id.etxtDescription);
        TextView txtUnit = view.findViewById(R.id.txtUnit);
        // Only the unit label depends on type: °F for Temperature, a string resource for Pulse, %
        // for Oxygen and none for Sentiment. Any other type keeps the layout's own label.
        if (type.equals("Temperature")) {
            txtUnit.setText("°F");
        } else if (type.equals("Pulse")) {
            txtUnit.setText(getResources().getString(R.string.bpm));

        } else if (type.equals("Oxygen")) {
            txtUnit.setText("%");

        } else if (type.equals("Sentiment")) {
            txtUnit.setText("");

        }
        questionsLayout.addView(tempertureLayout);
    }

    /**
     * Clears questionsLayout and shows a notes field with a send link. The notes field is kept for
     * putAnswersInList, and clicks on the link go to onClick.
     */
    private void addAdditionalNotesEditText() {
        questionsLayout.removeAllViews();
        subheader.setVisibility(View.GONE);
        question.setText(this.questionObject.getQuestion());
        View view = getLayoutInflater().inflate(R.layout.layout_additional_notes, null);
        RelativeLayout additionalNotes = view.findViewById(R.id.layoutAdditionalNotes);
        notes = view.findViewById(R.id.etxtDescription);
        sendCommentsTV = view.findViewById(R.id.sendCommentsTV);
        sendCommentsTV.setVisibility(View.VISIBLE);
        sendCommentsTV.setOnClickListener(this);

        questionsLayout.addView(additionalNotes);
    }

    /**
     * Shows the vitals panel, which has only a confirm link and no input field. For that reason
     * putAnswersInList accepts Vital questions without storing anything.
     */
    private void addVitals() {
        questionsLayout.removeAllViews();
        subheader.setVisibility(View.GONE);
        question.setText(this.questionObject.getQuestion());
        View view = getLayoutInflater().inflate(R.layout.layout_vital, null);
        RelativeLayout vitals = view.findViewById(R.id.layoutVital);

        confirmVitalsTV = view.findViewById(R.id.confirmVitalsTV);
        confirmVitalsTV.setOnClickListener(this);

        questionsLayout.addView(vitals);
    }

    /**
     * Builds one answer for the current question, stores it and returns whether continuing is
     * allowed. Integer.parseInt throws NumberFormatException if the question id is not numeric.
     */
    private boolean putAnswersInList() {
        SurveyPatientAnswer patientAnswer = new SurveyPatientAnswer();
        patientAnswer.setQuestionId(Integer.parseInt(questionObject.getId()));
        patientAnswer.setDateAnswered(Utils.getTodayInMilliseconds(null));
        patientAnswer.setQuestionType(questionObject.getQuestionType());

        for (Choices choices : questionObject.getChoiceList()) {
            if (questionObject.getId().equals(String.valueOf(choices.getQuestionId()))) {
                List<Integer> answerIds = new ArrayList<>();
                answerIds.add(Integer.valueOf(choices.getId()));
                patientAnswer.setAnswerId(answerIds.stream()
                        .mapToInt(Integer::intValue).toArray());

                break;
            }
        }
        if ("Temperature".equals(questionObject.getQuestionType()) || "Pulse".equals(questionObject.getQuestionType()) || "Oxygen".equals(questionObject.getQuestionType()) || "Sentiment".equals(questionObject.getQuestionType()) && questionObject.getAnswerType().equals("DESCRIPTION")) {
            // An empty field is refused with a toast and nothing is stored. A filled field is
            // stored as comments with the single placeholder answer id 0.
            if (TextUtils.isEmpty(description.getText().toString())) {
                ToastUtil.showShortToast(getContext(),getResources().getString(R.string.invalid_input));
                return false;
            } else {
                patientAnswer.setComments(description.getText().toString());
                patientAnswer.setAnswerId(new int[]{0});
                // Removing before adding means that answering the same question again replaces its
                // earlier entry instead of adding a second one.
                removeIfAlreadyAnswered(patientAnswer);
                Constants.patientAnswers.add(patientAnswer);
                return true;
            }
        } else if ("Comment".equals(questionObject.getQuestionType()) && questionObject.getAnswerType().equals("DESCRIPTION")) {
            if (TextUtils.isEmpty(notes.getText().toString())) {
                ToastUtil.showShortToast(getContext(),getResources().getString(R.string.invalid_input));
                return false;
            } else {
                patientAnswer.setComments(notes.getText().toString());
                patientAnswer.setAnswerId(new int[]{0});
                removeIfAlreadyAnswered(patientAnswer);
                Constants.patientAnswers.add(patientAnswer);
                return true;
            }
        }
        else if ("Life-threatening".equals(questionObject.getQuestionType()) || "Symptoms".equals(questionObject.getQuestionType()) || "Quarantine".equals(questionObject.getQuestionType()) || "Other".equals(questionObject.getQuestionType())) {
            // Selections come from the shared map, and its keys become the answer ids. Example:
            // keys 12 and 15 give an answer id array holding 12 and 15.
            if (Constants.multichoiceAnswersMap.size() > 0) {
                patientAnswer.setAnswerId(new ArrayList<>(Constants.multichoiceAnswersMap.keySet()).stream().mapToInt(Integer::intValue).toArray());
                // The stored answer gets its own copy of the map, so clearing the shared map below
                // does not touch it.
                patientAnswer.setMultichoiceAnsMap(new HashMap<>(Constants.multichoiceAnswersMap));
            } else {
                // With nothing selected, continuing is still allowed if an answer already stored
                // for this question holds selections.
                if (checkIfAlreadyAnswered()) {
                    return true;
                } else {
                    ToastUtil.showShortToast(getContext(),getResources().getString(R.string.invalid_selection));
                    return false;
                }
            }
            patientAnswer.setComments("N/A");
            removeIfAlreadyAnswered(patientAnswer);
            Constants.patientAnswers.add(patientAnswer);
            // Clearing after storing leaves the shared map empty for the next choice question.
            Constants.multichoiceAnswersMap.clear();
            return true;
        } else if ("Vital".equalsIgnoreCase(questionObject.getQuestionType()) && questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
            // The vitals step takes no input, so there is no answer to store and the user goes on.
            return true;
        } else {

            // Any other type is refused without a toast.
            return false;
        }
    }

    /**
     * Removes only the first entry with the same question id and then stops; answers are compared
     * by id alone.
     */
    private void removeIfAlreadyAnswered(SurveyPatientAnswer patientAnswers) {
        ListIterator<SurveyPatientAnswer> itr = Constants.patientAnswers.listIterator();
        while (itr.hasNext()) {
            if (itr.next().getQuestionId() == patientAnswers.getQuestionId()) {
                itr.remove();
                break;
            }
        }
    }

    /**
     * Matches by question id, so only this question's own stored answer can count. Only
     * the first stored answer with that id is inspected, and the result is true only if its
     * selection map is non-empty.
     */
    private boolean checkIfAlreadyAnswered() {
        boolean itmExists = false;
        for (SurveyPatientAnswer patientAnswer : Constants.patientAnswers) {
            if (patientAnswer.getQuestionId() != Integer.parseInt(questionObject.getId())) {
                continue;
            }
            if (patientAnswer.getMultichoiceAnsMap().size() > 0) {
                return true;
            }
            break;
        }
        // Reached when no stored answer has this id, or when the first one found has an empty map.
        return itmExists;
    }

    @Override
    public void onClick(View v) {
        // Both links only show a toast; neither stores an answer.
        switch (v.getId()) {
            case R.id.sendCommentsTV:
                Utils.showToast(getActivity(), "send clicked");
                break;
            case R.id.confirmVitalsTV:
                Utils.showToast(getActivity(), "confirmed clicked");
                break;
        }
    }
}
