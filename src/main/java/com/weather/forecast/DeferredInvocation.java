/*
 * Wraps a single dispatch as a Callable so it can run later, passing the stored request params and
 * response handler to the dispatcher and returning null.
 */
package com.weather.forecast;

import java.util.concurrent.Callable;

public final class DeferredInvocation implements Callable {
    public final Dispatcher target;
    public final RequestParams argument;
    public final ResponseHandler options;

    public DeferredInvocation(Dispatcher target, RequestParams argument, ResponseHandler options) {
        this.target = target;
        this.argument = argument;
        this.options = options;
    }

    @Override
    public final Object call() {
        target.dispatch(argument, options);
        return null;
    }
}
