package com.evmerel.android.app.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.agent.AgentFragment;
import com.evmerel.android.app.industry.fragment.IndustryTabFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reading part (jobs 14 and 17), each reached from the main screen against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        return main;
    }

    /** Opens the page the way the app's own callers do (fragment.start) and waits until it is on top. */
    private static BaseFragment open(MainActivity main, BaseFragment page) {
        page.start(main);
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.waitUntil(page.getClass().getSimpleName(), () -> main.getLastFragment() == page && page.getView() != null);
        return page;
    }

    /** Job 14: the industry chain page has a tab per backend industry. */
    @Test
    public void industryTabsComeFromTheBackend() {
        MainActivity main = main();
        BaseFragment tabs = open(main, IndustryTabFragment.newInstance(null));
        StubBackend.waitUntil("the industry tab", () -> StubBackend.findText(tabs.getView(), "Semiconductors") != null);
    }

    /** Job 17: the AI agents page lists the backend's agents. */
    @Test
    public void agentsPageListsTheBackendsAgents() {
        MainActivity main = main();
        BaseFragment agents = open(main, new AgentFragment());
        StubBackend.waitUntil("the agent", () -> StubBackend.findText(agents.getView(), "Market assistant") != null);
    }
}
