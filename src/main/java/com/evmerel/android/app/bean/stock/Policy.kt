/*
 * Serializable entity for a policy or a third-party interpretation, told apart by comparing type
 * with the companion constants. Classification may come as one nested PolicyClassify or a list of
 * them, and both default to null.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

import java.io.Serializable

/**
 * 关于政策以及三方解读的实体类
 * **/
@Keep
data class Policy(
    val id: String,
    val is_top: Boolean,
    val time_published: Long = 0,
    val title: String,
    val type: String,
    val policy_classify: PolicyClassify? = null,
    val policy_classify_list: MutableList<PolicyClassify>? = null,
    val disclaimer: String? = null,
    val link: String?,
    // 摘要
    val description: String?,
    val interpret: String?
) : Serializable {

    // 以下常量用于判断该实体类型
    companion object {
        /**
         * Expected values of type; any other value matches neither.
         */
        const val TYPE_POLICY = "policy"
        const val TYPE_THIRD_INTERPRET = "third_interpret"

        /**
         * A fixed serialVersionUID keeps stored forms readable across builds.
         */
        private const val serialVersionUID: Long = -34
    }

    @Keep
    data class PolicyClassify(
        // 该分组id
        val id: String? = null,
        // 该分组标题
        val title: String? = null
    ) : Serializable
}
