/*
 * Shows categories as a vertical list of groups, each drawn as a titled grid. The adapter takes a
 * list of category lists. For each group it binds a nested AllCategoryItemAdapter, kept by the
 * row's holder, into a three-column grid, and passes it the matching red-dot list. Clicks return
 * from the inner adapter through a listener set here. That listener either posts a jump event and
 * dismisses the last fragment, or opens a HomeCategoryFragment. The context saved in
 * onCreateViewHolder is read in onBindViewHolder, so binding depends on a holder having been
 * created first.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.fragment.recommend.HomeCategoryFragment;
import com.evmerel.android.app.util.Analytics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllCategoryAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Each inner list is one group. Its first element's type picks both the group title and the
     * red-dot list.
     */
    private List<List<Category>> categoryGroups = new ArrayList<>();
    private List<Category> navCategories = new ArrayList<>();
    private List<Category> otherCategories = new ArrayList<>();

    public AllCategoryAdapter(List<List<Category>> categoryGroups) {
        this.categoryGroups = categoryGroups;
    }

    /**
     * Both setters only swap the reference. Nothing here calls notify, so a change shows at the
     * next bind.
     */
    public void setNavCategories(List<Category> navCategories) {
        this.navCategories = navCategories;
    }

    public void setOtherCategories(List<Category> otherCategories) {
        this.otherCategories = otherCategories;
    }

    @Override
    public int getItemCount() {
        return categoryGroups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        List<Category> categoryList = categoryGroups.get(position);
        AllCategoryViewHolder allCategoryViewHolder = (AllCategoryViewHolder) holder;
        // Only element 0 decides the group, so an empty group fails here. A group whose first
        // category has type "nav_list" gets the outdoor title even if later items differ.
        Category category = categoryList.get(0);
        // The inner adapter is created once per holder and reused when the row is recycled; only
        // its list is swapped.
        if (allCategoryViewHolder.itemAdapter == null) {
            allCategoryViewHolder.itemAdapter = new AllCategoryItemAdapter(categoryList);
        } else {
            allCategoryViewHolder.itemAdapter.setCategories(categoryList);
        }

        if ("nav_list".equals(category.getType())) {
            allCategoryViewHolder.itemAdapter.setRedDotCategories(navCategories);
            allCategoryViewHolder.categoryType.setText(context.getResources().getString(R.string.category_outdoor));
        } else {
            allCategoryViewHolder.itemAdapter.setRedDotCategories(otherCategories);
            allCategoryViewHolder.categoryType.setText(context.getResources().getString(R.string.category_improve_quality));
        }

        // A new listener is set on every bind. Its parameter shadows the outer category, so the
        // branch follows the clicked item's own type, not the group's first element.
        allCategoryViewHolder.itemAdapter.setOnJumpToCategoryListener(new AllCategoryItemAdapter.OnJumpToCategoryListener() {
            @Override
            public void jumpToCategory(Category category) {
                if ("nav_list".equals(category.getType())) {
                    // Posts a jump_to_category event carrying the guid, then dismisses the
                    // activity's last fragment. context must be a BaseActivity, or the cast throws
                    // ClassCastException.
                    MessageEvent messageEvent = new MessageEvent("jump_to_category");
                    messageEvent.setGuid(category.getGuid());
                    EventBus.getDefault().post(messageEvent);
                    ((BaseActivity) context).getLastFragment().dismiss();

                    Analytics.getInstance().reportEvent(
                            "\u9996\u9875\u66f4\u591a\u680f\u76ee-\u70b9\u51fb\u680f\u76ee",
                            "\u680f\u76ee\u540d\u79f0",
                            category.getTitle()
                    );
                } else {
                    // Any other type opens a new HomeCategoryFragment for this guid and title,
                    // with both flags false.
                    HomeCategoryFragment categoryFragment = HomeCategoryFragment.newInstanceFull(category.getGuid(), category.getTitle(), false, false);
                    ((BaseActivity) context).startFragment(categoryFragment, HomeCategoryFragment.class.getName());
                }
            }
        });

        // Setting the adapter and then notifying makes the grid redraw with the swapped category
        // and red-dot lists.
        allCategoryViewHolder.recyclerView.setAdapter(allCategoryViewHolder.itemAdapter);
        allCategoryViewHolder.itemAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Saved for use in binding; every row shares the parent's context.
        context = parent.getContext();

        View v = LayoutInflater.from(context).inflate(R.layout.all_category_group_item, parent, false);

        return new AllCategoryViewHolder(v);
    }

    static class AllCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_type)
        TextView categoryType;
        @BindView(R.id.category_recycler_view)
        RecyclerView recyclerView;

        private AllCategoryItemAdapter itemAdapter;

        public AllCategoryViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // Three tiles per grid row.
            GridLayoutManager layoutManager = new GridLayoutManager(v.getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

}
