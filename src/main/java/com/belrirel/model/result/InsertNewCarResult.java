package com.belrirel.model.result;

/**
 * Answer of a new-car upload or edit.
 */
public class InsertNewCarResult {

    /**
     * Id of the car that was just created or edited.
     */
    public String carId;
}
