package navigation

import android.content.Context
import android.text.TextUtils
import com.evmerel.android.app.book.bean.Coupon
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.book.fragment.course.NewCourseDetailFragment
import com.evmerel.android.app.book.pay.BookPayUtil

/** "Go to use" on a held coupon: opens the goods it is for, or the column's pay page when one is given. */
object CouponNavigator {
    fun navigate(coupon: Coupon, context: Context?, payUrl: String?) {
        if (context == null) return
        if (!TextUtils.isEmpty(payUrl)) {
            BookPayUtil.openWebView(context, payUrl)
            return
        }
        val guid = coupon.goods_guid
        if (TextUtils.isEmpty(guid)) return
        when {
            coupon.isForCourse -> NewCourseDetailFragment.newInstance(guid).start(context)
            coupon.isForDrGuoBookOnly || coupon.isForPresidentTalkBookOnly ->
                guid?.toIntOrNull()?.let { DrGuoDetailFragment.newInstance(it).start(context) }
        }
    }
}
