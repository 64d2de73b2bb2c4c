package start;

import org.junit.Test;
import org.robolectric.annotation.Config;

import server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: the permission question, the welcome screen, the
 * guide, the phone sign-in, the main screen's guide dialog and its five tabs. Every control and text shown on the way
 * has a size, lies on the screen, is reached by a tap and can be seen (StartApp's checks).
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WalkTest extends StartApp {
    static {
        if (System.getProperty("start.steps") == null) {
            System.setProperty("start.steps", "click tv_sure wait 6000 swipe pager swipe pager click button wait 2000 click ll_login wait 500"
                    + " type et_name 13800000001 click tv_code wait 1000 sms et_psw 13800000001 click tv_login_sure wait 5000"
                    + " click iv_close wait 500 click tab_consult wait 1000 click tab_show wait 1000 click tab_shop wait 1000 click tab_mine wait 1000");
        }
    }

    @Override
    @Test
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset(); // the seed data, whatever tests ran before in this process
        super.start();
        assertEquals("", String.join("\n", faults));
    }
}
