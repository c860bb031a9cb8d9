/*
 * Looks up post and area records by address. The search text gets the percent wildcard appended,
 * so "abc" is passed on as "abc%", and the DAO's Single is moved onto the io and main schedulers
 * before it is returned.
 */
package com.welnolia.wifimanagement.more.repository;

import com.welnolia.wifimanagement.more.database.PostAndAreaDataBase;
import com.welnolia.wifimanagement.more.database.model.PostAndArea;
import com.my.baselibrary.utils.SchedulerProvider;

import io.reactivex.Single;

import java.util.List;

public class PostAndAreaRepository {
    private static final String matchStr = "%";

    public static Single<List<PostAndArea>> QueryByAddress(String str) {
        return PostAndAreaDataBase.getDataBase()
                .postAndAreaDao()
                .queryByAddress(str + matchStr)
                .compose(SchedulerProvider.io_main_single());

    }
}
