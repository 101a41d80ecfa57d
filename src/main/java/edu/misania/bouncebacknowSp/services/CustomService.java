/*
 * Lets the app read and submit its server-side data without touching HTTP: check-up scores, life
 * areas and values, activities with their ratings and schedules, completed-activity counts, mood
 * ratings, gift cards, writing sessions and schedules, tasks, sleep data and feedback. The
 * constructor builds one API proxy that every method shares. Each method turns its arguments into
 * a fresh Call, enqueues it and returns at once. Many success events carry back an argument of the
 * request, such as an id, a life area or the submitted list, so a subscriber can pair a reply with
 * the request that caused it. No Call is kept after enqueue, so nothing in this class can cancel
 * or repeat a request.
 */
package edu.misania.bouncebacknowSp.services;

import android.content.Context;
import android.util.Log;

import edu.misania.bouncebacknowSp.api.CustomApi;
import edu.misania.bouncebacknowSp.events.ActivitiesEvent;
import edu.misania.bouncebacknowSp.events.ActivitiesSubmissionEvent;
import edu.misania.bouncebacknowSp.events.ActivityDeletedEvent;
import edu.misania.bouncebacknowSp.events.ActivityHistorySubmissionEvent;
import edu.misania.bouncebacknowSp.events.ActivityListEvent;
import edu.misania.bouncebacknowSp.events.ActivityRatingCategoriesEvent;
import edu.misania.bouncebacknowSp.events.ActivityRatingsSubmissionEvent;
import edu.misania.bouncebacknowSp.events.ActivityScheduleDeletedEvent;
import edu.misania.bouncebacknowSp.events.ActivityScheduleEvent;
import edu.misania.bouncebacknowSp.events.ActivitySchedulesEvent;
import edu.misania.bouncebacknowSp.events.CheckUpScoresEvent;
import edu.misania.bouncebacknowSp.events.CheckupDataDeletedEvent;
import edu.misania.bouncebacknowSp.events.DailyCompletedActivitiesEvent;
import edu.misania.bouncebacknowSp.events.DailyMoodRatingsEvent;
import edu.misania.bouncebacknowSp.events.FeedbackCategoriesEvent;
import edu.misania.bouncebacknowSp.events.FeedbackSubmissionEvent;
import edu.misania.bouncebacknowSp.events.GiftCardEvent;
import edu.misania.bouncebacknowSp.events.GiftCardsEvent;
import edu.misania.bouncebacknowSp.events.LifeAreasEvent;
import edu.misania.bouncebacknowSp.events.LifeValuesEvent;
import edu.misania.bouncebacknowSp.events.LifeValuesSubmissionEvent;
import edu.misania.bouncebacknowSp.events.MonthlyCompletedActivitiesEvent;
import edu.misania.bouncebacknowSp.events.MonthlyMoodRatingsEvent;
import edu.misania.bouncebacknowSp.events.MoodRatingSubmissionEvent;
import edu.misania.bouncebacknowSp.events.ScheduledActivitiesEvent;
import edu.misania.bouncebacknowSp.events.SleepHistorySubmissionEvent;
import edu.misania.bouncebacknowSp.events.SleepPlanEvent;
import edu.misania.bouncebacknowSp.events.SleepSummaryEvent;
import edu.misania.bouncebacknowSp.events.TaskListEvent;
import edu.misania.bouncebacknowSp.events.WakeTimeSubmissionEvent;
import edu.misania.bouncebacknowSp.events.WeeklyCompletedActivitiesEvent;
import edu.misania.bouncebacknowSp.events.WeeklyMoodRatingsEvent;
import edu.misania.bouncebacknowSp.events.WritingLinkRequestEvent;
import edu.misania.bouncebacknowSp.events.WritingScheduleEvent;
import edu.misania.bouncebacknowSp.events.WritingSchedulesEvent;
import edu.misania.bouncebacknowSp.events.WritingSessionCompletedEvent;
import edu.misania.bouncebacknowSp.events.WritingSessionEvent;
import edu.misania.bouncebacknowSp.events.WritingSessionSubmissionEvent;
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
import edu.misania.tachl.mobileCMS.events.ApiErrorEvent;
import edu.misania.tachl.mobileCMS.events.UnauthorizedEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.Schedule;
import edu.misania.tachl.mobileCMS.services.ServiceGenerator;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Thin asynchronous client over CustomApi. No method here returns a result or blocks. Each one
 * enqueues a single Retrofit call and reports the outcome only by posting to the default EventBus,
 * so a caller must register a subscriber for the matching event type before calling. Every
 * callback follows the same split: a successful response posts the method's own event, 401 or 403
 * posts an UnauthorizedEvent with no caller, any other status posts an ApiErrorEvent tagged with
 * the caller, and a transport failure writes a debug log and posts an ApiErrorEvent tagged with
 * the caller too.
 */
