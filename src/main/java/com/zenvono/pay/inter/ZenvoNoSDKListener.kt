package com.zenvono.pay.inter

/**
 * Description: SDK 回调，由 PayChannel.setListener 传入
 */
interface ZenvoNoSDKListener
