/*
 * Creates the customer service notification channel with importance 4, which is IMPORTANCE_HIGH.
 */
package com.brilatia.aegon.main.base;

import android.app.NotificationChannel;

public final class CustomerServiceChannelFactory {
    public static NotificationChannel createCustomerServiceChannel() {
        return new NotificationChannel("customer_service_channel", "Customer Service", 4);
    }
}
