package com.obrario.kw9665sdk.bean;

import java.util.List;

/**
 * The order-list answer (order_list.html): data.res 1 means pay_info holds rows.
 */
public class OrderDetailInfoRes extends BaseData {
    private OrderList data;

    public OrderList getData() {
        return this.data;
    }

    public static class OrderList {
        /**
         * Any value other than 1 means pay_info is not to be read as order rows.
         */
        private int res;
        private List<OrderDetail> pay_info;

        public int getRes() {
            return this.res;
        }

        public List<OrderDetail> getPay_info() {
            return this.pay_info;
        }
    }

    /**
     * One order row; its fields are those of OrderDetailInfo.
     */
    public static class OrderDetail extends OrderDetailInfo {
    }
}
