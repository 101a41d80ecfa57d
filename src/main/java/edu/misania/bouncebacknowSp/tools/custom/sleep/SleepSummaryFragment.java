package edu.misania.bouncebacknowSp.tools.custom.sleep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.SleepSummary;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Sleep summary: hosts the time chart and the quality chart as child fragments, which read the
 * summaries and the item from here.
 */
public class SleepSummaryFragment extends Fragment {

    /**
     * The summaries and the item are kept in the arguments, so a recreated fragment still has them.
     */
    public static SleepSummaryFragment newInstance(List<SleepSummary> sleepSummaries, CustomItem item) {
        Bundle args = new Bundle();
        args.putSerializable("sleepSummaries", new ArrayList<>(sleepSummaries));
        args.putSerializable("item", item);
        SleepSummaryFragment fragment = new SleepSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_sleep_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated fragment gets its charts back from the child fragment manager.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.timeChartLayout, SleepSummaryTimeChart.newInstance())
                    .add(R.id.qualityChartLayout, SleepSummaryQualityChart.newInstance())
                    .commit();
        }
    }

    @SuppressWarnings("unchecked")
    public List<SleepSummary> getSleepSummaries() {
        return (ArrayList<SleepSummary>) getArguments().getSerializable("sleepSummaries");
    }

    public Item getItem() {
        return (Item) getArguments().getSerializable("item");
    }
}
