/*
 * Builds the plan home screen, which summarises five areas for one CMS item: activities, writing,
 * sleep, check-ups and education. init binds the text views, finds two tab bars in ancestor
 * layouts, attaches the loading overlay and requests tasks through CustomService; show() repeats
 * the request. setTheme applies the item's body color, size and font once, after init. When a
 * TaskListEvent for this item arrives, onGetTaskList rewrites each area's text, color and click
 * target from the TaskList flags and due dates. Clicks either switch tabs or, for due sleep, open
 * SleepRecordFragment in this fragment's child back stack.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.TaskListEvent;
import edu.misania.bouncebacknowSp.models.TaskList;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.bouncebacknowSp.tools.custom.sleep.SleepRecordFragment;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.text.DateFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MyPlanHomeFragment extends ItemFragment {

    private CustomItem customItem;
    private CustomService customService;
    private DateFormat dateFormat;

    private TextView instruction;
    private TextView activateTitle;
    private TextView activateText;
    private TextView writeTitle;
    private TextView writeText;
    private TextView sleepTitle;
    private TextView sleepText;
    private TextView checkUpsTitle;
    private TextView checkUpsText;
    private TextView educationTitle;
    private TextView educationText;

    private LinearLayout taskListLayout;
    private RelativeLayout myPlanLayout;

    /**
     * Main tab bar, found six parents above this view; the click handlers use its tab 2 for
     * check-ups and tab 0 for education.
     */
    private TabLayout mainTabBar;
    /**
     * Plan tab bar, found three parents above this view; its tabs 1, 2 and 3 are the activity,
     * sleep and writing targets.
     */
    private TabLayout myPlanTabBar;

    /**
     * Stores the item in the arguments bundle under "item" so it is restored with the fragment
     * after recreation.
     */
    public static MyPlanHomeFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        MyPlanHomeFragment fragment = new MyPlanHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_my_plan_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init must come first, because setTheme styles the views and reads customItem, and init
        // assigns both.
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    private void init() {
        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());

        taskListLayout = getView().findViewById(R.id.taskListLayout);
        myPlanLayout = getView().findViewById(R.id.myPlanLayout);
        // The overlay is attached to myPlanLayout before the showLoadingOverlay call at the end of
        // init.
        addLoadingOverlay(myPlanLayout);

        instruction = getView().findViewById(R.id.instruction);
        activateTitle = getView().findViewById(R.id.activateTitle);
        activateText = getView().findViewById(R.id.activateText);
        writeTitle = getView().findViewById(R.id.writeTitle);
        writeText = getView().findViewById(R.id.writeText);
        sleepTitle = getView().findViewById(R.id.sleepTitle);
        sleepText = getView().findViewById(R.id.sleepText);
        checkUpsTitle = getView().findViewById(R.id.checkUpsTitle);
        checkUpsText = getView().findViewById(R.id.checkUpsText);
        educationTitle = getView().findViewById(R.id.educationTitle);
        educationText = getView().findViewById(R.id.educationText);

        // The tab bars live in ancestor layouts outside this fragment's view
        RelativeLayout grandGrandPaParent = (RelativeLayout) getView().getParent().getParent().getParent().getParent().getParent().getParent();
        // Both lookups depend on the exact nesting depth of the hosting layouts. Each getParent()
        // chain must end at a RelativeLayout and the chosen child must be a TabLayout, or the
        // casts throw ClassCastException. A missing parent along the chain throws
        // NullPointerException instead.
        mainTabBar = (TabLayout) grandGrandPaParent.getChildAt(1);

        RelativeLayout grandPaParent =  (RelativeLayout) getView().getParent().getParent().getParent();
        // Child 0 of the third ancestor must be the plan tab bar; myPlanTabBar is only used later,
        // inside click handlers set in onGetTaskList.
        myPlanTabBar = (TabLayout) grandPaParent.getChildAt(0);


        // The asynchronous request is answered through onGetTaskList, which hides the overlay
        // shown next.
        customService.getTasks(customItem);
        showLoadingOverlay(true);
    }

    @Override
    public void show() {
        super.show();

        // Requests tasks again on every show, so the summary is rebuilt each time the screen
        // appears.
        customService.getTasks(customItem);
        showLoadingOverlay(true);
    }

    private void setTheme() {

        // The body color goes only to the body texts, while titles keep their layout color.
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
        // string it does not recognise.
        int bodyColor = Color.BLACK;
        if (customItem.getBodyColor() != null) {
            bodyColor = Color.parseColor(customItem.getBodyColor());
            instruction.setTextColor(bodyColor);
            activateText.setTextColor(bodyColor);
            writeText.setTextColor(bodyColor);
            sleepText.setTextColor(bodyColor);
            checkUpsText.setTextColor(bodyColor);
            educationText.setTextColor(bodyColor);
        }

        float bodyFontSize = 14f;
        // The size goes to titles and bodies alike, in TextView.setTextSize's default unit, scaled
        // pixels.
        if (customItem.getBodyFontSize() != null) {
            bodyFontSize = customItem.getBodyFontSize();
            instruction.setTextSize(customItem.getBodyFontSize());
            activateTitle.setTextSize(customItem.getBodyFontSize());
            writeTitle.setTextSize(customItem.getBodyFontSize());
            sleepTitle.setTextSize(customItem.getBodyFontSize());
            checkUpsTitle.setTextSize(customItem.getBodyFontSize());
            educationTitle.setTextSize(customItem.getBodyFontSize());
            activateText.setTextSize(customItem.getBodyFontSize());
            writeText.setTextSize(customItem.getBodyFontSize());
            sleepText.setTextSize(customItem.getBodyFontSize());
            checkUpsText.setTextSize(customItem.getBodyFontSize());
            educationText.setTextSize(customItem.getBodyFontSize());
        }

        Typeface bodyFont = null;
        if (customItem.getBodyFontId() != null) {
            // A null Font leaves the layout fonts in place; when a font is found, titles keep bold
            // styling on top of it.
            Font font = Font.fromId(customItem.getBodyFontId());
            if(font != null) {
                bodyFont = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                instruction.setTypeface(bodyFont);
                activateTitle.setTypeface(bodyFont, Typeface.BOLD);
                activateText.setTypeface(bodyFont);
                writeTitle.setTypeface(bodyFont, Typeface.BOLD);
                writeText.setTypeface(bodyFont);
                sleepTitle.setTypeface(bodyFont, Typeface.BOLD);
                sleepText.setTypeface(bodyFont);
                checkUpsTitle.setTypeface(bodyFont, Typeface.BOLD);
                checkUpsText.setTypeface(bodyFont);
                educationTitle.setTypeface(bodyFont, Typeface.BOLD);
                educationText.setTypeface(bodyFont);
            }
        }
    }

    @Subscribe
    public void onGetTaskList(TaskListEvent event) {
        // Only results requested for this item are handled, because other fragments share the same
        // event bus.
        if(event.getCallingItem().getItemId() == customItem.getItemId()) {
            if (event.getTasks() != null) {

                TaskList tasks = event.getTasks();

                // Three patterns are built: date only for check-ups, date with 12-hour time for
                // activity and writing due dates, and time only for sleep, e.g. 9:05 PM.
                DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy");
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MM/dd/yyyy h:mm a");
                DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h:mm a");

                //activate
                if (tasks.isActivityDue()) {
                    // Each area checks in the same order: a due flag wins over a next due date,
                    // which wins over the recommended or fallback text. Due activities turn red
                    // and link to plan tab 1.
                    activateText.setText(R.string.my_plan_activities_due);
                    activateText.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_400));
                    activateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myPlanTabBar.getTabAt(1).select();
                        }
                    });
                } else if (tasks.getActivityDueDate() != null) {
                    // The due date is shifted into the device's default time zone before
                    // formatting, so the time shown is local. The label string is joined directly
                    // to the date, with no separator added.
                    activateText.setText(getString(R.string.my_plan_activity_next_due) + dateTimeFormatter.print(tasks.getActivityDueDate().withZone(DateTimeZone.forID(TimeZone.getDefault().getID()))));
                    // The view is reused across refreshes, so the listener is cleared here;
                    // otherwise a handler from an earlier due state would stay active.
                    activateText.setOnClickListener(null);
                    // Replaces the red from an earlier due state, but only when a body color is
                    // configured.
                    if (customItem.getBodyColor() != null) {
                        activateText.setTextColor(Color.parseColor(customItem.getBodyColor()));
                    }
                } else {
                    if (tasks.isActivityRecommended()) {
                        activateText.setText(R.string.my_plan_get_started);
                        activateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myPlanTabBar.getTabAt(1).select();
                            }
                        });
                    } else {
                        // Neither due nor recommended: fallback text with no link.
                        activateText.setText(R.string.my_plan_2min_check_up);
                        activateText.setOnClickListener(null);
                    }
                    if (customItem.getBodyColor() != null) {
                        activateText.setTextColor(Color.parseColor(customItem.getBodyColor()));
                    }
                }

                //sleep
                if (tasks.isSleepDue()) {
                    // Due sleep turns red and, unlike the other areas, opens the sleep recorder
                    // inside this fragment instead of switching tabs.
                    sleepText.setText(R.string.my_plan_track_sleep);
                    sleepText.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_400));
                    sleepText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                            SleepRecordFragment fragment = SleepRecordFragment.newInstance(customItem);
                            // The sleep recorder replaces the contents of myPlanLayout through the
                            // child fragment manager. The "recordSleep" back stack entry lets
                            // onBackPressed pop it again. executePendingTransactions applies the
                            // change at once instead of on a later main-loop pass.
                            FragmentTransaction fragmentTransaction  = getChildFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.myPlanLayout, SleepRecordFragment.newInstance(customItem));

                            fragmentTransaction.addToBackStack("recordSleep");
                            fragmentTransaction.commit();
                            getChildFragmentManager().executePendingTransactions();
                        }
                    });
                } else if (tasks.getSleepDueDate() != null) {
                    // Unlike the other due dates, the sleep time is printed in the DateTime's own
                    // zone without conversion, and only as a time such as 9:05 PM.
                    sleepText.setText(getString(R.string.my_plan_go_to_sleep) + timeFormatter.print(tasks.getSleepDueDate()));
                    if (customItem.getBodyColor() != null) {
                        sleepText.setTextColor(Color.parseColor(customItem.getBodyColor()));
                    }
                    // Every non-due sleep branch links to plan tab 2, so the sleep area stays
                    // tappable in all states.
                    sleepText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myPlanTabBar.getTabAt(2).select();
                        }
                    });
                } else {
                    if (tasks.isSleepRecommended()) {
                        sleepText.setText(R.string.my_plan_get_started);
                        sleepText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myPlanTabBar.getTabAt(2).select();
                            }
                        });
                    } else {
                        sleepText.setText(R.string.my_plan_2min_check_up);
                        sleepText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myPlanTabBar.getTabAt(2).select();
                            }
                        });
                    }
                    if (customItem.getBodyColor() != null) {
                        sleepText.setTextColor(Color.parseColor(customItem.getBodyColor()));
                    }
                }

                //write
                if (tasks.isWritingDue()) {
                    // Due writing turns red and links to plan tab 3.
                    writeText.setText(R.string.my_plan_writing_due);
                    writeText.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_400));
                    writeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myPlanTabBar.getTabAt(3).select();
                        }
                    });
                } else if (tasks.getWritingDueDate() != null) {
                    // Writing adds a space between the label and the local date-time, which the
                    // activity text does not.
                    writeText.setText(getString(R.string.my_plan_writing_scheduled_for) + " " + dateTimeFormatter.print(tasks.getWritingDueDate().withZone(DateTimeZone.forID(TimeZone.getDefault().getID()))));
                    writeText.setOnClickListener(null);
                    if (customItem.getBodyColor() != null) {
                        writeText.setTextColor(Color.parseColor(customItem.getBodyColor()));
                    }
                } else {
                    if (tasks.isWritingRecommended()) {
                        writeText.setText(R.string.my_plan_get_started);
                        writeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myPlanTabBar.getTabAt(3).select();
                            }
                        });
                    } else {
                        writeText.setText(R.string.my_plan_2min_check_up);
                        writeText.setOnClickListener(null);
                    }
                    if (customItem.getBodyColor() != null) {
                        writeText.setTextColor(Color.parseColor(customItem.getBodyColor()));
                    }
                }

                //Check-ups
                if (tasks.isCheckUpDue()) {
                    // Due check-ups link to tab 2 of the main tab bar, not the plan tab bar.
                    checkUpsText.setText(R.string.my_plan_check_up_due);
                    checkUpsText.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_400));
                    checkUpsText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mainTabBar.getTabAt(2).select();
                        }
                    });
                } else if (tasks.getCheckUpDueDate() != null) {
                    // toLocalDate takes the calendar date in the DateTime's own zone, so only
                    // month/day/year is shown, with no time.
                    checkUpsText.setText(getString(R.string.my_plan_check_up_due_next) + formatter.print(tasks.getCheckUpDueDate().toLocalDate()));
                    checkUpsText.setOnClickListener(null);
                    if (customItem.getBodyColor() != null) {
                        checkUpsText.setTextColor(Color.parseColor(customItem.getBodyColor()));
                    }
                } else {
                    // With no due flag and no due date, check-ups show the fallback text and have
                    // no link.
                    checkUpsText.setText(R.string.my_plan_2min_check_up);
                    checkUpsText.setOnClickListener(null);
                    if (customItem.getBodyColor() != null) {
                        checkUpsText.setTextColor(Color.parseColor(customItem.getBodyColor()));
                    }
                }

                // Education
                educationText.setText(R.string.my_plan_practice_coping_tools);
                // Education shows the same text and links to main tab 0 whatever the task state
                // is.
                educationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainTabBar.getTabAt(0).select();
                    }
                });
                // The layout is revealed only after every area has been filled for this result.
                taskListLayout.setVisibility(View.VISIBLE);
            }
            // Hidden even when tasks are null; in that case the areas keep whatever they showed
            // before.
            showLoadingOverlay(false);
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        // Only NavigateToItem receipts for this item navigate; a null item just clears the
        // overlay.
        if(event.getCallingItem().getItemId() == customItem.getItemId() && event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = event.getItem();
            showLoadingOverlay(false);
            if(item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops the sleep recorder or any other child entry; returns false when the child back
        // stack is empty.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
