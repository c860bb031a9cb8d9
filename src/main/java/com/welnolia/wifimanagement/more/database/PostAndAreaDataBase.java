/*
 * Room database for the postal and area code lookup, seeded from a bundled asset. init must run
 * first: it stores the Application and copies the asset into the cache directory when no copy
 * exists yet. getDataBase then lazily builds one shared instance, which Room prepopulates from
 * that copied file.
 */
package com.welnolia.wifimanagement.more.database;

import android.app.Application;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welnolia.wifimanagement.more.database.dao.PostAndAreaDao;
import com.welnolia.wifimanagement.more.database.model.PostAndArea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@Database(entities = {PostAndArea.class}, version = 1)
public abstract class PostAndAreaDataBase extends RoomDatabase {
    private static final String TAG = PostAndAreaDataBase.class.getSimpleName();
    public static final String dbName = "post_area_code.db";
    public static Application application;
    private static File dataBaseFile;
    // volatile, so the double-checked locking in getDataBase cannot publish a half-built instance.
    public static volatile PostAndAreaDataBase instance;

    public static void init(Application app) {
        application = app;
        File dir = new File(application.getCacheDir(), "database");
        // Resolves to cacheDir/database/post_area_code.db; getDataBase reads this field, so it
        // stays null until init runs.
        dataBaseFile = new File(dir + File.separator + dbName);
        // The asset is copied only when no file exists yet; a copy that fails is deleted, so the
        // next start copies it again.
        if (!dataBaseFile.exists()) {
            // Without the parent directory, the FileOutputStream below would throw
            // FileNotFoundException.
            dataBaseFile.getParentFile().mkdirs();
            Log.d(TAG, "init: 缓存目录中没有数据库 创建数据库中。。。");
            try (InputStream inputStream = application.getAssets().open(dbName);
                 FileOutputStream fileOutputStream = new FileOutputStream(dataBaseFile);) {
                // The last read can fill less than the 5120-byte buffer, so only len bytes are
                // written; a 12000-byte asset is read as 5120, 5120 and 1760 bytes.
                byte[] bytes = new byte[5 * 1024];
                int len;
                while ((len = inputStream.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dataBaseFile.delete();
            }
            if (dataBaseFile.exists()) {
                Log.d(TAG, "init: 数据库创建完成！");
            } else {
                Log.d(TAG, "init: 数据库创建失败！");
            }
        }
    }

    public static PostAndAreaDataBase getDataBase() {
        if (instance == null) {
            synchronized (Database.class) {
                if (instance == null) {
                    // createFromFile copies the cached file in as the initial database when Room
                    // first creates post_area_code.db, so that file's youbian table must match the
                    // entity schema.
                    instance = Room.databaseBuilder(application, PostAndAreaDataBase.class, dbName)
                            .createFromFile(dataBaseFile)
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract PostAndAreaDao postAndAreaDao();
}
