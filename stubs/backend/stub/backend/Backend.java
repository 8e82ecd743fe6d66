// Stand-in for the app's servers (the HTTP API at Constants.URL_DEBUG_REQUEST and the chat server at
// Constants.IP:PORT), which cannot be had here: both run in-process on free 127.0.0.1 ports over one BackendState.
// start() points the app's settings (system properties melritia.api.url, melritia.chat.host, melritia.chat.port)
// at them; for tests and the start runner only.
package stub.backend;

public final class Backend {
    private final BackendState state;
    private final HttpBackend http;
    private final ChatBackend chat;

    private Backend() throws Exception {
        state = new BackendState();
        http = new HttpBackend(state);
        chat = ChatBackend.start(state);
        http.chat = chat;
    }

    public static Backend start() {
        try {
            Backend backend = new Backend();
            System.setProperty("melritia.api.url", backend.http.url());
            System.setProperty("melritia.chat.host", "127.0.0.1");
            System.setProperty("melritia.chat.port", String.valueOf(backend.chat.port()));
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public BackendState state() {
        return state;
    }

    public void stop() {
        http.stop();
        chat.stop();
    }
}
