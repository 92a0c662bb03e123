/*
 * Defines integer codes for chat-room messages in three groups: setup steps 0–5, websocket events
 * 42–45 and RTC room events 21–24.
 */
package com.evmerel.android.app.live.websocket

object ChatRoomMsgType {

    /**
     * All values are distinct across groups, so a new code must not reuse any number already taken
     * here.
     */
    const val MSG_AUDIO_REGISTER = 0
    const val MSG_INIT_ROOMID = 1
    const val MSG_JOIN_CHANNEL = 2
    const val MSG_GET_AUTH_INFO = 3
    const val MSG_CONNECT_WEBSOCKET = 4
    const val MSG_WEBSOCKET_CLOSE = 5

    const val WEBSOCKET_MSG_QUIT_BY_OTHER_DEVICE = 42
    const val WEBSOCKET_MSG_CLOSE_ROUND_TABLE = 43
    const val WEBSOCKET_MSG_REFRESH_PRODUCT_LIST = 44//刷新商品列表
    const val WEBSOCKET_MSG_FLOAT_PRODUCT = 45//悬浮推品

    const val RTC_MSG_EXIT_ROOM = 21
    const val RTC_MSG_FINISH_ROOM = 22
    const val RTC_MSG_LOGOUT = 23
    const val RTC_MSG_RECONNECT = 24
}
