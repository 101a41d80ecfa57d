package edu.misania.tachl.mobileCMS.utils;

import android.app.Activity;
import android.content.Intent;

import edu.misania.tachl.mobileCMS.models.Content;
import edu.misania.tachl.mobileCMS.models.DialogCardDeck;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemType;
import edu.misania.tachl.mobileCMS.models.Menu;
import edu.misania.tachl.mobileCMS.models.Quiz;
import edu.misania.tachl.mobileCMS.models.Survey;
import edu.misania.tachl.mobileCMS.tools.common.CustomApplication;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;
import edu.misania.tachl.mobileCMS.tools.content.ContentFragment;
import edu.misania.tachl.mobileCMS.tools.dialog_cards.DialogCardsFragment;
import edu.misania.tachl.mobileCMS.tools.menu.ListMenuFragment;
import edu.misania.tachl.mobileCMS.tools.menu.TabBarMenuFragment;
import edu.misania.tachl.mobileCMS.tools.quiz.QuizFragment;
import edu.misania.tachl.mobileCMS.tools.survey.SurveyFragment;

/**
 * Finds the screen for an item: the app's own for custom items, the framework's for the rest.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Opens the item in an activity of its own, with the item in the extra "item".
     */
    public static void startItemActivity(Activity activity, Item item) {
        Intent intent;
        if (ItemType.fromId(item.getItemTypeId()) == ItemType.CustomItem) {
            intent = ((CustomApplication) activity.getApplication()).getCustomItemIntent(item);
        } else {
            intent = new Intent(activity, ItemWrapperActivity.class);
        }
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }

    /**
     * @return the fragment that shows the item, or null for a kind of item no screen here shows
     */
    public static ItemFragment getItemFragment(Activity activity, Item item) {
        ItemType itemType = ItemType.fromId(item.getItemTypeId());
        if (itemType == null) {
            return null;
        }
        switch (itemType) {
            case CustomItem:
                return ((CustomApplication) activity.getApplication()).getCustomItemFragment(item);
            case Content:
                return ContentFragment.newInstance((Content) item);
            case Quiz:
                return QuizFragment.newInstance((Quiz) item);
            case Survey:
                return SurveyFragment.newInstance((Survey) item);
            case DialogCardDeck:
                return DialogCardsFragment.newInstance((DialogCardDeck) item);
            case Menu:
                // TemplateId 2 is a tab bar; any other menu is a list.
                if (item.getTemplateId() != null && item.getTemplateId() == 2) {
                    return TabBarMenuFragment.newInstance((Menu) item);
                }
                return ListMenuFragment.newInstance((Menu) item);
            default:
                return null;
        }
    }
}
