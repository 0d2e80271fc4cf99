/*
 * Adds one KwbAndYhqInfo payload to BaseData. The nested class holds kwb as a string, a list of
 * YouhuiQuan entries and a separate count of them.
 */
package com.obrario.kw9665sdk.bean;

import java.util.List;

public class KwbAndYhqInfoRes extends BaseData {
    private KwbAndYhqInfo data;

    public KwbAndYhqInfo getData() {
        return this.data;
    }

    public void setData(KwbAndYhqInfo data) {
        this.data = data;
    }

    public static class KwbAndYhqInfo {
        private List<YouhuiQuan> yhq;
        /**
         * kwb starts as the string "0", so it reads non-null until set otherwise; yhq has no
         * default and is null until set.
         */
        private String kwb = "0";
        /**
         * yhq_num is stored apart from the yhq list, and nothing here keeps it equal to the list
         * size.
         */
        private int yhq_num;

        public String getKwb() {
            return this.kwb;
        }

        public List<YouhuiQuan> getYhq() {
            return this.yhq;
        }

        public int getYhq_num() {
            return this.yhq_num;
        }

        public void setKwb(String kwb) {
            this.kwb = kwb;
        }

        public void setYhq(List<YouhuiQuan> yhq) {
            this.yhq = yhq;
        }

        public void setYhq_num(int yhq_num) {
            this.yhq_num = yhq_num;
        }

        @Override
        public String toString() {
            return "KwbAndYhqInfo [kwb=" + this.kwb + ", yhq_num=" + this.yhq_num + ", yhq=" + this.yhq + "]";
        }
    }
}
