package app.navigation

import com.evmerel.android.app.book.bean.MileLinColumn

/**
 * 经典阅读路由
 */
class MileLinRoute(val navType: String, val mileLin: MileLinColumn) {

    companion object {
        /**
         * Route name for MileLinRoute. navType is not checked against it here.
         */
        const val ROUTE_CLASSIC_READING = "mileLin"
    }
}
