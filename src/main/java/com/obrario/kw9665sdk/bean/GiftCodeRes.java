package com.obrario.kw9665sdk.bean;

/**
 * The gift-claim answer (getCardnumber.html): data.card is the code, data.state 0 = newly claimed.
 */
public class GiftCodeRes extends BaseData {
    private GiftCode data;

    public GiftCode getData() {
        return this.data;
    }

    public static class GiftCode {
        private String card;
        /**
         * Any value other than 0 means card was not newly claimed.
         */
        private int state;

        public String getCard() {
            return this.card;
        }

        public int getState() {
            return this.state;
        }
    }
}
