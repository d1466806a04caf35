package login;

/** Logs in over the LAN address found by discovery. */
public class LanLoginStrategy extends LoginStrategy {

    public LanLoginStrategy() {
        super(1, 2);
    }
}
