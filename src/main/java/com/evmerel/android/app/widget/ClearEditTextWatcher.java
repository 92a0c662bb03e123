/*
 * Gives a text watcher tied to one EditText, kept in editText for subclasses. Each of the three
 * TextWatcher callbacks does nothing, so a subclass overrides only the ones it uses.
 */
package com.evmerel.android.app.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A text watcher for one input; override only the callbacks needed.
 */
public class ClearEditTextWatcher implements TextWatcher {

    protected final EditText editText;

    public ClearEditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
