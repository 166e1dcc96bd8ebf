package com.belrirel.model.result;

/**
 * A car of the dealer's garage list.
 */
public class DealerManagerCar {

    public String carId;
    public String flag;
    /**
     * "0" 在售, "1" 已下架, "2" 审核中, "3" 已售出
     */
    public String status;
    public String carFirstImg;
    public String carTitle;
    public String carDealers;
    /**
     * Prices and terms are kept as the text the server sends, and nothing here parses them.
     */
    public String carRetailprice;
    public String sellFirst;
    public String sellMonth;
    public String lastFee;
    public String sellLatermonth;
    public String endPeriod;
}
