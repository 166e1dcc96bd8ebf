package com.belrirel.model.result;

import java.util.List;

/**
 * One page of the dealer's garage list.
 */
public class DealerManagerInfo {

    public List<DealerManagerCar> saleList;
    /**
     * Gson maps by field name, so this spelling must match the server's JSON key.
     */
    public Paginginator paginginator;
    /**
     * Total of the sold list
     */
    public String account;

    public static class Paginginator {
        public int page;
        public int pages;
        public int total;
    }
}
