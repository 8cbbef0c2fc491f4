/*
 * A post list that loads its own data and reports each load to a callback.
 */
package com.ralrotia.drifter.square;

import com.ralrotia.drifter.feedbase.FeedPostList;

public abstract class SquareDataSource extends FeedPostList {
    public abstract void setCallback(SquareDataCallback callback);
    public abstract boolean loadData(boolean forReload);
}
