// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written for this project:
// the colour blend that title views use between their normal and selected colours.
package net.lucode.hackware.magicindicator.buildins;

import android.animation.ArgbEvaluator;

public class ArgbEvaluatorHolder {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public static int eval(float fraction, int startValue, int endValue) {
        return (int) EVALUATOR.evaluate(fraction, startValue, endValue);
    }
}
