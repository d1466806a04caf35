package app.util;

import java.util.Observable;

/**
 * The app-wide observable that screens watch for app events; each event is handed on as a
 * {@link com.zendevo.zendevo.entity.ObservableMessage}.
 */
public class AppEventObservable extends Observable {

    private static final AppEventObservable INSTANCE = new AppEventObservable();

    private AppEventObservable() {
    }

    public static AppEventObservable getInstance() {
        return INSTANCE;
    }
}
