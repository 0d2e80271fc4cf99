package com.obrario.kw9665sdk.bean;

/**
 * The order answer: pay_sign goes to the pay SDK as it is.
 */
public class OrderInfoRes extends BaseData {
    private OrderInfo data;

    public OrderInfo getData() {
        return this.data;
    }

    public static class OrderInfo {
        /**
         * Goes to the pay SDK unchanged, so it must not be altered or re-encoded here.
         */
        private String pay_sign;

        public String getPay_sign() {
            return this.pay_sign;
        }
    }
}
