/*
 * Renders system chat items. A ChatSystemMsg becomes one spannable line of badge icons, a tappable
 * username and an action phrase, and any other data is shown as its string form in a fixed colour.
 * Each badge is added as a two-space placeholder whose first character carries a centred image
 * span. A running index counts the characters the badges take, so the username span starts right
 * after them. The text colour captured at construction is restored for ChatSystemMsg items, since
 * the same holder may have shown the fixed-colour form before.
 */
package com.easefun.polyv.liveecommerce.modules.chatroom;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.livedatabridge.LiveDataManager;
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.ChatSystemMsg;
import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVCenterVerticalImageSpan;
import com.easefun.polyv.liveecommerce.modules.player.widget.NoLineClickSpan;
import com.pelrinex.livescenes.chatroom.PLVChatUser;
import com.solrito.router.Router;

public class PLVECChatMessageSystemMsgViewHolder extends PLVECChatMessageCommonViewHolder<PLVBaseViewData, PLVECChatMessageAdapter> {

    private TextView chatMsgTv;
    private ColorStateList defaultTextColors;

    public PLVECChatMessageSystemMsgViewHolder(View itemView, final PLVECChatMessageAdapter adapter) {
        super(itemView, adapter);
        chatMsgTv = findViewById(R.id.chat_msg_tv);
        // Captured once here, before any binding changes the colour, so it can be put back later.
        defaultTextColors = chatMsgTv.getTextColors();
    }

    /**
     * Returns the argument as a normalised integer string when it parses, such as "0123" becoming "123".
     * Otherwise it returns the argument unchanged.
     */
    public String getUserGuid(String userGuid) {
        try {
            // Text outside int range, such as "99999999999", throws and is returned as given.
            userGuid = "" + Integer.valueOf(userGuid).intValue();
        } catch (Exception e) {
            // ignore
        }
        return userGuid;
    }

    @Override
    public void processData(PLVBaseViewData viewData, final int position) {
        super.processData(viewData, position);

        if (viewData.getData() instanceof ChatSystemMsg) {
            // A fresh builder for each bind keeps spans from an earlier item out of this one.
            nickSpan = new SpannableStringBuilder();

            final ChatSystemMsg chatSystemMsg = (ChatSystemMsg) viewData.getData();
            if (chatSystemMsg == null) {
                return;
            }

            chatMsgTv.setMovementMethod(LinkMovementMethod.getInstance());

            final String userGuid = getUserGuid((chatSystemMsg).user_guid);

            // index counts the characters added for badges; each badge adds 2 and its image covers
            // [index-2, index-1), so host plus pro gives spans [0,1) and [2,3) and leaves index at
            // 4.
            int index = 0;
            // Messages whose normalised guid matches the hostUserGuid held by LiveDataManager get
            // the host badge first.
            if (userGuid.equals(LiveDataManager.getInstance().hostUserGuid)) {
                index = index + 2;
                nickSpan.append("  ");
                nickSpan.setSpan(
                        new PLVCenterVerticalImageSpan(UserLevelIconUtil.getBitmap(itemView.getContext(), R.drawable.ic_host)),
                        index - 2,
                        index - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // A non-numeric actor value makes parseInt throw NumberFormatException, which skips
            // every badge from here on, while a host badge already added stays.
            try {
                PLVChatUser user = ((ChatSystemMsg) viewData.getData()).user;
                if (user != null) {
                    Actor actor = new Actor(Integer.parseInt(user.getActor()));
                    if (actor.isPro()) {
                        index = index + 2;
                        nickSpan.append("  ");
                        nickSpan.setSpan(
                                new PLVCenterVerticalImageSpan(UserLevelIconUtil.getBitmap(itemView.getContext(), R.drawable.ic_live_pro)),
                                index - 2,
                                index - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Only one verification badge is shown, and the organisation one takes
                    // precedence over the author and personal ones.
                    if (actor.isOrganizationCertification()) {
                        index = index + 2;
                        nickSpan.append("  ");
                        nickSpan.setSpan(
                                new PLVCenterVerticalImageSpan(UserLevelIconUtil.getBitmap(itemView.getContext(), R.drawable.ic_live_blue_v_big)),
                                index - 2,
                                index - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (actor.isInnerAuthor() || actor.isOutSideAuthor() || actor.isPersonalCertification()) {
                        index = index + 2;
                        nickSpan.append("  ");
                        nickSpan.setSpan(
                                new PLVCenterVerticalImageSpan(UserLevelIconUtil.getBitmap(itemView.getContext(), R.drawable.ic_live_red_v_big)),
                                index - 2,
                                index - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    int actorLevel = actor.getLevel();
                    // Levels 1 to 30 map to a level icon through getTLevelRes; any other level
                    // adds nothing.
                    if (actorLevel >= 1 && actorLevel <= 30) {
                        index = index + 2;
                        nickSpan.append("  ");
                        nickSpan.setSpan(
                                new PLVCenterVerticalImageSpan(UserLevelIconUtil.getBitmap(
                                        itemView.getContext(),
                                        UserLevelIconUtil.getTLevelRes(actorLevel)
                                )),
                                index - 2,
                                index - 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (NumberFormatException e) {
            }

            if (!TextUtils.isEmpty(((ChatSystemMsg) viewData.getData()).username)) {
                // The trailing space is appended but left outside the clickable range, which spans
                // exactly the username's length from index.
                nickSpan.append(((ChatSystemMsg) viewData.getData()).username).append(" ");
                NoLineClickSpan clickableSpan = new NoLineClickSpan(itemView.getContext()) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        // Opens the author route with the normalised guid captured above.
                        Router.getInstance().openByRoute("fragment://author", userGuid);
                    }
                };
                nickSpan.setSpan(clickableSpan, index, index + ((ChatSystemMsg) viewData.getData()).username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Known types append a fixed action phrase after the name; an unknown type leaves the
            // line as badges and name only.
            if (((ChatSystemMsg) viewData.getData()).type != null) {
                switch (((ChatSystemMsg) viewData.getData()).type) {
                    case "like":
                        nickSpan.append("点赞了直播间");
                        break;
                    case "share":
                        nickSpan.append("分享了直播间");
                        break;
                    case "subscribe":
                        nickSpan.append("关注了主播");
                        break;
                    default:
                        break;
                }
            }
            chatMsgTv.setTextColor(defaultTextColors);
            chatMsgTv.setText(nickSpan);
        } else {
            // Data that is not a ChatSystemMsg is shown through toString in a fixed ARGB colour.
            chatMsgTv.setTextColor(0xffffe378);
            chatMsgTv.setText(viewData.getData().toString());
        }
    }
}
