// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.scenes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.easefun.polyv.livescenes.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.livescenes.model.bulletin.PolyvBulletinVO;

/** The live's detail page: the channel's name and the notice. */
public class PLVECLiveDetailFragment extends Fragment {
    private TextView textView;
    private PolyvLiveClassDetailVO classDetailVO;
    private PolyvBulletinVO bulletinVO;
    private OnViewActionListener onViewActionListener;

    public interface OnViewActionListener {
        void onViewCreated();
    }

    public void setOnViewActionListener(OnViewActionListener listener) {
        onViewActionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        return textView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
        if (onViewActionListener != null) {
            onViewActionListener.onViewCreated();
        }
    }

    public void setClassDetailVO(PolyvLiveClassDetailVO classDetailVO) {
        this.classDetailVO = classDetailVO;
        show();
    }

    public void setBulletinVO(PolyvBulletinVO bulletinVO) {
        this.bulletinVO = bulletinVO;
        show();
    }

    private void show() {
        if (textView != null) {
            textView.setText((classDetailVO == null ? "" : classDetailVO.getName()) + "\n"
                    + (bulletinVO == null ? "" : bulletinVO.getContent()));
        }
    }
}
