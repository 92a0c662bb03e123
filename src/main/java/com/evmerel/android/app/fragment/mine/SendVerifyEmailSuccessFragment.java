/*
 * Shows a dialog saying a verification email was sent, with a single button that closes it.
 */
package com.evmerel.android.app.fragment.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evmerel.android.app.R;

public class SendVerifyEmailSuccessFragment extends DialogFragment {

    /**
     * Dismissing through the fragment, not the dialog, also removes the fragment from its manager.
     */
    private void onConfirmClick(DialogInterface dialog, int which) {
        dismiss();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message comes from a string resource while the button text is fixed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getResources().getString(R.string.send_verify_success))
                .setPositiveButton("知道了", (dialog, which) -> SendVerifyEmailSuccessFragment.this.onConfirmClick(dialog, which));
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides the dialog's title bar. Window features have to be requested before any content is
        // added to the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);

    }
}
