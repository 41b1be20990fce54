/*
 * Checks the websub module's state after module initialisation, plus a few of its helpers. One
 * $moduleInit call before all tests fills the static fields of ___init, and every test then reads
 * them. The tests cover the default settings, the fallbacks of hub_configuration, and records
 * built through generated type descriptors, which fill unset fields with defaults and are checked
 * by TypeChecker casts.
 */
package ballerina.websub._1_0_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModuleTest {

    @BeforeAll
    static void loadModule() {
        // Module functions and type descriptors read the static fields of ___init, so they must be
        // filled before any test runs; @BeforeAll does this once for the class.
        ___init.$moduleInit(new Strand());
    }

    /**
     * Record fields are keyed by BString, so the plain Java name is converted before the lookup.
     */
    private static Object field(MapValue map, String name) {
        return map.get(StringUtils.fromString(name));
    }

    @Test
    void moduleInitSetsVariablesAndAnnotations() {
        assertEquals(86400L, ___init.hubLeaseSeconds);
        assertEquals("SHA256", ___init.hubSignatureMethod.getValue());
        // Each of the three auth records must be off by default.
        for (MapValue auth : new MapValue[]{___init.hubServiceAuth, ___init.hubSubscriptionResourceAuth,
                ___init.hubPublisherResourceAuth}) {
            assertEquals(false, field(auth, "enabled"));
        }
        assertEquals(false, field(___init.remotePublishConfig, "enabled"));
        assertEquals("PUBLISH_MODE_DIRECT", field(___init.remotePublishConfig, "mode").toString());
        assertEquals("", ___init.hubPublicUrl.getValue());
        assertEquals(172800L, field(___init.config, "defaultMaxAgeInSeconds"));
        // assertSame compares identity, so the cache must hold the very config map under "config",
        // not a copy of it.
        assertSame(___init.config, ___init.subscriberCallbackClientCache.get(StringUtils.fromString("config")));
        assertEquals(0, ___init.pendingRequests.size());
        assertEquals(28, ___init.$annotation_data.size());
        // a second load runs nothing again
        ___init.$moduleInit(new Strand());
        assertEquals(28, ___init.$annotation_data.size());
    }

    @Test
    void settingsHelpers() {
        Strand strand = new Strand();
        assertFalse(hub_configuration.isHubPersistenceEnabled(strand));
        assertFalse(hub_configuration.isHubTopicRegistrationRequired(strand));
        // SHA1 and SHA256 come back as given, and any other name, MD5 here, turns into SHA256.
        // Each argument is followed by a boolean flag, true throughout.
        assertEquals("SHA1", hub_configuration.getSignatureMethod(strand, StringUtils.fromString("SHA1"), true).getValue());
        assertEquals("SHA256", hub_configuration.getSignatureMethod(strand, StringUtils.fromString("SHA256"), true).getValue());
        assertEquals("SHA256", hub_configuration.getSignatureMethod(strand, StringUtils.fromString("MD5"), true).getValue());
        MapValue given = record(new $typedesc$RemotePublishConfig(___init.$type$RemotePublishConfig, new MapValue[0]),
                "enabled", true);
        // A given publish config comes back as the same instance; null gives a new one that is
        // disabled and uses direct mode.
        assertSame(given, hub_configuration.getRemotePublishConfig(strand, given, true));
        MapValue fallback = hub_configuration.getRemotePublishConfig(strand, null, true);
        assertEquals(false, field(fallback, "enabled"));
        assertEquals("PUBLISH_MODE_DIRECT", field(fallback, "mode").toString());
    }

    @Test
    void recordsTakeDefaultsAndGivenEntries() {
        // Only leaseSeconds is given, so the descriptor fills signatureMethod and
        // topicRegistrationRequired with their defaults, while remotePublish gets no entry at all.
        MapValue hubConfig = record(new $typedesc$HubConfiguration(___init.$type$HubConfiguration, new MapValue[0]),
                "leaseSeconds", 60L);
        assertEquals(60L, field(hubConfig, "leaseSeconds"));
        assertEquals("SHA256", field(hubConfig, "signatureMethod").toString());
        assertEquals(true, field(hubConfig, "topicRegistrationRequired"));
        assertFalse(hubConfig.containsKey(StringUtils.fromString("remotePublish")));
        // A successful cast returns the value itself rather than a converted copy.
        assertSame(hubConfig, TypeChecker.checkCast(hubConfig, ___init.$type$HubConfiguration));

        MapValue details = record(new $typedesc$SubscriptionDetails(___init.$type$SubscriptionDetails, new MapValue[0]),
                "topic", StringUtils.fromString("t"));
        assertEquals("t", field(details, "topic").toString());
        assertEquals(0L, field(details, "leaseSeconds"));
        // A SubscriptionDetails record is not a HubConfiguration, so the cast throws an ErrorValue
        // instead of returning one.
        ErrorValue refused = assertThrows(ErrorValue.class,
                () -> TypeChecker.checkCast(details, ___init.$type$HubConfiguration));
        assertTrue(refused.getMessage().startsWith("incompatible types"));
    }

    /**
     * Builds a single key-value entry and lets the type descriptor make the record, so every other
     * field takes its default; instantiate returns Object, hence the cast.
     */
    private static MapValue record(org.ballerinalang.jvm.values.TypedescValue typedesc, String key, Object value) {
        MappingInitialValueEntry[] entries = {new MappingInitialValueEntry.KeyValueEntry(StringUtils.fromString(key), value)};
        return (MapValue) typedesc.instantiate(new Strand(), entries);
    }
}
