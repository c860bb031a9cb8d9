package com.welnolia.wifimanagement.more.database.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Indexes cover post_code and area only; the province and city terms in the LIKE search still scan
 * the table.
 */
@Entity(tableName = "youbian",
        indices = {
                @Index("post_code"),
                @Index("area")
        })
public class PostAndArea {

    @ColumnInfo(name = "province")
    public String province;

    @ColumnInfo(name = "city")
    public String city;

    @ColumnInfo(name = "area")
    public String area;

    // Stored as int, so a code with leading zeros reads back without them; postCodeText and
    // areaCodeText give them back for the lists and the copies.
    @ColumnInfo(name = "post_code")
    public int post_code;

    @ColumnInfo(name = "area_code")
    public int area_code;

    // With autoGenerate, an id of 0 on insert lets the database assign the key.
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * The post code padded to six digits.
     */
    public String postCodeText() {
        return String.format("%06d", post_code);
    }

    /**
     * The area code with the leading 0 that every area code has.
     */
    public String areaCodeText() {
        return "0" + area_code;
    }
}
