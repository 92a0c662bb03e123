/*
 * Loads paged user lists: a user's fans, the users they follow, verified users and recommended
 * users. The load methods subscribe through the context's lifecycle and pass each page to the
 * view. They also report "none" when loading is complete at offset 0, and "all" when it is
 * complete at a later offset. The request methods return the unsubscribed Observable so callers
 * can subscribe and handle results themselves. The following list is built in one place,
 * requestFocusUsers, which both paths reuse.
 */
package com.evmerel.android.app.presenter.mine;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.FindService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.square.network.AttitudeService;
import com.rxjava.rxlife.RxLife;
import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserListPresenter extends BasePresenter {

    /**
     * Page size used by requestFocusUsersDefault; the other list methods write 10 directly.
     */
    private final int pageSize = 10;

    public void loadFans(int offset, String userUniqueKey) {
        Map<String, String> params = new HashMap<>(4);
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "avatar;signature;is_current_user_following;user_group_id;is_organization_certification;is_personal_certification;type_of_verification;tmtpro_status;is_weitaidu_certification");
        // Fan avatars are requested at a fixed 100_100 size, sent as a JSON array string.
        params.put("avatar_size", "[\"100_100\"]");
        Api.createRX(MineService.class).getFans(userUniqueKey, params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<User>>() {
                    @Override
                    public void onNext(TResultList<User> usersTResult) {
                        super.onNext(usersTResult);
                        view.onSuccess(usersTResult.getResultData());
                    }

                    @Override
                    public void onLoadAll(boolean isLoadAll) {
                        super.onLoadAll(isLoadAll);
                        if (isLoadAll) {
                            if (offset == 0) {
                                view.onSuccess("none");
                            } else {
                                view.onSuccess("all");
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as loadFans, but the request comes from requestFocusUsersDefault, so it uses
     * pageSize, the dp_60 avatar size and no orderby.
     */
    public void loadFocusUsers(int offset, String userUniqueKey) {
        requestFocusUsersDefault(offset, userUniqueKey)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<User>>() {
                    @Override
                    public void onNext(TResultList<User> usersTResult) {
                        super.onNext(usersTResult);
                        view.onSuccess(usersTResult.getResultData());
                    }

                    @Override
                    public void onLoadAll(boolean isLoadAll) {
                        super.onLoadAll(isLoadAll);
                        if (isLoadAll) {
                            if (offset == 0) {
                                view.onSuccess("none");
                            } else {
                                view.onSuccess("all");
                            }
                        }
                    }
                });
    }

    public Observable<TResultList<User>> requestFocusUsers(int offset, int limit, String userUniqueKey, String sortBy) {
        Map<String, String> params = new HashMap<>(4);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "avatar;signature;is_current_user_following;user_group_id;is_organization_certification;is_personal_certification;type_of_verification;tmtpro_status;is_weitaidu_certification");
        // The dimension resolves to pixels for the current screen and is truncated to int; a value
        // of 165.0 would give avatar_size ["165_165"].
        int avatarSizeInt = (int) context.getResources().getDimension(R.dimen.dp_60);
        params.put("avatar_size", "[\"" + avatarSizeInt + "_" + avatarSizeInt + "\"]");
        // orderby is sent only when sortBy is non-empty; null, as passed by
        // requestFocusUsersDefault, leaves the parameter out.
        if (!TextUtils.isEmpty(sortBy)) {
            params.put("orderby", sortBy);
        }
        return Api.createRX(MineService.class).getFocusUser(userUniqueKey, params);
    }

    public Observable<TResultList<User>> requestFocusUsersDefault(int offset, String userUniqueKey) {
        return requestFocusUsers(offset, pageSize, userUniqueKey, null);
    }

    /**
     * Lists users of every verification type through FindService, with the same empty-versus-end
     * handling as the fan and following lists.
     */
    public void loadVerifiedUsers(int offset) {
        Map<String, String> params = new HashMap<>(5);
        params.put("type_of_verification", "all");
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "is_current_user_following;" +
                "avatar;user_group_id;is_organization_certification;is_personal_certification;type_of_verification;tmtpro_status;is_weitaidu_certification");
        params.put("avatar_size", "[\"100_100\"]");
        Api.createRX(FindService.class).getVerifiedList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<User>>() {
                    @Override
                    public void onNext(TResultList<User> listTResult) {
                        super.onNext(listTResult);
                        view.onSuccess(listTResult.getResultData());
                    }

                    @Override
                    public void onLoadAll(boolean isLoadAll) {
                        super.onLoadAll(isLoadAll);
                        if (isLoadAll) {
                            if (offset == 0) {
                                view.onSuccess("none");
                            } else {
                                view.onSuccess("all");
                            }
                        }
                    }
                });
    }

    /**
     * Returns the unsubscribed request for recommended users from AttitudeService; the caller
     * chooses limit, and no avatar size is requested.
     */
    public Observable<TResultList<User>> requestRecommendUsers(int offset, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "is_current_user_following;" + "avatar;user_group_id;is_organization_certification;is_personal_certification;type_of_verification;signature");
        return Api.createRX(AttitudeService.class).getRecommendUserList(params);
    }
}
