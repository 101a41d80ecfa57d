package edu.misania.tachl.mobileCMS.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import edu.misania.tachl.mobileCMS.R;

/**
 * A card with a front and a back face. A tap turns it over and tells the flip listener which side
 * now faces up. Each face has a background colour (with alpha), a background image, an image, a
 * title text and an HTML body.
 */
public class DialogCardView extends FrameLayout {

    /**
     * Told when the user turns the card over.
     */
    public interface OnCardFlipListener {
        /**
         * @param facingUp true when the front now shows
         */
        void onCardFlipped(boolean facingUp);
    }

    private View cardFront;
    private View cardBack;
    private ImageView frontBackgroundImage;
    private ImageView backBackgroundImage;
    private ImageView frontImage;
    private ImageView backImage;
    private TextView frontText;
    private TextView backText;
    private WebView frontBody;
    private WebView backBody;

    private int frontBackgroundColor = Color.WHITE;
    private int backBackgroundColor = Color.WHITE;
    private float frontBackgroundAlpha = 1f;
    private float backBackgroundAlpha = 1f;

    private boolean frontFacing = true;
    private OnCardFlipListener onCardFlipListener;

    public DialogCardView(Context context) {
        super(context);
        init();
    }

    public DialogCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_dialog_card_view, this, true);
        cardFront = findViewById(R.id.cardFront);
        cardBack = findViewById(R.id.cardBack);
        frontBackgroundImage = findViewById(R.id.cardFrontBackgroundImage);
        backBackgroundImage = findViewById(R.id.cardBackBackgroundImage);
        frontImage = findViewById(R.id.cardFrontImage);
        backImage = findViewById(R.id.cardBackImage);
        frontText = findViewById(R.id.cardFrontText);
        backText = findViewById(R.id.cardBackText);
        frontBody = findViewById(R.id.cardFrontBody);
        backBody = findViewById(R.id.cardBackBody);

        frontBody.setBackgroundColor(Color.TRANSPARENT);
        backBody.setBackgroundColor(Color.TRANSPARENT);
        applyBackgrounds();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flip();
            }
        });

        // The bodies are web views, which keep their touches; a single tap on them turns the card
        // too, while scrolling stays with the web view.
        final GestureDetector tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                flip();
                return true;
            }
        });
        OnTouchListener bodyTouch = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return tapDetector.onTouchEvent(event);
            }
        };
        frontBody.setOnTouchListener(bodyTouch);
        backBody.setOnTouchListener(bodyTouch);
    }

    /**
     * Turns the card over and tells the listener.
     */
    private void flip() {
        setFrontFacing(!frontFacing);
        if (onCardFlipListener != null) {
            onCardFlipListener.onCardFlipped(frontFacing);
        }
    }

    /**
     * Shows the front (true) or the back (false) without telling the listener.
     */
    public void setFrontFacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
        cardFront.setVisibility(frontFacing ? VISIBLE : GONE);
        cardBack.setVisibility(frontFacing ? GONE : VISIBLE);
    }

    public void setOnCardFlipListener(OnCardFlipListener onCardFlipListener) {
        this.onCardFlipListener = onCardFlipListener;
    }

    private void applyBackgrounds() {
        cardFront.setBackgroundColor(ColorUtils.setAlphaComponent(frontBackgroundColor,
                Math.round(Color.alpha(frontBackgroundColor) * frontBackgroundAlpha)));
        cardBack.setBackgroundColor(ColorUtils.setAlphaComponent(backBackgroundColor,
                Math.round(Color.alpha(backBackgroundColor) * backBackgroundAlpha)));
    }

    public void setFrontBackgroundColor(int color) {
        frontBackgroundColor = color;
        applyBackgrounds();
    }

    public void setBackBackgroundColor(int color) {
        backBackgroundColor = color;
        applyBackgrounds();
    }

    /**
     * @param alpha 0 (clear) to 1 (opaque), applied on top of the background colour's own alpha
     */
    public void setFrontBackgroundAlpha(Float alpha) {
        frontBackgroundAlpha = alpha;
        applyBackgrounds();
    }

    public void setBackBackgroundAlpha(Float alpha) {
        backBackgroundAlpha = alpha;
        applyBackgrounds();
    }

    public void setFrontImageAlpha(Float alpha) {
        frontImage.setAlpha(alpha);
    }

    public void setBackImageAlpha(Float alpha) {
        backImage.setAlpha(alpha);
    }

    public void setFrontBackgroundImageAlpha(Float alpha) {
        frontBackgroundImage.setAlpha(alpha);
    }

    public void setBackBackgroundImageAlpha(Float alpha) {
        backBackgroundImage.setAlpha(alpha);
    }

    public void setFrontTextColor(int color) {
        frontText.setTextColor(color);
    }

    public void setBackTextColor(int color) {
        backText.setTextColor(color);
    }

    public void setFrontTypeface(Typeface typeface) {
        frontText.setTypeface(typeface);
    }

    public void setBackTypeface(Typeface typeface) {
        backText.setTypeface(typeface);
    }

    /**
     * @param size in sp
     */
    public void setFrontTextSize(Integer size) {
        frontText.setTextSize(size);
    }

    public void setBackTextSize(Integer size) {
        backText.setTextSize(size);
    }

    /**
     * @param text the title; null hides it
     */
    public void setCardFrontText(String text) {
        frontText.setText(text);
        frontText.setVisibility(text != null ? VISIBLE : GONE);
    }

    public void setCardBackText(String text) {
        backText.setText(text);
        backText.setVisibility(text != null ? VISIBLE : GONE);
    }

    /**
     * @param html a whole styled page, as Utils.getStyledBody builds it; null hides the body
     */
    public void setCardFrontBody(String html) {
        frontBody.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        frontBody.setVisibility(html != null ? VISIBLE : GONE);
    }

    public void setCardBackBody(String html) {
        backBody.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        backBody.setVisibility(html != null ? VISIBLE : GONE);
    }

    public ImageView getCardFrontImageView() {
        return frontImage;
    }

    public ImageView getCardFrontBackgroundImageView() {
        return frontBackgroundImage;
    }

    public ImageView getCardBackImageView() {
        return backImage;
    }

    public ImageView getCardBackBackgroundImageView() {
        return backBackgroundImage;
    }
}
