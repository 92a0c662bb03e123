package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 63: the author (user) page, as an author link opens it, against the stub backend's user. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    @Test
    public void authorLinkShowsTheAuthorsNameDescriptionAndFans() {
        Intent link = new Intent().putExtra("data", "author").putExtra("param", "501");
        NewActivity page = Robolectric.buildActivity(NewActivity.class, link).setup().get();
        View root = page.getWindow().getDecorView();
        StubBackend.waitUntil("the author's name", () -> StubBackend.findText(root, "Lin Wei") != null);
        assertNotNull(StubBackend.findText(root, "Writes about chips and markets"));
        assertEquals("12", ((TextView) root.findViewById(R.id.fan_num)).getText().toString());
    }
}
