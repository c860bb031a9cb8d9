/*
 * Declares a Room query that returns, once through an RxJava Single, every youbian row whose
 * province, city or area matches the given LIKE pattern.
 */
package com.welnolia.wifimanagement.more.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.welnolia.wifimanagement.more.database.model.PostAndArea;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface PostAndAreaDao {

    /**
     * 根据地址模糊查找邮编区号
     */
    @Query("select * from youbian where province like :address or city like :address or area like :address")
    Single<List<PostAndArea>> queryByAddress(String address);

}
