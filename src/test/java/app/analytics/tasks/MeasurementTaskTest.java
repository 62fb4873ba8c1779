/*
 * Robolectric tests that run MeasurementTask in each kind, chosen by the constructor used and
 * usually a trailing kind number, and check the effects on in-test measurement objects. Each test
 * instance builds a fresh runtime, service and ServiceCalls, so their maps and store start empty.
 * Tasks expected on the measurement worker go through onWorker, which posts them and blocks; the
 * rest run on the test thread. The Api class answers remote calls, and log checks read ShadowLog
 * by tag.
 */
package app.analytics.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsAnimationCompat;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import jobs.JobRunner;
import measurement.AnalyticsRuntime;
import measurement.AppMetadata;
import measurement.ConditionalEntry;
import measurement.ConsentType;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.FetchListener;
import measurement.JobCallbacks;
import measurement.MeasurementService;
import measurement.MeasurementServiceApi;
import measurement.NetworkFetcher;
import measurement.PropertyValue;
import measurement.ServiceCalls;
import measurement.ServiceClient;
import measurement.ServiceHost;
import com.google.firebase.crashlytics.internal.send.ReportQueue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The objects are chained: service is built on runtime, and calls wraps service, so tasks
     * given calls write into service's maps and store.
     */
    private final AnalyticsRuntime runtime = new AnalyticsRuntime(context);
    private final MeasurementService service = new MeasurementService(runtime, context);
    private final ServiceCalls calls = new ServiceCalls(service);
    /**
     * App id app1 keys the service maps and stored rows; the package name keys the config maps in
     * the kind 4 tests.
     */
    private final AppMetadata app = new AppMetadata("app1", "com.example.app");

    /** Remote service: hands out id, keeps the parameters sent, or fails. */
    static class Api implements MeasurementServiceApi {
        String id;
        Bundle params;
        boolean fail;

        @Override
        public String getAppInstanceId(AppMetadata metadata) throws RemoteException {
            // fail is checked first, so a failing Api neither returns id nor keeps params.
            if (fail) {
                throw new RemoteException("down");
            }
            return id;
        }

        @Override
        public void setDefaultEventParameters(Bundle params, AppMetadata metadata) throws RemoteException {
            if (fail) {
                throw new RemoteException("down");
            }
            this.params = params;
        }
    }

    /**
     * JobService that kind 11 can finish; onStartJob returning true keeps the job open until
     * jobFinished is called.
     */
    public static class Jobs extends JobService implements JobCallbacks {
        @Override
        public boolean onStartJob(JobParameters params) {
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            return false;
        }

        @Override
        public void onJobFinished(JobParameters params) {
            // Reschedule is false; Robolectric's service shadow records the call, which
            // kind11FinishesJob reads back.
            jobFinished(params, false);
        }
    }

    /**
     * Posts the task to the runtime's scheduler and waits up to 10 seconds. A Throwable from the
     * task comes out of get as an ExecutionException, and a task that never ends gives a
     * TimeoutException; either fails the test.
     */
    private void onWorker(Runnable task) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        runtime.scheduler.post(() -> {
            try {
                task.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        done.get(10, TimeUnit.SECONDS);
    }

    /**
     * Only an exact message match under the tag counts; a message that merely starts the same does
     * not.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    /**
     * Every event built here has origin app and timestamp 7.
     */
    private static EventParcel event(String name, Bundle params) {
        return new EventParcel(name, new EventParams(params), "app", 7L);
    }

    private List<EventParcel> handled() {
        return service.events.get("app1");
    }

    /**
     * The first task runs on a separate thread and yields v; the second throws and yields null.
     * Both deliveries are posted to the main handler instead of being made on the spot. Nothing
     * arrives until the main looper idles, and then both run on the main thread in posting order.
     */
    @Test
    public void kind0DeliversResultOrNullOnHandlerThread() throws Exception {
        List<Object> results = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        ResultConsumer consumer = result -> {
            results.add(result);
            threads.add(Thread.currentThread());
        };
        Handler main = new Handler(Looper.getMainLooper());
        Thread other = new Thread(new MeasurementTask(main, (ResultCallable) () -> "v", consumer, 0));
        other.start();
        other.join();
        // run does not rethrow the IOException; the consumer gets a null result instead.
        new MeasurementTask(main, (ResultCallable) () -> {
            throw new IOException("no");
        }, consumer, 0).run();
        // Robolectric's paused main looper holds both posted deliveries until idle() below runs
        // them.
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("v"), results.subList(0, 1));
        assertNull(results.get(1));
        assertEquals(List.of(Looper.getMainLooper().getThread(), Looper.getMainLooper().getThread()), threads);
    }

    /**
     * Kind 1 is chosen by the view, bounds, animation and animator arguments. Running it must call
     * onStart on the view's platform insets callback with the platform animation wrapped by the
     * compat object, and must start the animator.
     */
    @Test
    public void kind1DispatchesStartAndStartsAnimator() {
        View view = new View(context);
        List<WindowInsetsAnimation> started = new ArrayList<>();
        view.setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(
                WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
            @Override
            public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation,
                    WindowInsetsAnimation.Bounds bounds) {
                started.add(animation);
                return bounds;
            }

            @Override
            public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> running) {
                return insets;
            }
        });
        // IME insets type, no interpolator, 100 ms duration; animation.animation is the wrapped
        // platform object the callback should see.
        WindowInsetsAnimationCompat animation = new WindowInsetsAnimationCompat(WindowInsets.Type.ime(), null, 100);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        new MeasurementTask(view, new WindowInsetsAnimationCompat.BoundsCompat(), animation, animator).run();
        assertEquals(List.of(animation.animation), started);
        assertTrue(animator.isStarted());
    }

    /**
     * Reads the single stored row for app1 as hex. Zero rows or more than one fail the count
     * check, which is how the tests see that a later save replaces the row.
     */
    private String savedParams() {
        try (Cursor c = service.store.getDatabase().rawQuery(
                "SELECT parameters FROM default_event_params WHERE app_id = ?", new String[] {"app1"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return HexFormat.of().formatHex(c.getBlob(0));
        }
    }

    /**
     * Kind 2 serializes a bundle as the default parameters of app1. Invalid entries are dropped
     * with a log, and the caller's bundle is left as it was.
     */
    @Test
    public void kind2SavesDefaultEventParams() throws Exception {
        Bundle params = new Bundle();
        params.putString("s", "x");
        params.putInt("n", 5);
        // An int array value and a null key are both rejected, yet the bundle still holds all four
        // entries afterwards, as the size check shows.
        params.putIntArray("bad", new int[] {1});
        params.putString(null, "v");
        onWorker(new MeasurementTask(calls, "app1", params, 2));
        String saved = savedParams();
        // params "n" = 5 and "s" = "x" (in bundle order), then field 2 = 0
        assertEquals(34, saved.length());
        // 34 hex digits are 17 bytes: the two param pieces are 14 and 16 digits (7 and 8 bytes)
        // and the tail 4 digits (2 bytes), matching data size 17 in the log.
        assertTrue(saved.contains("0a050a016e1805") && saved.contains("0a060a0173120178") && saved.endsWith("1000"));
        assertEquals(4, params.size());
        assertTrue(logged("FA", "Param value can't be null: bad"));
        assertTrue(logged("FA", "Param name can't be null"));
        assertTrue(logged("FA", "Saving default event parameters, appId, data size: app1, 17"));

        // Null params still save one row, now only the 2-byte tail.
        onWorker(new MeasurementTask(calls, "app1", null, 2));
        assertEquals("1000", savedParams());

        // Without the table the write fails. The task logs an error rather than throwing; onWorker
        // would rethrow any error and fail the test here.
        service.store.getDatabase().execSQL("DROP TABLE default_event_params");
        onWorker(new MeasurementTask(calls, "app1", params, 2));
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.type == Log.ERROR
                && item.msg.startsWith("Error storing default event parameters. appId: app1, ")));
    }

    /**
     * Kind 3 stores a ConditionalEntry and kind 6 a user property, each keyed by app id, slash,
     * property name. A property with a null value removes that key, leaving both maps empty.
     */
    @Test
    public void kinds3And6SaveOrRemoveProperties() throws Exception {
        PropertyValue red = new PropertyValue("color", "red");
        onWorker(new MeasurementTask(calls, new ConditionalEntry(red), app, 3));
        onWorker(new MeasurementTask(calls, red, app, 6));
        assertSame(red, service.conditionals.get("app1/color").property);
        assertSame(red, service.properties.get("app1/color"));
        PropertyValue none = new PropertyValue("color", null);
        onWorker(new MeasurementTask(calls, new ConditionalEntry(none), app, 3));
        onWorker(new MeasurementTask(calls, none, app, 6));
        assertTrue(service.conditionals.isEmpty());
        assertTrue(service.properties.isEmpty());
    }

    /**
     * Kind 4 hands on a _cmp event whose _cis param is referrer API as _cmpx, keeping its params.
     */
    @Test
    public void kind4RenamesReferrerCampaign() {
        Bundle params = new Bundle();
        params.putString("_cis", "referrer API");
        new MeasurementTask(calls, event("_cmp", params), new AppMetadata("app1", ""), 4).run();
        assertEquals("_cmpx", handled().get(0).name);
        assertEquals("referrer API", handled().get(0).params.bundle.getString("_cis"));
    }

    /**
     * The rule returns true after editing the event and adding a created one. The original is
     * handled first, with the rule's edit merged into its params, then the created event with name
     * extra and timestamp 9. The rule sees _e under the name user_engagement.
     */
    @Test
    public void kind4HandlesEvaluatedAndCreatedEvents() {
        List<String> seen = new ArrayList<>();
        F_2.Rule rule = state -> {
            seen.add(state.a.a);
            state.b.params.put("edited", 1L);
            state.c.add(new b_2("extra", 9L, new HashMap<>()));
            return true;
        };
        x0_2 config = new x0_2(List.of(rule));
        // The config and the evaluator cache are both keyed by package name, not by app id.
        service.configs.configsByApp.put(app.packageName, config);
        service.configs.evaluatorCache.put(app.packageName, new F_2(config));
        Bundle params = new Bundle();
        params.putString("k", "v");
        new MeasurementTask(calls, event("_e", params), app, 4).run();
        assertEquals(List.of("user_engagement"), seen);
        assertEquals(2, handled().size());
        assertEquals("_e", handled().get(0).name);
        assertEquals(1L, handled().get(0).params.bundle.getLong("edited"));
        assertEquals("v", handled().get(0).params.bundle.getString("k"));
        assertEquals("extra", handled().get(1).name);
        assertEquals(9L, handled().get(1).timestamp);
    }

    /**
     * A rule that throws X_2 is logged with app id and event name, and the same original parcel is
     * handled in place of an evaluated one.
     */
    @Test
    public void kind4EvaluatorErrorHandlesOriginal() {
        x0_2 config = new x0_2(List.of(state -> {
            throw new X_2("bad rule");
        }));
        service.configs.configsByApp.put(app.packageName, config);
        service.configs.evaluatorCache.put(app.packageName, new F_2(config));
        EventParcel original = event("_e", new Bundle());
        new MeasurementTask(calls, original, app, 4).run();
        assertTrue(logged("FA", "EES error. appId, eventName: app1, _e"));
        assertEquals(List.of(original), handled());
    }

    /**
     * Kind 5 handles the given parcel itself on the worker. Kind 12, run directly through
     * ServiceHost, logs an _err event with origin auto that carries the bundle's params.
     */
    @Test
    public void kinds5And12LogEvents() throws Exception {
        EventParcel event = event("shop", new Bundle());
        onWorker(new MeasurementTask(calls, event, "app1", 5));
        Bundle params = new Bundle();
        params.putLong("code", 3L);
        new MeasurementTask(new ServiceHost(service), "app1", (Object) params, 12).run();
        assertSame(event, handled().get(0));
        EventParcel error = handled().get(1);
        assertEquals("_err", error.name);
        assertEquals("auto", error.origin);
        assertEquals(3L, error.params.bundle.getLong("code"));
    }

    /**
     * Posts a kind 7 task, built from the URL string and the URL, to the scheduler and returns
     * status, error, body and headers. The listener calls checkOnThread, so it is expected on the
     * scheduler thread.
     */
    private Object[] fetch(URL url) throws Exception {
        CompletableFuture<Object[]> result = new CompletableFuture<>();
        FetchListener listener = (status, error, body, headers) -> {
            runtime.scheduler.checkOnThread();
            result.complete(new Object[] {status, error, body, headers});
        };
        runtime.scheduler.post(new MeasurementTask(new NetworkFetcher(runtime), url.toString(), url, listener));
        return result.get(10, TimeUnit.SECONDS);
    }

    /**
     * A one-shot local server answers 302 with a Location header. The fetch must report that
     * response as it is, without following it. A refused connection must give status 0, the
     * ConnectException and no body.
     */
    @Test
    public void kind7FetchesWithoutFollowingRedirects() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    int last = 0;
                    // Reads the request up to a blank line, skipping carriage returns. For an
                    // ending of \r\n\r\n, last becomes \n at the first \n and stays \n over the
                    // \r, so the second \n stops the loop.
                    for (int b; (b = in.read()) != -1 && !(b == '\n' && last == '\n'); ) {
                        last = b == '\r' ? last : b;
                    }
                    OutputStream out = socket.getOutputStream();
                    // Location points to port 1, so a fetch that followed the redirect would not
                    // return this 302 with body moved.
                    out.write(("HTTP/1.1 302 Found\r\nLocation: http://127.0.0.1:1/\r\nX-Test: yes\r\n"
                            + "Content-Length: 5\r\nConnection: close\r\n\r\nmoved").getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            }).start();
            Object[] result = fetch(new URL("http://127.0.0.1:" + server.getLocalPort() + "/config"));
            assertEquals(302, result[0]);
            assertNull(result[1]);
            assertArrayEquals("moved".getBytes(StandardCharsets.US_ASCII), (byte[]) result[2]);
            // Headers come back as a map from name to a list of values.
            assertEquals(List.of("yes"), ((java.util.Map<?, ?>) result[3]).get("X-Test"));
        }
        // Binding and then closing a socket gives a local port with nothing listening.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        Object[] failed = fetch(new URL("http://127.0.0.1:" + closed.getLocalPort() + "/"));
        assertEquals(0, failed[0]);
        assertTrue(failed[1] instanceof ConnectException);
        assertNull(failed[2]);
    }

    /**
     * The waiter's monitor is held before the task thread starts, so the task cannot notify before
     * wait begins; wait then releases the monitor. A wake-up in under 4 s counts as notified,
     * because a wait without notify runs the full 5 s.
     */
    private void runAndWait(MeasurementTask task, AtomicReference<String> waiter) throws Exception {
        synchronized (waiter) {
            long start = System.nanoTime();
            new Thread(task).start();
            waiter.wait(5000);
            assertTrue("waiter woken", System.nanoTime() - start < 4_000_000_000L);
        }
    }

    /**
     * Every case must still wake the waiter, or runAndWait fails. Success stores id-1 in the
     * waiter, the instance state and the preference. Denied storage consent clears all three and
     * logs. A failing Api and a null service are logged.
     */
    @Test
    public void kind8GetsAndStoresInstanceIdAndWakesWaiter() throws Exception {
        Api api = new Api();
        api.id = "id-1";
        ServiceClient client = new ServiceClient(runtime, api);
        AtomicReference<String> waiter = new AtomicReference<>();
        runAndWait(new MeasurementTask(client, waiter, app, 8), waiter);
        assertEquals("id-1", waiter.get());
        assertEquals("id-1", runtime.instanceState.appInstanceId.get());
        assertEquals("id-1", runtime.prefs.instanceIdPref.getValue());

        runtime.prefs.setConsent(ConsentType.ANALYTICS_STORAGE, false);
        runAndWait(new MeasurementTask(client, waiter, app, 8), waiter);
        assertNull(waiter.get());
        assertNull(runtime.instanceState.appInstanceId.get());
        assertNull(runtime.prefs.instanceIdPref.getValue());
        assertTrue(logged("FA", "Analytics storage consent denied; will not get app instance id"));

        runtime.prefs.setConsent(ConsentType.ANALYTICS_STORAGE, true);
        api.fail = true;
        runAndWait(new MeasurementTask(client, waiter, app, 8), waiter);
        assertTrue(logged("FA", "Failed to get app instance id: android.os.RemoteException: down"));
        // With no service the log is the bare message, without exception text.
        client.service = null;
        runAndWait(new MeasurementTask(client, waiter, app, 8), waiter);
        assertTrue(logged("FA", "Failed to get app instance id"));
    }

    /**
     * The receiver gets an r value on each path, in order: id-2 on success, then null for a
     * failing Api, for a null service and for denied consent. Denied consent also clears the
     * stored id.
     */
    @Test
    public void kind9AlwaysSendsResult() {
        Api api = new Api();
        api.id = "id-2";
        ServiceClient client = new ServiceClient(runtime, api);
        List<String> sent = new ArrayList<>();
        K_2 receiver = result -> sent.add(result.getString("r"));
        new MeasurementTask(client, app, receiver, 9).run();
        assertEquals("id-2", runtime.prefs.instanceIdPref.getValue());
        api.fail = true;
        new MeasurementTask(client, app, receiver, 9).run();
        assertTrue(logged("FA", "Failed to get app instance id: android.os.RemoteException: down"));
        client.service = null;
        new MeasurementTask(client, app, receiver, 9).run();
        runtime.prefs.setConsent(ConsentType.ANALYTICS_STORAGE, false);
        new MeasurementTask(client, app, receiver, 9).run();
        assertNull(runtime.prefs.instanceIdPref.getValue());
        assertEquals(java.util.Arrays.asList("id-2", null, null, null), sent);
    }

    /**
     * Kind 10 passes the same Bundle instance to the service. A RemoteException is logged with its
     * text; a null service is logged with the bare message.
     */
    @Test
    public void kind10SendsDefaultParamsOrLogs() {
        Api api = new Api();
        ServiceClient client = new ServiceClient(runtime, api);
        Bundle params = new Bundle();
        new MeasurementTask(client, app, (Object) params, 10).run();
        assertSame(params, api.params);
        api.fail = true;
        new MeasurementTask(client, app, (Object) params, 10).run();
        assertTrue(logged("FA", "Failed to send default event parameters to service: android.os.RemoteException: down"));
        client.service = null;
        new MeasurementTask(client, app, (Object) params, 10).run();
        assertTrue(logged("FA", "Failed to send default event parameters to service"));
    }

    @Test
    public void kind11FinishesJob() {
        Jobs jobs = Robolectric.setupService(Jobs.class);
        // The first argument is null; the JobRunner and logger are enough for kind 11 to finish
        // the job and log.
        new MeasurementTask(null, new JobRunner(jobs), runtime.logger, 11).run();
        assertTrue(shadowOf(jobs).getIsJobFinished());
        assertTrue(logged("FA", "AppMeasurementJobService processed last upload request."));
    }

    /**
     * The header is 100 px tall, above 300 px of scrolled content. The scroller goes from 0 to -70
     * over 200 ms, so one run after 100 ms sets a middle offset on both the behaviour and the
     * header top, with the header not lifted. Idling the main looper for a second lets later steps
     * end the scroller and settle at -100, the full header height, past the scroller's -70 end,
     * with the header lifted.
     */
    @Test
    public void kind13FollowsScrollerThenSnapsAndLifts() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CoordinatorLayout parent = new CoordinatorLayout(activity, null);
        AppBarLayout header = new AppBarLayout(activity);
        header.liftOnScroll = true;
        View content = new View(activity);
        content.setNestedScrollingEnabled(true);
        content.scrollTo(0, 10);
        parent.addView(header, new FrameLayout.LayoutParams(-1, 100));
        parent.addView(content, new FrameLayout.LayoutParams(-1, 300));
        activity.setContentView(parent);
        // Lets layout run so the header has its size before the behaviour moves it.
        shadowOf(Looper.getMainLooper()).idle();

        AppBarLayout.BaseBehavior behavior = new AppBarLayout.BaseBehavior();
        behavior.scroller = new OverScroller(activity);
        behavior.scroller.startScroll(0, 0, 0, -70, 200);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        new MeasurementTask(behavior, parent, header, 13).run();
        int moving = behavior.scroller.getCurrY();
        assertTrue(moving < 0 && moving > -70);
        assertEquals(moving, behavior.offset);
        assertEquals(moving, header.getTop());
        assertFalse(header.lifted);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(behavior.scroller.isFinished());
        assertEquals(-100, behavior.offset);
        assertEquals(-100, header.getTop());
        assertTrue(header.lifted);
    }

    /**
     * Kinds 14, -1 and 99 all take the default branch: wait for the queue's delay, send the
     * report, complete the source with it and reset the counter. With the counter at 3 the logged
     * delay is 0.01 s, and the run lasts at least 10,000,000 ns (10 ms).
     */
    @Test
    public void otherKindSendsReportResetsCounterAndWaits() throws Exception {
        // Enables DEBUG for the Crashlytics tag so the Delay for messages reach ShadowLog.
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG);
        List<CrashlyticsReportWithSessionId> sent = new ArrayList<>();
        ReportQueue queue = new ReportQueue(6000, 2, sent::add);
        ((AtomicInteger) queue.counter.value).set(3);
        CrashlyticsReportWithSessionId report = new CrashlyticsReportWithSessionId("r1");
        TaskCompletionSource source = new TaskCompletionSource();
        long start = System.nanoTime();
        new MeasurementTask(queue, report, source, 14).run();
        assertTrue(System.nanoTime() - start >= 10_000_000L);
        assertEquals(List.of(report), sent);
        assertSame(report, source.task.get());
        assertEquals(0, ((AtomicInteger) queue.counter.value).get());
        assertTrue(logged("FirebaseCrashlytics", "Delay for: 0.01 s for report: r1"));

        // a failed send grows the delay (an interrupt ends the wait at once)
        ReportQueue failing = new ReportQueue(10, 1.5, r -> {
            throw new IllegalStateException("offline");
        });
        // r2 logs 9.00 s and r3 logs 9.00 × 1.5 = 13.50 s, where 1.5 is the queue's second
        // argument; each failing send completes its source exceptionally.
        for (String id : new String[] {"r2", "r3"}) {
            TaskCompletionSource failed = new TaskCompletionSource();
            Thread.currentThread().interrupt();
            new MeasurementTask(failing, new CrashlyticsReportWithSessionId(id), failed, -1).run();
            assertTrue(failed.task.isCompletedExceptionally());
        }
        assertTrue(logged("FirebaseCrashlytics", "Delay for: 9.00 s for report: r2"));
        assertTrue(logged("FirebaseCrashlytics", "Delay for: 13.50 s for report: r3"));
        Thread.currentThread().interrupt();
        // A separate queue logs a 3600.00 s delay for r4, and the pending interrupt again cuts the
        // wait short.
        new MeasurementTask(new ReportQueue(0.01, 1, sent::add), new CrashlyticsReportWithSessionId("r4"), new TaskCompletionSource(), 99).run();
        assertTrue(logged("FirebaseCrashlytics", "Delay for: 3600.00 s for report: r4"));
        // The run consumes the interrupt, so the test thread's flag ends up clear.
        assertFalse(Thread.interrupted());
    }
}
