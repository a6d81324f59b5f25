package com.zenvono.pay.channel

/**
 * Description: 支付渠道的配置，由 PayChannel.setConfig 传入
 */
class PayConfig
