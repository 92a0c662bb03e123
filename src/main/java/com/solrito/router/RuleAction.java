/*
 * Callback the router invokes, with string arguments, when its route opens.
 */
package com.solrito.router;

import androidx.annotation.Keep;

/**
 * 路由规则处理
 */
@Keep
public interface RuleAction {

    void open(String ... args);
}
