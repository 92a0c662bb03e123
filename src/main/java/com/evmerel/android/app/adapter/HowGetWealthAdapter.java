/*
 * Feeds a ListView-style widget from one mixed list. WealthFigureInfo.TextBean entries become
 * title-and-text rows, and every other entry is drawn as a WealthFigureInfo.RulesBean rule row.
 * getItemViewType picks the kind, and getView inflates or reuses the matching layout, caching a
 * ButterKnife holder in the view's tag. setSelectedPosition chooses the one rule row whose detail
 * layout is visible, but it does not refresh the list itself.
 */
package com.evmerel.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.WealthFigureInfo;

import java.util.ArrayList;
import java.util.List;

public class HowGetWealthAdapter extends BaseAdapter {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_RULE = 1;
    /**
     * Any entry that is not a TextBean must be a RulesBean, or the cast in getView throws
     * ClassCastException.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Starts at 0. Only the rule row at this index shows its layout, so an index outside the list
     * or pointing at a text row hides every rule layout.
     */
    private int selectedPosition;

    /**
     * Keeps the caller's list by reference and redraws every visible row.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * No notifyDataSetChanged here, so rows already on screen keep their old visibility until
     * getView runs for them again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setItems reorders the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of values getItemViewType returns (0 and 1). The widget recycles
        // views per type, so a convertView always comes from a row of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof WealthFigureInfo.TextBean) {
            return TYPE_TEXT;
        } else {
            return TYPE_RULE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same-type recycling is what lets each branch cast convertView's tag to its own holder
        // class.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TEXT:
                TextViewHolder textViewHolder;
                if (convertView == null) {
                    // Inflated with a null parent, so layout_ attributes on the item layout's root
                    // are not applied.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_fragment_how_to_get_wealth_text, null);
                    textViewHolder = new TextViewHolder(convertView);
                    convertView.setTag(textViewHolder);
                } else {
                    textViewHolder = (TextViewHolder) convertView.getTag();
                }
                WealthFigureInfo.TextBean textBean = (WealthFigureInfo.TextBean) getItem(position);
                String title = textBean.getSubtitle();
                String content = textBean.getText();
                textViewHolder.title.setText(title);
                textViewHolder.desc.setText(content);
                break;
            case TYPE_RULE:
                RuleViewHolder ruleViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_fragment_how_to_get_wealth_figure, null);
                    ruleViewHolder = new RuleViewHolder(convertView);
                    convertView.setTag(ruleViewHolder);
                } else {
                    ruleViewHolder = (RuleViewHolder) convertView.getTag();
                }
                WealthFigureInfo.RulesBean rulesBean = (WealthFigureInfo.RulesBean) getItem(position);
                // Visibility is set in both branches because a recycled view keeps its last state.
                // For example, with selectedPosition 3, row 3 shows its layout, and a row 5
                // reusing that view is set back to GONE.
                if (position == selectedPosition) {
                    ruleViewHolder.layout.setVisibility(View.VISIBLE);
                } else {
                    ruleViewHolder.layout.setVisibility(View.GONE);
                }
                ruleViewHolder.action.setText(rulesBean.getAction());
                // String.valueOf turns each index into its decimal text before display.
                ruleViewHolder.wealth.setText(String.valueOf(rulesBean.getWealthIndex()));
                ruleViewHolder.contributtion.setText(String.valueOf(rulesBean.getContributionIndex()));
                ruleViewHolder.level.setText(rulesBean.getDestriction());
                break;
        }
        return convertView;
    }

    /**
     * The generated binding assigns title and desc directly, so these fields must stay non-private
     * and in this package.
     */
    static class TextViewHolder {

        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_des)
        TextView desc;

        public TextViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    static class RuleViewHolder {

        @BindView(R.id.action)
        TextView action;
        @BindView(R.id.wealth)
        TextView wealth;
        @BindView(R.id.con)
        TextView contributtion;
        @BindView(R.id.limit)
        TextView level;
        @BindView(R.id.rule)
        LinearLayout layout;

        public RuleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
