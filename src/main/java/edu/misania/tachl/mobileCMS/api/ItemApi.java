/*
 * Declares the Retrofit endpoint contract for item content: each method maps to a GET or POST
 * under api/Item. Int ids are substituted into the path, and request bodies are serialized by
 * whatever converter the Retrofit instance was built with. Calling a method only builds a Call;
 * nothing is sent until the caller executes or enqueues it, and each Call can run once. Most item
 * types load in two steps, a header by id and then its children by the same id. Surveys and
 * quizzes move question by question through POSTs whose replies are parsed as question objects.
 */
package edu.misania.tachl.mobileCMS.api;

import edu.misania.tachl.mobileCMS.models.Accordion;
import edu.misania.tachl.mobileCMS.models.AccordionSection;
import edu.misania.tachl.mobileCMS.models.Achievement;
import edu.misania.tachl.mobileCMS.models.AchievementItem;
import edu.misania.tachl.mobileCMS.models.Agreement;
import edu.misania.tachl.mobileCMS.models.AgreementResponse;
import edu.misania.tachl.mobileCMS.models.Content;
import edu.misania.tachl.mobileCMS.models.DialogCard;
import edu.misania.tachl.mobileCMS.models.DialogCardDeck;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormFieldOption;
import edu.misania.tachl.mobileCMS.models.FormResult;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.MemoryGame;
import edu.misania.tachl.mobileCMS.models.MemoryGameCards;
import edu.misania.tachl.mobileCMS.models.Menu;
import edu.misania.tachl.mobileCMS.models.MenuItem;
import edu.misania.tachl.mobileCMS.models.Quiz;
import edu.misania.tachl.mobileCMS.models.QuizAnswer;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;
import edu.misania.tachl.mobileCMS.models.QuizResult;
import edu.misania.tachl.mobileCMS.models.Resource;
import edu.misania.tachl.mobileCMS.models.Survey;
import edu.misania.tachl.mobileCMS.models.SurveyAnswer;
import edu.misania.tachl.mobileCMS.models.SurveyQuestion;
import edu.misania.tachl.mobileCMS.models.SurveyQuestionOption;
import edu.misania.tachl.mobileCMS.models.UserItem;
import edu.misania.tachl.mobileCMS.models.Video;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * the interface for mapping API endpoints to class method calls
 */
public interface ItemApi {

    /**
     * gets the root item to start from
     * @return the root item
     */
    @GET("api/Item/Next")
    Call<Item> getRootItem();

    /**
     * gets the next item in the collection based on a current item
     * @param itemId the current item id
     * @return the next item in the collection
     */
    @GET("api/Item/Next/{itemId}")
    Call<Item> getNextItem(@Path("itemId") int itemId);

    /**
     * gets the achievements unlocked for the user.
     * @return list of unlocked achievements
     */
    @GET("api/Item/Achievements")
    Call<List<Achievement>> getUnlockedAchievements();

    /**
     * given an item id, this will gain access to the item and its data
     * @param itemId the requested item id
     * @return the item
     */
    @GET("api/Item/{itemId}")
    Call<Item> getItem(@Path("itemId") int itemId);

    /**
     * Sections are requested with the accordion's id, not a section id, so the id passed to
     * getAccordion also works here.
     */
    @GET("api/Item/AccordionSections/{accordionId}")
    Call<List<AccordionSection>> getAccordionSections(@Path("accordionId") int accordionId);

    @GET("api/Item/Accordion/{accordionId}")
    Call<Accordion> getAccordion(@Path("accordionId") int accordionId);

    /**
     * The id goes in the path and the response object in the JSON body; the reply comes back as a
     * raw ResponseBody, which the caller must close once read.
     */
    @POST("api/Item/AgreementResponse/{agreementId}")
    Call<ResponseBody> submitAgreementResponse(@Path("agreementId") int agreementId,
                                               @Body AgreementResponse agreementResponse);
    /**
     * There is no path id here, so everything the server receives comes from the UserItem body.
     */
    @POST("api/Item/UserItems/Complete")
    Call<ResponseBody> completeUserItem(@Body UserItem userItem);

    @GET("api/Item/UserItems/Incomplete")
    Call<List<UserItem>> getIncompleteUserItems();

    @GET("api/Item/Agreement/{agreementId}")
    Call<Agreement> getAgreement(@Path("agreementId") int agreementId);

    @GET("api/Item/Resource/{resourceId}")
    Call<Resource> getResource(@Path("resourceId") int resourceId);

    @GET("api/Item/Achievement/{achievementItemId}")
    Call<AchievementItem> getAchievementItem(@Path("achievementItemId") int achievementItemId);

    @GET("api/Item/Menu/{menuId}")
    Call<Menu> getMenu(@Path("menuId") int menuId);

    /**
     * The menu header and its entries are separate requests keyed by the same menu id.
     */
    @GET("api/Item/MenuItems/{menuId}")
    Call<List<MenuItem>> getMenuItems(@Path("menuId") int menuId);

