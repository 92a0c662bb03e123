/*
 * Fragment base that hands out its host activity's skin inflater factory and otherwise defers to
 * Fragment, logging view creation and teardown only when debugging is enabled.
 */
package com.solrito.skin;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SkinFragment extends Fragment {

    /**
     * Returns null unless the host is a SkinActivity, which also covers a detached fragment whose
     * getActivity() is null, so callers must check.
     */
    public final SkinFactory getSkinInflaterFactory() {
        if (getActivity() instanceof SkinActivity) {
            return ((SkinActivity) getActivity()).getInflaterFactory();
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (SkinUtils.debugEnabled) {
            Log.i("SkinFragment", "onCreateView():" + this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (SkinUtils.debugEnabled) {
            Log.i("SkinFragment", "onDestroyView():" + this);
        }
        super.onDestroyView();
    }
}
