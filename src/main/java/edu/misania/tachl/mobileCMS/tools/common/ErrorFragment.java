/*
 * Builds an item's error screen from its arguments: newInstance stores the item and message in a
 * Bundle, and onCreateView inflates tool_error, shows the message and sends retry clicks to the
 * parent fragment.
 */
package edu.misania.tachl.mobileCMS.tools.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Item;

/**
 * Shows an error in an item's screen, with a retry button that goes to the hosting screen's
 * ErrorListener.
 */
public class ErrorFragment extends Fragment {

    public static ErrorFragment newInstance(Item item, String message) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putString("message", message);
        ErrorFragment fragment = new ErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tool_error, container, false);
        ((TextView) view.findViewById(R.id.errorMessage)).setText(getArguments().getString("message"));
        // The parent fragment is cast to ErrorListener, not the activity, so this must be added as
        // a child of a fragment implementing it, or a click throws ClassCastException
        // (NullPointerException with no parent).
        view.findViewById(R.id.errorRetryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ErrorListener) getParentFragment()).retry();
            }
        });
        return view;
    }
}
