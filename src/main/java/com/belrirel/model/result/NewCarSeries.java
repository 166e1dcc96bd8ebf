package com.belrirel.model.result;

import com.belrirel.model.params.NewCarSeriesInfo;

import java.util.List;

/**
 * The series of a brand.
 */
public class NewCarSeries {

    /**
     * Series of the brand whose id was sent to getNewCarSeriesList.
     */
    public List<NewCarSeriesInfo> list;
}
