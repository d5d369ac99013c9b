/*
 * Shows one yes/no question of a result-assessment ViewPager, chosen by index from a question list
 * passed in the arguments together with the task. Tapping an option highlights it and writes a new
 * answer object into the list at this fragment's position. Answering "no" to the first question
 * opens BottomCheckConfirmFragment. Its continue callback switches the answer to "yes" and asks
 * the host ActivityAddTestKit to move to the next page.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.model.ServiceQuestionModel;
import com.valralio.curapatient.model.Task;

import java.io.Serializable;
import java.util.List;

/**
 * Handles its own option taps and also receives the confirm sheet's continue click.
 */
public class FragmentResultAssessQuestions extends Fragment implements View.OnClickListener, BottomCheckConfirmFragment.OnYesClickListener {

    View view;
    LinearLayout yesOptionLayout, selectLayout, noOptionLayout, deSelectLayout;
    TextView questionNameTV, yesOptionTV, noOptionTV;
    List<ServiceQuestionModel> serviceQuestionModel;
    /**
     * Index into the question list and page in the pager. It selects the question text, the
     * illustration and, for index 2, the option wording.
     */
    int questionPosition;
    /**
     * One answer object per created view, reused by both options. Each tap overwrites its fields
     * and stores it back into the list.
     */
    ServiceQuestionModel userAnswers;
    ImageView resultAssessIV;
    BottomCheckConfirmFragment bottomCheckConfirmFragment;
    Task task;

    /**
     * The list is put into the Bundle through a Serializable cast, so the list passed in must be
     * Serializable or the cast throws a ClassCastException.
     */
    public static FragmentResultAssessQuestions newInstance(List<ServiceQuestionModel> serviceQuestionModel, Task task, int positionInViewPager) {
        Bundle args = new Bundle();
        FragmentResultAssessQuestions fragment = new FragmentResultAssessQuestions();
        args.putSerializable("QuestionList", (Serializable) serviceQuestionModel);
        args.putSerializable("Task", task);
        args.putInt("pagerPosition", positionInViewPager);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_result_assess_questions, container, false);
        initUI();
        return view;
    }

    private void initUI() {
        // Created fresh each time the view is built, so earlier answers are known only through the
        // entries already in the list.
        userAnswers = new ServiceQuestionModel();
        resultAssessIV = view.findViewById(R.id.resultAssessIV);
        questionNameTV = view.findViewById(R.id.questionNameTV);
        yesOptionTV = view.findViewById(R.id.yesOptionTV);
        noOptionTV = view.findViewById(R.id.noOptionTV);
        yesOptionLayout = view.findViewById(R.id.yesOptionLayout);
        selectLayout = view.findViewById(R.id.selectLayout);
        deSelectLayout = view.findViewById(R.id.deSelectLayout);
        noOptionLayout = view.findViewById(R.id.noOptionLayout);
        deSelectLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);

        Bundle data = getArguments();
        if (data != null) {
            serviceQuestionModel = data.getParcelableArrayList("QuestionList");
            questionPosition = data.getInt("pagerPosition", 0);

            task = (Task) data.getSerializable("Task");

            // Question text is rendered as HTML. The stored position must be within the list's
            // size.
            questionNameTV.setText(Html.fromHtml(serviceQuestionModel.get(questionPosition).getQuestion()));
            // Only a stored "yes" is restored visually. A stored "no" (onSelected false) shows the
            // layout's default backgrounds.
            if (serviceQuestionModel.get(questionPosition).isOnSelected()) {
                yesOptionLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_layout_light_green));
                selectLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.multiple_circle));
                noOptionLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.grey_border_white_square));
                deSelectLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_round));


            }


            // Images by position: 0 gives question_one, 1 and 3 give question_two, and 2 is
            // handled just below. Any other position keeps the layout's image.
            if (questionPosition == 0) {
                resultAssessIV.setImageResource(R.drawable.question_one);
            } else if (questionPosition == 1) {
                resultAssessIV.setImageResource(R.drawable.question_two);
            } else if (questionPosition == 3) {
                resultAssessIV.setImageResource(R.drawable.question_two);
            }

            // Position 2 uses its own illustration and replaces both option labels with the
            // blue-line wording.
            if (questionPosition == 2) {
                resultAssessIV.setImageResource(R.drawable.question_three);
                yesOptionTV.setText(Html.fromHtml(getResources().getString(R.string.yes_i_See_blue_line)));
                noOptionTV.setText(Html.fromHtml(getResources().getString(R.string.no_there_is_no_blue_line)));
            }


        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // deSelectLayout is the "no" choice. It highlights the no option, records its label text
        // with onSelected false and stores the answer at this position.
        if (id == R.id.deSelectLayout) {
            yesOptionLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.grey_border_white_square));
            selectLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_round));
            noOptionLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_layout_light_green));
            deSelectLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.multiple_circle));
            userAnswers.setAnswer(noOptionTV.getText().toString());
            userAnswers.setOnSelected(false);
            userAnswers.setQuestion(serviceQuestionModel.get(questionPosition).getQuestion());
            // Replaces the entry at this position in the list read from the arguments, so the
            // entry's question text is carried into the new answer object.
            serviceQuestionModel.set(questionPosition, userAnswers);

            // Only "no" on the first question needs confirmation. The task travels to the sheet in
            // its arguments.
            if (questionPosition == 0) {
                bottomCheckConfirmFragment = new BottomCheckConfirmFragment(FragmentResultAssessQuestions.this);
                Bundle args = new Bundle();
                args.putSerializable("Task", task);
                bottomCheckConfirmFragment.setArguments(args);
                bottomCheckConfirmFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "TAG");
            }

        } else if (id == R.id.selectLayout) {
            // The "yes" choice mirrors the branch above: it highlights yes, records the yes label
            // with onSelected true and stores the answer at this position.
            yesOptionLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_layout_light_green));
            selectLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.multiple_circle));
            noOptionLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.grey_border_white_square));
            deSelectLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_round));
            userAnswers.setAnswer(yesOptionTV.getText().toString());
            userAnswers.setQuestion(serviceQuestionModel.get(questionPosition).getQuestion());
            userAnswers.setOnSelected(true);
            serviceQuestionModel.set(questionPosition, userAnswers);
        }

    }


    /**
     * Called by the confirm sheet's continue button. It applies the same "yes" highlighting and
     * answer as tapping yes, then has the host activity advance the pager.
     */
    @Override
    public void onContinueClick() {
        yesOptionLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_layout_light_green));
        selectLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.multiple_circle));
        noOptionLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.grey_border_white_square));
        deSelectLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_round));
        userAnswers.setAnswer(yesOptionTV.getText().toString());
        userAnswers.setQuestion(serviceQuestionModel.get(questionPosition).getQuestion());
        userAnswers.setOnSelected(true);
        serviceQuestionModel.set(questionPosition, userAnswers);
        ((ActivityAddTestKit) getActivity()).nextButtonClick();
    }
}
