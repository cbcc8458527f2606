/*
 * Holds fourteen Object slots, listenersA to listenersN, plus activityRef, and what they contain
 * depends on which constructor ran. The executor constructor builds a graph of providers in which
 * later providers take earlier ones as inputs, so the slots are filled in dependency order. The
 * view constructor stores fifteen views of one screen. The no-argument constructor fills every
 * slot with a HashSet, and the add methods put listener and executor pairs into four of those
 * sets, so they need a graph built that way.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.admanager.AppEventListener;
import com.beldetra.ninecut.features.panorama.ui.widget.PanoramaScrollPreviewView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DependencyGraph {
    public final Object listenersA;
    public final Object listenersB;
    public final Object listenersC;
    public final Object listenersD;
    public final Object listenersE;
    public final Object listenersF;
    public final Object listenersG;
    public final Object listenersH;
    public final Object listenersI;
    public final Object listenersJ;
    public final Object listenersK;
    public final Object listenersL;
    public final Object listenersM;
    public final Object listenersN;


    /**
     * Each value here comes either from ConstantProvider.of, for the three arguments, or from
     * CachingProvider.wrap around a provider made from earlier values; a field must be assigned
     * before it is passed on, which fixes the order of these statements.
     */
    public DependencyGraph(ExecutorService service, Context context, GraphParams params) {
        this.listenersA = this;
        this.listenersB = ConstantProvider.of(context);
        this.listenersC = CachingProvider.wrap(SharedProviders.base);
        this.listenersD = ConstantProvider.of(service);
        // combined, pairTwo and pairThree are each created once and then placed in both baseSet
        // and fullSet, so the two sets share those instances.
        CachingProvider combined = CachingProvider.wrap(new CombinedProvider((ConstantProvider)this.listenersB, (CachingProvider)this.listenersC, (ConstantProvider)this.listenersD));
        CachingProvider pairTwo = CachingProvider.wrap(new PairProvider((ConstantProvider)this.listenersB, (ConstantProvider)this.listenersD, 2));
        CachingProvider pairThree = CachingProvider.wrap(new PairProvider((ConstantProvider)this.listenersB, (ConstantProvider)this.listenersD, 3));
        CachingProvider cachedService = CachingProvider.wrap((ValueProvider)this.listenersD);
        CachingProvider derived = CachingProvider.wrap(new DerivedProvider(cachedService, (CachingProvider)this.listenersC, 16));
        CachingProvider shared = CachingProvider.wrap(CommonProviders.shared);
        this.listenersE = ConstantProvider.of(params);
        this.listenersF = CachingProvider.wrap(new CombinedProvider(derived, shared, (ConstantProvider)this.listenersE));
        this.listenersG = CachingProvider.wrap(new PairProvider((ConstantProvider)this.listenersD, (ConstantProvider)this.listenersE, 1));
        AggregateProvider aggregate = new AggregateProvider(this.listenersB, (CachingProvider)this.listenersF, this.listenersD, this.listenersG, this.listenersE, 19);
        this.listenersH = CachingProvider.wrap(aggregate);
        int sentinel = SetProvider.sentinel;
        List providers = new ArrayList<>(4);
        List emptyProviders = Collections.EMPTY_LIST;
        providers.add(combined);
        providers.add(pairTwo);
        providers.add(pairThree);
        providers.add(this.listenersH);
        // baseSet holds four providers and an empty second list; secondSet and fullSet below are
        // built the same way with three and seven providers.
        SetProvider baseSet = new SetProvider(providers, emptyProviders);
        // this is passed to GraphLink while the constructor is still running, so listenersI to
        // listenersN and activityRef are still null when link0, link1 and link2 are created.
        GraphLink link0 = new GraphLink(this, 0);
        CachingProvider linked0 = CachingProvider.wrap(new DelegatingProvider(link0, 23));
        GraphLink link1 = new GraphLink(this, 1);
        CachingProvider linked1 = CachingProvider.wrap(new DelegatingProvider(link1, 24));
        GraphLink link2 = new GraphLink(this, 2);
        CachingProvider linked2 = CachingProvider.wrap(new DelegatingProvider(link2, 25));
        this.listenersI = CachingProvider.wrap(new DerivedProvider((CachingProvider)this.listenersC, (CachingProvider)this.listenersH, 17));
        CachingProvider selector = CachingProvider.wrap(new SelectorProvider(linked0, linked1, linked2, (ConstantProvider)this.listenersE, (ConstantProvider)this.listenersD, (CachingProvider)this.listenersI));
        CachingProvider aggregated = CachingProvider.wrap(new AggregateProvider(this.listenersE, selector, this.listenersH, this.listenersD, this.listenersI, 20));
        this.listenersJ = CachingProvider.wrap(new SingleProvider((ConstantProvider)this.listenersD, 5));
        CachingProvider config = CachingProvider.wrap(new ConfigProvider((ConstantProvider)this.listenersB, (CachingProvider)this.listenersI, (ConstantProvider)this.listenersE, (CachingProvider)this.listenersJ));
        CachingProvider configTwo = CachingProvider.wrap(new ConfigProvider(2, (CachingProvider)this.listenersI, (CachingProvider)this.listenersJ, (ConstantProvider)this.listenersB, (ConstantProvider)this.listenersE));
        List secondProviders = new ArrayList<>(3);
        List emptySecondProviders = Collections.EMPTY_LIST;
        secondProviders.add(aggregated);
        secondProviders.add(config);
        secondProviders.add(configTwo);
        SetProvider secondSet = new SetProvider(secondProviders, emptySecondProviders);
        // merged draws on both baseSet and secondSet, joining the two provider groups; listenersM
        // below consumes it together with aggregated and listenersK.
        CachingProvider merged = CachingProvider.wrap(new MergedSetProvider(baseSet, secondSet, (LazyValue)this.listenersD, (CachingProvider)this.listenersI, 17));
        CachingProvider defaults = CachingProvider.wrap(DefaultProviders.defaults);
        CachingProvider wrapped = CachingProvider.wrap(new WrappedProvider((CachingProvider)this.listenersC, 16));
        List allProviders = new ArrayList<>(7);
        List emptyAllProviders = Collections.EMPTY_LIST;
        allProviders.add(defaults);
        allProviders.add(combined);
        allProviders.add(pairTwo);
        allProviders.add(wrapped);
        allProviders.add(pairThree);
        allProviders.add(config);
        allProviders.add(configTwo);
        // fullSet repeats defaults, combined, pairTwo, pairThree, config and configTwo from
        // elsewhere, plus wrapped, which appears only here.
        SetProvider fullSet = new SetProvider(allProviders, emptyAllProviders);
        this.listenersK = CachingProvider.wrap(new ListProvider(defaults, fullSet, 15));
        this.listenersL = CachingProvider.wrap(new WrappedProvider((CachingProvider)this.listenersI, 15));
        CachingProvider configZero = CachingProvider.wrap(new ConfigProvider(0, (CachingProvider)this.listenersI, (CachingProvider)this.listenersL, (ConstantProvider)this.listenersB, (ConstantProvider)this.listenersE));
        this.listenersM = CachingProvider.wrap(new ManagerProvider(merged, aggregated, (CachingProvider)this.listenersK, (CachingProvider)this.listenersI, (CachingProvider)this.listenersF, configZero, (ConstantProvider)this.listenersE));
        this.listenersN = CachingProvider.wrap(new SingleProvider((ConstantProvider)this.listenersB, 4));
        // activityRef is assigned last; unlike the fourteen slots it is not final.
        this.activityRef = CachingProvider.wrap(new SingleProvider((ConstantProvider)this.listenersD, 6));
    }

    /**
     * Stores the views in argument order: eight TextViews in listenersA to listenersH, two image
     * views in listenersI and listenersJ, two LinearLayouts in listenersK and listenersL, then the
     * View, the FrameLayout and the preview view in listenersM, listenersN and activityRef.
     */
    public DependencyGraph(ConstraintLayout layout, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, AppCompatImageView imageView1, AppCompatImageView imageView2, LinearLayout linearLayout1, LinearLayout linearLayout2, View view, FrameLayout frameLayout, PanoramaScrollPreviewView previewView) {
        this.listenersA = textView1;
        this.listenersB = textView2;
        this.listenersC = textView3;
        this.listenersD = textView4;
        this.listenersE = textView5;
        this.listenersF = textView6;
        this.listenersG = textView7;
        this.listenersH = textView8;
        this.listenersI = imageView1;
        this.listenersJ = imageView2;
        this.listenersK = linearLayout1;
        this.listenersL = linearLayout2;
        this.listenersM = view;
        this.listenersN = frameLayout;
        this.activityRef = previewView;
    }
    /**
     * Creates fourteen empty HashSets, one per slot, and leaves activityRef null; this is the
     * constructor whose slots the add methods cast to HashSet.
     */
    public DependencyGraph(){
        this.listenersA = new HashSet();
        this.listenersB = new HashSet();
        this.listenersC = new HashSet();
        this.listenersD = new HashSet();
        this.listenersE = new HashSet();
        this.listenersF = new HashSet();
        this.listenersG = new HashSet();
        this.listenersH = new HashSet();
        this.listenersI = new HashSet();
        this.listenersJ = new HashSet();
        this.listenersK = new HashSet();
        this.listenersL = new HashSet();
        this.listenersM = new HashSet();
        this.listenersN = new HashSet();
    }
    /**
     * Set by the first two constructors, left null by the third, and not read or written by any
     * method of this class.
     */
    public Object activityRef;

    /**
     * Wraps listener and executor in one ListenerEntry and adds it to listenersI; the slot must
     * hold a HashSet, as the no-argument constructor provides.
     */
    public void addEventListener(GraphEventListener listener, Executor executor) {
        ListenerEntry entry = new ListenerEntry(listener, executor);
        ((HashSet) listenersI).add(entry);
    }

    /**
     * Same pattern for app event listeners, kept in the listenersK set.
     */
    public void addAppEventListener(AppEventListener listener, Executor executor) {
        ListenerEntry entry = new ListenerEntry(listener, executor);
        ((HashSet) listenersK).add(entry);
    }

    /**
     * Callbacks go to listenersD, a different set from the listeners above, so each kind is stored
     * separately.
     */
    public void addCallback(GraphStateCallback callback, Executor executor) {
        ListenerEntry entry = new ListenerEntry(callback, executor);
        ((HashSet) listenersD).add(entry);
    }

    /**
     * PrimaryListener entries go to listenersB.
     */
    public void addPfListener(PrimaryListener listener, Executor executor) {
        ListenerEntry entry = new ListenerEntry(listener, executor);
        ((HashSet) listenersB).add(entry);
    }
}
