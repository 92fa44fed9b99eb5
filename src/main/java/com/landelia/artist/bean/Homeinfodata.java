/*
 * Holds the home page data, with nested types for each list's items. It has only getters, so its
 * fields stay null unless set from outside the class's code, for example by a JSON mapper that
 * writes private fields.
 */
package com.landelia.artist.bean;

import java.util.List;

/**
 * The home page: banner images, text blocks (title and content) and images.
 */
public class Homeinfodata {
    /**
     * Each list is null when its data is absent, so callers must check before iterating.
     */
    private List<BannertbListBean> bannertbList;
    private List<HomewenanListBean> homewenanList;
    private List<HomeimgtbListBean> homeimgtbList;

    public List<BannertbListBean> getBannertbList() {
        return bannertbList;
    }

    public List<HomewenanListBean> getHomewenanList() {
        return homewenanList;
    }

    public List<HomeimgtbListBean> getHomeimgtbList() {
        return homeimgtbList;
    }

    /**
     * The nested item types are static, so they can be created without an outer Homeinfodata.
     */
    public static class BannertbListBean {
        private String imageurl;

        public String getImageurl() {
            return imageurl;
        }
    }

    public static class HomewenanListBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class HomeimgtbListBean {
        private String imageurl;

        public String getImageurl() {
            return imageurl;
        }
    }
}
