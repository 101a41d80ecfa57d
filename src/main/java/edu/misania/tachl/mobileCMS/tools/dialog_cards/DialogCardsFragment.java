package edu.misania.tachl.mobileCMS.tools.dialog_cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.DialogCardDeck;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

/**
 * Shows a dialog card deck one card at a time; the user swipes between cards and taps a card to
 * turn it over.
 */
public class DialogCardsFragment extends ItemFragment {

    public static DialogCardsFragment newInstance(DialogCardDeck deck) {
        Bundle args = new Bundle();
        args.putSerializable("item", deck);
        DialogCardsFragment fragment = new DialogCardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_dialog_cards, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DialogCardDeck deck = (DialogCardDeck) getItem();

        RecyclerView cardsView = getView().findViewById(R.id.cardsRecyclerView);
        cardsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // One card per screen width: a swipe settles on the next or the previous card.
        new PagerSnapHelper().attachToRecyclerView(cardsView);
        cardsView.setAdapter(new DialogCardsAdapter(getContext(), deck, getAppSettings()));

        setBackground(getView().findViewById(R.id.dialogCardsLayout),
                getView().findViewById(R.id.backgroundImage));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
