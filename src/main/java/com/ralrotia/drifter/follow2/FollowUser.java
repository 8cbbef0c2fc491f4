/*
 * Holds one user id for the follow lists; both constructors store only the id.
 */
package com.ralrotia.drifter.follow2;

import java.io.Serializable;

import bellenor.FcgiSns;

public class FollowUser implements Serializable {

    public FollowUser(long id) {
        this.uid = id;
    }

    public FollowUser(long id, FcgiSns.RelationType relation) {
        this.uid = id;
    }

    public long uid;
}
