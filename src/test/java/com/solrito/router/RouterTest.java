/*
 * Checks that a Router rule fires only for its own path and passes the query values in order:
 * id=42&type=1 yields {"42", "1"}, while the video route leaves opened null.
 */
package com.solrito.router;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private String[] opened;

    @Test
    public void openByRouteHandsTheQueryValuesToTheRegisteredAction() {
        Router router = new Router();
        router.registerRule(new Rule("app://page/article", args -> opened = args));

        router.openByRoute("app://page/video?id=7");
        assertNull(opened);

        router.openByRoute("app://page/article?id=42&type=1");
        assertArrayEquals(new String[]{"42", "1"}, opened);
    }
}
