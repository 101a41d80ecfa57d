package edu.misania.tachl.mobileCMS.tools.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Content;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentLinkTest extends SeedUserTestBase {
    /** a content item of the seed whose body links to another item */
    private static final int CONTENT_ID = 346;

    @Test
    public void followsAnItemLinkAndComesBack() throws Exception {
        ContentFragment contentFragment = (ContentFragment) open(CONTENT_ID);
        Content content = (Content) contentFragment.getItem();

        // The body is shown, and a tap on its item link opens the linked item over the content.
        WebView webView = contentFragment.getView().findViewById(R.id.contentView);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(content.getBody()));
        Matcher link = Pattern.compile("item://(\\d+)\\?[^\"']*").matcher(content.getBody());
        assertTrue("no item link in content " + CONTENT_ID, link.find());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group().replace("&amp;", "&")));
        waitFor(() -> linked(contentFragment) != null);
        assertEquals(Integer.parseInt(link.group(1)), linked(contentFragment).getItem().getItemId());

        // Back goes to what is in front: the pop-up's dialog, or else the activity.
        Fragment parent = linked(contentFragment).getParentFragment();
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).getDialog().onBackPressed();
        } else {
            host.onBackPressed();
        }
        assertNull(linked(contentFragment));
    }

    @Test
    public void showsAMessageForALinkThatCannotBeFollowed() throws Exception {
        ContentFragment contentFragment = (ContentFragment) open(CONTENT_ID);
        WebView webView = contentFragment.getView().findViewById(R.id.contentView);

        // The server's message when the linked item is missing.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "item://99999?navigationTypeId=1&transitionTypeId=1");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(linked(contentFragment));

        // A phone link on a device with no app for it.
        shadowOf(app).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:988"));
        assertEquals(app.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
    }

    /** the item screen the link opened: pushed onto the content or shown in a pop-up */
    private static ItemFragment linked(Fragment host) {
        host.getChildFragmentManager().executePendingTransactions();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ItemFragment) {
                return (ItemFragment) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ItemFragment) {
                    return (ItemFragment) child;
                }
            }
        }
        return null;
    }
}
