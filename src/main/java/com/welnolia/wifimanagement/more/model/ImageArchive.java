package com.welnolia.wifimanagement.more.model;

import java.util.List;

public class ImageArchive {

    /**
     * Field names match the JSON keys Gson maps by name; renaming one leaves it null.
     */
    public class Image {

        public String startdate;

        public String fullstartdate;

        public String enddate;

        public String url;

        public String urlbase;

        public String copyright;

        public String title;

        public String copyrightlink;
    }
    public List<Image> images;
}
