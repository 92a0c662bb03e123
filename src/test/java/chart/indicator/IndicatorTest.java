/*
 * Checks each K-line indicator class against figures worked out by hand for the same five bars. A
 * shared builder turns three fixed price arrays into bars, and one helper compares a whole series
 * at once. Each indicator gets its own freshly built list. Where a bar has no full window yet, the
 * test checks the value the indicator gives there, NaN or zero.
 */
package chart.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The K-line indicators on five made-up bars, against figures worked out by hand. */
public class IndicatorTest {

    /**
     * The three arrays are read together by index, so they must keep the same length; the bar
     * count is taken from CLOSE.
     */
    private static final double[] CLOSE = {10, 12, 11, 10, 13};
    private static final double[] HIGH = {11, 13, 12, 11, 14};
    private static final double[] LOW = {9, 10, 10, 9, 11};

    private static ArrayList<KLineDataModel> bars() {
        ArrayList<KLineDataModel> bars = new ArrayList<>();
        for (int i = 0; i < CLOSE.length; i++) {
            bars.add(new KLineDataModel("2026-01-0" + (i + 1), CLOSE[i], CLOSE[i], HIGH[i], LOW[i], 100));
        }
        return bars;
    }

    /**
     * The sizes are compared first, so a short series fails before it is indexed; each value may
     * differ by up to 0.001, and the message names its index.
     */
    private static void assertSeries(List<Float> actual, double... expected) {
        assertEquals(expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("value " + i, expected[i], actual.get(i), 0.001);
        }
    }

    @Test
    public void movingAverages() {
        List<Float> ma = new SimpleMovingAverage(bars(), 3).getMovingAverage();
        assertTrue(Float.isNaN(ma.get(0)) && Float.isNaN(ma.get(1)));
        assertSeries(ma.subList(2, 5), 11, 11, 11.3333);
        assertEquals(11.3333, SimpleMovingAverage.latestAverage(bars(), 3), 0.001);
        // EMA(3): weight 0.5, seeded with the first close.
        assertSeries(new ExponentialMovingAverage(bars(), 3).getEma(), 10, 11, 11, 10.5, 11.75);
    }

    @Test
    public void macdDiffSignalAndHistogram() {
        MACD macd = new MACD(bars(), 2, 3, 2);
        // The expected diff is EMA(2) minus EMA(3) of the closes: at bar 1, 11.3333 − 11 = 0.3333.
        // The signal is EMA(2) of the diff, and the histogram is diff minus signal, so bar 1 gives
        // 0.3333 − 0.2222 = 0.1111.
        assertSeries(macd.getDiff(), 0, 0.3333, 0.1111, -0.1296, 0.3735);
        assertSeries(macd.getSignal(), 0, 0.2222, 0.1481, -0.0370, 0.2366);
        assertSeries(macd.getHistogram(), 0, 0.1111, -0.0370, -0.0926, 0.1368);
    }

    @Test
    public void rsiSumsEveryLossInTheWindow() {
        // Window of bars 0-3: +2, -1, -1 gives gains 2 and losses 2, so 50; bars 1-4: -1, -1, +3 gives 60.
        assertSeries(new RelativeStrengthIndex(bars(), 4).getRsi(), 100, 100, 100, 50, 60);
    }

    @Test
    public void kdj() {
        StochasticOscillator kdj = new StochasticOscillator(bars(), 3, 3, 3);
        // At bar 1 the window holds bars 0 and 1 (low 9, high 13), so close 12 gives RSV 75; K =
        // 2/3·50 + 1/3·75 = 58.3333, D = 2/3·50 + 1/3·K = 52.7778, J = 3K − 2D = 69.4444.
        assertSeries(kdj.getK(), 50, 58.3333, 55.5556, 45.3704, 56.9136);
        assertSeries(kdj.getD(), 50, 52.7778, 53.7037, 50.9259, 52.9218);
        assertSeries(kdj.getJ(), 50, 69.4444, 59.2593, 34.2593, 64.8971);
    }

    @Test
    public void bollingerBands() {
        BollingerBands boll = new BollingerBands(bars(), 3);
        // At bar 2 the closes 10, 12 and 11 have mean 11 and population deviation 0.8165, so the
        // bands sit two deviations (1.633) on either side.
        assertSeries(boll.getUpperBand(), 0, 0, 12.6330, 13.1330, 12.9944);
        assertSeries(boll.getMiddleBand(), 0, 0, 11, 11.5, 10.5);
        assertSeries(boll.getLowerBand(), 0, 0, 9.3670, 9.8670, 8.0056);
    }

    @Test
    public void cci() {
        List<Float> cci = new CommodityChannelIndex(bars(), 3).getCci();
        assertTrue(Float.isNaN(cci.get(0)) && Float.isNaN(cci.get(1)));
        assertSeries(cci.subList(2, 5), 0, -11.7647, 20.5128);
        // An empty bar list must give an empty series rather than throw.
        assertEquals(Arrays.asList(), new CommodityChannelIndex(new ArrayList<>(), 3).getCci());
    }
}
