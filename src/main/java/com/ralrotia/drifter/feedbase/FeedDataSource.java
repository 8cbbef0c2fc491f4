/*
 * Source of feed posts, with a refresh request and a getter for the current list.
 */
package com.ralrotia.drifter.feedbase;

import java.util.List;

/**
 * 数据源
 */
public interface FeedDataSource {
    void refresh();

    List<FeedPost> getPosts();
}
