package com.ralrotia.route;

import android.support.annotation.NonNull;

/**
 * Route 的拦截器接口，当调用 {@link DMRouter.DMRouteNavigator#setInterceptor(DMRouteInterceptor)} 或 {@link DMRouteUri#interceptor()} 设置拦截器后，在 {@link DMRouter.DMRouteNavigator#jump()} 执行跳转时进行拦截处理。
 *
 */
public interface DMRouteInterceptor {
    /**
     * 执行该路由的拦截器。拦截器中可调用 navigator.doJump() 继续跳转。
     *
     * @param navigator 路由实例
     */
    void onIntercept (@NonNull DMRouter.DMRouteNavigator navigator);
}
