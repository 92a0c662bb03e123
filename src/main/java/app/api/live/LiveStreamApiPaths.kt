/*
 * Relative request path template; its {user_guid} segment is a placeholder to be filled in.
 */
package app.api.live

const val LIVE_STREAM_USER_LIST           = "liveStream/list/user/{user_guid}"
