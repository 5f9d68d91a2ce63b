/*
 * Checks ServiceManager's lookup in three cases. An interface resolves to one shared
 * implementation on repeated calls. unregister drops the cached instance, so the next lookup
 * builds a new one. An interface with no implementation known to ServiceManager makes getService
 * throw IllegalStateException.
 */
package com.elsazo.service;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elsazo.mxos.greendao.export.PreferenceService;
import com.elsazo.mxos.modules.account.AccountService;
import com.elsazo.mxos.modules.account.AccountServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    @Test
    public void createsOnceReentrantlyAndAnewAfterUnregister() {
        // AccountServiceImpl asks for PreferenceService while it is being made
        AccountService account = ServiceManager.getService(AccountService.class);
        assertTrue(account instanceof AccountServiceImpl);
        assertSame(account, ServiceManager.getService(AccountService.class));

        PreferenceService preferences = ServiceManager.getService(PreferenceService.class);
        ServiceManager.unregister(PreferenceService.class);
        // After unregister the lookup still succeeds, but it returns a freshly built instance,
        // hence assertNotSame rather than assertNull.
        assertNotSame(preferences, ServiceManager.getService(PreferenceService.class));
    }

    @Test
    public void interfaceWithoutImplementationIsRefused() {
        assertThrows(IllegalStateException.class, () -> ServiceManager.getService(Runnable.class));
    }
}
