package com.belrirel.model.params;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * What the second-hand car upload sends (insertFinanceCar), as form fields of the same names.
 */
public class FinanceInsertCarParam {

    /**
     * Photo URLs joined with ","
     */
    public String carImgurl;
    public String vin;
    /**
     * OSS key of the VIN photo
     */
    public String vinImage;
    public String brandId;
    public String seriesId;
    public String modelId;
    public String carTitle;
    public String lookCity;
    public String cardCity;
    public String carColor;
    public String carEmission;
    public String firstDate;
    public String yearDate;
    public String payhighDate;
    public String businessDate;
    public String transferNum;
    public String carMileage;
    public String carApplication;
    public String carDescription;

    /**
     * Every field that is set, under its own name.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // getFields returns public fields only, inherited ones included, so
        // FinanceUpdateCarParam's carId is sent too.
        for (Field field : getClass().getFields()) {
            try {
                Object value = field.get(this);
                // Null fields are left out, so the server gets no field at all rather than an
                // empty value.
                if (value != null) {
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                // Public fields are readable, so this is not expected; it is wrapped so callers
                // need not catch it.
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
