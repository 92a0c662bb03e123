package com.evmerel.android.app.search;

import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.read.fragment.ReadTabFragment;
import com.evmerel.android.app.search.fragment.SearchFragment;
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment;
import com.evmerel.android.app.search.fragment.SearchResultAllKindFragment;
import com.evmerel.android.app.search.fragment.SearchResultStockFragment;
import com.evmerel.android.app.sqlitehelper.DBManager;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Global search from the Read tab's search bar: hot words, history, results by type. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void searchShowsHotWordsThenKeepsTheKeywordAndOpensResultTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the main screen", () -> main.getMainFragment() instanceof MainFragment);

        SearchFragment.Launcher.start(main);
        waitUntil("the search page", () -> main.getLastFragment() instanceof SearchFragment);
        View page = main.getLastFragment().requireView();

        // the backend's hot words become tags
        waitUntil("hot words", () -> ((android.view.ViewGroup) page.findViewById(R.id.hot_search_layout)).getChildCount() > 0);

        EditText edit = page.findViewById(R.id.id_search_edit);
        edit.setText("market");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // the keyword is kept in the history and the result tabs come from the category config
        waitUntil("result tabs", () -> {
            ViewPager pager = page.findViewById(R.id.view_pager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() > 1;
        });
        assertTrue(DBManager.getInstance(main).getSearchHistory().contains("market"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_result_layout).getVisibility());
        TextView firstTag = (TextView) ((android.view.ViewGroup) page.findViewById(R.id.search_history_layout)).getChildAt(0);
        assertEquals("market", firstTag.getText().toString());

        // no stock is named "market": the 股票 tab says there is nothing
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitUntil("the stock tab's 暂无数据", () -> main.getLastFragment().getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SearchResultStockFragment && f.getView() != null
                        && TestBackend.findText(f.getView(), "暂无数据") != null && TestBackend.findText(f.getView(), "暂无数据").isShown()));
        // a stock found shows on the 精选 tab as a whole row: its name as wide as its text, not cut beside its code
        edit.setText("chip");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(0);
        TextView[] name = new TextView[1];
        View[] all = new View[1];
        waitUntil("the 精选 tab's stock row", () -> main.getLastFragment().getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SearchResultAllKindFragment && (all[0] = f.getView()) != null
                        && (name[0] = TestBackend.findText(f.getView(), "Eastern Chips")) != null && name[0].isShown() && name[0].isLaidOut()));
        assertTrue(name[0].getWidth() + " px for " + name[0].getPaint().measureText("Eastern Chips"),
                name[0].getWidth() >= name[0].getPaint().measureText("Eastern Chips"));
        // its count is of the rows it lists (a stock, an article, a video, an attitude), each counted once
        assertEquals("找到4条结果", ((TextView) all[0].findViewById(R.id.total)).getText().toString());
        // a stock's code finds it (on the 精选 tab, where a new search goes)
        edit.setText("600101");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the stock found by its code", () -> main.getLastFragment().getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SearchResultAllKindFragment && f.getView() != null && TestBackend.findText(f.getView(), "Eastern Chips") != null
                        && "找到1条结果".equals(((TextView) f.getView().findViewById(R.id.total)).getText().toString())));

        // a big plate found is counted and listed under 板块, and its row opens the plate
        edit.setText("industry");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the 板块 row", () -> main.getLastFragment().getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SearchResultAllKindFragment && (all[0] = f.getView()) != null && TestBackend.findText(all[0], "New industry") != null
                        && "找到1条结果".equals(((TextView) all[0].findViewById(R.id.total)).getText().toString())));
        View row = TestBackend.findText(all[0], "New industry");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitUntil("the big plate's page", () -> main.getLastFragment() instanceof BigPlateFragment);
        // its boards stand in their market's card: the seed's A-share board under A股, its Hong Kong board under 港股
        waitUntil("the A股 card", () -> main.getLastFragment().requireView().findViewById(R.id.layout1) != null
                && "A股".equals(((TextView) main.getLastFragment().requireView().findViewById(R.id.layout1).findViewById(R.id.type)).getText().toString()));
        assertEquals("港股", ((TextView) main.getLastFragment().requireView().findViewById(R.id.layout2).findViewById(R.id.type)).getText().toString());
    }

    /** The Read tab's search bar turns to its next hot word every five seconds, also on a main screen opened anew. */
    @Test
    public void searchBarTurnsItsHotWordsOnANewMainScreen() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the first bar's hot words", () -> hotWordBar(first) != null && hotWordBar(first).getAdapter().getItemCount() > 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the new bar's hot words", () -> hotWordBar(main) != null && hotWordBar(main).getAdapter().getItemCount() > 1);
        waitUntil("the new bar's next word", Duration.ofSeconds(1),
                () -> ((LinearLayoutManager) hotWordBar(main).getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    static RecyclerView hotWordBar(MainActivity main) {
        return !(main.getMainFragment() instanceof MainFragment) ? null : main.getMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReadTabFragment && f.getView() != null)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.search_recycler)).findFirst().orElse(null);
    }

    /** A stock found on the 精选 tab stays listed, on top, when the other sort is chosen and the search runs again. */
    @Test
    public void switchingTheSortKeepsTheStockFound() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the main screen", () -> main.getMainFragment() instanceof MainFragment);
        SearchFragment.Launcher.start(main);
        waitUntil("the search page", () -> main.getLastFragment() instanceof SearchFragment);
        EditText edit = main.getLastFragment().requireView().findViewById(R.id.id_search_edit);
        edit.setText("600101");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultAllKindFragment[] all = new SearchResultAllKindFragment[1];
        waitUntil("the stock found", () -> main.getLastFragment().getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SearchResultAllKindFragment && f.getView() != null
                        && TestBackend.findText((all[0] = (SearchResultAllKindFragment) f).getView(), "Eastern Chips") != null));

        all[0].requireView().findViewById(R.id.relevancy).performClick();
        waitUntil("the search by relevance", () -> all[0].getTotalCount() == 1);
        RecyclerView list = all[0].requireView().findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        waitUntil("the stock row", () -> list.getChildCount() > 0 && TestBackend.findText(list.getChildAt(0), "Eastern Chips") != null);
    }

    /** A PRO author found shows the PRO badge wholly: on its own row under a name that leaves it no room beside it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProAuthorsBadgeStandsWithinTheNameRow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the main screen", () -> main.getMainFragment() instanceof MainFragment);
        SearchFragment.Launcher.start(main);
        waitUntil("the search page", () -> main.getLastFragment() instanceof SearchFragment);
        EditText edit = main.getLastFragment().requireView().findViewById(R.id.id_search_edit);
        edit.setText("Zhao Min");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View[] name = new View[1];
        waitUntil("the author's name", () -> main.getLastFragment().getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SearchResultAllKindFragment && f.getView() != null
                        && (name[0] = f.getView().findViewById(R.id.id_name)) != null && name[0].isLaidOut()));
        // drawn on a canvas three times its height, the row leaves nothing below its own height
        Bitmap bitmap = Bitmap.createBitmap(name[0].getWidth(), name[0].getHeight() * 3, Bitmap.Config.ARGB_8888);
        name[0].draw(new Canvas(bitmap));
        for (int y = name[0].getHeight(); y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                assertEquals("drawn at " + x + "," + y + " of " + name[0].getWidth() + "x" + name[0].getHeight(), 0, Color.alpha(bitmap.getPixel(x, y)));
            }
        }
    }
}
