/*
 * Holds one coupon as an immutable record: ids, display texts, discount terms stored as strings,
 * optional package, slug and SKU maps, status, timestamps, and an optional background and jump
 * link.
 */
package app.coupon2

data class CouponItem(
    val id: Long,
    val couponTemplateId: Long,
    val couponBatchId: Long,
    val grantType: Int,

    val name: String,
    val useDesc: String,

    val expireTimestamp: Long,
    val code: String,
    val discountType: Int,
    val discountValue: String,
    val maxDeductAmount: String,
    val minUseAmount: String,

    val ablePackageNameMap: Map<String,Boolean>?,
    val ableSlugMap: Map<String,Boolean>?,
    val ableSkuMap: Map<String,Boolean>?,

    val status: Int,
    val usedTimestamp: Long,

    val bg: String?,
    val jumpUrl: String?,
)
