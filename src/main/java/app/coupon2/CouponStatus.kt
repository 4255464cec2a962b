package app.coupon2

/** The three coupon tabs: status 1 available, 2 used, 3 expired (as the server lists them). */
enum class CouponStatus(val value: Int) {
    AVAILABLE(1),
    USED(2),
    EXPIRED(3)
}
