/*
 * Wraps a Gson-exposed list of Sector; getSector returns the held list, which may be null.
 */
package com.evmerel.android.app.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SectorSet {

    @Expose
    List<Sector> sector;

    public List<Sector> getSector() {
        return sector;
    }
}
