/*
 * Declares the BounceBackNow backend endpoints as a Retrofit interface. Retrofit generates the
 * implementation, resolves each relative path against the base URL it was built with, and returns
 * a Call that does nothing until the caller executes or enqueues it, once per Call instance. Read
 * endpoints deserialize into models or lists of models. Most write endpoints return a raw
 * ResponseBody, which the caller must consume and close. Int arguments marked @Path are
 * substituted into the URL, and @Body arguments are serialized by the Retrofit instance's
 * converter.
 */
package edu.misania.bouncebacknowSp.api;

import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.bouncebacknowSp.models.ActivityHistory;
import edu.misania.bouncebacknowSp.models.ActivityList;
import edu.misania.bouncebacknowSp.models.ActivityRating;
import edu.misania.bouncebacknowSp.models.ActivityRatingCategory;
import edu.misania.bouncebacknowSp.models.CompletedActivities;
import edu.misania.bouncebacknowSp.models.Feedback;
import edu.misania.bouncebacknowSp.models.FeedbackCategory;
import edu.misania.bouncebacknowSp.models.GiftCard;
import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.bouncebacknowSp.models.LifeValue;
import edu.misania.bouncebacknowSp.models.MoodRating;
import edu.misania.bouncebacknowSp.models.MoodRatings;
import edu.misania.bouncebacknowSp.models.ScheduledActivity;
import edu.misania.bouncebacknowSp.models.Score;
import edu.misania.bouncebacknowSp.models.SleepHistory;
import edu.misania.bouncebacknowSp.models.SleepPlan;
import edu.misania.bouncebacknowSp.models.SleepSummary;
import edu.misania.bouncebacknowSp.models.TaskList;
import edu.misania.bouncebacknowSp.models.UserWakeUpTime;
import edu.misania.bouncebacknowSp.models.WritingLinkRequest;
import edu.misania.bouncebacknowSp.models.WritingSession;
import edu.misania.tachl.mobileCMS.models.Schedule;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomApi {
    /**
     * Returns a plain list of activities; the next endpoint returns the same data source wrapped
     * in an ActivityList model instead.
     */
    @GET("api/BounceBackNow/Activities")
    public Call<List<Activity>> getActivities();

    @GET("api/BounceBackNow/ActivityList")
    public Call<ActivityList> getActivityList();

    /**
     * The whole list goes out as one request body, so an empty list is still sent as a request
     * rather than skipped.
     */
    @POST("api/BounceBackNow/Activities")
    public Call<ResponseBody> postActivities(@Body List<Activity> activities);

    @POST("api/BounceBackNow/LifeValues")
    public Call<ResponseBody> postLifeValues(@Body List<LifeValue> lifeValues);

    @GET("api/BounceBackNow/LifeAreas")
    public Call<List<LifeArea>> getLifeAreas();

    /**
     * The int is written as a path segment; for example, lifeAreaId 3 yields
     * api/BounceBackNow/LifeValues/3.
     */
    @GET("api/BounceBackNow/LifeValues/{lifeAreaId}")
    public Call<List<LifeValue>> getLifeValues(@Path("lifeAreaId") int lifeAreaId);

    /**
     * Unlike most posts here, the reply is parsed into a WritingSession instead of being returned
     * as a raw body.
     */
    @POST("api/BounceBackNow/WritingSession")
    public Call<WritingSession> postWritingSession(@Body WritingSession session);

    @GET("api/BounceBackNow/WritingSession")
    public Call<WritingSession> getWritingSession();

    /**
     * The surveyId becomes the final path segment of a DELETE request with no body.
     */
    @DELETE("api/BounceBackNow/DeleteCheckupData/{surveyId}")
    public Call<ResponseBody> deleteCheckupData(@Path("surveyId") int surveyId);

    @GET("api/BounceBackNow/FeedbackCategories")
    public Call<List<FeedbackCategory>> getFeedbackCategories();

    @POST("api/BounceBackNow/Feedback")
    public Call<ResponseBody> postFeedback(@Body List<Feedback> feedback);

    @GET("api/BounceBackNow/ScheduledActivities")
    public Call<List<ScheduledActivity>> getScheduledActivities();

    /**
     * The daily, weekly and monthly variants share one response type and differ only in the last
     * path segment.
     */
    @GET("api/BounceBackNow/ActivitiesCompleted/Daily")
    public Call<List<CompletedActivities>> getActivitiesCompletedDaily();

    @GET("api/BounceBackNow/ActivitiesCompleted/Weekly")
    public Call<List<CompletedActivities>> getActivitiesCompletedWeekly();

    @GET("api/BounceBackNow/ActivitiesCompleted/Monthly")
    public Call<List<CompletedActivities>> getActivitiesCompletedMonthly();

    /**
     * Both ids fill the path in argument order; activityId 7 and scheduleId 12 yield
     * ActivitySchedule/7/12, so swapped arguments address a different URL.
     */
    @DELETE("api/BounceBackNow/ActivitySchedule/{activityId}/{scheduleId}")
    public Call<ResponseBody> deleteActivitySchedule(@Path("activityId") int activityId,
                                                     @Path("scheduleId") int scheduleId);

    @DELETE("api/BounceBackNow/Activity/{activityId}")
    public Call<ResponseBody> deleteActivity(@Path("activityId") int activityId);

    /**
     * The categoryId is substituted into the path, and the reply is a list of Score models.
     */
    @GET("api/BounceBackNow/CheckUpScores/{categoryId}")
    public Call<List<Score>> getCheckUpScores(@Path("categoryId") int categoryId);

    /** Activity Rating **/
    @POST("api/BounceBackNow/ActivityRatings")
    public Call<ResponseBody> postActivityRatings(@Body List<ActivityRating> activityRatings);

    @GET("api/BounceBackNow/ActivityRatingCategories")
    public Call<List<ActivityRatingCategory>> getActivityRatingCategories();

    /** Sleep History **/
    @POST("api/BounceBackNow/SleepHistory")
    public Call<ResponseBody> postSleepHistory(@Body SleepHistory sleepHistory);

    /** Sleep History Agg **/
    @POST("api/BounceBackNow/SleepHistoryAgg")
    public Call<ResponseBody> postSleepHistoryAgg(@Body SleepHistory sleepHistory);

    /**
     * Posts the wake-up time model; only the raw response is returned.
     */
    @POST("api/BounceBackNow/WakeUpTime")
    public Call<ResponseBody> postUserWakeUpTime(@Body UserWakeUpTime userWakeUpTime);

    @GET("api/BounceBackNow/SleepPlan")
    public Call<SleepPlan> getSleepPlan();

    /**
     * Shares the SleepPlan return type with getSleepPlan and differs only in the path.
     */
    @GET("api/BounceBackNow/SleepPlanUpdate")
    public Call<SleepPlan> getSleepPlanUpdate();

    @GET("api/BounceBackNow/Tasks")
    public Call<TaskList> getTasks();

    /**
     * The three mood rating reads mirror the completed activity reads: same response type, period
     * chosen by path.
     */
    @GET("api/BounceBackNow/MoodRatings/Daily")
    public Call<List<MoodRatings>> getMoodRatingsDaily();

    @GET("api/BounceBackNow/MoodRatings/Weekly")
    public Call<List<MoodRatings>> getMoodRatingsWeekly();

    @GET("api/BounceBackNow/MoodRatings/Monthly")
    public Call<List<MoodRatings>> getMoodRatingsMonthly();

    @POST("api/BounceBackNow/MoodRating")
    public Call<ResponseBody> postMoodRating(@Body MoodRating rating);

    /**
     * Sends the same WritingSession type as postWritingSession, but the reply is left raw rather
     * than parsed.
     */
    @POST("api/BounceBackNow/WritingSession/Complete")
    public Call<ResponseBody> completeWritingSession(@Body WritingSession session);

    @POST("api/BounceBackNow/ActivityHistory")
    public Call<ResponseBody> postActivityHistory(@Body ActivityHistory activity);

    /**
     * Schedule comes from the mobileCMS models package; the activityId goes in the path while the
     * schedule itself is the body.
     */
    @POST("api/BounceBackNow/ActivitySchedule/{activityId}")
    public Call<Schedule> postActivitySchedule(@Path("activityId") int activityId, @Body Schedule schedule);

    @POST("api/BounceBackNow/WritingSchedule")
    public Call<Schedule> postWritingSchedule(@Body Schedule schedule);

    @GET("api/BounceBackNow/WritingSchedules")
    public Call<List<Schedule>> getWritingSchedules();

    /**
     * Lists the schedules of one activity, with the id substituted into the path.
     */
    @GET("api/BounceBackNow/ActivitySchedules/{activityId}")
    public Call<List<Schedule>> getActivitySchedules(@Path("activityId") int activityId);

    /**
     * Takes no arguments, so the request carries no client-supplied data.
     */
    @POST("api/BounceBackNow/Welcome")
    public Call<ResponseBody> sendWelcomeEmail();

    @POST("api/BounceBackNow/WritingLink")
    public Call<ResponseBody> sendWritingLink(@Body WritingLinkRequest request);

    @GET("api/BounceBackNow/SleepSummaryReport")
    public Call<List<SleepSummary>> getSleepSummary();

    @GET("api/BounceBackNow/GiftCards")
    public Call<List<GiftCard>> getGiftCards();

    /**
     * Promise and Issue take no arguments and each parse their reply into a single GiftCard.
     */
    @POST("api/BounceBackNow/GiftCards/Promise")
    public Call<GiftCard> promiseGiftCard();

    @POST("api/BounceBackNow/GiftCards/Issue")
    public Call<GiftCard> issueGiftCard();
}
