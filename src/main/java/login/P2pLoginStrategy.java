package login;

/** Logs in through P2P by the camera's UID. */
public class P2pLoginStrategy extends LoginStrategy {

    public P2pLoginStrategy() {
        super(0, 3);
    }
}
