/*
 * Shows FinanceReport rows as a five-column table: a header row of five period labels, then one
 * row per report holding its date and four image cells. init replaces the three-column manager
 * from GridLayout with a five-column one, adds a DividerGridItemDecoration and picks the
 * background before attaching ReportAdapter. ReportAdapter maps each flat position to a cell:
 * position / 5 - 1 indexes the report list and position % 5 picks the column.
 */
package com.evmerel.android.app.stock.market.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.stock.FinanceReport;
import com.evmerel.android.app.databinding.GridReportItemImageBinding;
import com.evmerel.android.app.databinding.GridReportItemTextBinding;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GridReportLayout extends GridLayout<FinanceReport> {

    public GridReportLayout(@NonNull Context context) {
        super(context);
    }

    public GridReportLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridReportLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    List<FinanceReport> list = new ArrayList<>();
    ReportAdapter adapter4;

    @Override
    public void init(Context context) {
        super.init(context);
        layoutManager = new GridLayoutManager(this.context, 5);
        setLayoutManager(layoutManager);
        adapter4 =new ReportAdapter();
        decoration = new DividerGridItemDecoration(getContext());
        addItemDecoration(decoration);
        updateBackground();
        setAdapter(adapter4);
    }

    /**
     * Reads NightModeManager.isNightModeOn() only at call time, so it must be called again to
     * follow a later mode change.
     */
    public void updateBackground() {
        if (NightModeManager.isNightModeOn()) setBackgroundResource(R.drawable.shape_gray_grid_night);
        else setBackgroundResource(R.drawable.shape_gray_grid);
    }

    @Override
    public void setList(@Nullable List<FinanceReport> list) {
        if (list != null) {
            // Null is ignored and the old rows stay; otherwise the caller's list is kept by
            // reference.
            this.list = list;
            adapter4.notifyDataSetChanged();
        }
    }

    class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int viewTypeLabel = 0;
        final int viewTypeDate = 1;
        final int viewTypeImage = 2;

        @Override
        public int getItemCount() {
            // An empty list gives no cells, so even the header row is hidden; otherwise one header
            // row plus one row per report, e.g. 2 reports give (2 + 1) * 5 = 15 cells.
            if (list.size() == 0)
                return 0;
            else
                return (list.size() + 1) * 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to 4 are header labels, column 0 of each later row is a date and columns
            // 1 to 4 are images; e.g. position 10 is a date cell and position 12 an image.
            if (position < 5)
                return viewTypeLabel;
            else if (position % 5 == 0)
                return viewTypeDate;
            else
                return viewTypeImage;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == viewTypeLabel) {
                // Header texts by column: year, first-quarter report, interim report,
                // third-quarter report and annual report.
                if (position == 0)
                    ((GridFinanceTextViewHolder) holder).bindText("年份");
                else if (position == 1)
                    ((GridFinanceTextViewHolder) holder).bindText("一季报");
                else if (position == 2)
                    ((GridFinanceTextViewHolder) holder).bindText("中报");
                else if (position == 3)
                    ((GridFinanceTextViewHolder) holder).bindText("三季报");
                else
                    ((GridFinanceTextViewHolder) holder).bindText("年报");
            } else if (getItemViewType(position) == viewTypeDate) {
                // Subtracting one skips the header row: position 10 gives 10 / 5 - 1 = 1, the
                // second report.
                FinanceReport report = list.get(position / 5 - 1);
                ((GridFinanceTextViewHolder) holder).bindText(report.getDate());
            } else {
                FinanceReport report = list.get(position / 5 - 1);
                // Columns 1 to 4 map to getFirst, getHalf, getThree and getAll; e.g. position 7 is
                // report 0, column 2, so getHalf.
                if (position % 5 == 1)
                    ((GridFinanceImageViewHolder) holder).bindUrl(report.getFirst());
                else if (position % 5 == 2)
                    ((GridFinanceImageViewHolder) holder).bindUrl(report.getHalf());
                else if (position % 5 == 3)
                    ((GridFinanceImageViewHolder) holder).bindUrl(report.getThree());
                else if (position % 5 == 4)
                    ((GridFinanceImageViewHolder) holder).bindUrl(report.getAll());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Label and date cells share the text holder and all others get the image holder,
            // matching the casts in onBindViewHolder.
            if (viewType == viewTypeLabel || viewType == viewTypeDate)
                return new GridFinanceTextViewHolder(GridReportItemTextBinding.inflate(LayoutInflater.from(getContext())));
            else
                return new GridFinanceImageViewHolder(GridReportItemImageBinding.inflate(LayoutInflater.from(getContext())));
        }


    }

}
