/*
 * Forwards every broadcast it receives as a networkConChange MessageEvent on the default EventBus
 * without reading the intent, so subscribers must check the connection state themselves.
 */
package com.mibenor.fileconverter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageEvent messageEvent = new MessageEvent("networkConChange");
        EventBus.getDefault().post(messageEvent);
        LogUtil.info("Tag", "value");
    }
}
