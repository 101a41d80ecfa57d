/*
 * Shows one content item as styled HTML in a WebView, with a continue button once the next item is
 * known. init runs after the activity is created. It reads the item, loads its body, and installs
 * a client that logs each URL the WebView asks to load and hands some schemes to the app. Replies
 * from the item service arrive as ItemEvents in onGetItem. SetNextItem replies set up the continue
 * button, and NavigateToItem replies complete an item: link. The lifecycle methods forward to the
 * WebView, and back presses go to child fragments first, then to the page history.
 */
package edu.misania.tachl.mobileCMS.tools.content;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Content;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.models.NavigationLogEntry;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.ui.WrapContentWebView;
import edu.misania.tachl.mobileCMS.utils.DateUtils;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.net.URI;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class ContentFragment extends ItemFragment {
    private static final String TAG = ContentFragment.class.getName();
    private Content content;
    private Button nextBtn;
    private ImageView backgroundImage;
    private WrapContentWebView contentView;
    private RelativeLayout contentLayout;

    /**
     * Stores the item under the "item" argument key as a Serializable, so the fragment can be
     * rebuilt from its arguments alone.
     */
    public static ContentFragment newInstance(Content content) {
        Bundle args = new Bundle();
        args.putSerializable("item", content);

        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_content, container, false);
    }

    /**
     * init must run before setTheme, because setTheme passes contentLayout and backgroundImage,
     * which init looks up from the inflated view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    private void init() {
        content = (Content) getItem();

        nextBtn = getView().findViewById(R.id.continueBtn);
        backgroundImage = getView().findViewById(R.id.backgroundImage);
        contentView = getView().findViewById(R.id.contentView);
        contentView.setBackgroundColor(Color.TRANSPARENT);

        contentLayout = getView().findViewById(R.id.contentLayout);

        // Uses a hardware layer on KitKat (API 19) and later, and a software layer on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);    // hardware acceleration
        } else {
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        String htmlBody = Utils.getStyledBody(
                content.getBodyFontId(), content.getBodyFontSize(), content.getBodyColor(), content.getBody());

        // The asset base URL lets relative paths in the body resolve to files bundled in the app's
        // assets folder.
        contentView.loadDataWithBaseURL("file:///android_asset/", htmlBody, "text/html", "utf-8", null);

        contentView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.d(TAG, content.getName() + ": " + progress + "%");
            }
        });

        // Both overloads share one rule. The WebResourceRequest form is called from API 24 on, and
        // the String form on older releases.
        contentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();
                logLinkClick(url);
                // Returning true stops the WebView from loading the URL and routes it through
                // overrideUrl. Returning false lets the WebView load it itself, as with ordinary
                // http links.
                if (url.startsWith("tel:") ||
                    url.startsWith("sms:") ||
                    url.startsWith("mailto:") ||
                    url.startsWith("smsto:") ||
                    url.startsWith("mms:") ||
                    url.startsWith("mmsto:") ||
                    url.startsWith("item:") ||
                    url.startsWith("market:")) {

                    overrideUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logLinkClick(url);
                if (url.startsWith("tel:") ||
                    url.startsWith("sms:") ||
                    url.startsWith("mailto:") ||
                    url.startsWith("smsto:") ||
                    url.startsWith("mms:") ||
                    url.startsWith("mmsto:") ||
                    url.startsWith("item:") ||
                    url.startsWith("market:")) {

                    overrideUrl(url);
                    return true;
                }
                return false;
            }

            private void logLinkClick(String url) {
                NavigationLogEntry entry = new NavigationLogEntry();
                entry.setURL(url);
                entry.setEntryDateUTC(DateUtils.getCurrentDateTimeUTC());
                entry.setEntryDateDTO(DateUtils.getCurrentDateTimeDTO());
                entry.setEntryDateCTZ(TimeZone.getDefault().getID());

                getLogService().logNavigation(entry);
            }

            // For "item:42?navigationTypeId=1&transitionTypeId=2", the authority "42" becomes
            // itemId 42 and the two query values become 1 and 2. If either key has no entry in the
            // query map, parseInt gets null and throws NumberFormatException. Any other
            // intercepted scheme goes to openLink.
            private void overrideUrl(String url) {
                if (url.startsWith("item:")) {
                    URI uri = URI.create (url);

                    int itemId = Integer.parseInt(uri.getAuthority());
                    Map<String, String> queryMap = Utils.getQueryMap(uri.getQuery());
                    int navigationTypeId = Integer.parseInt(queryMap.get("navigationTypeId"));
                    int transitionTypeId = Integer.parseInt(queryMap.get("transitionTypeId"));

                    Navigation navigation = new Navigation();
                    navigation.setNavigationTypeId(navigationTypeId);
                    navigation.setTransitionTypeId(transitionTypeId);

                    // The reply comes back later as an ItemEvent with NavigateToItem. onGetItem
                    // then hides the overlay shown on the next line and navigates.
                    getItemService().getItem(itemId, ItemReceiptAction.NavigateToItem, navigation, content);
                    showLoadingOverlay(true);

                } else {
                    openLink(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        // If the next item is still unknown here, onResume asks the item service for it instead.
        if (content.getNextItem() != null) {
            setUpNavigation();
        }

        addLoadingOverlay(contentLayout);
    }

    private void setTheme() {
        setBackground(contentLayout, backgroundImage);
    }

    @Override
    public void onResume() {
        super.onResume();

        // contentView is null until init has run. The next item is requested only while unknown,
        // and the reply arrives in onGetItem as SetNextItem.
        if(contentView != null) {
            contentView.onResume();
            if(content.getNextItem() == null) {
                getItemService().getNextItem(content.getItemId(), content);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reloads the page first, then pauses the WebView's processing.
        if(contentView != null) {
            contentView.reload();
            contentView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(contentView != null) {
            contentView.destroy();
        }
    }

    /**
     * Compares the calling item's id, so replies meant for another item's screen are ignored. For
     * SetNextItem, the next item and button are set only when an item came back, but unlocked
     * achievements are requested either way.
     */
    @Subscribe
    public void onGetItem(final ItemEvent event) {
        if(content.getItemId() == event.getCallingItem().getItemId()) {
            if(event.getItemReceiptAction() == ItemReceiptAction.SetNextItem) {
                if(event.getItem() != null) {
                    content.setNextItem(event.getItem());
                    setUpNavigation();
                }
                getItemService().getUnlockedAchievements(content);
            } else if(event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
                showLoadingOverlay(false);
                navigateToItem(event.getItem());
            }
        }
    }

    /**
     * Returns true when a child fragment was popped or the WebView stepped back in its history.
     * Returns false when neither had anything to undo, leaving the back press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (getChildFragmentManager().popBackStackImmediate()) {
            return true;
        } else {
            if (contentView.canGoBack()) {
                contentView.goBack();
                return true;
            }
        }
        return false;
    }
}
