/*
 * Lets the user rate feedback categories fetched for this item and submit the ratings with an
 * optional comment. Categories are requested on resume while none are cached, and the
 * FeedbackCategoriesEvent reply stores them and builds the list through FeedbackAdapter. The
 * submit menu action posts the adapter's feedback through CustomService, shows a confirmation
 * dialog and rebuilds the view. The FeedbackSubmissionEvent for this item then completes it.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.FeedbackCategoriesEvent;
import edu.misania.bouncebacknowSp.events.FeedbackSubmissionEvent;
import edu.misania.bouncebacknowSp.models.Feedback;
import edu.misania.bouncebacknowSp.models.FeedbackCategory;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.ui.DividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FeedbackFragment extends ItemFragment {

    private CustomItem customItem;
    private CustomService customService;
    private RecyclerView feedbackView;
    private FeedbackAdapter feedbackAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private MyPlanHomeControlFragment myPlanHomeControlFragment;
    /**
     * Cached after the first reply and kept across view rebuilds, so init can rebuild the list
     * without asking again and onResume skips the request.
     */
    private List<FeedbackCategory> feedbackCategories;

    public FeedbackFragment() {

    }

    public static FeedbackFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_feedback, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The submit action appears only while the item is visible, and onOptionsItemSelected
        // checks the same condition.
        if (isItemVisible()) {
            inflater.inflate(R.menu.menu_feedback, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (isItemVisible() && item.getItemId() == R.id.action_submit) {

            // If the categories have not arrived yet there is no adapter; the tap is still
            // consumed, but nothing is sent.
            if (feedbackAdapter != null) {
                List<Feedback> feedback = feedbackAdapter.getFeedback();
                // Sending starts before the dialog and the rebuild; its outcome arrives later as a
                // FeedbackSubmissionEvent.
                customService.postFeedback(feedback, customItem);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.feedback_saved);
                // The dialog cannot be cancelled and closes only through its OK button, which does
                // nothing but dismiss it.
                builder.setMessage("")
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {}
                        });
                AlertDialog alert = builder.create();
                alert.show();

                // detach and reattach to rebuild the view
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // When init runs on the rebuilt view it finds the cached categories and builds a
                // new adapter, whose entries start at rating 0 with no comment.
                ft.detach(this);
                ft.attach(this);
                ft.commit();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Categories are requested only while none are cached, which covers the first resume and
        // any resume before a reply has arrived.
        if (feedbackCategories == null) {
            customService.getFeedbackCategories(customItem);
        }
    }

    private void init() {
        customItem = (CustomItem) getItem();
        // The service is created here so that onResume, which runs later in the lifecycle, can use
        // it.
        customService = new CustomService(getContext(), getAppSettings());
        feedbackView = getView().findViewById(R.id.feedbackView);
        if (feedbackCategories != null) {
            setUpFeedback();
        }
    }

    private void setUpFeedback() {
        layoutManager = new LinearLayoutManager(getContext());
        feedbackView.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(getContext(), Color.LTGRAY, 0.7f);
        feedbackView.addItemDecoration(divider);

        feedbackAdapter = new FeedbackAdapter(customItem, getContext());
        feedbackView.setAdapter(feedbackAdapter);
        // setItems runs after setAdapter and before the header and footer are set; it creates the
        // adapter's Feedback entries.
        feedbackAdapter.setItems(feedbackCategories);
        feedbackAdapter.setHeader(getString(R.string.feedback_header_text));
        feedbackAdapter.setFooter(getString(R.string.feedback_comments_hint));
    }

    @SuppressWarnings("deprecation")
    private void setTheme() {

    }

    @Subscribe
    public void onGetFeedbackCategories (FeedbackCategoriesEvent event) {
        // Events for other items are ignored, and the list is built as soon as this item's reply
        // arrives.
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            feedbackCategories = event.getFeedbackCategories();
            setUpFeedback();
        }
    }

    @Subscribe
    public void onFeedbackSubmitted (FeedbackSubmissionEvent event) {
        // complete runs only for this item's own submission reply.
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            complete();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only when a child fragment was popped from the back stack.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
