package app.live;

public class LiveVideoPresenter2 {
}
