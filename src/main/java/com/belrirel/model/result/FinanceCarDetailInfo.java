/*
 * Carries a saved car's fields so an edit form can be filled again. Both getFinanceCarDetail and
 * the signed getFinanceNewCarDetail answer with this type.
 */
package com.belrirel.model.result;

/**
 * A car as saved, loaded to edit it.
 */
public class FinanceCarDetailInfo {

    public String carId;
    /**
     * Photo URLs joined with ","
     */
    public String carImgurl;
    public String brandId;
    public String seriesId;
    public String modelId;
    public String carTitle;
    public String carColor;
    public String carDescription;
    /**
     * The fields from vin onward share their names with the second-hand upload fields of
     * FinanceInsertCarParam.
     */
    public String vin;
    public String vinImage;
    public String lookCity;
    public String cardCity;
    public String carEmission;
    public String firstDate;
    public String yearDate;
    public String payhighDate;
    public String businessDate;
    public String transferNum;
    public String carMileage;
    public String carApplication;
}
