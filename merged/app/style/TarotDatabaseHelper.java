// Library code that the decompiler merged into TarotDatabaseHelper: Firebase Analytics (measurement) database code: helper variants 1 and 2.
// Taken out of that class, which is built without it; kept here, out of the build, as the
// first commit had it (README: "Out of the build").

// ---- first commit, app/style/TarotDatabaseHelper.java lines 26-35
import measurement.LocalMeasurementService;
import measurement.MeasurementConfig;
import measurement.MeasurementStore;

import state.OpenAttemptState;

import timing.SystemClockSource;

import app.cursor.AssociationTypeCursor;
import app.cursor.BookPageCursor;

// ---- first commit, app/style/TarotDatabaseHelper.java lines 54-63
    /**
     * Measurement constructor. Version 1 means onUpgrade never runs. owner must be a
     * MeasurementStore for variant 1 and a LocalMeasurementService for any other variant except 0,
     * because the callbacks cast it that way.
     */
    public TarotDatabaseHelper(MeasurementHost owner, Context context, String name, int variant) {
        super(context, name, null, 1);
        this.variant = variant;
        this.owner = owner;
    }

// ---- first commit, app/style/TarotDatabaseHelper.java lines 540-623
    
    @Override
    public final SQLiteDatabase getWritableDatabase() {

        switch (this.variant) {
            case 1: {
                MeasurementStore measurementStore = (MeasurementStore) owner;
                OpenAttemptState openAttemptState = measurementStore.openAttemptState;

                // Do not retry opening within an hour of a failed attempt
                boolean canOpen;
                // A lastFailedAt of 0 means no failure is recorded. Times come from
                // elapsedRealtime, which does not jump when the wall clock is changed.
                if (openAttemptState.lastFailedAt != 0) {
                    ((SystemClockSource) openAttemptState.clock).getClass();
                    // 3600000 ms is one hour. After a failure at elapsed 5,000,000 ms, calls are
                    // refused until 8,600,000 ms.
                    boolean recentlyFailed = SystemClock.elapsedRealtime() - openAttemptState.lastFailedAt < 3600000;
                    canOpen = !recentlyFailed;
                } else {
                    canOpen = true;
                }

                if (canOpen) {
                    try {
                        return super.getWritableDatabase();
                    } catch (SQLiteException e) {
                        // The failure time is recorded first. If the delete and reopen below also
                        // fail, the next hour of calls is refused without trying again.
                        OpenAttemptState failedAttemptState = measurementStore.openAttemptState;
                        ((SystemClockSource) failedAttemptState.clock).getClass();
                        failedAttemptState.lastFailedAt = SystemClock.elapsedRealtime();
                        measurementStore.getConfig().error.log("Opening the database failed, dropping and recreating it");
                        Context context = measurementStore.getContext();
                        if (context.getDatabasePath("google_app_measurement.db").delete()) {
                        } else {
                            measurementStore.getConfig().error.logWithValue("google_app_measurement.db", "Failed to delete corrupted db file");
                        }
                        // One retry on a freshly created file. Success clears the failure mark; a
                        // second failure is rethrown to the caller.
                        try {
                            SQLiteDatabase writableDatabase = super.getWritableDatabase();
                            measurementStore.openAttemptState.lastFailedAt = 0;
                            return writableDatabase;
                        } catch (SQLiteException e1) {
                            measurementStore.getConfig().error.logWithValue(e1, "Failed to open freshly created database");
                            throw e1;
                        }
                    }
                }
                // Reached only inside the one-hour window after a failure; the file is not
                // touched.
                throw new SQLiteException("Database open failed");
            }
            case 2:
                // The locked catch must stay ahead of the general SQLiteException catch, which
                // would otherwise take it. A locked database is rethrown and never deleted.
                try {
                    return super.getWritableDatabase();
                } catch (SQLiteDatabaseLockedException e) {
                    throw e;
                } catch (SQLiteException e) {
                    MeasurementHost localMeasurementService = (LocalMeasurementService) owner;
                    localMeasurementService.getConfig().error.log("Opening the local database failed, dropping and recreating it");
                    Context context2 = localMeasurementService.getContext();
                    if (context2.getDatabasePath("google_app_measurement_local.db").delete()) {
                    } else {
                        localMeasurementService.getConfig().error.logWithValue("google_app_measurement_local.db", "Failed to delete corrupted local db file");
                    }
                    try {
                        return super.getWritableDatabase();
                    } catch (SQLiteException e2) {
                        localMeasurementService.getConfig().error.logWithValue(e2, "Failed to open local database. Events will bypass local storage");
                        // Unlike variant 1, a second failure returns null instead of throwing, so
                        // callers of this variant must accept a null database. There is no
                        // cooldown here, so every call retries.
                        return null;
                    }
                }
        }

        // Variant 0 opens with no recovery; errors reach the caller unchanged.
        return super.getWritableDatabase();
    }

