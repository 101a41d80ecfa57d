package edu.misania.tachl.mobileCMS.services;

import android.content.Context;

import edu.misania.tachl.mobileCMS.api.ItemApi;
import edu.misania.tachl.mobileCMS.events.AchievementsEvent;
import edu.misania.tachl.mobileCMS.events.FormFieldsEvent;
import edu.misania.tachl.mobileCMS.events.FormSubmissionEvent;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.events.QuizQuestionAnsweredEvent;
import edu.misania.tachl.mobileCMS.events.QuizQuestionEvent;
import edu.misania.tachl.mobileCMS.events.QuizRestartEvent;
import edu.misania.tachl.mobileCMS.events.SurveyQuestionEvent;
import edu.misania.tachl.mobileCMS.models.Achievement;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormResult;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.models.QuizAnswer;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;
import edu.misania.tachl.mobileCMS.models.QuizResult;
import edu.misania.tachl.mobileCMS.models.SurveyAnswer;
import edu.misania.tachl.mobileCMS.models.SurveyQuestion;
import edu.misania.tachl.mobileCMS.models.UserItem;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * asynchronous client of the item endpoints.  Each method enqueues a request and reports only by posting its
 * event, tagged with the caller, to the default EventBus (errors as ServiceCallback says).
 */
public class ItemService {

    private ItemApi itemApi;

    public ItemService(Context context, AppSettings appSettings) {
        itemApi = ServiceGenerator.createService(ItemApi.class, context, appSettings, false);
    }

    /**
     * gets the item to start from; posts ItemEvent(root, NavigateToItem, caller)
     */
    public void getRootItem(final Item caller) {
        itemApi.getRootItem().enqueue(new ServiceCallback<Item>(caller) {
            @Override
            void onSuccess(Item item) {
                postItem(item, ItemReceiptAction.NavigateToItem, caller);
            }
        });
    }

    /**
     * gets an item; posts ItemEvent(item, action, caller), the item carrying the given navigation
     * @param action what the caller will do with the item, or null
     * @param navigation how the item is to be shown, or null
     */
    public void getItem(int itemId, final ItemReceiptAction action, final Navigation navigation, final Item caller) {
        itemApi.getItem(itemId).enqueue(new ServiceCallback<Item>(caller) {
            @Override
            void onSuccess(Item item) {
                if (item != null) {
                    item.setNavigation(navigation);
                }
                postItem(item, action, caller);
            }
        });
    }

    /**
     * gets the item that follows an item; posts ItemEvent(next or null, SetNextItem, caller)
     */
    public void getNextItem(int itemId, final Item caller) {
        itemApi.getNextItem(itemId).enqueue(new ServiceCallback<Item>(caller) {
            @Override
            void onSuccess(Item item) {
                postItem(item, ItemReceiptAction.SetNextItem, caller);
            }
        });
    }

    /**
     * posts the ItemEvent; a form is posted only once its fields are in, and then its FormFieldsEvent follows
     */
    private void postItem(final Item item, final ItemReceiptAction action, final Item caller) {
        if (!(item instanceof Form)) {
            EventBus.getDefault().post(new ItemEvent(item, action, caller));
            return;
        }
        final Form form = (Form) item;
        itemApi.getFormFields(form.getFormId()).enqueue(new ServiceCallback<List<FormField>>(caller) {
            @Override
            void onSuccess(List<FormField> fields) {
                form.setFields(fields);
                EventBus.getDefault().post(new ItemEvent(form, action, caller));
                EventBus.getDefault().post(new FormFieldsEvent(fields, caller));
            }
        });
    }

    /**
     * gets the achievements the user has unlocked; posts AchievementsEvent
     */
    public void getUnlockedAchievements(final Item caller) {
        itemApi.getUnlockedAchievements().enqueue(new ServiceCallback<List<Achievement>>(caller) {
            @Override
            void onSuccess(List<Achievement> achievements) {
                EventBus.getDefault().post(new AchievementsEvent(achievements, caller));
            }
        });
    }

    /**
     * marks an item complete for the user; posts nothing on success
     */
    public void completeUserItem(UserItem userItem) {
        itemApi.completeUserItem(userItem).enqueue(new ServiceCallback<ResponseBody>(null) {
            @Override
            void onSuccess(ResponseBody body) {
            }
        });
    }

    /**
     * sends a form's results; posts FormSubmissionEvent
     */
    public void submitForm(int formId, List<FormResult> formResults, final Item caller) {
        itemApi.submitFormResults(formId, formResults).enqueue(new ServiceCallback<ResponseBody>(caller) {
            @Override
            void onSuccess(ResponseBody body) {
                EventBus.getDefault().post(new FormSubmissionEvent(caller));
            }
        });
    }

    /**
     * gets the user's next unanswered question, with its answers; posts QuizQuestionEvent (null when all are
     * answered)
     */
    public void getNextQuizQuestion(int quizId, final Item caller) {
        itemApi.getNextQuizQuestion(quizId).enqueue(new ServiceCallback<QuizQuestion>(caller) {
            @Override
            void onSuccess(QuizQuestion quizQuestion) {
                EventBus.getDefault().post(new QuizQuestionEvent(quizQuestion, caller));
            }
        });
    }

    /**
     * clears the user's attempt at a quiz; posts QuizRestartEvent
     */
    public void restartQuiz(int quizId, final Item caller) {
        itemApi.restartQuiz(quizId).enqueue(new ServiceCallback<ResponseBody>(caller) {
            @Override
            void onSuccess(ResponseBody body) {
                EventBus.getDefault().post(new QuizRestartEvent(caller));
            }
        });
    }

    /**
     * sends the user's answers to a question; posts QuizQuestionAnsweredEvent with the next question (null when
     * none is left)
     */
    public void submitQuizResults(int quizId, int questionId, List<QuizAnswer> answers, final Item caller) {
        List<QuizResult> quizResults = new ArrayList<>();
        for (QuizAnswer answer : answers) {
            QuizResult quizResult = new QuizResult();
            quizResult.setQuestionId(questionId);
            quizResult.setAnswerId(answer.getAnswerId());
            quizResult.setAnswerText(answer.getAnswerText());
            quizResults.add(quizResult);
        }

        itemApi.submitQuizResults(quizId, questionId, quizResults).enqueue(new ServiceCallback<QuizQuestion>(caller) {
            @Override
            void onSuccess(QuizQuestion nextQuizQuestion) {
                EventBus.getDefault().post(new QuizQuestionAnsweredEvent(nextQuizQuestion, caller));
            }
        });
    }

    /**
     * gets the user's next unanswered survey question, with its options; posts SurveyQuestionEvent (null when all
     * are answered)
     */
    public void getNextSurveyQuestion(int surveyId, final Item caller) {
        itemApi.getNextSurveyQuestion(surveyId).enqueue(new ServiceCallback<SurveyQuestion>(caller) {
            @Override
            void onSuccess(SurveyQuestion surveyQuestion) {
                EventBus.getDefault().post(new SurveyQuestionEvent(surveyQuestion, caller));
            }
        });
    }

    /**
     * sends the user's answers to a survey question; posts SurveyQuestionEvent with the next question (null when
     * none is left)
     */
    public void submitSurveyAnswers(int surveyId, int questionId, List<SurveyAnswer> answers, final Item caller) {
        itemApi.submitSurveyAnswers(surveyId, questionId, answers).enqueue(new ServiceCallback<SurveyQuestion>(caller) {
            @Override
            void onSuccess(SurveyQuestion nextSurveyQuestion) {
                EventBus.getDefault().post(new SurveyQuestionEvent(nextSurveyQuestion, caller));
            }
        });
    }
}
