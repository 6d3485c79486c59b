package ashy.earl.task;

/**
 * A {@link MessageTask.MessageHandler} that can carry an attached {@link MarkTracker}.
 */
public abstract class Request implements MessageTask.MessageHandler {
    private MarkTracker mTracker;
    
    public void attachTracker(MarkTracker tracker){
        mTracker = tracker;
    }
    
    public MarkTracker getAttachedTracker(){
        return mTracker;
    }
}
