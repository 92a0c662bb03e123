package com.github.mikephil.charting.stockChart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.q_2;
import com.github.mikephil.charting.stockChart.charts.a_2;
import com.github.mikephil.charting.utils.i_2;
import com.github.mikephil.charting.utils.l_2;
import com.github.mikephil.charting.utils.n_2;
import com.github.mikephil.charting.utils.o_2;

public class f_2 extends q_2 {

    protected a_2 q;
    private final BarLineChartBase p;


    public f_2(o_2 viewPortHandler, a_2 stockChart,
               l_2 transformer, BarLineChartBase barLineChart) {
        super(viewPortHandler, stockChart, transformer);
        this.q = stockChart;
        this.p = barLineChart;
    }


    @Override
    public void i(Canvas c) {

        // Grid lines are drawn only when both q.O() and q.f() are true.
        if (!q.O()) return;
        if (!q.f()) return;


        // Only the x slot is set per mark; the y slot stays 0.
        float xbases[] = new float[]{0, 0};

        d.setColor(q.z());
        d.setStrokeWidth(q.B());
        d.setPathEffect(q.A());
        if (q.B0() != null) {
            int markCount = q.B0().size();
            // C0() 为假时不画最后一条网格线
            if (!p.C0()) markCount--;
            for (int i = 0; i < markCount; i++) {
                xbases[0] = q.B0().keyAt(i);
                this.c.p(xbases);
                c.drawLine(xbases[0], a_5.R(), xbases[0],
                        a_5.f(), d);
            }
        }

    }

    @Override
    protected void n(Canvas c, float pos, i_2 label) {

        float xbases[] = new float[]{0, 0};
        if (q == null || q.B0() == null)
            return;
        int markCount = q.B0().size();
        for (int i = 0, r = markCount; i < r; i++) {
            float xoffset = q.B0().keyAt(i);
            // With at least two marks, labels shift right by half the last key divided by (count -
            // 1). For example, a last key of 240 with 5 marks gives +30.
            if (q.L() && markCount - 1 > 0) {
                xoffset = xoffset + q.B0().keyAt(markCount - 1) / (markCount - 1) / 2f;
            }
            xbases[0] = xoffset;
            this.c.p(xbases);


            String str = q.B0().valueAt(i);

            float textWidth = n_2.d(e, str) / 2;

            // The half-width is kept inside the viewport's h()..i() range. Only one side is
            // corrected per label.
            if (xbases[0] + textWidth > p.getViewPortHandler().i()) {
                xbases[0] = p.getViewPortHandler().i() - textWidth;
            } else if (xbases[0] - textWidth < p.getViewPortHandler().h()) {
                xbases[0] = p.getViewPortHandler().h() + textWidth;
            }
            c.drawText(str, xbases[0],
                    n_2.h(p.getViewPortHandler().O() + 10) +
                            pos, e);
        }
    }

}
