// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main;

import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.page.Page;
import com.syvonix.lib.applet.page.PageCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What holds a running applet on its screen: its config and info, its store and its pages. No engine runs the
 * applet here, so it has no page until one is added.
 */
public class FinAppletContainer {
    private final FinAppHomeActivity activity;
    private final FinAppConfig finAppConfig = new FinAppConfig();
    private final FinStoreConfig storeConfig = new FinStoreConfig("", "", "", "");
    private final List<Page> pages = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();

    public FinAppletContainer(FinAppHomeActivity activity) {
        this.activity = activity;
    }

    /** Told when the container's state changes. */
    public interface ContainerListener {
        void onPageCreated(Page page);
    }

    public void addContainerListener(ContainerListener listener) {
        listeners.add(listener);
    }

    public FinAppConfig getFinAppConfig() {
        return finAppConfig;
    }

    public FinAppInfo getFinAppInfo() {
        return activity.mFinAppInfo;
    }

    public FinStoreConfig getFinStoreConfig() {
        return storeConfig;
    }

    public boolean isGame() {
        return "game".equals(getFinAppInfo().getAppType());
    }

    public Page getCurrentPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** Runs [block] on the page core with that id, when the applet has such a page. */
    public void withPage(int pageCoreId, Function1<PageCore, Unit> block) {
        for (Page page : pages) {
            if (page.getPageCore().getPageCoreId() == pageCoreId) {
                block.invoke(page.getPageCore());
            }
        }
    }

    public Map<String, String> getNativeViewClassNames() {
        return Collections.emptyMap();
    }

    public Map<String, String> getComponentClassNames() {
        return Collections.emptyMap();
    }

    public Map<String, String> getNativeViewTypes() {
        return Collections.emptyMap();
    }

    public void closeApplet() {
        activity.finish();
    }

    /** Starts the applet again at [pageName]: the screen is recreated. */
    public void restartApplet(String appId, String pageName, String query) {
        activity.recreate();
    }
}
