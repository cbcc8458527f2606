/*
 * DataLoader wrapper that forwards each load to a delegate and maps the delegate's future result
 * through a transformer, scheduled with DirectExecutor.INSTANCE. supports gives exactly the
 * delegate's answer, so this wrapper accepts the same requests.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class TransformingDelegate implements DataLoader {
    public final DataLoader delegate;
    public final ResultTransformer transformer;

    public TransformingDelegate(DataLoader delegate, ResultTransformer transformer) {
        this.delegate = delegate;
        this.transformer = transformer;
    }

    @Override
    public final ListenableFuture loadAsync(LoadRequest request, LoadContext context) {
        ListenableFuture res = this.delegate.loadAsync(request, context);
        return MathUtils.transform(res, this.transformer, DirectExecutor.INSTANCE);
    }

    @Override
    public final boolean supports(LoadRequest request, LoadContext context) {
        return this.delegate.supports(request, context);
    }
}
