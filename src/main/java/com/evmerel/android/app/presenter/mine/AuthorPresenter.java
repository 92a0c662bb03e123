/*
 * Handles an author's profile data: paged activity, public info, and edits to the current user's
 * nickname, signature and avatar. Each edit is sent to MineService first, and only after the
 * server accepts it is the new value written to SharedPMananger and passed to the view. The avatar
 * result is the new image URL taken out of the response.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.bean.UserCenterBean;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorPresenter extends BasePresenter {

    /**
     * Page size for getDynamic, so an offset of 20 asks for the third page of 10 items.
     */
    private int limit = 10;
    /**
     * 获取用户动态
     */
    public void getDynamic(String userGuid,int offset){
        Map<String, String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        Api.createRX(MineService.class).getDynamic(userGuid,map).subscribe(new BaseSubscriber<TResult<UserCenterBean>>() {
            @Override
            public void onNext(TResult<UserCenterBean> userCenterBeanResult) {
                super.onNext(userCenterBeanResult);
                UserCenterBean userCenterBean  = userCenterBeanResult.getResultData();
                operatorView.onSuccess(userCenterBean);
            }
        });
    }

    /**
     * 修改用户昵称
     */
    public void changeUsername(final String new_username){
        // The key is sent with the nickname change, whereas changeSig sends no user key.
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class).changeUsername(user_unique_key,new_username).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                // Local preferences are updated only after the server accepted the new name, then
                // the view is told, then an ActionEvent lets other EventBus subscribers refresh
                // their display of the name.
                SharedPMananger.getInstance().setUserName(new_username);
                operatorView.onSuccess("change_username_success");
                EventBus.getDefault().post(new ActionEvent("change_username_success"));
            }
        });
    }

    /**
     * 修改用户签名
     * @param new_sig
     */
    public void changeSig(final String new_sig){
        Api.createRX(MineService.class).changeSig(new_sig).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                SharedPMananger.getInstance().setSignature(new_sig);
                operatorView.onSuccess("change_sig_success");
            }
        });
    }

    /**
     * 修改用户头像
     * @param bytes
     */
    public void changePhoto(byte[] bytes){
        // The image bytes are uploaded unchanged as an application/octet-stream body.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/octet-stream"),bytes);
        Api.createRX(MineService.class).changePhoto(requestBody).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                Object obj = objectResult.getResultData();
                // The untyped result is turned into a Gson tree, then into text, then into an
                // org.json JSONObject so the "url" field can be read. If "url" is missing,
                // JSONException is caught: the stored avatar is not changed and the view is not
                // notified.
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(obj);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                JSONObject object = null;
                try {
                    object = new JSONObject(String.valueOf(jsonObject));
                    String newImageUrl = object.getString("url");
                    SharedPMananger.getInstance().setMy_avatar(newImageUrl);
                    operatorView.onSuccess(newImageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取个人信息列表
     */
    public void getUserPublicInfo(String userGuid){
        Map<String,String> map = new HashMap<>(2);
        map.put("fields","number_of_followers;number_of_followings;number_of_posts;is_current_user_following;avatar;signature;type_of_verification;tmtpro_status;number_of_atlases;number_of_videos");
        // The avatar is requested as a square of 70dp converted to pixels for this device, so
        // context must be set before the call.
        map.put("avatar_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context,70f),ScreenSizeUtil.Dp2Px(context,70f)));
        Api.createRX(LoginService.class).getPublicInfo(userGuid,map).subscribe(new BaseSubscriber<TResult<User>>() {
            @Override
            public void onNext(TResult<User> userResult) {
                super.onNext(userResult);
                operatorView.onSuccess(userResult.getResultData());
            }
        });
    }
}
