/*
 * Shapes the recommended-games answer as nested holders. The outer data field is a
 * RecommendGameList whose own data field holds the games, so callers reach the list with
 * getData().getData(). There are no setters, and any field the answer lacks stays null.
 */
package com.obrario.kw9665sdk.bean;

import java.util.List;

/**
 * The recommended-games answer: the list is data.data.
 */
public class RecommendGameInfoRes extends BaseData {
    private RecommendGameList data;

    public RecommendGameList getData() {
        return this.data;
    }

    public static class RecommendGameList {
        private List<RecommendGame> data;

        public List<RecommendGame> getData() {
            return this.data;
        }
    }

    /**
     * One game: gid names its download, size is in MB, a_url is the APK.
     */
    public static class RecommendGame {
        private String gid;
        private String title;
        private String thumb;
        /**
         * size is kept as a string, so it has to be parsed before any arithmetic such as summing
         * sizes.
         */
        private String size;
        private String summary;
        private String a_url;

        public String getGid() {
            return this.gid;
        }

        public String getTitle() {
            return this.title;
        }

        public String getThumb() {
            return this.thumb;
        }

        public String getSize() {
            return this.size;
        }

        public String getSummary() {
            return this.summary;
        }

        public String getA_url() {
            return this.a_url;
        }
    }
}
