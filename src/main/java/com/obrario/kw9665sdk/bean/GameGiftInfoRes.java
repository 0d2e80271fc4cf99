package com.obrario.kw9665sdk.bean;

import java.util.List;

/**
 * The gift-list answer (getSendnumber.html): num packs in data.sendnumber_list.
 */
public class GameGiftInfoRes extends BaseData {
    private GiftList data;

    public GiftList getData() {
        return this.data;
    }

    public static class GiftList {
        /**
         * Taken as the server sends it and not checked against the size of sendnumber_list.
         */
        private int num;
        /**
         * Null when the answer has no list.
         */
        private List<Gift> sendnumber_list;

        public int getNum() {
            return this.num;
        }

        public List<Gift> getSendnumber_list() {
            return this.sendnumber_list;
        }
    }

    /**
     * One gift pack: id is the snid claimed through getCardnumber.html, num the codes left.
     */
    public static class Gift {
        private String id;
        private String title;
        private String content;
        /**
         * 0 means the pack has no codes left.
         */
        private int num;

        public String getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getContent() {
            return this.content;
        }

        public int getNum() {
            return this.num;
        }
    }
}
