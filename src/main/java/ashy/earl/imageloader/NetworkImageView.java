package ashy.earl.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * A View which loads its data from the network.
 */
public class NetworkImageView extends ImageView implements ImageLoader.LoadListener<ImageView>{

    /**
     * Shared by every view: cached in memory, a 100 ms wait before loading, and an update check.
     */
    private static ImageLoader.ImageOption option;
    static {
        option = new ImageLoader.ImageOption.Builder()
                .cacheInMemory(true)
                .waitBeforeLoading(100)
                .checkImageUpdate(true)
                .create();
    }

    /** The loader used to fetch images */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    /** 图片uri */
    private String mImageUri;
    private ImageLoader.LoadListener<ImageView> mLoadListener;

    /** The current image load request */
    private ImageLoader.ImageLoadJob<ImageView> mCurrentRequest;


    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets URL of the image that should be loaded into this view.
     *
     * @param uri Image uri for load
     *
     */
    public void setImageUri(String uri) {
        setImageUri(uri,null,null);
    }

    /**
     * Sets URL of the image that should be loaded into this view.
     *
     * @param uri Image uri for load
     * @param loadListener loadListener
     * @param progressListener progressListener
     */
    public void setImageUri(String uri,ImageLoader.LoadListener<ImageView> loadListener, ImageLoader.ProgressListener<ImageView> progressListener) {
        // The URL has potentially changed. See if we need to load it.
        //不管之前的图片加没加载完成。直接丢弃掉请求
        if (mImageUri == null || !mImageUri.equals(uri)) {
            mLoadListener = loadListener;
            mImageUri = uri;

            //取消可能存在的先前请求
            if(mCurrentRequest != null && !mCurrentRequest.isFinished()){
                mCurrentRequest.cancel();
            }

            // An empty or null uri is stored, yet starts no load, so the earlier image stays
            // shown.
            if(!TextUtils.isEmpty(uri)){
                // This view is passed as the listener so it can clear mCurrentRequest before
                // forwarding to mLoadListener.
                mCurrentRequest = mImageLoader.displayImage(uri,this,null,this,progressListener);
            }
        }
    }

    public String getImageUri(){
        return mImageUri;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void maybeLoadImage() {
    }

    @Override
    public void onLoadStart(ImageView view,  String uri) {
        if(mLoadListener != null){
            mLoadListener.onLoadStart(view,uri);
        }
    }

    @Override
    public void onLoadSucceed(ImageView view, String uri, Bitmap bitmap,boolean isFinal) {
        Log.v("","onLoadSucceed:" + uri);
        // Cleared once loading ends so a later uri change does not cancel a finished job.
        mCurrentRequest = null;
        if(mLoadListener != null){
            mLoadListener.onLoadSucceed(view,uri,bitmap,isFinal);
        }
    }

    @Override
    public void onLoadError(ImageView view,String uri,ImageLoader.LoadImageException e) {
        mCurrentRequest = null;
        Log.e("","onLoadError",e);
        if(mLoadListener != null){
            mLoadListener.onLoadError(view,uri,e);
        }
    }
}
