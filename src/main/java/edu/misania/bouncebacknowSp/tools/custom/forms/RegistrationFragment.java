/*
 * Shows a form fetched from the content service and submits what the user enters. init requests an
 * item with no receipt action, and the reply reaches onGetItem, which treats it as the Form,
 * builds RegistrationDynamicForm views into formView and hides the loading overlay. The toolbar
 * submit action validates and posts the results. onFormSubmission then asks for the next item and
 * triggers a welcome email, and replies tagged NavigateToItem or SetNextItem move the user on.
 * Every EventBus handler acts only when the event's calling item matches customItem.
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
import edu.misania.bouncebacknowSp.services.CustomService;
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

public class RegistrationFragment  extends ItemFragment {

    private LinearLayout formView;
    private Form form;
    /**
     * Stays null until the first form reply reaches setUpForm, which is why onOptionsItemSelected
     * checks it before submitting.
     */
    private RegistrationDynamicForm dynamicForm;
    private RelativeLayout formLayout;
    private CustomService customService;
    private CustomItem customItem;
    private ImageView backgroundImage;

    public static RegistrationFragment newInstance(Item item){
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);

        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_registration_form, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        setTheme();
    }

    /**
     * Runs from onActivityCreated, after onCreateView has returned the inflated layout, so
     * getView() is not null here.
     */
    private void init(){
        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());

        formLayout = getView().findViewById(R.id.formLayout);
        formView = getView().findViewById(R.id.formView);

        backgroundImage = getView().findViewById(R.id.backgroundImage);

        // The overlay must be attached to formLayout before any showLoadingOverlay call can show
        // or hide it.
        addLoadingOverlay(formLayout);

        // With a null receipt action the reply falls into the else branch of onGetItem, which
        // casts it to Form and builds the views.
        getItemService().getItem(38, null, null, customItem);
        // The overlay stays up until onGetItem either builds the form or receives no item.
        showLoadingOverlay(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The submit menu is inflated only while the item is visible, and onOptionsItemSelected
        // applies the same check.
        if(isItemVisible())
            inflater.inflate(R.menu.menu_form, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(isItemVisible())
            if (item.getItemId() == R.id.action_submit){
                if(dynamicForm != null)
                    submitForm();

                // True is returned for submit even when dynamicForm is still null, so a tap before
                // the form has loaded is consumed and does nothing.
                return true;
            }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called both for the first form reply and after onGetFormFields replaces the fields, and it
     * always hides the overlay at the end.
     */
    private void setUpForm(){
        // The listener asks for another item tagged NavigateToItem, and onGetItem turns that reply
        // into navigation.
        dynamicForm = new RegistrationDynamicForm(getContext(), form, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation navigation = new Navigation();
                navigation.setNavigationTypeId(4);
                navigation.setTransitionTypeId(1);
                getItemService().getItem(216, ItemReceiptAction.NavigateToItem, navigation, customItem);
            }
        });

        dynamicForm.createViews(formView);
        showLoadingOverlay(false);
    }

    private void submitForm(){
        // When validation fails nothing is sent and the overlay is not shown.
        if(dynamicForm.validate()){
            showLoadingOverlay(true);

            // The overlay stays shown until a later reply to this item hides it.
            getItemService().submitForm(this.form.getFormId(), dynamicForm.getResults(), customItem);
        }
    }

    @Subscribe
    public void onGetFormFields(FormFieldsEvent e){
        // If the event carries calling item 12 while this fragment holds item 40, nothing happens;
        // form must already be set by onGetItem before fields can be applied.
        if(e.getCallingItem().getItemId() == customItem.getItemId()) {
            form.setFields(e.getFormFields());
            setUpForm();
        }
    }

    @Subscribe
    public void onFormSubmission(FormSubmissionEvent e){
        if(e.getCallingItem().getItemId() == customItem.getItemId()) {
            // Both the next-item request and the email are started only after a submission reply
            // for this item.
            getItemService().getNextItem(customItem.getItemId(), customItem);
            customService.sendWelcomeEmail(customItem);
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent e){
        if(e.getCallingItem().getItemId() == customItem.getItemId()){
            if (e.getItemReceiptAction() == ItemReceiptAction.NavigateToItem ||
                    e.getItemReceiptAction() == ItemReceiptAction.SetNextItem){
                Item item = e.getItem();

                showLoadingOverlay(false);

                if (item != null) navigateToItem(item);
            }else{
                Item item = e.getItem();

                // Any other action, including none, is taken to mean the form. A reply that is not
                // a Form throws ClassCastException, and no form hides the overlay.
                if (item != null) {
                    form = (Form) item;

                    setUpForm();
                } else {
                    showLoadingOverlay(false);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return getChildFragmentManager().popBackStackImmediate();
    }

    private void setTheme(){
    }
}
