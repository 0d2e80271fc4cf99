package com.obrario.kw9665sdk.bean;

/**
 * The real-name answer: the name and ID number the server stored.
 */
public class SmrzRes extends BaseData {
    private Smrz data;

    public Smrz getData() {
        return this.data;
    }

    /**
     * Both fields are read-only here and null when the answer omits them.
     */
    public static class Smrz {
        private String idname;
        private String idcard;

        public String getIdname() {
            return this.idname;
        }

        public String getIdcard() {
            return this.idcard;
        }
    }
}
