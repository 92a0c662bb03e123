/*
 * Keeps each registered rule's action in a hash map keyed by its route string, so any route maps
 * to at most one action.
 */
package com.solrito.router;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * Router Rule的管理
 */
@Keep
public class RouteMap {

    Map<String, RuleAction> routeMap = new HashMap<>();

    public void addRoute(Rule rule) {
        // Registering a route that is already present replaces its earlier action.
        routeMap.put(rule.route, rule.ruleAction);
    }

    public boolean containRule(Rule rule) {
        return routeMap.containsKey(rule.route);
    }

    public boolean containsRoute(String route) {
        return routeMap.containsKey(route);
    }

    public RuleAction getActionByRoute(String route) {
        return routeMap.get(route);
    }

    public void removeRoute(Rule rule) {
        routeMap.remove(rule.route);
    }
}
