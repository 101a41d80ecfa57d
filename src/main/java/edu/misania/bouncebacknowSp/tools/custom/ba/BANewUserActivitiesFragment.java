package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.os.Bundle;

/**
 * The new-user activities item (358): the user's activity list, as the parent
 * BehavioralActivationFragment hands it over. Being a BAUserActivitiesFragment, it is refreshed
 * when an activity is added or deleted.
 */
public class BANewUserActivitiesFragment extends BAUserActivitiesFragment {

    public static BANewUserActivitiesFragment newInstance() {
        Bundle args = new Bundle();
        BANewUserActivitiesFragment fragment = new BANewUserActivitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
