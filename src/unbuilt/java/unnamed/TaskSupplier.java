/*
 * Builds one of several ad-signal objects on demand, choosing the recipe by the kind fixed at
 * construction. Most kinds take a ScheduledExecutorService from firstProvider and a signal source
 * from secondProvider. They wrap that signal in a TimeoutSignal whose timeout is read from a
 * config flag at each create call. Kind 5 returns a list with at most one signal, kind 14 builds a
 * SignalCollector, and any kind outside 0 to 14 builds a SignalBundle. Every create call queries
 * the providers again, so whether results are shared depends on those providers.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskSupplier implements InstanceFactory {
    /**
     * Set to 14 by the two-argument constructor. Otherwise it is chosen by the caller, and values
     * outside 0 to 14 fall to the default branch.
     */
    public final int kind;
    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;

    public TaskSupplier( CachedProvider firstProvider,  SetSource secondProvider) {
        this.kind = 14;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * The arguments are stored crosswise: the first becomes secondProvider and the second becomes
     * firstProvider. Callers therefore pass the module or signal source first and the executor,
     * context or set provider second.
     */
    public TaskSupplier( InstanceProvider firstProvider,  InstanceProvider secondProvider,  int kind) {
        this.kind = kind;
        this.secondProvider = firstProvider;
        this.firstProvider = secondProvider;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 14: {
                // Each branch that uses the shared background executor checks it with NullGuard
                // before building anything.
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                // secondProvider must be a SetSource here. The set comes from its inner
                // setProvider, not from secondProvider.create().
                final Set set = (Set) ((SetSource) this.secondProvider).setProvider.create();
                final SignalSet signalSet = new SignalSet(set);
                return new SignalCollector(executor, executorService, signalSet);
            }
            case 13: {
                final ProviderModule module = (ProviderModule) this.secondProvider;
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                final Context context = ((ContextProvider) module.provider).context();
                final ContextSignal signal = new ContextSignal(executor, context, 5);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.contextSignalMode5TimeoutMs;
                // The flag must hold an Integer, or the cast throws ClassCastException. Its value
                // is widened to long, so a flag value of 500 gives the TimeoutSignal a timeout of
                // 500. The flag is read on each call, so a changed flag affects only instances
                // built afterward.
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 12: {
                final CompositeModule module = (CompositeModule) this.secondProvider;
                final RequestConfig requestConfig = (RequestConfig) module.configProvider.create();
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                final Context context = ((ContextProvider) module.contextProvider).context();
                final CompositeSignal signal = new CompositeSignal(requestConfig, executor, context, 3);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.compositeSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 11: {
                // This takes the second of the module's two signals; kind 3 takes the first.
                final Signal signal = ((SignalPairModule) this.secondProvider).secondSignal();
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.secondPairSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 10: {
                final ProviderModule module = (ProviderModule) this.secondProvider;
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                // Kinds 10 and 7 both build a TypedSignal, with 4 paired with InfoState here and 3
                // paired with LoaderState.
                final InfoState infoState = (InfoState) module.provider.create();
                final TypedSignal signal = new TypedSignal(4, executor, infoState);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.infoSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 9: {
                final ProviderModule module = (ProviderModule) this.secondProvider;
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                final Context context = ((ContextProvider) module.provider).context();
                final ContextExecutorSignal signal = new ContextExecutorSignal(context, executor);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.contextExecutorSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 8: {
                // No background executor is used here. Kind 2 builds the same ProviderSignal type
                // from a bundle state with 3.
                final DeviceState deviceState = (DeviceState) ((ProviderModule) this.secondProvider).provider.create();
                final ProviderSignal signal = new ProviderSignal(deviceState, 4);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.deviceSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 7: {
                final ProviderModule module = (ProviderModule) this.secondProvider;
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                final LoaderState loaderState = (LoaderState) module.provider.create();
                final TypedSignal signal = new TypedSignal(3, executor, loaderState);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.loaderSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 6: {
                final ServiceModule module = (ServiceModule) this.secondProvider;
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                // The service state comes from obtain() on the module's serviceProvider rather
                // than from create().
                final ServiceState serviceState = module.serviceProvider.obtain();
                final ServiceSignal signal = new ServiceSignal(executor, serviceState, 1);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.serviceSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 5: {
                final ProviderModule module = (ProviderModule) this.secondProvider;
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                final Context context = ((ContextProvider) module.provider).context();
                final ContextSignal signal = new ContextSignal(executor, context, 4);
                // In this kind, firstProvider must be a ContextProvider rather than an executor
                // source, and no timeout wrapper is applied.
                final Context appContext = ((ContextProvider) this.firstProvider).context();
                final ConfigFlag flag = ConfigFlags.singleSignalEnabled;
                final SignalList signals;
                // The list holds the signal only when the singleSignalEnabled flag is true and
                // zzs.zzE accepts the app context, with zzt.zzc called first. Every other path
                // returns the shared empty list. A null flag value throws NullPointerException on
                // unboxing.
                if ((Boolean) zzba.zzc().getFlag(flag)) {
                    zzt.zzc();
                    if (zzs.zzE(appContext)) {
                        signals = new SingleSignalList(signal);
                    } else {
                        signals = EmptySignalList.INSTANCE;
                    }
                } else {
                    signals = EmptySignalList.INSTANCE;
                }
                NullGuard.check(signals);
                return signals;
            }
            case 4: {
                final Context context = ((ContextProvider) ((ProviderModule) this.secondProvider).provider).context();
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                // Unlike the other ContextSignal branches, the context is passed before the
                // executor here.
                final ContextSignal signal = new ContextSignal(context, executor, 3);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.reverseContextSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 3: {
                final Signal signal = ((SignalPairModule) this.secondProvider).firstSignal();
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.firstPairSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 2: {
                // The bundle state is read straight from the module's holder value, with no
                // provider call.
                final BundleState bundleState = (BundleState) ((StateModule) this.secondProvider).holder.value;
                final ProviderSignal signal = new ProviderSignal(bundleState, 3);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.bundleSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            case 1: {
                final ContextModule module = (ContextModule) this.secondProvider;
                final BackgroundExecutor executor = AdExecutors.BACKGROUND;
                NullGuard.check(executor);
                final Context context = ((ContextProvider) module.contextProvider).context();
                final ContextSignal signal = new ContextSignal(executor, context, 0);
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.contextSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
            // Despite sitting before case 0, this branch is reached only for kinds outside 0 to
            // 14. secondProvider must be a CachedProvider and firstProvider a SetFactory, which
            // means the three-argument constructor received the CachedProvider first.
            default: {
                final SignalConfig config = (SignalConfig) ((CachedProvider) this.secondProvider).create();
                final Set set = (Set) ((SetFactory) this.firstProvider).create();
                return new SignalBundle(config, set);
            }
            case 0: {
                // The module hands over its signal directly. Only the executor and the timeout
                // flag come from elsewhere.
                final Signal signal = ((AdSignalModule) this.secondProvider).signal();
                final ScheduledExecutorService executorService = (ScheduledExecutorService) this.firstProvider.create();
                final ConfigFlag flag = ConfigFlags.adSignalTimeoutMs;
                final long timeout = ((Integer) zzba.zzc().getFlag(flag)).intValue();
                return new TimeoutSignal(signal, timeout, executorService);
            }
        }
    }
}
