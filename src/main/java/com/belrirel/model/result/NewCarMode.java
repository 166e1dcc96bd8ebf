package com.belrirel.model.result;

import com.belrirel.model.params.NewCarModelInfo;

import java.util.List;

/**
 * The models of a series.
 */
public class NewCarMode {

    /**
     * Models of the series whose id was sent to getNewCarModelList.
     */
    public List<NewCarModelInfo> list;
}
