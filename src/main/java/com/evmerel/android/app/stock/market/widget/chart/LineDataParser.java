/*
 * Converts raw market data into chart input, with no shared state between its static methods.
 * parseHotBoard turns each board's flow text into a bar entry placed at the board's list position.
 * parseMin pulls each [timestamp, value] pair out of the "data" array of a JSON string.
 */
package com.evmerel.android.app.stock.market.widget.chart;

import com.evmerel.android.app.bean.stock.Board;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.stock.util.PercentUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>LineData 数据. </p>
 */
public class LineDataParser {


    /**
     * 解析 热门板块资金流向图
     */
    public static List<PositiveNegativeBarChart.PositiveNegativeEntry> parseHotBoard(List<Board> boards) {
        List<PositiveNegativeBarChart.PositiveNegativeEntry> positiveNegativeDatas = new ArrayList<>();
        for (int i = 0; i < boards.size(); i++) {
            Board board = boards.get(i);
            // A flow whose numeric part can't be parsed as a float throws NumberFormatException,
            // which is not caught here.
            float value = Float.parseFloat(PercentUtil.getNumeric(board.getFlow()));
            // X is the list index i, so bars follow the order of the input list.
            PositiveNegativeBarChart.PositiveNegativeEntry data = new PositiveNegativeBarChart.PositiveNegativeEntry(i, value, board.getName());
            positiveNegativeDatas.add(data);
        }
        return positiveNegativeDatas;
    }


    /**
     * 解析 data 字段下的数组，格式如：{"data":[[1531189060,32.64698],[1531189120,32.64698],[1531189180,32.65775]]}
     */
    public static List<JSONArray> parseMin(String json) {
        List<JSONArray> jsonArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            GsonFactory.getSingletonGson();

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element should be a pair like [1531189060,32.64698]; a non-array element
                // throws and ends the loop.
                JSONArray one = (JSONArray) jsonArray.get(i);
                jsonArrayList.add(one);
            }

        } catch (Exception e) {
            // On any error, the pairs collected before the failure are returned. Invalid JSON or a
            // missing "data" key gives an empty list.
            e.printStackTrace();
        }

        return jsonArrayList;
    }

}
