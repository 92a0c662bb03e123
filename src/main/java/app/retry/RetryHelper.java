/*
 * Calls a function repeatedly, up to a call limit. After each call, a strategy turns the result
 * into the next input, or into null to stop.
 */
package app.retry;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

public final class RetryHelper {
    private RetryHelper() {
    }

    public static <TInput, TResult, TException extends Throwable> TResult retry(int maxRetryCount, TInput initial, Function<TInput, TResult, TException> fn, RetryStrategy<TInput, TResult> shouldRetry) throws TException {
        // With a limit below one, the function runs once and the strategy is never consulted.
        if (maxRetryCount < 1) {
            return fn.apply(initial);
        } else {
            Object result;
            do {
                result = fn.apply(initial);
                // A null input ends the loop. For example, with a limit of 3, at most three calls
                // happen.
                initial = shouldRetry.shouldRetry(initial, (TResult) result);
            } while (initial != null && --maxRetryCount >= 1);

            return (TResult) result;
        }
    }
}
