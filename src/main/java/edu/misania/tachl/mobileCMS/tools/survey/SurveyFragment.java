package edu.misania.tachl.mobileCMS.tools.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.events.SurveyQuestionEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Survey;
import edu.misania.tachl.mobileCMS.models.SurveyAnswer;
import edu.misania.tachl.mobileCMS.models.SurveyQuestion;
import edu.misania.tachl.mobileCMS.models.SurveyQuestionOption;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one survey a question at a time: the question's text and one radio button per option. Next
 * sends the chosen option and shows the question the server answers with; when none is left the
 * survey hands off to its next item.
 */
public class SurveyFragment extends ItemFragment implements View.OnClickListener {
    private Survey survey;
    private SurveyQuestion surveyQuestion;
    private TextView questionText;
    private RadioGroup optionGroup;

    public static SurveyFragment newInstance(Survey survey) {
        Bundle args = new Bundle();
        args.putSerializable("item", survey);
        SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_survey, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        survey = (Survey) getItem();

        questionText = getView().findViewById(R.id.questionText);
        optionGroup = getView().findViewById(R.id.optionGroup);
        getView().findViewById(R.id.nextBtn).setOnClickListener(this);

        RelativeLayout surveyLayout = getView().findViewById(R.id.surveyLayout);
        addLoadingOverlay(surveyLayout);
        setBackground(surveyLayout, getView().findViewById(R.id.backgroundImage));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first question is fetched only when none is shown yet.
        if (surveyQuestion == null) {
            getItemService().getNextSurveyQuestion(survey.getSurveyId(), survey);
            showLoadingOverlay(true);
        }
    }

    /**
     * Sends the chosen option; nothing happens until one is chosen. The overlay then takes the
     * touches until the reply is in.
     */
    @Override
    public void onClick(View view) {
        View checked = optionGroup.findViewById(optionGroup.getCheckedRadioButtonId());
        if (checked == null) return;
        showLoadingOverlay(true);

        SurveyAnswer answer = new SurveyAnswer();
        answer.setOptionId(((SurveyQuestionOption) checked.getTag()).getOptionId());
        getItemService().submitSurveyAnswers(survey.getSurveyId(), surveyQuestion.getQuestionId(),
                Collections.singletonList(answer), survey);
    }

    /**
     * The next question (after the first request or an answer): shows it, or asks for the next item
     * when none is left.
     */
    @Subscribe
    public void onSurveyQuestion(SurveyQuestionEvent event) {
        if (survey.getItemId() == event.getCallingItem().getItemId()) {
            if (event.getSurveyQuestion() != null) {
                surveyQuestion = event.getSurveyQuestion();
                showQuestion();
            } else {
                getItemService().getNextItem(survey.getItemId(), survey);
            }
        }
    }

    /**
     * Handle the survey's next item: navigates to it, and completes when there is none or it opens
     * in an activity of its own.
     */
    @Subscribe
    public void onGetNextItem(ItemEvent event) {
        if (survey.getItemId() == event.getCallingItem().getItemId()
                && event.getItemReceiptAction() == ItemReceiptAction.SetNextItem) {
            showLoadingOverlay(false);
            Item next = event.getItem();
            if (next != null) {
                navigateToItem(next);
            }
            if (next == null || next.getNavigation() != null && next.getNavigation().getNavigationTypeId() == 5) {
                complete();
            }
        }
    }

    private void showQuestion() {
        questionText.setText(surveyQuestion.getQuestionText());
        optionGroup.removeAllViews();
        for (SurveyQuestionOption option : surveyQuestion.getOptions()) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(option.getOptionText());
            button.setTag(option);
            optionGroup.addView(button);
        }
        showLoadingOverlay(false);
    }

    @Override
    public boolean onBackPressed() {
        return getChildFragmentManager().popBackStackImmediate();
    }
}
