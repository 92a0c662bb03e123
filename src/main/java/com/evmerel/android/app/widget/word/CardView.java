/*
 * A composite card view that inflates a card layout 285 dp wide and shows a Word's text, author
 * and publish date, plus an optional comment field and QR block. Every constructor calls initView,
 * which caches the child views and drawables that all other methods use. The colour is staged with
 * setCardColor and applied by refreshView through setAccentColor, which reads noShadow, so
 * setNoShadow has to come first. Comment edits are capped at 140 characters and, once a word is
 * set, are announced on the default EventBus.
 */
package com.evmerel.android.app.widget.word;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.evmerel.android.app.R;
import com.evmerel.android.app.word.widget.AuthorVideoLoader;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.event.DualTextEvent;
import com.evmerel.android.app.util.SoftKeyboardStateHelper;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.word.drawable.DividedBitmapDrawable;
import com.evmerel.android.app.widget.word.drawable.NightModeRoundedShadowDrawable;
import com.evmerel.android.app.widget.word.drawable.TopRoundedShadowDrawable;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CardView extends LinearLayout {


    RelativeLayout topLayout;
    LinearLayout topContentLayout;
    ImageView centerImage;
    LinearLayout bottomLayout;
    TextView contentView;
    EditText commentEdit;
    TextView dateView;
    TextView yearView;
    LinearLayout qrcodeLayout;
    ImageView qrcodeImage;
    TextView qrcodeText;
    LinearLayout commentLayout;
    ImageView commentLine;

    NightModeRoundedShadowDrawable topDrawable;
    DividedBitmapDrawable quoteDrawable;
    TopRoundedShadowDrawable bottomDrawable;
    GradientDrawable commentBackground;
    LayerDrawable dateBackground;
    LayerDrawable yearBackground;
    Context context;
    TextView authorView;

    public CardView(Context context) {
        super(context);
        initView(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CardView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    /**
     * Hides the soft keyboard for whatever view holds focus in the host activity, so the context
     * must be an Activity. It returns false, so the touch is not consumed and still reaches the
     * children.
     */
    private boolean hideKeyboard(View v, MotionEvent event) {
        if (((Activity) getContext()).getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    /**
     * Recolours the comment background, the three shadow drawables and the year text. When
     * noShadow is true, the drawables get updateShadowColor(color, true) instead of
     * setShadowColor.
     */
    public void setAccentColor(int accentColor) {
        commentBackground.setColor(accentColor);
        if (!noShadow){
            topDrawable.setShadowColor(accentColor);
            quoteDrawable.setShadowColor(accentColor);
            bottomDrawable.setShadowColor(accentColor);
        }else {
            topDrawable.updateShadowColor(accentColor, true);
            quoteDrawable.updateShadowColor(accentColor, true);
            bottomDrawable.updateShadowColor(accentColor, true);
        }

        yearView.setTextColor(accentColor);
        // Layer 1 of the date background and layer 0 of the year background are tinted and stored
        // back under these ids, so each index must be the layer carrying that id.
        dateBackground.setDrawableByLayerId(R.id.color_layer_top, AuthorVideoLoader.tintDrawable(getContext(), dateBackground.getDrawable(1), accentColor));
        yearBackground.setDrawableByLayerId(R.id.color_layer_bottom, AuthorVideoLoader.tintDrawable(getContext(), yearBackground.getDrawable(0), accentColor));

    }

    public void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent, so its layout params are set by hand: 285 dp
        // wide, wrapping its content and centred.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.card, null);
        ViewGroup.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(DensityUtil.dpToPxWithContext(getContext(), 285), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) scrollViewParams).gravity = Gravity.CENTER;
        itemView.setLayoutParams(scrollViewParams);

        topLayout = (RelativeLayout) itemView.findViewById(R.id.top);
        topContentLayout = (LinearLayout) itemView.findViewById(R.id.top_content_layout);
        centerImage = (ImageView) itemView.findViewById(R.id.center);
        bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom);
        contentView = (TextView) itemView.findViewById(R.id.content);
        commentEdit = (EditText) itemView.findViewById(R.id.comment);
        dateView = (TextView) itemView.findViewById(R.id.date);
        yearView = (TextView) itemView.findViewById(R.id.year);
        authorView = (TextView) itemView.findViewById(R.id.author);
        qrcodeLayout = (LinearLayout) itemView.findViewById(R.id.id_qrcode_layout);
        qrcodeImage = (ImageView) itemView.findViewById(R.id.id_qrcode_img);
        qrcodeText = (TextView) itemView.findViewById(R.id.id_qrcode_text);
        // These casts require the layout to declare a GradientDrawable background and two
        // LayerDrawable backgrounds, which setAccentColor later recolours.
        commentBackground = (GradientDrawable) topContentLayout.getBackground();
        dateBackground = (LayerDrawable) dateView.getBackground();
        yearBackground = (LayerDrawable) yearView.getBackground();

        authorView = (TextView) itemView.findViewById(R.id.author);

        commentLayout = (LinearLayout) itemView.findViewById(R.id.id_comment_layout);
        commentLine = itemView.findViewById(R.id.id_commment_line);

        // Custom drawables replace the layout backgrounds so that setAccentColor can tint their
        // shadows.
        topDrawable = new NightModeRoundedShadowDrawable();
        topLayout.setBackground(topDrawable);

        quoteDrawable = new DividedBitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.quote));
        centerImage.setBackground(quoteDrawable);

        bottomDrawable = new TopRoundedShadowDrawable();
        bottomLayout.setBackground(bottomDrawable);

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the text exceeds 140 characters, it is cut to the first 140, a short toast
                // is shown and the cursor moves to the end; a pasted 150-character text keeps 140.
                // setText re-enters this watcher, but that second pass sees exactly 140 characters
                // and skips the cut.
                String source = commentEdit.getText().toString();
                if (source.length() > 140) {
                    ToastUtils2.showShortText2("最多输入140个字符");
                    source = source.substring(0, 140);
                    commentEdit.setText(source);
                    commentEdit.setSelection(source.length());

                }
                // Posts only for non-empty text and only after setWord. This runs on every edit,
                // so listeners get repeated events for the same guid.
                if (!TextUtils.isEmpty(editable) && word != null) {

                    EventBus.getDefault().post(new DualTextEvent("word_has_comment", word.getGuid()));
                }
            }
        });
        // Twice 19 dp. Opening the keyboard scrolls down by this amount and closing it scrolls
        // back by the same amount, so the two cancel out.
        scrollOffset = DensityUtil.dpToPxWithContext(getContext(), 19) * 2;
        new SoftKeyboardStateHelper(itemView).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                scrollBy(0, scrollOffset);
                requestLayout();
            }

            @Override
            public void onSoftKeyboardClosed() {
                requestLayout();
                scrollBy(0, -scrollOffset);
            }
        });
        // Touching anywhere on the card dismisses the keyboard.
        itemView.setOnTouchListener((v, event) -> hideKeyboard(v, event));
        this.addView(itemView);
    }

    public void hideCommentLayout() {
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Only the padding (17 dp left, 20 dp top and right, none at the bottom) and the divider line
     * change; the visibility of commentLayout is left as it is.
     */
    public void showCommentLayout() {
        int dpSpacing = DensityUtil.dpToPxWithContext(context, 20);
        int dpIdent = DensityUtil.dpToPxWithContext(context, 17);
        commentLayout.setPadding(dpIdent, dpSpacing, dpSpacing, 0);
        commentLine.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the 1-based line of the cursor in the comment field, for example 3 when the cursor
     * sits on the third wrapped line, or -1 when there is no selection. It reads getLayout(), so
     * the field must already be laid out.
     */
    public int getCommentLines() {
        int cursorPos = Selection.getSelectionStart(commentEdit.getText());
        Layout layout = commentEdit.getLayout();
        if (cursorPos != -1) {
            return layout.getLineForOffset(cursorPos) + 1;
        } else {
            return -1;
        }
    }

    public String getCommentString() {
        return commentEdit.getText().toString().trim();
    }

    public void disableCommentFocus() {
        commentEdit.setFocusable(false);
        commentEdit.setFocusableInTouchMode(false);
    }

    /**
     * Returning false lets the framework apply alpha (as the page transformers set it) without an
     * offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void showQrcode(Bitmap qrCodeBitmap, String text) {
        qrcodeLayout.setVisibility(View.VISIBLE);
        qrcodeImage.setImageBitmap(qrCodeBitmap);
        qrcodeText.setText(text);

    }

    public void hideQrcode() {
        qrcodeLayout.setVisibility(View.GONE);
    }

    public void setCommentLines(int lines) {
        // Sets the height to lines × line height plus 8 dp of slack; for example, 3 lines of 40 px
        // give 120 px plus 8 dp. It pairs with getCommentLines to size a fixed comment area.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, commentEdit.getLineHeight() * lines + DensityUtil.dpToPxWithContext(context, 8));
        params.topMargin = DensityUtil.dpToPxWithContext(context, 20);
        params.bottomMargin = DensityUtil.dpToPxWithContext(context, 10);
        commentEdit.setLayoutParams(params);
        commentLine.setVisibility(View.GONE);
    }

    public void setCommentString(String cs) {
        // The field is made visible before it is filled, so a stored comment is shown even if the
        // layout hid it.
        commentEdit.setVisibility(View.VISIBLE);
        commentEdit.setText(cs);
    }

    /**
     * Read only by setAccentColor, so a change takes effect on the next refreshView.
     */
    boolean noShadow = false;

    /**
     * Stays 0 until setCardColor is called; refreshView applies whatever value is held.
     */
    private int cardColor;

    /** The card's colour, applied by the next refreshView. */
    public void setCardColor(int cardColor) {
        this.cardColor = cardColor;
    }

    public void refreshView() {
        setAccentColor(cardColor);
    }

    public void setNoShadow(boolean noShadow) {
        this.noShadow = noShadow;
    }

    private Word word;

    public void setWord(Word word) {
        // Kept so that the comment watcher can tag its event with this word's guid.
        this.word = word;
        String wordText = word.getMain();
        String shortText;
        // Texts longer than 85 characters become the first 82 plus "...", which is 85 in total; a
        // 100-character text shows 82 characters and the dots.
        if (wordText.length() > 85){
            shortText = wordText.substring(0, 82);
            shortText += "...";
            contentView.setText(shortText);
        }else {
            contentView.setText(word.getMain());
        }
        authorView.setText(word.getAuthor_name());
        // The publish time is treated as seconds; multiplying by 1000L converts it to milliseconds
        // in long arithmetic. The year comes from the default Calendar and time zone.
        long timestamp = word.getTime_published() * 1000L;
        String date = DateUtils.formatMonthAbbrevDay(timestamp);
        dateView.setText(date);
        Date d = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        int year = calendar.get(Calendar.YEAR);
        yearView.setText(String.valueOf(year));


    }

    /**
     * Set in initView and used by the keyboard listener to scroll down and back by the same
     * amount.
     */
    int scrollOffset = 0;
}
