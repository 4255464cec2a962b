package app.recharge.model

/*
 * The wallet's recharge models under the names the wallet screens use; each is the Savings* or
 * WalletTopUp* class of this package.
 */

typealias RechargeOrderEntity = SavingsOrderEntity

typealias RechargeListItem = SavingsItemEntity

typealias RechargeRecordPagerData = SavingsRecordPagerData

typealias RechargeRecordItem = SavingsRecordItemEntity

typealias WalletTopUpItem = WalletTopUpPageListItemEntity

typealias WalletTopUpPageList = WalletTopUpPageListEntity
