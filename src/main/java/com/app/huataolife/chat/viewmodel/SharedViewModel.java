package com.app.huataolife.chat.viewmodel;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.huataolife.pojo.ht.FriendsBean;

import java.util.List;

/**
 * Data the chat tab's fragments share within their activity: the friend list the chat tab loads
 * and the contacts page shows.
 */
public class SharedViewModel extends ViewModel {

    private final MutableLiveData<List<FriendsBean>> friends = new MutableLiveData<>();

    /** Publishes the friend list; observers are told even when the same list object is passed again. */
    public void setFriends(List<FriendsBean> list) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            friends.setValue(list);
        } else {
            friends.postValue(list);
        }
    }

    public LiveData<List<FriendsBean>> getFriends() {
        return friends;
    }
}
