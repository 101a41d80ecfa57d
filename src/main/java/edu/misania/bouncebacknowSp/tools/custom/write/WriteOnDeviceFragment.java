/*
 * Runs a 30-minute on-screen writing session for a custom item. The first keystroke in the text
 * box asks the service for the current writing session and starts a countdown shown on a donut
 * progress ring. Event-bus handlers either adopt an open session or create and post a new one, and
 * the submission reply swaps in the stored copy. When the countdown reaches zero, the typed text
 * is copied into the session and this screen is replaced by the confirmation fragment. Before
 * writing starts, the reschedule button fetches item 202 and navigates to it once the item event
 * returns.
 */
package edu.misania.bouncebacknowSp.tools.custom.write;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.lzyzsd.circleprogress.DonutProgress;

import edu.misania.bouncebacknowSp.R;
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

public class WriteOnDeviceFragment extends ItemFragment {


    private RelativeLayout writeLayout;
    private EditText text;
    private Button rescheduleButton;
    private CustomService customService;
    private CustomItem customItem;

    private DonutProgress timerProgress;
    private SimpleDateFormat timeFormat;
    /**
     * Created in init on the thread running onActivityCreated, so every tick of timerRunnable runs
     * there and can touch the views.
     */
    private Handler handler;
    /**
     * Absolute deadline, fixed once in startTimer; each tick measures against it, so time spent
     * paused still counts down.
     */
    private Calendar endTime;
    /**
     * Session length in milliseconds, used both for the starting label and as the denominator of
     * the progress percentage.
     */
    private int totalTime;
    /**
     * True from the first keystroke until stopTimer; it gates the session request, startTimer and
     * the pause/resume reposting of the tick loop.
     */
    private boolean started;
    private TextView instruction;
    /**
     * Null until the first WritingSessionEvent for this item arrives; stopTimer writes the typed
     * text into whatever session is held here.
     */
    private WritingSession writingSession;

    /**
     * Each tick recomputes the remaining time from endTime, updates label and ring, and reposts
     * itself every 10 ms until no time is left, then hands off to stopTimer.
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

            // Formatting the millisecond count as a UTC date with mm:ss yields the minutes and
            // seconds of the remaining time.
            timerProgress.setText(timeFormat.format(new Date(displayed)));
            // Progress is the elapsed share in percent: with 450,000 of 1,800,000 ms left, 100 -
            // 0.25 * 100 = 75.
            timerProgress.setProgress(100 - ((float)remainingMillis / totalTime) * 100);


            // recursively post handler to update progress
            if(remainingMillis > 0)
                handler.postDelayed(this, 10);
            else stopTimer();
        }
    };

    /**
     * The item goes into the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static WriteOnDeviceFragment newInstance(Item item){
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        WriteOnDeviceFragment fragment = new WriteOnDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_device_writing, container, false);
    }

    /**
     * init must run before setTheme, because setTheme styles the views and reads the customItem
     * that init assigns.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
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
        text = getView().findViewById(R.id.text);
        rescheduleButton = getView().findViewById(R.id.rescheduleBtn);
        timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // Using UTC keeps the device's zone offset out of the mm:ss output; in a zone offset by
        // half an hour the minutes would otherwise shift.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        handler = new Handler();
        started = false;
        // 30 minute writing session
        totalTime = 1800000;
        // Shows the full 30:00 before the first keystroke.
        timerProgress.setText(timeFormat.format(new Date(totalTime)));

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit lands here, but only the first one while not started requests the
                // session, hides reschedule and starts the countdown.
                if(!started) {
                    customService.getWritingSession(customItem);
                    rescheduleButton.setVisibility(View.GONE);
                    startTimer();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        rescheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply for item 202 comes back through onGetItem, which clears the overlay
                // raised below and navigates.
                Navigation navigation = new Navigation();
                navigation.setNavigationTypeId(1);
                navigation.setTransitionTypeId(1);
                getItemService().getItem(202, ItemReceiptAction.NavigateToItem, navigation, customItem);
                showLoadingOverlay(true);
            }
        });
    }

    private void setTheme(){
        // Set the theme
        rescheduleButton.setBackgroundResource(R.drawable.rounded_button);
        // The cast holds only while rounded_button inflates to a GradientDrawable. The recolor
        // gives it a light fill and a 3 px outline in the primary color.
        GradientDrawable bg = (GradientDrawable) rescheduleButton.getBackground();
        bg.setColor(Color.parseColor("#eceff1"));
        bg.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        rescheduleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // Each body style is applied only when the item sets it, so unset fields keep the layout
        // defaults. Color.parseColor throws IllegalArgumentException on a string it can't parse.
        if(customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            if(font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                instruction.setTypeface(typeface);
                text.setTypeface(typeface);
            }
        }
        if(customItem.getBodyFontSize() != null){
            instruction.setTextSize(customItem.getBodyFontSize());
            text.setTextSize(customItem.getBodyFontSize());
        }
        if(customItem.getBodyColor() != null){
            instruction.setTextColor(Color.parseColor(customItem.getBodyColor()));
            text.setTextColor(Color.parseColor(customItem.getBodyColor()));
        }
    }

    @Subscribe
    public void onGetWritingSession(WritingSessionEvent event){
        if(event.getCallingItem().getItemId() == customItem.getItemId()){
            if(event.getWritingSession() != null && event.getWritingSession().getEndDateUTC() == null)
                writingSession = event.getWritingSession();
            else {
                writingSession = new WritingSession();
                writingSession.setWritingMethodId(3);
                writingSession.setStartDateUTC(DateUtils.getCurrentDateTimeUTC());
                writingSession.setStartDateDTO(DateUtils.getCurrentDateTimeDTO());
                writingSession.setStartDateCTZ(TimeZone.getDefault().getID());
                customService.postWritingSession(writingSession, customItem);
            }
        }
    }

    @Subscribe
    public void onWritingSessionSubmission(WritingSessionSubmissionEvent event){
        if(event.getCallingItem().getItemId() == customItem.getItemId()){
            writingSession = event.getWritingSession();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(started) handler.removeCallbacks((timerRunnable));
    }
    @Override
    public void onResume(){
        super.onResume();
        if(started) handler.post(timerRunnable);
    }

    /**
     * Fixes the deadline at now plus totalTime and starts the tick loop; calls made while already
     * started do nothing.
     */
    private void startTimer(){
        if(!started){
            started = true;
            endTime = Calendar.getInstance();
            endTime.add(Calendar.MILLISECOND, totalTime);
            handler.post(timerRunnable);
        }
    }

    /**
     * Called once, from the tick that finds no time left. The forced 00:00 replaces that tick's
     * rounded label, which reads 00:01 when the deadline was overshot by a few milliseconds.
     */
    private void stopTimer(){
        started = false;
        timerProgress.setText("00:00");
        timerProgress.setProgress(100);

        // hide keyboard and reveal reschedule button
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
        text.clearFocus();
        rescheduleButton.setVisibility(View.VISIBLE);

        // Navigate fragment to confirmation screen
        writingSession.setWritingText(text.getText().toString());
        WriteOnDeviceConfirmationFragment fragment = WriteOnDeviceConfirmationFragment.newInstance(customItem, writingSession);
        // Replaces whatever fragment occupies this fragment's parent container. A writing screen
        // pushed onto its host hands the confirmation its back-stack entry, so Back from the
        // confirmation goes where Back from the writing screen went.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), fragment);
        if (fragmentManager.popBackStackImmediate()) {
            transaction.addToBackStack(customItem.getName());
        }
        transaction.commit();
    }

    @Subscribe
    public void onGetItem(ItemEvent event){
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
