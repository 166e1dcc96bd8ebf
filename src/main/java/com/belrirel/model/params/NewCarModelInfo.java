package com.belrirel.model.params;

import java.io.Serializable;

/**
 * A model of a series; passed back from the brand picker as the "key_model" extra.
 */
public class NewCarModelInfo implements Serializable {

    /**
     * Adding a field that is not serializable would break passing this class as an extra.
     */
    public String id;
    public String name;
}
