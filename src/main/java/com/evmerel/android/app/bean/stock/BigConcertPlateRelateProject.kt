/*
 * Holds one funding project record with its round name, amount text, release time, logo, link and
 * investor list, all optional except the release time; @Keep keeps it from being stripped or
 * renamed.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BigConcertPlateRelateProject(val project_name: String?, // 项目名称
                                        val slogan: String?,
                                        val company_guid: String?,
                                        val guid: String?,
                                        val key: String?,
                                        val amount_descriptive: String?, // 金额描述
                                        val date_released: Long, // 公布时间
                                        val stage_name: String?, // 轮次名称
                                        val logo: String?, // logo地址
                                        val invest_data: List<InvestData>?,
                                        val link: String?) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps serialized copies readable across builds while the field
         * set stays compatible.
         */
        private const val serialVersionUID: Long = -117L
    }
}
