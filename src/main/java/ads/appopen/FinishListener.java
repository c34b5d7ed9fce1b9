package ads.appopen;

// Called once the app-open ad is closed, or at once when none can be shown.
public interface FinishListener {
    void onFinished();
}
