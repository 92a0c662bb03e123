/*
 * Holds one lazily created shared router whose route map links route strings to actions; callers
 * register rules and then open a route with explicit arguments or with a URI whose query values
 * become the arguments.
 */
package com.solrito.router;

import android.net.Uri;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 路由中心
 */
@Keep
public class Router {

    private static Router router;

    private RouteMap map = new RouteMap();

    public void openByRoute(String path, String ... params) {
        // An unregistered path is ignored without error.
        if (containsRoute(path)) {
            map.getActionByRoute(path).open(params);
        }
    }

    /**
     * A call with only one string binds to this overload, not the varargs one.
     */
    public void openByRoute(String path) {
        Uri uri = Uri.parse(path);
        String realPath = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        if (containsRoute(realPath)) {
            RuleAction action = map.getActionByRoute(realPath);
            Set<String> tempParams = uri.getQueryParameterNames();
            List<String> paramList = new ArrayList<>();
            // Values follow the order of getQueryParameterNames, and a repeated key passes only
            // its first value.
            for (String key:tempParams) {
                paramList.add(uri.getQueryParameter(key));
            }
            String[] params = new String[tempParams.size()];
            paramList.toArray(params);
            action.open(params);
        }
    }

    public static Router getInstance() {
        if (router == null) {
            router = new Router();
        }
        return router;
    }

    public boolean containsRoute(String route) {
        return map.containsRoute(route);
    }

    public boolean containsRule(Rule rule) {
        return map.containRule(rule);
    }

    public void registerRule(Rule rule) {
        map.addRoute(rule);
    }

    public void unregisterRule(Rule rule) {
        map.removeRoute(rule);
    }
}
