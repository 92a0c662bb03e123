// Stand-in for the ExpandableTextView library (cn.carbs.android.expandabletextview.library),
// written for this project: a TextView that shows its text cut to a few lines with a "…展开"
// hint; a click expands it to the whole text and a second click shrinks it again, telling the
// OnExpandListener each time.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private static final String EXPAND_HINT = "…展开";
    private final int maxLinesOnShrink;
    private CharSequence fullText;
    private BufferType bufferType = BufferType.NORMAL;
    private boolean expanded;
    private boolean internalSet;
    private OnExpandListener expandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int lines = 2;
        if (attrs != null) {
            lines = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "etv_MaxLinesOnShrink", 2);
        }
        maxLinesOnShrink = Math.max(1, lines);
        super.setOnClickListener(v -> toggle());
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!internalSet) {
            fullText = text;
            bufferType = type;
            expanded = false;
        }
        super.setText(text, type);
    }

    private void toggle() {
        if (fullText == null || TextUtils.equals(shrunkText(), fullText)) return;
        expanded = !expanded;
        applyText();
        if (expandListener != null) {
            if (expanded) expandListener.onExpand(this);
            else expandListener.onShrink(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        CharSequence wanted = wantedText();
        if (wanted != null && !TextUtils.equals(wanted, getText())) post(this::applyText);
    }

    private CharSequence wantedText() {
        if (fullText == null) return null;
        return expanded ? fullText : shrunkText();
    }

    private void applyText() {
        CharSequence wanted = wantedText();
        if (wanted == null || TextUtils.equals(wanted, getText())) return;
        internalSet = true;
        super.setText(wanted, bufferType);
        internalSet = false;
    }

    /** The text cut to maxLinesOnShrink lines with the expand hint, or the whole text if it fits. */
    private CharSequence shrunkText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || fullText.length() == 0) return fullText;
        StaticLayout layout = StaticLayout.Builder.obtain(fullText, 0, fullText.length(), getPaint(), width).build();
        if (layout.getLineCount() <= maxLinesOnShrink) return fullText;
        int lastStart = layout.getLineStart(maxLinesOnShrink - 1);
        int end = layout.getLineEnd(maxLinesOnShrink - 1);
        float hintWidth = getPaint().measureText(EXPAND_HINT);
        while (end > lastStart && (fullText.charAt(end - 1) == '\n'
                || getPaint().measureText(fullText, lastStart, end) + hintWidth > width)) {
            end--;
        }
        return TextUtils.concat(fullText.subSequence(0, end), EXPAND_HINT);
    }
}
