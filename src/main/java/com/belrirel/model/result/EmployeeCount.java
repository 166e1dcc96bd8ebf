package com.belrirel.model.result;

/**
 * The employee's order counts on the home screen.
 */
public class EmployeeCount {

    /**
     * 代办车辆
     */
    public int agencyCount;
    /**
     * 驳回订单
     */
    public int rejectCount;
    /**
     * 已完成订单
     */
    public int completeCount;
}
