/*
 * Keeps one shared instance, created lazily on first request under a class-level lock with a
 * second null check.
 */
package ashy.earl.imageloader;

public class FileDiskCache {
    private static FileDiskCache sSelf;

    public FileDiskCache getInstance(){
        if(sSelf == null){
            synchronized(FileDiskCache.class){
                if(sSelf == null){
                    sSelf = new FileDiskCache();
                }
            }
        }
        return sSelf;
    }
}
