/*
 * Binds UserMessageFragment's photo, two edit fields, title and right-hand text, and routes clicks
 * on the photo, that text and the back button to the fragment. unbind clears the five fields and
 * the three listeners.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserMessageFragment_ViewBinding implements Unbinder {
    private UserMessageFragment target;

    private View view7f090218;
    private View view7f090235;
    private View view7f090074;

    public UserMessageFragment_ViewBinding(final UserMessageFragment target, View source) {
        this.target = target;

        View view;
        // Clicking the photo calls changePhone on the fragment.
        view = Utils.findRequiredView(source, R.id.id_photo, "field 'mUserPhoto' and method 'changePhone'");
        target.mUserPhoto = Utils.castView(view, R.id.id_photo, "field 'mUserPhoto'", RoundedImageView.class);
        view7f090218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePhone();
            }
        });
        // Name and description edits are only fields, with no click handling here.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.id_username_edit, "field 'mUserName'", EditText.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.id_sig_edit, "field 'mDescription'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The right-hand title-bar text is stored as edit and also triggers save.
        view = Utils.findRequiredView(source, R.id.id_right_text, "field 'edit' and method 'save'");
        target.edit = Utils.castView(view, R.id.id_right_text, "field 'edit'", TextView.class);
        view7f090235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        // Back is click-only, so its holder exists just for unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f090074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        UserMessageFragment target = this.target;
        // A second unbind throws since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserPhoto = null;
        target.mUserName = null;
        target.mDescription = null;
        target.title = null;
        target.edit = null;

        // Listeners capture target, so removing them stops the views from referencing the
        // fragment.
        view7f090218.setOnClickListener(null);
        view7f090218 = null;
        view7f090235.setOnClickListener(null);
        view7f090235 = null;
        view7f090074.setOnClickListener(null);
        view7f090074 = null;
    }
}
