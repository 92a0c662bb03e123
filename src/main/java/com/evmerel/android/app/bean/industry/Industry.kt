/*
 * Industry bean for recommendation lists: nullable fields default to null, flags default to false,
 * and the RecommendData overrides expose guid, title and a constant type label.
 */
package com.evmerel.android.app.bean.industry

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.bean.stock.Stock
import java.io.Serializable

//产业
@Keep
data class Industry(
    val guid: String? = null,
    val title: String? = null,
    val description: String? = null,
    val time_published: Long = 0,
    var multi_content_list: List<Any>? = null,
    var concept_plate: SmallConceptPlate? = null,
    var stock_list: List<Stock>? = null,
    var interpretation_multi_content_list: MutableList<Any>? = null/*解读*/,
    //special value for industry
    var industry_information_exists: Boolean = false/*产业信息*/,
    var industry_chain_exists: Boolean = false/*上中下游图*/,
    var up_industry_chain_exists: Boolean = false/*上游文本*/,
    var mid_industry_chain_exists: Boolean = false/*中游文本*/,
    var down_industry_chain_exists: Boolean = false/*下游文本*/
) : RecommendData(), Serializable {

    private val serialVersionUID = -2223496L

    /**
     * The id comes straight from guid, so it is null whenever the bean was built without one.
     */
    override val itemId: String? get() {
        return guid
    }

    /**
     * The title is passed through unchanged, null included.
     */
    override val itemEntityTitle: String? get() {
        return title
    }

    /**
     * Every industry reports the same fixed label, whatever its content.
     */
    override val itemTypeName: String? get() {
        return "产业"
    }
}
