// Stand-in for the third-party SDKs that socialsdklibrary calls (QQ, WeChat and Weibo sign-in, share, pay), which
// cannot be had here. Sign-in answers cancelled, share answers completed and pay answers unpaid.
package stub.sdk;

public final class SocialSdk {
    public static final int CANCELLED = 0;
    public static final int COMPLETED = 1;
    public static final int UNPAID = 2;

    public interface Callback {
        void onResult(int result);
    }

    private SocialSdk() {
    }

    public static void signIn(String platform, Callback callback) {
        callback.onResult(CANCELLED);
    }

    public static void share(String platform, String title, String text, Callback callback) {
        callback.onResult(COMPLETED);
    }

    public static void pay(String orderId, Callback callback) {
        callback.onResult(UNPAID);
    }
}
