/*
 * Every field has a getter and none has a setter. level is a plain int, so packages compare by
 * number: level 3 is newer than level 2. A page left unset makes getPage return null.
 */
package com.garvetra.baselibrary.bean;

/**
 * The mini-program package: its appid, level (newer is higher), download address and page paths.
 */
public class UniInfo {

    private String appid;
    private int level;
    private String down;
    private PageBean page;

    public String getAppid() {
        return appid;
    }

    public int getLevel() {
        return level;
    }

    public String getDown() {
        return down;
    }

    public PageBean getPage() {
        return page;
    }

    /**
     * Maps eight fixed keys to page-path strings; a key missing from the data leaves its getter
     * returning null.
     */
    public static class PageBean {

        private String jiandu;
        private String daijiaofei;
        private String payStart;
        private String store;
        private String fanli;
        private String hezuo;
        private String cuishou;
        private String kefu;

        public String getJiandu() {
            return jiandu;
        }

        public String getDaijiaofei() {
            return daijiaofei;
        }

        public String getPayStart() {
            return payStart;
        }

        public String getStore() {
            return store;
        }

        public String getFanli() {
            return fanli;
        }

        public String getHezuo() {
            return hezuo;
        }

        public String getCuishou() {
            return cuishou;
        }

        public String getKefu() {
            return kefu;
        }
    }
}
