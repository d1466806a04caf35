/*
 * Keeps one shared list of AlarmResource entries, each a display name with a numeric type, and
 * looks entries up by type or by name. The list holds a fixed built-in set followed by one entry
 * per AI label from LabelManager. getAlarmResources rebuilds it until label groups are available
 * and then keeps it. findByType and findByName both go through getAlarmResources, so any lookup
 * can trigger that build.
 */
package app.util;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.AILabel;
import com.zendevo.zendevo.entity.AILabel.LabelsDTO;
import com.zendevo.zendevo.entity.AlarmResource;

import java.util.ArrayList;
import java.util.List;

public abstract class AlarmResources {
    /**
     * Set only once label groups exist; while false, every getAlarmResources call clears and
     * refills the list. It is public, so setting it back to false forces a rebuild on the next
     * call.
     */
    public static boolean initialized = false;
    /**
     * Raw list of AlarmResource; getAlarmResources hands out this same instance, so callers see
     * later rebuilds and any change they make to it.
     */
    private static final List alarmResources = new ArrayList();


    public static synchronized List getAlarmResources() {
        if (!initialized) {
            fillAlarmResources();
            // With no label groups yet, the list keeps only the built-in entries and initialized
            // stays false, so the next call retries with fresh labels.
            if (LabelManager.getInstance().getLabelGroups().size() > 0) {
                initialized = true;
                for (Object labelGroup : LabelManager.getInstance().getLabelGroups()) {
                    AILabel group = (AILabel) labelGroup;
                    if (group.getLabels() == null) {
                        continue;
                    }
                    for (Object label : group.getLabels()) {
                        LabelsDTO labelsDTO = (LabelsDTO) label;
                        // Label entries use the label id as their type and a prefixed label name;
                        // because they follow the built-ins, a label id equal to a built-in type
                        // is shadowed in findByType.
                        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_08f8) + " " + labelsDTO.getLabelName(), labelsDTO.getLabelId()));
                    }
                }
            }
        }
        return alarmResources;
    }

    /**
     * Linear search returning the first entry with that type, or null.
     */
    public static AlarmResource findByType(int type) {
        for (Object alarmResourceObj : getAlarmResources()) {
            AlarmResource alarmResource = (AlarmResource) alarmResourceObj;
            if (alarmResource.AlarmType == type) {
                return alarmResource;
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose name matches, so for names shared by two types the earlier one
     * wins; alarmName must be non-null, as equals is called on it.
     */
    public static AlarmResource findByName(String alarmName) {
        for (Object alarmResourceObj : getAlarmResources()) {
            AlarmResource alarmResource = (AlarmResource) alarmResourceObj;
            if (alarmName.equals(alarmResource.AlarmName)) {
                return alarmResource;
            }
        }
        return null;
    }

    /**
     * Returns a new list of 22 boxed type codes, each also present in the built-in list and in the
     * same relative order, leaving out 19, 22, 27, 28, 45, 44, 46, 26 and 60.
     */
    public static List getDefaultAlarmTypes() {
        List defaultList = new ArrayList();
        defaultList.add(40);
        defaultList.add(39);
        defaultList.add(38);
        defaultList.add(37);
        defaultList.add(36);
        defaultList.add(5);
        defaultList.add(7);
        defaultList.add(4);
        defaultList.add(3);
        defaultList.add(2);
        defaultList.add(1);
        defaultList.add(29);
        defaultList.add(25);
        defaultList.add(8);
        defaultList.add(24);
        defaultList.add(23);
        defaultList.add(21);
        defaultList.add(18);
        defaultList.add(20);
        defaultList.add(35);
        defaultList.add(41);
        defaultList.add(30);
        return defaultList;
    }


    /**
     * Replaces the list with the 31 built-in entries. Called on its own after initialization, it
     * drops the label entries, and getAlarmResources will not add them back while initialized
     * stays true.
     */
    public static void fillAlarmResources() {
        alarmResources.clear();
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0ba0), 40));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_02be), 39));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0b41), 38));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_063b), 37));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_034f), 36));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0393), 19));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0664), 5));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0398), 7));
        // Types 7 and 22 share one name string, as do 25 and 8 below, so findByName returns 7 or
        // 25 for those names.
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0398), 22));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0663), 4));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0660), 3));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0666), 2));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0665), 1));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_08d4), 27));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0994), 28));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_08d7), 29));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0965), 25));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0965), 8));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0703), 24));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_09e8), 23));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0702), 21));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0333), 18));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0331), 20));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_05d6), 35));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_08fa), 41));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0925), 45));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0929), 44));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_092a), 46));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0312), 30));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_08bb), 26));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(R.string.alarm_resources_0a0a), 60));
    }
}
