/*
 * Binds Camera objects to rows that show the name and four toggles, and hides the sleep, alarm and
 * light rows according to the camera's capability checks. Several checks need ProductAllInfo,
 * which may be missing, so the adapter also listens to scrolling: the first scroll callback with
 * visible rows, and each idle state, starts an InfoTask for each visible camera that lacks info,
 * and other scroll states cancel tasks. Row tags of prefix plus MAC let a task find and verify its
 * rows after reuse.
 */
package ui.adapter;

import app.util.CommonUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.log.Logger;
import app.sytelio.SyteLioManager;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SyteLio;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CameraListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private Context context;
    private ListView listView;
    /**
     * Raw list expected to hold Camera objects, since getView casts each element. A null list
     * makes getCount return 0.
     */
    private List cameras;
    /**
     * InfoTask objects still tracked. They are added in loadVisibleInfo and removed when a task
     * finishes or is cancelled, all on the main thread, and hasTaskFor checks them to avoid a
     * second task per camera.
     */
    private Set tasks;
    /**
     * The last values from onScroll, kept so onScrollStateChanged can load the same range once
     * scrolling stops.
     */
    private int firstVisibleItem, visibleCount;
    /**
     * 0 selects the go-home switch list in getView, and any other value selects the leave-home
     * list.
     */
    int mode;
    /**
     * Each prefix plus a MAC address forms a row tag that getView sets, loadVisibleInfo searches
     * for and updateViews checks again.
     */
    private String sleepModeTag = "rl_camera_sleep_mode";
    private String alarmLinkageTag = "rl_alarm_linkage";
    private String whiteLightTag = "rl_white_light_linkage";
    /**
     * Static, so every adapter instance shares this flag. Once any instance has done its first
     * load and cleared it, later instances skip the load in onScroll and wait for an idle scroll
     * state unless other code resets the flag.
     */
    public static boolean initialLoad = true;
    public CameraListAdapter(Context context, List cameras, ListView listView, int mode) {
        this.context = context;
        this.cameras = cameras;
        this.listView = listView;
        this.mode = mode;
        tasks = new HashSet();
        listView.setOnScrollListener(this);
    }

    /**
     * Walks the visible positions; for example firstVisibleItem 3 with visibleCount 4 covers
     * positions 3 to 6. A camera without ProductAllInfo gets a background InfoTask unless one is
     * already tracked for it. A camera with info has its rows updated at once by the rules getView
     * uses. A row that is not currently bound is not found by its tag, so its view is null and
     * skipped.
     */
    private void loadVisibleInfo(int firstVisibleItem, int visibleCount) {
        try {
            String mac;
            View sleepView, alarmView, lightView;
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleCount; i++) {
                Camera camera;
                Object object = listView.getItemAtPosition(i);
                // Only an object whose class is exactly Camera is handled; subclasses and other
                // items are passed over.
                if (null != object && object.getClass().equals(Camera.class)) {
                    camera = (Camera) object;   
                    mac = camera.getMacAddr(); 
                    lightView = listView.findViewWithTag(whiteLightTag + mac);
                    sleepView = listView.findViewWithTag(sleepModeTag + mac);                
                    alarmView = listView.findViewWithTag(alarmLinkageTag + mac);
                    if (null == camera.getProductAllInfo()) {
                        if (hasTaskFor(camera)) {
                            continue;
                        }
                        // Any of these views may be null here. The task checks each one before use
                        // and checks its tag again when it finishes.
                        InfoTask task = new InfoTask(sleepView, alarmView, lightView, camera);
                        tasks.add(task);            
                        // The thread pool executor lets several cameras load at the same time
                        // instead of one after another.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } else {
                        if(null != sleepView)
                            sleepView.setVisibility(CommonUtils.isSleepModeEnabled(camera) ? View.VISIBLE : View.GONE);
                        if(null != alarmView)
                            alarmView.setVisibility((CommonUtils.isSirenEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid())
                                    || CommonUtils.isNvrUid(camera.getIpcUid())) ? View.VISIBLE : View.GONE);
                        if(null != lightView) {
                            boolean showFosWhite = !CommonUtils.hasValidUid(camera) && camera.getProductAllInfo() != null
                                    && camera.getProductAllInfo().model != 10514
                                    && ( CommonUtils.isWhiteLightEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid())
                                    || CommonUtils.isNvrUid(camera.getIpcUid()))
                                    && (CommonUtils.isWhiteLightLinkageEnabled(camera));
                            boolean showWhiteSound = CommonUtils.isWhiteLightSoundDetectionEnabled(camera)
                                    && null != camera.getProductAllInfo()
                                    && camera.getProductAllInfo().model != 10514
                                    && !CommonUtils.isAutoFullColorBackNightMode(camera);
                            lightView.setVisibility((showFosWhite || showWhiteSound) ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches a tracked task by object identity or by an equal non-null MAC address. A camera
     * whose MAC is null matches only a task for that same object.
     */
    private boolean hasTaskFor(Camera camera) {
        Iterator taskIterator = tasks.iterator();
        while (taskIterator.hasNext()) {
            Camera other = ((InfoTask) taskIterator.next()).camera;
            if (other == camera || (null != other && null != camera.getMacAddr()
                    && camera.getMacAddr().equals(other.getMacAddr()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * cancel(false) does not interrupt a login or fetch that is already running. AsyncTask then
     * calls onCancelled instead of onPostExecute, and that is where the task leaves the set, so
     * tasks does not change while it is iterated here.
     */
    public void cancelTasks() {
        if (null != tasks) {
            Iterator infoTaskIterator = tasks.iterator();
            while (infoTaskIterator.hasNext()) {
                InfoTask task = (InfoTask) infoTaskIterator.next();
                task.cancel(false);
            }
        }
    }

    public void setCameras(List cameras) {
        this.cameras = cameras;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != cameras) ? cameras.size() : 0;

    }

    @Override
    public Object getItem(int index) {
        return (null != cameras) ? (Camera) cameras.get(index) : null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        ViewHolder viewHolder;
        // Rows are inflated once and reused. The ViewHolder stored as the view's tag keeps the
        // child views already looked up, so a reused row skips findViewById.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.sleepRow = convertView.findViewById(R.id.rl_sleep_mode);
            viewHolder.sleepSwitch = (VariableToggleButton) convertView.findViewById(R.id.toggle_sleep_mode);
            viewHolder.messageRow = convertView.findViewById(R.id.rl_message_notification);
            viewHolder.messageSwitch = (VariableToggleButton) convertView.findViewById(R.id.toggle_message_notification);
            viewHolder.alarmRow = convertView.findViewById(R.id.rl_alarm_linkage);
            viewHolder.alarmSwitch = (VariableToggleButton) convertView.findViewById(R.id.toggle_alarm_linkage);
            viewHolder.lightRow = convertView.findViewById(R.id.rl_white_light_linkage);
            viewHolder.lightSwitch = (VariableToggleButton) convertView.findViewById(R.id.toggle_white_light_linkage);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_device_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Camera camera = (Camera) cameras.get(position);
        if (null != camera) {
            String mac = camera.getMacAddr();
            final ViewHolder boundHolder = viewHolder;
            // Tags are reset on every bind, so a reused row always points at its current camera.
            // InfoTask and loadVisibleInfo rely on this to find rows or reject stale ones.
            viewHolder.sleepRow.setTag(sleepModeTag + mac);
            viewHolder.alarmRow.setTag(alarmLinkageTag + mac);
            viewHolder.lightRow.setTag(whiteLightTag + mac);
            viewHolder.nameView.setText(camera.getDeviceName());
            viewHolder.sleepRow.setVisibility(CommonUtils.isSleepModeEnabled(camera) ? View.VISIBLE : View.GONE);
            viewHolder.alarmRow.setVisibility((CommonUtils.isSirenEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid())
                    || CommonUtils.isNvrUid(camera.getIpcUid())) ? View.VISIBLE : View.GONE);
            // Both light conditions need ProductAllInfo and a model other than 10514, so the light
            // row stays hidden until an InfoTask stores info. Either condition alone shows it.
            boolean showFosWhite = !CommonUtils.hasValidUid(camera) && camera.getProductAllInfo() != null
                    && camera.getProductAllInfo().model != 10514
                    && ( CommonUtils.isWhiteLightEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid())
                    || CommonUtils.isNvrUid(camera.getIpcUid()))
                    && (CommonUtils.isWhiteLightLinkageEnabled(camera));
            boolean showWhiteSound = CommonUtils.isWhiteLightSoundDetectionEnabled(camera)
                    && null != camera.getProductAllInfo()
                    && camera.getProductAllInfo().model != 10514
                    && !CommonUtils.isAutoFullColorBackNightMode(camera);
            viewHolder.lightRow.setVisibility((showFosWhite || showWhiteSound) ? View.VISIBLE : View.GONE);            

            // The mode picks which switch list is shown. Clicks write "1" or "0" into the
            // SyteLio objects found in this list.
            List            switches = (mode == 0)
                    ? camera.getSupportGoHomeSwitches() : camera.getSupportLeaveHomeSwitches();
            // Names other than the four handled here are ignored. A switch missing from the list
            // leaves its toggle unchecked.
            viewHolder.sleepSwitch.setChecked(false);
            viewHolder.messageSwitch.setChecked(false);
            viewHolder.alarmSwitch.setChecked(false);
            viewHolder.lightSwitch.setChecked(false);
            // If a name appears more than once, the last entry decides the toggle. Any value other
            // than "1" leaves the toggle unchecked.
            Iterator iterator = switches.iterator();
            while (iterator.hasNext()) {
                SyteLio setting = (SyteLio) iterator.next();
                if ("sleepCamera".equals(setting.getSwitch_name())) {
                    viewHolder.sleepSwitch.setChecked(setting.getSwitch_value().equals("1"));
                } else if ("messageNoti".equals(setting.getSwitch_name())) {
                    viewHolder.messageSwitch.setChecked(setting.getSwitch_value().equals("1"));
                }else if ("alarmLinkage".equals(setting.getSwitch_name())) {
                    viewHolder.alarmSwitch.setChecked(setting.getSwitch_value().equals("1"));
                }else if ("lightLinkage".equals(setting.getSwitch_name())) {
                    viewHolder.lightSwitch.setChecked(setting.getSwitch_value().equals("1"));
                }
            }
            // Listeners are set again on every bind so a reused row writes into the list of the
            // camera it now shows. Each listener reads the toggle's state at click time, finds the
            // setting by name, and does nothing if the list has no such setting.
            viewHolder.sleepSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SyteLio setting = SyteLioManager.findSetting(switches, "sleepCamera");
                    if(setting != null){
                        setting.setSwitch_value(boundHolder.sleepSwitch.isChecked() ? "1" : "0");
                    }
                }
            });
            viewHolder.messageSwitch.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     SyteLio setting = SyteLioManager.findSetting(switches, "messageNoti");
                     if(setting != null){
                         setting.setSwitch_value(boundHolder.messageSwitch.isChecked() ? "1" : "0");
                     }
                 }
            });
            viewHolder.alarmSwitch.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     SyteLio setting = SyteLioManager.findSetting(switches, "alarmLinkage");
                     if(setting != null){
                         setting.setSwitch_value(boundHolder.alarmSwitch.isChecked() ? "1" : "0");
                     }
                 }
            });
            viewHolder.lightSwitch.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     SyteLio setting = SyteLioManager.findSetting(switches, "lightLinkage");
                     if(setting != null){
                         setting.setSwitch_value(boundHolder.lightSwitch.isChecked() ? "1" : "0");
                     }
                 }
            });
        }
        return convertView;
    }

    /**
     * messageRow is looked up but never hidden, so the message toggle shows for every camera.
     */
    private class ViewHolder {
        private View sleepRow, messageRow, alarmRow, lightRow;
        private VariableToggleButton sleepSwitch, messageSwitch,alarmSwitch,lightSwitch;
        private TextView nameView;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleCount = visibleCount;

        if (initialLoad && visibleCount > 0) {
            loadVisibleInfo(firstVisibleItem, visibleCount);
            initialLoad = false;     
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadVisibleInfo(firstVisibleItem, visibleCount);
        } else {
            cancelTasks();
        }
    }

    /**
     * Fetches ProductAllInfo for one camera off the main thread, then updates the three rows it
     * was given if they still belong to that camera. It extends raw AsyncTask, so doInBackground
     * and onPostExecute forward to loadInfo and updateViews with casts.
     */
    class InfoTask extends AsyncTask {
        private View sleepView, alarmView, lightView;
        private Camera camera;

        public InfoTask(View sleepView, View alarmView, View lightView, Camera camera) {
            this.sleepView = sleepView;
            this.alarmView = alarmView;
            this.lightView = lightView;
            this.camera = camera;
        }

        /**
         * Runs on a background thread. It logs in, and on error code 0 requests the info with
         * 30000 as the timeout argument. The info is stored only when the call returns 0, the
         * ability array exists and its first entry is not -1; otherwise it stays null and a later
         * idle pass tries again. Error code 3 leaves the camera as it is, and any other non-zero
         * code releases it.
         */
        protected Void loadInfo(Void... params) {
            int errorCode;
            Logger.info("", "login start");
            errorCode = camera.login();
            Logger.info("", "login end state= " + errorCode);
            if (0 == errorCode) {
                ProductAllInfo info = new ProductAllInfo();
                if (0 == EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 30000, info, true, camera.getDeviceName())) {
                    Logger.info("", "camera.getProductAllInfo() ok");
                    if (null != info.ability && -1 != info.ability[0]) {
                        camera.setProductAllInfo(info);
                    }
                }

            } else if (3 != errorCode) {
                camera.release();
            }
            return null;
        }

        /**
         * Runs on the main thread after loadInfo. Example: a task starts for camera A with a row
         * tagged with the sleep prefix plus A's MAC. If scrolling rebinds that row to camera B,
         * the tag no longer matches and the view is dropped, so A's state never shows on B's row.
         */
        protected void updateViews(Void result) {
            super.onPostExecute(result);
            if (null != camera && null != camera.getProductAllInfo()) {
                Logger.info("", "camera.getProductAllInfo() onPostExecute");
                String mac = camera.getMacAddr();
                if (null != sleepView && !(sleepModeTag + mac).equals(sleepView.getTag())) {
                    sleepView = null;
                }
                if (null != alarmView && !(alarmLinkageTag + mac).equals(alarmView.getTag())) {
                    alarmView = null;
                }
                if (null != lightView && !(whiteLightTag + mac).equals(lightView.getTag())) {
                    lightView = null;
                }
                if (null != sleepView) {                    
                    sleepView.setVisibility(CommonUtils.isSleepModeEnabled(camera) ? View.VISIBLE : View.GONE);
                }

                if (null != alarmView) {
                    alarmView.setVisibility((CommonUtils.isSirenEnabled(camera)
                            || CommonUtils.isSpotlightUid(camera.getIpcUid())
                            || CommonUtils.isNvrUid(camera.getIpcUid())) ? View.VISIBLE : View.GONE);
                }
                if(null != lightView) {
                    boolean showFosWhite = !CommonUtils.hasValidUid(camera) && camera.getProductAllInfo() != null
                            && camera.getProductAllInfo().model != 10514
                            && ( CommonUtils.isWhiteLightEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid())
                            || CommonUtils.isNvrUid(camera.getIpcUid()))
                            && (CommonUtils.isWhiteLightLinkageEnabled(camera));
                    boolean showWhiteSound = CommonUtils.isWhiteLightSoundDetectionEnabled(camera)
                            && null != camera.getProductAllInfo()
                            && camera.getProductAllInfo().model != 10514
                            && !CommonUtils.isAutoFullColorBackNightMode(camera);
                    lightView.setVisibility((showFosWhite || showWhiteSound) ? View.VISIBLE : View.GONE);
                }
            }
                // Removed even when no info was stored, so the next idle pass may start a new task
                // for this camera.
                tasks.remove(this);    

        }

        @Override
        protected Void doInBackground(Object[] params) {
            // executeOnExecutor was given a Void[], so this cast holds.
            return loadInfo((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            updateViews((Void) result);
        }

        @Override
        protected void onCancelled() {
            tasks.remove(this);
            // An idle pass skips a camera while its cancelled task still runs, so the rows are
            // bound again with the info the task may have fetched.
            if (null != camera && null != camera.getProductAllInfo()) {
                notifyDataSetChanged();
            }
        }
    }

}
