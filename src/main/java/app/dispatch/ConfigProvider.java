/*
 * Keeps seven untyped slots whose meaning depends on which constructor filled them and which
 * method then reads them. One constructor stamps a random invocation id into an attribute bag.
 * Another prepares a key map and background worker for markAndPost, and a third prepares a
 * factory, configurer and init state for setInstance. The same slots also feed build() for an
 * installation entry, get() for a ServiceModule assembled from providers, and onResult(), which
 * sorts parsed JSON arrays into lists. Each method casts the slots to fixed types, so it works
 * only on an object built by the matching constructor; any other slot type makes the cast throw
 * ClassCastException.
 */
package app.dispatch;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.device.Listener;
import app.device.ListenerBuilder;
import app.device.Options;
import app.device.OptionsBuilder;
import app.text.Utils;
import app.ui.AppHelper;
import app.ui.ClientHolder;
import app.ui.MultiTypeHolder;
import app.attributes.AttributeBag;
import app.auth.CaseFunction;
import app.cache.TaskDispatcher;
import app.callback.SuccessCallback;
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignmentList;
import aws.smithy.kotlin.runtime.io.middleware.Phase;
import app.model.Article;
import app.model.Article3;
import app.model.Comment3;
import app.model.GroupEvent;
import app.model.ItemList;
import app.net.ApiClient;
import app.tasks.ImageTransferHelper;
import app.di.ScopedProvider;
import app.util.ResultCallback;
import com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker;
import com.fasterxml.jackson.core.JsonToken;
import com.google.firebase.installations.local.PersistedInstallationEntry;
import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus;
import aws.smithy.kotlin.runtime.http.operation.HttpOperationContext;
import pipeline.Dispatcher;
import pipeline.EventSink;
import pipeline.Launcher;
import pipeline.Registrar;
import identity.Factory;
import identity.Identifier;
import identity.InitState;
import identity.InstanceCallback;
import randomness.RandomSource;
import randomness.Randoms;
import kotlin.jvm.functions.Function1;
import t2.Throws;
import states.StateHolder;
import requests.Params;
import aws.smithy.kotlin.runtime.collections.AttributeKey;
import app.json.JsonReader;
import javax.inject.Provider;
import http.HttpClient;
import profiles.ProfileRequester;
import requestconfig.RequestConfigBuilder;
import services.ServiceModule;
import com.google.firebase.crashlytics.internal.metadata.KeysMap;
import pooling.PoolTask;
import sources.SourceFactory;

public final class ConfigProvider implements ScopedProvider, ResultCallback {

    /**
     * The slots are public and untyped, so the reading method alone decides the cast; a value
     * stored for one role is meaningless, or a ClassCastException, in another role.
     */
    public Object context;
    public Object options;
    public Object dependencies;
    public Object delegate;
    public Object state;
    public Object listener;
    public Object results;

    /**
     * Only context, options and listener are null-checked; dependencies, delegate and state may be
     * null here. The constructor then writes a fresh identifier into the attribute bag and starts
     * results as an empty list.
     */
    public ConfigProvider(ClientHolder context, AttributeBag options, EventSink dependencies, Dispatcher delegate, Launcher state, MultiTypeHolder listener) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(options);
        Objects.requireNonNull(listener);
        this.context = context;
        this.options = options;
        this.dependencies = dependencies;
        this.delegate = delegate;
        this.state = state;
        this.listener = listener;
        AttributeKey key = HttpOperationContext.INSTANCE.getSdkInvocationId();
        RandomSource source = Randoms.SECURE;
        // random identifier whose high and low halves get fixed marker bits
        long v0 = source.getRandom().nextLong() & ~Identifier.HIGH_MASK | Identifier.HIGH_BITS;
        long v1 = source.getRandom().nextLong() & ~Identifier.LOW_MASK | Identifier.LOW_BITS;
        // The bag receives the identifier's value form, not the Identifier object.
        options.set(key, new Identifier(v0, v1).value);

