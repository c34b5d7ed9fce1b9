package signal;

// Stand-in for AndroidX's cancellation signal (not served here).
public final class CancelToken {
}
