/*
 * A function of no arguments whose invoke always returns Unit.INSTANCE and does nothing else.
 */
package za.co.meldelix.android.sadha;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ZeroArgLambda extends Lambda<Object> implements Function0<Object> {

    final LambdaLauncher launcher;

    ZeroArgLambda(final LambdaLauncher launcher) {
        // The 0 passed to Lambda is the function's arity.
        super(0);
        this.launcher = launcher;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

}