        this.results = new ArrayList();

    }

    /**
     * Prepares the slots for markAndPost: state holds the helper built with true, results starts
     * as an unmarked reference to null, context holds a KeysMap sized by maxEntries and options
     * holds the worker that tasks are submitted to.
     */
    public ConfigProvider(String eventType, SourceFactory sourceFactory, CrashlyticsBackgroundWorker repo) {
        this.delegate = new AppHelper(this, false);
        this.state = new AppHelper(this, true);
        this.listener = new RolloutAssignmentList();
        this.results = new AtomicMarkableReference(null, false);
        this.dependencies = eventType;
        this.context = new KeysMap(sourceFactory.maxEntries);
        this.options = repo;
    }

    /**
     * Prepares the slots for setInstance: state starts at NOT_INITIALIZED and both context and
     * delegate hold the factory, so a later setInstance(null) can restore delegate from context.
     */
    public ConfigProvider(Factory instanceFactory, Function1 configurer) {

        this.context = instanceFactory;
        this.options = configurer;
        this.dependencies = new CaseFunction(19);

        this.delegate = instanceFactory;
        this.state = InitState.NOT_INITIALIZED;
        this.listener = new InstanceCallback(this, 1);
    }

    /**
     * Leaves every slot null; a caller must fill the slots before any method that casts them and
     * dereferences the result.
     */
    public ConfigProvider() {
    }

    /**
     * Stores the arguments in slot order, which for build() is also the order of the
     * PersistedInstallationEntry constructor arguments.
     */
    public ConfigProvider(Object context, Object options, Object dependencies, Object delegate, Object state, Object listener, Object results) {
        this.context = context;
        this.options = options;
        this.dependencies = dependencies;
        this.delegate = delegate;
        this.state = state;
        this.listener = listener;
        this.results = results;
    }

    /**
     * Runs the callback on a fresh builder before touching context, so if the callback throws,
     * context keeps its previous value.
     */
    public void configure(Function1 configurer) {
        OptionsBuilder builder = new OptionsBuilder();
        configurer.invoke(builder);

        this.context = new Options(builder);

    }

    /**
     * Only options, state and listener must be non-null; context, dependencies, delegate and
     * results may be null. Each cast runs before its null check, so a non-null slot of the wrong
     * type throws ClassCastException instead of being reported as missing.
     */
    public PersistedInstallationEntry build() {

        // Each missing name is appended with a leading space; with options and listener null the
        // message is "Missing required properties: registrationStatus tokenCreationEpochInSecs".
        String str = "";
        if (((RegistrationStatus) this.options) == null) {
            str = str + " registrationStatus";
        }
        if (((Long) this.state) == null) {
            str = str + " expiresInSecs";
        }
        if (((Long) this.listener) == null) {
            str = str + " tokenCreationEpochInSecs";
        }
        if (str.isEmpty()) {
            return new PersistedInstallationEntry((String) this.context, (RegistrationStatus) this.options, (String) this.dependencies, (String) this.delegate, (Long) this.state, (Long) this.listener, (String) this.results);
        }
        Throws.illegalState("Missing required properties:" + str);
        return null;

    }

    /**
     * Requires context to be a ClientHolder. The params take the holder's current state value
     * before registration, so the registrar receives them already filled, in the After phase.
     */
    public void bindAfter(Params customParams) {
        ClientHolder context = (ClientHolder) this.context;
        customParams.value = ((StateHolder) context.stateHolder).getState().value;
        ((Registrar) context.registrar).register(customParams, Phase.Order.After);
    }

    /**
     * Switching on a null state throws NullPointerException, so state must hold an InitState, as
     * the factory constructor provides.
     */
    public void setInstance(Object obj) {
        InitState initState;

        InitState initState2 = (InitState) this.state;
        // The first call moves NOT_INITIALIZED to INITIALIZED; any later call, from INITIALIZED or
        // EXPLICIT_INSTANCE, lands on EXPLICIT_INSTANCE.
        switch (initState2) {
            case NOT_INITIALIZED:
                initState = InitState.INITIALIZED;
                break;
            default:
                initState = InitState.EXPLICIT_INSTANCE;
                break;
        }
        this.state = initState;

        // Null is stored as well, so results always reflects the latest call.
        this.results = obj;

        // A null instance restores delegate to the factory kept in context and swaps in an
        // InstanceCallback with mode 0; a non-null one is wrapped in a TaskDispatcher instead.
        if (obj == null) {
            Factory instanceFactory = (Factory) this.context;
            this.delegate = instanceFactory;
            this.listener = new InstanceCallback(this, 0);
        } else {
            this.listener = new TaskDispatcher(15, obj);
        }

        // The configurer runs last, so it sees state, results and listener already updated, and it
        // never runs for null.
        if (obj != null) {
            Function1 configurer2 = (Function1) this.options;
            configurer2.invoke(obj);
        }
    }

    /**
     * Uses the helper stored in state. The allow-check and marking happen under that helper's
     * lock, so two callers cannot interleave between checking and marking.
     */
    public void markAndPost(String tag) {
        AppHelper appHelper = (AppHelper)this.state;
        synchronized (appHelper) {
            KeysMap keysMap = ((AtomicMarkableReference<KeysMap>) appHelper.target).getReference();
            boolean allowed = keysMap.isAllowed(tag);
            // A rejected tag returns before marking or posting anything.
            if (!allowed) {
                return;
            }
            AtomicMarkableReference<KeysMap> target = (AtomicMarkableReference<KeysMap>) appHelper.target;

            // The same KeysMap is kept and only the mark turns true.
            target.set(target.getReference(), true);
        }
        // Posting happens outside the lock; the task is built first and dropped if another task
        // already sits in the cache.
        PoolTask poolTask = new PoolTask(1, appHelper);
        AtomicReference<PoolTask>  cache = (AtomicReference<PoolTask>) appHelper.cache;
        do {
            // Only the caller that moves the cache from null to its task submits it.
            boolean success = cache.compareAndSet(null, poolTask);
             if (success) {
                // This reads the CrashlyticsBackgroundWorker that the (eventType, sourceFactory, repo)
                // constructor stores in options.
                CrashlyticsBackgroundWorker backgroundWorker = (CrashlyticsBackgroundWorker) ((ConfigProvider) appHelper.helper).options;
                backgroundWorker.submit(poolTask);
                 return;
             }
         } while (cache.get() == null);
    }

    /**
     * A null status is logged and ignored, so options keeps its previous value.
     */
    public void setRegistrationStatus(RegistrationStatus status) {
        if (status == null) {
            SuccessCallback.logError("Null registrationStatus");
        } else {
            this.options = status;
        }
    }

    /**
     * Same pattern as configure, but the built Listener goes into results instead of context.
     */
    public void configureWith(Function1 configurer) {
        ListenerBuilder config = new ListenerBuilder();
        configurer.invoke(config);

        this.results = new Listener(config);

    }

    /**
     * Every call asks each slot's provider again and returns a new ServiceModule; the ApiClient
     * and ImageTransferHelper are always created fresh and never taken from the slots.
     */
    @Override
    public Object get() {

        Context androidContextModule = (Context) ((Provider) this.context).get();

        HttpClient httpClient = (HttpClient) ((Provider) this.options).get();

        ProfileRequester profileRequester = (ProfileRequester) ((Provider) this.dependencies).get();

        // Unlike the other slots, delegate must itself be a RequestConfigBuilder, whose own get()
        // supplies the value.
        RequestConfigBuilder ioexecutorModule = (RequestConfigBuilder) ((RequestConfigBuilder) this.delegate).get();

        Executor executor = (Executor) ((Provider) this.state).get();

        ProfileRequester listener = (ProfileRequester) ((Provider) this.listener).get();

        ApiClient dispatcher = new ApiClient(17);

        ImageTransferHelper httpServiceProvider = new ImageTransferHelper(16);

        ProfileRequester premiumRequester = (ProfileRequester) ((Provider) this.results).get();

        ServiceModule serviceModule = new ServiceModule();
        serviceModule.context = androidContextModule;
        serviceModule.httpClient = httpClient;
        serviceModule.profileRequester = profileRequester;
        serviceModule.requestConfig = ioexecutorModule;
        serviceModule.executor = executor;
        serviceModule.fallbackRequester = listener;
        serviceModule.apiClient = dispatcher;
        serviceModule.imageHelper = httpServiceProvider;
        serviceModule.mediaRequester = premiumRequester;

        return serviceModule;

    }

    /**
     * Reads one field name and fills the matching slot: atcs goes to context or options, cs to
     * dependencies, ls to delegate, teis to state, eof to the listener Bundle and fs to results.
     * An unknown name consumes nothing beyond the name itself.
     */
    @Override
    public void onResult(JsonReader jsonParser) {

        try {
            String fieldName = jsonParser.readFieldName();
            if ("atcs".equals(fieldName)) {
                JsonToken jsonToken = jsonParser.nextToken();
                // A value that is not an array consumes just that one token and adds nothing;
                // inside the array, tokens other than object starts are passed over.
                if (jsonToken == JsonToken.START_ARRAY) {
                    while (true) {
                        JsonToken jsonToken2 = jsonParser.nextToken();
                        jsonToken = jsonToken2;
                        if (jsonToken2 == JsonToken.END_ARRAY) {
                            break;
                        }
                        if (jsonToken == JsonToken.START_OBJECT) {
                            Article3 group = new Article3();
                            group.readJsonObject(jsonParser);
                            // Groups with a long timestamp go to context and all others to
                            // options, so one array is split across two lists.
                            if (group.hasLongTimestamp()) {
                                ((ItemList) this.context).add(group);
                            } else {
                                ((ItemList) this.options).add(group);
                            }
                        }
                    }
                }
            } else if ("cs".equals(fieldName)) {
                JsonToken jsonToken3 = jsonParser.nextToken();
                if (jsonToken3 == JsonToken.START_ARRAY) {
                    while (true) {
                        JsonToken jsonToken4 = jsonParser.nextToken();
                        jsonToken3 = jsonToken4;
                        if (jsonToken4 == JsonToken.END_ARRAY) {
                            break;
                        }
                        if (jsonToken3 == JsonToken.START_OBJECT) {
                            Comment3 comment = new Comment3();
                            comment.readJsonObject(jsonParser);
                            ((ItemList) this.dependencies).add(comment);
                        }
                    }
                }
            } else if ("ls".equals(fieldName)) {
                JsonToken jsonToken5 = jsonParser.nextToken();
                if (jsonToken5 == JsonToken.START_ARRAY) {
                    while (true) {
                        JsonToken jsonToken6 = jsonParser.nextToken();
                        jsonToken5 = jsonToken6;
                        if (jsonToken6 == JsonToken.END_ARRAY) {
                            break;
                        }
                        // This branch tests the parser's current token rather than the local copy;
                        // only string elements are added.
                        if (jsonParser.currentToken == JsonToken.VALUE_STRING) {
                            ((ArrayList) this.delegate).add(jsonParser.readString());
                        }
                    }
                }
            } else if ("teis".equals(fieldName)) {
                JsonToken jsonToken7 = jsonParser.nextToken();
                if (jsonToken7 == JsonToken.START_ARRAY) {
                    while (true) {
                        JsonToken jsonToken8 = jsonParser.nextToken();
                        jsonToken7 = jsonToken8;
                        if (jsonToken8 == JsonToken.END_ARRAY) {
                            break;
                        }
                        if (jsonToken7 == JsonToken.START_OBJECT) {
                            GroupEvent groupEvent = new GroupEvent();
                            groupEvent.readJsonObject(jsonParser);
                            ((ArrayList) this.state).add(groupEvent);
                        }
                    }
                }
            } else if ("eof".equals(fieldName)) {
                jsonParser.nextToken();
                // A JSON null leaves the Bundle unchanged, and any other value is stored as a
                // string under "eof".
                if (jsonParser.currentToken != JsonToken.VALUE_NULL) {
                    ((Bundle) this.listener).putString("eof", jsonParser.readString());
                }
            } else if ("fs".equals(fieldName)) {
                JsonToken jsonToken9 = jsonParser.nextToken();
                if (jsonToken9 == JsonToken.START_ARRAY) {
                    while (true) {
                        JsonToken jsonToken10 = jsonParser.nextToken();
                        jsonToken9 = jsonToken10;
                        if (jsonToken10 == JsonToken.END_ARRAY) {
                            break;
                        }
                        if (jsonToken9 == JsonToken.START_OBJECT) {
                            Article article = new Article();
                            article.readJsonObject(jsonParser);
                            ((ItemList) this.results).add(article);
                        }
                    }
                }
            }
        } catch (Exception e2) {
            // Any parse failure is caught here, leaving whatever items were already added in
            // place, and the caller is never told of it.
            Utils.appendExceptionMessage(e2, new StringBuilder("parseJSON : exception = "));
        }
    }

}
