/*
 * Builds a form row from an inflated layout that holds a title, an edit field, a right text, an
 * end text, an arrow image and a divider line. The constructor only gathers styled attribute
 * values into fields, and onFinishInflate pushes them onto the child views. Assigning the public
 * fields afterwards does not update the views. Public setters change single children later on, and
 * setRequired marks the title with a colored asterisk.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.solrito.skin.SkinManager;

public class TextBarView extends RelativeLayout {


    /**
     * The child views are exposed directly, so callers may style them beyond what the setters
     * offer.
     */
    public final TextView titleView;
    public final EditText editText;
    public final TextView rightTextView;
    public final TextView endTextView;
    public final ImageView arrowView;
    private final View lineView;


    private Drawable iconDrawable;
    public Drawable editBackground;
    private Drawable rightBackground;
    private Drawable endBackground;
    public boolean editVisible;
    public String editContent;
    public String editHint;
    public int editTextColor;
    /**
     * Hint color used unless tbv_edit_hint_color is set.
     */
    public int editHintColor = 0xFFCDCDCD;
    public boolean editEnabled = true;
    public float editTextSize;
    public String rightText;
    private String endText;
    private int rightTextColor;
    private int endTextColor;
    private float rightTextSize;
    private float endTextSize;
    private boolean required;
    public String titleText;
    public int titleWidth;
    private Drawable arrowDrawable;
    private boolean lineVisible;
    private float iconPadding;

    public TextBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TextBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view, so findViewById below finds its children.
        LayoutInflater.from(context).inflate(R.layout.view_text_bar, this);
        titleView = findViewById(R.id.id_text);
        editText = findViewById(R.id.id_edit_text);
        rightTextView = findViewById(R.id.id_right_text);
        endTextView = findViewById(R.id.id_end_text);
        arrowView = findViewById(R.id.id_arrow);
        lineView = findViewById(R.id.id_line);
        // Both colors are resolved through SkinManager once, at construction.
        int blackColor = SkinManager.getInstance().getColor(R.color.black);
        int lightGray = SkinManager.getInstance().getColor(R.color._cdcdcd);
        editTextColor = rightTextColor = endTextColor = blackColor;
        // The sizes are applied in pixels, so these defaults mean 14 and 12 raw pixels. Sizes from
        // XML are converted to pixels by getDimension.
        editTextSize = rightTextSize = 14.0F;
        endTextSize = 12.0F;
        // Values may also come from a theme style named by defStyleAttr.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextBarView, defStyleAttr, 0);
        // Only attributes that are actually set are visited. Unset ones keep their field values:
        // 0, null or false, except editHintColor and editEnabled, which have initializers, and
        // the text colors and sizes, which get the defaults set above.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.TextBarView_tbv_edit_background:
                    editBackground = typedArray.getDrawable(attr);
                    break;
                case R.styleable.TextBarView_tbv_edit_content:
                    editContent = typedArray.getString(attr);
                    break;
                case R.styleable.TextBarView_tbv_edit_content_color:
                    editTextColor = typedArray.getColor(attr, blackColor);
                    break;
                case R.styleable.TextBarView_tbv_edit_enabled:
                    editEnabled = typedArray.getBoolean(attr, true);
                    break;
                case R.styleable.TextBarView_tbv_edit_hint:
                    editHint = typedArray.getString(attr);
                    break;
                case R.styleable.TextBarView_tbv_edit_hint_color:
                    editHintColor = typedArray.getColor(attr, lightGray);
                    break;
                case R.styleable.TextBarView_tbv_edit_size:
                    editTextSize = typedArray.getDimension(attr, 14.0F);
                    break;
                case R.styleable.TextBarView_tbv_end_background:
                    endBackground = typedArray.getDrawable(attr);
                    break;
                case R.styleable.TextBarView_tbv_end_text:
                    endText = typedArray.getString(attr);
                    break;
                case R.styleable.TextBarView_tbv_end_text_color:
                    endTextColor = typedArray.getColor(attr, blackColor);
                    break;
                case R.styleable.TextBarView_tbv_end_text_size:
                    // The cast drops the fraction, so 12.6 px becomes 12.
                    endTextSize = (int) typedArray.getDimension(attr, 12.0F);
                    break;
                case R.styleable.TextBarView_tbv_has_line:
                    lineVisible = typedArray.getBoolean(attr, false);
                    break;
                case R.styleable.TextBarView_tbv_icon:
                    iconDrawable = typedArray.getDrawable(attr);
                    break;
                case R.styleable.TextBarView_tbv_label:
                    titleText = typedArray.getString(attr);
                    break;
                case R.styleable.TextBarView_tbv_label_width:
                    // The width is truncated to whole pixels and is applied in onFinishInflate
                    // only when it is greater than 0.
                    titleWidth = (int) typedArray.getDimension(attr, 62.0F);
                    break;
                case R.styleable.TextBarView_tbv_required:
                    required = typedArray.getBoolean(attr, false);
                    break;
                case R.styleable.TextBarView_tbv_right_background:
                    rightBackground = typedArray.getDrawable(attr);
                    break;
                case R.styleable.TextBarView_tbv_right_drawable:
                    arrowDrawable = typedArray.getDrawable(attr);
                    break;
                case R.styleable.TextBarView_tbv_right_text:
                    rightText = typedArray.getString(attr);
                    break;
                case R.styleable.TextBarView_tbv_right_text_color:
                    rightTextColor = typedArray.getColor(attr, blackColor);
                    break;
                case R.styleable.TextBarView_tbv_right_text_size:
                    rightTextSize = typedArray.getDimension(attr, 14.0F);
                    break;
                case R.styleable.TextBarView_tbv_spacing:
                    iconPadding = typedArray.getDimension(attr, 12.0F);
                    break;
                case R.styleable.TextBarView_tbv_visible_edit:
                    // There is no break here, so control falls into default, which only breaks.
                    editVisible = typedArray.getBoolean(attr, false);
                default:
                    break;
            }
        }
        typedArray.recycle();
    }

    /**
     * The listener is attached to the edit field. Because TextChangedListener has empty defaults,
     * callers override only the callbacks they need.
     */
    public void addEditTextChangedListener(TextChangedListener textChangedListener) {
        editText.addTextChangedListener(textChangedListener);

    }

    /**
     * Styles whichever EditText is passed, not necessarily the editText field. A null or empty
     * content or hint leaves the existing text or hint in place. The size is taken as pixels, and
     * touch focus is enabled even when editEnabled is false.
     */
    public void setEditTextStyle(boolean aBoolean, EditText editText, String editContent, String editHint, int editTextColor, int editHintColor, boolean editEnabled, float editTextSize, Drawable editBackground) {
        if (!aBoolean) {
            editText.setVisibility(GONE);
        } else {
            editText.setVisibility(VISIBLE);
        }
        editText.setTextColor(editTextColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        if (!TextUtils.isEmpty(editContent)) {
            editText.setText(editContent);
        }
        editText.setHintTextColor(editHintColor);
        if (!TextUtils.isEmpty(editHint)) {
            editText.setHint(editHint);
        }
        editText.setEnabled(editEnabled);
        editText.setBackground(editBackground);
        editText.setFocusableInTouchMode(true);
    }

    public void setTextViewText(TextView textView, final String string) {
        // A null or empty string hides the view and leaves its old text in place.
        if (TextUtils.isEmpty(string)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(string);
        }
    }

    /**
     * Visibility follows the text as in setTextViewText, but color, size and background are
     * applied even when the view is hidden.
     */
    public void setTextViewStyle(TextView textView, final String endText, int textColor, float textSize, Drawable background) {
        if (TextUtils.isEmpty(endText)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(endText);
        }

        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setBackground(background);
    }

    public void setRequired(boolean required) {
        // Returns early when nothing changes, so the asterisk is never prepended twice by this
        // method.
        if (required == this.required) {
            return;
        }
        this.required = required;
        if (required) {
            // The title is rebuilt from titleText, not from the current title, so a title set
            // through setText is replaced. For example, titleText "Name" becomes "*Name" with only
            // the asterisk colored.
            SpannableStringBuilder requiredSpan = new SpannableStringBuilder();
            requiredSpan.append("*");
            requiredSpan.setSpan(new ForegroundColorSpan(0xFFF82323), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            requiredSpan.append(titleText == null ? "" : titleText);
            titleView.setText(requiredSpan);
        } else {
            titleView.setText(titleText);
        }
    }

    public String getEditTextString() {
        return editText.getText().toString();
    }

    public String getRightTextString() {
        return rightTextView.getText().toString();
    }

    /**
     * Includes the leading "*" once the title has been marked as required.
     */
    public String getTextString() {
        return titleView.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (iconDrawable == null) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            // The tint uses the skin color current at inflation. Icons set later through
            // setIconResId are not tinted.
            iconDrawable.setTint(SkinManager.getInstance().getColor(R.color.day_transparent_night_gray_night));
            titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
        // A spacing of 0 keeps the drawable padding from the layout.
        if (iconPadding != 0)
            titleView.setCompoundDrawablePadding((int) iconPadding);
        // The final visibility is decided by setTextViewText below, which hides the title when
        // titleText is empty.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(VISIBLE);
        } else {
            // This setText runs before the watcher is added, so it does not trigger the watcher.
            titleView.setText(titleText);
        }
        if (titleWidth > 0) {
            titleView.setWidth(titleWidth);
        }
        titleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the watcher first keeps the setText below from calling back into it.
                // Since it is never added again, it acts on the first title change only.
                titleView.removeTextChangedListener(this);
                if (required) {
                    String text = titleView.getText().toString();
                    final SpannableStringBuilder requiredSpan = new SpannableStringBuilder();
                    requiredSpan.append("*");
                    requiredSpan.setSpan(new ForegroundColorSpan(0xFFF82323), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    requiredSpan.append(text);
                    titleView.setText(requiredSpan);
                }
            }
        });

        setEditTextStyle(editVisible, editText, editContent, editHint, editTextColor, editHintColor, editEnabled, editTextSize, editBackground);
        // This setText happens with the watcher registered, so a required title gets its asterisk
        // here.
        setTextViewText(titleView, titleText);
        setTextViewStyle(rightTextView, rightText, rightTextColor, rightTextSize, rightBackground);
        setTextViewStyle(endTextView, endText, endTextColor, endTextSize, endBackground);

        if (arrowDrawable == null) {
            // Without an arrow drawable the arrow stays hidden, and setArrowResId does not make it
            // visible.
            arrowView.setVisibility(GONE);
        } else {
            arrowView.setVisibility(VISIBLE);
            arrowView.setImageDrawable(arrowDrawable);

        }
        if (lineVisible) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }

    }

    public void setArrowResId(int arrowResId) {
        arrowView.setImageResource(arrowResId);
    }

    public void setEditEnable(Boolean enable) {
        editText.setEnabled(enable);
    }

    public void setEditText(String editText) {

        // A null or empty string leaves the current text in place. The field is shown either way.
        if (!TextUtils.isEmpty(editText)) {
            this.editText.setText(editText);
        }
        this.editText.setVisibility(View.VISIBLE);
    }

    public void setEndText(String endText) {

        // Unlike setTextViewStyle, this shows the view even for empty text.
        endTextView.setText(endText);
        endTextView.setVisibility(View.VISIBLE);

    }

    public void setIconResId(int iconResId) {
        // Replaces the icon without the skin tint applied in onFinishInflate.
        iconDrawable = getResources().getDrawable(iconResId);
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);

    }

    /**
     * 设置底部分割线可见性
     */
    public void setLineVisible(boolean visible) {
        if (visible) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    public void setRightText(String rightText) {

        // Shows the view even for empty text.
        rightTextView.setText(rightText);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setText(CharSequence title) {

        // titleText is not updated, and setRequired rebuilds the title from titleText. The watcher
        // adds no asterisk here if it has already run once.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);

    }

    /**
     * Fills in all three TextWatcher methods with empty defaults, so implementers override only
     * what they use.
     */
    public interface TextChangedListener extends TextWatcher {
        default void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        default void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        default void afterTextChanged(Editable s) {

        }

    }
}
