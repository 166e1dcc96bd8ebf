package com.belrirel.model.params;

/**
 * What the new-car upload sends (insertNewFinanceCar / updateNewFinanceCar).
 */
public class InsertNewCarParam {

    /**
     * Photo URLs joined with ","
     */
    public String carImgurl;
    /**
     * The names match the form fields of insertNewFinanceCar and updateNewFinanceCar.
     */
    public String brandId;
    public String seriesId;
    public String modelId;
    public String carTitle;
    public String carColor;
    public String carDescription;
}
