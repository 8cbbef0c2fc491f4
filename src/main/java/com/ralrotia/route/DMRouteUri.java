package com.ralrotia.route;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标识该 Activity 用于响应 scheme 链接
 * <pre class="prettyprint">
 * &#064;DMRouteUri(host = "finance_tab")
 * public class FinanceTabActivity {
 *     // to do.
 * }
 * </pre>
 * <p>
 * URI：完整的 scheme 调用应如下：{scheme}://finance_tab?tab_id=2
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DMRouteUri {
    /**
     * 返回目标 Activity 在路由表中的 host 值, host 的值作为 URI 的 host 部分。
     *
     * @return 路由表中的 host 值
     */
    String host();

    /**
     * 启动 activity 的 Intent#flags 值，参见文档： {@link android.content.Intent#setFlags(int)} 和 {@link android.content.Intent#addFlags(int)}
     */
    int flags() default 0;

    /**
     * 路由的拦截器接口，可在这个拦截器中进行一些特例操作，如：用户登陆拦截等。
     */
    Class interceptor() default DEFAULT.class;

    final class DEFAULT {}
}
