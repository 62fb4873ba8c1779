/*
 * Runs one of several unrelated deferred jobs chosen by the kind value fixed at construction,
 * using three untyped fields whose meaning depends on that kind. Most branches do measurement
 * work: saving default event parameters, filtering and routing events, saving or removing
 * properties, fetching a URL, and reading the app instance id under a consent check. The rest
 * start a window-insets animation, step an app bar fling, finish a job, or send a crash report and
 * then sleep for a backoff delay. The network branch hands its outcome to deliverResult, which
 * reposts it to the scheduler thread. Any Throwable from a branch is rethrown unchanged through
 * sneakyThrow.
 */
package app.analytics.tasks;

import checks.Checks;

import dispatch.ResultRunnable;

import jobs.JobRunner;

import measurement.AnalyticsRuntime;
import measurement.AppIdValue;
import measurement.AppMetadata;
import measurement.ConditionalEntry;
import measurement.ConfigStore;
import measurement.ConsentType;
import measurement.EventConverter;
import measurement.EventNames;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.EventStore;
import measurement.FetchListener;
import measurement.FetchResultRunnable;
import measurement.InstanceState;
import measurement.JobCallbacks;
import measurement.LogChannel;
import measurement.Logger;
import measurement.MeasurementPrefs;
import measurement.MeasurementService;
import measurement.MeasurementServiceApi;
import measurement.MeasurementUtils;
import measurement.NetworkFetcher;
import measurement.PropertyValue;
import measurement.Scheduler;
import measurement.ServiceCalls;
import measurement.ServiceClient;
import measurement.ServiceHost;

import android.animation.ValueAnimator;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;

