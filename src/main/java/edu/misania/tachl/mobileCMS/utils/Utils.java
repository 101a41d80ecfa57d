package edu.misania.tachl.mobileCMS.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParseException;

import edu.misania.tachl.mobileCMS.models.APIError;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.services.ServiceGenerator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * helpers shared by the screens and services.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * reads the body of an error reply ({"Message": ...})
     * @param response a reply that is not successful
     * @return the error; its message is the reply's status text when the body holds none
     */
    public static APIError parseError(Response<?> response) {
        APIError error = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                error = ServiceGenerator.getGson().fromJson(errorBody.string(), APIError.class);
            } catch (IOException | JsonParseException e) {
                error = null;
            }
        }
        if (error == null || error.getMessage() == null) {
            error = new APIError();
            error.setMessage(response.message());
        }
        return error;
    }

    /**
     * @return an error for a request that got no reply, with the failure's name and message
     */
    public static APIError parseError(Throwable t) {
        APIError error = new APIError();
        error.setMessage(t.toString());
        return error;
    }

    /**
     * splits a URL query ("a=1&b=2") into its names and values
     */
    public static Map<String, String> getQueryMap(String query) {
        Map<String, String> map = new HashMap<>();
        for (String param : query.split("&")) {
            String[] pair = param.split("=", 2);
            map.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return map;
    }

    /**
     * wraps an HTML body in a page styled with the item's font, size and colour on a transparent background; the
     * font is loaded from the assets, so the page must be loaded with the base URL file:///android_asset/
     * @param fontId a Font id, or null
     * @param fontSize the size in pixels, or null
     * @param color the text colour (#rrggbb), or null
     * @param body the HTML body
     */
    public static String getStyledBody(Integer fontId, Integer fontSize, String color, String body) {
        StringBuilder style = new StringBuilder();
        StringBuilder bodyStyle = new StringBuilder("margin:0;background-color:transparent;");
        Font font = Font.fromId(fontId);
        if (font != null) {
            style.append("@font-face{font-family:'ItemFont';src:url('").append(font.getFontPath()).append("');}");
            bodyStyle.append("font-family:'ItemFont';");
        }
        if (fontSize != null) {
            bodyStyle.append("font-size:").append(fontSize).append("px;");
        }
        if (color != null) {
            bodyStyle.append("color:").append(color).append(";");
        }
        style.append("body{").append(bodyStyle).append("}");

        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>" + style
                + "</style></head><body>" + (body != null ? body : "") + "</body></html>";
    }

    /**
     * colours an icon in place
     */
    public static void tintIcon(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * @return a background of normalColor that ripples in pressedColor when touched
     */
    public static Drawable getAdaptiveRippleDrawable(int normalColor, int pressedColor) {
        return getAdaptiveRippleDrawable(normalColor, pressedColor, null);
    }

    /**
     * @param content the background shown while not pressed (its fill and stroke stay visible); null for a plain
     *                normalColor
     * @return a background that ripples in pressedColor when touched
     */
    public static Drawable getAdaptiveRippleDrawable(int normalColor, int pressedColor, Drawable content) {
        return new RippleDrawable(ColorStateList.valueOf(pressedColor),
                content != null ? content : new ColorDrawable(normalColor), null);
    }

    /**
     * gives a shown dialog's message and buttons a colour and typeface (call after show(), when they exist)
     * @param typeface the typeface, or null to keep the default
     */
    public static void styleAlertDialog(AlertDialog alertDialog, int color, Typeface typeface) {
        TextView message = alertDialog.findViewById(android.R.id.message);
        Button[] buttons = {alertDialog.getButton(AlertDialog.BUTTON_POSITIVE),
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE),
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)};

        if (message != null) {
            message.setTextColor(color);
            if (typeface != null) {
                message.setTypeface(typeface);
            }
        }
        for (Button button : buttons) {
            if (button != null) {
                button.setTextColor(color);
                if (typeface != null) {
                    button.setTypeface(typeface);
                }
            }
        }
    }

    /**
     * styles a shown dialog with the item's body colour and font (black and the default font when it names none)
     */
    public static void styleAlertDialog(Context context, AlertDialog alertDialog, Item item) {
        int color = item.getBodyColor() != null ? Color.parseColor(item.getBodyColor()) : Color.BLACK;
        Font font = Font.fromId(item.getBodyFontId());
        Typeface typeface = font != null ? Typeface.createFromAsset(context.getAssets(), font.getFontPath()) : null;
        styleAlertDialog(alertDialog, color, typeface);
    }
}
