package com.belrirel.model.result;

/**
 * Answer of a second-hand car upload or edit.
 */
public class InsertCarInfo {

    /**
     * Id of the car that was just created or edited.
     */
    public String carId;
}
