/*
 * Polls the native SDK for events on its own thread and forwards each one as a Message to a
 * BaseStationEventHandler, joining the payload and the station MAC with '@##@##@' so the handler
 * can split them apart again. Clearing the running flag pauses the work while the loop keeps
 * sleeping every interval; clearing polling ends the loop.
 */
package app.basestation.events;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.log.Logger;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.Event;

/**
 * 事件轮询线程
 */
class EventPollThread extends Thread {

	/** 本地主机事件处理器实例 */
	private BaseStationEventHandler handler;

	/** 轮询时间间隔（毫秒） */
	private int interval = 100;

	/** 用于接收底层 SDK 返回的事件对象 */
	private Event event = new Event();

	/** 标记是否处于运行状态 */
	private volatile boolean running = false;

	/** 控制线程循环的标志位 */
	private volatile boolean polling = true;

	/**
	 * 构造方法
	 * @param handler 事件处理器实例，用于统一处理轮询到的事件
	 */
	EventPollThread(BaseStationEventHandler handler) {
		this.handler = handler;
	}

	/**
	 * 检查指定基站的连接句柄是否发生变化
	 * 如果发生变化，则发送“句柄变更”事件通知上层
	 * @param station 基站实例
	 */
	private void checkHandle(BaseStation station) {
		// Event 54225 is sent only when the handle state differs from the stored one. Its payload
		// 'basestation_handle_change@##@##@' plus the MAC reaches listeners as onHandleChanged,
		// carrying the text before the separator.
		int handle = EllaRaJNI.CheckHandle(station.getSDKHandler());
		if (handle != station.getHandleState()) {
			station.setHandleState(handle);
			Message message = Message.obtain();
			message.what = 54225;
			message.obj = ("basestation_handle_change" + "@##@##@" + station.getMacAddr()).getBytes();
			handler.sendMessage(message);
		}
	}

	/**
	 * 向指定基站发起事件轮询请求
	 * 如果获取到事件，则封装成 Message 并发送给 Handler 处理
	 * @param station 基站实例
	 */
	private void pollEvents(BaseStation station) {
		// Reset first because the Event object is reused; otherwise a call that leaves it unset
		// could forward the previous event again.
		event.id = -1;
		event.data = null;
		int ret = FosNVRJNI.GetEvent(station.getSDKHandler(), event);
		if (ret == 0 && !TextUtils.isEmpty(event.data) && handler != null) {
			Logger.d("Event", "FosNVRJNI.GetEvent ret=" + ret + ",handler=" + station.getSDKHandler() + ",id=" + event.id + ",data=" + event.data);
			byte[] data = (event.data + "@##@##@" + station.getMacAddr()).getBytes();
			Message message = Message.obtain();
			message.what = event.id;
			message.obj = data;
			handler.sendMessage(message);
		}
	}

	/** 恢复事件轮询逻辑（如果之前被暂停） */
	void resumePolling() {
		running = true;
	}

	/** 暂停事件轮询逻辑（不会终止线程） */
	void pause() {
		running = false;
	}

	/** 关闭整个轮询线程 */
	void shutdown() {
		polling = false;
	}

	@Override
	public void run() {
		running = true;
		// SystemClock.sleep ignores interrupts, so only shutdown() ends this loop, within about
		// one more interval.
		while (polling) {
			if (running) {
				// 未设置有效的单一基站时，轮询全部基站
				BaseStation current = handler.getStation();
				// Handle checks run only when polling all stations; when a single station is set,
				// it is polled but its handle changes are not checked here.
				if (current == null || current.getSDKHandler() <= 0) {
					// 遍历所有句柄有效的基站
					for (int i = 0; i < ActivityStack.stations.size(); i++) {
						BaseStation station = ActivityStack.stations.get(i);
						if (station != null && station.getSDKHandler() > 0) {
							pollEvents(station);
							checkHandle(station);
						}
					}
				} else {
					// 仅轮询已设置的基站
					pollEvents(current);
				}
				// 等待下一个轮询周期
				SystemClock.sleep(interval);
			} else {
				// 暂停状态仍保持空闲，避免 CPU 占用过高
				SystemClock.sleep(interval);
			}
		}
	}
}
