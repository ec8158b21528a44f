package com.midebex.photoeditor.photosuit.police.uniform.maker;

import java.util.ArrayList;

/**
 * One category of the content server's filter list, with its filters.
 */
public class FilterCategory {
    public String catId;
    public String filterName;
    public String filterThumb;
    public String filterBanner;
    public String inApp;
    public int total;
    public ArrayList<FilterItem> filters;

    /**
     * One filter of a category. startColor and endColor are "#RRGGBB" or "#AARRGGBB" strings.
     */
    public static class FilterItem {
        public String id;
        public String name;
        public String thumb;
        public String banner;
        public String filterName;
        public String inApp;
        public String startColor;
        public String endColor;
    }
}
