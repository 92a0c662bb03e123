// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions3), written for this project:
// asks for runtime permissions through a headless fragment added to the activity and emits one
// Permission per requested name (granted ones at once, the others when the user has answered).
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** One Permission per name, in the order given. */
    public Observable<Permission> requestEach(String... permissions) {
        // Unlike RxPermissions, which throws IllegalArgumentException when called with no
        // permission names, this stub accepts an empty list: the stream then completes without
        // emitting, and requestEachCombined gives one granted Permission with an empty name.
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> pending = new ArrayList<>();
            PermissionsFragment fragment = fragment();
            for (String p : permissions) {
                // Unlike RxPermissions, there is no check for a permission revoked by policy,
                // which the library emits as denied without asking.
                if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                    results.add(Observable.just(new Permission(p, true, false)));
                } else {
                    PublishSubject<Permission> subject = fragment.subjects.get(p);
                    if (subject == null) {
                        subject = PublishSubject.create();
                        fragment.subjects.put(p, subject);
                        pending.add(p);
                    }
                    results.add(subject);
                }
            }
            if (!pending.isEmpty()) fragment.requestPermissions(pending.toArray(new String[0]), 42);
            return Observable.concat(results);
        });
    }

    /** One Permission for all names: granted when all are, rationale when any asks for one. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true, rationale = false;
            for (Permission p : list) {
                names.append(names.length() == 0 ? "" : ", ").append(p.name);
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        }).toObservable();
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the permission results. */
    public static class PermissionsFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject == null) continue;
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
