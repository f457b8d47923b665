package com.ixtafen.lib.billing.core.info;

/**
 * 历史订单信息: an entry of the purchase history that BillingEasyListener.onQueryOrderHistory
 * passes on. The Google handler makes no history query, so none is made.
 */
public class PurchaseHistoryInfo {
}
