/*
 * Screen that loads the account form through the item service, shows it and submits it. init
 * requests item 73 and shows a loading overlay. Replies arrive as EventBus events, and each one is
 * ignored unless its calling item has this fragment's item id. An ItemEvent whose action is
 * neither NavigateToItem nor SetNextItem is taken as the form and builds an AccountDynamicForm
 * into formView. A validated submit is followed by a FormSubmissionEvent, which asks for the next
 * item, and the ItemEvent that comes back drives navigation. The contact section's info button
 * requests item 216 with NavigateToItem, which reaches the same navigation branch.
 */
package edu.misania.bouncebacknowSp.tools.custom.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.events.FormFieldsEvent;
import edu.misania.tachl.mobileCMS.events.FormSubmissionEvent;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class AccountFragment extends ItemFragment {
    private CustomItem customItem;
    private RelativeLayout formLayout;
    private LinearLayout formView;
    private ImageView backgroundImage;
    private Form form;
    private AccountDynamicForm dynamicForm;

    /**
     * Stores the item in the arguments under "item", so it survives the system recreating the
     * fragment through the empty constructor.
     */
    public static AccountFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);

        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AccountFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_account_form, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() inside init is non-null.
        init();
        setTheme();
    }

    private void init() {
        customItem = (CustomItem) getItem();
        formLayout = getView().findViewById(R.id.formLayout);
        formView = getView().findViewById(R.id.formView);
        backgroundImage = getView().findViewById(R.id.backgroundImage);

        // The overlay is attached to formLayout before it is shown, and it stays up until
        // setUpForm or the navigation branch of onGetItem hides it.
        addLoadingOverlay(formLayout);
        // Request the account form item
        getItemService().getItem(73, null, null, customItem);
        showLoadingOverlay(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The submit menu is inflated only while isItemVisible() is true, and
        // onOptionsItemSelected applies the same check.
        if (isItemVisible()) {
            inflater.inflate(R.menu.menu_form, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isItemVisible()) {
            switch (item.getItemId()) {
                case R.id.action_submit:
                    // Before the form has loaded, dynamicForm is null and the tap is consumed
                    // without doing anything.
                    if (dynamicForm != null) {
                        submitForm();
                    }

                    return true;
                default:
                    break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void setUpForm() {
        // Rebuilds the form from the current form object. createViews empties formView first, so a
        // repeat call, for example from onGetFormFields, replaces the old views.
        dynamicForm = new AccountDynamicForm(getContext(), form, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation navigation = new Navigation();
                navigation.setNavigationTypeId(4);
                navigation.setTransitionTypeId(1);

                getItemService().getItem(216, ItemReceiptAction.NavigateToItem, navigation, customItem);
            }
        });
        dynamicForm.createViews(formView);

        showLoadingOverlay(false);
    }

    private void submitForm() {
        // When any field fails, nothing is sent and the overlay stays hidden. Results are gathered
        // only after validation passes.
        if (dynamicForm.validate()) {
            showLoadingOverlay(true);
            getItemService().submitForm(form.getFormId(), dynamicForm.getResults(), customItem);
        }
    }

    @Subscribe
    public void onGetFormFields(FormFieldsEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            // Precondition: form was already set by onGetItem, because only its field list is
            // replaced here.
            form.setFields(event.getFormFields());
            setUpForm();
        }
    }

    @Subscribe
    public void onFormSubmission(FormSubmissionEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            // The reply comes back as an ItemEvent and is handled by the navigation branch of
            // onGetItem.
            getItemService().getNextItem(customItem.getItemId(), customItem);
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            if (event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem || event.getItemReceiptAction() == ItemReceiptAction.SetNextItem) {
                Item item = event.getItem();

                // Both navigation actions hide the overlay, even when no item came back.
                showLoadingOverlay(false);
                if (item != null) {
                    navigateToItem(item);
                }
            } else {
                Item item = event.getItem();

                if (item != null) {
                    // Any other action is treated as the form reply. The item must be a Form, or
                    // the cast throws ClassCastException.
                    form = (Form) item;
                    setUpForm();
                }
            }
        }
    }

    private void setTheme() {

    }

    @Override
    public boolean onBackPressed() {
        // Returns true only if a child fragment was popped, which leaves the host to handle the
        // back press otherwise.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
