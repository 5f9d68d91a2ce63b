/*
 * Checks that a value saved through the preference service outlives the registered service
 * instance, and that deleting it makes reads return null or the caller's default. Saves and
 * deletes finish asynchronously, so each read that follows a write goes through awaitValue, which
 * polls until the read settles.
 */
package com.elsazo.mxos.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elsazo.mxos.greendao.export.PreferenceService;
import com.elsazo.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PreferenceServiceTest {

    /**
     * Polls up to 100 times, 20 ms apart, for roughly two seconds. It returns the last read even
     * when that read never matched, so the caller's assertion reports the real value instead of a
     * timeout.
     */
    private static <T> T awaitValue(Callable<T> read, T expected) throws Exception {
        // writes and deletes run on the thread pool
        for (int i = 0; i < 100 && !java.util.Objects.equals(read.call(), expected); i++) Thread.sleep(20);
        return read.call();
    }

    @Test
    public void valueOutlivesTheInstanceAndCanBeDeleted() throws Exception {
        ServiceManager.getService(PreferenceService.class).saveProperty("shop", "S001");
        awaitValue(() -> ServiceManager.getService(PreferenceService.class).getProperty("shop"), "S001");

        // Dropping the registration makes the next getService build a new instance, so the next
        // read cannot come only from the old instance's fields.
        ServiceManager.unregister(PreferenceService.class);
        PreferenceService fresh = ServiceManager.getService(PreferenceService.class);
        // No wait is needed here because the write was already seen as settled before the instance
        // was dropped.
        assertEquals("S001", fresh.<String>getProperty("shop"));
        fresh.saveProperty("shop", "S002");
        assertEquals("S002", awaitValue(() -> fresh.getProperty("shop"), "S002"));

        fresh.deleteProperty("shop");
        assertNull(awaitValue(() -> fresh.getProperty("shop"), null));
        // After the delete, the two-argument read falls back to its default.
        assertEquals("none", fresh.getProperty("shop", "none"));
    }
}
