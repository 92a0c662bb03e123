/*
 * Holds a status string with start and end times as longs, and supports Java serialization.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TmtProStatus implements Serializable {

    /**
     * Fixed value, so serialized instances stay compatible across changes to the class.
     */
    private static final long serialVersionUID = -2124432837109093378L;
    private String status;
    private long time_end;
    private long time_start;

    public String getStatus() {
        return status;
    }

    public long getTimeEnd() {
        return time_end;
    }

    public long getTimeStart() {
        return time_start;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeEnd(long time_end) {
        this.time_end = time_end;
    }

    public void setTimeStart(long time_start) {
        this.time_start = time_start;
    }
}
