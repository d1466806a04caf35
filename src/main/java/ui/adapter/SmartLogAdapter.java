/*
 * Feeds an expandable list of smart-task execution logs. Each group is one SmartExecuteDayLogs
 * day, and each child is one SmartExecuteLogs entry of that day. A child shows a title chosen by
 * type, a 12-hour time, and one inflated row per SmartExecuteLog with its device name and a result
 * icon. setGroups swaps the whole list and refreshes. Ids are plain positions and hasStableIds
 * reports false, so the list does not rely on them across refreshes.
 */
package ui.adapter;

import util.DateUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.SmartExecuteDayLogs;
import com.zendevo.zendevo.entity.SmartExecuteLog;
import com.zendevo.zendevo.entity.SmartExecuteLogs;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;

import java.util.ArrayList;

public class SmartLogAdapter extends BaseExpandableListAdapter {
    private ArrayList groups;
    private Context context;
    public SmartLogAdapter(Context context, ArrayList groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setGroups(ArrayList groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Empty cases give null instead of reaching get. getChildView does not use this method and
        // reads the list directly.
        if(groups.size() == 0 || ((SmartExecuteDayLogs)(groups.get(groupPosition))).getSmartExecuteLogss().size() == 0){
            return null;
        }
        return ((SmartExecuteDayLogs)(groups.get(groupPosition))).getSmartExecuteLogss().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    class ChildHolder{
         private TextView titleView,timeView;
         private LinearLayout logContainer;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder childHolder=null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.log_item_child, null);
            childHolder=new ChildHolder();
            childHolder.titleView=(TextView)convertView.findViewById(R.id.tv_smart_log_title);
            childHolder.timeView=(TextView)convertView.findViewById(R.id.tv_smart_log_time);
            childHolder.logContainer=(LinearLayout)convertView.findViewById(R.id.ll_smart_log_transfer);

            convertView.setTag(childHolder);
        }else{
            childHolder=(ChildHolder)convertView.getTag();
        }
        SmartExecuteLogs smartExecuteLogs= (((SmartExecuteDayLogs)(groups.get(groupPosition))).getSmartExecuteLogss()).get(childPosition);
        // Type 1 picks the linked-device title, and any other type value gets the other string.
        childHolder.titleView.setText(smartExecuteLogs.getType()==1?context.getString(R.string.smart_result_linkdevice):context.getString(R.string.smart_result_takeflie));
        // lastlogTime has to be in "yyyy-MM-dd HH:mm:ss" form to be read.
        String time=DateUtils.formatTime12Hour(smartExecuteLogs.getLastlogTime());
        childHolder.timeView.setText(time);
        ArrayList logs=smartExecuteLogs.getSmartExecuteLogs();
        // A recycled child view still holds the rows added for an earlier entry, so the container
        // is emptied first. Without this, rows would pile up each time the view is reused.
        childHolder.logContainer.removeAllViews();
      for(int i=0;i<logs.size();i++){
          SmartExecuteLog smartExecuteLog= (SmartExecuteLog)logs.get(i);
          View logView=LayoutInflater.from(context).inflate(R.layout.smart_log_item,null);
          TextView tv_smart_result_name=(TextView)logView.findViewById(R.id.tv_smart_result_name);
          tv_smart_result_name.setText(smartExecuteLog.getDeviceName());
          ImageView resultIcon=(ImageView)logView.findViewById(R.id.imv_smart_result);
          // Only the exact result "1" shows the success icon. Anything else, including other
          // numbers, shows the failure icon.
          resultIcon.setImageResource(smartExecuteLog.getResult().equals("1")?R.drawable.pic_s_installation_task_ok:R.drawable.pic_s_installation_task_no);
          childHolder.logContainer.addView(logView);
      }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((SmartExecuteDayLogs)groups.get(groupPosition)).getSmartExecuteLogss().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null != groups ? groups.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups, so nothing is drawn until setGroups supplies
        // one.
        return null != groups ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    class GroupHolder{
        private TextView dayView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder=null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.log_item_group, null);
            groupHolder=new GroupHolder();
            groupHolder.dayView=(TextView)convertView.findViewById(R.id.tv_smart_log_day);
            convertView.setTag(groupHolder);
        }else{
            groupHolder=(GroupHolder)convertView.getTag();
        }
         String day=((SmartExecuteDayLogs)groups.get(groupPosition)).getDay();
      // The day text is parsed with the yyyyMMdd pattern, turned into a Calendar and rendered by
      // formatDay. Stored day values must therefore be eight digits: four for the year, two for
      // the month and two for the day.
      groupHolder.dayView.setText(DateUtils.formatDay(CalendarUtil.toCalendar(DateUtils.parseDate("yyyyMMdd",day))));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so tapping an entry invokes no child click handling.
        return false;
    }
}
