/*
 * Gson fills the private fields by name through reflection, so only getters exist and a key
 * missing from the JSON leaves its field null. The nesting follows the answer: result, then its
 * list, then one ListBean per news item with six string fields. TYPE is a source-only StringDef:
 * lint checks annotated string arguments against the listed channel names, and nothing of it
 * remains at run time.
 */
package com.welnolia.wifimanagement.news.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Answer of the jisu news list (news/get); field names are the JSON keys.
 */
public class News_jisu {

    /**
     * Channels of the jisu API.
     */
    @StringDef({"\u5934\u6761", "\u65b0\u95fb", "\u56fd\u5185", "\u56fd\u9645", "\u653f\u6cbb", "\u8d22\u7ecf",
            "\u4f53\u80b2", "\u5a31\u4e50", "\u519b\u4e8b", "\u6559\u80b2", "\u79d1\u6280", "NBA", "\u80a1\u7968",
            "\u661f\u5ea7", "\u5973\u6027", "\u5065\u5eb7", "\u80b2\u513f"})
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
         * Item order is as the JSON gives it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String time;
            private String src;
            private String category;
            private String pic;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getSrc() {
                return src;
            }

            public String getCategory() {
                return category;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
