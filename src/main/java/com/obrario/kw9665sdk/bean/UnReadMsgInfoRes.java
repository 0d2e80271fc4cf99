package com.obrario.kw9665sdk.bean;

import java.util.List;

/**
 * The messages answer (getMessage.html): the list is data.data.
 */
public class UnReadMsgInfoRes extends BaseData {
    private MsgList data;

    public MsgList getData() {
        return this.data;
    }

    public static class MsgList {
        private List<UnReadMsg> data;

        public List<UnReadMsg> getData() {
            return this.data;
        }
    }

    /**
     * One message; equal by id, so the read-mark table can find it in a list. status 1 = read.
     */
    public static class UnReadMsg {
        private String id;
        private String title;
        private String content;
        private String addtime;
        /**
         * 1 means read; any other value is unread. setStatus lets a list entry be marked read in
         * place.
         */
        private int status;

        public UnReadMsg() {
        }

        /**
         * Builds an id-only message for lookups through equals, for example list.indexOf(new
         * UnReadMsg(id)).
         */
        public UnReadMsg(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getAddtime() {
            return this.addtime;
        }

        public int getStatus() {
            return this.status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * {id, title, content} for the detail page.
         */
        public String[] toStringArray() {
            return new String[]{this.id, this.title, this.content};
        }

        @Override
        public boolean equals(Object o) {
            // A message with a null id equals no message, itself included.
            return o instanceof UnReadMsg && this.id != null && this.id.equals(((UnReadMsg) o).id);
        }

        @Override
        public int hashCode() {
            // Equal ids give equal hashes, matching equals. A null id hashes to 0.
            return this.id == null ? 0 : this.id.hashCode();
        }
    }
}
