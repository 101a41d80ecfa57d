/*
 * Lists the values of one life area so the user can pick some, then hands the picks to the
 * enclosing BehavioralActivationFragment. newInstance places the area and its values in the
 * arguments, and onActivityCreated reads them back, fills the RecyclerView through
 * BALifeValuesAdapter and wires the back and next buttons. Back goes to the parent's
 * onBackPressed; next goes to the parent's showActivities only when one to three values are
 * selected, and otherwise shows a styled alert. The fragment must be a child of a
 * BehavioralActivationFragment, since item, settings and navigation all come from it.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.bouncebacknowSp.models.LifeValue;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.ui.DividerDecoration;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BALifeAreaValuesFragment extends Fragment implements BAFragment {

    private LifeArea lifeArea;
    private List<LifeValue> lifeValues;

    private LinearLayoutManager layoutManager;
    private BALifeValuesAdapter adapter;
    private Item item;

    private RecyclerView lifeValuesView;

    /**
     * values must be an ArrayList (or a subclass) because of the cast; any other List type throws
     * ClassCastException here.
     */
    public static BALifeAreaValuesFragment newInstance(LifeArea lifeArea, List<LifeValue> values) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("lifeArea", lifeArea);
        bundle.putSerializable("lifeValues", (ArrayList<LifeValue>) values);

        BALifeAreaValuesFragment fragment = new BALifeAreaValuesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_lifearea_values, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads back the two arguments stored by newInstance, under the same keys.
        lifeArea = (LifeArea) getArguments().getSerializable("lifeArea");
        lifeValues = (ArrayList<LifeValue>) getArguments().getSerializable("lifeValues");

        // Taken from the parent rather than the arguments; it is used later to style the alert
        // dialogs.
        item = getBAFragment().getItem();

        lifeValuesView = getView().findViewById(R.id.lifeValuesView);

        layoutManager = new LinearLayoutManager(getContext());
        lifeValuesView.setLayoutManager(layoutManager);

        DividerDecoration dividerDecoration = new DividerDecoration(getContext(), Color.LTGRAY, 0.7f);
        lifeValuesView.addItemDecoration(dividerDecoration);

        // The adapter gets the parent's item and application settings; it owns the selection state
        // that the next button checks.
        adapter = new BALifeValuesAdapter(getBAFragment().getItem(), getContext(), getBAFragment().getApplicationSettings());

        adapter.setHeaderText(getResources().getString(R.string.activate_life_area_values_header_text));

        adapter.setInfoButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        lifeValuesView.setAdapter(adapter);

        // The header and the values are supplied after the adapter is attached to the
        // RecyclerView.
        adapter.setHeader(getBAFragment().getItem());
        adapter.setItems(lifeValues);

        ImageView leftButton = getView().findViewById(R.id.backBtn);
        ImageView rightButton = getView().findViewById(R.id.nextBtn);

        Drawable leftDrawable = leftButton.getDrawable();
        Drawable rightDrawable = rightButton.getDrawable();
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        // Both arrow icons are tinted to the primary color.
        Utils.tintIcon(leftDrawable, color);
        Utils.tintIcon(rightDrawable, color);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().onBackPressed();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected count decides the step: 0 shows the "choose at least one" message,
                // 4 or more shows the "at most three" message, and 1 to 3 continue. For example, 2
                // selected values are passed on to showActivities.
                if (adapter.getSelectedValueIds().size() == 0) {
                    AlertDialog oneSelectedDialog =
                            new AlertDialog.Builder(getContext())
                                    .setMessage(getResources().getString(R.string.activate_life_area_values_message1))
                                    .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Returning here leaves the dialog's default
                                            // behaviour, so the OK button only dismisses it.
                                            return;
                                        }
                                    }).show();

                    // Falls back to Typeface.DEFAULT and, below, black text when the item gives no
                    // usable body font or color.
                    Typeface typeface = Typeface.DEFAULT;

                    if (item.getBodyFontId() != null) {
                        Font font = Font.fromId(item.getBodyFontId());

                        if (font != null) {
                            typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                        }
                    }

                    Utils.styleAlertDialog(oneSelectedDialog,
                            item.getBodyColor() != null ? Color.parseColor(item.getBodyColor()) : Color.BLACK,
                            typeface);
                } else if (adapter.getSelectedValueIds().size() > 3) {
                    AlertDialog maxThreeSelectedDialog =
                            new AlertDialog.Builder(getContext())
                                    .setMessage(getResources().getString(R.string.activate_life_area_values_message2))
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            return;
                                        }
                                    }).show();

                    Typeface typeface = Typeface.DEFAULT;

                    if (item.getBodyFontId() != null) {
                        Font font = Font.fromId(item.getBodyFontId());

                        if (font != null) {
                            typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                        }
                    }

                    Utils.styleAlertDialog(maxThreeSelectedDialog,
                            item.getBodyColor() != null ? Color.parseColor(item.getBodyColor()) : Color.BLACK,
                            typeface);
                } else {
                    // Passes the life area together with the selected values so the parent can
                    // move on to the activities step.
                    getBAFragment().showActivities(lifeArea, adapter.getSelectedLifeValues());
                }

            }
        });
    }

    /**
     * Valid only after onActivityCreated has set lifeArea; an earlier call throws
     * NullPointerException.
     */
    @Override
    public String getHeaderTitle() {
        return lifeArea.getName();
    }

    /**
     * Any parent other than a BehavioralActivationFragment throws ClassCastException on this cast,
     * and with no parent fragment it returns null.
     */
    public BehavioralActivationFragment getBAFragment() {
        return (BehavioralActivationFragment) getParentFragment();
    }
}
