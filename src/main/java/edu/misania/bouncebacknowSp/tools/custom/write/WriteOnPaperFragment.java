/*
 * Runs a 30-minute timed session for writing on paper. Tapping the donut progress ring asks the
 * service for the current writing session and starts the countdown it displays. Event-bus replies
 * either adopt an open session or create and post a new one, and the submission reply swaps in the
 * stored copy. When time runs out, the session is marked complete through the service. The
 * completion event then requests item 220, and its arrival in onGetItem navigates on, with the
 * loading overlay up from completion until then.
 */
package edu.misania.bouncebacknowSp.tools.custom.write;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.lzyzsd.circleprogress.DonutProgress;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.WritingSessionCompletedEvent;
import edu.misania.bouncebacknowSp.events.WritingSessionEvent;
import edu.misania.bouncebacknowSp.events.WritingSessionSubmissionEvent;
import edu.misania.bouncebacknowSp.models.WritingSession;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class WriteOnPaperFragment extends ItemFragment {

    private final static String TAG = "WRITE_ON_PAPER_FRAGMENT";

    private RelativeLayout writeLayout;
    private CustomService customService;
    private CustomItem customItem;

    private DonutProgress timerProgress;
    private SimpleDateFormat timeFormat;
    private Handler handler;
    /**
     * Absolute deadline set once in startTimer; because ticks measure against it, paused time
     * still counts.
     */
    private Calendar endTime;
    private int totalTime;
    /**
     * True from the first tap until stopTimer; it keeps later taps from restarting the countdown
     * or asking for the session again.
     */
    private boolean started;
    private TextView instruction;
    /**
     * Set only by the two session event handlers; stopTimer passes whatever it holds to
     * completeWritingSession.
     */
    private WritingSession writingSession;

    /**
     * Each tick recomputes the remaining time against endTime, refreshes label and ring, and
     * reposts itself every 10 ms until no time is left.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // calculate remaining time
            Calendar current = Calendar.getInstance();
            int endMillis = (int)endTime.getTimeInMillis();
            int currentMillis = (int)current.getTimeInMillis();
            int remainingMillis = endMillis - currentMillis;

            // The displayed time is rounded up to the nearest 1000
            int millis = remainingMillis % 1000;
            int displayed = remainingMillis - millis;
            if(millis != 0) displayed = displayed + 1000; // ensures correct second is displayed

            timerProgress.setText(timeFormat.format(new Date(displayed)));
            // With 1,350,000 of 1,800,000 ms left, progress is 100 - 75 = 25 percent.
            timerProgress.setProgress(100 - ((float)remainingMillis / totalTime) * 100);


            // recursively post handler to update progress
            if(remainingMillis > 0)
                handler.postDelayed(this, 10);
            else stopTimer();
        }
    };

    public static WriteOnPaperFragment newInstance(Item item){
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        WriteOnPaperFragment fragment = new WriteOnPaperFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_paper_writing, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init must run before setTheme, which styles instruction and reads the customItem that
        // init assigns.
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    private void init(){
        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());
        writeLayout = getView().findViewById(R.id.writeLayout);
        addLoadingOverlay(writeLayout);
        instruction = getView().findViewById(R.id.instruction);
        timerProgress = getView().findViewById(R.id.timerProgress);
        timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // UTC keeps the zone offset out of the mm:ss output of a plain millisecond count.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        handler = new Handler();
        started = false;
        // 30 minute writing session
        totalTime = 1800000;

        // Start timer and begin writing
        timerProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session reply arrives in onGetWritingSession. Only the first tap asks for it,
                // and startTimer ignores every tap after the first.
                if (!started) customService.getWritingSession(customItem);
                startTimer();
            }
        });

        // Shows 30:00 until the first tap.
        timerProgress.setText(timeFormat.format(new Date(totalTime)));


    }

    @Subscribe
    public void onGetWritingSession(WritingSessionEvent event){
        // A session without an end date is still open and is reused. Otherwise, including a null
        // session, a new one is stamped with method id 1 and the current time in UTC, DTO form and
        // device zone id, then posted.
        if(event.getCallingItem().getItemId() == customItem.getItemId()){
            if(event.getWritingSession() != null && event.getWritingSession().getEndDateUTC() == null)
                writingSession = event.getWritingSession();
            else {
                writingSession = new WritingSession();
                writingSession.setWritingMethodId(1);
                writingSession.setStartDateUTC(DateUtils.getCurrentDateTimeUTC());
                writingSession.setStartDateDTO(DateUtils.getCurrentDateTimeDTO());
                writingSession.setStartDateCTZ(TimeZone.getDefault().getID());
                customService.postWritingSession(writingSession, customItem);
            }
        }
    }

    @Subscribe
    public void onWritingSessionSubmission(WritingSessionSubmissionEvent event){
        // Swaps in the session returned after posting, so completion is sent for the stored copy.
        if(event.getCallingItem().getItemId() == customItem.getItemId()){
            writingSession = event.getWritingSession();
        }
    }

    private void setTheme(){
        // Set the theme
        if(customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            if(font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                instruction.setTypeface(typeface);
            }
        }
        if(customItem.getBodyFontSize() != null){
            instruction.setTextSize(customItem.getBodyFontSize());
        }
        if(customItem.getBodyColor() != null){
            instruction.setTextColor(Color.parseColor(customItem.getBodyColor()));
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Stops the tick loop while hidden. onResume reposts it, and the first tick catches up,
        // calling stopTimer at once if the deadline passed meanwhile.
        if(started) handler.removeCallbacks((timerRunnable));
    }
    @Override
    public void onResume(){
        super.onResume();
        if(started) handler.post(timerRunnable);
    }

    private void startTimer(){
        // Fixes the deadline at now plus totalTime and starts the tick loop; later calls while
        // started do nothing.
        if(!started){
            started = true;
            endTime = Calendar.getInstance();
            endTime.add(Calendar.MILLISECOND, totalTime);
            handler.post(timerRunnable);
        }
    }

    /**
     * Runs from the tick that finds no time left. The forced 00:00 overrides that tick's rounded
     * label, and the overlay stays up until onGetItem receives the next item.
     */
    private void stopTimer(){
        started = false;
        timerProgress.setText("00:00");
        timerProgress.setProgress(100);
        customService.completeWritingSession(writingSession, customItem);
        showLoadingOverlay(true);
    }

    @Subscribe
    public void onWritingSessionCompleted(WritingSessionCompletedEvent event){
        if(event.getCallingItem().getItemId() == customItem.getItemId()) {
            Navigation navigation = new Navigation();
            navigation.setNavigationTypeId(1);
            navigation.setTransitionTypeId(1);
            getItemService().getItem(220, ItemReceiptAction.NavigateToItem, navigation, customItem);
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent event){
        // Only NavigateToItem replies for this item clear the overlay; a null item leaves the user
        // on this screen.
        if(event.getCallingItem().getItemId() == customItem.getItemId() && event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = event.getItem();
            showLoadingOverlay(false);
            if(item != null) navigateToItem(item);
        }
    }

    @Override
    public boolean onBackPressed(){
        return getChildFragmentManager().popBackStackImmediate();
    }
}
