/*
 * Checks under Robolectric that the manifest's application class starts and exposes itself as a
 * singleton, and that a user stored through SharedInfo survives the creation of a new SharedInfo
 * instance.
 */
package com.jalvador.cartooncollector;

import com.jalvador.cartooncollector.application.MyApplication;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void appBootsFromItsManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        // A positive width shows that the application measured the screen while booting.
        assertTrue(MyApplication.getInstance().screenW > 0);
    }

    @Test
    public void sharedInfoKeepsTheUserThroughTheApplication() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.info = new UserInfoBean.InfoBean();
        user.info.uid = "7";
        user.token = "t-7";
        SharedInfo.getInstance().setuid("7");
        SharedInfo.getInstance().setUserInfoBean(user);

        Field single = SharedInfo.class.getDeclaredField("sSharedInfo");
        single.setAccessible(true);
        // Setting the private singleton to null forces getInstance to build a new SharedInfo that
        // must read the saved data instead of reusing the object filled above.
        single.set(null, null);
        // Cleared first, so the last assertion proves that load() set the login flag.
        MyApplication.getInstance().isLogin = false;
        SharedInfo.getInstance().load();

        assertEquals("7", SharedInfo.getInstance().getuid());
        assertEquals("t-7", SharedInfo.getInstance().getOauthToken());
        assertTrue(MyApplication.getInstance().isLogin);
    }
}