    @GET("api/Item/Form/{formId}")
    Call<Form> getForm(@Path("formId") int formId);

    /**
     * Fields are fetched by form id, but options are fetched per field id, so a form with 3 fields
     * needs 3 getFormFieldOptions calls after this one.
     */
    @GET("api/Item/FormFields/{formId}")
    Call<List<FormField>> getFormFields(@Path("formId") int formId);

    @GET("api/Item/FormFieldOptions/{fieldId}")
    Call<List<FormFieldOption>> getFormFieldOptions(@Path("fieldId") int fieldId);

    /**
     * All field results for one form are posted together as a single JSON array, with the form id
     * in the path.
     */
    @POST("api/Item/FormResults/{formId}")
    Call<ResponseBody> submitFormResults(@Path("formId") int formId,
                                         @Body List<FormResult> formResults);

    @GET("api/Item/Content/{contentId}")
    Call<Content> getContent(@Path("contentId") int contentId);

    @GET("api/Item/DialogCardDeck/{deckId}")
    Call<DialogCardDeck> getDialogCardDeck(@Path("deckId") int deckId);

    /**
     * Cards come from a separate request keyed by the same deck id used in getDialogCardDeck.
     */
    @GET("api/Item/DialogCards/{deckId}")
    Call<List<DialogCard>> getDialogCards(@Path("deckId") int deckId);

    @GET("api/Item/Video/{videoId}")
    Call<Video> getVideo(@Path("videoId") int therapyVideoId);

    @GET("api/Item/Survey/{surveyId}")
    Call<Survey> getSurvey(@Path("surveyId") int surveyId);

    @GET("api/Item/SurveyQuestionOptions/{questionId}")
    Call<List<SurveyQuestionOption>> getSurveyQuestionOptions(@Path("questionId") int questionId);

    /**
     * The next question is requested by survey id alone, with no current question id in the path.
     */
    @GET("api/Item/SurveyQuestion/Next/{surveyId}")
    Call<SurveyQuestion> getNextSurveyQuestion(@Path("surveyId") int surveyId);

    /**
     * Both ids go in the path and the answers in the body; the reply is parsed as a SurveyQuestion
     * rather than returned raw, so the converter must be able to read that type.
     */
    @POST("api/Item/SurveyAnswers/{surveyId}/{questionId}")
    Call<SurveyQuestion> submitSurveyAnswers(@Path("surveyId") int surveyId,
                                             @Path("questionId") int questionId,
                                             @Body List<SurveyAnswer> surveyAnswers);

    /**
     * Moving back takes the current question id; for example, survey 5 at question 12 requests
     * api/Item/SurveyQuestion/Previous/5/12.
     */
    @GET("api/Item/SurveyQuestion/Previous/{surveyId}/{questionId}")
    Call<SurveyQuestion> getPreviousSurveyQuestion(@Path("surveyId") int surveyId,
                                                   @Path("questionId") int questionId);

    @Multipart
    @POST("api/Item/SurveyImage/{surveyId}/{questionId}")
    Call<SurveyQuestion> postSurveyImage(@Path("surveyId") int surveyId, @Path("questionId") int questionId, @Part MultipartBody.Part file);

    @GET("api/Item/Quiz/{quizId}")
    Call<Quiz> getQuiz(@Path("quizId") int quizId);

    @GET("api/Item/QuizAnswers/{questionId}")
    Call<List<QuizAnswer>> getQuizAnswers(@Path("questionId") int questionId);

    /**
     * As with submitSurveyAnswers, the reply is parsed as a QuizQuestion rather than a raw body.
     */
    @POST("api/Item/QuizResults/{quizId}/{questionId}")
    Call<QuizQuestion> submitQuizResults(@Path("quizId") int quizId,
                                         @Path("questionId") int questionId,
                                         @Body List<QuizResult> quizResults);

    /**
     * Unlike the survey route, this path has no Next segment and takes no question id.
     */
    @GET("api/Item/QuizQuestion/{quizId}")
    Call<QuizQuestion> getNextQuizQuestion(@Path("quizId") int quizId);

    /**
     * Restart is a POST with no body, keyed only by quiz id; the raw ResponseBody reply must be
     * closed by the caller.
     */
    @POST("api/Item/Quiz/{quizId}/Restart")
    Call<ResponseBody> restartQuiz(@Path("quizId") int quizId);

    @POST("api/Item/Survey/{surveyId}/Restart")
    Call<ResponseBody> restartSurvey(@Path("surveyId") int surveyId);

    @GET("api/Item/MemoryGame/{gameId}")
    Call<MemoryGame> getMemoryGame(@Path("gameId") int gameId);

    /**
     * Cards come from a separate request keyed by the same game id used in getMemoryGame.
     */
    @GET("api/Item/MemoryGameCards/{gameId}")
    Call<List<MemoryGameCards>> getMemoryGameCards(@Path("gameId") int gameId);
}
