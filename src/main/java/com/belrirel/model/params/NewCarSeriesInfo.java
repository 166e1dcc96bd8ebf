package com.belrirel.model.params;

import java.io.Serializable;

/**
 * A series of a brand; passed back from the brand picker as the "key_series" extra.
 */
public class NewCarSeriesInfo implements Serializable {

    /**
     * Adding a field that is not serializable would break passing this class as an extra.
     */
    public String id;
    public String name;
}
