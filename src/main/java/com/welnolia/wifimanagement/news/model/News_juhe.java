/*
 * Only getters exist because Gson sets the private fields by their names, leaving null any key the
 * JSON lacks. Items sit under result.data, one DataBean each, with every field kept as a string,
 * the date included. TYPE is a source-retention StringDef, so lint restricts annotated string
 * parameters to the ten listed values and nothing of it reaches the compiled code.
 */
package com.welnolia.wifimanagement.news.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Answer of the juhe news list (toutiao/index); field names are the JSON keys.
 */
public class News_juhe {

    /**
     * News types of the juhe API.
     */
    @StringDef({"top", "shehui", "guonei", "guoji", "yule", "tiyu", "junshi", "keji", "caijing", "shishang"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * Null when the answer has no result key.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null when the key is absent, empty when the JSON array is empty.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String uniquekey;
            private String title;
            private String date;
            private String category;
            /**
             * Keeps the JSON key's underscore, as does its getter.
             */
            private String author_name;
            private String url;
            /**
             * Three thumbnail fields in the JSON's own numbering; any absent one stays null.
             */
            private String thumbnail_pic_s;
            private String thumbnail_pic_s02;
            private String thumbnail_pic_s03;

            public String getUniquekey() {
                return uniquekey;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getCategory() {
                return category;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getUrl() {
                return url;
            }

            public String getThumbnail_pic_s() {
                return thumbnail_pic_s;
            }

            public String getThumbnail_pic_s02() {
                return thumbnail_pic_s02;
            }

            public String getThumbnail_pic_s03() {
                return thumbnail_pic_s03;
            }
        }
    }
}
