package remote;

// Stand-in for Play services' RemoteCreator.RemoteCreatorException (not served here).
public class CreatorLoadException extends Exception {
    public CreatorLoadException() {
        super("Could not get remote context.");
    }

    public CreatorLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
