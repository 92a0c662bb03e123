/*
 * Pairs a route string with the action run when that route is opened.
 */
package com.solrito.router;

import androidx.annotation.Keep;

/**
 * 路由规则
 */
@Keep
public class Rule {

    String route;

    RuleAction ruleAction;

    public Rule(String route, RuleAction ruleAction) {
        this.route = route;
        this.ruleAction = ruleAction;
    }
}
