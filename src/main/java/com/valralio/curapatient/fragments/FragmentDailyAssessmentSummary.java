/*
 * Summarises the latest assessment stored in the user session: a key factor line, the patient's
 * comment, and a headline plus change text for symptoms, pulse, temperature, oxygen and
 * quarantine. init loads the first assessment report. createDataMetricArray then turns each
 * question into a metric entry by comparing current and previous answers, and setDataToUI copies
 * those entries into the matching views, so the two must run in that order. Each real entry is a
 * list of headline text, icon name, change text and question type. The buttons either return to
 * the main screen or restart the assessment activity.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityStartAssessment;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.ExtraValueModel;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.model.SurveyPatientAnswerResource;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class FragmentDailyAssessmentSummary extends Fragment implements View.OnClickListener {
    View view;
    TextView txtComment, txtLifeHeader, txtLifeSubHeader, txtSympHeader, txtSympSubHeader, txtPulseHeader, txtPulseSubHeader, txtTempHeader, txtTempSubHeader, txtOxyHeader, txtOxySubHeader, txtQuarHeader, txtQuarSubHeader;
    TextView txtKeyFactor;
    /**
     * Holds the first report in the session, the only one this screen reads.
     */
    AssessmentReportResource assessmentReportResource;
    List<Question> questionList;
    /**
     * Slot i holds question i's entry. That is either a four-item list from a setup method or a
     * three-item default, which setDataToUI skips.
     */
    List<List<String>> metricArray = new ArrayList<>();
    SharedPreferenceController sharedPreferenceController;
    Button btnDone;
    ImageView quarImg, oxyImg, tempImg, pulseImg, sympImg;
    TextView txtTapToChange;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_daily_assessment, container, false);
        init();
        return view;
    }

    public static FragmentDailyAssessmentSummary newInstance() {
        return new FragmentDailyAssessmentSummary();
    }

    private void init() {
        txtComment = view.findViewById(R.id.txtComment);
        txtKeyFactor = view.findViewById(R.id.txtKeyFactor);
        txtLifeHeader = view.findViewById(R.id.txtLifeHeader);
        txtLifeSubHeader = view.findViewById(R.id.txtLifeSubHeader);
        txtSympHeader = view.findViewById(R.id.txtSympHeader);
        txtSympSubHeader = view.findViewById(R.id.txtSympSubHeader);
        txtPulseHeader = view.findViewById(R.id.txtPulseHeader);
        txtPulseSubHeader = view.findViewById(R.id.txtPulseSubHeader);
        txtTempHeader = view.findViewById(R.id.txtTempHeader);
        txtTempSubHeader = view.findViewById(R.id.txtTempSubHeader);
        txtOxyHeader = view.findViewById(R.id.txtOxyHeader);
        txtOxySubHeader = view.findViewById(R.id.txtOxySubHeader);
        txtQuarHeader = view.findViewById(R.id.txtQuarHeader);
        txtQuarSubHeader = view.findViewById(R.id.txtQuarSubHeader);
        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        txtTapToChange = view.findViewById(R.id.txtTapToChange);
        txtTapToChange.setOnClickListener(this);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        // Requires a session with at least one assessment report; get(0) on an empty list throws.
        assessmentReportResource = sharedPreferenceController.getUserSession().getAssessmentReports().get(0);
        questionList = assessmentReportResource.getQuestions();
        // Must run before setDataToUI, which only reads metricArray and never the answers directly
        // for the metric rows.
        createDataMetricArray();
        setDataToUI();
        // Sets the lifestyle row to fixed text after everything else, whatever the answers were.
        txtLifeHeader.setText("No".toUpperCase());
        txtLifeSubHeader.setText(Utils.upperCaseFirstLetter("none of the above"));
    }


    /**
     * Fills the key factor, the comment and the metric rows. The key factor comes from the
     * report's extra value, a JSON array that Gson parses into ExtraValueModel items.
     */
    private void setDataToUI() {
        if (assessmentReportResource != null) {
            List<ExtraValueModel> extraValueArray = new ArrayList<>();
            if (assessmentReportResource.getExtraValue() != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<ExtraValueModel>>() {
                }.getType();
                // Without an extra value the list stays empty, so the fixed fallback message
                // becomes the key factor.
                extraValueArray = gson.fromJson(assessmentReportResource.getExtraValue(), type);
            }

            List<ExtraValueModel> temp = new ArrayList<>();
            List<ExtraValueModel> good = new ArrayList<>();
            List<ExtraValueModel> critical = new ArrayList<>();
            double lowestScore = 0;
            ExtraValueModel customExtraValueModel = null;
            for (ExtraValueModel e : extraValueArray) {
                // Matches types exactly, including case. An item whose type is neither "Critical"
                // nor "Good" only counts toward the score-based fallback below.
                if (e.getType().equals("Critical")) {
                    critical.add(e);
                    temp.add(0, e);
                } else if (e.getType().equals("Good")) {
                    good.add(e);
                } else {
                    temp.add(e);
                }
                // Items whose text contains "rated" or "note" can still be critical, but they are
                // never picked as the score-based fallback.
                if (e.getText().contains("rated") || e.getText().contains("note")) {
                    continue;
                }
                double value = e.getScore();
                // lowestScore starts at 0, so only negative scores qualify and the most negative
                // one wins. Scores 2, -1, -3 pick -1 and then -3. With equal scores the later item
                // wins because of >=.
                if (value != 0 && lowestScore >= value) {
                    lowestScore = value;
                    customExtraValueModel = e;
                }
            }

            temp.addAll(good);
            // The fallback key factor is added when nothing is critical, so get(0) below always
            // has an entry.
            if (critical.size() == 0) {
                // The order of preference is the first critical item in input order, then the most
                // negative scored item, then the fixed message.
                if (customExtraValueModel == null) {
                    ExtraValueModel customModel = new ExtraValueModel();
                    customModel.setType("Good");
                    customModel.setText("Your assessment looks great and no issues or concerns were detected");
                    customModel.setScore(0);
                    critical.add(customModel);
                } else {
                    critical.add(customExtraValueModel);
                }
            }

            txtKeyFactor.setText(critical.get(0).getText());
        }

        // Only the first answer of type "Comment" sets the comment text. Without one, the view
        // keeps its layout text.
        for (SurveyPatientAnswerResource s : assessmentReportResource.getAnswers()) {
            if (s.getQuestionType().equals("Comment")) {
                txtComment.setText(s.getComments());
                break;
            }
        }

        int index = 0;
        // Only the first questionList.size() entries are used, and the three-item defaults fail
        // l.size() > 3, so a question without data leaves its row's layout text. Rows are matched
        // by question type ignoring case. The headline comes from item 0 and the subheader from
        // item 2; item 1 is not read here.
        for (List<String> l : metricArray) {
            if (index < questionList.size() && l.size() > 3) {
                if (l.get(3).toLowerCase().equals("Symptoms".toLowerCase())) {
                    txtSympHeader.setText(l.get(0));
                    txtSympSubHeader.setText(l.get(2));
                } else if (l.get(3).toLowerCase().equals("Pulse".toLowerCase())) {
                    txtPulseHeader.setText(l.get(0));
                    txtPulseSubHeader.setText(l.get(2));
                } else if (l.get(3).toLowerCase().equals("Temperature".toLowerCase())) {
                    txtTempHeader.setText(l.get(0));
                    txtTempSubHeader.setText(l.get(2));
                } else if (l.get(3).toLowerCase().equals("Oxygen".toLowerCase())) {
                    txtOxyHeader.setText(l.get(0));
                    txtOxySubHeader.setText(l.get(2));
                } else if (l.get(3).toLowerCase().equals("Quarantine".toLowerCase())) {
                    txtQuarHeader.setText(l.get(0));
                    txtQuarSubHeader.setText(l.get(2));
                }
            }
            index++;
        }
    }

    /**
     * Adds one default per question, then inserts each question's real entry at that question's
     * own index, which keeps slot i for question i. Trace: with questions A, B, C, where B yields
     * nothing, [d, d, d] becomes [A, d, d, d] and then [A, d, C, d, d], so slot 1 stays a default.
     */
    private void createDataMetricArray() {

        // Vital signs take their numeric reading from the answer's comments and show it with these
        // units.
        List<String> tempPulseTemp = new ArrayList<>();
        tempPulseTemp.add("Temperature".toLowerCase());
        tempPulseTemp.add("Oxygen".toLowerCase());
        tempPulseTemp.add("Pulse".toLowerCase());

        HashMap<String, String> unitMap = new HashMap<>();
        unitMap.put("Temperature".toLowerCase(), "\u00B0F");
        unitMap.put("Oxygen".toLowerCase(), "%");
        unitMap.put("Pulse".toLowerCase(), "bpm");
        //Pre populate metric array with a default entry per question
        for (Question q : questionList) {
            List<String> defaultMetric = new ArrayList<>();
            defaultMetric.add("N/A");
            defaultMetric.add("covid");
            defaultMetric.add("No Change");
            metricArray.add(defaultMetric);
        }


        List<String> uniqueList = new ArrayList<>();
        int index = 0;
        for (Question q : questionList) {
            // Replaces a null short name with an empty string on the question object itself.
            if (q.getQuestionShortName() == null) {
                q.setQuestionShortName("");
            }
            uniqueList.add(q.getQuestionShortName());
            // Picks the handler by question type, ignoring case. A null question type throws at
            // toLowerCase.
            if (tempPulseTemp.contains(q.getQuestionType().toLowerCase())) {
                setupDataForComment(q, index, unitMap.get(q.getQuestionType().toLowerCase()));

            } else if (q.getQuestionType().toLowerCase().equals("Quarantine".toLowerCase())) {
                // Quarantine figures are percentages, so "%" is the unit passed on.
                setupDataForQuarantine(q, index, "%");
            } else if (q.getQuestionType().toLowerCase().equals("Symptoms".toLowerCase())) {
                setupDataForCount(q, index, "Symptoms");
            } else {
                setupDataforAnswers(q, index, "");
            }
            index++;

        }
        Log.i("metric array", metricArray.toString());
    }



    /**
     * For a vital sign, reads the value from the comments of the first current answer whose type
     * contains the question type, ignoring case. It compares that value with the first previous
     * answer that has the same question id. Once currentVal is set, later matching answers are
     * skipped.
     */
    private void setupDataForComment(Question q, int index, String type) {
        List<SurveyPatientAnswerResource> prevAnswersList = assessmentReportResource.getPreviousAnswers();
        String currentVal = null;
        for (SurveyPatientAnswerResource s : assessmentReportResource.getAnswers()) {
            if (s.getQuestionType().toLowerCase().contains(q.getQuestionType().toLowerCase())) {
                if (currentVal == null) {
                    List<String> currentItem = new ArrayList<String>();

                    currentVal = s.getComments(); //Current reading

                    // There is no previous data, so just show the current reading with no change
                    if (prevAnswersList.size() == 0) {
                        List<String> nochange = new ArrayList<>();
                        nochange.add(currentVal + type);
                        nochange.add("covid");
                        nochange.add("No Change");
                        nochange.add(q.getQuestionType());
                        metricArray.add(index + 0, nochange);
                    } else {
                        // Matches previous answers by question id compared as text, and uses the
                        // first match only.
                        List<SurveyPatientAnswerResource> matchingAnswers = prevAnswersList.stream().filter(a -> String.valueOf(a.getQuestionId()).equals(q.getId())).collect(Collectors.toList());
                        SurveyPatientAnswerResource prev = null;
                        if (matchingAnswers != null && matchingAnswers.size() > 0) {
                            prev = matchingAnswers.get(0);
                        }
                        if (prev != null) {
                            // Both readings must parse as numbers; otherwise parseDouble throws
                            // NumberFormatException.
                            double doubleVal = Double.parseDouble(currentVal) - Double.parseDouble(prev.getComments()); //Previous reading
                            String formattedText = String.format("%1.2f", doubleVal);
                            // Rounds the difference to two places, half up. Example: current
                            // "98.5" and previous "99.0" give -0.5, so the headline is "98.5°F",
                            // the icon is arrowDown and the text is "-0.5°F in last 24 hours".
                            BigDecimal bd = new BigDecimal(doubleVal).setScale(2, RoundingMode.HALF_UP);
                            doubleVal = bd.doubleValue();
                            currentItem.add(currentVal + type);
                            if (doubleVal > 0) {
                                currentItem.add("arrowUp");
                                currentItem.add((doubleVal + type) + " in last 24 hours");
                            } else if (doubleVal < 0) {
                                currentItem.add("arrowDown");
                                currentItem.add((doubleVal + type) + " in last 24 hours");
                            } else {
                                // A difference of zero after rounding shows "No Change" with the
                                // up arrow.
                                currentItem.add("arrowUp");
                                currentItem.add("No Change");
                            }
                        } else {
                            // Without a previous answer for this id, the current reading is shown
                            // with "No Change".
                            currentItem.add(currentVal + type);
                            currentItem.add("arrowUp");
                            currentItem.add("No Change");
                        }
                        currentItem.add(q.getQuestionType());
                        metricArray.add(index + 0, currentItem);
                    }
                }
            }
        }
    }

    /**
     * Shows the current share of "yes" answers as a whole percent, truncated, and the change from
     * the previous share, rounded. Example: 2 of 3 yes now and 1 of 3 before give the headline
     * "66" and the text "33% in last 24 hours" with arrowUp.
     */
    private void setupDataForQuarantine(Question q, int index, String type) {
        List<String> currentItem = new ArrayList<String>();
        List<SurveyPatientAnswerResource> prevAnswersList = assessmentReportResource.getPreviousAnswers();
        double countVal = yesShare(assessmentReportResource.getAnswers(), q);
        // With no current quarantine answers the share is NaN, so no entry is added and the slot
        // keeps its default.
        if (!Double.isNaN(countVal)) {
            String formattedText = String.format("%.2f", countVal);
            // The headline has no "%" sign; only the change text carries the unit.
            currentItem.add(String.valueOf((long) (countVal * 100))); //Current Value

            // prevVal is the previous share of "yes" answers, or 0 when there are none.
            double prevVal = yesShare(prevAnswersList, q);
            // With no previous quarantine answers the previous share counts as 0, so the whole
            // current share shows as the change.
            if (Double.isNaN(prevVal)) {
                prevVal = 0.0;
            }
            double doubleVal = Double.parseDouble(String.valueOf((countVal - prevVal) * 100));
            long roundedVal = Math.round(doubleVal);

            if (roundedVal > 0) {
                currentItem.add("arrowUp");
                currentItem.add((roundedVal + type) + " in last 24 hours");
            } else if (roundedVal < 0) {
                currentItem.add("arrowDown");
                currentItem.add((roundedVal + type) + " in last 24 hours");
            } else {
                currentItem.add("arrowUp");
                currentItem.add("No Change");
            }
            currentItem.add(q.getQuestionType());
            metricArray.add(index + 0, currentItem);
        }
    }

    /**
     * Share of the answers of the question's type that contain "yes", ignoring case: 2 of 3 gives
     * 0.666…. NaN when no answer is of that type.
     */
    private static double yesShare(List<SurveyPatientAnswerResource> answers, Question q) {
        int yesCount = 0;
        int totalCount = 0;
        for (SurveyPatientAnswerResource s : answers) {
            // Matches the question type by containment, ignoring case, the same way
            // setupDataForComment does.
            if (s.getQuestionType().toLowerCase().contains(q.getQuestionType().toLowerCase())) {
                totalCount++;
                // Counts an answer as yes if "yes" appears anywhere in it, ignoring case, so "Yes,
                // daily" counts.
                if (s.getAnswer().toLowerCase().contains("Yes".toLowerCase())) {
                    yesCount++;
                }
            }
        }
        return totalCount == 0 ? Double.NaN : (double) yesCount / totalCount;
    }

    /**
     * Counts the current answers whose type equals the question type exactly, case included, and
     * compares that count with the number of previous answers of the same type.
     */
    private void setupDataForCount(Question q, int index, String type) {
        List<String> currentItem = new ArrayList<String>();
        List<SurveyPatientAnswerResource> prevAnswersList = assessmentReportResource.getPreviousAnswers();

        List<SurveyPatientAnswerResource> matchingSymptoms = assessmentReportResource.getAnswers().stream().filter(a -> a.getQuestionType().equals(q.getQuestionType())).collect(Collectors.toList());

        double countVal = matchingSymptoms.size();
        // Without current answers no entry is added, so the symptoms row keeps its layout text.
        if (countVal == 0){
            return;
        }else if (countVal == 1){
            // A single answer containing "None" counts as zero symptoms; any other single answer
            // counts as one.
            if (matchingSymptoms.get(0).getAnswer().contains("None")){
                countVal = 0.0;
            }else {
                countVal = 1.0;
            }
        }
        double prevVal = 0;

        List<SurveyPatientAnswerResource> matchingPrevAns = prevAnswersList.stream().filter(a -> a.getQuestionType().equals(q.getQuestionType())).collect(Collectors.toList());
        // Uses the plain number of previous answers, with no special case for "None".
        prevVal = matchingPrevAns.size();


        // Casts to long so the count shows as "3 Symptoms" rather than "3.0 Symptoms".
        currentItem.add(((long) countVal) + " " + type); //Current Value

        double doubleVal = Double.parseDouble(String.valueOf((countVal - prevVal)));
        String formattedText = String.format("%.2f", doubleVal);
        // Example: 3 current and 1 previous answer give arrowUp and "2 Symptoms in last 24 hours".
        if (doubleVal > 0) {
            currentItem.add("arrowUp");
            currentItem.add(((long) doubleVal) + " " + type + " in last 24 hours");
        } else if (doubleVal < 0) {
            currentItem.add("arrowDown");
            currentItem.add(((long) doubleVal) + " " + type + " in last 24 hours");
        } else {
            currentItem.add("arrowUp");
            currentItem.add("No Change");
        }
        currentItem.add(q.getQuestionType());
        metricArray.add(index + 0, currentItem);
    }

    /**
     * Handles every question type that has no dedicated handler. Both the headline and the change
     * text are answer texts, not computed differences.
     */
    private void setupDataforAnswers(Question q, int index, String type) {
        List<String> currentItem = new ArrayList<String>();
        List<SurveyPatientAnswerResource> prevAnswersList = assessmentReportResource.getPreviousAnswers();
        String currentVal;
        // The headline is built from current answers matched by question id, the change text
        // from previous answers of the same type.
        List<SurveyPatientAnswerResource> matchingAnswers = assessmentReportResource.getAnswers().stream().filter(a -> String.valueOf(a.getQuestionId()).equals(q.getId())).collect(Collectors.toList());

        // With no answer for this question id the entry is placeholder text, but it still has four
        // items, so its row is filled.
        if (matchingAnswers.size() == 0) {
            currentItem.add("No Answer");
            currentItem.add("N/A");
            currentItem.add("N/A");
            currentItem.add(q.getQuestionType());
            metricArray.add(index + 0, currentItem);
        } else {
            if (matchingAnswers.size() == 1) {
                currentVal = matchingAnswers.get(0).getAnswer();
            } else {
                // With several matches, the first answer is followed directly by the number of the
                // others: "Cough", "Fever" and "Rash" give "Cough2".
                currentVal = matchingAnswers.get(0).getAnswer() + (String.valueOf(matchingAnswers.size() - 1));
            }
            List<SurveyPatientAnswerResource> matchingPrevAns = assessmentReportResource.getPreviousAnswers().stream().filter(a -> a.getQuestionType().equals(q.getQuestionType())).collect(Collectors.toList());
            String prevValue = "";
            if (matchingPrevAns.size() == 0) {
                prevValue = "";
            } else if (matchingPrevAns.size() == 1) {
                prevValue = matchingPrevAns.get(0).getAnswer();
            } else {
                prevValue = matchingPrevAns.get(0).getAnswer() + (String.valueOf(matchingPrevAns.size() - 1));
            }
            if (currentVal == null)
                currentVal = "";

            // Any headline containing "None" is shown as "No".
            if (currentVal.contains("None"))
                currentVal = "No";

            currentItem.add(currentVal);
            currentItem.add("covid");
            if (prevValue == null)
                prevValue = "";
            // The change text is the previous answer text itself, built the same way as the
            // headline, or empty when there is none.
            currentItem.add(prevValue);
            currentItem.add(q.getQuestionType());
            metricArray.add(index + 0, currentItem);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Done hands control to the host, which must be ActivityStartAssessment or the cast
            // fails.
            case R.id.btnDone:
                ((ActivityStartAssessment) getActivity()).redirectToMainScreen();
                break;
            case R.id.txtTapToChange:
                // Restarts the assessment by finishing the running instance held in the static
                // field and starting a fresh one. If no instance is recorded, the tap does
                // nothing.
                if (ActivityStartAssessment.activity != null) {
                    ActivityStartAssessment.activity.finish();
                    Intent intent = new Intent(getContext(), ActivityStartAssessment.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
