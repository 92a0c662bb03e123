// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package event;

import model.PointPosition;

/** Posted by the time-chart line renderer: where the last point of a chart was drawn. */
public class ChartEvent {
    public final int timeDayType;
    public PointPosition pointPosition;

    public ChartEvent(int timeDayType) {
        this.timeDayType = timeDayType;
    }
}
