/*
 * Shows one assessment question and records the patient's answer. The layout depends on the
 * question's type and answer type: a list of choices, a yes/no prompt with a symptom grid, a
 * single text field, or a notes box with voice input. newInstance stores the question, its
 * position and the total count as arguments. onCreateView reads them and picks one of three
 * builders. When the host ActivityStartAssessment calls onContinue, putAnswersInList checks the
 * input and saves it into the static Constants.patientAnswers list, setOffset then sets
 * ActivityStartAssessment.currentOffset, and the activity moves on. The fragment casts
 * getActivity() to ActivityStartAssessment, so it only works when that activity hosts it.
 */
package com.valralio.curapatient.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityStartAssessment;
import com.valralio.curapatient.activity.PrivacyWebviewActivity;
import com.valralio.curapatient.adapters.AdapterSymptoms;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.model.SurveyPatientAnswer;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * One instance stands for one question. All answer state lives in static lists that every instance
 * shares, so each answer is tied to its question only by the question id.
 */
public class FragmentAssessmentQuestions extends Fragment implements View.OnClickListener {

    /**
     * Restored from the arguments in onCreateView. Every builder and putAnswersInList reads it, so
     * they all need onCreateView to have run with a non-null "questions" argument.
     */
    public Question questionObject;
    /**
     * Set only by the "yes" handler in initLifeThreateningUI, and never set back to false here
     * once true.
     */
    public boolean isYesOptionSelected = false;
    /**
     * Set by both yes/no handlers. It records that either option was tapped, not which one.
     */
    public boolean isYesNoSelected = false;
    private LinearLayout questionsLayout;
    private ScrollView scrollView;
    private TextView question;
    /**
     * Created only by addEditText. It stays null for choice and notes questions, and
     * putAnswersInList relies on that to tell DESCRIPTION questions apart.
     */
    private EditText description;
    /**
     * Created by addAdditionalNotesEditText. onActivityResult overwrites it with recognized
     * speech.
     */
    private EditText notes;
    private View symptomLayout;
    private RecyclerView recyclerviewSymptoms, recyclerViewItems, recyclerViewOtherItems;
    private ImageView imgQuestion,topIV;
    private Button nextBtn;
    private AdapterSymptoms adapterSymptoms;
    private RelativeLayout layoutOptionFirst, layoutOptionSecond,layoutYesNo,mainYesNoLayout;
    private RelativeLayout firstOptionLayout, secondOptionLayout;
    private TextView labelYes, labelNo, labelExperienceFirst, labelExperienceSecond;
    private ImageView layoutOptionFirstTick, layoutOptionSecondTick;
    /**
     * At most one recognizer is held at a time. Each tap on the microphone replaces it, and
     * onDestroy releases it.
     */
    private SpeechRecognizer speechRecognizer;
    private TextView questionCount, questionCountTotal;
    private LinearLayout questionCountLayout;
    private View view;
    private TextView subheader;
    /**
     * Set only when an "Other" question's short name contains "https". The subheader click handler
     * opens it.
     */
    private String learnMoreUrl = null;


    /**
     * The framework recreates fragments through a public no-argument constructor, so all input
     * must travel in the arguments Bundle that newInstance builds.
     */
    public FragmentAssessmentQuestions() {

    }

