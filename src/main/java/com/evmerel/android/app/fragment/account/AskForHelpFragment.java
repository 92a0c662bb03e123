/*
 * A title-less dialog that shows help contact details: tapping the number view opens the phone
 * dialer with a fixed tel: number filled in, and the known button closes the dialog.
 */
package com.evmerel.android.app.fragment.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;

public class AskForHelpFragment extends DialogFragment {
    @BindView(R.id.dial_num)
    TextView dialNum;

    @OnClick(R.id.dial_num)
    void clickDialNum(){
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+86-010-00000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);}
    @OnClick(R.id.known)
    public void known(){
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_for_help, container, false);
        // The no-title feature is requested on the dialog window while the content view is being
        // created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Binding must come after inflation so dialNum and both click handlers resolve against
        // this layout.
        ButterKnife.bind(this, view);
        return view;
    }
}
