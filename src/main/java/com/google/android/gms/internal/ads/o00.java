package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extends q20 and overrides zzb, zzf and zzg. Every field is wired from the six modules and parent
 * l00 passed to the constructor.
 */
public final class o00 extends q20 {
    /**
     * Fields e to v are set in a(), not in the constructor body, so Java does not allow them to be
     * final. The constructor calls a() first so they are non-null before anything reads them.
     */
    public y50 e;
    public co1 f;
    public co1 g;
    public co1 h;
    public nh0 i;
    public fh0 j;
    public co1 k;
    public co1 l;
    public co1 m;
    public co1 n;
    public co1 o;
    public co1 p;
    public co1 q;
    public if0 r;
    public co1 s;
    public qj0 t;
    public co1 u;
    public do1 v;
    public final o00 d = this;
    public final l00 c;
    public final s50 a;
    public final j80 b;
    public final co1 w;
    public final co1 x;
    public final uk0 y;
    public final k10 z;
    public final co1 A;
    public final co1 B;
    public final co1 C;
    public final rt0 D;
    public final zn1 E;
    public final co1 F;
    public final co1 G;
    public final co1 H;
    public final co1 I;
    public final x90 J;
    public final l80 K;
    public final co1 L;
    public final if0 M;
    public final eh0 N;
    public final co1 O;
    public final co1 P;
    public final vb0 Q;
    public final ar0 R;
    public final vb0 S;
    public final ar0 T;
    public final ar0 U;
    public final vb0 V;
    public final ar0 W;
    public final ar0 X;
    public final ar0 Y;
    public final vb0 Z;
    public final if0 a0;
    public final ar0 b0;
    public final if0 c0;
    public final ar0 d0;
    public final vb0 e0;
    public final ar0 f0;
    public final ar0 g0;
    public final ar0 h0;
    public final if0 i0;
    public final ar0 j0;
    public final ar0 k0;
    public final co1 l0;
    public final w50 m0;
    public final co1 n0;
    public final co1 o0;
    public final o50 p0;
    public final co1 q0;
    public final co1 r0;
    public final co1 s0;
    public final co1 t0;
    public final co1 u0;
    public final if0 v0;
    public final gx0 w0;
    public final u40 x0;
    public final x90 y0;
    public final l80 z0;
    public final v50 A0;
    public final u40 B0;
    public final co1 C0;
    public final if0 D0;
    public final l80 E0;
    public final l80 F0;
    public final u40 G0;
    public final co1 H0;
    public final if0 I0;
    public final l80 J0;
    public final m80 K0;
    public final m80 L0;
    public final l80 M0;
    public final co1 N0;
    public final co1 O0;
    public final co1 P0;
    public final co1 Q0;
    public final k80 R0;
    public final l80 S0;
    public final l80 T0;
    public final co1 U0;
    public final co1 V0;
    public final l80 W0;
    public final q80 X0;
    public final l80 Y0;
    public final co1 Z0;
    public final m80 a1;
    public final m80 b1;

