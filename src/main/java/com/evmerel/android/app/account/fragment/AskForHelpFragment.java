/*
 * Shows a help phone number in a dialog: tapping the number opens the phone dialer with that
 * number already filled in, and tapping the acknowledgement view closes the dialog. onCreateView
 * inflates the layout and lets ButterKnife bind the views and click handlers.
 */
package com.evmerel.android.app.account.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.dialog.CommonDialogFragment;

public class AskForHelpFragment extends CommonDialogFragment {
    @BindView(R.id.id_phone)
    TextView dialNum;
    @OnClick(R.id.id_phone)
    void clickDialNum(){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "+86-010-00000000"));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    @OnClick(R.id.id_known)
    public void known(){
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_for_help, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
