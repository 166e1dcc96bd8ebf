package com.belrirel.model.result;

/**
 * An order of the employee's order list, with the car it sells.
 */
public class EmployeeOrderCar {

    public String orderId;
    public String orderNo;
    /**
     * flowId is a number here, but getProcessAuth and getHandoverList take it as text.
     */
    public int flowId;
    /**
     * "0" 进行中, "1" 驳回, "2" 售出
     */
    public String status;
    public String carFirstImg;
    public String carTitle;
    public String companyName;
    public String carRetailprice;
    public String sellFirst;
    public String sellMonth;
    public String lastFee;
    public String sellLatermonth;
    public String endPeriod;
}
