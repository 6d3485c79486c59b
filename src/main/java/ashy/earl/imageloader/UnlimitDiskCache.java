/*
 * Keeps downloaded image files in one directory, naming each file from its uri's hash, next to a
 * text ".info" sidecar that stores etag, last-modified, server date and expiry. Callers get a
 * target file from getSaveFile and write the image to it. They then pass a FileInfo to put, which
 * writes the sidecar. get reads the sidecar back and drops it when its image file is gone. remove
 * deletes one image and its sidecar, and clear deletes every file in the directory.
 */
package ashy.earl.imageloader;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 文件储存空间不受限制的长期保存地点。
 */
public class UnlimitDiskCache{

    /**
     * Suffix appended to an image file's absolute path to name its sidecar; get, remove and
     * saveInfoToFile all derive the sidecar path this way.
     */
    private static final String INFO_FILE_END = ".info";
    /**
     * Used by readFromFile to cut the suffix off and recover the image file's path.
     */
    private static final int INFO_FILE_END_LENGTH = INFO_FILE_END.length();
    private File mCacheDir;

    public UnlimitDiskCache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * put一个bitmap，不包含更新检测的信息，仅用于static资源
     * @param uri
     */
    public void put(String uri,LruMemoryCacheNotLock.BitmapInfo bitmapInfo) {
        //TODO NotImplemented;
    }

    /**
     * 保存某个请求文件的时候
     * @param uri uri地址
     * @param etag etag
     * @param lastModifiedTime lastModifiedTime
     * @param expireTime expireTime
     * @throws IOException
     */
    public void put(String uri,String etag, String lastModifiedTime,long serverDate,long expireTime,ImageLoader.CopyListener copyListener) throws IOException{
        //TODO NotImplemented;
    }

    /**
     * 配合{@link #getSaveFile}使用，保存已存在文件的信息
     * @param info
     */
    public void put(String uri,FileInfo info){
        // The sidecar is written only if the image file already exists on disk, so the image must
        // be fully saved before put is called.
        if(info != null && info.file != null && info.file.exists()){
            info.saveInfoToFile();
        }
    }

    /**
     * 获取用来保存的文件及其文件夹
     * @param uri
     * @return
     */
    public File getSaveFile(String uri){
        // The directory is created on demand so that the caller can write straight to the returned
        // file.
        if(!mCacheDir.exists()){
            mCacheDir.mkdirs();
        }
        return new File(mCacheDir,getFileName(uri));
    }

    /**
     * 读取缓存文件的信息，缓存文件不存在时返回null
     * @param uri
     * @return
     */
    public FileInfo get(String uri){
        // Looks for the sidecar at the same hashed name plus ".info", which matches the path
        // saveInfoToFile writes.
        File infoFile = new File(mCacheDir,getFileName(uri) + INFO_FILE_END);
        FileInfo info = FileInfo.readFromFile(infoFile);
        // A sidecar whose image file is missing counts as a miss and is deleted, so later lookups
        // don't parse it again.
        if(info != null && !info.file.exists()){
            //错误文件，直接删除
            infoFile.delete();
            info = null;
        }
        return info;
    }

    /**
     * Deletes both the image and its sidecar; File.delete just returns false for a file that
     * doesn't exist.
     */
    public void remove(String uri) {
        File iamgeFile = new File(mCacheDir,getFileName(uri));
        iamgeFile.delete();
        (new File(iamgeFile.getAbsolutePath() + INFO_FILE_END)).delete();
    }

    public void clear() {
        // listFiles returns null if the directory is missing or unreadable, and then nothing is
        // deleted; only direct children are removed.
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private String getFileName(String uri) {
        // Two uris with equal hash codes map to the same file. Example: hash 12345 gives "12345",
        // hash -12345 gives "N-12345", and hash 0 fails the > 0 test and gives "N0".
        int hashCode = uri.hashCode();
        return hashCode >0 ? String.valueOf(hashCode) : "N" + hashCode;
    }

    /**
     * 远程请求的文件信息
     */
    public static class FileInfo{
        //用于更新检测的服务器信息
        public String etag;
        public String lastModifyTime;
        public long serverDate;
        public long expiredTime;

        //我们自己保存的文件
        public File file;

        /**
         * True when either validator is present, or when expiry precedes the server date; with
         * both validators null and both times 0 it returns false.
         */
        public boolean shouldCheckupdate(){
            return etag != null || lastModifyTime != null || (expiredTime < serverDate);
        }

        public void saveInfoToFile(){
            if(file != null){
                File infoFile = new File(file.getAbsolutePath() + INFO_FILE_END);
                try {
                    // Null fields are written as the text "null", which readFromFile reads back
                    // as null.
                    IoUtil.saveString(infoFile,"etag:" + etag +
                            "\nlastModifyTime:" + lastModifyTime +
                            "\nserverDate:" + serverDate +
                            "\nexpiredTime:" + expiredTime);
                } catch (IOException e) {
                    Log.w("","Can't save file info",e);
                }
            }
        }

        /**
         * 仅支持info结尾的文件
         * @param file
         */
        public static FileInfo readFromFile(File file){
            FileInfo info = null;
            // Only names ending in ".info" are accepted; the image path is the info path without
            // the suffix, e.g. ".../12345.info" gives ".../12345".
            if(file != null && file.exists() && file.getName().endsWith(INFO_FILE_END)){
                info = new FileInfo();
                String infoFileName = file.getAbsolutePath();
                info.file = new File(infoFileName.substring(0,infoFileName.length() - INFO_FILE_END_LENGTH));
                try {
                    String infoString = IoUtil.readString(file);
                    // An empty sidecar yields null, the same as a missing one.
                    if(TextUtils.isEmpty(infoString)){
                        info = null;
                    }else{
                        // Each line is "key:value". Unknown keys are ignored, and an unparsable
                        // number leaves that field at 0.
                        String[] infos = infoString.split("\n");
                        for(String i : infos){
                            if(i.startsWith("etag:")){
                                String etag = i.substring("etag:".length());
                                // The literal text "null", written for a null field, is turned
                                // back into null.
                                info.etag = "null".equals(etag) ? null : etag;
                            }else if(i.startsWith("lastModifyTime:")){
                                String lastModifyTime = i.substring("lastModifyTime:".length());
                                info.lastModifyTime = "null".equals(lastModifyTime) ? null : lastModifyTime;
                            }else if(i.startsWith("serverDate:")){
                                String serverDate = i.substring("serverDate:".length());
                                try{
                                    info.serverDate = Long.valueOf(serverDate);
                                }catch (NumberFormatException e){}
                            }else if(i.startsWith("expiredTime:")){
                                String expiredTime = i.substring("expiredTime:".length());
                                try{
                                    info.expiredTime = Long.valueOf(expiredTime);
                                }catch (NumberFormatException e){}
                            }
                        }
                    }

                } catch (IOException e) {
                    Log.w("","Can't read file info",e);
                    // Any read failure is reported as no info rather than partial data.
                    info = null;
                }
            }
            return info;
        }
    }

}