    /**
     * position is zero-based and is shown one higher. For example, position 2 with
     * questionsListSize 10 shows "3" and " / 10".
     */
    public static FragmentAssessmentQuestions newInstance(Question question, int position,
                                                           int questionsListSize) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("questions", question);
        args.putInt("questionsSize", questionsListSize);
        FragmentAssessmentQuestions fragment = new FragmentAssessmentQuestions();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_assessment_questios, container, false);
        questionsLayout = (LinearLayout) view.findViewById(R.id.questionsLayout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        scrollView.fullScroll(View.FOCUS_DOWN);
        question = (TextView) view.findViewById(R.id.question);
        subheader = (TextView) view.findViewById(R.id.subheader);
        imgQuestion = (ImageView) view.findViewById(R.id.imgQuestion);
        symptomLayout = view.findViewById(R.id.symptomLayout);
        recyclerViewItems = (RecyclerView) view.findViewById(R.id.recyclerViewItems);
        recyclerViewOtherItems = (RecyclerView) view.findViewById(R.id.recyclerViewOtherItems);
        questionCountLayout = (LinearLayout) view.findViewById(R.id.questionCountLayout);
        questionCount = (TextView) view.findViewById(R.id.questionCount);
        questionCountTotal = (TextView) view.findViewById(R.id.questionCountTotal);
        // The click does something only while the subheader shows the learn_more text.
        // addLifeThreateningTypeQuestion sets that text only after it extracts learnMoreUrl, so
        // any other subheader text ignores taps.
        subheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subheader.getText().toString().equals(getContext().getString(R.string.learn_more))) {
                    Intent intent = new Intent(getContext(), PrivacyWebviewActivity.class);
                    intent.putExtra("webviewLink", learnMoreUrl);
                    startActivity(intent);
                }

            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {

            questionObject = bundle.getParcelable("questions");
            int pos = bundle.getInt("position");
            int size = bundle.getInt("questionsSize");

            // Types are matched here without regard to case, but the builders and putAnswersInList
            // compare them exactly. For example, type "Other" with answer type "MULTIPLE_CHOICE"
            // takes the third branch. If no branch matches the pair, no input view is built and
            // only the counter is filled in.
            if (questionObject != null) {
                if ("Life-threatening".equalsIgnoreCase(questionObject.getQuestionType()) &&
                        questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_OPTIONS")) {
                    addLifeThreateningTypeQuestion();

                } else if ("Symptoms".equalsIgnoreCase(questionObject.getQuestionType()) &&
                        questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_OPTIONS")) {
                    addLifeThreateningTypeQuestion();

                } else if ("Other".equalsIgnoreCase(questionObject.getQuestionType()) &&
                        (questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_CHOICE") ||
                                questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_OPTIONS"))) {
                    // The text set here stays in place unless addLifeThreateningTypeQuestion
                    // replaces it with the question's short name.
                    subheader.setVisibility(View.VISIBLE);
                    subheader.setText(getResources().getString(R.string.please_Select_answer));
                    addLifeThreateningTypeQuestion();

                } else if ("Pulse".equalsIgnoreCase(questionObject.getQuestionType()) &&
                        questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    // addEditText hides the subheader and sets its text. Making it visible again
                    // has to come after that call, or the prompt would stay hidden.
                    addEditText(questionObject, "Pulse");
                    symptomLayout.setVisibility(View.GONE);
                    subheader.setVisibility(View.VISIBLE);

                } else if ("Oxygen".equalsIgnoreCase(questionObject.getQuestionType()) &&
                        questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    addEditText(questionObject, "Oxygen");
                    symptomLayout.setVisibility(View.GONE);
                    subheader.setVisibility(View.VISIBLE);

                } else if ("Sentiment".equalsIgnoreCase(questionObject.getQuestionType()) &&
                        questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    addEditText(questionObject, "Sentiment");
                    symptomLayout.setVisibility(View.GONE);
                    subheader.setVisibility(View.VISIBLE);

                } else if ("Quarantine".equalsIgnoreCase(questionObject.getQuestionType()) &&
                        questionObject.getAnswerType().equalsIgnoreCase("MULTIPLE_CHOICE")) {
                    // The Quarantine type reaches the last branch of
                    // addLifeThreateningTypeQuestion, which shows the subheader with this text.
                    subheader.setText(getResources().getString(R.string.please_Select_answer));
                    addLifeThreateningTypeQuestion();
                } else if ("Comment".equalsIgnoreCase(questionObject.getQuestionType()) &&
                        questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    // addAdditionalNotesEditText hides the subheader again, so for comment
                    // questions it ends up hidden even though it is made visible here first.
                    symptomLayout.setVisibility(View.GONE);
                    subheader.setVisibility(View.VISIBLE);
                    addAdditionalNotesEditText();
                } else if ("Zipcode".equalsIgnoreCase(questionObject.getQuestionType()) &&
                        questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    addEditText(questionObject, "Zipcode");
                    symptomLayout.setVisibility(View.GONE);
                    subheader.setVisibility(View.VISIBLE);
                    // Set after addEditText so that this zipcode prompt replaces the generic
                    // prompt that addEditText writes.
                    subheader.setText(getResources().getString(R.string.enter_zipcode));

                } else if (questionObject.getAnswerType().equalsIgnoreCase("DESCRIPTION")) {
                    addEditText(questionObject, "");
                    symptomLayout.setVisibility(View.GONE);
                    subheader.setVisibility(View.VISIBLE);

                }
                questionCount.setText(String.valueOf(pos + 1));
                questionCountTotal.setText(String.valueOf(" / " + size));
            }
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes while its view is recreated, so
        // questionObject and the other fields keep their values.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // Releases the recognizer that the microphone button created last, if there is one.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDestroy();
    }

    /**
     * The answer is saved before setOffset runs, because setOffset reads the list of saved
     * answers. If validation fails, the method returns false and the activity is not told to
     * advance.
     */
    public boolean onContinue() {
        if (putAnswersInList()) {
            setOffset();
            ((ActivityStartAssessment) getActivity()).nextButtonClick();
            return true;
        }
        return false;
    }

    // Uses the offset of the chosen "Other" answer to decide how far the assessment advances
    private void setOffset() {
        // Looks at every saved "Other" answer that has a choice map. It compares only the first
        // answer id with each choice of the current question. For example, a saved answer id [7]
        // against a choice with id "7", the same question id and offset 3 sets currentOffset to 3
        // and returns. Each pair that does not match sets currentOffset to 1. If no "Other" answer
        // with a non-empty map exists, currentOffset is left unchanged.
        for (SurveyPatientAnswer patientAnswer : Constants.patientAnswers) {
            if (patientAnswer.getQuestionType().equals("Other") && patientAnswer.getMultichoiceAnsMap() != null) {
                for (Choices choices : questionObject.getChoiceList()) {
                    if (patientAnswer.getMultichoiceAnsMap().entrySet().iterator().hasNext()) {
                        String answerName = patientAnswer.getMultichoiceAnsMap().entrySet().iterator().next().getValue();
                        int answerID[] = null;
                        if (patientAnswer.getAnswerId() != null) {
                            answerID = patientAnswer.getAnswerId();
                        }

                        if (choices.getQuestionId() == patientAnswer.getQuestionId() && (answerID != null && choices.getId().equals(String.valueOf(answerID[0]))) && (choices.getOffset() != null && choices.getOffset() > 0)) {
                            ActivityStartAssessment.currentOffset = choices.getOffset();
                            return;
                        } else {
                            ActivityStartAssessment.currentOffset = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds every choice-based question. It branches on the exact type: "Other" gets a vertical
     * list with an optional subheader, "Life-threatening" gets the yes/no prompt and symptom grid,
     * and every other type gets a vertical list with the subheader shown.
     */
    private void addLifeThreateningTypeQuestion() {

        questionsLayout.removeAllViews();
        this.subheader.setVisibility(View.GONE);
        this.question.setText(questionObject.getQuestion());
        this.question.setContentDescription(questionObject.getQuestion());
        ((ActivityStartAssessment) getActivity()).setQuestionTypeImage(questionObject, imgQuestion);
        List<String> mylist = new ArrayList();
        List<Choices> list = questionObject.getChoiceList();
        for (Choices choice : list) {
            mylist.add(choice.getAnswerText());
        }

        if (questionObject.getQuestionType().equals("Other")) {
            symptomLayout.setVisibility(View.GONE);
            this.subheader.setVisibility(View.VISIBLE);
            // A short name is used as the subheader only if it is at least 10 characters long and
            // has no underscore. Any "%" is removed, so "Rate your pain%" is shown as "Rate your
            // pain".
            if (questionObject.getQuestionShortName() != null && questionObject.getQuestionShortName().length() >= 10 && !questionObject.getQuestionShortName().contains("_")) {
                this.subheader.setText(questionObject.getQuestionShortName().replace("%", ""));
            }
            // For questions whose text contains "1B", the short name is shown whatever its length
            // or underscores.
            if (questionObject.getQuestion().contains("1B") && questionObject.getQuestionShortName() != null) {
                this.subheader.setText(questionObject.getQuestionShortName().replace("%", ""));
            }
            // The link runs from the first "https" up to, but not including, the last character of
            // the short name. A trailing closing bracket after the address is therefore dropped.
            // If the substring throws, the raw short name is shown instead.
            if (questionObject.getQuestionShortName() != null && questionObject.getQuestionShortName().contains("https")) {
                try {
                    learnMoreUrl = questionObject.getQuestionShortName().substring(questionObject.getQuestionShortName().indexOf("https"), questionObject.getQuestionShortName().length() - 1);
                    this.subheader.setText(getContext().getString(R.string.learn_more));
                    this.subheader.setTextColor(getContext().getColor(R.color.nice_blue));
                } catch (Exception e) {
                    this.subheader.setText(questionObject.getQuestionShortName());
                }
            }
            recyclerViewOtherItems.setLayoutManager(new LinearLayoutManager(getContext()));
            adapterSymptoms = new AdapterSymptoms(getContext(), "Other", questionObject);
            recyclerViewOtherItems.setAdapter(adapterSymptoms);
        } else if (questionObject.getQuestionType().equals("Life-threatening")) {

            // The symptom area is shown only for this type. The other two branches hide it.
            symptomLayout.setVisibility(View.VISIBLE);
            this.subheader.setVisibility(View.GONE);
            ((ActivityStartAssessment) getActivity()).setQuestionTypeImage(questionObject, imgQuestion);

            View view = getLayoutInflater().inflate(R.layout.layout_yes_no_question,null);
            initLifeThreateningUI(view);
            // initLifeThreateningUI assigns recyclerviewSymptoms, so the adapter can only be set
            // after that call.
            adapterSymptoms = new AdapterSymptoms(getContext(), "Life-threatening", questionObject);
            recyclerviewSymptoms.setAdapter(adapterSymptoms);

        } else {
            // Reached by Symptoms, Quarantine and any other choice type. The subheader keeps
            // whatever text onCreateView set before this call.
            symptomLayout.setVisibility(View.GONE);
            this.subheader.setVisibility(View.VISIBLE);
            adapterSymptoms = new AdapterSymptoms(getContext(), "Symptoms", questionObject);
            recyclerViewOtherItems.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerViewOtherItems.setAdapter(adapterSymptoms);
        }
    }

    /**
     * Callers pass the questionObject field, so the parameter and the field are the same object
     * here. The question text is read from the field, and the NPI check reads the parameter.
     */
    private void addEditText(Question questionObject, String type) {
        questionsLayout.removeAllViews();
        this.subheader.setVisibility(View.GONE);
        this.question.setText(this.questionObject.getQuestion());
        this.question.setContentDescription(this.questionObject.getQuestion());
        ((ActivityStartAssessment) getActivity()).setQuestionTypeImage(questionObject, imgQuestion);
        View view = getLayoutInflater().inflate(R.layout.layout_assessment_temperature, null);
        LinearLayout temperatureLayout;
        temperatureLayout = (LinearLayout) view.findViewById(R.id.tempertureLayout);
        description = (EditText) view.findViewById(R.id.etxtDescription);
        TextView txtUnit = (TextView) view.findViewById(R.id.txtUnit);
        // Questions that mention an NPI number accept digits only, up to 10 of them.
        if (questionObject != null && questionObject.getQuestion() != null && questionObject.getQuestion().contains("NPI number")) {
            description.setInputType(InputType.TYPE_CLASS_NUMBER);
            description.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            description.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        this.subheader.setText(getResources().getString(R.string.please_Select_answer));

        // Chooses the unit label from the type passed in. Zipcode is limited to 5 characters,
        // which matches the exact length of 5 that isValid requires.
        if (type.equals("Temperature"))
            txtUnit.setText("\u00B0F");
        else if (type.equals("Pulse"))
            txtUnit.setText("bpm");
        else if (type.equals("Oxygen"))
            txtUnit.setText("%");
        else if (type.equals("Sentiment"))
            txtUnit.setText("");
        else if (type.equals("Zipcode")) {
            txtUnit.setText("");
            description.setText("");
            description.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        } else description.setText("");


        // Only the inner tempertureLayout is added. Its description field is kept for
        // putAnswersInList to read.
        questionsLayout.addView(temperatureLayout);

    }

    private void addAdditionalNotesEditText() {

        questionsLayout.removeAllViews();
        this.subheader.setVisibility(View.GONE);
        this.question.setText(questionObject.getQuestion());
        this.question.setContentDescription(questionObject.getQuestion());
        ((ActivityStartAssessment) getActivity()).setQuestionTypeImage(this.questionObject, imgQuestion);
        View view = getLayoutInflater().inflate(R.layout.layout_additional_notes, null);
        RelativeLayout additionalNotesLayout;
        additionalNotesLayout = (RelativeLayout) view.findViewById(R.id.layoutAdditionalNotes);
        RelativeLayout btnSpeechRec = (RelativeLayout) view.findViewById(R.id.btnSoundRec);
        // The microphone button is hidden when Utils reports that speech recognition is not
        // available.
        if (!Utils.checkIfSpechRecognitionPresent(getContext())) {
            btnSpeechRec.setVisibility(View.GONE);
        }
        btnSpeechRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous recognizer is destroyed before a new one is created, so repeated
                // taps leave only one active instance.
                if (speechRecognizer != null) {
                    speechRecognizer.destroy();
                }
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
                startVoiceRecognitionActivity(111, speechRecognizer);
            }
        });

        // This field uses the same id as the addEditText field, but it comes from the notes layout
        // and is stored in notes, not description.
        notes = (EditText) view.findViewById(R.id.etxtDescription);
        questionsLayout.addView(additionalNotesLayout);

    }

    /**
     * Builds one answer from the question's metadata and stores it according to the type. Text
     * answers must pass isValid. Choice answers must have a current selection or an earlier
     * non-empty one. The method returns true when the answer is stored or was already stored, and
     * false otherwise. Before adding, removeIfAlreadyAnswered drops any earlier entry with the
     * same question id, so each question has at most one entry.
     */
    public boolean putAnswersInList() {
        SurveyPatientAnswer patientAnswer = new SurveyPatientAnswer();
        patientAnswer.setQuestionId(Integer.parseInt(questionObject.getId()));
        patientAnswer.setDateAnswered(Utils.getTodayInMilliseconds(((ActivityStartAssessment) getActivity()).sharedPreferenceController.getUserSession()));
        patientAnswer.setQuestionType(questionObject.getQuestionType());
        patientAnswer.setAnswerType(questionObject.getAnswerType());
        patientAnswer.setRank(questionObject.getRank());
        patientAnswer.setSurveyId(questionObject.getSurveyId());
        patientAnswer.setQuestionShortName(questionObject.getQuestionShortName());

        // Sets a default answer id from the first choice that belongs to this question. Every
        // branch below that stores an answer replaces it.
        for (Choices choice : questionObject.getChoiceList()) {
            if (questionObject.getId().equals(String.valueOf(choice.getQuestionId()))) {
                List<Integer> answerIds = new ArrayList<>();

                answerIds.add(Integer.valueOf(choice.getId()));
                patientAnswer.setAnswerId(answerIds.stream().mapToInt(i -> i).toArray());
                break;
            }
        }
        // Temperature, Pulse, Zipcode and Oxygen are matched exactly. Any other DESCRIPTION type
        // qualifies only when description exists. A "Comment" question never creates description,
        // so it goes on to the next branch.
        if (("Temperature".equals(questionObject.getQuestionType())
                || "Pulse".equals(questionObject.getQuestionType())
                || "Zipcode".equals(questionObject.getQuestionType())
                || "Oxygen".equals(questionObject.getQuestionType())
                || (questionObject.getAnswerType().equals("DESCRIPTION") && description != null))) {

            if (isValid(description.getText().toString(), questionObject.getQuestionType())) {
                patientAnswer.setComments(description.getText().toString());
            } else {
                return false;
            }
            // Free-text answers are stored with answer id 0. The typed value is kept in comments.
            patientAnswer.setAnswerId(new int[]{0});
            // Removing and then adding keeps a single entry per question, and an answer given
            // again moves to the end of the list.
            removeIfAlreadyAnswered(patientAnswer);
            Constants.patientAnswers.add(patientAnswer);
            return true;
        } else if (("Comment".equals(questionObject.getQuestionType())
                && questionObject.getAnswerType().equals("DESCRIPTION"))) {

            // Comment questions reach only the last check in isValid, so any non-empty note is
            // accepted.
            if (!isValid(notes.getText().toString(), questionObject.getQuestionType())) {
                return false;
            }

            patientAnswer.setComments(notes.getText().toString());
            patientAnswer.setAnswerId(new int[]{0});
            removeIfAlreadyAnswered(patientAnswer);
            Constants.patientAnswers.add(patientAnswer);
            return true;
        } else if (("Life-threatening".equals(questionObject.getQuestionType())
                || "Symptoms".equals(questionObject.getQuestionType())
                || "Quarantine".equals(questionObject.getQuestionType())
                || "Other".equals(questionObject.getQuestionType()))) {

            // The keys of the shared selection map become the answer ids, in the map's iteration
            // order. The map is copied because the shared map is cleared right after.
            if (Constants.multichoiceAnswersMap.size() > 0) {
                patientAnswer.setAnswerId(new ArrayList<>(Constants.multichoiceAnswersMap.keySet()).stream().mapToInt(i -> i).toArray());
                patientAnswer.setMultichoiceAnsMap(new HashMap<>(Constants.multichoiceAnswersMap));
                patientAnswer.setComments("N/A");
                removeIfAlreadyAnswered(patientAnswer);
                Constants.patientAnswers.add(patientAnswer);
                // Clearing the map means the next question starts with no selection.
                Constants.multichoiceAnswersMap.clear();
                return true;
            } else {

                // With nothing selected now, the question is still accepted if an earlier visit
                // stored a non-empty selection for it, as when the patient returns to a question
                // already answered.
                if (checkIfAlreadyAnswered()) {
                    return true;
                }
                Utils.openNoticeToast(getActivity(), "Notice", getResources().getString(R.string.invalid_selection));
                return false;
            }

        }
        // Any type that none of the branches handle is rejected, so onContinue never advances past
        // it.
        return false;
    }

    /**
     * Returns false and shows a notice when input is out of range. The limits are inclusive:
     * temperature 95–105, pulse 50–105, oxygen 80–100, and a zipcode of exactly 5 characters. Any
     * other type only has to be non-empty. For example, pulse "49" fails with notice_pulse. Pulse
     * "70" fails none of the branches, so no error is set and the method returns true.
     */
    private boolean isValid(String data, String type) {
        String errorMessage = null;
        if (type.equals("Temperature") && (TextUtils.isEmpty(data) || parseNumber(data) < 95 || parseNumber(data) > 105)) {
            errorMessage = getResources().getString(R.string.notice_temp);
        } else if (type.equals("Pulse") && (TextUtils.isEmpty(data) || parseNumber(data) < 50 || parseNumber(data) > 105)) {
            errorMessage = getResources().getString(R.string.notice_pulse);
        } else if (type.equals("Oxygen") && (TextUtils.isEmpty(data) || parseNumber(data) < 80 || parseNumber(data) > 100)) {
            errorMessage = getResources().getString(R.string.notice_oxygen);
        } else if (type.equals("Zipcode") && (TextUtils.isEmpty(data) || data.length() != 5)) {
            errorMessage = getResources().getString(R.string.notice_zipcode);
        } else if (TextUtils.isEmpty(data)) {
            errorMessage = getResources().getString(R.string.invalid_input);
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            Utils.openNoticeToast(getActivity(), "Notice", errorMessage);
            return false;
        }

        return true;
    }

    /**
     * Text that cannot be parsed becomes negative infinity, which is below every lower limit in
     * isValid. "abc" for oxygen is therefore rejected like a value that is too low.
     */
    private static double parseNumber(String data) {
        try {
            return Double.parseDouble(data);
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    /**
     * Stops at the first match. That is enough because putAnswersInList always removes before it
     * adds, which keeps question ids unique in the list.
     */
    private void removeIfAlreadyAnswered(SurveyPatientAnswer patientAnswer) {
        ListIterator<SurveyPatientAnswer> iterator = Constants.patientAnswers.listIterator();
        while (iterator.hasNext()) {
            SurveyPatientAnswer answers = iterator.next();
            if (answers.getQuestionId() == (patientAnswer.getQuestionId())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * The first saved answer with the same type and question id decides the result. It counts as
     * answered only when its stored choice map is non-empty.
     */
    public boolean checkIfAlreadyAnswered() {
        for (SurveyPatientAnswer answers : Constants.patientAnswers) {
            if (answers.getQuestionType().equals(questionObject.getQuestionType())
                    && answers.getQuestionId() == (Integer.parseInt(questionObject.getId()))) {
                if(answers.getMultichoiceAnsMap().size()>0)
                return true;
                else return false;
            }
        }
        return false;
    }

    /**
     * Binds the yes/no views from the inflated layout and moves mainYesNoLayout into
     * questionsLayout. The symptom grid starts hidden.
     */
    private void initLifeThreateningUI(View view) {

        this.firstOptionLayout = (RelativeLayout) view.findViewById(R.id.firstOptionLayout);
        this.secondOptionLayout = (RelativeLayout) view.findViewById(R.id.secondOptionLayout);
        this.layoutOptionFirst= (RelativeLayout) view.findViewById(R.id.layoutOptionFirst);
        this.layoutOptionSecond=(RelativeLayout) view.findViewById(R.id.layoutOptionSecond);
        this.labelExperienceFirst = (TextView) view.findViewById(R.id.labelExperienceFirst);
        this.labelExperienceSecond = (TextView) view.findViewById(R.id.labelExperienceSecond);
        this.layoutOptionFirstTick = (ImageView) view.findViewById(R.id.layoutOptionFirstTick);
        this.layoutOptionSecondTick=(ImageView) view.findViewById(R.id.layoutOptionSecondTick);
        this.labelYes = (TextView) view.findViewById(R.id.labelYes);
        this.labelNo=(TextView) view.findViewById(R.id.labelNo);
        this.recyclerviewSymptoms = (RecyclerView) view.findViewById(R.id.recyclerviewSymptoms);
        recyclerviewSymptoms.setVisibility(View.GONE);
        layoutYesNo = (RelativeLayout) view.findViewById(R.id.layoutYesNo);
        mainYesNoLayout = (RelativeLayout) view.findViewById(R.id.mainYesNoLayout);
        questionsLayout.addView(mainYesNoLayout);
        // The horizontal linear manager is replaced straight away by the grid below. The grid has
        // 4 rows because a horizontal GridLayoutManager uses its span count as the number of rows,
        // and it scrolls sideways.
        recyclerviewSymptoms.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4, GridLayoutManager.HORIZONTAL, false);
        recyclerviewSymptoms.setLayoutManager(manager);
        firstOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Yes" highlights the first option and greys the second.
                isYesOptionSelected = true;
                isYesNoSelected = true;
                layoutOptionFirst.setBackground(getContext().getDrawable(R.drawable.blue_border_circle));
                labelYes.setTextColor(getContext().getColor(R.color.colorPrimary));
                labelExperienceFirst.setTextColor(getContext().getColor(R.color.colorPrimary));
                layoutOptionFirstTick.setImageResource(R.mipmap.ic_today_ans);

                layoutOptionSecond.setBackground(getContext().getDrawable(R.drawable.bluish_border_circle));
                labelNo.setTextColor(getContext().getColor(R.color.grey_40));
                labelExperienceSecond.setTextColor(getContext().getColor(R.color.grey_40));
                // Show the symptom list shortly after "yes" is picked
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 500 ms delay, the yes/no prompt is swapped for the symptom
                        // grid so the patient can pick symptoms.
                        layoutYesNo.setVisibility(View.GONE);
                        recyclerviewSymptoms.setVisibility(View.VISIBLE);
                    }
                }, 500);

            }
        });
        secondOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "No" highlights the second option and leaves the symptom grid hidden.
                // isYesOptionSelected is not reset here, so it keeps any earlier "yes".
                isYesNoSelected = true;
                layoutOptionFirst.setBackground(getContext().getDrawable(R.drawable.bluish_border_circle));
                labelYes.setTextColor(getContext().getColor(R.color.grey_40));
                labelExperienceFirst.setTextColor(getContext().getColor(R.color.grey_40));

                layoutOptionSecond.setBackground(getContext().getDrawable(R.drawable.blue_border_circle));
                labelNo.setTextColor(getContext().getColor(R.color.colorPrimary));
                labelExperienceSecond.setTextColor(getContext().getColor(R.color.colorPrimary));
                layoutOptionSecondTick.setImageResource(R.mipmap.ic_today_ans);
            }
        });


    }

    /**
     * Starts the system speech activity for a free-form result under requestCode, and also tells
     * the given recognizer to listen with the same intent. The notes button passes 111, which is
     * the code onActivityResult checks.
     */
    public void startVoiceRecognitionActivity(int requestCode, SpeechRecognizer speechRecognizer) {
        Intent in = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        in.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        in.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice recognition...");
        startActivityForResult(in, requestCode);
        speechRecognizer.startListening(in);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent in) {
        super.onActivityResult(requestCode, resultCode, in);
        // The first recognized phrase replaces the notes text, and the cursor moves to its end.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && in != null) {
            final ArrayList<String> matches = in.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            notes.setText(matches.get(0));
            notes.setSelection(notes.getText().toString().length());

        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
