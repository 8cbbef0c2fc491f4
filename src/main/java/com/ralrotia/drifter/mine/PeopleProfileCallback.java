/*
 * Receiver for PeopleFeedPresenter results: the post load and refresh callbacks default to doing
 * nothing, while onUserInfo must be implemented and gets null and 0 on failure.
 */
package com.ralrotia.drifter.mine;

import com.ralrotia.feedload.RpcError;

import bellenor.MvpUserComm;

public interface PeopleProfileCallback {
    default void onPostsLoaded(boolean success, int count, RpcError error) {

    }

    default void onPostsRefreshed(boolean success, int count, RpcError error) {

    }

    void onUserInfo(MvpUserComm.BcUserInfo userInfo, int userRelation);
}
