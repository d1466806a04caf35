/*
 * Lets the user pick the doorbell's bell duration from a fixed list and writes the choice to the
 * current camera. create reads the camera cached under global_current_camera, builds fifteen list
 * entries, then asks the device for its current value so the adapter can mark that row. Tapping an
 * entry sends the set command, and any result reply closes the screen. Both requests are skipped
 * when no camera is cached.
 */
package com.zendevo.zendevo.module.doorbell;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;

import app.log.Logger;

import playback.ui.CommentAdapter;

import java.util.ArrayList;

public class ElectronicalDurationActivity extends BaseActivity {
	@BindView(R.id.listview)
	ListView listview;
	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	CommentAdapter adapter;
	/**
	 * Backing list shared by the adapter and the click handler, so a position from the ListView
	 * indexes straight into it.
	 */
	private ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();
private CameraApiImpl apiClient ;
private Camera camera;
	@Override
	public void create() {

		camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
		apiClient = new CameraApiImpl();
		setContentView(R.layout.activity_electronical_duration);
		ButterKnife.bind(this);
		setupList();
		// Loading runs after setupList because the reply marks a row through adapter, which must
		// already exist by then.
		loadDuration();
	}


    /**
     * 创建数据模型
     */
    private void setupList() {
        // Produces labels 3s through 17s: for i = 1 the name is 3s, and for i = 15 it is 17s.
        for (int i = 1; i <= 15; i++) {
            CommentInfo comment = new CommentInfo();
            comment.setName((i + 2) + "s");
            comments.add(comment);
        }

        //创建 Adapter 对象
        adapter = new CommentAdapter(this, comments);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //点击Item时的响应，position参数记录点击位置
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = comments.get(position).getName();
                // Turns the label back into seconds by removing the s, so 5s gives 5; this depends
                // on the label format built above.
                saveDuration(Integer.parseInt(name.replace("s", "")));
            }
        });

        //为ListView绑定 Adapter 对象
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.setbutton_electronical_duration);
    }

	public void loadDuration(){
		if(camera== null){
			return;
		}
		showProgress();
		// Every callback path hides the progress indicator; onProgress is handled as a failure and
		// shows the same message.
		apiClient.sendCgiRequest(camera, "cmd=getBellKeyBellTime", new CommandCallback(){

			@Override
			public void onResult(Object result) {
				hideProgress("");
				String xmlStr = result.toString();

				Logger.debug("", "getBellKeyBellTime"+xmlStr);
				try{
					// Reads the number between the first BellTime tags; a reply without both tags
					// leaves the selection unchanged, and a non-numeric value is caught and only
					// printed.
					if(xmlStr.contains("<BellTime>")&&xmlStr.contains("</BellTime>")){
						int pos1 = xmlStr.indexOf("<BellTime>");
						int pos2 = xmlStr.indexOf("</BellTime>");
						// 10 is the length of "<BellTime>"
						int bellDuartion=Integer.parseInt(xmlStr.substring(pos1 + 10, pos2));
						if(adapter!=null){
							adapter.setSelectedName(bellDuartion+"s");
						}
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}



			}

			@Override
			public void onFailure() {
				hideProgress("");
				if(popwindow != null)
					popwindow.showMessage(ly_include, R.string.get_command_faile);
			}

			@Override
			public void onProgress(Object result, int progress) {
				hideProgress("");
				if(popwindow != null)
					popwindow.showMessage(ly_include, R.string.get_command_faile);
			}
		});
	}

	public void saveDuration(int duration){
		if(camera== null){
			return;
		}
		showProgress();

		// The duration goes into the query string as whole seconds, so choosing 5s sends
		// cmd=setBellKeyBellTime&BellTime=5.
		String cmdStr = "cmd=setBellKeyBellTime&BellTime="+duration;
		apiClient.sendCgiRequest(camera, cmdStr, new CommandCallback(){

			@Override
			public void onResult(Object result) {
				hideProgress("");
				String reply = result.toString();
				Logger.debug("", "setBellKeyBellTime"+reply);
				// Closes on any result whatever the reply says, since the reply is only logged.
				finish();


			}

			@Override
			public void onFailure() {

				hideProgress("");
				if(popwindow != null)
					popwindow.showMessage(ly_include, R.string.set_command_faile);

			}

			@Override
			public void onProgress(Object result, int progress) {
				hideProgress("");
				if(popwindow != null)
					popwindow.showMessage(ly_include, R.string.set_command_faile);
			}
		});
	}



	@Override
	public void destroy() {

	}

	@OnClick(R.id.back)
	public void onViewClicked() {
		finish();
	}
}