// ---- first commit, app/style/TarotDatabaseHelper.java lines 641-779
                return;
            case 1: {
                MeasurementConfig config = (MeasurementConfig) ((MeasurementStore) owner).getConfig();
                DbSchema.prepareDatabase(config, db);
                return;
            }
            // Any variant other than 0 and 1 lands here, so its owner must be a
            // LocalMeasurementService.
            default: {
                MeasurementConfig config = (MeasurementConfig) ((LocalMeasurementService) owner).getConfig();
                DbSchema.prepareDatabase(config, db);
                return;
            }
        }
    }
    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Measurement stores accept a downgrade silently. The tarot database uses the default
        // handler, which throws.
        switch (this.variant) {
            case 1:
            case 2:
                break;
            default: {
                super.onDowngrade(database, oldVersion, newVersion);
            }
        } }
    @Override
    public final void onOpen(SQLiteDatabase db) {
        switch (this.variant) {
            case 1: {
                MeasurementHost host = (MeasurementStore) owner;

                // Runs on every open, not only in onCreate.
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "events",
                        "CREATE TABLE IF NOT EXISTS events ( app_id TEXT NOT NULL, name TEXT NOT NULL, lifetime_count INTEGER NOT NULL, current_bundle_count INTEGER NOT NULL, last_fire_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id, name)) ;",
                        "app_id,name,lifetime_count,current_bundle_count,last_fire_timestamp",
                        MeasurementStore.EVENTS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "conditional_properties",
                        "CREATE TABLE IF NOT EXISTS conditional_properties ( app_id TEXT NOT NULL, origin TEXT NOT NULL, name TEXT NOT NULL, value BLOB NOT NULL, creation_timestamp INTEGER NOT NULL, active INTEGER NOT NULL, trigger_event_name TEXT, trigger_timeout INTEGER NOT NULL, timed_out_event BLOB,triggered_event BLOB, triggered_timestamp INTEGER NOT NULL, time_to_live INTEGER NOT NULL, expired_event BLOB, PRIMARY KEY (app_id, name)) ;",
                        "app_id,origin,name,value,active,trigger_event_name,trigger_timeout,creation_timestamp,timed_out_event,triggered_event,triggered_timestamp,time_to_live,expired_event",
                        null);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "user_attributes",
                        "CREATE TABLE IF NOT EXISTS user_attributes ( app_id TEXT NOT NULL, name TEXT NOT NULL, set_timestamp INTEGER NOT NULL, value BLOB NOT NULL, PRIMARY KEY (app_id, name)) ;",
                        "app_id,name,set_timestamp,value",
                        MeasurementStore.USER_ATTRIBUTES_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "apps",
                        "CREATE TABLE IF NOT EXISTS apps ( app_id TEXT NOT NULL, app_instance_id TEXT, gmp_app_id TEXT, resettable_device_id_hash TEXT, last_bundle_index INTEGER NOT NULL, last_bundle_end_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id)) ;",
                        "app_id,app_instance_id,gmp_app_id,resettable_device_id_hash,last_bundle_index,last_bundle_end_timestamp",
                        MeasurementStore.APPS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "queue",
                        "CREATE TABLE IF NOT EXISTS queue ( app_id TEXT NOT NULL, bundle_end_timestamp INTEGER NOT NULL, data BLOB NOT NULL);",
                        "app_id,bundle_end_timestamp,data",
                        MeasurementStore.QUEUE_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "raw_events_metadata",
                        "CREATE TABLE IF NOT EXISTS raw_events_metadata ( app_id TEXT NOT NULL, metadata_fingerprint INTEGER NOT NULL, metadata BLOB NOT NULL, PRIMARY KEY (app_id, metadata_fingerprint));",
                        "app_id,metadata_fingerprint,metadata",
                        null);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "raw_events",
                        "CREATE TABLE IF NOT EXISTS raw_events ( app_id TEXT NOT NULL, name TEXT NOT NULL, timestamp INTEGER NOT NULL, metadata_fingerprint INTEGER NOT NULL, data BLOB NOT NULL);",
                        "app_id,name,timestamp,metadata_fingerprint,data",
                        MeasurementStore.RAW_EVENTS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "event_filters",
                        "CREATE TABLE IF NOT EXISTS event_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, event_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, event_name, audience_id, filter_id));",
                        "app_id,audience_id,filter_id,event_name,data",
                        MeasurementStore.EVENT_FILTERS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "property_filters",
                        "CREATE TABLE IF NOT EXISTS property_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, property_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, property_name, audience_id, filter_id));",
                        "app_id,audience_id,filter_id,property_name,data",
                        MeasurementStore.PROPERTY_FILTERS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "audience_filter_values",
                        "CREATE TABLE IF NOT EXISTS audience_filter_values ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, current_results BLOB, PRIMARY KEY (app_id, audience_id));",
                        "app_id,audience_id,current_results",
                        null);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "app2",
                        "CREATE TABLE IF NOT EXISTS app2 ( app_id TEXT NOT NULL, first_open_count INTEGER NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,first_open_count",
                        MeasurementStore.APP2_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "main_event_params",
                        "CREATE TABLE IF NOT EXISTS main_event_params ( app_id TEXT NOT NULL, event_id TEXT NOT NULL, children_to_process INTEGER NOT NULL, main_event BLOB NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,event_id,children_to_process,main_event",
                        null);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "default_event_params",
                        "CREATE TABLE IF NOT EXISTS default_event_params ( app_id TEXT NOT NULL, parameters BLOB NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,parameters",
                        null);
                MeasurementConfig config = (MeasurementConfig) host.getConfig();
                k8_2.a();
                DbSchema.ensureTable(config,
                        db,
                        "consent_settings",
                        "CREATE TABLE IF NOT EXISTS consent_settings ( app_id TEXT NOT NULL, consent_state TEXT NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,consent_state",
                        MeasurementStore.CONSENT_SETTINGS_COLUMNS);
                ba.a();
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "trigger_uris",
                        "CREATE TABLE IF NOT EXISTS trigger_uris ( app_id TEXT NOT NULL, trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL, source INTEGER NOT NULL);",
                        "app_id,trigger_uri,source,timestamp_millis",
                        MeasurementStore.TRIGGER_URIS_COLUMNS);
                return;
            }
            case 2: {
                MeasurementConfig config = (MeasurementConfig) ((LocalMeasurementService) owner).getConfig();
                DbSchema.ensureTable(config, db, "messages", "create table if not exists messages ( type INTEGER NOT NULL, entry BLOB NOT NULL)", "type,entry", null);
                return;
            }
            default: {
                super.onOpen(db);
                return;
            }
        }