public class CustomService {
    /**
     * Used only by the onFailure handlers, which log transport failures under this tag.
     */
    private String TAG = "CUSTOM API";

    /**
     * Assigned only in the constructor and never reassigned, so every method sends through the
     * same proxy and the same client settings the service generator gave it.
     */
    private CustomApi customApi;

    //CONSTRUCTOR
    public CustomService(Context context, AppSettings appSettings) {
        // The Context and AppSettings go only to the service generator and are not stored here.
        // The proxy is ready once the constructor returns, so any method may be called right after
        // construction.
        customApi = ServiceGenerator.createService(CustomApi.class, context, appSettings, false);
    }

    //GET SCORES FROM CHECK-UP
    public void getCheckUpScores(final int categoryId, final Item caller) {
        // A Retrofit Call runs only once, so each invocation builds a new one. Calling this for
        // category ids 3 and 5 sends two independent requests, whose replies may arrive in either
        // order.
        Call<List<Score>> call = customApi.getCheckUpScores(categoryId);
        // enqueue returns at once. The anonymous callback holds categoryId and caller until the
        // reply or failure arrives, and exactly one of onResponse or onFailure then runs for this
        // call.
        call.enqueue(new Callback<List<Score>>() {
            // isSuccessful is true for any status from 200 through 299, so 200, 201 and 204 all
            // reach the success branch.
            @Override
            public void onResponse(Call<List<Score>> call, Response<List<Score>> response) {
                if(response.isSuccessful()){
                    // categoryId is copied back from the request so a subscriber with several
                    // score requests in flight can tell which category this list belongs to. On a
                    // 204 reply Retrofit gives a null body, so the event would carry null rather
                    // than an empty list.
                    EventBus.getDefault().post(new CheckUpScoresEvent(categoryId, response.body(), caller));
                } else {
                    // Only 401 and 403 take this branch. A 404 or a 500 falls through to the
                    // ApiErrorEvent below.
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        // This event has no caller and no category, so a subscriber waiting for
                        // this request's scores receives neither a CheckUpScoresEvent nor an
                        // ApiErrorEvent. It must also listen for UnauthorizedEvent to stop
                        // waiting.
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // Example: a 500 reply arrives here and the whole Response, error body
                        // included, is handed to Utils.parseError. The caller goes into the event
                        // so subscribers can ignore errors that belong to other requests.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            // Runs instead of onResponse, not after it. It covers the cases where no usable HTTP
            // response was produced.
            @Override
            public void onFailure(Call<List<Score>> call, Throwable t) {
                // A network or conversion failure writes a log line and posts an ApiErrorEvent
                // tagged with the caller, so a subscriber waiting for the reply is notified. The
                // same holds for every onFailure in this class.
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET LIFE AREAS
    public void getLifeAreas(final Item caller) {
        // The request takes no arguments, so every call asks the server for the same collection.
        Call<List<LifeArea>> call = customApi.getLifeAreas();
        call.enqueue(new Callback<List<LifeArea>>() {
            @Override
            public void onResponse(Call<List<LifeArea>> call, Response<List<LifeArea>> response) {
                if(response.isSuccessful()){
                    // Only the body and the caller go into the event. Nothing from the request is
                    // echoed, because the request carried nothing.
                    EventBus.getDefault().post(new LifeAreasEvent(response.body(), caller));
                } else {
                    // The status check comes after isSuccessful, so a 2xx reply can never land in
                    // the unauthorized branch.
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // Every non-2xx status other than 401 and 403 ends here, for example 400,
                        // 404 or 503.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            // A reply whose body cannot be converted to a list of LifeArea also ends here, even
            // when the server answered 200.
            @Override
            public void onFailure(Call<List<LifeArea>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET LIFE VALUES
    public void getLifeValues(final LifeArea lifeArea, final Item caller) {
        // getLifeAreaId is read on the calling thread before anything is enqueued. A null lifeArea
        // therefore throws a NullPointerException straight to the caller, and no event is posted
        // at all.
        Call<List<LifeValue>> call = customApi.getLifeValues(lifeArea.getLifeAreaId());
        call.enqueue(new Callback<List<LifeValue>>() {
            @Override
            public void onResponse(Call<List<LifeValue>> call, Response<List<LifeValue>> response) {
                if(response.isSuccessful()){
                    // The whole LifeArea object, not just its id, goes into the event, so a
                    // subscriber can file the returned values under the area it asked about.
                    EventBus.getDefault().post(new LifeValuesEvent(lifeArea, response.body(), caller));
                } else {
                    // A 401 or 403 here drops the lifeArea. The UnauthorizedEvent cannot say which
                    // area's values were refused.
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // Unlike the success event, the error event carries no LifeArea. A
                        // subscriber with requests for several areas in flight can tell them apart
                        // only through the caller.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<LifeValue>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //SUBMIT LIFE VALUES
    public void postLifeValues(final List<LifeValue> lifeValues, final Item caller){
        // The list is handed to the API as given. Nothing here checks for an empty list, so an
        // empty list still produces a request.
        Call<ResponseBody> call = customApi.postLifeValues(lifeValues);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // Only the caller is reported back. The submitted values are not echoed and
                    // the reply body is not read, so a subscriber that needs the values must keep
                    // its own reference.
                    EventBus.getDefault().post(new LifeValuesSubmissionEvent(caller));
                } else {
                    // A 401 or 403 means the submission was not accepted, but no
                    // LifeValuesSubmissionEvent or caller-tagged error follows. Only the
                    // UnauthorizedEvent signals that outcome.
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET ACTIVITIES
    public void getActivities(final Item caller) {
        // This request fetches a list of Activity objects. getActivityList below fetches a single
        // ActivityList object, and the two report through different event classes.
        Call<List<Activity>> call = customApi.getActivities();
        call.enqueue(new Callback<List<Activity>>() {
            @Override
            public void onResponse(Call<List<Activity>> call, Response<List<Activity>> response) {
                if(response.isSuccessful()){
                    // A subscriber registered for ActivitiesEvent receives this list together with
                    // the caller that asked for it.
                    EventBus.getDefault().post(new ActivitiesEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        // Posted without a caller, so several screens waiting on different
                        // requests all see the same UnauthorizedEvent.
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<Activity>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET ACTIVITY LIST
    public void getActivityList(final Item caller) {
        // The response type is one ActivityList object rather than a List, so the reply goes to
        // ActivityListEvent, not ActivitiesEvent.
        Call<ActivityList> call = customApi.getActivityList();
        call.enqueue(new Callback<ActivityList>() {
            @Override
            public void onResponse(Call<ActivityList> call, Response<ActivityList> response) {
                if(response.isSuccessful()){
                    // If the server sends a 204, the event carries a null ActivityList.
                    // Subscribers that read fields from it would need to expect that.
                    EventBus.getDefault().post(new ActivityListEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ActivityList> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //DELETE ACTIVITY
    public void deleteActivity(final int activityId, final Item caller) {
        // The id goes straight to the API. This class does not check that the activity exists or
        // belongs to the user; the server's status decides which event follows.
        Call<ResponseBody> call = customApi.deleteActivity(activityId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // activityId comes from the request, not from the reply body, which is never
                    // read. A subscriber can use it to remove that activity from its own data.
                    EventBus.getDefault().post(new ActivityDeletedEvent(activityId, caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // A failed delete, for example a 404 for an unknown id, arrives as an
                        // ApiErrorEvent that does not carry activityId, only the caller.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //SUBMIT ACTIVITIES
    public void postActivities(final List<Activity> activities, final Item caller){
        // The whole list is sent in one request, so the server either accepts it or the call
        // reports one error for all of it.
        Call<ResponseBody> call = customApi.postActivities(activities);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // The event carries the same list object the caller passed in, not anything
                    // from the reply. A subscriber therefore gets back exactly what was submitted,
                    // with no server-assigned values.
                    EventBus.getDefault().post(new ActivitiesSubmissionEvent(activities, caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // On a 400 or 500 the submitted list is not returned in the error event. A
                        // caller that wants to retry must still hold the list itself.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //SUBMIT ACTIVITY RATINGS
    public void postActivityRatings(final List<ActivityRating> activityRatings, final Item caller){
        // Ratings go out as one list. An empty list is sent unchanged, since no size check is made
        // here.
        Call<ResponseBody> call = customApi.postActivityRatings(activityRatings);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // The event holds only the caller. Neither the ratings nor the reply body come
                    // back.
                    EventBus.getDefault().post(new ActivityRatingsSubmissionEvent(caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET ACTIVITY RATING CATEGORIES
    public void getActivityRatingCategories(final Item caller) {
        // Fetches the categories that ratings are grouped by. The request takes no arguments.
        Call<List<ActivityRatingCategory>> call = customApi.getActivityRatingCategories();
        call.enqueue(new Callback<List<ActivityRatingCategory>>() {
            @Override
            public void onResponse(Call<List<ActivityRatingCategory>> call, Response<List<ActivityRatingCategory>> response) {
                if(response.isSuccessful()){
                    // The body list and the caller form the event. A null body on a 204 passes
                    // through unchanged.
                    EventBus.getDefault().post(new ActivityRatingCategoriesEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<ActivityRatingCategory>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET ACTIVITY SCHEDULES
    public void getActivitySchedules(final int activityId, final Item caller) {
        // activityId picks which activity's schedules the server returns.
        Call<List<Schedule>> call = customApi.getActivitySchedules(activityId);
        call.enqueue(new Callback<List<Schedule>>() {
            @Override
            public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                if(response.isSuccessful()){
                    // Unlike postActivitySchedule, this event does not echo activityId. A
                    // subscriber fetching schedules for two activities at once must tell the
                    // replies apart by caller.
                    EventBus.getDefault().post(new ActivitySchedulesEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // Errors for an unknown activity id arrive here with the caller, if the
                        // server answers with a status other than 401 or 403.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<Schedule>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //POST ACTIVITY SCHEDULE
    public void postActivitySchedule(final int activityId, final Schedule schedule, final Item caller) {
        // Both the activity id and the Schedule body are sent. The Schedule is serialized as it
        // stands at the moment the call is built.
        Call<Schedule> call = customApi.postActivitySchedule(activityId, schedule);
        call.enqueue(new Callback<Schedule>() {
            @Override
            public void onResponse(Call<Schedule> call, Response<Schedule> response) {
                if(response.isSuccessful()){
                    // The event carries activityId from the request and the Schedule the server
                    // returned, not the argument that was sent. A subscriber should read any
                    // server-filled fields from the event's schedule.
                    EventBus.getDefault().post(new ActivityScheduleEvent(activityId, response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // The submitted schedule is not included in the error event. Only the
                        // parsed error and the caller are.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<Schedule> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //DELETE ACTIVITY SCHEDULE
    public void deleteActivitySchedule(final int activityId, final int scheduleId, final Item caller) {
        // The local is final, but each callback's own call parameter shadows it, so the callbacks
        // never read this variable.
        final Call<ResponseBody> call = customApi.deleteActivitySchedule(activityId, scheduleId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // Both ids are echoed from the request, because the reply body is not read. A
                    // subscriber can remove exactly that schedule from exactly that activity.
                    EventBus.getDefault().post(new ActivityScheduleDeletedEvent(activityId, scheduleId, caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // A failed delete leaves the subscriber without the two ids. It sees only
                        // the caller in the ApiErrorEvent.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET SCHEDULED ACTIVITIES
    public void getScheduledActivities(final Item caller) {
        // Asks for the user's scheduled activities as a flat list with no filter argument.
        Call<List<ScheduledActivity>> call = customApi.getScheduledActivities();
        call.enqueue(new Callback<List<ScheduledActivity>>() {
            @Override
            public void onResponse(Call<List<ScheduledActivity>> call, Response<List<ScheduledActivity>> response) {
                if(response.isSuccessful()){
                    // Posts the body as received, so an empty list and a null body from a 204
                    // reach the subscriber as two different values.
                    EventBus.getDefault().post(new ScheduledActivitiesEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<ScheduledActivity>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //POST ACTIVITY HISTORY
    public void postActivityHistory(final ActivityHistory activityHistory, final Item caller){
        // One ActivityHistory object is sent per call. Several entries need several calls, each
        // with its own reply event.
        Call<ResponseBody> call = customApi.postActivityHistory(activityHistory);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // Reports only that the server accepted the history, through the caller. The
                    // history object is not echoed.
                    EventBus.getDefault().post(new ActivityHistorySubmissionEvent(caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //POST MOOD RATING
    public void postMoodRating(final MoodRating moodRating, final Item caller){
        // One MoodRating is sent per call. No local validation of the rating happens before the
        // request.
        Call<ResponseBody> call = customApi.postMoodRating(moodRating);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // The event holds just the caller. The submitted rating and the reply body are
                    // not passed on.
                    EventBus.getDefault().post(new MoodRatingSubmissionEvent(caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET ACTIVITIES COMPLETED TODAY
    public void getActivitiesCompletedDaily(final Item caller) {
        // Daily, weekly and monthly completed-activity requests share the response type List of
        // CompletedActivities. Only the event class tells a subscriber which period a list covers.
        Call<List<CompletedActivities>> call = customApi.getActivitiesCompletedDaily();
        call.enqueue(new Callback<List<CompletedActivities>>() {
            @Override
            public void onResponse(Call<List<CompletedActivities>> call, Response<List<CompletedActivities>> response) {
                if(response.isSuccessful()){
                    // DailyCompletedActivitiesEvent is posted only by this method, so a subscriber
                    // to it receives only daily figures.
                    EventBus.getDefault().post(new DailyCompletedActivitiesEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<CompletedActivities>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET ACTIVITIES COMPLETED THIS WEEK
    public void getActivitiesCompletedWeekly(final Item caller) {
        // Same response type as the daily request, but the reply is routed to
        // WeeklyCompletedActivitiesEvent.
        Call<List<CompletedActivities>> call = customApi.getActivitiesCompletedWeekly();
        call.enqueue(new Callback<List<CompletedActivities>>() {
            @Override
            public void onResponse(Call<List<CompletedActivities>> call, Response<List<CompletedActivities>> response) {
                if(response.isSuccessful()){
                    // A subscriber listening for both daily and weekly events gets two separate
                    // deliveries, in whichever order the replies come back.
                    EventBus.getDefault().post(new WeeklyCompletedActivitiesEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<CompletedActivities>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET ACTIVITIES COMPLETED THIS MONTH
    public void getActivitiesCompletedMonthly(final Item caller) {
        // Same response type as the daily and weekly requests. The reply is routed to
        // MonthlyCompletedActivitiesEvent.
        Call<List<CompletedActivities>> call = customApi.getActivitiesCompletedMonthly();
        call.enqueue(new Callback<List<CompletedActivities>>() {
            @Override
            public void onResponse(Call<List<CompletedActivities>> call, Response<List<CompletedActivities>> response) {
                if(response.isSuccessful()){
                    // The month's list is posted as received. Any totals or grouping are left to
                    // the subscriber.
                    EventBus.getDefault().post(new MonthlyCompletedActivitiesEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<CompletedActivities>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET DAILY MOOD RATINGS
    public void getMoodRatingsDaily(final Item caller) {
        // Daily, weekly and monthly mood requests share the response type List of MoodRatings.
        // Each posts a distinct event class so subscribers can keep the periods apart.
        Call<List<MoodRatings>> call = customApi.getMoodRatingsDaily();
        call.enqueue(new Callback<List<MoodRatings>>() {
            @Override
            public void onResponse(Call<List<MoodRatings>> call, Response<List<MoodRatings>> response) {
                if(response.isSuccessful()){
                    // DailyMoodRatingsEvent carries the list and caller. No period bounds are sent
                    // or echoed.
                    EventBus.getDefault().post(new DailyMoodRatingsEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<MoodRatings>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET WEEKLY MOOD RATINGS
    public void getMoodRatingsWeekly(final Item caller) {
        // Same shape as the daily request, with the reply routed to WeeklyMoodRatingsEvent.
        Call<List<MoodRatings>> call = customApi.getMoodRatingsWeekly();
        call.enqueue(new Callback<List<MoodRatings>>() {
            @Override
            public void onResponse(Call<List<MoodRatings>> call, Response<List<MoodRatings>> response) {
                if(response.isSuccessful()){
                    // If daily and weekly requests are both in flight, their events may arrive in
                    // either order because each call completes independently.
                    EventBus.getDefault().post(new WeeklyMoodRatingsEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<MoodRatings>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET MONTHLY MOOD RATINGS
    public void getMoodRatingsMonthly(final Item caller) {
        // Same shape as the other mood requests, with the reply routed to MonthlyMoodRatingsEvent.
        Call<List<MoodRatings>> call = customApi.getMoodRatingsMonthly();
        call.enqueue(new Callback<List<MoodRatings>>() {
            @Override
            public void onResponse(Call<List<MoodRatings>> call, Response<List<MoodRatings>> response) {
                if(response.isSuccessful()){
                    // The monthly list is posted unchanged. A null body from a 204 arrives as
                    // null.
                    EventBus.getDefault().post(new MonthlyMoodRatingsEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<MoodRatings>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET GIFT CARDS
    public void getGiftCards(final Item caller) {
        // Fetches every gift card the server returns for the user. No paging or filter arguments
        // are sent.
        Call<List<GiftCard>> call = customApi.getGiftCards();
        call.enqueue(new Callback<List<GiftCard>>() {
            @Override
            public void onResponse(Call<List<GiftCard>> call, Response<List<GiftCard>> response) {
                if(response.isSuccessful()){
                    // Uses GiftCardsEvent, the plural event. The single-card requests below post
                    // GiftCardEvent instead.
                    EventBus.getDefault().post(new GiftCardsEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<GiftCard>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //ISSUE GIFT CARD
    public void issueGiftCard(final Item caller) {
        // A request with no arguments whose reply is one GiftCard. Each call sends a new request,
        // so calling twice asks the server twice.
        Call<GiftCard> call = customApi.issueGiftCard();
        call.enqueue(new Callback<GiftCard>() {
            @Override
            public void onResponse(Call<GiftCard> call, Response<GiftCard> response) {
                if(response.isSuccessful()){
                    // issueGiftCard and promiseGiftCard both post GiftCardEvent with a single
                    // card. A subscriber to that event receives replies to both and can tell them
                    // apart only by caller.
                    EventBus.getDefault().post(new GiftCardEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // A refused issue, for example a 409 or 400 from the server, arrives here
                        // as an ApiErrorEvent, not as a GiftCardEvent.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<GiftCard> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //PROMISE GIFT CARD
    public void promiseGiftCard(final Item caller) {
        // Takes no arguments and expects a single GiftCard back, like issueGiftCard.
        Call<GiftCard> call = customApi.promiseGiftCard();
        call.enqueue(new Callback<GiftCard>() {
            @Override
            public void onResponse(Call<GiftCard> call, Response<GiftCard> response) {
                if(response.isSuccessful()){
                    // Shares GiftCardEvent with issueGiftCard. The event itself does not say
                    // whether the card was issued or promised.
                    EventBus.getDefault().post(new GiftCardEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<GiftCard> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //POST WRITING SCHEDULE
    public void postWritingSchedule(final Schedule schedule, final Item caller) {
        // Unlike postActivitySchedule, no activity id is sent. The Schedule alone makes up the
        // request body.
        Call<Schedule> call = customApi.postWritingSchedule(schedule);
        call.enqueue(new Callback<Schedule>() {
            @Override
            public void onResponse(Call<Schedule> call, Response<Schedule> response) {
                if(response.isSuccessful()){
                    // The event carries the Schedule the server returned, not the argument.
                    EventBus.getDefault().post(new WritingScheduleEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // On failure the submitted schedule is not in the event. A caller wanting
                        // to retry keeps its own copy.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<Schedule> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET WRITING SESSION
    public void getWritingSession(final Item caller) {
        // Asks for one WritingSession with no arguments.
        Call<WritingSession> call = customApi.getWritingSession();
        call.enqueue(new Callback<WritingSession>() {
            @Override
            public void onResponse(Call<WritingSession> call, Response<WritingSession> response) {
                if(response.isSuccessful()){
                    // The session from the body goes into the event with the caller. A 204 would
                    // make that session null.
                    EventBus.getDefault().post(new WritingSessionEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<WritingSession> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //POST WRITING SESSION
    public void postWritingSession(final WritingSession writingSession, final Item caller){
        // The submitted session goes out as the body, and the reply is decoded as a WritingSession
        // too.
        Call<WritingSession> call = customApi.postWritingSession(writingSession);
        call.enqueue(new Callback<WritingSession>() {
            @Override
            public void onResponse(Call<WritingSession> call, Response<WritingSession> response) {
                if(response.isSuccessful()){
                    // The event holds the server's version of the session from the reply, not the
                    // object that was passed in.
                    EventBus.getDefault().post(new WritingSessionSubmissionEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<WritingSession> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //COMPLETE WRITING SESSION
    public void completeWritingSession(final WritingSession writingSession, final Item caller){
        // The reply is only a ResponseBody, and its content is not read on success.
        Call<ResponseBody> call = customApi.completeWritingSession(writingSession);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // Because the reply carries no session, the argument itself goes into the
                    // event. The subscriber gets back the very object it passed to this method.
                    EventBus.getDefault().post(new WritingSessionCompletedEvent(writingSession, caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // A failed completion loses the session in the error event. Only the
                        // parsed error and the caller are posted.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET WRITING SCHEDULES
    public void getWritingSchedules(final Item caller) {
        // Fetches all writing schedules with no arguments. It shares the List of Schedule response
        // type with getActivitySchedules.
        Call<List<Schedule>> call = customApi.getWritingSchedules();
        call.enqueue(new Callback<List<Schedule>>() {
            @Override
            public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                if(response.isSuccessful()){
                    // Routed to WritingSchedulesEvent, so these lists stay separate from activity
                    // schedule lists at the subscriber.
                    EventBus.getDefault().post(new WritingSchedulesEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<Schedule>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //SEND WRITING LINK REQUEST
    public void sendWritingLinkRequest(WritingLinkRequest writingLinkRequest, final Item caller) {
        // The request object is not final because neither callback uses it. Only caller is
        // captured by the anonymous class.
        Call<ResponseBody> call = customApi.sendWritingLink(writingLinkRequest);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Success reports only the caller. The request object and the reply body are
                    // not part of the event.
                    EventBus.getDefault().post(new WritingLinkRequestEvent(caller));
                } else {
                    if (response.code() == 403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    } else {
                        // Every non-2xx status except 401 and 403 ends here as an ApiErrorEvent
                        // for the caller.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //SEND WELCOME EMAIL
    public void sendWelcomeEmail(final Item caller) {
        // A caller hears about this request only when it fails. Success posts nothing.
        Call<ResponseBody> call = customApi.sendWelcomeEmail();
        // The reply's content is not read in either branch. Only the status code decides what gets
        // posted.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // nothing is posted on success
                } else {
                    // The unauthorized and error branches match the other methods, so failures of
                    // the welcome email look the same to subscribers as failures of any other
                    // request.
                    if (response.code() == 403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    } else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET TASK LIST
    public void getTasks(final Item caller) {
        // The reply is one TaskList object, not a list of tasks.
        Call<TaskList> call = customApi.getTasks();
        call.enqueue(new Callback<TaskList>() {
            @Override
            public void onResponse(Call<TaskList> call, Response<TaskList> response) {
                if(response.isSuccessful()){
                    // TaskListEvent carries that object and the caller. A 204 reply would make the
                    // object null.
                    EventBus.getDefault().post(new TaskListEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<TaskList> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET SLEEP PLAN
    public void getSleepPlan(final Item caller) {
        // getSleepPlan and getSleepPlanUpdate take no arguments and both decode a SleepPlan.
        Call<SleepPlan> call = customApi.getSleepPlan();
        call.enqueue(new Callback<SleepPlan>() {
            @Override
            public void onResponse(Call<SleepPlan> call, Response<SleepPlan> response) {
                if(response.isSuccessful()){
                    // Posts SleepPlanEvent, the same event class that getSleepPlanUpdate posts. A
                    // subscriber cannot tell which request produced a plan without comparing
                    // callers.
                    EventBus.getDefault().post(new SleepPlanEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<SleepPlan> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET SLEEP PLAN UPDATE
    public void getSleepPlanUpdate(final Item caller) {
        // Requests the plan from a different API call than getSleepPlan but expects the same
        // SleepPlan type.
        Call<SleepPlan> call = customApi.getSleepPlanUpdate();
        call.enqueue(new Callback<SleepPlan>() {
            @Override
            public void onResponse(Call<SleepPlan> call, Response<SleepPlan> response) {
                if(response.isSuccessful()){
                    // Shares SleepPlanEvent with getSleepPlan, so any subscriber that handles one
                    // also handles the other.
                    EventBus.getDefault().post(new SleepPlanEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // Errors from this request carry the caller. Only that tells them apart
                        // from getSleepPlan errors.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<SleepPlan> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET SLEEP SUMMARY
    public void getSleepSummary(final Item caller) {
        // Despite the singular name, the reply is decoded as a List of SleepSummary.
        Call<List<SleepSummary>> call = customApi.getSleepSummary();
        call.enqueue(new Callback<List<SleepSummary>>() {
            @Override
            public void onResponse(Call<List<SleepSummary>> call, Response<List<SleepSummary>> response) {
                if(response.isSuccessful()){
                    // The list goes into SleepSummaryEvent unchanged, with any ordering left as
                    // the server sent it.
                    EventBus.getDefault().post(new SleepSummaryEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<SleepSummary>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //POST SLEEP HISTORY
    public void postSleepHistory(final SleepHistory sleepHistory, final Item caller){
        // Sends one SleepHistory object. postSleepHistoryAgg sends the same type through a
        // different API call.
        Call<ResponseBody> call = customApi.postSleepHistory(sleepHistory);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // postSleepHistory and postSleepHistoryAgg both post
                    // SleepHistorySubmissionEvent with only the caller. A subscriber learns that
                    // one of them succeeded, but the event does not say which.
                    EventBus.getDefault().post(new SleepHistorySubmissionEvent(caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //POST SLEEP HISTORY AGG
    public void postSleepHistoryAgg(final SleepHistory sleepHistory, final Item caller){
        // Takes the same SleepHistory type as postSleepHistory, but the API method it calls
        // differs.
        Call<ResponseBody> call = customApi.postSleepHistoryAgg(sleepHistory);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // Reuses SleepHistorySubmissionEvent. Using a distinct caller for each of the
                    // two submissions is the only way to tell their replies apart.
                    EventBus.getDefault().post(new SleepHistorySubmissionEvent(caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // A failed aggregate submission arrives as an ApiErrorEvent. Nothing in it
                        // marks it as aggregate rather than plain history.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //POST USER WAKE UP TIME
    public void postWakeUpTime(final UserWakeUpTime userWakeUpTime, final Item caller){
        // Forwards to the API's postUserWakeUpTime. The reply content is not read.
        Call<ResponseBody> call = customApi.postUserWakeUpTime(userWakeUpTime);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // WakeTimeSubmissionEvent carries only the caller. The submitted wake-up time
                    // is not echoed.
                    EventBus.getDefault().post(new WakeTimeSubmissionEvent(caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //GET FEEDBACK CATEGORIES
    public void getFeedbackCategories(final Item caller) {
        // Fetches the categories under which feedback can be filed. The request takes no
        // arguments.
        Call<List<FeedbackCategory>> call = customApi.getFeedbackCategories();
        call.enqueue(new Callback<List<FeedbackCategory>>() {
            @Override
            public void onResponse(Call<List<FeedbackCategory>> call, Response<List<FeedbackCategory>> response) {
                if(response.isSuccessful()){
                    // The list and the caller are posted as received from the server.
                    EventBus.getDefault().post(new FeedbackCategoriesEvent(response.body(), caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<FeedbackCategory>> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //POST FEEDBACK
    public void postFeedback(final List<Feedback> feedbackList, final Item caller){
        // All feedback entries go out in one request, so they succeed or fail together as far as
        // this class reports.
        Call<ResponseBody> call = customApi.postFeedback(feedbackList);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // Only the caller is reported. The submitted entries are not returned in the
                    // event.
                    EventBus.getDefault().post(new FeedbackSubmissionEvent(caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }

    //DELETE CHECKUP DATA
    public void deleteCheckupData(final int surveyId, final Item caller){
        // The survey id selects which check-up data the server deletes.
        Call<ResponseBody> call = customApi.deleteCheckupData(surveyId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // surveyId is echoed from the request, since the reply body is not read. A
                    // subscriber can clear exactly that survey's local data.
                    EventBus.getDefault().post(new CheckupDataDeletedEvent(surveyId, caller));
                } else {
                    if(response.code()==403 || response.code() == 401) //forbidden or unauthorized
                    {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    }

                    else {
                        // A failed delete does not carry surveyId in the error event. Only the
                        // caller links the error to this request.
                        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure here means the delete's outcome on the server is unknown to
                // the app. The ApiErrorEvent does not distinguish a failure before sending from
                // one after it.
                Log.d(TAG, t.getMessage());
                EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
            }
        });
    }
}
