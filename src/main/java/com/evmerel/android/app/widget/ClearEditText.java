/*
 * An edit field that shows a clear icon in the right compound-drawable slot while it holds text. A
 * touch released over that icon empties the field and notifies an optional listener. Pastes or
 * inserts of two or more characters that AppCommonUtils.containsInvalidChar rejects are undone:
 * beforeTextChanged saves the old text, and onTextChanged restores it and shows a toast. The
 * ignoreTextChange flag keeps the watcher from checking the restore it triggered itself.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.AppCommonUtils;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;

    private ClickCloseListener clickCloseListener;

    /**
     * The text from just before the current edit; it is put back when that edit is rejected.
     */
    private String lastText;
    /**
     * Set just before the restoring setText. The nested beforeTextChanged then keeps the saved
     * text, and the nested onTextChanged clears the flag and skips the check.
     */
    private boolean ignoreTextChange;

    public interface ClickCloseListener {
        void onClickClose();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Slot 2 is the right drawable; the built-in close icon is used when XML sets none there.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.audio_bottom_close);
        }
        // setCompoundDrawables draws a drawable only at its bounds, so the icon needs its
        // intrinsic size set here to appear.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables and changes only the right slot.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (ignoreTextChange) {
            return;
        }
        int endIdx = getSelectionEnd();
        lastText = s.toString();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before the ignore check, so the icon also follows the restored text.
        setClearIconVisible(s.length() > 0);
        if (ignoreTextChange) {
            ignoreTextChange = false;
            return;
        }
        // Only edits that add at least two characters are checked. A single typed BMP character
        // skips the check, but one outside the BMP takes two chars and reaches it.
        if (count - before >= 2) {
            // For a plain insert (before 0) this is exactly the new text. For example, start 2 and
            // count 3 take indices 2 to 4.
            String str = s.subSequence(start + before, start + count).toString();
            if (AppCommonUtils.containsInvalidChar(str)) {
                ignoreTextChange = true;
                ToastUtils2.showShortText2("不支持输入表情符号");
                setText(lastText);
                Editable editable = getText();
                if (s instanceof Spannable) {
                    // Moves the cursor to the end of the restored text.
                    Selection.setSelection(editable, editable.length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (getCompoundDrawables()[2] != null) {
                    // getTotalPaddingRight includes the right drawable, so this x band covers the
                    // icon and stops at the plain right padding.
                    boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                            && (event.getX() < ((getWidth() - getPaddingRight())));
                    if (touchable) {
                        // Emptying the text fires onTextChanged, which hides the icon.
                        this.setText("");
                        if (clickCloseListener != null) {
                            clickCloseListener.onClickClose();
                        }
                    }
                }
                break;
        }
        // The event still reaches the normal EditText handling, so focus and cursor placement work
        // as usual.
        return super.onTouchEvent(event);
    }

    public void setClickCloseListener(ClickCloseListener clickCloseListener) {
        this.clickCloseListener = clickCloseListener;
    }
}
