package scratch;

import com.zendevo.zendevo.entity.nvr.NVR;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import addcamera.AddFosNvrPresenter;
import support.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        int h = com.ivyio.sdk.IvyIoSdkJni.create1(new com.ivyio.sdk.Url(), "ABCDEFGHJK0123456789N080", "", "admin", "", 0, 0);
        com.ivyio.sdk.IvyIoSdkJni.sendCommand(h, 0x5609, "{\"mac\":\"B0B1C2D3E4F5\",\"channels\":8}", new com.ivyio.sdk.Response(), 1000);
        NVR nvr = new NVR();
        nvr.setUid("ABCDEFGHJK0123456789N080");
        AddFosNvrPresenter p = new AddFosNvrPresenter(new addview.AddDeviceCallback() {
            public void updateProgress(int progress, int msgId) { System.out.println("PROGRESS " + progress); }
            public void onAddSuccess() { System.out.println("SUCCESS"); }
            public void onAddResult(int r) { System.out.println("RESULT " + r); }
        });
        p.setNvr(nvr);
        p.login();
        LocalServer.waitFor(() -> false);
    }
}
