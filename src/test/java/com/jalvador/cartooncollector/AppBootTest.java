package com.jalvador.cartooncollector;

import com.jalvador.cartooncollector.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void appBootsFromItsManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertTrue(MyApplication.getInstance().screenW > 0);
    }
}
