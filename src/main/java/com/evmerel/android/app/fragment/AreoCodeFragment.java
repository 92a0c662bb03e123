package com.evmerel.android.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.mine.AreaCodeFragment;

/**
 * The area-code picker as the older account screens open it: they pass their own class under
 * "name" (and "media") and close. The chosen code comes back by starting a new screen of that
 * class with "country_code", "show_code" and "media" in its arguments.
 */
public class AreoCodeFragment extends AreaCodeFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setItemClickListener(bean -> {
            Bundle args = getArguments();
            BaseActivity activity = (BaseActivity) getActivity();
            if (args == null || bean == null || activity == null) {
                return;
            }
            try {
                BaseFragment caller = (BaseFragment) Class.forName(args.getString("name")).newInstance();
                Bundle result = new Bundle();
                result.putString("country_code", bean.getCountry_code());
                result.putString("show_code", bean.getShow_code());
                result.putString("media", args.getString("media"));
                caller.setArguments(result);
                // The picker dismisses itself after this call: the caller starts once it is gone.
                new Handler(Looper.getMainLooper()).post(() -> activity.startFragment(caller, caller.getClass().getName()));
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        });
    }
}
