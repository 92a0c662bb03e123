/*
 * Edits and loads user profile data: the avatar, signature and username of the signed-in user, and
 * the activity feed and public profile of any user id. Each edit sends a MineService request and,
 * on success, writes the new value to Preferences before telling the view, so local state changes
 * only after the server accepts it. A username change is also broadcast on the default EventBus.
 */
package com.evmerel.android.app.presenter.mine;

import android.graphics.Bitmap;
import com.evmerel.android.app.network.TResult;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.UserCenterBean;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppInfoUtils;
import com.evmerel.android.app.util.BitmapUtil;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPresenter extends BasePresenter {
    /**
     * The limit for each loadDynamic page.
     */
    private int pageSize = 10;

    public void changeAvatar(@Nullable Uri uri) {
        // A null uri returns without any request or callback to the view.
        if (uri == null) return;
        try {
            InputStream in = AppInfoUtils.getBaseApplication()
                    .getApplicationContext()
                    .getContentResolver()
                    .openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // The image is converted to bytes and uploaded as a PNG body.
            byte[] bytes = BitmapUtil.bitmapToBytes(bitmap, 2048);
            RequestBody requestBody =
                    RequestBody.create(bytes, MediaType.get("image/png"));
            Api.<MineService>createRX(MineService.class)
                    .changePhoto(requestBody)
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> objectResult) {
                            super.onNext(objectResult);
                            Object object = objectResult.getResultData();
                            Gson gson = new Gson();
                            // The result data is read as an untyped object; it is turned into a
                            // Gson tree and then into an org.json object so that its "url" string
                            // can be read.
                            JsonElement o = gson.toJsonTree(object);
                            try {
                                JSONObject jsonObj = new JSONObject(String.valueOf(o.getAsJsonObject()));
                                String user_avatar_url = jsonObj.getString("url");
                                // The stored avatar is updated before the view gets the new url.
                                Preferences.getInstance().setAvatar(user_avatar_url);
                                view.onSuccess(user_avatar_url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void changeSignature(String signature) {
        Api.<MineService>createRX(MineService.class)
                .changeSig(signature)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectResult) {
                        super.onNext(objectResult);
                        // The local signature changes only after the server reports success.
                        Preferences.getInstance().setSignature(signature);
                        view.onSuccess("change_sig_success");
                    }
                });
    }

    public void changeUsername(String username) {
        String user_id = Preferences.getInstance().getUserUniqueKey();
        Api.<MineService>createRX(MineService.class)
                .changeUsername(user_id, username)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectResult) {
                        super.onNext(objectResult);
                        Preferences.getInstance().setUserName(username);
                        view.onSuccess("change_username_success");

                        // The change is also posted on the default EventBus, so subscribers other
                        // than this view learn of it. Preferences already holds the new name by
                        // then.
                        EventBus.getDefault().post(new MessageEvent("change_username_success"));
                    }
                });
    }

    /**
     * 加载用户动态
     */
    public void loadDynamic(String userId, int offset) {
        // Sends limit 10 from pageSize, with the caller's offset.
        Map<String, String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(pageSize));
        map.put("offset", String.valueOf(offset));
        Api.<MineService>createRX(MineService.class)
                .getDynamic(userId, map)
                .subscribe(new BaseSubscriber<TResult<UserCenterBean>>() {
                    @Override
                    public void onNext(TResult<UserCenterBean> userCenterBeanResult) {
                        super.onNext(userCenterBeanResult);
                        // Unlike the other loaders, this passes the whole TResult wrapper to the
                        // view, not its result data.
                        view.onSuccess(userCenterBeanResult);
                    }
                });
    }

    public void loadPublicInfo(String userId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("fields",
                "number_of_followers;number_of_followings;number_of_posts;number_of_timelines;" +
                        "number_of_fm_audios;is_current_user_following;avatar;signature;" +
                        "type_of_verification;tmtpro_status;number_of_atlases;number_of_videos");
        // The avatar size asks for a square of 70 dp, converted to pixels with the inherited
        // context.
        map.put("avatar_size", ScreenUtils.buildSizeParam(
                ScreenUtils.dpToPxWithContext(context, 70.0F),
                ScreenUtils.dpToPxWithContext(context, 70.0F)
        ));

        Api.<LoginService>createRX(LoginService.class)
                .getPublicInfo(userId, map)
                .subscribe(new BaseSubscriber<Result<User>>() {
                    @Override
                    public void onNext(Result<User> userResult) {
                        super.onNext(userResult);
                        view.onSuccess(userResult.getResultData());
                    }
                });
    }
}
