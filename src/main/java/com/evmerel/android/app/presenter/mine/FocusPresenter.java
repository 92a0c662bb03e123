/*
 * Loads pages of users for three lists (the users a given key follows, that key's fans, and
 * verified authors) and turns each outcome into either data or a string tag for the view. All
 * three methods share the limit of 10 and the total field. A call with offset 0 resets total to 1
 * so the first page is always requested, and the response then stores the server's count. Later
 * calls only reach the network while offset is below total. Because total is a single field, each
 * call reads the count left by whichever method last wrote it.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.R;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.FindService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.GsonUtil;
import com.evmerel.android.app.util.NetWorkCheckUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.widget.BtToast;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class FocusPresenter extends BasePresenter {
    /**
     * Page size sent as the limit parameter by every method here.
     */
    private int limit = 10;
    /**
     * Server-reported count for the list being paged; starting at 1 means an offset-0 request is
     * never blocked before the first response arrives.
     */
    private int total = 1;
    /**
     * Error field value that getFocusUser maps to the "none" tag in its HTTP error branch.
     */
    private static String NO_FOLLOWING = "no following";

    public void getFocusUser(int offset, String uniqueKey) {
        Map<String, String> params = new HashMap<>(4);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "avatar;signature;is_current_user_following");
        // getDimension already returns pixels, and the cast truncates them; at a density where
        // dp_60 is 180.0 this gives 180, so avatarSize becomes ["180_180"].
        int size = (int) context.getResources().getDimension(R.dimen.dp_60);
        String avatarSize = "[\"" + size + "_" + size + "\"]";
        params.put("avatar_size", avatarSize);
        // A fresh first page clears any total left by an earlier list or an earlier scroll.
        if (offset == 0) {
            total = 1;
        }
        // Paging gate: with total 23 and limit 10, offsets 0, 10 and 20 are fetched, while offset
        // 30 skips the request and reports "all" from the else branch.
        if (offset < total) {
            Api.createRX(MineService.class).getFocusUser(uniqueKey, params)
                    .subscribe(new BaseSubscriber<TResultList<User>>() {
                        @Override
                        public void onNext(TResultList<User> userResultList) {
                            super.onNext(userResultList);
                            // Only the first page updates total, so later pages keep the count
                            // from offset 0.
                            if (offset == 0) {
                                total = userResultList.getTotal();
                            }
                            operatorView.onSuccess(userResultList.getResultData());
                        }

                        @Override
                        public void onLoadAll() {
                            super.onLoadAll();
                            // Reported as the same "all" tag that the offset gate sends when no
                            // request is made.
                            operatorView.onSuccess("all");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (!NetWorkCheckUtil.getInstance().checkNet()) {
                                BtToast.makeText("网络不可用");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BtToast.makeText("网络超时");
                            } else if (throwable instanceof JsonSyntaxException) {
                                // A total of 0, set by an earlier first-page response, gives
                                // "none"; any other value, including the reset value 1, gives
                                // "all".
                                if (total == 0) {
                                    operatorView.onSuccess("none");
                                } else {
                                    operatorView.onSuccess("all");
                                }
                            } else if (throwable instanceof HttpException) {
                                try {
                                    // The error body must hold an "errors" JSON array, and only
                                    // the first entry's field is read. A null body, bad JSON or an
                                    // empty array lands in the catch blocks, which log and report
                                    // "error" to the view.
                                    String result = ((HttpException) throwable).response().errorBody().string();
                                    JSONObject temp = new JSONObject(result);
                                    String errorStr = temp.getString("errors");
                                    List<ErrorMessage> errList = stringToArray(errorStr, ErrorMessage[].class);
                                    String errCode = errList.get(0).getField();
                                    // An invalid_request error ends the session. The push client
                                    // id is sent to deleteLogin, and only when that call succeeds
                                    // is the local login cleared and a logout_success ActionEvent
                                    // posted on the default EventBus.
                                    if ("invalid_request".equals(errCode)) {
                                        Api.createRX(MineService.class)
                                                .deleteLogin(PushManager.getInstance().getClientid(context))
                                                .subscribe(new BaseSubscriber<TResult<Object>>() {
                                                    @Override
                                                    public void onNext(TResult<Object> objectResult) {
                                                        super.onNext(objectResult);
                                                        SharedPMananger.getInstance().logout();
                                                        EventBus.getDefault().post(new ActionEvent("logout_success"));
                                                    }
                                                });
                                    } else if (NO_FOLLOWING.equals(errCode)) {
                                        operatorView.onSuccess("none");
                                    } else {
                                        // Any other error field is shown to the user verbatim as a
                                        // toast.
                                        BtToast.makeText(errCode);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    operatorView.onSuccess("error");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    operatorView.onSuccess("error");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    operatorView.onSuccess("error");
                                }
                            } else {
                                // Any other throwable is logged and reported to the view as
                                // "error".
                                throwable.printStackTrace();
                                operatorView.onSuccess("error");
                            }
                        }
                    });
        } else {
            // Offset has reached total, so no request is made.
            operatorView.onSuccess("all");
        }

    }

    /**
     * Pages the fans of uniqueKey with the same offset gate as getFocusUser, but with a fixed
     * 100_100 avatar size, and it keeps BaseSubscriber's error handling.
     */
    public void getFans(int offset, String uniqueKey) {
        Map<String, String> params = new HashMap<>(4);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "avatar;signature;is_current_user_following");
        params.put("avatar_size", "[\"100_100\"]");
        if (offset == 0) {
            total = 1;
        }
        if (offset < total) {
            Api.createRX(MineService.class)
                    .getFans(uniqueKey, params).subscribe(new BaseSubscriber<TResultList<User>>() {
                @Override
                public void onNext(TResultList<User> userResultList) {
                    super.onNext(userResultList);
                    // The result data is serialized back to JSON only to test for emptiness;
                    // exactly "{}" yields "none" instead of the data.
                    String noFollowing = GsonUtil.Object2JsonString(userResultList.getResultData());
                    // total is stored before the emptiness check, so an empty first page still
                    // sets the gate for later calls.
                    if (offset == 0) {
                        total = userResultList.getTotal();
                    }
                    if ("{}".equals(noFollowing)) {
                        operatorView.onSuccess("none");
                    } else {
                        operatorView.onSuccess(userResultList.getResultData());
                    }
                }

                @Override
                public void onLoadAll() {
                    super.onLoadAll();
                    operatorView.onSuccess("all");
                }

                @Override
                public void onError(Throwable throwable) {
                    // BaseSubscriber's handling runs first, then the view gets "error".
                    super.onError(throwable);
                    operatorView.onSuccess("error");
                }
            });
        } else {
            operatorView.onSuccess("all");
        }
    }


    /**
     * Pages verified authors of every verification type; no user key is needed, and the same
     * shared total gates the offset.
     */
    public void getRecommendAuthor(int offset) {
        Map<String, String> params = new HashMap<>(5);
        params.put("type_of_verification", "all");
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "is_current_user_following;avatar");
        params.put("avatar_size", "[\"100_100\"]");
        if (offset == 0) {
            total = 1;
        }
        if (offset < total) {
            Api.createRX(FindService.class).getVerifiedList(params)
                    .subscribe(new BaseSubscriber<TResultList<User>>() {
                        @Override
                        public void onNext(TResultList<User> userListResult) {
                            super.onNext(userListResult);
                            // Unlike the other two methods, every page overwrites total, so the
                            // gate follows the latest server count.
                            total = userListResult.getTotal();
                            operatorView.onSuccess(userListResult.getResultData());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            operatorView.onSuccess("error");
                        }

                        @Override
                        public void onLoadAll() {
                            super.onLoadAll();
                            // Running out of data on the first page means there are no authors at
                            // all ("none"); on a later page it only means the end was reached
                            // ("all").
                            if (offset == 0) {
                                operatorView.onSuccess("none");
                            } else {
                                operatorView.onSuccess("all");
                            }
                        }
                    });
        } else {
            operatorView.onSuccess("all");
        }
    }


}
