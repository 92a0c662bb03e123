/*
 * Updates the current user's avatar, signature and username, and loads a user's activity feed and
 * public profile. Each change is sent to the server first, and only after a successful response is
 * the new value written to UserSettings and reported to the view. The username change is also
 * broadcast on EventBus. All requests subscribe through the context's lifecycle.
 */
package com.evmerel.android.app.presenter.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.UserCenterBean;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppContextHolder;
import com.evmerel.android.app.util.BitmapUtils;
import com.evmerel.android.app.util.UserSettings;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfilePresenter extends BasePresenter {

    /**
     * A null uri returns without a request or view call.
     */
    public void uploadPhoto(@Nullable Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            Bitmap bitmap;
            // The image stream is opened through the application context's content resolver, and
            // try-with-resources closes it right after decoding, before the upload starts; an
            // IOException while opening or closing is caught below and no request is sent.
            try (InputStream inputStream = AppContextHolder.getContext().getApplicationContext()
                    .getContentResolver()
                    .openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            // The decoded bitmap goes through BitmapUtils.compressJpegToSize with a 2048 argument,
            // and the resulting bytes form the upload body.
            RequestBody requestBody = RequestBody.create(BitmapUtils.compressJpegToSize(bitmap, 2048), MediaType.get("image/png"));
            Api.createRX(MineService.class).changePhoto(requestBody)
                    .to(RxLife.to((LifecycleOwner) context))
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> voidTResult) {
                            super.onNext(voidTResult);
                            Object data = voidTResult.getResultData();
                            Gson gson = GsonFactory.getSingletonGson();
                            JSONObject jsonObject;
                            try {
                                // The untyped result data is converted to a Gson tree and then to
                                // an org.json object, so the url can be read by name.
                                jsonObject = new JSONObject(String.valueOf(gson.toJsonTree(data).getAsJsonObject()));
                                String avatarPath = jsonObject.getString("url");
                                // The new avatar URL is saved locally before the view receives it;
                                // if the response has no url field, JSONException is caught and
                                // neither happens.
                                UserSettings.getInstance().setAvatar(avatarPath);
                                view.onSuccess(avatarPath);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The local signature is updated only after the server accepts the change.
     */
    public void changeSignature(String signature) {
        Api.createRX(MineService.class).changeSig(signature)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> voidTResult) {
                        super.onNext(voidTResult);
                        UserSettings.getInstance().setSignature(signature);
                        view.onSuccess("change_sig_success");
                    }
                });
    }

    public void changeUsername(String username) {
        // The account is identified by the stored unique key.
        String userCode = UserSettings.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class).changeUsername(userCode, username)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> voidTResult) {
                        super.onNext(voidTResult);
                        UserSettings.getInstance().setUserName(username);
                        view.onSuccess("change_username_success");
                        // Besides the view, EventBus subscribers get an ActionEvent carrying the
                        // same "change_username_success" string.
                        EventBus.getDefault().post(new ActionEvent("change_username_success"));
                    }
                });
    }

    /**
     * Requests ten items from offset for the user with this id and gives the view the whole
     * TResult wrapper rather than its result data.
     */
    public void loadDynamic(String id, int offset) {
        Map<String, String> params = new HashMap<>(2);
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        Api.createRX(MineService.class).getDynamic(id, params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<UserCenterBean>>() {
                    @Override
                    public void onNext(TResult<UserCenterBean> resultTResult) {
                        super.onNext(resultTResult);
                        view.onSuccess(resultTResult);
                    }
                });
    }

    public void loadPublicInfo(String id) {
        // A null or empty id returns without a request or view call.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, String> params = new HashMap<>(2);
        params.put("fields", "last_login_address;number_of_followers;number_of_followings;number_of_posts;number_of_weitaidus;number_of_fm_audios;is_current_user_following;avatar;signature;type_of_verification;tmtpro_status;number_of_atlases;number_of_videos;is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_group_id;share_title;share_link;share_image;share_description;number_of_liveStreams;user_is_ban;user_ban_status;level;is_living_stream;living_stream;creative_certification_summary");
        Api.createRX(LoginService.class).getPublicInfo(id, params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<User>>() {
                    @Override
                    public void onNext(TResult<User> userTResult) {
                        super.onNext(userTResult);
                        view.onSuccess(userTResult.getResultData());
                    }

                    // Any error, whatever its cause, is reported to the view as "user_not_exist"
                    // after the base handling runs.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onSuccess("user_not_exist");
                    }
                });
    }

}
