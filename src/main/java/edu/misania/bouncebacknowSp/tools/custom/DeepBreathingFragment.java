/*
 * Runs a timed deep-breathing exercise. A start button launches a two-minute countdown shown on
 * the button itself, while a balloon image grows and shrinks in an endless in, out and pause cycle
 * with matching instruction text. The three animator sets chain through end listeners on their X
 * animators, and each one starts the next only while the shared breathing flag is true, so
 * clearing the flag lets the current phase finish and then halts the loop. A Handler ticks once a
 * second to update the countdown and ends the exercise at zero, and pausing the fragment ends it
 * too. An info button requests another item and navigates to it when the matching ItemEvent
 * arrives.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class DeepBreathingFragment extends ItemFragment {

    private CustomItem customItem;
    private ImageView balloonImage;
    private TextView header;
    private TextView subHeader;
    private Button startButton;
    /**
     * True from start until stop; it gates both the start button and every hand-off between
     * animation phases.
     */
    private boolean breathing;
    private RelativeLayout deepBreathingLayout;

    private AnimatorSet breathIn;
    private AnimatorSet breathOut;
    private AnimatorSet breathPause;

    private ObjectAnimator breathInX;
    private ObjectAnimator breathInY;
    private ObjectAnimator breathOutX;
    private ObjectAnimator breathOutY;
    private ObjectAnimator breathPauseX;
    private ObjectAnimator breathPauseY;
    private TextView instruction;
    private MediaPlayer mediaPlayer;

    private Handler handler;
    /**
     * Counts down from 120; the runnable shows the value before decrementing, so it reaches -1
     * only after 00:00 has been shown.
     */
    private int secondsRemaining;
    private SimpleDateFormat timeFormat;
    private ImageView infoButton;

    /**
     * Ticks once a second: it shows the current value, decrements, and reposts itself until the
     * count drops below zero. Starting at 120 it shows 02:00, 01:59 ... 00:00, which is 121 runs
     * over about two minutes, and the run that leaves -1 calls stopBreathingExercise.
     */
    private Runnable breathingRunnable = new Runnable() {
        public void run() {
            // Seconds become epoch milliseconds, which the UTC formatter renders as
            // minutes:seconds; for example 90 gives 90000 ms and "01:30".
            startButton.setText(timeFormat.format(new Date(secondsRemaining * 1000)));
            secondsRemaining--;
            if (secondsRemaining < 0) {
                stopBreathingExercise();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The framework recreates fragments through this empty public constructor, so the item travels
     * in the arguments set by newInstance.
     */
    public DeepBreathingFragment() {

    }

    public static DeepBreathingFragment newInstance(Item item) {
        // The item goes into the argument bundle under "item", so it survives recreation along
        // with the fragment's arguments.
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        DeepBreathingFragment fragment = new DeepBreathingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_deep_breathing, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before setTheme, which reads customItem and the views that init looks up.
        init();
        setTheme();
    }

    private void init() {
        customItem = (CustomItem) getItem();
        startButton = getView().findViewById(R.id.startBtn);
        balloonImage = getView().findViewById(R.id.balloonImg);
        header = getView().findViewById(R.id.header);
        subHeader = getView().findViewById(R.id.subHeader);
        instruction = getView().findViewById(R.id.instruction);
        infoButton = getView().findViewById(R.id.infoBtn);
        deepBreathingLayout = getView().findViewById(R.id.deepBreathingLayout);

        // The overlay attached here is shown while the info item loads and is hidden again in
        // onGetItem.
        addLoadingOverlay(deepBreathingLayout);

        breathing = false;

        // Taps while an exercise runs are ignored, so a second countdown or animation chain is
        // never started on top of the first.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!breathing) {
                    startBreathingExercise();
                }
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests item 47 with the NavigateToItem action; the reply comes back as an
                // ItemEvent to onGetItem, and the overlay stays up until then.
                Navigation nav = new Navigation();
                nav.setNavigationTypeId(4);
                nav.setTransitionTypeId(1);
                getItemService().getItem(47, ItemReceiptAction.NavigateToItem, nav, customItem);
                showLoadingOverlay(true);
            }
        });

        handler = new Handler();
        // Inhale grows the balloon to 1.5x over 3 s and exhale returns it to 1x over 5 s. The
        // pause animates to 1x over 2 s, which leaves the size unchanged and acts as a hold, so
        // one full cycle lasts 10 s.
        breathInX = ObjectAnimator.ofFloat(balloonImage, "scaleX", 1.5f);
        breathInY = ObjectAnimator.ofFloat(balloonImage, "scaleY", 1.5f);
        breathInX.setDuration(3000);
        breathInY.setDuration(3000);
        breathOutX = ObjectAnimator.ofFloat(balloonImage, "scaleX", 1f);
        breathOutY = ObjectAnimator.ofFloat(balloonImage, "scaleY", 1f);
        breathOutX.setDuration(5000);
        breathOutY.setDuration(5000);
        breathPauseX = ObjectAnimator.ofFloat(balloonImage, "scaleX", 1f);
        breathPauseY = ObjectAnimator.ofFloat(balloonImage, "scaleY", 1f);
        breathPauseX.setDuration(2000);
        breathPauseY.setDuration(2000);
        // Each set plays its X and Y animators together so the balloon scales evenly.
        breathIn = new AnimatorSet();
        breathIn.play(breathInX).with(breathInY);
        breathOut = new AnimatorSet();
        breathOut.play(breathOutX).with(breathOutY);
        breathPause = new AnimatorSet();
        breathPause.play(breathPauseX).with(breathPauseY);

        // Only the X animators carry listeners, since X and Y in each set start and end together;
        // one listener per phase sets the text and starts the next phase.
        breathInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                instruction.setText(R.string.deep_breathing_in);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This flag check is what stops the loop: after stopBreathingExercise the running
                // phase completes and no further phase starts.
                if (breathing) {
                    breathOut.start();
                }
            }
        });
        breathOutX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                instruction.setText(R.string.deep_breathing_out);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (breathing) {
                    breathPause.start();
                }
            }
        });
        breathPauseX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The pause phase clears the instruction so no text shows during the hold.
                instruction.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (breathing) {
                    breathIn.start();
                }
            }
        });

        // UTC keeps the local zone offset out of the countdown, which is formatted from small
        // epoch values.
        timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @SuppressWarnings("deprecation")
    private void setTheme() {
        // The cast requires rounded_button to inflate as a GradientDrawable; its fill and stroke
        // are then set on that background.
        startButton.setBackgroundResource(R.drawable.rounded_button);
        GradientDrawable buttonBackground = (GradientDrawable) startButton.getBackground();
        buttonBackground.setColor(Color.parseColor("#eceff1"));
        buttonBackground.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        startButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // Font, size and colour come from the item and are applied only when set, otherwise the
        // layout's own values remain; Color.parseColor throws IllegalArgumentException for a
        // colour string it cannot parse.
        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                startButton.setTypeface(typeface);
                header.setTypeface(typeface);
                subHeader.setTypeface(typeface);
                instruction.setTypeface(typeface);
            }
        }

        if (customItem.getBodyFontSize() != null) {
            header.setTextSize(customItem.getBodyFontSize());
            subHeader.setTextSize(customItem.getBodyFontSize());
            instruction.setTextSize(customItem.getBodyFontSize());
        }

        if (customItem.getBodyColor() != null) {
            header.setTextColor(Color.parseColor(customItem.getBodyColor()));
            subHeader.setTextColor(Color.parseColor(customItem.getBodyColor()));
            instruction.setTextColor(Color.parseColor(customItem.getBodyColor()));
        }

        Utils.tintIcon(infoButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue));
    }

    private void startBreathingExercise() {
        breathing = true;
        // 120 seconds gives a two-minute session; breathIn.start begins the animation chain, and
        // handler.post shows 02:00 at once.
        secondsRemaining = 120;
        instruction.setVisibility(View.VISIBLE);
        breathIn.start();
        handler.post(breathingRunnable);
    }

    private void stopBreathingExercise() {
        // Removing pending ticks stops the countdown; the animation loop ends by itself once its
        // current phase sees the flag cleared.
        handler.removeCallbacks(breathingRunnable);
        breathing = false;
        instruction.setVisibility(View.GONE);
        startButton.setText(R.string.deep_breathing_start_breathing);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends the exercise and resets the button label, so the countdown stops
        // ticking while the fragment is paused.
        stopBreathingExercise();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Subscribe
    public void onGetItem (ItemEvent event) {
        // Only replies to this item's own NavigateToItem request are handled. The overlay is
        // hidden even when the returned item is null, and navigation happens only for a non-null
        // item.
        if (event.getCallingItem().getItemId() == customItem.getItemId() && event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = event.getItem();
            showLoadingOverlay(false);
            if (item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only when a child fragment was popped from the back stack.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