    /**
     * Order matters throughout: a field read before it is assigned is still null. For example x is
     * set at 131 before 132 reads it, C at 156 before 157, F at 159 before 160, l0 at 195 before
     * 197, and q0 at 253 before 261.
     */
    public o00(l00 parent, b_2 listenerModule, j80 eventModule, s50 adModule, xm0 rendererModule, bv0 requestModule, nu0 signalModule) {
        this.c = parent;
        this.a = adModule;
        this.b = eventModule;
        a(adModule);
        qx0 collector = new qx0(this.v);
        // The same fx0.b value is shared by the providers at 239, 242 and 292.
        tj0 sharedFactory = fx0.b;
        this.w = xn1.b(new ar0(parent.e, collector, 19));
        xz npaSetter = new xz(parent.b0, 15, null);
        xz inspectorDataSetter = new xz(parent.w, 12, null);
        // Two puts follow, matching the argument 2.
        LinkedHashMap map = zw0.T(2);
        map.put("setAppMeasurementNPA", npaSetter);
        map.put("setInspectorServerData", inspectorDataSetter);
        ao1 appSettings = new ao1(map);
        this.x = xn1.b(new t50(adModule, parent.h, 1));
        xz cookieSetter = new xz(this.x, 16, null);
        xz browserSetter = new xz(parent.W, 14, null);
        co1 urlOptOut = xn1.b(new xz(parent.R, 8, null));
        xz verticalOptOut = new xz(parent.R, 9, null);
        xz consentConfigSetter = new xz(parent.h, 13, null);
        xz gestureSetter = new xz(parent.w, 10, null);
        xz testModeSetter = new xz(parent.w, 17, null);
        co1 privacyConsentSetter = eo1.a(hj1.y);
        this.y = new uk0(parent.h);
        xz topicsInvoker = new xz(this.y, 11, null);
        // Nine w0 calls follow, matching the argument 9.
        v80 settingsBuilder = new v80(9);
        settingsBuilder.w0("setCookie", cookieSetter);
        settingsBuilder.w0("setRenderInBrowser", browserSetter);
        settingsBuilder.w0("contentUrlOptedOutSetting", urlOptOut);
        settingsBuilder.w0("contentVerticalOptedOutSetting", verticalOptOut);
        settingsBuilder.w0("setAppMeasurementConsentConfig", consentConfigSetter);
        settingsBuilder.w0("setInspectorGesture", gestureSetter);
        settingsBuilder.w0("setTestMode", testModeSetter);
        settingsBuilder.w0("setPrivacyPreservingApiConsent", privacyConsentSetter);
        settingsBuilder.w0("invokeGetTopicsApiWithRecordObservation", topicsInvoker);
        this.z = new k10(appSettings, settingsBuilder.J0());
        um0 urlSource = new um0(parent.c0, parent.i, parent.y);
        this.A = xn1.b(new t50(adModule, this.g, 0));
        this.B = xn1.b(new j30(rendererModule, parent.g, urlSource, this.A, parent.G, 1));
        this.C = xn1.b(new ar0((co1) parent.h, (co1) parent.P, 18));
        this.D = new rt0(this.C);
        this.E = zn1.b(requestModule);
        this.F = xn1.b(new vb0(this.l, this.E, 5));
        this.G = com.google.android.gms.ads.nonagon.signalgeneration.a_2.d(this.F, 15, null);
        this.H = xn1.b(new vb0(this.h, parent.o, 6));
        this.I = com.google.android.gms.ads.nonagon.signalgeneration.a_2.d(this.H, 22, null);
        this.J = new x90(this.q, 29, null);
        this.K = new l80(eventModule, 3);
        this.L = xn1.b(new gi(parent.w, this.e, this.g, 18));
        this.M = new if0(this.L, 8, 0);
        this.N = new eh0(this.x);
        this.O = xn1.b(new vb0(this.x, this.N, 14));
        this.P = xn1.b(new vb0(this.w, this.x, 13));
        this.Q = new vb0(new mp0(parent.T, this.e, parent.h, parent.O), parent.e, 23);
        // The same hj1.z flags value also feeds h in a() and the providers at 191, 237 and 239.
        tb0 flagSetBuilder = do1.a(1, 0);
        gx0 flags = hj1.z;
        flagSetBuilder.l(flags);
        do1 flagSet = flagSetBuilder.o();
        this.R = new ar0(new bs0(parent.h, flagSet), l00.n(parent), 9);
        this.S = new vb0(new sp0(l00.u(parent), l00.h(parent), parent.U), l00.n(parent), 24);
        this.T = new ar0(new fr0(this.x), l00.n(parent), 3);
        this.U = new ar0(new cr0(l00.z(parent)), l00.n(parent), 2);
        this.V = new vb0(new kq0(l00.z(parent)), l00.n(parent), 28);
        this.W = new ar0(new ss0(l00.z(parent), l00.q(parent), parent.v), l00.n(parent), 12);
        this.X = new ar0(parent.T, l00.n(parent), 14);
        this.Y = new ar0(new it0(l00.z(parent)), l00.n(parent), 15);
        this.Z = new vb0(parent.V, l00.n(parent), 29);
        this.a0 = new if0(l00.n(parent), 25, null);
        this.b0 = new ar0(new ps0(l00.o(parent), l00.z(parent)), l00.n(parent), 11);
        this.c0 = new if0(l00.n(parent), 24, null);
        this.d0 = new ar0(new wr0(l00.m(parent)), l00.n(parent), 8);
        this.e0 = new vb0(new zp0(l00.x(parent)), l00.n(parent), 26);
        this.f0 = new ar0(new vs0(l00.z(parent)), l00.n(parent), 13);
        this.g0 = new ar0(new sq0(zn1.b(signalModule)), l00.n(parent), 0);
        this.h0 = new ar0(new zq0(parent.t, this.e, flags), l00.n(parent), 1);
        this.i0 = new if0(l00.n(parent), 23, null);
        this.j0 = new ar0(new tr0(l00.C(parent)), l00.n(parent), 7);
        this.k0 = new ar0(new lr0(this.e), l00.n(parent), 5);
        this.l0 = com.google.android.gms.ads.nonagon.signalgeneration.a_2.e(l00.y(parent),
                xn1.b(new gi(l00.y(parent), (co1) l00.s(parent), (co1) this.e, 6)), 12);
        this.m0 = new w50(this.l0);
        this.n0 = xn1.b(new if0(l00.u(parent), 18, (Object) null));
        // The arguments match the calls below: 40 go through l and 2 through h (the i0 entry and
        // the jr0 entry). Adding, removing or moving an entry between l and h means updating these
        // counts. The other builders follow the same rule: (5, 2) at 254 and (7, 2) at 297.
        tb0 signalSetBuilder = do1.a(40, 2);
        signalSetBuilder.l(this.Q);
        signalSetBuilder.l(this.R);
        signalSetBuilder.l(this.S);
        signalSetBuilder.l(this.T);
        signalSetBuilder.l(this.U);
        signalSetBuilder.l(this.V);
        signalSetBuilder.l(this.W);
        signalSetBuilder.l(this.X);
        signalSetBuilder.l(this.Y);
        signalSetBuilder.l(this.Z);
        signalSetBuilder.l(this.a0);
        signalSetBuilder.l(this.b0);
        signalSetBuilder.l(this.c0);
        signalSetBuilder.l(this.d0);
        signalSetBuilder.l(this.e0);
        signalSetBuilder.l(this.f0);
        signalSetBuilder.l(this.g0);
        signalSetBuilder.l(this.h0);
        signalSetBuilder.h(this.i0);
        signalSetBuilder.l(this.j0);
        signalSetBuilder.l(this.k0);
        signalSetBuilder.l(new vb0(new hp0(this.e, parent.M), l00.n(parent), 22));
        signalSetBuilder.l(new ar0(new gs0(l00.z(parent), this.e, l00.q(parent)), l00.n(parent), 10));
        signalSetBuilder.l(new vb0(new hq0(l00.q(parent)), l00.n(parent), 27));
        signalSetBuilder.h(new ar0((co1) new jr0(l00.z(parent)), (co1) l00.z(parent), 4));
        signalSetBuilder.l(new ar0(new qr0(l00.z(parent), parent.X), l00.n(parent), 6));
        signalSetBuilder.l(new vb0(new vp0(l00.z(parent)), l00.n(parent), 25));
        signalSetBuilder.l(new fe0(l00.z(parent), this.m0, l00.p(parent), this.l0, this.C, this.e, this.h,
                l00.g(parent), parent.Z, 3));
        signalSetBuilder.l(new vb0(l00.y(parent), this.e, 17));
        signalSetBuilder.l(new if0((co1) flagSet, 21, (Object) null));
        signalSetBuilder.l(new if0((co1) new u50(adModule), 26, (Object) null));
        signalSetBuilder.l(new r20(this.N, this.O, l00.z(parent), this.h, 18));
        signalSetBuilder.l(new if0((co1) this.E, 27, (Object) null));
        signalSetBuilder.l(new gi((co1) this.e, (co1) l00.q(parent), (yn1) l00.s(parent), 26));
        // Unlike its neighbours, this vb0 is built with two arguments and no selector number.
        signalSetBuilder.l(new vb0(xn1.b(new vb0(l00.B(parent), l00.z(parent), 12, 0)), l00.n(parent)));
        signalSetBuilder.l(parent.a0);
        signalSetBuilder.l(new ad0(l00.n(parent), flags, parent.m, this.x, this.e, this.n0, l00.u(parent), parent.p));
        signalSetBuilder.l(new ar0(this.k, this.g, 16));
        signalSetBuilder.l(new l20(sharedFactory, l00.n(parent), flags, this.x, this.e, l00.i(parent), 11));
        signalSetBuilder.l(new gi(l00.z(parent), l00.x(parent), l00.n(parent), 27, 0));
        signalSetBuilder.l(new if0((co1) l00.z(parent), 20, (Object) null));
        signalSetBuilder.l(new ja0(l00.e(parent), l00.z(parent), sharedFactory, l00.n(parent), this.y, this.e,
                l00.q(parent), 8));
        // signalSet is read only by zs0 below; p0 then consumes it through signalAggregator.
        do1 signalSet = signalSetBuilder.o();
        zs0 signalAggregator = new zs0(l00.z(parent), signalSet, this.f, l00.k(parent));
        this.o0 = xn1.b(new r20(l00.y(parent), l00.g(parent), this.e, this.g, 3));
        // A single h call follows, so the counts are (0, 1).
        tb0 listenerSetBuilder = do1.a(0, 1);
        listenerSetBuilder.h(xn1.b(new u40(this.o0, 8, null)));
        co1 listenerSet = com.google.android.gms.ads.nonagon.signalgeneration.a_2.f(listenerSetBuilder.o(), 12);
        // This needs N, O, P, w, k, j and the signal aggregator already built. xj0 at 252 then
        // reads p0, so p0 must come first.
        this.p0 = new o50(this.w, l00.q(parent), this.N, this.j, this.O, this.P, l00.e(parent), this.k,
                signalAggregator, this.e, listenerSet);
        xj0 adLoaderSource = new xj0(l00.z(parent), this.p0, this.s, this.t, l00.e(parent));
        this.q0 = xn1.b(new vb0(adLoaderSource, l00.e(parent), 15));
        tb0 eventSetBuilder = do1.a(5, 2);
        eventSetBuilder.l(this.D);
        eventSetBuilder.l(this.G);
        eventSetBuilder.l(this.I);
        eventSetBuilder.h(this.J);
        eventSetBuilder.h(this.K);
        eventSetBuilder.l(this.M);
        eventSetBuilder.l(xn1.b(new if0(this.q0, 13, 0)));
        this.r0 = xn1.b(new k80(eventModule, eventSetBuilder.o()));
        this.s0 = xn1.b(new fe0(this.B, l00.q(parent), this.m0, l00.p(parent), this.x, new x50(adModule),
                xn1.b(ra.c0), l00.y(parent), l00.B(parent), 4));
        // Wraps this component while the constructor is still running. Fields from t0 (266) onward
        // are not yet assigned at this point, so the renderers built with self must not read them
        // during construction.
        zn1 self = zn1.a(this.d);
        this.t0 = xn1.b(new gi(l00.z(parent), l00.n(parent), this.f, 0));
        co1 rendererLoader = xn1.b(new fe0(ra.I, this.x, l00.B(parent), this.t0, l00.q(parent), l00.w(parent),
                this.l, new u40(parent.l0, 29, null), l00.v(parent), l00.f(parent), 0));
        ad0 firstPartyRenderer = new ad0(self, this.x, l00.j(parent), rendererLoader, this.e, l00.q(parent),
                l00.v(parent), this.h, 3);
        l20 recursiveRenderer = new l20(l00.i(parent), new z50(adModule), new o80(eventModule), this.B, this.A, 8);
        pn0 thirdPartyRenderer = new pn0(this.w, l00.D(parent), parent.d0, new vb0(this.x, self, 16, 0));
        r20 rtbRenderer = new r20(this.w, l00.D(parent), new jl0(this.x, self), new kn0(this.n0, l00.u(parent)), 0);
        // Four renderer entries follow, matching the argument 4.
        v80 rendererMapBuilder = ao1.a(4);
        rendererMapBuilder.y0("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        rendererMapBuilder.y0("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        rendererMapBuilder.y0("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        rendererMapBuilder.y0("RtbRendererAppOpenInterstitial", rtbRenderer);
        // The same rendererMap object goes to both im0 and wm0, so the selector and the loader see
        // the same four renderers.
        co1 rendererMap = xn1.b(new xz(rendererMapBuilder.J0(), 27, null));
        im0 rendererSelector = new im0(l00.n(parent), rendererMap, this.B, this.s0);
        wm0 appOpenLoader = new wm0(l00.z(parent), this.w, this.B, this.r0, this.s0, l00.t(parent), rendererMap,
                l00.n(parent), this.A, this.f, rendererSelector, this.h);
        // Two l calls follow, so the counts are (2, 0).
        tb0 loadSignalBuilder = do1.a(2, 0);
        loadSignalBuilder.l(new u40(this.l0, 6, 0));
        loadSignalBuilder.l(com.google.android.gms.ads.nonagon.signalgeneration.a_2.d(this.F, 17, null));
        co1 loadSignals = com.google.android.gms.ads.nonagon.signalgeneration.a_2.f(loadSignalBuilder.o(), 11);
        zn1 emptyInstance = zn1.b(null);
        // layoutSource is shared by networkConfig at 289 and the r20 built at 312.
        lj0 layoutSource = new lj0(parent.f0);
        // networkConfig is shared by the adapter loader at 290 and the adapter factory at 291.
        l20 networkConfig = new l20(l00.z(parent), parent.e0, layoutSource, parent.g0, l00.A(parent));
        hi0 adapterLoader = new hi0(new vh0(l00.z(parent)), networkConfig, l00.A(parent), l00.z(parent), l00.q(parent));
        dh0 adapterFactory = new dh0(new gh0(this.x), networkConfig);
        ja0 networkAdapter = new ja0(l00.z(parent), this.e, adapterFactory, sharedFactory, l00.n(parent), this.s,
                this.f, 4);
        // One put follows, matching the argument 1. "Network" is the only adapter key.
        LinkedHashMap adapters = zw0.T(1);
        adapters.put("Network", networkAdapter);
        bo1 adapterMap = new bo1(adapters);
        tb0 adapterEventBuilder = do1.a(7, 2);
        adapterEventBuilder.l(new u40(this.l0, 5, 0));
        adapterEventBuilder.l(com.google.android.gms.ads.nonagon.signalgeneration.a_2.d(this.F, 19, null));
        adapterEventBuilder.l(com.google.android.gms.ads.nonagon.signalgeneration.a_2.c(xn1.b(new ja0(l00.z(parent),
                this.e, l00.q(parent), l00.e(parent), l00.h(parent), l00.A(parent), 2)), 26, 0));
        adapterEventBuilder.l(xn1.b(new u40(parent.x, 24, 0)));
        adapterEventBuilder.l(com.google.android.gms.ads.nonagon.signalgeneration.a_2.d(this.H, 21, null));
        adapterEventBuilder.h(new if0(this.q, 1));
        adapterEventBuilder.h(new l80(eventModule, 12));
        adapterEventBuilder.l(new if0(this.L, 7, 0));
        adapterEventBuilder.l(xn1.b(new if0(new yh0(l00.z(parent), l00.o(parent)), 11, 0)));
        // The same eventSet is passed to both ai0 at 309 and ri0 at 313.
        o70 eventSet = new o70(adapterEventBuilder.o());
        ai0 adapterSelector = new ai0(adapterMap, eventSet);
        pi0 renderInfoSource = new pi0(new mi0(new vi0(l00.z(parent), l00.n(parent))), this.w);
        ki0 adapterInfoSource = new ki0(new ti0(l00.z(parent), l00.n(parent)),
                new r20(l00.z(parent), parent.h0, parent.i0, layoutSource));
        ri0 adapterResolver = new ri0(eventSet, adapterInfoSource, this.w, this.e, l00.q(parent), l00.A(parent),
                this.f, l00.z(parent));
        // zzb reads from u0. It combines nearly everything built above, so it has to come after
        // appOpenLoader, adapterLoader, p0, adapterSelector and adapterResolver.
        this.u0 = xn1.b(new e20(this.i, this.e, this.w, this.z, appOpenLoader, loadSignals, emptyInstance,
                adapterLoader, this.p0, adapterSelector, this.A, renderInfoSource, adapterResolver));
        // The fields from here to the end read only q, l0, o0, F, H, q0 and the modules, all set
        // earlier. Their order relative to each other therefore does not matter.
        this.v0 = new if0(this.q, 0);
        this.w0 = new gx0(29, 0);
        this.x0 = new u40(this.l0, 2, 0);
        this.y0 = new x90(this.q, 28, null);
        this.z0 = new l80(eventModule, 6);
        this.A0 = new v50(adModule);
        this.B0 = new u40(this.l0, 3, 0);
        this.C0 = xn1.b(new x90(this.F, 16, (Object) null));
        this.D0 = new if0(this.q, 4);
        this.E0 = new l80(eventModule, 5);
        this.F0 = new l80(eventModule, 11);
        this.G0 = new u40(this.l0, 1, 0);
        this.H0 = xn1.b(new x90(this.F, 14, (Object) null));
        this.I0 = new if0(this.q, 3);
        this.J0 = new l80(eventModule, 2);
        this.K0 = new m80(1, 0);
        this.L0 = new m80(3, 0);
        this.M0 = new l80(eventModule, 14);
        this.N0 = xn1.b(new u40(this.l0, 4, 0));
        this.O0 = xn1.b(new u40(this.o0, 7, null));
        this.P0 = xn1.b(new x90(this.F, 18, (Object) null));
        this.Q0 = xn1.b(new x90(this.H, 23, (Object) null));
        this.R0 = new k80(listenerModule, this.q);
        this.S0 = new l80(eventModule, 7);
        this.T0 = new l80(eventModule, 0);
        this.U0 = xn1.b(new if0(this.q0, 14, 0));
        tb0 listenerBuilder = do1.a(0, 2);
        listenerBuilder.h(new if0(this.q, 2));
        listenerBuilder.h(new l80(eventModule, 13));
        this.V0 = xn1.b(new d60(listenerBuilder.o(), 10));
        this.W0 = new l80(eventModule, 1);
        this.X0 = new q80();
        this.Y0 = new l80(eventModule, 4);
        tb0 singleListenerBuilder = do1.a(0, 1);
        singleListenerBuilder.h(new l80(eventModule, 9));
        this.Z0 = xn1.b(new d60(singleListenerBuilder.o(), 5));
        this.a1 = new m80(2, 0);
        this.b1 = new m80(0, 0);
    }

    // Creates the providers the constructor builds on.
    public final void a(s50 adModule) {
        // e comes first because g, h, i and u below all take it.
        this.e = new y50(adModule);
        l00 parent = this.c;
        this.f = xn1.b(new rt0(parent.q, 7));
        this.g = xn1.b(new if0((co1) this.e, 12, (Object) null));
        gx0 flags = hj1.z;
        // Needs e and g assigned above. i, l and p below read h.
        this.h = xn1.b(new ue0(parent.h, parent.o, parent.P, this.e, this.g, flags, parent.C, 1));
        this.i = new nh0(parent.B, parent.h, parent.k, this.e, flags, this.f, this.h);
        this.j = new fh0(parent.h);
        this.k = xn1.b(hj1.M);
        // l reads j and k, which are assigned on the two lines above.
        this.l = xn1.b(new l20(parent.h, this.j, parent.k, ra.L, this.k, 4));
        this.m = xn1.b(hj1.H);
        this.n = xn1.b(ra.V);
        int ignoredMapField = ao1.b;
        // Two entries, keyed by mx0.SIGNALS and mx0.RENDERER. fx0.w is called on each key and
        // provider before it is stored.
        LinkedHashMap map = zw0.T(2);
        mx0 signalsKey = mx0.SIGNALS;
        fx0.w(signalsKey, "key");
        fx0.w(this.m, "provider");
        map.put(signalsKey, this.m);
        mx0 rendererKey = mx0.RENDERER;
        fx0.w(rendererKey, "key");
        fx0.w(this.n, "provider");
        map.put(rendererKey, this.n);
        this.o = xn1.b(new x90(new se0(this.l, new ao1(map)), 20, 0));
        int ignoredSetField = do1.c;
        // This set has two entries in its first list and none in its second, so it is built
        // directly with an empty second list rather than through a builder.
        List sources = new ArrayList<>(2);
        List collectionSources = Collections.emptyList();
        sources.add(hj1.K);
        sources.add(ra.Y);
        do1 sourceSet = new do1(sources, collectionSources);
        this.p = com.google.android.gms.ads.nonagon.signalgeneration.a_2.d(xn1.b(new gi(this.h, sourceSet, parent.g, 17)), 25, null);
        this.q = xn1.b(new vb0(parent.Q, parent.B, 8));
        this.r = new if0(this.q, 5);
        this.s = xn1.b(ra.a0);
        this.t = new qj0(new nj0(parent.h), parent.f);
        // Reads s and t, which the two lines above assign.
        this.u = xn1.b(new if0(new zj0(this.s, new vj0(this.t, parent.R)), 15, 0));
        // The adds are interleaved, but only the order within each list counts: providers holds
        // [p, u] and collectionProviders holds [o, r].
        List providers = new ArrayList<>(2);
        List collectionProviders = new ArrayList<>(2);
        collectionProviders.add(this.o);
        providers.add(this.p);
        collectionProviders.add(this.r);
        providers.add(this.u);
        this.v = new do1(providers, collectionProviders);
    }

    @Override
    public final x40 zzb() {
        // Each call goes through u0. The result is cast to x40, so any other type throws
        // ClassCastException.
        return (x40) this.u0.zzb();
    }

    @Override
    public final vu0 zzf() {
        return this.b.o;
    }

    @Override
    public final cw0 zzg() {
        cw0 config = this.a.b;
        fx0.R(config);
        return config;
    }
}
