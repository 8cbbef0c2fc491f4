/*
 * Lazily created singleton that opens the wish detail screen. It wraps a wish id and a read flag
 * in a new WishItem and passes it to WishDetailActivity as the EXTRA_WISH_DATA extra.
 */
package com.ralrotia.drifter.wish;

import android.content.Context;
import android.content.Intent;

public class WishDetailLauncher {
    public static WishDetailLauncher getInstance(){
        return Holder.INSTANCE;
    }

    private WishDetailLauncher(){}

    public void openDetail(Context context, String wishId){
        // The read flag defaults to true.
        openDetailWithFlag(context, wishId, true);
    }

    public void openDetailWithFlag(Context context, String wishId, boolean shouldRead){
        WishItem item = new WishItem();
        item.wishId = wishId;
        item.read = shouldRead;

        Intent intent = new Intent();
        intent.setClass(context, WishDetailActivity.class);
        intent.putExtra("EXTRA_WISH_DATA", item);
        context.startActivity(intent);
    }

    // 定义一个静态内部类
    private static final class Holder {
        /**
         * Built by class initialization when getInstance first touches Holder.
         */
        private static final WishDetailLauncher INSTANCE = new WishDetailLauncher();
    }
}