import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.G0_2;
import com.google.android.gms.internal.measurement.I0_2;
import com.google.android.gms.internal.measurement.J0_2;
import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.HeaderBehavior;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.send.ReportQueue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable that performs one of several deferred jobs, selected by {@link #kind}.
 */
public final class MeasurementTask implements Runnable {

    /**
     * Values 0 to 13 select a case in run, and any other value falls through to the crash-report
     * branch, so a wrong kind runs a different job rather than failing.
     */
    public final int kind;

    /**
     * payload, source and holder hold each job's inputs, and their types differ per kind; each
     * case casts them, so a task built with the wrong objects throws ClassCastException inside
     * run.
     */
    public  Object payload;
    public Object source;
    public  Object holder;

    /**
     * Called only from the kind 7 branch, on every exit path: with the body on success, with the
     * exception on I/O failure, and with nulls on any other Throwable.
     */
    public void deliverResult(int responseCode, IOException exception, byte[] body, Map map) {
        // payload must be the NetworkFetcher this task was built with; its host runtime supplies
        // the scheduler thread that processes the result.
        Scheduler scheduler = ((AnalyticsRuntime) ((NetworkFetcher) this.payload).host).scheduler;
        AnalyticsRuntime.checkInitialized(scheduler);
        // Hands the status, error, body and headers to FetchResultRunnable on the scheduler, so
        // the result is handled there and not on the thread that did the blocking I/O.
        scheduler.post(new FetchResultRunnable(this, responseCode, exception, body, map));
    }

    @Override
    public final void run() {
        // The outer catch covers every branch, so checked exceptions such as the IOException from
        // closing the stream in kind 7 escape run without being wrapped.
        try {
            switch (this.kind) {
                // Calls a ResultCallable and posts its result to a Handler; the consumer always
                // gets a callback, even when the call fails.
                case 0: {
                    Object obj = null;
                    try {
                        // Any exception is swallowed here, so a failed call is delivered as a null
                        // result rather than as an error.
                        obj = ((ResultCallable) this.source).call();
                    } catch (Exception unused) {
                    }
                    // The consumer runs on the handler's thread, not on the thread that ran the
                    // callable.
                    ResultRunnable resultRunnable = new ResultRunnable((ResultConsumer) this.payload, obj, 6, false);
                    Handler handler = (Handler) this.holder;
                    handler.post(resultRunnable);
                    return;
                }
                // The start callback is dispatched to the view hierarchy before the animator
                // starts, so listeners see onStart before the first animated frame.
                case 1: {
                    WindowInsetsAnimationCompat animation = (WindowInsetsAnimationCompat) this.payload;
                    WindowInsetsAnimationCompat.Impl21.dispatchOnStart((View) this.source, animation);
                    ((ValueAnimator) this.holder).start();
                    return;
                }
                // Saves the default event parameters for one app id into the default_event_params
                // table, after dropping params that fail validation.
                case 2: {
                    EventStore ptPropaState = ((ServiceCalls) this.source).service.store;
                    MeasurementService.checkComponent(ptPropaState);
                    ptPropaState.checkStarted();
                    ptPropaState.checkThread();
                    // payload is the app id; an empty id fails the check before any work is done.
                    String substring = (String) this.payload;
                    Checks.checkNotEmpty(substring);
                    Checks.checkNotEmpty("dep");
                    TextUtils.isEmpty("");
                    Bundle bundle2 = (Bundle) this.holder;
                    AnalyticsRuntime ptPropaState1 = (AnalyticsRuntime) ptPropaState.host;
                    EventParams bundle;
                    // A null or empty bundle skips validation and stores an empty parameter set;
                    // otherwise a copy is filtered, so the caller's bundle is left unchanged by
                    // the removals below.
                    if (bundle2 != null && !bundle2.isEmpty()) {
                        Bundle bundle3 = new Bundle(bundle2);
                        Iterator<String> it = bundle3.keySet().iterator();
                        while (it.hasNext()) {
                            String transData = it.next();
                            // Params with a null name are removed and logged as an error; the
                            // iterator's remove keeps the loop valid while the copy shrinks.
                            if (transData == null) {
                                Logger logger = ptPropaState1.logger;
                                AnalyticsRuntime.checkInitialized(logger);
                                logger.errorLog.log("Param name can't be null");
                                it.remove();
                                continue;
                            }
                            MeasurementUtils lastKeepMillis3 = ptPropaState1.utils;
                            AnalyticsRuntime.checkCreated(lastKeepMillis3);
                            // normalizeParam decides whether a value is usable; a null result
                            // removes the param with a warning that carries the formatted name.
                            Object value = lastKeepMillis3.normalizeParam(bundle3.get(transData), transData);
                            if (value == null) {
                                Logger logger = ptPropaState1.logger;
                                AnalyticsRuntime.checkInitialized(logger);
                                String paramName = ptPropaState1.logFormatter.formatParamName(transData);
                                logger.warnLog.log(paramName, "Param value can't be null");
                                it.remove();
                                continue;
                            }
                            MeasurementUtils lastKeepMillis32 = ptPropaState1.utils;
                            AnalyticsRuntime.checkCreated(lastKeepMillis32);
                            // A surviving value is written back under the same key in its
                            // normalized form, overwriting the raw one.
                            lastKeepMillis32.putParam(bundle3, transData, value);
                        }
                        bundle = new EventParams(bundle3);
                    } else {
                        Bundle bundle4 = new Bundle();
                        bundle = new EventParams(bundle4);
                    }
                    // Each remaining param becomes a named entry whose value is set by the
                    // converter, and every entry is added to the builder before it is built and
                    // turned into bytes.
                    EventConverter intToHex2 = ptPropaState.service.converter;
                    MeasurementService.checkComponent(intToHex2);
                    com.google.android.gms.internal.measurement.F0_2 bundle1 = G0_2.u();
                    bundle1.e();
                    G0_2.F(0L, (G0_2) bundle1.n);
                    BaseBundle paramsBundle = bundle.bundle;
                    for (String iterator : paramsBundle.keySet()) {
                        I0_2 bundle6 = J0_2.u();
                        bundle6.g(iterator);
                        Object containerBundle = paramsBundle.get(iterator);
                        // Every key kept above maps to a non-null value, so this check guards
                        // against a null slipping through the filtering.
                        Checks.checkNotNull(containerBundle);
                        intToHex2.setParamValue(bundle6, containerBundle);
                        bundle1.h(bundle6);
                    }
                    byte[] bFind = ((G0_2) bundle1.c()).c();

                    Logger logger = ptPropaState1.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    String bPoint = ptPropaState1.logFormatter.format(substring);
                    Integer str = bFind.length;
                    // Logs the formatted app id and the size in bytes of the serialized parameters
                    // before writing them.
                    logger.verboseLog.log(bPoint, str, "Saving default event parameters, appId, data size");

                    // The row stores the app id beside the serialized parameter bytes, not the
                    // Bundle itself.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("app_id", substring);
                    contentValues.put("parameters", bFind);
                    try {
                        // CONFLICT_REPLACE overwrites a row that clashes on a unique column
                        // instead of failing; insertWithOnConflict returns -1 on failure, which is
                        // logged here but not thrown.
                        if (ptPropaState.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                            AnalyticsRuntime.checkInitialized(logger);
                            logger.errorLog.log(Logger.wrapAppId(substring), "Failed to insert default event parameters (got -1). appId");
                        }
                    } catch (SQLiteException e) {
                        // A SQLite error is logged with the wrapped app id and the exception; the
                        // task then returns normally, so the caller never learns the save failed.
                        AnalyticsRuntime.checkInitialized(logger);
                        AppIdValue loggedAppId = Logger.wrapAppId(substring);
                        logger.errorLog.log(loggedAppId, e, "Error storing default event parameters. appId");
                    }
                    return;
                }
                // Saves or removes a conditional entry for the app on the service worker thread,
                // chosen by whether the entry's property has a value.
                case 3: {
                    ServiceCalls calls = (ServiceCalls) this.holder;
                    calls.service.checkOnWorkerThread();
                    ConditionalEntry entry = (ConditionalEntry) this.source;
                    Object value = entry.property.getValue();
                    MeasurementService service = calls.service;
                    AppMetadata metadata = (AppMetadata) this.payload;
                    // A null property value means delete, so clearing a value goes through
                    // removeEntry and not through saving a null.
                    if (value == null) {
                        service.removeEntry(entry, metadata);
                    } else {
                        service.saveEntry(entry, metadata);
                    }
                    return;
                }
                // Routes one event through a per-app evaluator when a config and a loaded
                // evaluator exist; in every other case the event is handled unchanged.
                case 4: {
                    ServiceCalls calls = (ServiceCalls) this.holder;
                    EventParcel obj2 = (EventParcel) this.source;
                    boolean equals = "_cmp".equals(obj2.name);
                    MeasurementService service = calls.service;
                    // campaign events that came from the install referrer are renamed to "_cmpx"
                    if (equals) {
                        EventParams bundle1 = obj2.params;
                        if (bundle1 != null) {
                            BaseBundle paramsBundle = bundle1.bundle;
                            if (paramsBundle.size() != 0) {
                                String str2 = paramsBundle.getString("_cis");
                                if ("referrer broadcast".equals(str2) || "referrer API".equals(str2)) {
                                    Logger logger = service.getLogger();
                                    String obj3 = obj2.toString();
                                    logger.infoLog.log(obj3, "Event has been filtered ");
                                    long timestamp = obj2.timestamp;
                                    EventParams params = obj2.params;
                                    String origin = obj2.origin;
                                    // The replacement parcel keeps the original params, origin and
                                    // timestamp, so only the name differs and later steps see the
                                    // renamed event.
                                    obj2 = new EventParcel("_cmpx", params, origin, timestamp);
                                }
                            }
                        }
                    }
                    // The name is read after the possible rename, so evaluator lookups and logs
                    // use "_cmpx" for filtered campaign events.
                    String eventName = obj2.name;
                    ConfigStore configStore = service.configs;
                    EventConverter converter = service.converter;
                    MeasurementService.checkComponent(configStore);
                    AppMetadata metadata = (AppMetadata) this.payload;
                    String packageName = metadata.packageName;
                    // An empty package name skips the config lookup, and the event goes straight
                    // to handleEvent at the end of the case.
                    if (!TextUtils.isEmpty(packageName)) {
                        x0_2 bVarHolder = (x0_2) configStore.configsByApp.getOrDefault(packageName, null);
                        // Evaluation is attempted only when a config exists for the package and
                        // its q() is nonzero; otherwise the event is handled as is.
                        if (bVarHolder != null && bVarHolder.q() != 0) {
                            LogChannel hexString = service.getLogger().verboseLog;
                            String appPackage = metadata.packageName;
                            hexString.log(appPackage, "EES config found for");
                            ConfigStore bVarHolder2 = service.configs;
                            MeasurementService.checkComponent(bVarHolder2);
                            F_2 evaluator = null;
                            // The evaluator cache is keyed by the same package name used to find
                            // the config, and it is consulted only for a non-empty name.
                            if (!TextUtils.isEmpty(appPackage)) {
                                evaluator = (F_2) bVarHolder2.evaluatorCache.get(appPackage);
                            }
                            // A config without a loaded evaluator is logged as "EES not loaded"
                            // and the event falls through to normal handling.
                            if (evaluator != null) {
                                com.google.android.gms.internal.measurement.c_2 value11 = null;
                                boolean applied = false;
                                try {
                                    value11 = evaluator.c;
                                    MeasurementService.checkComponent(converter);
                                    // Params are converted to a map for the evaluator; the second
                                    // argument is passed as true.
                                    HashMap interval = EventConverter.toMap(obj2.params.toBundle(), true);
                                    // translate maps the event name between the two name tables;
                                    // when it returns null the original name is used, so unknown
                                    // names pass through.
                                    String translated = EventNames.translate(eventName, EventNames.fromNames, EventNames.toNames);
                                    String evaluatedName = translated == null ? eventName : translated;
                                    long timestamp = obj2.timestamp;
                                    // The evaluator receives the name, timestamp and parameter
                                    // map; its boolean result decides whether its output replaces
                                    // the event.
                                    applied = evaluator.b(new com.google.android.gms.internal.measurement.b_2(evaluatedName, timestamp, interval));
                                } catch (X_2 e2) {
                                    // An X_2 from evaluation is logged with the app id and event
                                    // name; applied stays false, so the original event is still
                                    // handled below.
                                    Logger dHistory = service.getLogger();
                                    String chargeHistory = metadata.appId;
                                    dHistory.errorLog.log(chargeHistory, eventName, "EES error. appId, eventName");
                                }
                                // When evaluation did not apply, the original parcel is handled
                                // exactly once and nothing else is logged from the evaluator.
                                if (!applied) {
                                    service.getLogger().verboseLog.log(eventName, "EES was not applied to event");
                                    calls.handleEvent(obj2, metadata);
                                    return;
                                }
                                // When the two evaluator fields differ, the event is rebuilt from
                                // one of them and handled in place of the original; when they are
                                // equal the original is kept.
                                if (!value11.b.equals(value11.a)) {
                                    service.getLogger().verboseLog.log(eventName, "EES edited event");
                                    MeasurementService.checkComponent(converter);
                                    calls.handleEvent(EventConverter.toEvent(value11.b), metadata);
                                } else {
                                    calls.handleEvent(obj2, metadata);
                                }
                                // Each item in the evaluator's list is converted to its own event
                                // and handled after the main event, so one input event can produce
                                // several logged events.
                                if (!value11.c.isEmpty()) {
                                    for (com.google.android.gms.internal.measurement.b_2 next3 : (ArrayList<com.google.android.gms.internal.measurement.b_2>) value11.c) {
                                        Logger bHexString2 = service.getLogger();
                                        String createdName = next3.a;
                                        bHexString2.verboseLog.log(createdName, "EES logging created event");
                                        MeasurementService.checkComponent(converter);
                                        calls.handleEvent(EventConverter.toEvent(next3), metadata);
                                    }
                                }
                                return;
                            }
                            service.getLogger().verboseLog.log(appPackage, "EES not loaded for");
                            calls.handleEvent(obj2, metadata);
                            return;
                        }
                    }
                    // Reached when there is no package name or no usable config, with the event
                    // possibly renamed above.
                    calls.handleEvent(obj2, metadata);
                    return;
                }
                // Logs one event under the app id carried as a String, on the service worker
                // thread.
                case 5: {
                    ServiceCalls pId = (ServiceCalls) this.holder;
                    pId.service.checkOnWorkerThread();
                    EventParcel event = (EventParcel) this.source;
                    String appId = (String) this.payload;
                    pId.service.logEvent(event, appId);
                    return;
                }
                // Saves or removes a property the same way kind 3 handles conditional entries: a
                // null value removes it by name.
                case 6: {
                    ServiceCalls calls = (ServiceCalls) this.holder;
                    calls.service.checkOnWorkerThread();
                    PropertyValue events = (PropertyValue) this.source;
                    Object value = events.getValue();
                    MeasurementService service = calls.service;
                    AppMetadata metadata = (AppMetadata) this.payload;
                    if (value == null) {
                        service.removeProperty(events.name, metadata);
                    } else {
                        service.saveProperty(events, metadata);
                    }
                    return;
                }
                // Fetches a URL on the scheduler thread and always reports the outcome through
                // deliverResult.
                case 7: {
                    NetworkFetcher fetcher = (NetworkFetcher) this.payload;

                    URL url = (URL) this.source;

                    AnalyticsRuntime runtime = (AnalyticsRuntime) fetcher.host;
                    Scheduler scheduler = runtime.scheduler;
                    AnalyticsRuntime.checkInitialized(scheduler);
                    // The fetch does blocking I/O and must already be running on the scheduler
                    // thread; checkOnThread enforces this.
                    scheduler.checkOnThread();

                    HttpURLConnection httpConnection = null;
                    byte[] body;
                    int responseCode = 0;
                    Map<String, List<String>> headerFields = null;
                    try {
                        // A non-HTTP connection, for example from a file URL, is turned into an
                        // IOException and reported like any other I/O failure.
                        URLConnection connection = url.openConnection();

                        if (!(connection instanceof HttpURLConnection)) {
                            throw new IOException("Failed to obtain HTTP connection");
                        }
                        HttpURLConnection url7 = (HttpURLConnection) connection;
                        // Redirects are not followed and caches are off, so the delivered status
                        // and body come from exactly the requested URL.
                        url7.setDefaultUseCaches(false);
                        // Timeouts are 60 seconds to connect and 61 seconds to read, so a stalled
                        // server ends in a timeout IOException rather than hanging the scheduler.
                        url7.setConnectTimeout(60000);
                        url7.setReadTimeout(61000);
                        url7.setInstanceFollowRedirects(false);
                        url7.setDoInput(true);
                        httpConnection = url7;

                        // The status and headers are read before the body. A failure here leaves
                        // responseCode at 0 and headerFields null in the delivered result.
                        responseCode = url7.getResponseCode();
                        // The header map is captured before the body is read, so an error while
                        // reading still delivers the status and headers.
                        headerFields = url7.getHeaderFields();

                        // The input stream is closed in the finally even when reading fails, and
                        // the exception still reaches the outer catch afterwards.
                        InputStream inputStream = null;
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            inputStream = url7.getInputStream();
                            byte[] chunk = new byte[1024];

                            // Reads 1024-byte chunks until read returns -1 at end of stream; a
                            // 2500-byte body takes three reads of 1024, 1024 and 452 bytes.
                            while (true) {
                                int count = inputStream.read(chunk);
                                if (count <= 0) {
                                    break;
                                }
                                out.write(chunk, 0, count);
                            }

                            // The collected bytes become the body; an empty response gives a
                            // zero-length array, not null.
                            body = out.toByteArray();
                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    } catch (IOException e16) {
                        // The connection is disconnected before the result is delivered, and the
                        // I/O error is passed along rather than rethrown.
                        if (httpConnection != null) {
                            httpConnection.disconnect();
                        }
                        deliverResult(responseCode, e16, null, headerFields);
                        return;
                    } catch (Throwable th) {
                        // For any other Throwable the result is still delivered, with no error and
                        // no body, and the throwable is then rethrown.
                        if (httpConnection != null) {
                            httpConnection.disconnect();
                        }
                        deliverResult(responseCode, null, null, headerFields);
                        throw th;
                    }
                    // On success httpConnection is always set, because it was assigned before the
                    // reads that could fail.
                    httpConnection.disconnect();
                    deliverResult(responseCode, null, body, headerFields);
                    return;
                }
                // Fetches the app instance id for a caller waiting on the AtomicReference; the
                // result or null is stored in it before the waiter is notified.
                case 8: {
                    AtomicReference user = (AtomicReference) this.source;
                    // Holding the reference's monitor is required for the notify in the finally
                    // and keeps the waiter from reading the value while it is written.
                    synchronized (user) {
                        // the waiting caller is woken on every path
                        try {
                            MeasurementPrefs version4 = ((AnalyticsRuntime) ((ServiceClient) this.holder).host).prefs;
                            AnalyticsRuntime.checkCreated(version4);
                            // Without analytics storage consent, the stored id is cleared both in
                            // memory and in prefs, and the reference is set to null.
                            if (version4.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                ServiceClient client = (ServiceClient) this.holder;
                                MeasurementServiceApi errorTitle = client.service;
                                // With no bound service the error is logged and the method
                                // returns; the finally still notifies, leaving whatever value the
                                // reference already held.
                                if (errorTitle == null) {
                                    Logger activityManager = ((AnalyticsRuntime) client.host).logger;
                                    AnalyticsRuntime.checkInitialized(activityManager);
                                    activityManager.errorLog.log("Failed to get app instance id");
                                    return;
                                }
                                AppMetadata fileSizePath = (AppMetadata) this.payload;
                                ((AtomicReference) this.source).set(errorTitle.getAppInstanceId(fileSizePath));
                                // A null id from the service is not stored, but afterServiceCall
                                // still runs; a non-null id is written to instance state and to
                                // the persisted pref.
                                String path = (String) ((AtomicReference) this.source).get();
                                if (path != null) {
                                    InstanceState pathString = ((AnalyticsRuntime) ((ServiceClient) this.holder).host).instanceState;
                                    AnalyticsRuntime.checkRegistered(pathString);
                                    pathString.appInstanceId.set(path);
                                    MeasurementPrefs intToHex = ((AnalyticsRuntime) ((ServiceClient) this.holder).host).prefs;
                                    AnalyticsRuntime.checkCreated(intToHex);
                                    intToHex.instanceIdPref.setValue(path);
                                }
                                ((ServiceClient) this.holder).afterServiceCall();
                                return;
                            }
                            // Consent-denied path: clearing both copies of the id keeps a stale id
                            // from being reused once consent is withdrawn.
                            Logger activityManager2 = ((AnalyticsRuntime) ((ServiceClient) this.holder).host).logger;
                            AnalyticsRuntime.checkInitialized(activityManager2);
                            activityManager2.noticeLog.log("Analytics storage consent denied; will not get app instance id");
                            InstanceState instanceState = ((AnalyticsRuntime) ((ServiceClient) this.holder).host).instanceState;
                            AnalyticsRuntime.checkRegistered(instanceState);
                            instanceState.appInstanceId.set(null);
                            MeasurementPrefs zzd2 = ((AnalyticsRuntime) ((ServiceClient) this.holder).host).prefs;
                            AnalyticsRuntime.checkCreated(zzd2);
                            zzd2.instanceIdPref.setValue(null);
                            ((AtomicReference) this.source).set(null);
                        } catch (RemoteException e13) {
                            // A RemoteException is only logged; the reference is not reset on this
                            // path, and the finally still notifies.
                            Logger logger = ((AnalyticsRuntime) ((ServiceClient) this.holder).host).logger;
                            AnalyticsRuntime.checkInitialized(logger);
                            logger.errorLog.log(e13, "Failed to get app instance id");
                        } finally {
                            ((AtomicReference) this.source).notify();
                        }
                    }
                    return;
                }
                // Same lookup as kind 8, but the result goes to a K_2 callback through sendResult
                // instead of to a waiting thread.
                case 9: {
                    // Stays null unless the service returns an id, so consent denial, a missing
                    // service and a RemoteException all report null.
                    String str10 = null;
                    AppMetadata listenerR = (AppMetadata) this.source;
                    K_2 intentClose2 = (K_2) this.payload;
                    ServiceClient bViewR = (ServiceClient) this.holder;
                    AnalyticsRuntime sb = (AnalyticsRuntime) bViewR.host;
                    try {
                        MeasurementPrefs win = sb.prefs;
                        AnalyticsRuntime.checkCreated(win);
                        // Consent denial clears the id in memory and in prefs, and the null result
                        // is still sent by the finally.
                        if (!win.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            Logger sp = sb.logger;
                            AnalyticsRuntime.checkInitialized(sp);
                            sp.noticeLog.log("Analytics storage consent denied; will not get app instance id");
                            InstanceState fileHeader = sb.instanceState;
                            AnalyticsRuntime.checkRegistered(fileHeader);
                            fileHeader.appInstanceId.set(null);
                            MeasurementPrefs hmode = sb.prefs;
                            AnalyticsRuntime.checkCreated(hmode);
                            hmode.instanceIdPref.setValue(null);
                        } else {
                            MeasurementServiceApi rec = bViewR.service;
                            if (rec == null) {
                                Logger singleData = sb.logger;
                                AnalyticsRuntime.checkInitialized(singleData);
                                singleData.errorLog.log("Failed to get app instance id");
                            } else {
                                // A non-null id is cached in instance state and prefs before the
                                // result is sent, so later reads see the same value.
                                str10 = rec.getAppInstanceId(listenerR);
                                if (str10 != null) {
                                    InstanceState shardedPreferences = sb.instanceState;
                                    AnalyticsRuntime.checkRegistered(shardedPreferences);
                                    shardedPreferences.appInstanceId.set(str10);
                                    MeasurementPrefs header = sb.prefs;
                                    AnalyticsRuntime.checkCreated(header);
                                    header.instanceIdPref.setValue(str10);
                                }
                                bViewR.afterServiceCall();
                            }
                        }
                    } catch (RemoteException e12) {
                        Logger manager = sb.logger;
                        AnalyticsRuntime.checkInitialized(manager);
                        manager.errorLog.log(e12, "Failed to get app instance id");
                    } finally {
                        // The finally sends the result on every path, including a failed remote
                        // call, so the callback is never left without a reply.
                        MeasurementUtils lastKeepMillis4 = sb.utils;
                        AnalyticsRuntime.checkCreated(lastKeepMillis4);
                        lastKeepMillis4.sendResult(str10, intentClose2);
                    }
                    return;
                }
                // Sends the payload bundle as default event parameters to the bound service for
                // the given app metadata.
                case 10: {
                    AppMetadata data = (AppMetadata) this.source;
                    ServiceClient sideBarProgress = (ServiceClient) this.holder;
                    MeasurementServiceApi api = sideBarProgress.service;
                    AnalyticsRuntime runtime = (AnalyticsRuntime) sideBarProgress.host;

                    // A missing service and a RemoteException are both only logged, so the
                    // parameters are dropped without retry.
                    if (api == null) {
                        Logger activityManager = runtime.logger;
                        AnalyticsRuntime.checkInitialized(activityManager);
                        activityManager.errorLog.log("Failed to send default event parameters to service");
                    } else {
                        try {
                            api.setDefaultEventParameters((Bundle) this.payload, data);
                        } catch (RemoteException e) {
                            Logger act = runtime.logger;
                            AnalyticsRuntime.checkInitialized(act);
                            act.errorLog.log(e, "Failed to send default event parameters to service");
                        }
                    }
                    return;
                }
                // Logs that the last upload request was processed and tells the job service the
                // job is finished, passing the job parameters held in holder.
                case 11: {
                    JobRunner mig = (JobRunner) this.source;
                    ((Logger) this.payload).verboseLog.log("AppMeasurementJobService processed last upload request.");
                    ((JobCallbacks) (Service) mig.service).onJobFinished((JobParameters) this.holder);
                    return;
                }
                // Logs an "_err" event built from the payload bundle, with origin "auto", under
                // the app id held in source.
                case 12: {
                    ServiceHost recManager2 = (ServiceHost) this.holder;

                    MeasurementUtils paddReqTask = recManager2.service.getUtils();
                    MeasurementService service = recManager2.service;
                    // The clock is fetched, but the event time comes from
                    // System.currentTimeMillis, which is wall-clock time.
                    service.getClock();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The null check makes a failed event creation throw here instead of passing
                    // null to logEvent.
                    EventParcel uuidCheck = paddReqTask.createEvent("_err", (Bundle) this.payload, "auto", currentTimeMillis, false);
                    Checks.checkNotNull(uuidCheck);

                    service.logEvent(uuidCheck, (String) this.source);
                    return;
                }
                // One frame of an app bar fling: moves the header to the scroller's current
                // position and reposts itself until the scroller stops.
                case 13: {
                    View view = (View) this.payload;
                    // A null view or a missing scroller ends the loop without snapping.
                    if (view != null) {
                        HeaderBehavior decorBehavior = (HeaderBehavior) this.holder;
                        OverScroller mScroller = decorBehavior.scroller;
                        if (mScroller != null) {
                            // computeScrollOffset advances the scroller to the current time and
                            // reports whether the fling is still running.
                            boolean computeScrollOffset = mScroller.computeScrollOffset();
                            CoordinatorLayout mDecorContent = (CoordinatorLayout) this.source;
                            if (computeScrollOffset) {
                                decorBehavior.setHeaderOffset(mDecorContent, view, decorBehavior.scroller.getCurrY());
                                // Reposting this same task on the next animation frame keeps the
                                // fling going, one offset update per frame.
                                ViewCompat.postOnAnimation(view, this);
                            } else {
                                // When the fling ends, the header snaps to a child edge if needed;
                                // the casts assume the behavior and view belong to an
                                // AppBarLayout.
                                AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) decorBehavior;
                                AppBarLayout decorLayout = (AppBarLayout) view;
                                behavior.snapToChildIfNeeded(mDecorContent, decorLayout);
                                // With liftOnScroll set, the lifted state is recomputed from the
                                // first scrolling child once movement stops.
                                if (decorLayout.liftOnScroll) {
                                    decorLayout.setLiftedState(decorLayout.shouldLift(AppBarLayout.BaseBehavior.findFirstScrollingChild(mDecorContent)));
                                }
                            }
                        }
                    }
                    return;
                }
                // Sends a crash report, resets the queue's counter, then sleeps this thread for a
                // backoff delay before returning.
                default: {
                    ReportQueue queue = (ReportQueue) this.holder;
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) this.source;
                    queue.sendReport(report, (TaskCompletionSource) this.payload);
                    ((AtomicInteger) queue.counter.value).set(0);
                    // The base delay is one minute divided by ratePerMinute; at 2 reports per
                    // minute it is 30000 ms.
                    double baseDelay = 60000.0 / queue.ratePerMinute;
                    double exponent = queue.backoffExponent();
                    // The delay grows as backoffBase raised to the exponent times the base delay,
                    // capped at one hour; with a base of 2, an exponent of 3 and a 30000 ms base
                    // delay it is 240000 ms.
                    double delayMillis = Math.min(3600000.0, Math.pow(queue.backoffBase, exponent) * baseDelay);
                    // The delay is shown in seconds to two decimals in US format, so 240000 ms
                    // prints as "240.00 s".
                    String message = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delayMillis / 1000.0))
                            + " s for report: " + report.reportId;
                    String tag = "FirebaseCrashlytics";
                    // The message is built in every case but written only when debug logging is
                    // enabled for the FirebaseCrashlytics tag.
                    if (Log.isLoggable(tag, Log.DEBUG)) {
                        Log.d(tag, message, null);
                    }
                    try {
                        // The sleep blocks the thread that runs this task; an interrupt ends it
                        // early and the task returns.
                        Thread.sleep((long) delayMillis);
                    } catch (InterruptedException e) {
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original Throwable unchanged, checked or not; the throw statement never
            // completes normally, because sneakyThrow always throws.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds a kind 0 task with all three fields null, which run would fail to cast.
     */
    public MeasurementTask() {
        this.kind = 0;
    }

    /**
     * General constructor; the argument order is holder, source, payload, which differs from the
     * Parcelable overload below.
     */
    public MeasurementTask(Object holder, Object source, Object payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.source = source;
        this.payload = payload;
    }

    /**
     * Same fields as the general constructor but with source first and a Parcelable holder, so
     * calls with a Parcelable argument bind here.
     */
    public MeasurementTask(Object source, Object payload, Parcelable holder, int kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
        this.holder = holder;
    }

    /**
     * Builds the kind 7 fetch task; aUrl is only checked for being non-empty, and the fetch uses
     * the URL object.
     */
    public MeasurementTask(NetworkFetcher fetcher, String aUrl, URL url, FetchListener disListener) {
        this.kind = 7;
        this.payload = fetcher;
        // An empty or null URL string fails here at construction, before the task is ever
        // scheduled.
        Checks.checkNotEmpty(aUrl);
        this.source = url;
        this.holder = disListener;
    }

    /**
     * Builds the kind 1 animation task; the bounds argument is not stored in any field.
     */
    public MeasurementTask(View view, WindowInsetsAnimationCompat.BoundsCompat bounds, WindowInsetsAnimationCompat animation, ValueAnimator animator) {
        this.kind = 1;
        this.source = view;
        this.payload = animation;
        this.holder = animator;
    }

    /**
     * Relies on generic erasure: T is inferred as an unchecked type at the call site, so a checked
     * exception leaves run without a throws clause or wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
