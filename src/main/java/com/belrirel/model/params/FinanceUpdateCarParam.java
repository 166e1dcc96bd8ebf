package com.belrirel.model.params;

/**
 * What editing a second-hand car sends (updateFinanceSellCar): the upload's fields plus the car.
 */
public class FinanceUpdateCarParam extends FinanceInsertCarParam {

    /**
     * toMap finds this field through getFields, so it is sent with the rest.
     */
    public String carId;
}
