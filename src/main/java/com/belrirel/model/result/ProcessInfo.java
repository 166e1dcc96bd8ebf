package com.belrirel.model.result;

import java.util.List;

/**
 * The approval flow of an order: one row per step, parallel steps share a row.
 */
public class ProcessInfo {

    public int flowId;
    public String orderId;
    public String orderNo;
    /**
     * The outer list holds the rows in order; an inner list with more than one step holds parallel
     * steps.
     */
    public List<List<FlowListBean>> flowList;

    public static class FlowListBean {
        public int stepId;
        /**
         * 0 已完成, 1 驳回, 2 当前, 3 未到达
         */
        public int msgAction;
        public String roleName;
        public String stepName;
        public String operateTime;
        public String parallel;
        public String orderNo;
    }
}
