/*
 * Deletes every entry stored under one cache id: for each entry the data access object returns, it
 * removes the database row and then the matching temporary file if present.
 */
package app.cache.task;

import app.cache.db.CacheDatabase;
import app.cache.model.CacheEntry;
import app.sdk.helper.SdkHelper;

import java.io.File;
import java.util.List;

public final class CacheCleanTask implements Runnable{

    public final int cacheId;

    public CacheCleanTask(int cacheId){
        this.cacheId=cacheId;
    }

    @Override
    public void run() {
        List<CacheEntry> entries = CacheDatabase.instance.dao().getEntries(cacheId);
        if(entries!=null){
            for(CacheEntry entry:entries){
                String file= SdkHelper.buildTempPath(entry.directory,entry.fileName);
                // The row is deleted before the file check, so an entry whose file is already gone
                // still loses its row.
                CacheDatabase.instance.dao().delete(entry.id);
                File f1 = new File(file);
                if(f1.exists()){
                    f1.delete();
                }
            }
        }
    }
}
