package server;

/** Registers each part's paths of the app's server stand-in (see StubServer). */
final class Handlers {
    private Handlers() {
    }

    static void registerAll() {
        BaseHandler.register();
        ShoppingHandler.register();
        ConsultHandler.register();
        JigouHandler.register();
        MineHandler.register();
        HomeHandler.register();
        ShowHandler.register();
    }
}
