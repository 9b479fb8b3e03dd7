/*
 * Hosts the conversation list as a child fragment and, a second after the fragment is attached,
 * reconnects the Rong IM client if it is not connected.
 */
package com.app.huataolife.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;

import lib.app.core.TaskScheduler;
import app.calvirel.chat.rongyun.RongYunManager;

import io.rong.imlib.RongIMClient;

public class MsgConversationFragment extends BaseFragment {
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Fragment conversationListFragment = new CustomConversationFragment();

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace, not add, so a repeated initView leaves one conversation list in the container.
        transaction.replace(R.id.container, conversationListFragment);
        // Allowing state loss keeps the commit from throwing after the state is saved, at the cost
        // of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_conversation, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Each attach schedules its own check; the one-second delay happens before the status is
        // read, and the check runs even if the fragment has detached by then.
        TaskScheduler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIMClient.getInstance().getCurrentConnectionStatus();
                // Any status other than CONNECTED, such as connecting or disconnected, triggers a
                // new connect call.
                if(status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED){
                    RongYunManager.getInstance().connectRongIm();
                }
            }
        }, 1000L);
    }
}
