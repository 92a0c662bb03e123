/*
 * Turns stock board data and a JSON payload into chart inputs. createBarEntries makes one bar
 * entry per Board, placed at its list position and named after the board. parseDataArrays pulls
 * the inner arrays out of the payload's "data" field.
 */
package com.evmerel.android.app.stock.market.widget.chart;

import com.evmerel.android.app.bean.stock.Board;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.stock.util.StockStyleUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartDataUtils {

    public static List<PositiveNegativeBarChart.PositiveNegativeEntry> createBarEntries(List<Board> boards) {
        List<PositiveNegativeBarChart.PositiveNegativeEntry> entries = new ArrayList<>();

        for (int i = 0; i < boards.size(); i++) {
            Board board = boards.get(i);
            // The flow text is reduced to its numeric part before parsing. If the result is not a
            // valid float, Float.parseFloat throws out of this method and no list is returned.
            float value = Float.parseFloat(StockStyleUtil.extractNumeric(board.getFlow()));
            entries.add(new PositiveNegativeBarChart.PositiveNegativeEntry(i, value, board.getName()));
        }

        return entries;
    }

    public static List<JSONArray> parseDataArrays(String data) {
        List<JSONArray> dataArrays = new ArrayList<>();

        // On any failure the stack trace is printed and the arrays gathered so far are returned.
        // An invalid payload gives an empty list, and a non-array element ends the loop at the
        // cast.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            GsonFactory.getSingletonGson();

            for (int i = 0; i < jsonArray.length(); i++) {
                dataArrays.add((JSONArray) jsonArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataArrays;
    }
}
