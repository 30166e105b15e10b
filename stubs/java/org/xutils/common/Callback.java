/*
 * Stand-in for xUtils3's org.xutils.common.Callback (xUtils is not served by Maven Central): the
 * callback types that x.http().post delivers to, on the main thread.
 */
package org.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /** isOnCallback is true when the error was thrown by onSuccess itself. */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        /** Called last, after onSuccess, onError or onCancelled. */
        void onFinished();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
