package start;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.URI;

import server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: the permission question, the welcome screen, the
 * guide, the phone sign-in, the main screen's guide dialog and its five tabs. Every control shown on the way has a
 * size, lies on the screen and is reached by a tap (StartApp's checks).
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WalkTest extends StartApp {
    static {
        if (System.getProperty("start.steps") == null) {
            System.setProperty("start.steps", "click tv_sure wait 6000 swipe pager swipe pager click button wait 2000 click ll_login wait 500"
                    + " type et_name 13800000001 click tv_code wait 1000 sms et_psw 13800000001 click tv_login_sure wait 6500"
                    + " click iv_close wait 500 click tab_consult wait 1000 click tab_show wait 1000 click tab_shop wait 1000 click tab_mine wait 1000");
        }
    }

    @Override
    @Test
    public void start() throws Exception {
        // its own server on the next ports of the settings: the other tests' server (of another Robolectric sandbox in
        // this process) keeps theirs
        String server = StubServer.address(), chat = System.getProperty("usm.chat.port"), wx = System.getProperty("usm.wx.server");
        URI at = URI.create(server);
        String own = at.getScheme() + "://" + at.getHost() + ":" + (at.getPort() + 1);
        System.setProperty("usm.server", own);
        System.setProperty("usm.wx.server", own);
        System.setProperty("usm.chat.port", String.valueOf(Integer.getInteger("usm.chat.port", 8888) + 1));
        try {
            super.start();
        } finally {
            System.setProperty("usm.server", server);
            if (wx == null) System.clearProperty("usm.wx.server");
            else System.setProperty("usm.wx.server", wx);
            if (chat == null) System.clearProperty("usm.chat.port");
            else System.setProperty("usm.chat.port", chat);
        }
        StringBuilder faults = new StringBuilder();
        for (String f : this.faults) if (f.matches(".*: (0 px|off the screen|not reached by a tap|not on screen)")) faults.append(f).append('\n');
        assertEquals("", faults.toString());
    }
}
