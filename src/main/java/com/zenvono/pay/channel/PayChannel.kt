/*
 * Declares what every payment channel must provide: application and activity lifecycle hooks, a
 * listener, configuration, and a pay call that takes an order number, subject, amount, notify URL
 * and extra data.
 */
package com.zenvono.pay.channel

import android.app.Activity
import android.app.Application
import com.zenvono.pay.inter.ZenvoNoSDKListener

/**
 * Description: 实现支付功能
 */
interface PayChannel {
    fun setListener(context: Activity, listener: ZenvoNoSDKListener)

    fun setConfig(context: Activity, config: PayConfig)

    fun pay(
            context: Activity, orderNo: String, subject: String, amount: Int,
            notifyUrl: String, extra: String)

    fun init(activity: Activity)

    fun exit(activity: Activity)

    fun initApplication(application: Application)

}
