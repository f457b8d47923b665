/*
 * Adapts a DeviceIdentifier.Function to an RxJava Consumer, passing each accepted value unchecked
 * to apply.
 */
package com.ixtafen.android.telemetry;

import io.reactivex.rxjava3.functions.Consumer;

public final class FunctionConsumer implements Consumer {
    public final DeviceIdentifier.Function function;

    public FunctionConsumer(DeviceIdentifier.Function function) {
        this.function = function;
    }

    @Override
    public void accept(Object value) {
        function.apply(value);
    }
}
