/*
 * Registers a Recorder on two registries: AppContext for the id 128001 and Messager for app ids.
 * It checks that sent messages, delivered on the main looper, reach just the handlers whose
 * constructor listed their id. A task result is checked to reach the handler the task names, not
 * another handler on the same id. MsgApplication is checked to build a module by class name once,
 * to give null when that module's init rejects no arguments, and to hand out a module passed to
 * addModule.
 */
package com.raltarel.core.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.os.Message;

import com.belvodor.msg.MessageHandler;
import com.elbebex.core.AppContext;
import com.raltarel.core.BLApp;
import com.raltarel.core.BLConfig;
import com.raltarel.feed.task.SimpleAsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The message bus (AppContext's and Messager's registry) and the module registry. */
@RunWith(RobolectricTestRunner.class)
public class MsgBusTest {

    /**
     * Log of handled messages as tag:what:arg1:obj, in arrival order; each test gets a new list
     * because JUnit makes a new instance per test.
     */
    private final List<String> received = new ArrayList<>();
    private final MessageHandler wifi = new Recorder("wifi", new int[] {128001});
    private final MsgHandler feed = new Recorder("feed", new int[] {77701001});

    /**
     * The ids passed to the constructor choose which messages the handler takes; each delivery
     * asserts it is on the main looper before recording.
     */
    private class Recorder extends MessageHandler {
        private final String tag;

        Recorder(String tag, int[] ids) {
            super(ids);
            this.tag = tag;
        }

        @Override
        public void handleMessage(Message msg) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            received.add(tag + ":" + msg.what + ":" + msg.arg1 + ":" + msg.obj);
        }
    }

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.addListener(wifi);
        Messager.addListener(feed);
    }

    @After
    public void tearDown() {
        // The registries outlive a test, so listeners are removed here to keep one test's handlers
        // from hearing the next test's messages.
        AppContext.removeListener(wifi);
        Messager.removeListener(feed);
    }

    @Test
    public void aMessageReachesOnlyTheHandlersThatTakeItsId() {
        Message msg = Message.obtain();
        msg.what = 128001;
        msg.obj = "enabled";
        AppContext.sendMessage(msg);
        Messager.sendRawObject(77701001, 5, 0, "item");
        // No recorder takes id 4242, so this send adds nothing to received.
        Messager.send(4242);
        // Delivery is posted to the main looper, so nothing is recorded until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("wifi:128001:0:enabled", "feed:77701001:5:item"), received);

        AppContext.removeListener(wifi);
        AppContext.sendMessage(Message.obtain(null, 128001));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }

    @Test
    public void aTaskResultGoesToTheHandlerItNamesOnly() throws InterruptedException {
        MsgHandler other = new Recorder("other", new int[] {58202025});
        Messager.addListener(other);
        // The task names feed and uses id 58202025, which other also listens for; the expected
        // list shows the result reaches feed alone.
        MsgApplication.getSlaveExecutor().execute(new SimpleAsyncTask<String>(feed.getName(), 58202025) {
            @Override
            public String doInBackground() {
                return "comments";
            }
        });
        // Polls for up to about two seconds (200 × 10 ms), idling the looper each round so the
        // result posted from the executor thread is delivered.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Messager.removeListener(other);
        assertEquals(List.of("feed:58202025:0:comments"), received);
    }

    public static class Module implements BLApp {
        /**
         * Counts onCreate calls across all instances; it stays at 1 after two lookups, which shows
         * getModule creates the module once.
         */
        static int created;
        boolean needsArgs;

        @Override
        public BLApp init(Object... args) {
            // Only ArgsModule sets needsArgs, so it alone rejects an init without arguments.
            if (needsArgs && args.length == 0) {
                throw new IllegalArgumentException("args less than 1");
            }
            return this;
        }

        @Override
        public void onCreate() {
            created++;
        }

        @Override
        public Object call(String method, Object... args) {
            return "getDHID".equals(method) ? AppContext.getInstance().getDhid() : null;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTerminate() {
        }

        @Override
        public void onTrimMemory(int level) {
        }

        @Override
        public BLConfig getConfig() {
            return null;
        }
    }

    public static class ArgsModule extends Module {
        public ArgsModule() {
            needsArgs = true;
        }
    }

    @Test
    public void aModuleIsHandedOutByItsClassNameAndMadeOnce() {
        MsgApplication app = MsgApplication.getSingleton();
        BLApp module = app.getModule(Module.class.getName());
        assertSame(module, app.getModule(Module.class.getName()));
        assertEquals(1, Module.created);
        String dhid = (String) module.call("getDHID");
        // The device id is expected to be 32 characters, and the module returns the same value
        // AppContext holds.
        assertEquals(32, dhid.length());
        assertEquals(dhid, AppContext.getInstance().getDhid());

        // getModule gives null for ArgsModule, while an instance initialised with an argument and
        // passed to addModule is then returned by the same name.
        assertNull(app.getModule(ArgsModule.class.getName()));
        ArgsModule registered = new ArgsModule();
        app.addModule(registered.init("appId"));
        assertSame(registered, app.getModule(ArgsModule.class.getName()));
        assertNull(app.getModule("com.raltarel.app.NoSuchApp"));
    }
}
